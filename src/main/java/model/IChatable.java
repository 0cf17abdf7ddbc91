package model;

/**
 *
 * @Description<br>
 * Interface có phương thức nhận tin khi chat; khi huỷ chat thì phương thức
 * onCancelChat() sẽ được gọi.
 */
public interface IChatable {

    /**
     * Receives the text entered locally along with the to value.
     */
    public void onChatFromMe(String text, String to);
    public void onCancelChat();
}
