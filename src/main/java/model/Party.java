/*
 * Party data for the interface. An instance is either a party listing, with an icon picked by
 * class id plus name, level and size, or a member entry bound to a Char. Static fields hold the
 * leader id and the shared member list vCharinParty. The five-argument constructor rewrites that
 * shared state, and gI returns the singleton whose isLeader marks whether the own character leads.
 */
package model;

import Minovex.Char;

import lib.mVector;

import screen.GameScr;

public class Party {
    public static short idleader;
    protected static Party instance;
    public boolean isLock;
    public int size;
    public String name;
    public short charId;
    public Char c;
    public short idParty;
    public Char Charleader;
    public short iconId;
    public int level;
    public boolean isLeader = false;
    public static mVector vCharinParty = new mVector();
    
    public Party(){
        
    }
    /**
     * Class ids 0 to 6 map to fixed icon ids, e.g. classId 3 gives 643; any other id leaves iconId
     * at 0.
     */
    public Party(byte classId,int level,String name,int size){
        switch (classId) {
            case 0:
                iconId = 647;
                break;
            case 1:
                iconId = 1182;
                break;
            case 2:
                iconId = 1181;
                break;
            case 3:
                iconId = 643;
                break;
            case 4:
                iconId = 645;
                break;
            case 5:
                iconId = 676;
                break;
            case 6:
                iconId = 1119;
                break;
        }
        this.name = name;
        this.level = level;
        this.size = size;
    }
    /**
     * Builds a member entry with the same icon table. c is the own char when ids match, otherwise
     * the map lookup, which can be null as the five-argument constructor's check shows.
     */
    public Party (short charId,byte classId,String name,boolean isLock)
    {
        super();
        this.charId = charId;
        this.isLock = isLock;
        switch (classId) {
            case 0:
                iconId = 647;
                break;
            case 1:
                iconId = 1182;
                break;
            case 2:
                iconId = 1181;
                break;
            case 3:
                iconId = 643;
                break;
            case 4:
                iconId = 645;
                break;
            case 5:
                iconId = 676;
                break;
            case 6:
                iconId = 1119;
                break;
        }
        
        this.name = name;
        
        if (charId == Char.myChar().charID)
            c = Char.myChar();
        else c = GameScr.findCharInMap(charId);
    }
    
    /**
     * Rebuilds the shared vCharinParty from scratch and sets the leader (idleader, and isLeader of
     * gI() when it is the own char). A member not found in the map is a new Char with that id (the
     * own char for the own id), taking level and head from lv and idhead at the same index, so
     * those arrays need at least idmember.length entries.
     */
    public Party(short partyid,short[] idmember,short idleader,short[] lv,short[] idhead){
         Party.idleader = idleader;
         // Calling gI() here creates the singleton if needed, so the leader flag is set even
         // before any other use.
         gI().isLeader = idleader == Char.myChar().charID;
         // Cleared first so members of an earlier party never linger in the shared list.
         vCharinParty.removeAllElements();
         for (int i = 0; i < idmember.length; i++) {
                 Char cMem = GameScr.findCharInMap(idmember[i]);
                 if (cMem!=null)
                 {
                     cMem.idParty = partyid;
                     if (cMem.charID==idleader)
                         cMem.isLeader = true;
                     else cMem.isLeader = false;
                     vCharinParty.addElement(cMem);
                 }
                 else {
                     // The own char object is reused even when it is not found in the map, so it
                     // also gets the party fields; other absent members get a fresh Char.
                     cMem = idmember[i] == Char.myChar().charID ? Char.myChar() : new Char();
                     cMem.charID = idmember[i];
                     cMem.idParty = partyid;
                     if (cMem.charID==idleader)
                         cMem.isLeader = true;
                     else  cMem.isLeader = false;
                     // Only members missing from the map take level and head from the arrays;
                     // chars found in the map keep their own values.
                     cMem.clevel = lv[i];
                     cMem.head = idhead[i];
                     vCharinParty.addElement(cMem);
                 }
             }
    }
    /**
     * Creates the instance with the empty constructor on first call, then returns the same one
     * each time.
     */
    public static Party gI(){
        if (instance==null) 
            instance = new Party();
        return instance;
    }
}
