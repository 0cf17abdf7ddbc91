/*
 * Shows the player's party as a scrollable member list inside a framed popup and lets the player
 * act on a selected member. update moves indexRow with keys 8 and 2 or takes it from a tap on the
 * static scrMain, and, when a party exists, setPartyCommand builds three button commands beside
 * the popup. updateKey and paint only use those commands when at least two members are listed, and
 * two of them also need Party.gI().isLeader. Each command calls back into perform, which turns its
 * action id into a disband, kick or leave request through Service.
 */
package Gui;

import EvvaNix.loadImageInterface;

import Minovex.Char;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Command;
import lib.Cout;
import lib.Image;
import lib.mFont;

import model.IActionListener;
import model.Paint;
import model.Part;
import model.Party;
import model.Screen;
import model.Scroll;
import model.SmallImage;
import model.Type_Party;
import model.mResources;

import real.Service;

import screen.GameScr;

public class TabParty extends Screen implements IActionListener {

	/**
	 * Selected member row, -1 for none; while it is -1, setPartyCommand builds nothing and paint
	 * draws no commands.
	 */
	public int indexRow = -1;
    public int indexSize = 50;

    public int indexRowMax;
    public int xstart;
    public int ystart;
    int y;
	public int popupX;
	public int popupW = 163;
	public int popupH = 160;
    public int popupY;
    public int widthGui = 235;
    public int heightGui = 240;
    /**
     * Static, so every TabParty shares one scroll state; paint gives it rows 50 pixels tall.
     */
    public static Scroll scrMain = new Scroll();
    public int cmdySK;
    public int cmtoYSK;
    public int cmvySK;
	public int cmyLimSK;
    public int cmySK;
    public int isborderIndex;
    public boolean isLead = false;
	/**
	 * Each command fires only under the same conditions paint uses to show it, so a hidden button
	 * cannot be pressed; the command checks run before the scroll and the base screen handle keys.
	 */
	@Override
	public void updateKey() {
		if(kich != null){
			if(Party.gI().isLeader && Party.vCharinParty.size() >= 2){
				if(getCmdPointerLast(kich)){
					kich.performAction();
				}					
			}
		}
		if(giaitan != null){
			if(Party.gI().isLeader && Party.vCharinParty.size() >= 2){
				if(getCmdPointerLast(giaitan)){
					giaitan.performAction();			
				}		
			}
		}
		if(roi != null){
			if(Party.vCharinParty.size() >= 2){
				if(getCmdPointerLast(roi)){
					roi.performAction();
				}		
			}	
		}		
		
		scrMain.updateKey();
		super.updateKey();
	}
	
	 /**
	  * x is the popup's horizontal centre, so popupX = x - 117 (235/2 truncated); popupY centres
	  * the frame vertically, e.g. GameCanvas.h = 320 gives 160 - 120 = 40.
	  */
	 public TabParty(int x, int y){
    	this.y = y;
		popupX = x - widthGui/2;
    	popupY = (GameCanvas.h/2) - (heightGui/2);
	}
	
	/**
	 * Null until setPartyCommand runs, and rebuilt on every row tap while a party exists.
	 */
	Command kich;
	Command giaitan;
	Command roi;
	@Override
	public void update() {
		if (GameCanvas.keyPressed[8]){
			indexRow++;
			if (indexRow >= Party.vCharinParty.size())
				indexRow = Party.vCharinParty.size() - 1;
			scrMain.moveTo(indexRow * scrMain.ITEM_SIZE);
		} else if (GameCanvas.keyPressed[2]){
			indexRow--;
			if (indexRow < 0)
				indexRow = 0;
			scrMain.moveTo(indexRow * scrMain.ITEM_SIZE);
		}
		scrMain.updatecm();
		// selectedItem is reset to -1 after it is read, so one tap is handled only once.
		int tam = scrMain.selectedItem;
		// Without any party entry a tap only moves the highlight; commands are built only when
		// hParty is not empty.
		if(GameScr.hParty.size() == 0 && tam != -1){
			indexRow = scrMain.selectedItem;
			scrMain.selectedItem = -1;
		}else if(GameScr.hParty.size() != 0 && tam != -1){
			indexRow = scrMain.selectedItem;
			scrMain.selectedItem = -1;
			setPartyCommand();
		}
		super.update();
	}
	
	/**
	 * Uses GameCanvas.w as it is when the object is created.
	 */
	int x= GameCanvas.w /2 - widthGui / 2;
    /**
     * Looks up the player's party by idParty as a string key and needs both a selected row and a
     * found party. The leader branch (charID equals Party.idleader) also needs a non-null member
     * at indexRow. All buttons share one column at popupX + popupW + button width - 10, using
     * popupW (163) rather than widthGui; roi sits cmdH*2 and giaitan cmdH*4 below kich.
     */
    private void setPartyCommand() {
    	 Party myParty = (Party) GameScr.hParty.get(Char.myChar().idParty+"");
    	 if(indexRow != -1 && myParty != null){
    		 if(Char.myChar().charID == Party.idleader){
    			Char chari = (Char) Party.vCharinParty.elementAt(indexRow);
    			if(chari != null){
    				kich = new Command("Kích", this, 270192, null, 0, 0);
			 		kich.setPos(popupX + popupW + loadImageInterface.btnTab.getWidth() - 10,  popupY + loadImageInterface.btnTab.getHeight() * 2, loadImageInterface.btnTab, loadImageInterface.btnTab);
			 		giaitan = new Command("Giải tán", this, 111111, null, 0, 0);
			 		giaitan.setPos(popupX + popupW + loadImageInterface.btnTab.getWidth() - 10, popupY + loadImageInterface.btnTab.getHeight() * 2 + cmdH * 4, loadImageInterface.btnTab, loadImageInterface.btnTab);
			 		roi = new Command("Rời", this, 231291, null, 0, 0);
		 		 	roi.setPos(popupX + popupW + loadImageInterface.btnTab.getWidth() - 10, popupY + loadImageInterface.btnTab.getHeight() * 2 + cmdH * 2, loadImageInterface.btnTab, loadImageInterface.btnTab);
    					
			 		// Sets the focus image and size directly: width comes from btnTab and height
			 		// from btnTabFocus.
			 		kich.img = roi.img = giaitan.img = loadImageInterface.btnTab;
			 		kich.imgFocus = roi.imgFocus = giaitan.imgFocus = loadImageInterface.btnTabFocus;
			 		kich.w = roi.w = giaitan.w = Image.getWidth(loadImageInterface.btnTab);
			 		kich.h = roi.h = giaitan.h = Image.getHeight(loadImageInterface.btnTabFocus);
			 		
    			}
    		 }else {
    			 kich = new Command("Kích", this, 270192, null, 0, 0);
 		 		kich.setPos(popupX + popupW + loadImageInterface.btnTab.getWidth() - 10,  popupY + loadImageInterface.btnTab.getHeight() * 2, loadImageInterface.btnTab, loadImageInterface.btnTab);
 		 		giaitan = new Command("Giải tán", this, 111111, null, 0, 0);
 		 		giaitan.setPos(popupX + popupW + loadImageInterface.btnTab.getWidth() - 10, popupY + loadImageInterface.btnTab.getHeight() * 2 + cmdH * 4, loadImageInterface.btnTab, loadImageInterface.btnTab);
 		 		roi = new Command("Rời", this, 231291, null, 0, 0);
  		 		roi.setPos(popupX + popupW + loadImageInterface.btnTab.getWidth() - 10, popupY + loadImageInterface.btnTab.getHeight() * 2 + cmdH * 2, loadImageInterface.btnTab, loadImageInterface.btnTab);
   					
  		 		kich.img = roi.img = giaitan.img = loadImageInterface.btnTab;
  		 		kich.imgFocus = roi.imgFocus = giaitan.imgFocus = loadImageInterface.btnTabFocus;
  		 		kich.w = roi.w = giaitan.w = Image.getWidth(loadImageInterface.btnTab);
  		 		kich.h = roi.h = giaitan.h = Image.getHeight(loadImageInterface.btnTabFocus);
 		 		
 			}
    	 }
	}
    
	@Override
	public void paint(mGraphics g) {
    	// Fills the whole screen with opaque black at GameCanvas.opacityTab before the frame is
    	// drawn, then turns blending off for the rest of the frame.
    	g.setColor(-16777216, GameCanvas.opacityTab);
        g.fillRect(0, 0, GameCanvas.w, GameCanvas.h);
    	g.disableBlending(); 

    	Paint.paintFrameNaruto(popupX, popupY, widthGui, heightGui, g, true);
    	xstart = popupX + 5;
        ystart = popupY + 40;
        // With no party, only the notice text is drawn.
        if (GameScr.hParty.size() == 0){
        	mFont.tahoma_7_white.drawString(g, mResources.NOT_TEAM, popupX+widthGui /2, popupY + 40, 2);
        }else{
        	resetTranslate(g);
        	// setStyle runs every frame so the row count follows vCharinParty; its item height of
        	// 50 matches the yBGFriend step below.
        	scrMain.setStyle(Party.vCharinParty.size(), 50,xstart, ystart, widthGui -3, heightGui -50, true, 1);
            scrMain.setClip(g, xstart, ystart, widthGui -3, heightGui -50);
            int yBGFriend = 0;
			indexRowMax = Party.vCharinParty.size();
            for (int i = 0; i < Party.vCharinParty.size(); i++){
				Char chari = (Char) Party.vCharinParty.elementAt(i);
            	Paint.PaintBGListQuest(xstart+35,ystart + yBGFriend ,160, g);
            	// The focus bar is drawn over the normal row background of the selected member.
            	if(indexRow ==i){
            		Paint.PaintBGListQuestFocus(xstart+35,ystart + yBGFriend ,160, g);
            	}
            	g.drawImage(loadImageInterface.charPic, xstart + 45, ystart + yBGFriend + 20, mGraphics.VCENTER | mGraphics.HCENTER);
				mFont.tahoma_7_white.drawString(g, "Level: "+chari.clevel, xstart + 73, ystart + yBGFriend + 24, 0, true);
				if(chari.isOnline){
					g.drawImage(loadImageInterface.imgName,xstart + 100, ystart + yBGFriend + 15,mGraphics.VCENTER|mGraphics.HCENTER,true);
					mFont.tahoma_7_white.drawString(g, chari.cName, xstart + 73, ystart + yBGFriend + 8, 0, true);
					
				}else{
					g.drawImage(loadImageInterface.imgName,xstart + 100, ystart + yBGFriend + 15,mGraphics.VCENTER|mGraphics.HCENTER,true);
					mFont.tahoma_7_white.drawString(g, chari.cName, xstart + 73, ystart + yBGFriend + 8, 0, true);
				}
            	if (chari != null){
            		// The leader's name is drawn again in yellow over the white one.
            		if(chari.isLeader){
            			mFont.tahoma_7_yellow.drawString(g, chari.cName, xstart + 73, ystart + yBGFriend + 8, 0);
            		}
   				 	// Any failure while looking up the head part or its image id skips only the
   				 	// head icon and leaves the generic charPic behind it.
   				 	try {
       				 Part headp = GameScr.parts[chari.head];
       				 int id_head = headp.pi[Char.CharInfo[0][0][0]].id;
     				SmallImage.drawSmallImage(g, id_head, xstart + 44, ystart + yBGFriend + 20,0, mGraphics.VCENTER|mGraphics.HCENTER);  
     				 }catch(Exception e){
				 	}
				 	
				}
            	yBGFriend += 50;
            }
        }
        // Resets the translation so the commands and title are placed in screen coordinates.
        GameCanvas.resetTrans(g);
        // Same condition that updateKey checks before firing these commands.
        if(indexRow != -1 && Party.vCharinParty.size() >= 2){
        	if(Party.gI().isLeader){
        		if(kich != null){
            		kich.paint(g);
            		
            	}
            	if(giaitan != null){
            		giaitan.paint(g);			
            	}	
        	}
        	if(roi != null){
        		roi.paint(g);
        	}
        	
        }
        Paint.PaintBoxName("DANH SÁCH NHÓM", popupX +widthGui/2 -50, popupY + 10, 100, g);
		super.paint(g);
    }

    @Override
    public void perform(int idAction, Object p) {
    	Cout.println(getClass(), " iidAction " + idAction);
		switch(idAction){
			case 111111:
	    		Service.gI().removeParty(Type_Party.DISBAND_PARTY);
				break;
			// Kicks only when the first listed member is the player and indexRow is inside the
			// list, and never targets the player's own row; the id is sent as a short.
			case 270192:
    			Char chari = (Char) Party.vCharinParty.elementAt(0);
				if (chari.charID == Char.myChar().charID && indexRow < Party.vCharinParty.size()){
					chari = (Char) Party.vCharinParty.elementAt(indexRow);
					if(chari.charID != Char.myChar().charID){
						Service.gI().kickPlayerLeaveParty(Type_Party.KICK_OUT_PARTY, (short) chari.charID);
					}
				}
				break;
			case 231291:
				Service.gI().leaveParty(Type_Party.OUT_PARTY, (short) Char.myChar().charID);
				break;
		}
	}

	/**
	 * Clears any pending scroll tap and puts the close button in the frame's top-right corner, at
	 * popupX + widthGui minus the closeTab width.
	 */
	public void SetPosClose(Command cmdClose) {
        scrMain.selectedItem = -1;
        cmdClose.setPos(popupX + widthGui - Image.getWidth(loadImageInterface.closeTab), popupY , loadImageInterface.closeTab, loadImageInterface.closeTab);
     
	}

}
