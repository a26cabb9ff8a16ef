package com.belvovio.editor.internal.c.a.pd.internal.raster2;

public class NibblePacker extends PackedRaster {
    private boolean highNibble = true; // will be modified on first byte access
    
    public NibblePacker(int bitsPerRow, int leftPadding, byte[] data) {
        super(bitsPerRow, leftPadding, data);
    }

    @Override
    public void write(byte nibble) {
        if (highNibble) {
            // The high nibble overwrites the whole byte and the low nibble is ORed in, so high
            // must be written first. For example, write(0xA) then write(0x3) stores 0xA3. Only the
            // low 4 bits of the argument are used.
            data[index] = (byte)((nibble & 0xF) << 4);
        } else {
            data[index] |= (nibble & 0xF);
            ++index;
        }
        highNibble = !highNibble;
    }
    
    @Override
    public byte read() {
        byte nibble;
        if (highNibble) {
            nibble = (byte) ((data[index] >> 4) & 0xF);
        } else {
            nibble = (byte) (data[index] & 0xF);
            ++index;
        }
        highNibble = !highNibble;
        return nibble;
    }

    @Override
    public void nextRow() {
        if (!highNibble) { // row ends in half a byte, and we need to skip to a byte edge
            index += bytesPerRow + 1;
        } else { // row ends with byte edge
            index += bytesPerRow;
        }
        highNibble = true;
    }
}
