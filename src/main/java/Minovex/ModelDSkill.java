/*
 * Holds one skill's figures: id, point, level, replay time, spacing, maximum targets and mana
 * cost, all set by the constructor. The rest are buff values, most of them in pairs where the
 * Friend field is the counterpart of the plain one. The constructor does not touch the buff
 * fields, so they start at 0.
 */
package Minovex;

public class ModelDSkill {
    public int dSkillID;
    public int point;

    /**
     * Each buff field without the Friend suffix has a Friend twin below it, and the two sets are
     * laid out in the same order.
     */
    public int buffHp;
    public int buffMp;
    public int buffDame;
    public int buffExactly;
    public int buffPercentHp;
    public int buffPercentMp;
    public int buffPercentDame;
    public int buffMiss;
    public int buffPercentFatal;
    public int buffFatal;
    public int buffHpFriend;
    public int buffMpFriend;
    public int buffDameFriend;
    public int buffExactlyFriend;
    public int buffPercentHpFriend;
    public int buffPercentMpFriend;
    public int buffPercentDameFriend;
    public int buffMissFriend;
    public int buffPercentFatalFriend;
    public int buffFatalFriend;
    
    public int level;
    public int timeReplay;
    public int spaceFight;
    public int maxFight;
    public int manaUse;
    public int buffSpeed;
    public int buffReactDame;
    public int buffResistAll;
    public int buffReactDameFriend;
    public int buffResistAllFriend;
    public int buffAutoHpHalf;
    public int buffAutoHpHalfFriend;
    
    /**
     * Sets only these seven fields; every buff field stays 0 until it is assigned.
     */
    public ModelDSkill(int dSkillID ,int point,int level,int timeReplay,int spaceFight,int maxFight,int manaUse ) {
        this.dSkillID = dSkillID;
        this.point = point;
        this.level =level;
        this.timeReplay = timeReplay;
        this.spaceFight = spaceFight;
        this.maxFight = maxFight;
        this.manaUse = manaUse;
    }
}
