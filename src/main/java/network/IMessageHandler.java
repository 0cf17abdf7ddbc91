package network;

/**
 * Receives what a session reads from the server. The calls come from the session's own threads.
 */
public interface IMessageHandler {

	/**
	 * One whole message as it arrived.
	 */
	void onMessage(Message message);

	void onConnectOK();

	/**
	 * The connection could not be opened.
	 */
	void onConnectionFail();

	/**
	 * An open connection was lost (not closed by the client itself).
	 */
	void onDisconnected();
}
