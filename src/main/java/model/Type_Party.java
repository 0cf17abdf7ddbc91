package model;

/**
 * Party action codes, one byte each. The values run 0 to 8 and must stay distinct.
 */
public class Type_Party {
    public static final byte INVITE_PARTY = 0; //moi vao doi nhom
    public static final byte ACCEPT_INVITE_PARTY = 1; // chap nhan vao doi nhom
    public static final byte OUT_PARTY = 2; //thoat khoi doi nhom
    public static final byte REQUEST_JOIN_PARTY = 3; // yeu cau gia nhap
    public static final byte KICK_OUT_PARTY = 4; // kick khoi doi nhom
    public static final byte CHANGE_BOSS_PARTY = 5; //chuyen doi truong
    public static final byte GET_INFOR_PARTY = 6; //lay thong tin doi nhom
    public static final byte GET_INFOR_NEARCHAR = 7; //lay thong tin
    // char lan can
    public static final byte DISBAND_PARTY =8; //giai tan doi nhom


}
