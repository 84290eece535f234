/*
 * Runs the time sources against a loopback SNTP responder, and the launch clock against itself. A
 * test that needs answers calls answer before it queries. The responder thread replies to exactly
 * as many requests as it was given (mode, stratum) pairs, always with a clock one hour ahead, and
 * then stops, so any further query times out. The shared server socket is opened before every test
 * and closed after it.
 */
package app.asset.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class TimeSyncTest {
    private static final long AHEAD = 3_600_000L;
    private DatagramSocket server;

    @Before
    public void openResponder() throws Exception {
        server = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"));
    }

    @After
    public void closeResponder() {
        server.close();
    }

    /** Answers the next requests, one per given (mode, stratum), with a clock one hour ahead. */
    private void answer(int[]... modeAndStratum) {
        new Thread(() -> {
            try {
                SntpClient sntp = new SntpClient();
                for (int[] reply : modeAndStratum) {
                    byte[] buffer = new byte[48];
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    server.receive(packet);
                    // Copies the request's transmit timestamp (bytes 40–47) into the originate
                    // field (bytes 24–31), as a server reply does, so the client can match the
                    // answer to its own request.
                    System.arraycopy(buffer, 40, buffer, 24, 8);
                    // The first byte packs leap indicator, version and mode, and it is written
                    // whole. A test can therefore send 0xC4, which is mode 4 with leap indicator
                    // 3.
                    buffer[0] = (byte) reply[0];
                    buffer[1] = (byte) reply[1];
                    // The receive (32) and transmit (40) timestamps both read one hour ahead, so
                    // the offset the client derives is about AHEAD.
                    sntp.writeTimestamp(buffer, 32, System.currentTimeMillis() + AHEAD);
                    sntp.writeTimestamp(buffer, 40, System.currentTimeMillis() + AHEAD);
                    server.send(new DatagramPacket(buffer, buffer.length, packet.getSocketAddress()));
                }
            } catch (Exception ignored) {
            }
        }).start();
    }

    @Test
    public void syncTakesTheTimeOfTheFirstHostThatAnswersValidly() throws Exception {
        // The first reply has stratum 0 and must be skipped. The time comes from the second reply,
        // which has stratum 2.
        answer(new int[] {4, 0}, new int[] {4, 2});
        TimeSync sync = new TimeSync();
        sync.ntpHosts = new String[] {"127.0.0.1", "127.0.0.1"};
        sync.syncInBackground();
        // Waits at most 100 × 50 ms = 5 s for the background sync to finish.
        for (int i = 0; i < 100 && !sync.synced; i++) {
            Thread.sleep(50);
        }
        assertTrue(sync.synced);
        assertEquals(System.currentTimeMillis() + AHEAD, sync.getCurrentDate().getTime(), 2000);
    }

    @Test
    public void clientRejectsAnswersThatAreNoServerReplies() {
        answer(new int[] {3, 2}, new int[] {0xC4, 2});
        SntpClient client = new SntpClient();
        // Mode 3 marks a client packet, not a server reply.
        assertFalse(client.queryServer("127.0.0.1", 2000));
        // 0xC4 is mode 4, but with leap indicator 3, an unsynchronized server clock.
        assertFalse(client.queryServer("127.0.0.1", 2000));
        // The responder stopped after two replies, so this query can only time out, here after 200
        // ms.
        assertFalse(client.queryServer("127.0.0.1", 200));
        // With no answer accepted, the synced time stays 0.
        assertEquals(0, client.getSyncedTimeMillis());
    }

    @Test
    public void deviceClockStandsUntilSynced() {
        assertEquals(System.currentTimeMillis(), new TimeSync().getCurrentDate().getTime(), 1000);
    }

    @Test
    public void firstLaunchTimeIsKeptAcrossStarts() throws Exception {
        LaunchClock first = new LaunchClock();
        first.init();
        Thread.sleep(20);
        LaunchClock later = new LaunchClock();
        later.init();
        assertEquals(first.firstLaunchTime, later.firstLaunchTime);
        // The elapsed time covers the 20 ms sleep before this start, so it is counted from the
        // kept first launch. Being under a second, it still reads 0 whole seconds.
        assertTrue(later.startTime > later.firstLaunchTime && later.getElapsedMillis() >= 20);
        assertEquals(0, later.getElapsedSeconds());
    }
}
