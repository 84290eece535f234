package app.core.feature.instance;

import app.core.lib.bus.api.dispatch.model.Message;

public class StringDecoder2 {
    public static volatile StringDecoder2 instance;
    public StringDecoder2(){
    }
    public static StringDecoder2 getInstance(){
        if (instance == null){
            synchronized (StringDecoder2.class){
                if (instance == null){
                    instance = new StringDecoder2();
                }
            }
        }
        return instance;
    }
    public void handle(Message adEvent){
        StringDecoder RawSettings = (StringDecoder) adEvent;
    }
}
