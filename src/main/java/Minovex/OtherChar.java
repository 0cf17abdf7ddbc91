/*
 * An entry with an id, a display name, a level and a flag, plus a list of NodeChat messages drawn
 * into a clipped, scrollable area. Paint and update both walk listChat from the last element to
 * the first and give each node hnode + 6 pixels. update derives the scroll target and row count
 * from that total, and Paint passes the row count to the scroll. The Scroll is static, so every
 * instance shares one scroll state.
 */
package Minovex;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.mFont;
import lib.mVector;

import model.Scroll;
import model.ScrollResult;

import screen.GameScr;

public  class OtherChar
{

  public short id;
  public String name;
  public  short x,y;
  public mVector listChat = new mVector();
  /**
   * Static, so one scroll position and clip are shared by every OtherChar.
   */
  public static Scroll scrMain = new Scroll();
  public int indexSize = 28;
  public int indexTitle = 0;
  public int indexSelect = 0;
  public int indexRow = -1;
    public  int indexRowMax;
  public int indexMenu = 0;
  public int indexCard = -1;
   public int  nItemChat = 0;
    public int hChat=10;
    public int nTinChuaDoc;
  public  boolean isKhoa = false;
  public short lvUser;
  public boolean isHostClan;




    /**
     * The display name is cut to fit width w - 2. If splitFontArray yields more than one line,
     * only the first is kept, followed by "...". If it returns null, name stays null. This
     * constructor does not set id.
     */
    public OtherChar(String namee,mFont f,int w,short id,short cy)
    {
         this.x=id;
         this.y=cy;
         String[] chuoiname= f.splitFontArray(namee, w-2);
         if(chuoiname!=null && chuoiname.length>1)
         {
             this.name = chuoiname[0]+"...";
         }else if(chuoiname!=null && chuoiname.length==1)
         {
            this.name = namee;
         }

    }
    public OtherChar(short id,String namee)
    {
         this.id=id;
         this.name=namee;
    }
    public OtherChar(short id,String namee,short lv,boolean isHostC )
    {
      this.lvUser = lv;
      this.isHostClan = isHostC;
      this.id=id;
      this.name=namee;
    }
  public OtherChar(short id, String namee, mFont f, int w)
  {
    this.id = id;
        String[] chuoiname= f.splitFontArray(namee, w-2);
         if(chuoiname!=null && chuoiname.length>1)
         {
             this.name = chuoiname[0]+"...";
         }else if(chuoiname!=null && chuoiname.length==1)
         {
            this.name = namee;
         }
  }

/**
 * The last message in listChat is drawn at the top, at yTab + 6, and each earlier one hnode + 6
 * pixels lower. hND is stored in hChat, which update needs for the scroll target.
 */
public void Paint(mGraphics g,int xTab,int yTab ,int wND,int hND)
{
   GameScr.resetTranslate(g);
   int notehdem=0;
   hChat=hND;
     scrMain.setStyle(nItemChat, 12, xTab, yTab , wND - 3, hND, true, 1);
    scrMain.setClip(g, xTab, yTab, wND - 3, hND);
    for (int i = (listChat.size() - 1); i >= 0; i--) {
        NodeChat node = (NodeChat) listChat.elementAt(i);
        if (node != null) {
            node.paint(g, xTab + 12, yTab + 6 + notehdem, node.isMe, false);
            notehdem += (node.hnode + 6);
        }
    }
    GameScr.resetTranslate(g);

}
 /**
  * Adds up the same heights as Paint. For nodes 20 and 30 pixels high, dem is 26 + 36 = 62. With
  * hChat 50, cmtoY is 12 and nItemChat is 62/12 + 1 = 6 rows of 12 pixels. Key and selection
  * handling runs only on touch devices.
  */
 public void update() {
       int dem = 0;
        for (int i = (listChat.size() - 1); i >= 0; i--) {
            NodeChat node = (NodeChat) listChat.elementAt(i);
            if (node != null) {
                dem += (node.hnode + 6);
            }
        }
        scrMain.cmtoY = -hChat + dem;
        nItemChat = dem / 12 + 1;
        if (GameCanvas.isTouch) {
            ScrollResult r = scrMain.updateKey();
            scrMain.updatecm();
            if (r.isDowning || r.isFinish) {
                indexRow = r.selected;
            }
        }
    }

}
