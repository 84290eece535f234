/*
 * Holds a nine-byte constant array; the private constructor keeps the class from being
 * instantiated.
 */
package com.xiaomi.gamecenter.channel.signing;

/** The bytes that end a channel tail in the ZIP comment. */
final class ChannelMagic {
    static final byte[] MAGIC = {'M', 'I', 'C', 'H', 'A', 'N', 'N', 'E', 'L'};

    private ChannelMagic() {
    }
}
