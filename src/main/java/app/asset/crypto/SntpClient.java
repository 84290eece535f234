/*
 * Queries an NTP server once over UDP and keeps the result. queryServer sends a 48-byte client
 * packet to port 123 carrying the local send time, then receives the reply into the same buffer
 * and checks it with assertValid. It then derives the round-trip delay and the clock offset and
 * stores them in the public fields. readTimestamp, readInt and writeTimestamp convert between Unix
 * milliseconds and the packet's 64-bit big-endian timestamps. The fields change only on a
 * successful query.
 */
package app.asset.crypto;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import app.strings.StringCipher;
import app.strings.StringVault;

public class SntpClient {
    /**
     * SystemClock.elapsedRealtime at the last good reply, pairing the corrected time in
     * syncedTimeMillis with a clock the user cannot set.
     */
    public long elapsedAtSync;
    /**
     * Server time minus local wall-clock time in ms; positive when the local clock is behind.
     */
    public long clockOffsetMillis;
    public long syncedTimeMillis;

    public long getElapsedAtSync() {
        return elapsedAtSync;
    }
    
    public long getSyncedTimeMillis() {
        return syncedTimeMillis;
    }

    public long getClockOffsetMillis() {
        return clockOffsetMillis;
    }

    /**
     * timeout is the receive timeout in ms. Returns true and updates all three fields only after a
     * validated reply, false otherwise.
     */
    public boolean queryServer(String ntpHost, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(ntpHost);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);

            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);
            // 0x1B sets leap indicator 0, version 3 and mode 3, the client mode.
            buffer[0] = 0x1B;  // client request

            long originTime = System.currentTimeMillis();
            long originTimeElapsed = SystemClock.elapsedRealtime();
            // The send time goes into the transmit field at byte 40. The server echoes it back as
            // the originate timestamp at byte 24, which the offset formula reads.
            writeTimestamp(buffer, 40, originTime);

            socket.send(request);

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            // The reply overwrites the request in the shared buffer. This blocks until a datagram
            // arrives; a timeout throws and is caught below.
            socket.receive(response);

            long responseTimeElapsed = SystemClock.elapsedRealtime();

            long duration = responseTimeElapsed - originTimeElapsed;
            // Arrival time is the send time plus the monotonic round trip, so a wall-clock change
            // in between does not distort it.
            long destinationTime = originTime + duration;

            byte leapIndicator = (byte) ((buffer[0] >> 6) & 0x3);
            byte mode = (byte) (buffer[0] & 0x7);
            int stratum = (buffer[1] & 0xff);
            long originTimeFromServer = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);

            assertValid(leapIndicator, mode, stratum, transmitTime);

            // Round trip minus server processing. Example: send 1000, server receive 1600, server
            // transmit 1602, arrival 1100 gives 100 − 2 = 98 ms.
            long delay = duration - (transmitTime - receiveTime);
            // Same numbers: ((1600 − 1000) + (1602 − 1100)) / 2 = (600 + 502) / 2 = 551 ms, with
            // integer division.
            long offset = ((receiveTime - originTimeFromServer) + (transmitTime - destinationTime)) / 2;
            Logger.info(TimeSync.TAG, StringVault.decode(new byte[]{}, 38) + address.toString()
                    + StringCipher.decode(new byte[]{}, 243) + delay);
            Logger.info(TimeSync.TAG, StringVault.decode(new byte[]{}, 128) + delay
                    + StringCipher.decode(new byte[]{}, 28)
                    + StringCipher.decode(new byte[]{}, 111) + offset
                    + StringVault.decode(new byte[]{}, 215));

            clockOffsetMillis = offset;
            syncedTimeMillis = destinationTime + offset;
            elapsedAtSync = responseTimeElapsed;
            return true;

        } catch (Exception e) {
            // An unknown host, a timeout or an invalid reply all end here. Each is logged with the
            // host and the message, and the fields keep their earlier values.
            Logger.info(TimeSync.TAG, StringVault.decode(new byte[]{}, 184) + ntpHost
                    + StringCipher.decode(new byte[]{}, 149) + e.getMessage());
            return false;

        } finally {
            if (null != socket) {
                socket.close();
            }
        }
    }

    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readInt(buffer, offset);
        long fraction = readInt(buffer, offset + 4);
        if (seconds==0 && fraction==0) {
            return 0;
        }
        // All-zero means unset and stays 0. NTP seconds count from 1900, hence the shift by
        // 2208988800 to the 1970 epoch. The fraction is in units of 2^-32 s, so 0x80000000 gives
        // 500 ms.
        return (seconds - 2208988800L) * 1000 + ((fraction * 1000L) / 0x100000000L);
    }

    public final long readInt(byte[] buffer, int offset) {
        int[] bytes = new int[]{
                buffer[offset],
                buffer[offset + 1],
                buffer[offset + 2],
                buffer[offset + 3]
        };
        // Bytes are signed, so each negative one is restored to its unsigned value: 0xFF reads as
        // -1, and (-1 & 0x7f) + 128 = 255. The result lies in 0 to 2^32 − 1.
        if ((bytes[0] & 0x80) == 0x80) {
            bytes[0] = (bytes[0] & 0x7f) + 128;
        }
        if ((bytes[1] & 0x80) == 0x80) {
            bytes[1] = (bytes[1] & 0x7f) + 128;
        }
        if ((bytes[2] & 0x80) == 0x80) {
            bytes[2] = (bytes[2] & 0x7f) + 128;
        }
        if ((bytes[3] & 0x80) == 0x80) {
            bytes[3] = (bytes[3] & 0x7f) + 128;
        }
        return (
                ((long)bytes[0] << 24) +
                ((long)bytes[1] << 16) +
                ((long)bytes[2] << 8 ) +
                ((long)bytes[3]      )
        );
    }

    public final void writeTimestamp(byte[] buffer, int offset, long time) {
        if (time==0){
            // Eight zero bytes, the unset timestamp that readTimestamp maps back to 0.
            Arrays.fill(buffer,offset,offset+8,(byte)0x0);
            return;
        }
        long seconds = time/1000;
        long milliseconds = time-seconds*1000;
        seconds += 2208988800L ;

        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds >> 0);

        // Example: 1500 ms splits into 1 s and 500 ms, and 500 × 2^32 / 1000 = 0x80000000. Only
        // the top three bytes of the fraction are written from it.
        long fraction = milliseconds * 0x100000000L / 1000;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8) ;

        // The lowest fraction byte is filled with random noise.
        buffer[offset++] = (byte) (Math.random()*255.0);
    }

    /**
     * Do some basic sanity checks.
     *
     * @throws InvalidServerReplyException if we suspect the response is invalid
     */
    public static void assertValid(byte leapIndicator, byte mode, int stratum, long transmitTime) throws InvalidServerReplyException {
        // Leap indicator 3 marks an unsynchronized server. Only modes 4 (server) and 5 (broadcast)
        // count as replies. Stratum must be 1 to 15, and a zero transmit time leaves nothing to
        // compute the offset from.
        if (leapIndicator == 3) throw new InvalidServerReplyException(StringCipher.decode(new byte[]{}, 218));
        if (!(mode == 4 || mode == 5)) throw new InvalidServerReplyException(StringCipher.decode(new byte[]{}, 3) + mode);
        if (stratum == 0 || stratum > 15) throw new InvalidServerReplyException(StringVault.decode(new byte[]{}, 84) + stratum);
        if (transmitTime == 0) throw new InvalidServerReplyException(StringCipher.decode(new byte[]{}, 195));
    }

    public static class InvalidServerReplyException extends Exception {
        public InvalidServerReplyException(String message) {
            super(message);
        }
    }
}
