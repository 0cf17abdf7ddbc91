/*
 * Loading screen shown while a map is prepared. Entering it records the start time and flags a
 * one-time image cleanup. Each update frees the cached images once, retries the tile load every 21
 * ticks while no tiles are loaded, and after more than three seconds hands control to the game
 * screen. Paint draws the map name with animated dots and a spinner.
 */
package screen;

import EvvaNix.loadImageInterface;

import Minovex.BgItem;
import Minovex.Char;
import Minovex.Mob;
import Minovex.TileMap;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.mFont;
import lib.mSystem;

import model.Screen;
import model.SmallImage;

public class XinChoScreen extends Screen
{
	public int timeSleepLoadTile;
	public long timeStartOff;
	public boolean isRemoveImg;
	public static boolean isChangeKhu;

	@Override
	public void switchToMe()
	{
		this.timeStartOff = mSystem.currentTimeMillis();
		// Starting at 20 lets the first update with no tiles load them at once, since 20 goes up
		// to 21, which is greater than 20.
		this.timeSleepLoadTile = 20;
		this.isRemoveImg = true;
		super.switchToMe();
	}

	public static XinChoScreen me;

	public static XinChoScreen gI()
	{
		if (me == null)
			me = new XinChoScreen();
		return me;
	}

	@Override
	public void update()
	{
		if (isRemoveImg)
		{
			if (!isChangeKhu)
			{
				Mob.cleanImg();
				BgItem.cleanImg();
			}
			// The flag is consumed here, so mob and background images are kept only for the one
			// switch that set it.
			isChangeKhu = false;
			SmallImage.CleanImg();
			mSystem.my_Gc();

			isRemoveImg = false;
		}
		if (TileMap.imgMaptile == null)//nó chưa load tile 
		{
			this.timeSleepLoadTile++;
			if (this.timeSleepLoadTile > 20)
			{
				this.timeSleepLoadTile = 0;
				TileMap.loadimgTile(TileMap.tileID);
			}
		}

		// Integer division: at 3999 ms the result is 3, which is not greater than 3, so the switch
		// waits until 4000 ms.
		if ((mSystem.currentTimeMillis() - this.timeStartOff) / 1000 > 3)
			if (GameCanvas.gameScr != null)
			{
				Char.myChar().timeLastchangeMap = System.currentTimeMillis();
				Char.myChar().timedelay = 5000;
				GameCanvas.gameScr.switchToMe();
				GameCanvas.cleanImgBg();
			}
		super.update();
	}

	@Override
	public void paint(mGraphics g)
	{
		g.setColor(0xFF000000);
		g.fillRect(0, 0, GameCanvas.w, GameCanvas.h);
		g.drawImage(loadImageInterface.imgMap, GameCanvas.w / 2, GameCanvas.h / 2,
				mGraphics.VCENTER | mGraphics.HCENTER);
		// nCham cycles from 0 to 3, changing every 10 ticks; the spaces added below keep the
		// suffix three characters wide so the centred text does not shift.
		int nCham = (GameCanvas.gameTick / 10) % 4;
		String text = "";
		for (int i = 0; i < nCham; i++)
		{
			text += ".";
		}
		for (int i = 0; i < 3 - nCham; i++)
		{
			text += " ";
		}
		mFont.tahoma_7.drawString(g, TileMap.mapName + text, GameCanvas.w / 2, GameCanvas.h / 2 - 4, 2);
		// The source y is (gameTick/2)%3*16, which picks one of three 16x16 frames stacked
		// vertically.
		g.drawRegion(loadImageInterface.imgXinCho, 0, (GameCanvas.gameTick / 2) % 3 * 16, 16, 16, 0, GameCanvas.w / 2,
				GameCanvas.h * 3 / 4 + 20, mGraphics.VCENTER | mGraphics.HCENTER, false);
		super.paint(g);
	}

}
