/*
 * Links a character or mob to one entry of an EffectCharPaint, whose image id getImgId reads by
 * index.
 */
package model;

import Minovex.Char;
import Minovex.Mob;

public class EffectPaint {
    public Char eChar;
    public Mob eMob;
    public int index;
    public boolean isFly;
    
public EffectCharPaint effCharPaint;    
public int getImgId()
{
    return effCharPaint.arrEfInfo[index].idImg;
}
}
