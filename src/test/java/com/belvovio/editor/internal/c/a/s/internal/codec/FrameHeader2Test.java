/*
 * Round-trips a three-component SOF0 header through FrameHeader2.write and FrameHeader2.read. It
 * then reads the frame header of a JPEG written by ImageIO to check which getter gets the width
 * and which gets the height.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import static org.testng.Assert.assertEquals;

import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import javax.imageio.ImageIO;
import org.testng.annotations.Test;

/**
 * The SOF segment: lines (Y) come before samples per line (X); the header keeps the lines under
 * getRestartInterval and the samples per line under getScanCount.
 */
public class FrameHeader2Test {
    private static BufferedStreamReader readerOver(byte[] bytes) {
        return new BufferedStreamReader(new StreamContainer2(new MemoryStream2(bytes)));
    }

    @Test
    public void writeThenReadGivesBackSizeAndComponents() {
        FrameHeader[] components = new FrameHeader[3];
        for (int i = 0; i < 3; i++) {
            components[i] = new FrameHeader();
            components[i].setComponentId((byte) (i + 1));
            // On reading, the nibble byte splits into high and low halves: 0x22 gives 2 and 2, and
            // 0x11 gives 1 and 1.
            components[i].componentNibbles = (byte) (i == 0 ? 0x22 : 0x11);
            components[i].setTransform((byte) (i == 0 ? 0 : 1));
        }
        FrameHeader2 frame = new FrameHeader2((byte) 0xC0, components);
        frame.setScanCount(1234);
        frame.setRestartInterval(567);

        MemoryStream2 out = new MemoryStream2();
        FrameHeader2.write(new MarkerWriter(out), frame);
        byte[] bytes = out.toArray();
        // The count is two marker bytes, then 8 bytes for the length, precision, two-byte lines,
        // two-byte samples per line and component count, then 3 bytes per component.
        assertEquals(bytes.length, 2 + 8 + 3 * 3);

        BufferedStreamReader reader = readerOver(bytes);
        // readMarker returns the marker code 0xC0 and leaves the reader at the segment length,
        // which is where read starts.
        byte marker = reader.readMarker();
        assertEquals(marker, (byte) 0xC0);
        FrameHeader2 back = FrameHeader2.read(reader, marker);
        // Precision was never set, yet it reads back as 8, so a header built this way is written
        // with precision 8.
        assertEquals(back.getPrecision(), 8);
        assertEquals(back.getScanCount(), 1234);
        assertEquals(back.getRestartInterval(), 567);
        assertEquals(back.getComponents().length, 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(back.getComponents()[i].getId(), i + 1);
            assertEquals(back.getComponents()[i].getComponentHighNibble(), i == 0 ? 2 : 1);
            assertEquals(back.getComponents()[i].getComponentLowNibble(), i == 0 ? 2 : 1);
            assertEquals(back.getComponents()[i].getTransform(), i == 0 ? 0 : 1);
        }
    }

    @Test
    public void readsWidthAndHeightOfAJpegWrittenByImageIo() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(37, 21, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        byte[] bytes = jpeg.toByteArray();
        int at = 2; // past SOI; walk the segments up to SOF0
        // Each segment begins with 0xFF and a code byte, followed by a two-byte big-endian length
        // that counts itself but not the marker. So at jumps by 2 plus that length to reach the
        // next marker.
        while ((bytes[at + 1] & 0xFF) != 0xC0) {
            at += 2 + ((bytes[at + 2] & 0xFF) << 8 | (bytes[at + 3] & 0xFF));
        }
        // The slice starts past the SOF0 marker, at the length field, which is the same place
        // readMarker leaves the reader in the first test.
        FrameHeader2 frame = FrameHeader2.read(readerOver(Arrays.copyOfRange(bytes, at + 2, bytes.length)), (byte) 0xC0);
        assertEquals(frame.getScanCount(), 37);
        assertEquals(frame.getRestartInterval(), 21);
        assertEquals(frame.getComponents().length, 3);
    }
}
