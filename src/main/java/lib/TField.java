/*
 * Single-line text input drawn on the game canvas. It keeps the text, a caret index and a
 * horizontal scroll offset, and for password input a masked copy in which the character before the
 * caret can stay visible while a key is still active. keyPressed edits the caret, mode and text.
 * update runs each tick: it counts down the key-active window, drives the caret blink, and on a
 * pointer release over an unfocused field hands editing to a native myEditText through setTextBox.
 * paint draws the tiled frame, the scrolled text clipped to the box, and the caret. Every instance
 * adds itself to GameMidlet.allField during init and takes an ID from GameMidlet.getID, and that
 * ID picks the vertical shift of the native edit box.
 */
package lib;

import EvvaNix.loadImageInterface;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.GameMidlet;
import com.telriro.thelastlegend.mGraphics;

import model.IActionListener;
import model.Screen;
import model.mResources;

public class TField implements IActionListener {

   public int x;
   public int y;
   public String name = "";
   public int width = GameCanvas.zoomLevel * 100;
   public int height = mGraphics.zoomLevel * 20;
   public boolean lockArrow = false;
   public boolean paintFocus = true;
   public String title = "";
   private String text = "";
   private String passwordText = "";
   private String paintedText = "";
   private int caretPos = 0;
   private int counter = 0;
   private int indexOfActiveChar = 0;
   /**
    * Handed to the native edit box in doChangeToTextBox as its maximum input length; the default
    * is 500.
    */
   private int maxTextLenght = 500;
   /**
    * Horizontal scroll of the painted text, at most 0 once setOffset has run; text is drawn
    * starting at x + 4 + offsetX.
    */
   private int offsetX = 0;
   /**
    * Last key code held as a pending repeat candidate; -1984 serves as the "none" sentinel and is
    * restored when the active window ends or a non-digit key arrives.
    */
   private int lastKey = -1984;
   /**
    * Ticks left in which the last key counts as active. update decrements it; while it is above
    * zero, paint hides the caret and setPasswordText leaves the character before the caret
    * unmasked.
    */
   private int keyInActiveState = 0;
   /**
    * Ticks the caret stays solid after it moves; once this reaches zero, paint blinks the caret
    * using counter.
    */
   private int showCaretCounter = 10;
   public int inputType = 0;
   /**
    * Cycles 0 to 3 and indexes modeNotify; update drops mode 1 back to 0 when a key window closes.
    */
   public int mode = 0;
   public boolean visible = false;
   static mFont curFont;
   private static final int CARET_SHOWING_TIME = 5;
   private static final int CARET_WIDTH = 1;
   private static int CARET_HEIGHT = 0;
   public static final int INPUT_TYPE_ANY = 0;
   public static final int INPUT_TYPE_NUMERIC = 1;
   public static final int INPUT_TYPE_PASSWORD = 2;
   public static final int INPUT_ALPHA_NUMBER_ONLY = 3;
   private static final int TEXT_GAP_X = 4;
   private static final int MAX_SHOW_CARET_COUNER = 10;
   /**
    * Indexed by typeSpeed; each entry is how many update ticks a key stays active. With the
    * default typeSpeed of 2 the window is 11 ticks.
    */
   private static final int[] MAX_TIME_TO_CONFIRM_KEY = new int[]{18, 14, 11, 9, 6, 4, 2};
   public static final String[] modeNotify = new String[]{"abc", "Abc", "ABC", "123"};
   /**
    * Set to 11 in the static block; keyPressed treats this code as the mode-cycling key.
    */
   public static int changeModeKey;
   public static final int NOKIA = 0;
   public static final int MOTO = 1;
   public static final int ORTHER = 2;
   /**
    * Index into MAX_TIME_TO_CONFIRM_KEY; it is 2 by default, giving an 11-tick window.
    */
   public static int typeSpeed;
   /**
    * Shared by all fields: the space kept to the right of the text, set in init to the width of
    * "ABC" plus 8, and set to 0 once a qwerty key is seen.
    */
   public static int typingModeAreaWidth;
   public static GameCanvas c;
   public static GameMidlet m;
   /**
    * Static, so the first key in 65..122 on any field switches every field to qwerty handling;
    * nothing in this class sets it back to false.
    */
   public static boolean isQwerty;
   public boolean isTouch;
   public boolean isOKReturn;
   public boolean justReturnFromTextBox;
   public boolean isFocus;
   public Command cmdClear;
   public Command cmdExit;
   public boolean isPaintImg;
   public int ID;
   public myEditText editText;

   Screen parentScr;

   /**
    * Builds a new native myEditText over the field in scaled pixels, shifts it by an ID-specific
    * amount, and copies in the text, input type and length limit. It then passes the box to
    * GameMidlet.update with code 1 and marks the field focused, with isOKReturn cleared.
    */
   public void doChangeToTextBox() {
      this.isFocus = true;
      myEditText.isVisible = true;

      this.isOKReturn = false;
      // A new box is created on every call, and the editText reference is replaced each time.
      this.editText = new myEditText(GameCanvas.Context, this.width * mGraphics.zoomLevel, mGraphics.zoomLevel * 20);

      this.editText.setPosition(this.x * mGraphics.zoomLevel, this.y * mGraphics.zoomLevel);
      // shift the native edit box depending on which field it belongs to
      switch (ID) {
         // The shift is zoomLevel times a per-ID constant; for example, ID 3 at zoomLevel 2 moves
         // the box 100 pixels down. IDs outside 2..8 keep the unshifted position.
         case 2:
            this.editText.changePosition(0, GameCanvas.zoomLevel * 12);
            break;
         case 3:
            this.editText.changePosition(0, GameCanvas.zoomLevel * 50);
            break;

         case 4:
            this.editText.changePosition(0, GameCanvas.zoomLevel * 15);
            break;
         case 5:
            this.editText.changePosition(0, GameCanvas.zoomLevel * 5);
            break;
         case 6:
            this.editText.changePosition(0, GameCanvas.zoomLevel * 11);
            break;
         case 7:
            this.editText.changePosition(0, GameCanvas.zoomLevel * 43);
            break;
         case 8:
            this.editText.changePosition(0, GameCanvas.zoomLevel * 13);
            break;

         default:
            break;
      }
      // text is null only if the three-argument constructor received null, because every edit path
      // here builds a new string.
      if (getText() != null) {
         this.editText.setText(getText());
      }
      this.editText.setmyInputType(this.inputType);
      this.editText.setMaxTextInput(this.maxTextLenght);
      this.editText.setVisible(true);

      this.editText.setPadding(0, 0, 0, 0);
      this.editText.ID = ID;
      ((GameMidlet) GameCanvas.gCanvas).update(1, editText);
   }

   static {
      // curFont must be set before any constructor runs, because init reads its height and width.
      curFont = mFont.tahoma_8b;
      changeModeKey = 11;
      typeSpeed = 2;
      isQwerty = false;
      c = null;
      m = null;
   }

   public TField() {
      this.isTouch = false;
      this.isOKReturn = false;
      this.justReturnFromTextBox = false;
      this.isFocus = false;
      this.isPaintImg = false;
      this.text = "";
      this.init();
   }

   /**
    * Starts with the given text, but caretPos stays 0 and passwordText stays empty until setText
    * or an edit recomputes them.
    */
   public TField(String text, int maxLen, int inputType) {
      this.isTouch = false;
      this.isOKReturn = false;
      this.justReturnFromTextBox = false;
      this.isFocus = false;
      this.isPaintImg = false;
      this.text = text;
      this.maxTextLenght = maxLen;
      this.inputType = inputType;
      this.init();
   }

   /**
    * True for ASCII letters and digits and for '@', '.', '_' and '-'.
    */
   public static boolean isNormal(char c) {
      return c == 64 || c == 46 || c == 95 || c == 45 || c >= 48 && c <= 57 || c >= 65 && c <= 90 || c >= 97 && c <= 122;
   }

   /**
    * init sets this parent screen's right command to the Delete command.
    */
   public TField(Screen parent) {
      this.isTouch = false;
      this.isOKReturn = false;
      this.justReturnFromTextBox = false;
      this.isFocus = false;
      this.isPaintImg = false;
      this.parentScr = parent;
      this.text = "";
      this.init();
   }

   /**
    * CARET_HEIGHT is static, so the most recent construction sets it for all fields. The Delete
    * command carries action 1000, which perform routes back to clear. Each construction adds
    * another entry to GameMidlet.allField.
    */
   private void init() {
      CARET_HEIGHT = curFont.getHeight() + 1;
      this.cmdClear = new Command(mResources.DELETE, this, 1000, null);

      if (parentScr != null) {
         parentScr.right = cmdClear;
      }
      typingModeAreaWidth = curFont.getWidth("ABC") + 8;
      GameMidlet.allField.add(this);
      this.ID = GameMidlet.getID();
   }

   /**
    * Works like backspace: it removes the character before the caret and moves the caret left, and
    * does nothing at position 0. Example: text "abc" with caret 2 becomes "ac" with caret 1.
    */
   public void clear() {
      if (this.caretPos > 0 && this.text.length() > 0) {
         this.text = this.text.substring(0, this.caretPos - 1) + this.text.substring(this.caretPos, this.text.length());
         --this.caretPos;
         this.setOffset();
         this.setPasswordText();
      }

   }

   /**
    * Chooses offsetX so that the caret stays inside the visible width, which is the box width
    * minus the mode-label area. Scrolled text that ends short of the box is pulled right, and the
    * offset is then clamped so it never exceeds 0.
    */
   public void setOffset() {
      if (this.inputType == INPUT_TYPE_PASSWORD) {
         this.paintedText = this.passwordText;
      } else {
         this.paintedText = this.text;
      }

      // If text is scrolled left but its end now falls left of width − 17 − typingModeAreaWidth,
      // for example after a deletion, its right edge is realigned to width − 10 −
      // typingModeAreaWidth.
      if (this.offsetX < 0 && mFont.tahoma_8b.getWidth(this.paintedText) + this.offsetX < this.width - 4 - 13 - typingModeAreaWidth) {
         this.offsetX = this.width - 10 - typingModeAreaWidth - mFont.tahoma_8b.getWidth(this.paintedText);
      }

      // When the caret would sit at or left of the box edge, the text is scrolled so the caret
      // lands 40 pixels in from the left.
      if (this.offsetX + mFont.tahoma_8b.getWidth(this.paintedText.substring(0, this.caretPos)) <= 0) {
    	  this.offsetX = -mFont.tahoma_8b.getWidth(this.paintedText.substring(0, this.caretPos));  
        this.offsetX += 40;
        
      } else if (this.offsetX + mFont.tahoma_8b.getWidth(this.paintedText.substring(0, this.caretPos)) >= this.width - 12 - typingModeAreaWidth) {
         this.offsetX = this.width - 10 - typingModeAreaWidth - mFont.tahoma_8b.getWidth(this.paintedText.substring(0, this.caretPos)) - 8;
      }

      if (this.offsetX > 0) {
         this.offsetX = 0;
      }

   }

   private void keyPressedAny(int keyCode) {
   }

   private void keyPressedAscii(int keyCode) {
   }

   public void keyHold(int keyCode) {
   }

   /**
    * Keys 8, −8 and 204 delete before the caret. The return value is false after a caret move that
    * succeeds, after key 19, and for any qwerty key of code 32 or more; it is true in every other
    * case.
    */
   public boolean keyPressed(int keyCode) {
      boolean result = false;
      System.out.println("TF KEY PRESSS");
      if (keyCode != 8 && keyCode != -8 && keyCode != 204) {
         // The first key in 65..122 switches to qwerty handling and gives up the mode-label width.
         if (keyCode >= 65 && keyCode <= 122) {
            isQwerty = true;
            typingModeAreaWidth = 0;
         }

         if (isQwerty) {
            if (keyCode == 45) {
               // A second '-' (45) inside the active window, with the caret past 0, replaces the
               // character before the caret with '_'. Anything after the caret is dropped, and the
               // caret index is not changed.
               if (keyCode == lastKey && keyInActiveState < MAX_TIME_TO_CONFIRM_KEY[typeSpeed] && this.caretPos > 0) {
                  this.text = this.text.substring(0, this.caretPos - 1) + '_';
                  this.paintedText = this.text;
                  this.setPasswordText();
                  this.setOffset();
                  this.lastKey = -1984;
                  return result;
               }

               lastKey = 45;
               keyInActiveState = MAX_TIME_TO_CONFIRM_KEY[typeSpeed];
            }

            if (keyCode >= 32) {
               this.keyPressedAscii(keyCode);
               return result;
            }
         }

         // mode goes 0→1→2→3→0. Setting the active state to 1 closes the window on the next
         // update, and because lastKey is the mode key, mode 1 survives that close.
         if (keyCode == changeModeKey) {
            ++this.mode;
            if (this.mode > 3) {
               this.mode = 0;
            }

            this.keyInActiveState = 1;
            this.lastKey = keyCode;
         } else {
            // ASCII '*' (42) and '#' (35) are remapped to 58 and 59, so the 48..59 range covers
            // them along with the digits.
            if (keyCode == 42) {
               keyCode = 58;
            }

            if (keyCode == 35) {
               keyCode = 59;
            }

            if (keyCode >= 48 && keyCode <= 59) {
               // Only the numeric type is routed to keyPressedAscii; the any, password and
               // alpha-number types go to keyPressedAny, and other inputType values do nothing.
               if (this.inputType != INPUT_TYPE_ANY && this.inputType != INPUT_TYPE_PASSWORD && this.inputType != INPUT_ALPHA_NUMBER_ONLY) {
                  if (this.inputType == INPUT_TYPE_NUMERIC) {
                     this.keyPressedAscii(keyCode);
                     this.keyInActiveState = 1;
                  }
               } else {
                  this.keyPressedAny(keyCode);
               }
            } else {
               this.indexOfActiveChar = 0;
               this.lastKey = -1984;
               // Keys 14 and 15 move the caret left and right unless lockArrow is set, and a move
               // restarts the solid-caret period. update separately treats
               // GameCanvas.keyPressed[14] as a signal to lose focus.
               if (keyCode == 14 && !this.lockArrow) {
                  if (this.caretPos > 0) {
                     --this.caretPos;
                     this.setOffset();
                     this.showCaretCounter = 10;
                     return result;
                  }
               } else if (keyCode == 15 && !this.lockArrow) {
                  if (this.caretPos < this.text.length()) {
                     ++this.caretPos;
                     this.setOffset();
                     this.showCaretCounter = 10;
                     return result;
                  }
               } else {
                  if (keyCode == 19) {
                     this.clear();
                     return result;
                  }

                  this.lastKey = keyCode;
               }
            }

            result = true;
         }
      } else {
         this.clear();
         result = true;
      }

      return result;
   }

   /**
    * Draws the box frame from image tiles: a left cap, as many whole middle tiles as fit between
    * the two caps, a partial tile for the remainder, and a right cap drawn with transform 2.
    * Focused fields use imgTf2 and imgTf3; unfocused fields use imgTf0 and imgTf1.
    */
   public void paintInputTf(mGraphics g, boolean isfocus, int x, int y, int w, int h, int x_text, int y_text, String currentText, String text_, mBitmap imgTf) {
      g.setColor(0);
      int j;
      int i;
      if (isfocus) {
         g.drawRegion(loadImageInterface.imgTf2, 0, 0, Image.getWidth(loadImageInterface.imgTf2), Image.getHeight(loadImageInterface.imgTf2), 0, x, y, mGraphics.TOP | mGraphics.LEFT);

         // Example: with w 100 and a 12-pixel tile, (100 − 24) / 12 gives 6 tiles starting at x +
         // 12, and the remaining 4 pixels are drawn at x + 84.
         for (i = 0; i < (w - Image.getWidth(loadImageInterface.imgTf3) * 2) / Image.getWidth(loadImageInterface.imgTf3); ++i) {
            g.drawRegion(loadImageInterface.imgTf3, 0, 0, Image.getWidth(loadImageInterface.imgTf3), Image.getHeight(loadImageInterface.imgTf3), 0, Image.getWidth(loadImageInterface.imgTf3) * i + (Image.getWidth(loadImageInterface.imgTf3) + x), y, mGraphics.TOP | mGraphics.LEFT, true);
         }

         g.drawRegion(loadImageInterface.imgTf3, 0, 0, (w - Image.getWidth(loadImageInterface.imgTf3) * 2) % Image.getWidth(loadImageInterface.imgTf3), Image.getHeight(loadImageInterface.imgTf3), 0, x + w - Image.getWidth(loadImageInterface.imgTf3) - (w - Image.getWidth(loadImageInterface.imgTf3) * 2) % Image.getWidth(loadImageInterface.imgTf3), y, mGraphics.TOP | mGraphics.LEFT, true);
         g.drawRegion(loadImageInterface.imgTf2, 0, 0, Image.getWidth(loadImageInterface.imgTf2), Image.getHeight(loadImageInterface.imgTf2), 2, x + w - Image.getWidth(loadImageInterface.imgTf2), y, mGraphics.TOP | mGraphics.LEFT, true);
      } else {
         g.drawRegion(loadImageInterface.imgTf0, 0, 0, Image.getWidth(loadImageInterface.imgTf0), Image.getHeight(loadImageInterface.imgTf0), 0, x, y, mGraphics.TOP | mGraphics.LEFT);

         for (j = 0; j < (w - Image.getWidth(loadImageInterface.imgTf0) * 2) / Image.getWidth(loadImageInterface.imgTf0); ++j) {
            g.drawRegion(loadImageInterface.imgTf1, 0, 0, Image.getWidth(loadImageInterface.imgTf0), Image.getHeight(loadImageInterface.imgTf0), 0, Image.getWidth(loadImageInterface.imgTf0) * j + (Image.getWidth(loadImageInterface.imgTf0) + x), y, mGraphics.TOP | mGraphics.LEFT);
         }

         g.drawRegion(loadImageInterface.imgTf0, 0, 0, Image.getWidth(loadImageInterface.imgTf0), Image.getHeight(loadImageInterface.imgTf0), 2, x + w - Image.getWidth(imgTf), y, mGraphics.TOP | mGraphics.LEFT);
         g.drawRegion(loadImageInterface.imgTf1, 0, 0, (w - Image.getWidth(loadImageInterface.imgTf0) * 2) % Image.getWidth(loadImageInterface.imgTf0), Image.getHeight(loadImageInterface.imgTf1), 0, x + w - Image.getWidth(imgTf) - (w - Image.getWidth(loadImageInterface.imgTf0) * 2) % Image.getWidth(loadImageInterface.imgTf0), y, mGraphics.TOP | mGraphics.LEFT, true);
      }

   }

   /**
    * Refreshes paintedText from the current input type before drawing, so masked text shows even
    * if no edit has happened since the type changed.
    */
   public void paint(mGraphics g) {
      g.setClip(0, 0, GameCanvas.w, GameCanvas.h);
      boolean isFocus = this.isFocused();
      if (this.inputType == INPUT_TYPE_PASSWORD) {
         this.paintedText = this.passwordText;
      } else {
         this.paintedText = this.text;
      }
      if (!this.isPaintImg) {
         this.paintInputTf(g, isFocus, x, y, width, height, offsetX + 4 + x, y + (height - mFont.tahoma_8b.getHeight()) / 2 + 2, this.paintedText, this.paintedText, loadImageInterface.imgTf);
      }

      // Clips to the inside of the frame so scrolled text outside the box is cut off.
      g.setClip(x + 3, y + 1, width - 4, height - 4);
      if (this.text != null && !this.text.equals("")) {
         mFont.tahoma_8b.drawString(g, this.paintedText, offsetX + 4 + x, y + (height - mFont.tahoma_8b.getHeight()) / 2 + 2, 0);
      }

      GameCanvas.resetTrans(g);
      g.setColor(0);
      // The caret is hidden while a key is still active.
      if (this.isFocused() && this.keyInActiveState == 0) {
         // Once the solid period ends, the caret shows on ticks 0–4 of every 15 and stays hidden
         // for the other 10.
         if (this.showCaretCounter > 0 || this.counter / 5 % 3 == 0) {
            g.setColor(-1055984);
            // The caret x is the text start plus the width of the text before the caret, and it is
            // centred vertically using CARET_HEIGHT.
            g.fillRect(offsetX + 5 + x + mFont.tahoma_8b.getWidth(this.paintedText.substring(0, this.caretPos)) - 1, y + (height - CARET_HEIGHT) / 2 - 1, 1, CARET_HEIGHT);
         }
      }
   }

   private boolean isFocused() {
      return this.isFocus;
   }

   /**
    * Puts one '*' per character; while a key is active, the character before the caret stays
    * plain. Example: "abc" with caret 2 gives "*b*".
    */
   private void setPasswordText() {
      if (this.inputType == INPUT_TYPE_PASSWORD) {
         this.passwordText = "";

         for (int i = 0; i < this.text.length(); ++i) {
            this.passwordText = this.passwordText + "*";
         }

         if (this.keyInActiveState > 0 && this.caretPos > 0) {
            this.passwordText = this.passwordText.substring(0, this.caretPos - 1) + this.text.charAt(this.caretPos - 1) + this.passwordText.substring(this.caretPos, this.passwordText.length());
         }

      }
   }

   public void update() {
	      // A pending key 14 takes focus away and is consumed; the countdowns and the tap check
	      // are skipped for that tick.
	      if (GameCanvas.keyPressed[14]) {
	          this.isFocus = false;
	          GameCanvas.keyPressed[14] = false;
	      } else {
	          ++this.counter;
	          if (this.keyInActiveState > 0) {
	             --this.keyInActiveState;
	             // When the window closes, repeat state is reset, mode 1 falls back to 0 unless
	             // the mode key was pressed last, and the password mask is redrawn fully.
	             if (this.keyInActiveState == 0) {
	                this.indexOfActiveChar = 0;
	                if (this.mode == 1 && this.lastKey != changeModeKey) {
	                   this.mode = 0;
	                }

	                this.lastKey = -1984;
	                this.setPasswordText();
	             }
	          }

	          if (this.showCaretCounter > 0) {
	             --this.showCaretCounter;
	          }
	          // A tap released over an unfocused field opens the native box, and the pointer event
	          // is cleared so it is not handled again.
	          if(!this.isFocus && GameCanvas.isPointerJustRelease && GameCanvas.isPointer(x, y, width, height)){
	        	  GameCanvas.clearPointerEvent();
	        	  this.setTextBox();
	        	  
	          }

	          
	      }
	   }

   public void setTextBox() {
          doChangeToTextBox();
          myEditText.isVisible = true;
          this.isFocus = true;
   }

   public String getText() {
      return this.text;
   }

   /**
    * null is ignored. Otherwise the caret moves to the end of the new text and the scroll offset
    * is recomputed.
    */
   public void setText(String text) {
      if (text != null) {
         this.text = text;
         this.paintedText = text;
         this.setPasswordText();
         this.caretPos = text.length();
         this.setOffset();
      }

   }

   /**
    * Inserts at the caret and moves the caret past the inserted text; caretPos must be within
    * 0..text.length().
    */
   public void insertText(String text) {
      this.text = this.text.substring(0, this.caretPos) + text + this.text.substring(this.caretPos);
      this.setPasswordText();
      this.caretPos += text.length();
      this.setOffset();
   }

   public int getMaxTextLenght() {
      return this.maxTextLenght;
   }

   public void setMaxTextLenght(int max) {
      this.maxTextLenght = max;
   }

   public int getInputType() {
      return this.inputType;
   }

   public void setInputType(int inputType) {
      this.inputType = inputType;
   }

   @Override
   public void perform(int idAction, Object p) {
      switch (idAction) {
         case 1000:
            this.clear();
      }

   }

}
