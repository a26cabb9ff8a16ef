/*
 * Extracts one byte per pixel from packed pixels, shifting each by the amount
 * LabConverter.channelShifts holds for channelNumber; start is ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelwriters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;
import com.belvovio.editor.internal.imaging.internal.pixelconversion.LabConverter;

public class ShiftChannelWriter implements PixelWriter {
    @Override
    public final void write(int channelNumber, int[] data, int dataOffset, int pixelCount, byte[] buffer, int offset, int start) {
        // Looked up once per call. A channelNumber outside that array throws before anything is
        // written.
        int shift = LabConverter.channelShifts[channelNumber];
        for (int i = 0; i < pixelCount; i++) {
            int currentData = data[dataOffset++];
            buffer[offset++] = (byte) ((currentData >> shift) & 0xff);
        }
    }
}
