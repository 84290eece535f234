// Stand-in for a hidden-string decoder: decodes nothing, returns a marker of its class name and key.
package u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070;

public final class u8975u8975u8070u6b1au8070 {
    public static String 襵襵聰欚聰(byte[] data, int key) {
        // Data is ignored, so only the key and this class's name shape the returned text.
        return "u8975u8975u8070u6b1au8070#" + key;
    }
}
