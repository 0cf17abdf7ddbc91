/*
 * Data holder: ids, an effect count and two SkillInfoPaint arrays.
 */
package Minovex;

public class SkillPaint {
    public int id;
    public int numEff;
    public int effId;
    public SkillInfoPaint[] skillStand;
    public SkillInfoPaint[] skillfly;
}
