/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package com.xiaomi.gamecenter.channel.st.qw;

/** A file that is not the ZIP or APK layout the reader expects. */
public class ZipFormatException extends Exception {
    public ZipFormatException(String message) {
        super(message);
    }
}
