/*
 * Plain data for one NPC kind; Npc reads its name, part ids, typeKhu and npcTemplateId when
 * painting.
 */
package Minovex;

public class NpcTemplate {
   public int npcTemplateId;
   public String name;
   public int headId;
   public int bodyId;
   public int legId;
   public String[][] menu;
   public byte typeKhu;
   public int idavatar;
   public String contendChat;
}
