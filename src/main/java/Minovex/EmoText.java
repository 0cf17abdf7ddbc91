/*
 * Plain holder for two ints, loai and vitri.
 */
package Minovex;

public class EmoText {
	public int loai;
	public int vitri;
	public EmoText(){
		
	}
	public EmoText(int loaii, int vitrii) {
		this.loai = loaii;
		this.vitri = vitrii;
	}

}
