/*
 * Holds data for one mob type: stats, eight image slots, image info, effect data and boss frame
 * tables.
 */
package Minovex;

import lib.mBitmap;

import model.EffectData;
import model.Frame;
import model.ImageInfo;

public class MobTemplate {
    public short mobTemplateId;
    public byte type;
    public String name;
    public short idloadimage;
    public int hp;
    public byte rangeMove;
    public byte speed;
    public mBitmap[] imgs = new mBitmap[8];
    public mBitmap imgTool;
    public ImageInfo[] imginfo;
    public EffectData data;
    public Frame[] frameBoss;
    public byte [] frameBossMove;
    public byte [][] frameBossAttack;
    

    public MobTemplate() {
       
    }
    /**
     * Indexes imginfo directly, so a null array, a negative byte or a type past the end throws.
     */
    public ImageInfo getImgInfo(byte type) {
        return imginfo[type];
    }
}
