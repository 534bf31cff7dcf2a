/*
 * Checks DataUtil's conversions between bytes, hex text and ASCII, and how ReceiverUtil reads
 * login replies into PEvent.
 */
package com.VALREVIO.ChengHao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.VALREVIO.ChengHao.bean.PEvent;
import com.VALREVIO.ChengHao.ble.ReceiverUtil;
import com.VALREVIO.ChengHao.utils.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Frames as hex text, and the login reply's rules. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    @Before
    public void setUp() throws Exception {
        Bench.reset();
    }

    @Test
    public void hexAndTextConvertBothWays() {
        // Each byte becomes two upper-case hex digits read unsigned, so (byte) 0x80 gives 80.
        assertEquals("007F80FF", DataUtil.getStringByBytes(new byte[]{0, 0x7f, (byte) 0x80, (byte) 0xff}));
        // Parsing accepts lower-case and upper-case digits alike.
        assertArrayEquals(new byte[]{(byte) 0x8f, 0x0a, (byte) 0xff}, DataUtil.getBytesByString("8f0aFF"));
        assertEquals("416231", DataUtil.stringToAscii("Ab1"));
        assertEquals("Ab1", DataUtil.asciiToString("416231"));
    }

    @Test
    public void loginReplyAcceptsOkOrDrAndKeepsTheVersionOfShortReplies() {
        // An empty frame must be handled without an exception.
        ReceiverUtil.analysis(new byte[0]);
        // The three-byte DR reply counts as right. It carries no version, so the version stays 1.
        ReceiverUtil.analysis(new byte[]{(byte) 0x8f, 'D', 'R'});
        assertTrue(PEvent.getInstance().isRight());
        assertEquals(1, PEvent.getInstance().getVersion());
        // The seven-byte OR reply is not right, and byte 4 supplies the version 0x33.
        ReceiverUtil.analysis(new byte[]{(byte) 0x8f, 'O', 'R', 0, 0x33, 0, 0});
        assertFalse(PEvent.getInstance().isRight());
        assertEquals(0x33, PEvent.getInstance().getVersion());
    }
}
