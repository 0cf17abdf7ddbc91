/*
 * Holds the game's Vietnamese interface texts in public static String and String-array fields that
 * other code reads by class name, for example T.login. Only nameClass and typeCountry get values
 * when the class loads. Every other field stays null until new T() runs, so an instance must be
 * built before those fields are read. The constructor takes no arguments and keeps no instance
 * state. It only writes the static fields, and it finishes with the jagged tutorial tables mHelp
 * and mHelpPoint, whose rows line up index by index. Many values carry leading or trailing spaces,
 * so they read as pieces of a longer sentence rather than as whole messages.
 */
package Gui;

// Vietnamese UI texts; the static fields are filled in when an instance is created.
public class T {

    /**
     * These fields are public, static and not final, so any class can read them or overwrite them.
     * A field declared here without an initializer holds null until the constructor assigns it.
     * The constructor is the only place in this class that writes these fields, and it writes the
     * same literals each time it runs, so building a second instance leaves the texts unchanged.
     */
    public static String del;
    public static String username;
    public static String password;
    public static String login;
    public static String menu;
    public static String select;
    public static String close;
    public static String waitLogin;
    public static String nulluserpass;
    public static String next;
    public static String server;
    public static String create;
    public static String level;
    public static String Lv;
    public static String namePlayer;
    public static String nameMin6char;
    /**
     * Set by a static initializer with three entries, indices 0 to 2. It is therefore readable
     * before any T has been constructed, and the constructor never reassigns it. It is a separate
     * array from mClass, which the constructor fills with four entries.
     */
    public static String nameClass[]={"Thể thuật","Ảo thuật","Nhẫn thuật"};
    /**
     * Five entries, indices 0 to 4, set when the class loads. Like nameClass, it is not touched by
     * the constructor, so its contents stay the same however many instances are created.
     */
    public static String[] typeCountry={"Hỏa Quốc","Thủy Quốc","Lôi Quốc","Phong Quốc","Thổ Quốc"};
    public static String back;
    public static String remember;
    public static String hotKey;
    public static String congdiem;
    public static String phim;
    public static String giaotiep;
    public static String createChar;
    public static String buy;

    public static String diemtiemnang;
    public static String diemkynang;

    public static String nhanvat;
    public static String mainQuest;
    public static String subQuest;
    public static String viewMap;
    public static String nhan;
    public static String tra;
    public static String cancel;
    public static String quest;

    public static String chat;
    public static String noMessage;
    public static String delTabChat;

    public static String read;
    public static String view;
    public static String change;
    public static String equip;
    public static String setPoint;
    public static String cong;
    public static String danglaydulieu;
    public static String hoihuyQuest;
    public static String hoiBuy;
    public static String pleaseWait;
    public static String leftRing;
    public static String rightRing;
    public static String hoiDelItem;
    public static String nhapsoluongcanmua;
    public static String khongcovatphanphuhop;
    public static String cong1diem;
    public static String nhapsodiem;
    public static String nhohonhoacbang;
    public static String cong1kynang;
    public static String setKey;
    public static String nhatdcvatpham;
    public static String farfocus;
    public static String party;
    public static String noParty;
    public static String invite;
    public static String mainLeave;
    public static String leave;
    public static String mainCancle;
    public static String addFriend;
    public static String nullParty;
    public static String gianhap;
    public static String lapnhom;
    public static String khacclass;
    public static String listParty;
    public static String buySell;
    public static String khoa;
    public static String fullBuySell;
    public static String kynangchuass;
    public static String price;
    public static String deleteFriend;
    public static String beginChat;
    public static String listFriend;
    public static String nullFriend;
    public static String hoivaonhom;
    public static String hoilapnhom;
    public static String item;
    public static String dungitem;
    public static String use;
    public static String underlevel;
    public static String chuahoc;
    public static String yeucau;
    public static String nangluong;
    public static String delay;
    public static String timebuff;
    public static String hieuung;
    public static String timehieuung;
    public static String tanghpdung;
    public static String tangmpdung;
    public static String phamvi;
    public static String phamvilan;
    public static String somuctieu;

    public static String banthan;
    public static String moinguoi;
    public static String trongdoi;
    public static String kethu;
    public static String buff;
    public static String active;
    public static String passive;
    public static String kynang;
    public static String velang;
    public static String muonvelang;
    public static String sell;
    public static String hoisell;
    public static String LVyeucau;
    public static String yeucauketban;
    public static String chapnhan;
    public static String tuchoi;
    public static String myseft;
    public static String info;
    public static String trochuyen;
    public static String moiParty;
    public static String vucbo;
    public static String coin;
    public static String gold;

    public static String hoithoat;
    public static String exit;

    public static String dangdangnhap;
    /**
     * Declared among the plain String fields but holds an array of paragraphs. It is only assigned
     * near the end of the constructor, so it is null until then.
     */
    public static String[] story;

    public static String hoiFrist;
    public static String oldPlayer;
    public static String newPlayer;
    public static String register;
    public static String help;
    public static String clearData;
    public static String lienhe;
    public static String dacotaikhoan;
    public static String dagoidangky;

    public static String quenpass;
    public static String thulai;
    public static String texthelpRegister;

    public static String lostMana;
    public static String capdochuadu;
    public static String nhandc;
    public static String diemcongvao;
    public static String hoisinh;

    public static String newParty;
    public static String oso;
    public static String loimoiParty;
    public static String moikhoinhom;
    public static String giaitannhom;
    public static String roikhoinhom;
    public static String vuataonhom;
    public static String disconnect;

    public static String hoigiaodich;
    public static String hoithachdau;
    public static String huygiaodich;
    public static String khongthegiaodich;

    public static String chuyentien;
    public static String nhapsotien;
    public static String xacnhan;
    public static String giaodichthanhcong;
    public static String giatrinhapsai;
    public static String banmuongiaodich;
    public static String xincho;

    public static String setPk;
    public static String dosat;
    public static String on;
    public static String off;
    public static String hut;
    public static String voigia;
    public static String la;
    public static String tinden;
    public static String khongthecong;
    public static String changeArea;
    public static String Area;
    public static String nhapsdt;
    public static String trora;
    public static String tinnhan;
    public static String friend;
    public static String logout;

    public static String autoHP;
    public static String auto;
    public static String autoFire;
    public static String timduongtoilang;
    public static String again;
    public static String nhanNv;
    public static String traNv;
    public static String tacdunglen;
    public static String mucdohoanthanh;
    public static String khongthetraodoi;
    public static String xinchogiaodich;
    public static String xacnhangiaodich;
    public static String chuyensang;
    public static String touch;
    public static String keypad;
    public static String Ring;
    public static String menuChinh;
    public static String chucnang;
    public static String khuvuc;
    public static String chimang;
    public static String tatcasatthuong;
    public static String satthuongvatly;
    public static String satthuonglua;
    public static String satthuongdoc;
    public static String satthuongdien;
    public static String nedon;
    public static String phongthu;
    public static String hoihelp;
    public static String endHelp;
    public static String dangketnoilai;

    public static String vetruoc;
    public static String toitruoc;
    public static String listnull;

    public static String suckhoe;
    public static String yeusuckhoe;

    public static String tabhanhtrang;
    public static String tabtrangbi;
    public static String tabthongtin;
    public static String tabkynang;
    public static String tabnhiemvu;
    public static String tabhethong;
    public static String tabchucnang;
    public static String strhelp;

    public static String noichuyen;
    public static String download;
    public static String dcchimang;
    public static String dcxuyengiap;
    public static String mau;
    public static String khangtatcast;
    public static String xuyengiap;
    public static String satthuongbang;
    public static String phansatthuong;
    public static String giet;
    public static String nhat;
    public static String autoItem;
    public static String fullInven;
    public static String helpCapchar;
    public static String cauhinhthap;
    public static String naptien;
    public static String dangdungtocnay;
    public static String dasohuu;
    public static String chapnhanketban;
    public static String hang;
    public static String chuanhapsdt;
    public static String chuanhapmk;
    public static String sdtkhople;
    public static String emailkhople;
    public static String kiemtralai;
    public static String sdt;
    public static String email;
    public static String nangcapyeucau;
    public static String thongbaotuserver;
    public static String khongganmauvaophimnay;
    public static String questitem;
    public static String layra;
    public static String catvao;
    public static String nhapsoluongcanlay;
    public static String nhapsoluongcancat;
    public static String sellmore;
    public static String banhetxanh;
    public static String banhettrang;
    public static String khongconxanh;
    public static String khongcontrang;
    public static String dotrang;
    public static String doxanh;
    public static String chiphi;
    public static String nguyenlieu;
    public static String tilemayman;
    public static String hoac;
    public static String dapdo;
    public static String hoidapxuluong;
    public static String hay;
    public static String setting;
    public static String bovatphamvao;
    public static String dapbangxu;
    public static String chest;

    public static String namenaptien;
    public static String trochuyenvoi;
    public static String noEvent;
    public static String event;
    public static String loimoikb;
    public static String moivaoParty;
    public static String loimoigiaodich;
    public static String thachdau;
    public static String loimoithachdau;
    public static String autoBuff;
    public static String thongbao;
    public static String hoichoniconclan;
    public static String iconclan;
    public static String contentclan;
    public static String showAuto;
    public static String addmemclan;
    public static String moivaoclan;
    public static String loimoivaoclan;
    public static String clan;
    public static String bieutuong;
    public static String chuakhauhieu;
    public static String xinvaoclan;
    public static String xemdanhsach;
    public static String gop;
    public static String nhapsoxumuongop;
    public static String nhapsoluongmuongop;
    public static String doiSlogan;
    public static String doiNoiquy;
    public static String phonghacap;
    public static String nhapthongtindoi;
    public static String slogan;
    public static String noiquy;
    public static String thanhvien;
    public static String chucvu;
    public static String moiroiclan;
    public static String roiclan;
    public static String tabThuLinh;
    public static String tabBangHoi;
    public static String chattoanbang;
    public static String doithongbao;
    public static String bankhongconclan;
    public static String soluong;
    public static String donggopclan;
    public static String quyxu;
    public static String quyngoc;
    public static String hoibatdosat;
    public static String update;
    public static String minimap;

    public static String textkenhthegioi;
    public static String text2kenhthegioi;
    public static String kenhthegioi;
    public static String noidungnhusau;
    public static String nhapnoidung;
    public static String chatParty;

    public static String phi;
    public static String replace;
    public static String hoichuyendo;
    public static String qua;
    public static String dochuyen;
    public static String donhan;
    public static String plusnhanduoc;
    public static String boitemreplace;
    public static String nhanban;
    public static String khongconhiemvu;
    public static String timeyeucau;
    public static String taoCanh;
    public static String hoiTaoCanh;
    public static String hoinangcapCanh;
    public static String Lvsudung;
    public static String nangcap;
    public static String sudungsau;
    public static String phandon;
    public static String hoiroiClan;

    public static String updateData;
    public static String updateok;

    /**
     * The array fields below are rebuilt as new array objects on each constructor call. Code that
     * kept a reference to an earlier array keeps that old object, not the one the field now points
     * to.
     */
    public static String[] mhang;
    public static String[] mChucVuClan;
    public static String[] textCreateChar;

    public static String[] mClass;

    /**
     * Jagged two-dimensional tables whose rows can have different lengths. Check each row's length
     * before indexing into it, rather than assuming a shared width.
     */
    public static String[][] mCreateChar_HAIR;
    public static String[][] mCreateChar_EYE_FACE;

    public static String[] mKyNang;
    public static String[] mColorPk;
    public static String[] mAuto;
    public static String[] mUtien;
    public static String[] mAutoItem;
    /**
     * Rows have 5, 4 and 2 entries, so the largest valid column index is 4, 3 and 1 respectively.
     */
    public static String[][] mValueAutoItem;

    /**
     * A single-entry array, so index 0 is the only valid index.
     */
    public static String[] helpMenu;

    /**
     * Ten rows, one per step, indices 0 to 9, with lengths 5, 10, 13, 9, 10, 8, 3, 10, 11 and 8.
     * Some rows contain empty strings as well as text, for example rows 1 and 8. Adding or
     * removing a line in a row shifts the index of every later line in that row.
     */
    public static String[][] mHelp;
    /**
     * Has the same ten rows with the same length per row as mHelp, so mHelpPoint[s][i] pairs with
     * mHelp[s][i]. For example, mHelp[0][2] describes the movement keys, and mHelpPoint[0][2]
     * describes touching the arrow keys instead. In row 5, entries 1, 2 and 4 repeat the mHelp
     * text word for word. Any line added to one table needs a matching slot in the other, or the
     * positions stop lining up.
     */
    public static String[][] mHelpPoint;

    /**
     * Assigns the texts in one straight sequence with no branches and no input, so each call
     * produces identical values. Because all the targets are static, the created object itself
     * carries nothing, and only the side effect on the class fields matters.
     */
    public T() {
        // Short button and label texts come first. Values like these have no trailing punctuation,
        // while the full messages further down end with a period or a question mark.
        del="Xóa";
        username="Tài khoản";
        password="Mật khẩu";
        login="Đăng nhập";
        menu="Menu";
        select="Chọn";
        close="Đóng";
        // A complete sentence that ends with a period. It can be shown on its own, unlike the
        // fragments that other texts are joined to.
        waitLogin="Đang đăng nhập vui lòng chờ.";
        nulluserpass="Vui lòng nhập tên và mật khẩu.";
        next="Tiếp";
        server="Server";
        create="Tạo";
        // Ends with a colon and a space, so a value placed right after it, such as 12, reads as
        // "Cấp: 12". Lv has no separator, so any spacing after it has to come from the value
        // appended to it.
        level="Cấp: ";
        Lv="Lv";
        namePlayer="Tên nhân vật";
        // The length limit exists here only as words inside the message. Nothing in this class
        // ties it to a number, so changing the rule means editing this text as well.
        nameMin6char="Tên nhân vật phải dài hơn 5 ký tự.";
        back="Trở về";
        remember="Nhớ mật khẩu";
        hotKey="Phím tắt";
        congdiem="Cộng điểm";
        phim="Phím ";
        giaotiep="Giao tiếp";
        createChar="Tạo mới";
        buy="Mua";

        // Like several labels below, this one ends in ": " and works as a prefix for a number.
        diemtiemnang="Điểm tiềm năng: ";
        diemkynang="Điểm kỹ năng: ";

        nhanvat="Nhân vật: ";
        mainQuest="Nhiệm vụ chính:";
        subQuest="Nhiệm vụ phụ:";
        viewMap="Bản đồ";
        nhan="Nhận";
        tra="Hoàn thành";
        cancel="Hủy";
        quest="Nhiệm vụ";

        chat="Chat";
        noMessage="Bạn không có tin nhắn";
        delTabChat="Đóng tab này";

        read="Đọc";
        view="Xem";
        change="Thay đổi";
        equip="Trang bị";
        setPoint="Cộng điểm";
        cong="Cộng";
        danglaydulieu="Đang lấy dữ liệu";
        // These questions end with a space and no question mark. The sentence is unfinished until
        // an item or quest name is placed after it.
        hoihuyQuest="Bạn có muốn hủy nhiệm vụ ";
        hoiBuy="Bạn muốn mua ";
        pleaseWait="Vui lòng chờ.";
        leftRing="Nhẫn trái";
        rightRing="Nhẫn phải";
        hoiDelItem="Bạn muốn bỏ ";
        nhapsoluongcanmua="Nhập số lượng cần mua:";
        khongcovatphanphuhop="hành trang không có vật phẩm phù hợp.";
        // Built to be combined with other pieces. For example, nhapsodiem + "Sức Mạnh" +
        // nhohonhoacbang + "5" reads "Nhập vào số điểm bạn muốn cộng vào Sức Mạnh (nhỏ hơn hoặc
        // bằng 5". The parenthesis opened by nhohonhoacbang is not closed by any of these strings.
        cong1diem="Bạn muốn công 1 điểm vào ";
        nhapsodiem="Nhập vào số điểm bạn muốn cộng vào ";
        nhohonhoacbang=" (nhỏ hơn hoặc bằng ";
        cong1kynang="Bạn muốn công 1 diểm vào kỹ năng ";
        setKey="Gán phím";
        nhatdcvatpham="Nhặt được vật phẩm";
        farfocus="Mục tiêu ở quá xa";
        party="Đội nhóm";
        noParty="Bạn không có nhóm.";
        invite="Mời thêm";
        mainLeave="Yêu cầu rời đội";
        leave="rời đội";
        mainCancle="Giải tán đội";
        addFriend="Kết bạn";
        nullParty="Không có đội ở gần";
        gianhap="Gia nhập";
        lapnhom="Tạo nhóm";
        khacclass="Bạn không thể dùng đồ của trường phái khác.";
        listParty="Danh sách nhóm";
        buySell="Giao dịch";
        khoa="Khóa";
        // The maximum of 9 items per trade is written only inside this text.
        fullBuySell="Mỗi lần giao dịch tối đa 9 vật phẩm.";
        kynangchuass="Kỹ năng chưa sẵn sàng";
        price="Giá";
        deleteFriend="Bạn muốn xóa người này ra khỏi danh sách?";
        beginChat="Trò chuyện với ";
        listFriend="Danh Sách Bạn Bè";
        nullFriend="Làm quen nhiều người hơn nào.";
        hoivaonhom="Bạn muốn vào đội ";
        hoilapnhom="Bạn muốn lập 1 đội?";
        item="Vật phẩm";
        dungitem="Bạn muốn dùng vật phẩm này?";
        use="Sử dụng";
        underlevel="Cấp độ chưa đủ.";
        chuahoc="Chưa học kỹ năng này.";
        yeucau="Yêu cầu ";
        nangluong="Hao tốn MP: ";
        delay="thời gian hồi: ";
        timebuff="thời gian hổ trợ: ";
        hieuung="hiệu ứng: ";
        timehieuung="thời gian h.ứng: ";
        tanghpdung="tăng HP nạp: ";
        tangmpdung="tăng MP nạp: ";
        phamvi="Phạm vi: ";
        phamvilan="Phạm vi lan: ";
        somuctieu="So mục tiêu: ";

        // These values start in lowercase and have no padding, unlike the capitalised labels
        // around them. That lets them sit in the middle of a sentence.
        banthan="bản thân";
        moinguoi="mọi người";
        trongdoi="đội";
        kethu="đối thủ";
        buff="Bổ trợ";
        active="Tấn công";
        passive="Bị động";
        kynang="Kỹ năng ";
        velang="Về làng";
        muonvelang="Bạn có muốn về làng hồi máu?";
        sell="Bán";
        hoisell="Bạn muốn bán ";
        LVyeucau="Lv yêu cầu: ";
        // Starts with a space and has no subject. It reads correctly only after a name, as in "An"
        // + yeucauketban, which gives "An muốn kết bạn. Bạn có đồng ý không?".
        yeucauketban=" muốn kết bạn. Bạn có đồng ý không?";
        chapnhan="Chấp nhận";
        tuchoi="Từ chối";
        myseft="Hành Trang - Nhân vật";
        info="Thông tin";
        trochuyen="Trò chuyện";
        moiParty="Mời vào nhóm";
        vucbo="Vứt bỏ";
        // Single lowercase words with no padding. They suit being placed after an amount with a
        // separating space supplied by whoever joins them.
        coin="vàng";
        gold="ngọc";

        hoithoat="Bạn muốn thoát khỏi trò chơi";
        exit="Thoát";

        dangdangnhap="Đang kết nối đến máy chủ. Vui lòng chờ.";

        // A yes/no question. The two texts right after it, oldPlayer and newPlayer, are its two
        // answers.
        hoiFrist="Bạn đã từng chơi và có tài khoản Hiệp Sĩ Online từ trước?";
        oldPlayer="Đã có";
        newPlayer="Chưa có";
        register="Đăng ký";
        help="Hỗ trợ";
        clearData="Xóa dữ liệu";
        lienhe="Bạn có muốn chuyển tới trang để lấy lại (hoặc đổi) mật khẩu.";
        dacotaikhoan="Đã có tài khoản";
        dagoidangky="Đã gởi thông tin đăng ký. Vui lòng chờ xác nhận.";

        quenpass="Quên/Đổi mật khẩu";
        thulai="Quá trình xử lý quá lâu.Bạn vui lòng thử lại.";
        texthelpRegister="Nhập số di động hoặc email và chọn 1 mật khẩu để đăng ký";

        lostMana="Không đủ năng lượng.";
        capdochuadu="Cấp độ bạn chưa đủ";
        nhandc=". Bạn sẽ nhận được:";
        diemcongvao=" điểm cộng vào ";
        hoisinh="Hồi sinh";

        newParty="Tạo đội mới";
        oso="ô số ";
        // Like yeucauketban, this begins with a space and completes a sentence that starts with
        // another player's name.
        loimoiParty=" muốn mời bạn vào nhóm. Bạn có đồng ý không?";
        moikhoinhom="Bạn đã bị mời khỏi nhóm.";
        giaitannhom="Nhóm bạn đã bị giải tán.";
        roikhoinhom="Bạn đã rời khỏi nhóm.";
        vuataonhom="Nhóm của bạn vừa được tạo thành công.";
        disconnect="Bạn bị mất kết nối với máy chủ.";

        hoigiaodich=" muốn mời bạn giao dịch. Bạn có đồng ý không?";
        // Has a leading space and also ends with a trailing space after its last word. A name
        // belongs in front of it and the stake amount after it.
        hoithachdau=" gởi cho bạn một lời mời thách đấu. Mức cược là ";
        huygiaodich="Giao dịch của bạn đã bị hủy.";
        khongthegiaodich="Bạn không thể giao dịch vật phẩm nhiệm vụ";

        chuyentien="Chuyển tiền";
        // The 10-million cap appears only as words in this prompt. The check against the player's
        // balance is reported separately through giatrinhapsai.
        nhapsotien="Nhập vào số tiền bạn muốn giao dịch (nhỏ hơn bằng 10 triệu).";
        xacnhan="Xác nhận";
        giaodichthanhcong="Giao dịch đã hoàn tất.";
        giatrinhapsai="Giá trị nhập nhiều hơn số tiền bạn đang có.";
        banmuongiaodich="Bạn đã kiểm tra kỹ và muốn giao dịch?";
        xincho="Xin chờ";

        setPk="Đeo cờ";
        dosat="đồ sát";
        on="Bật";
        off="Tắt";
        hut="né đòn";
        // Short linking words that sit between other pieces. voigia carries its own trailing
        // space, while la carries none.
        voigia="Với giá ";
        la="là";
        tinden="Tin đến";
        khongthecong="Số điểm cộng tối đa của bạn là ";
        changeArea="Chuyển khu vực";
        Area="Khu ";
        nhapsdt="Nhập số điện thoại, email";
        trora="Đóng trò chuyện";
        tinnhan="Tin nhắn";
        friend="Bạn bè";
        logout="Đăng xuất";

        // autoHP, autoFire, autoItem and showAuto all start with a space, while auto does not. The
        // leading space separates them from whatever is drawn before them.
        autoHP=" Tự bơm máu";
        auto="Tự động";
        autoFire=" Tự động đánh";
        timduongtoilang="phải mau tìm tới làng sói trắng theo lời mẹ thôi.";
        again="Thử lại";
        nhanNv="Nhận NV ";
        traNv="Trả NV ";
        tacdunglen="Tác dụng lên";
        mucdohoanthanh="Mức độ hoàn thành ";
        khongthetraodoi="Không thể trao đổi vật phẩm này";
        // Pairs with xacnhangiaodich: xinchogiaodich + "An" + xacnhangiaodich reads "xin chờ An
        // xác nhận giao dịch".
        xinchogiaodich="xin chờ ";
        xacnhangiaodich=" xác nhận giao dịch";
        // Ends with a space, so chuyensang + touch gives "Chuyển sang touch" and chuyensang +
        // keypad gives "Chuyển sang keypad".
        chuyensang="Chuyển sang ";
        keypad="keypad";
        touch="touch";
        Ring="Nhẫn";
        menuChinh="MENU";
        chucnang="Chức năng";
        khuvuc="Khu vực";
        // The stat labels from here on end in ": " so that a number can follow directly. dcchimang
        // and dcxuyengiap further down name the same stats in lowercase with no colon.
        chimang="Chí mạng: ";
        tatcasatthuong="Tất cả sát thương: ";
        satthuongvatly="Sát thương vật lý: ";
        satthuonglua="Sát thương lửa: ";
        satthuongdoc="Sát thương độc: ";
        satthuongdien="Sát thương điện: ";
        nedon="Né đòn: ";
        phongthu="Phòng thủ: ";
        // The prompt names the buttons Tiếp and Hủy literally, which are the same words assigned
        // to next and cancel above. Renaming those buttons leaves this text out of step until it
        // is edited too.
        hoihelp="Bạn có muốn thực hiện phần hướng dẫn người chơi mới. Vui lòng chọn Tiếp nếu muốn, Hủy nếu không. Bạn cũng có thể tắt hướng dẫn bằng cách vào menu - chức năng - tắt hướng dẫn";
        endHelp="Tắt hướng dẫn";
        dangketnoilai="Đang kết nối lại. Vui lòng chờ.";

        // Prefixes that end with a space before a page number. vetruoc + 2 reads "Về trang 2", and
        // toitruoc + 3 reads "Tới trang 3".
        vetruoc="Về trang ";
        toitruoc="Tới trang ";
        listnull="Không có ai trong danh sách";

        suckhoe="Sk: ";
        yeusuckhoe="Không đủ sức khỏe";

        tabhanhtrang="Hành Trang";
        tabtrangbi="Trang Bị";
        tabthongtin="Thông Tin";
        tabkynang="Kỹ Năng";
        tabnhiemvu="Nhiệm Vụ";
        tabhethong="Thiết Lập";
        tabchucnang="Chức Năng";
        // A single string laid out as several lines using \n, with two-space indents in front of
        // each "+" item. The keys it lists, such as 2, 4, 6, 8, 5, * and 0, are also the ones the
        // keypad tutorial rows in mHelp refer to.
        strhelp="-Phím bấm\n  + Dùng các phím điều hướng hoặc 2,4,6,8 để di chuyển.\n  + Phím 5 (hoặc phím giữa),1,3,7,9 để sử dụng các tuyệt chiêu và bơm máu, năng lượng.\n  + Phím * để bật khung chat, phím 0 để chuyển tab dùng tuyệt chiêu.\n-NPC\n  +Lisa và Emma: Bán máu, năng lượng và phục hồi thể lực.\n  +Doubar và Alisama: Bán các trang bị như áo, quần, gang tay ...\n  +Aman và Amin: rương đồ của bạn sẽ rất an toàn khi có họ.\n  +Hammer và Black eye: Bán vũ khí.\n  +Đá dịch chuyển: giúp bạn đi lại giữa các khu vực với nhau.\n  +Zulu: thầy phù thủy giúp bạn thay đổi kiểu tóc.\n  +Pháp sư: là người bán nguyên liệu cũng như giúp bạn cường hóa trang bị.\n  +Zoro và Benjamin: sẽ giúp bạn tạo Bang hội, và các vật phẩm Bang cũng được bán từ họ.\n  +Phó thống lĩnh: là người đưa bạn đến các Phó bảng.";

        noichuyen="Nói chuyện";
        download="Tải";
        dcchimang="chí mạng";
        dcxuyengiap="xuyên giáp";
        mau="Máu: ";
        khangtatcast="Kháng tất cả sát thương: ";
        xuyengiap="Xuyên giáp: ";
        // replaces the MP cost label set above
        nangluong="Năng lượng: ";
        satthuongbang="Sát thương băng: ";
        phansatthuong="Phản sát thương: ";
        giet="Diệt ";
        nhat="Nhặt ";
        autoItem=" Tự nhặt đồ";
        fullInven="Hành trang đầy";
        helpCapchar="Hãy bấm đúng các ký tự gợi ý để tiêu diệt con ma!";
        // Starts with a space, in the same way as the auto option texts above.
        cauhinhthap=" cấu hình thấp";
        naptien="Nạp";
        dangdungtocnay="Bạn đang sử dụng bộ tóc này.";
        dasohuu="Đã sở hữu";
        chapnhanketban=" đã chấp nhận lời mời kết bạn.";
        hang="Hạng";
        chuanhapsdt="Bạn chưa nhập email hoặc số di động.";
        chuanhapmk="Bạn chưa nhập mật khẩu";
        // The sample formats are part of the message itself. If the accepted phone or email
        // pattern changes, these examples have to change with it.
        sdtkhople="Số di động không hợp lệ. Xin nhập theo mẫu 0912345678 hoặc 84918765432";
        emailkhople="Email không hợp lệ. Xin nhập theo mẫu tencuaban@yahoo.com hoặc tencuaban@gmail.com";
        kiemtralai="Xin kiểm tra chính xác để có thể lấy lại được tài khoản trong trường hợp quên mật khẩu.";
        sdt="Số di động: ";
        email="Địa chỉ mail: ";
        nangcapyeucau="Nâng cấp cần: Lv ";
        thongbaotuserver="Thông báo từ server";
        khongganmauvaophimnay="Vật phầm không thể gán vào phím này.";
        questitem="Vật phẩm nhiệm vụ";
        layra="Lấy ra";
        catvao="Cất vào";
        nhapsoluongcanlay="Nhập số lượng cần lấy ra:";
        nhapsoluongcancat="Nhập số lượng cần cất vào:";
        sellmore="Bán nhiều";
        // Works together with khongconxanh/khongcontrang and doxanh/dotrang. The latter two begin
        // with a space and end with a period, so "3" + doxanh reads "3 đồ xanh.".
        banhetxanh="Bán hết đồ xanh +0";
        banhettrang="Bán hết đồ trắng +0";
        khongconxanh="Không còn món đồ xanh nào trong hành trang.";
        khongcontrang="Không còn món đồ trắng nào trong hành trang.";
        dotrang=" đồ trắng.";
        doxanh=" đồ xanh.";
        chiphi="Chi phí:";
        nguyenlieu="Nguyên liệu:";
        tilemayman="Tỉ lệ may mắn:";
        // hoac and hay are padded on both sides to act as joiners, so "A" + hoac + "B" reads "A
        // hoặc B".
        hoac=" hoặc ";
        dapdo="Cường hóa";
        // hoidapxuluong and dapbangxu both end with a space, leaving the rest of the question to
        // be appended.
        hoidapxuluong="Mi muốn cường hóa trang bị bằng ";
        hay=" hay ";
        setting="Cài đặt";
        bovatphamvao="Hãy bỏ trang bị muốn cường hóa vào, ta sẽ giúp mi.";
        dapbangxu="Mi muốn cường hóa trang bị này với ";
        chest="Rương đồ";

        // A longer title distinct from naptien, which holds only the single word "Nạp".
        namenaptien="Nạp tiền";
        trochuyenvoi="Trò chuyện với ";
        noEvent="Danh sách rỗng";
        event="Sự kiện";
        loimoikb="Yêu cầu kết bạn.";
        moivaoParty="Mời bạn vào nhóm.";
        loimoigiaodich="Mời bạn giao dịch.";
        thachdau="Thách đấu";
        loimoithachdau="Lời mời thách đấu.";
        autoBuff="Tự động Buff";
        thongbao="Thông báo";
        hoichoniconclan="Bạn muốn chọn biểu tượng này cho clan của mình?";
        iconclan="Biểu tượng Clan";
        contentclan="Biểu tượng đặt trưng cho bang hội.";
        showAuto=" hiện thông tin";
        addmemclan="Mời vào Bang";
        // Begins with a space, so it reads correctly only after an inviter's name.
        moivaoclan=" muốn mời bạn gia nhập Bang.";
        loimoivaoclan="Lời mời vào Bang.";
        clan="Bang hội";
        bieutuong="Biểu tượng: ";
        chuakhauhieu="chưa có khẩu hiệu.";
        xinvaoclan="Xin vào Hội";
        xemdanhsach="Danh sách thành viên";
        gop="Góp ";
        // Two prompts of the same shape that differ only in the currency word. It is "vàng" here
        // and "ngọc" in the next one, matching coin and gold.
        nhapsoxumuongop="Nhập số vàng bạn muốn góp vào Bang hội.";
        nhapsoluongmuongop="Nhập số ngọc bạn muốn góp vào Bang hội.";
        doiSlogan="Thay đổi khẩu hiệu";
        doiNoiquy="Thay đổi nội quy";
        phonghacap="Phong/Hạ cấp";
        nhapthongtindoi="Vui lòng nhập thông tin bạn muốn thay đổi.";
        slogan="Khẩu hiệu";
        noiquy="Nội quy";
        thanhvien="Thành viên";
        chucvu="Chức vụ: ";
        moiroiclan="Yêu cầu rời Bang";
        roiclan="Rời Bang";
        tabThuLinh="Thủ lĩnh";
        tabBangHoi="Bang Hội";
        chattoanbang="Chat Bang";
        doithongbao="Thay đổi thông báo";
        bankhongconclan="Bạn không còn trong Bang.";
        soluong="Số lượng: ";
        donggopclan="Đóng góp Bang";
        quyxu="Quỹ xu: ";
        quyngoc="Quỹ ngọc: ";
        hoibatdosat="Bạn muốn bật chế độ đồ sát?";
        update="Cập nhật";
        minimap="Bản đồ nhỏ";

        textkenhthegioi="Chat kênh Thế giới";
        // A prefix that ends with "- " and a space, so sender text or message text can follow it
        // directly.
        text2kenhthegioi="Kênh TG - ";
        // The first half of a question. Placing a value between it and noidungnhusau gives "Bạn có
        // muốn chat kênh thế giới " + X + " với nội dung như sau:".
        kenhthegioi="Bạn có muốn chat kênh thế giới ";
        noidungnhusau=" với nội dung như sau:";
        nhapnoidung="Nhập nội dung";
        chatParty="Chat đội nhóm";

        phi="Phí";
        replace="Chuyển hóa";
        // Combines with qua: hoichuyendo + "A" + qua + "B" reads "Mi có muốn chuyển cấp cường hóa
        // từ A qua B".
        hoichuyendo="Mi có muốn chuyển cấp cường hóa từ ";
        qua=" qua ";
        dochuyen="Đồ chuyển: ";
        donhan="Đồ nhận: ";
        plusnhanduoc="Kết quả chuyển hóa:";
        boitemreplace="Hãy bỏ 2 vật phẩm muốn hoán đổi cường hóa vào. Phần còn lại cứ để ta.";
        nhanban="nhân bản";
        khongconhiemvu="Không có nhiệm vụ";
        timeyeucau="Thời gian ncấp: ";
        taoCanh="Tạo cánh";
        // Only an opening phrase ending in a space. The action word, for example nangcap, has to
        // follow it.
        hoiTaoCanh="Ngươi có muốn ";
        Lvsudung="cấp độ yêu cầu ";
        nangcap="nâng cấp";
        sudungsau="Sử dụng sau ";
        phandon="Phản đòn";
        hoiroiClan="Bạn muốn rời khỏi Bang hội?";

        // A pair of texts for the start and the end of a data refresh.
        updateData="Đang cập nhật dữ liệu, vui lòng chờ!";
        updateok="Dữ liệu mới đã được cập nhật.";

        // Four ordinal ranks, indices 0 to 3.
        mhang=new String[]{"Nhất","Nhì","Ba","Tư"};
        // Seven clan positions, indices 0 to 6, ordered from the leader at index 0 down to a new
        // member at index 5. Index 6 is a status text rather than a rank.
        mChucVuClan=new String[]{"Thủ Lĩnh","Phó Chỉ Huy","Đại Hiệp Sĩ","Hiệp Sĩ Cao Quý","Hiệp Sĩ Danh Dự","Thành Viên Mới","Đã rời khỏi Bang"};
        mChucVuClan=new String[]{"Thủ Lĩnh","Phó Chỉ Huy","Đại Hiệp Sĩ","Hiệp Sĩ Cao Quý","Hiệp Sĩ Danh Dự","Thành Viên Mới","Đã rời khỏi Bang"};
        // Two paragraphs, indices 0 and 1, kept as separate entries rather than one string with a
        // line break.
        story=new String[]{
            "Hơn 500 năm trước khi chiến tranh giữa hai vương quốc Thượng giới và Hạ giới nổ ra, dân chúng không có được một ngày bình yên. Họ luôn phải sống trong tâm trạng lo lắng không chỉ bởi cuộc chiến mà còn những câu chuyện về sự xuất hiện của rất nhiều quái vật sống dậy từ cõi chết.",
            "Chính vì thế những Hiệp Sĩ của tự do xuất hiện với sứ mệnh làm thay đổi cả thế giới, thời đại của những Hiệp Sĩ bắt đầu."};
        // Four option headings, indices 0 to 3. Index 1 names the hair option, whose choices are
        // in mCreateChar_HAIR.
        textCreateChar=new String[]{"Trường phái","Tóc","Mắt","Đầu"};

        // Four entries, indices 0 to 3. nameClass, declared separately, has three entries with
        // different words, so the two arrays cannot be indexed interchangeably.
        mClass=new String[]{"Chiến Binh","Sát thủ","Pháp Sư","Xạ Thủ"};

        // Two rows with two entries each, so every index pair from [0][0] to [1][1] is valid.
        mCreateChar_HAIR=new String[][]{{"Rơm","Bụi"},{"Dài","Ngắn"}};
        // Row 0 has four entries, in which the first two repeat as the last two. Row 1 has only
        // two entries, so index 2 or 3 is valid in row 0 but not in row 1.
        mCreateChar_EYE_FACE=new String[][]{{"Đen","Xanh","Đen","Xanh"},{"Tròn","Yêu tinh"}};

        // Four attribute names. The tutorial text mHelp[7][1] lists the same four attributes.
        mKyNang=new String[]{"Sức Mạnh", "Khéo Léo", "Thể Lực", "Tinh Thần"};
        // Ten entries. Index 0 is the option that removes the flag, and indices 1 to 9 are colour
        // names.
        mColorPk=new String[]{"Tháo cờ", "Đỏ", "Xanh lá", "Xanh dương", "Vàng", "Tím", "Cam", "Hồng", "Xanh da trời", "Đen"};
        // Two prefixes that end with a space before a threshold value. Index 0 mentions HP and
        // index 1 mentions MP.
        mAuto=new String[]{"Sử dụng HP khi còn dưới ","Sử dụng MP khi còn dưới "};
        // Two opposite orderings. Index 0 is small to large and index 1 is large to small.
        mUtien=new String[]{"Ưu tiên: < nhỏ đến lớn >","Ưu tiên: < lớn đến nhỏ >"};
        // Three labels ending in ": ", in the same order as the three rows of mValueAutoItem: item
        // picking, HP/MP picking, and gold.
        mAutoItem=new String[]{"Vật phẩm: ","MP,HP: ","Vàng: "};
        // Every row ends with the same entry, "không nhặt", at index 4, 3 and 1 respectively. Rows
        // 0 and 1 also start with the same entry, "nhặt tất cả".
        mValueAutoItem=new String[][]{{"nhặt tất cả","nhặt từ đồ xanh","nhặt từ đồ vàng","nhặt từ đồ tím","không nhặt"},{"nhặt tất cả","chỉ nhặt HP","chỉ nhặt MP","không nhặt"},{"nhặt","không nhặt"}};

        // The last plain assignment before the tutorial tables. Those tables are built as the
        // final step of the constructor, so every other field already holds its text by the time
        // they are filled.
        helpMenu=new String[]{"chọn vào đây"};

        // tutorial texts for key controls, one array per tutorial step
        mHelp=new String[][]{
            {
                "Chào mừng bạn đến với thế giới của các hiệp sĩ",
                "Sau đây là phần hướng dẫn người chơi mới",
                "Dùng phím 2 để đi lên, 8 đi xuống, 4 khi qua trái và 6 nếu muốn sang phải.",
                "Bạn cũng có thể sử dụng các phím điều hướng để di chuyển theo ý mình",
                "Giờ bạn hãy di chuyển đến vị trí màu vàng trên màn hình"
            },
            {
                "Rất tốt,tiếp theo bạn hãy dùng phím 5 hoặc phím chọn để đánh 1 con quái.",
                "Dấu mũi tên phía trên chính là dấu hiệu nhận biết bạn đang nhắm tới con quái đó",
                "",
                "Giết 1 con quái cũng dễ thôi đúng không nào. Khi đánh vào những con quái bạn sẽ nhận được một lượng điểm kinh nghiệm.",
                "Ngoài ra còn có thể nhặt được vật phẩm nữa. Giờ hãy thử đánh vài con quái để kiểm chứng nhé.",
                "",
                "Vật phẩm bạn nhặt được sẽ cất vào trong hành trang",
                "Hãy vào hành trang xem ta có gì trong đấy nào",
                "Để vào đó bạn hãy nhấn phím chọn trái",
                "Nhấn chọn trái để vào hành trang."
            },
            {
                "Đây là hành trang nơi cất giữ mọi thứ cho bạn",
                "Hiện thời bạn đang có một vài bình máu, năng lượng và cả 1 đôi giày.",
                "Hãy thử sử dụng bình máu bằng cách di chuyển khung chọn màu trắng đến bình máu",
                "Bấm phím chọn trái và chọn mục sử dụng",
                "Nhấn phím chọn và chọn sử dụng",
                "Rất tốt, ngoài ra bạn còn có thể dùng các bình máu và năng lượng bằng một cách nữa",
                "Đó là gắn chúng vào phím tắt để có thể thao tác nhanh",
                "Hãy lại di chuyển khung chọn tới bình máu 1 lần nữa và nhấn chọn.",
                "Lần này thì hãy chọn gán phím và chọn 1 phím mà bạn thấy là thuận tay nhất nha.",
                "Nhấn phím chọn và chọn mục gán phím",
                "Nhấn phím chọn và chọn mục gán phím",
                "Việc sử dụng năng lượng cũng tương tự như thế.",
                "Bạn hãy thử dùng và gắn phím khi cần thiết nha."
            },
            {
                "Trong hành trang của bạn còn có thêm 1 đôi giày",
                "Ngoài tác dụng làm đẹp thì đôi giày này còn giúp bạn mạnh mẽ hơn đấy",
                "Việc mang nó cũng tương tự như là sử dụng máu",
                "Giờ bạn thử đeo nó vào nha",
                "Nhấn phím chọn rồi chọn mục sử dụng",
                "Cũng đơn giản thôi phải không nào.",
                "Bất cứ vật phẩm nào bạn mặc trên người sẽ xuất hiện trong Trang bị",
                "Và đây chính là Trang bị của bạn hãy chọn vào để xem ta có gì nào ",
                "Di chuyển khung chọn tới đây"
            },
            {
                "Đây chính là phần Trang bị giúp cho bạn biết được mình đang có những gì trên người",
                "Phần bên trái hiển thị nhân vật và thông tin sức khỏe,điểm pk của bạn",
                "Bên phải là thông tin về sát thương, phòng thủ và % kháng bạn đang có",
                "Còn dưới này là chính là các vật phẩm bạn đang có trên người",
                "Khi bạn có một món đồ trong Hành trang và muốn mặc vào người",
                "Bạn cũng có thể vào đây chọn đúng vị trí tương ứng và chọn thay đổi",
                "Ngoài ra nó còn giúp bạn so sánh khi có nhiều món đồ cùng loại nữa",
                "Hãy thử chức năng này khi bạn nhặt dc 1 vài món đồ nào đó",
                "Giờ hãy trở ra để tiếp tục cuộc phiêu lưu thôi",
                "Nhấn phím chọn phải để thoát ra"
            },
            {
                "",
                "Đây là bản đồ nhỏ giúp bạn có 1 góc nhìn lớn hơn về khu vực đang đứng",
                "Hãy chú ý đến điểm chớp màu vàng trên bản đồ đó chính là nơi bạn cần đến",
                "Phần thông tin về máu, năng lượng, cấp độ của bạn là đây.",
                "Khi bạn chọn đến 1 mục tiêu nào đó thì thông tin mục tiêu sẻ hiện ở đây.",
                "Nếu muốn thay đổi mục tiêu bạn chỉ cần nhấn phím chọn phải.",
                "Bạn có đến 2 thanh kỹ năng hãy dùng phím 0 thay đổi",
                "Phím * dùng để chat và phím # sẽ giúp bạn mở phần sự kiện của mình."
            },
            {
                "Bạn vừa lên được 1 cấp, và sẽ có rất nhiều điều hay ho khi lên cấp mà bạn cần phải biết",
                "Giờ thì hãy vào Hành Trang - Nhân vật xem nào.",
                "Nhấn chọn trái để vào hành trang"
            },
            {
                "Đây là phần Thông tin nơi cung cấp cho bạn mọi thứ về chỉ số của bản thân",
                "Đây là 4 mục Sức mạnh, Khéo léo, Thể lực, Tin thần.",
                "Mỗi lần lên cấp thì mổi mục sẽ được cộng thêm 1 điểm",
                "Ngoài ra bạn sẽ có 5 điểm để cộng thêm vào, và cộng vào đâu, đúng hay sai do chính bạn quyết định.",
                "Phần bên dưới chính là toàn bộ thông tin về chỉ số của bạn",
                "Giờ ta hãy thử cộng vào Sức Khỏe vài điểm để thấy sự thay đổi.",
                "Di chuyển tới đây và nhấn chọn",
                "Rất tốt, chỉ số của bạn đã tăng lên 1 ít rồi.",
                "Khi lên cấp thì kỹ năng của bạn cũng được nâng cao, hãy vào xem thử nào.",
                "Di chuyển khung chọn tới đây"
            },
            {
                "Đây là phần Kỹ Năng, nơi cho bạn biết tất cả các tuyệt chiêu mình có thể học.",
                "Các dãy bên trái là kỹ năng Vật lý",
                "Khi muốn biết thông tin về kỹ năng đó bạn chỉ cần chọn vào nó.",
                "Bên phải là các kỹ năng ma thuật.",
                "Mỗi khi lên 1 cấp bạn sẽ có 1 điểm kỹ năng để cộng vào",
                "Và cũng như điểm tiềm năng cộng vào đâu đó là tùy quyết định của bạn.",
                "Giờ hãy cộng vào 1 kỹ năng, nhớ xem kỹ thông tin xem bạn thích hợp với cái nào hơn nha.",
                "Chọn vào 1 kỹ năng rồi nhấn cộng điểm",
                "Được rồi,và cũng như bình máu bạn có thể gán vào phím để sử dụng nhanh.",
                "Hãy gán vào 1 phím nào đó rồi ra ngoài kiểm tra sức mạnh của nó xem sao.",
                ""
            },
            {
                "Bạn vừa nhận một nhiệm vụ mới,hãy vào Hành Trang - Nhân vật để xem lại thông tin nhiệm vụ đó nào.",
                "Di chuyển khung chọn tới đây",
                "Đây chính là mục nhiệm vụ giúp bạn quản lý thông tin nhiệm vụ của mình",
                "Thẻ bên trái là tổng hợp tất cả nhiệm vụ bạn đang làm.",
                "Thẻ bên phải là các nhiệm vụ đã xong và có thể trả.",
                "Khi muốn biết thêm thông tin về nhiệm vụ nào đó chỉ cần bạn di chuyển mục chọn tới đó, rồi nhấn xem.",
                "Bạn cũng có thể xem phần bản đồ lớn để biết rõ hơn về vị trí hiện tại cũng như nới cần phải đến.",
                ""
            }
        };
        // touch-screen variants of the tutorial texts
        mHelpPoint=new String[][]{
            {
                "","","Chạm vào các phím mũi tên để di chuyển",
                "Bạn cũng có thể chạm vào các vùng trống trên màn hình nếu muốn di chuyển đến đó khi kich hoạt chức năng Touch",""
            },
            {
                "Rất tốt,tiếp theo bạn hãy chạm vào đây để đánh 1 con quái.",
                "","","","","","","",
                "Để vào đó bạn hãy nhấn vào Menu hoặc vào khung thông tin phía trên.",
                "Chạm vào đây để vào hành trang."
            },
            {
                "","",
                "Hãy thử sử dụng bình máu bằng cách chạm vào bình máu",
                "Chạm 1 lần nữa để bất menu và chọn mục sử dụng",
                "Chạm vào đây và chọn sử dụng","","",
                "Hãy lại Chọn bình máu 1 lần nữa","",
                "Chạm vào đây và chọn mục gán phím",
                "Chạm vào đây và chọn mục gán phím","",""
            },
            {
                "","","","",
                "Chạm vào đây và chọn sử dụng","","","",
                "Chạm vào đây để mở Trang Bị"
            },
            {
                "","","","","","","","","",
                "Chạm vào đây để trở lại"
            },
            {
                "",
                "Đây là bản đồ nhỏ giúp bạn có 1 góc nhìn lớn hơn về khu vực đang đứng",
                "Hãy chú ý đến điểm chớp màu vàng trên bản đồ đó chính là nơi bạn cần đến","",
                "Khi bạn chọn đến 1 mục tiêu nào đó thì thông tin mục tiêu sẻ hiện ở đây.",
                "Nếu muốn thay đổi mục tiêu bạn chỉ cần chạm vào đây.",
                "Bạn có đến 2 thanh kỹ năng hãy chạm vào đây để thay đổi",
                "Khi cần giao tiếp những người đứng gần thì hãy chạm vào đây để chat nha."
            },
            {
                "",
                "","Chạm vào đây và chọn Hành trang-Nhân vật"
            },
            {
                "","","","","","",
                "Chạm vào đây để cộng điểm.","","","Chạm vào đây để mở Kỹ Năng"
            },
            {
                "","","","","","","",
                "Chọn vào 1 kỹ năng rồi nhấn cộng điểm",
                "","",""
            },
            {
                "",
                "Chạm vào đây để mở Nhiệm Vụ","","","",
                "Khi muốn biết thêm thông tin về nhiệm vụ nào đó bạn chỉ cần chạm vào nó.","",""
            }
        };
    }
}
