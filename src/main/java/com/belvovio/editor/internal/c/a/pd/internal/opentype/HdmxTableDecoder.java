/*
 * Rebuilds an hdmx table from compact data. The header and device records are read, then each
 * glyph's pixel width is predicted from its hmtx advance width and corrected by a signed delta
 * from a bit stream. The output keeps the 8-byte input header. Each device record follows as pixel
 * size, max width and one width byte per glyph, padded to a multiple of 4. A final length check
 * throws if writing does not end exactly at the buffer's end.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;

class HdmxTableDecoder {
    public static byte[] decodeHdmx(HorizontalMetricsTable hmtxTable, byte[] hdmxData, int numGlyphs,
                                    int unitsPerEm) {
        BigEndianReader reader = new BigEndianReader(hdmxData);

        // skip the version
        reader.readUInt16();
        // read the number of device records
        int deviceRecordCount = reader.readUInt16();
        // skip the size of one record
        reader.readUInt32();

        // The record count is treated as unsigned 16-bit.
        DeviceRecord[] deviceRecords = new DeviceRecord[deviceRecordCount & 0xFFFF];
        for (int i = 0; i < (deviceRecordCount & 0xFFFF); i++) {
            deviceRecords[i] = new DeviceRecord();
            deviceRecords[i].pixelSize = reader.readByte();
            deviceRecords[i].maxWidth = reader.readByte();
        }

        // create bit reader to decode group records
        BitReader bitReader = new BitReader(hdmxData, true);
        // The bit stream starts right after the device records read above.
        bitReader.setPosition(reader.getPosition());

        int headerSize = 8;
        // each device record data aligned with 4 bytes
        int writableDeviceRecordSize = ((numGlyphs & 0xFFFF) + 2 + 4 - 1) & ~3;
        byte[] decodedData = new byte[headerSize + deviceRecords.length * writableDeviceRecordSize];
        // copy the header unchanged
        int position;
        // The 8 header bytes, including the record size field, are copied straight from the input.
        for (position = 0; position < headerSize; position++) {
            decodedData[position] = hdmxData[position];
        }
        // write device records
        for (DeviceRecord deviceRecord : deviceRecords) {
            decodedData[position] = deviceRecord.pixelSize;
            decodedData[position + 1] = deviceRecord.maxWidth;
            position += 2;

            for (int i = 0; i < (numGlyphs & 0xFFFF); i++) {
                // decode design widths into pixel widths
                int glyphAdvanceWidth = hmtxTable.getAdvanceWidth(i) & 0xFFFF;
                // This gives the width in 1/64 pixel, with half the em size added for rounding.
                // Example: ppem 16, advance 1000 and unitsPerEm 2048 give (1,024,000 + 1024) /
                // 2048 = 500.5.
                double glyphPixelAstWidthIn64 =
                        (64.0 * (deviceRecord.pixelSize & 0xFF) * glyphAdvanceWidth + (unitsPerEm & 0xFFFF) / 2.0)
                                / (unitsPerEm & 0xFFFF);
                // round the width in 26.6 fixed point to an integral pixel value
                int glyphPixelAstWidth = (int) ((glyphPixelAstWidthIn64 + 32.0) / 64.0);
                // One delta is read per glyph per record in order, so the bit stream must hold
                // exactly that many runs.
                int glyphWidthDelta = readSignedRun(bitReader);
                // The sum is cast to byte, keeping its low 8 bits.
                decodedData[position + i] =
                        (byte) (glyphPixelAstWidth + glyphWidthDelta);
            }

            // The 2 bytes already counted are subtracted so that position skips the padding.
            // Example: with 5 glyphs, 8 + 2 becomes 10 + 8 − 2 = 16.
            position = position + writableDeviceRecordSize - 2;
        }

        if (position != decodedData.length)
            throw new InvalidOperationException2("Incorrect length of output data in 'hdmx' decoder");

        return decodedData;
    }

    /**
     * Counts 1 bits up to the first 0 bit. For a nonzero run, one more bit gives the sign, with 0
     * meaning negative. Example: bits 1,1,1,0,0 give −3, bits 1,1,0,1 give +2, and a single 0
     * gives 0 with no sign bit read.
     */
    private static byte readSignedRun(BitReader bitReader) {
        // calculate run of ones
        byte runLength = 0;
        while (bitReader.readBit())
            runLength++;

        if (runLength != 0) {
            if (!bitReader.readBit())
                runLength *= (byte) -1;
        }

        return runLength;
    }

    /**
     * Pixel size and max width of one device record; copy, clone and equality all work on exactly
     * these two bytes.
     */
    private static class DeviceRecord extends GenericWrapper {
        public static final int SIZE = 2;

        public byte pixelSize;
        public byte maxWidth;

        public DeviceRecord() {
        }

        public void copyTo(DeviceRecord obj) {
            obj.pixelSize = pixelSize;
            obj.maxWidth = maxWidth;
        }

        public DeviceRecord copy() {
            DeviceRecord o = new DeviceRecord();
            copyTo(o);
            return o;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean equalsFields(DeviceRecord obj) {
            return obj.pixelSize == pixelSize
                    && obj.maxWidth == maxWidth;
        }

        @Override
        public boolean equals(Object obj) {
            assert obj != null;
            if (RuntimeTypes.referenceEquals(null, obj))
                return false;
            if (RuntimeTypes.referenceEquals(this, obj))
                return true;
            if (!((obj instanceof DeviceRecord)))
                return false;
            return equalsFields((DeviceRecord) obj);
        }

        /**
         * leftValue must be non-null because its equals is called.
         */
        public static boolean equalValues(DeviceRecord leftValue, DeviceRecord rightValue) {
            return leftValue.equals(rightValue);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object obj) {
            copyTo((DeviceRecord) obj);
        }
    }
}
