package app.config.util;

import app.support.common.util.support.TextCodec;

public class StringDecoder2 {

    public static String decode(String str) {
        return TextCodec.decode(str);
    }
}
