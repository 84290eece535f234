/*
 * Lazily created singleton guarded by double-checked locking on the volatile instance; handle
 * casts each message to NameValueMessage, so any other Message type throws ClassCastException.
 */
package app.core.feature.instance;

import app.core.lib.bus.api.dispatch.model.Message;

public class MessageHandler {
    public static volatile MessageHandler instance;
    public MessageHandler(){
    }
    public static MessageHandler getInstance(){
        if (instance == null){
            synchronized (MessageHandler.class){
                if (instance == null){
                    instance = new MessageHandler();
                }
            }
        }
        return instance;
    }
    public void handle(Message message){
        NameValueMessage nameValue = (NameValueMessage) message;
    }
}
