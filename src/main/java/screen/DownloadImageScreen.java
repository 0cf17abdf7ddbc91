/*
 * Loading screen that checks local storage (Rms) for each big image once per update and asks the
 * server through Service for any image not found there. It has two modes: sequential ids from 0 to
 * SmallImage.nBigImage - 1, or the entries of listId offset by idAdd. A request goes out only when
 * isOKNext is set or timeCoolDownNextImage has passed since timeStart, and isOKNext is cleared
 * after each request. The progress bar eases toward idNext as a fraction of the bar width. When
 * isDownLoadedSuccess is set, the screen hands off to XinChoScreen in list mode, or to the screen
 * chosen by idTo.
 */
package screen;

import com.telriro.thelastlegend.GameCanvas;
import com.telriro.thelastlegend.mGraphics;

import lib.Rms;
import lib.mBitmap;
import lib.mSystem;

import model.Screen;
import model.SmallImage;

import real.Service;

public class DownloadImageScreen extends Screen {

	/**
	 * Index of the next image to check, from 0 up to the list length or nBigImage; static, so it
	 * is shared by every switchToMe overload.
	 */
	public static int idNext;
	/**
	 * When true, the next missing image is requested at once instead of waiting out the cooldown.
	 */
	public static boolean isOKNext;
	public static int idTo;
	/**
	 * Set once idNext passes the last entry; update then switches screens.
	 */
	public static boolean isDownLoadedSuccess;
	/**
	 * True selects list mode, where ids come from listId plus idAdd.
	 */
	public boolean isTheoList;
	public int idAdd;
	public int[] listId;
	// ve man hinh

	public mBitmap imgBgLoading;
	public mBitmap frameLoading;
	public mBitmap ongLoading;
	public mBitmap[] imgFrameChaLoading = new mBitmap[6];

	public static DownloadImageScreen instance;

	public long timeStart;
	public long timeCoolDownNextImage = 15000; // thoi gian sau khi cho request image
	// chuyen sang image tiep theo

	public int indexPhanTram;
	/**
	 * indexPhanTram is the target bar width in pixels and indexpaintload is the width actually
	 * drawn, which moves halfway toward the target each update.
	 */
	public int indexpaintload;

	/**
	 * Sequential mode with idTo 0, so completion opens SelectCharScr.
	 */
	public void switchToMe() {
		isTheoList = false;
		isDownLoadedSuccess = false;
		idNext = 0;
		idTo = 0;
		indexpaintload = indexPhanTram = 0;
		super.switchToMe();
	}

	/**
	 * idScreenTo picks the follow-up screen: 0 opens SelectCharScr, 1 opens CreatCharScr, any
	 * other value switches nowhere.
	 */
	public void switchToMe(int idScreenTo) {
		isTheoList = false;
		isDownLoadedSuccess = false;
		idNext = 0;
		indexpaintload = indexPhanTram = 0;
		idTo = idScreenTo;
		super.switchToMe();
	}

	/**
	 * List mode; listId must not be null, since update reads its length before any null check.
	 */
	public void switchToMe(int idAdd, int[] listId) {
		this.idAdd = idAdd;
		this.listId = listId;
		isDownLoadedSuccess = false;
		isTheoList = true;
		idNext = 0;
		indexpaintload = indexPhanTram = 0;
		super.switchToMe();
	}

	public boolean loadingImg() {
		// load background

		if (imgBgLoading == null)
			imgBgLoading = GameCanvas.loadImage("/GuiNaruto/loading/imgBgLoading.png");

		if (frameLoading == null)
			frameLoading = GameCanvas.loadImage("/GuiNaruto/loading/ongLoading.png");

		if (ongLoading == null)
			ongLoading = GameCanvas.loadImage("/GuiNaruto/loading/frameLoading.png");

		// The six character frames load as a set, so a present first frame skips the loop.
		if (imgFrameChaLoading[0] != null)
			return false;

		for (int i = 0; i < imgFrameChaLoading.length; i++)
			if (this.imgFrameChaLoading[i] == null)
				this.imgFrameChaLoading[i] = GameCanvas.loadImage("/GuiNaruto/loading/" + "image-" + (i + 1) + ".png");
		return false;
	}

	public void update() {
		// update progress
		loadingImg();
		// The division runs only when the count exceeds idNext, so the divisor is at least 1; a
		// count of 0 goes straight to a full bar.
		if (idNext < (isTheoList ? listId.length : SmallImage.nBigImage)) {
			// Example: 100 images, bar 200 px wide, idNext 25 gives a target of 50; the drawn
			// width then goes 25, 37, 43, 46, 48, 49, because integer halving of a gap of 1 adds
			// nothing.
			indexPhanTram = idNext * frameLoading.getWidth() / (isTheoList ? listId.length : SmallImage.nBigImage);
			indexpaintload += (indexPhanTram - indexpaintload) / 2;
			if (indexpaintload >= frameLoading.getWidth())
				indexpaintload = frameLoading.getWidth();
		} else
			indexpaintload = frameLoading.getWidth();

		// Sequential mode; the storage key is the image path followed by the id.
		if (!isTheoList && idNext < SmallImage.nBigImage) {
			// tai theo danh sach image tu 1 den n
			byte[] result = Rms.loadRMS(mSystem.getPathRMS(SmallImage.getPathImage(idNext)) + idNext);
			// kiem tra ton tai tu minh
			if (result != null) {
				// da ton tai
				idNext++;
				// When the last image is already stored, 1 is written under keyOKDownloaded.
				if (idNext >= SmallImage.nBigImage) {
					isDownLoadedSuccess = true;
					// cho biet da tai du HD
					Rms.saveRMS(SmallImage.keyOKDownloaded, new byte[] { 1 });
				}
			} else {
				// chua ton tai
				if (isOKNext || mSystem.currentTimeMillis() - timeStart > timeCoolDownNextImage) {
					// gui yeu cau image tiep theo
					timeStart = mSystem.currentTimeMillis();
					// idNext advances without waiting for a reply, so each id is requested at most
					// once per pass and completion means every image was requested, not received.
					Service.gI().requestImage(idNext, (byte) 0);
					isOKNext = false;
					idNext++;
					if (idNext >= SmallImage.nBigImage) {
						isDownLoadedSuccess = true;
						// cho biet da tai du HD
						Rms.saveRMS(SmallImage.keyOKDownloaded, new byte[] { 1 });
					}
				}
			}
		} else if (isTheoList && idNext < this.listId.length) {
			// // tai theo danh sach image co ton tai trong 1 mang.
			if (listId != null) {
				byte[] result = Rms
						.loadRMS(mSystem.getPathRMS(SmallImage.getPathImage(listId[idNext] + idAdd) + (listId[idNext] + idAdd)));
				if (result != null) {
					// da ton tai
					idNext++;
					if (idNext >= listId.length) {
						isDownLoadedSuccess = true;
						// cho biet da tai du HD
						Rms.saveRMS(SmallImage.keyOKDownloaded, new byte[] { 1 });
					}
				} else {
					// // chua ton tai
					if (isOKNext || mSystem.currentTimeMillis() - timeStart > timeCoolDownNextImage) {
						// gui yeu cau image tiep theo
						timeStart = mSystem.currentTimeMillis();
						Service.gI().requestImage(listId[idNext] + idAdd, (byte) 0);
						isOKNext = false;
						idNext++;
						// In list mode a request writes 0 under keyOKDownloaded, and finishing
						// right after a request does not write 1.
						Rms.saveRMS(SmallImage.keyOKDownloaded, new byte[] { 0 });
						if (idNext >= listId.length) {

							isDownLoadedSuccess = true;
						}
					}
				}
			}
		}

		// The switch is tried only on ticks divisible by 7, so it can trail completion by up to
		// six ticks.
		if (isDownLoadedSuccess && GameCanvas.gameTick % 7 == 0) {
			if (isTheoList) {
				XinChoScreen.gI().switchToMe();
			} else {
				// An idTo other than 0 or 1 leaves this screen up with a full bar.
				if (idTo == 0) {
					SelectCharScr.gI().switchToMe();
				} else if (idTo == 1) {
					CreatCharScr.gI().switchToMe();
				}
			}
		}
		super.update();
	}

	public void paint(mGraphics g) {
		g.setColor(0xFF000000);
		g.fillRect(0, 0, GameCanvas.w, GameCanvas.h);

		// The last argument is a percentage that fits the background to the screen width; for
		// example, a screen 800 wide and an image 400 wide give 200.
		g.drawRegionScale(imgBgLoading, 0, 0, imgBgLoading.getWidth(), imgBgLoading.getHeight(), 0, GameCanvas.w / 2,
				GameCanvas.h / 2, mGraphics.VCENTER | mGraphics.HCENTER, false, GameCanvas.w * 100 / imgBgLoading.getWidth());

		g.setColor(0xFF3C3A39);
		g.fillRect(GameCanvas.w / 2 - frameLoading.getWidth() / 2, GameCanvas.h * 7 / 8 - frameLoading.getHeight() / 2,
				frameLoading.getWidth(), frameLoading.getHeight());

		// Only the left indexpaintload pixels of frameLoading are drawn over the dark bar
		// rectangle, which forms the filled part.
		g.drawRegion(frameLoading, 0, 0, indexpaintload, frameLoading.getHeight(), 0,
				GameCanvas.w / 2 - frameLoading.getWidth() / 2, GameCanvas.h * 7 / 8 - frameLoading.getHeight() / 2,
				mGraphics.TOP | mGraphics.LEFT);
		g.drawImage(ongLoading, GameCanvas.w / 2, GameCanvas.h * 7 / 8, mGraphics.VCENTER | mGraphics.HCENTER);

		// The character frame changes every two ticks through the six images and rides the bar's
		// leading edge.
		if (imgFrameChaLoading != null && imgFrameChaLoading[(GameCanvas.gameTick / 2) % 6] != null)
			g.drawImage(imgFrameChaLoading[(GameCanvas.gameTick / 2) % 6],
					GameCanvas.w / 2 - frameLoading.getWidth() / 2 + indexpaintload, GameCanvas.h * 7 / 8 - 18,
					mGraphics.VCENTER | mGraphics.HCENTER);
		super.paint(g);
	}

	public static DownloadImageScreen gI() {
		if (instance == null) {
			instance = new DownloadImageScreen();
		}
		// Every access reloads any image still missing, so paint can use the bitmaps right after
		// gI.
		instance.loadingImg();
		return instance;
	}

}
