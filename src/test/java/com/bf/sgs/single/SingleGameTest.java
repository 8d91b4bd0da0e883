/*
 * Tests the SingleGame bridge under Robolectric by reading its libgame log. Each test first
 * requires SingleGameInit to succeed, and lastToClient returns the newest SendToClt line, or null
 * if there is none.
 */
package com.bf.sgs.single;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SingleGameTest {
	@Before
	public void init() {
		assertTrue(SingleGame.SingleGameInit());
	}

	/** The last packet the client side got, as the native stand-in logs it. */
	private static String lastToClient() {
		String last = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("libgame")) {
			if (item.msg.startsWith("SendToClt")) {
				last = item.msg;
			}
		}
		return last;
	}

	@Test
	public void requestsReachNativeServerAndAnswersReachClient() {
		assertTrue(SingleGame.SingleGameReq(new byte[] { 7, 0, 0, 0, 1, 2, 3 }, 7));
		// Bytes 7,0,0,0 give cmd 7 little-endian and 1,2,3 is the data, so 12 header bytes plus 3
		// give size 15.
		assertEquals("SendToClt size=15 cmd=7 length=3 reserved=0 data=010203", lastToClient());
		assertTrue(SingleGame.SingleGameSendToSrv(new byte[] { 8, 0, 0, 0, 9 }, 5));
		// Sending to the server alone reaches no client: the newest packet is still cmd 7 until
		// SingleGameRunOnce runs.
		assertTrue(lastToClient().contains("cmd=7"));
		assertTrue(SingleGame.SingleGameRunOnce());
		assertEquals("SendToClt size=13 cmd=8 length=1 reserved=0 data=09", lastToClient());
		assertTrue(SingleGame.SingleGameStop());
		// Once stopped, RunOnce reports false.
		assertFalse(SingleGame.SingleGameRunOnce());
		assertTrue(SingleGame.SingleGameDestory());
	}

	// [cmd][length of data][0][data], ints little-endian; SendToClt is told the whole size
	@Test
	public void dealMsgPacksHeaderWithDataLength() {
		SingleGame.dealMsg(0x01020304, new byte[] { 1, 2, 3, 4, 5 });
		// 0x01020304 is 16909060; the 12-byte header plus five data bytes gives size 17.
		assertEquals("SendToClt size=17 cmd=16909060 length=5 reserved=0 data=0102030405", lastToClient());
	}
}
