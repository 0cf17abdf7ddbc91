package model;

/**
 * One frame of a sprite animation (MobTemplate.frameBoss); nothing reads its contents yet.
 */
public class Frame {
}
