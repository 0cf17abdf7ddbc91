/*
 * Session contract: set a handler, connect by URI, send messages, close.
 */
package network;

public interface ISesion {
    void setHandler(IMessageHandler messageHandler);
    void connect(String uri) ;
    boolean isConnected();
    void sendMessage(Message message);
    void close();
}
