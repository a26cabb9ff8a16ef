package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;

/**
 * A box of type 'colr': either the coded colour parameters ('nclx') or an ICC profile ('rICC', 'prof').
 */
class ColourInformationBox extends Box {

    public long colourType;
    public int colourPrimaries;
    public int transferCharacteristics;
    public int matrixCoefficients;
    public boolean fullRange;
    public byte[] iccProfile;

    /**
     * Creates an instance of colour information box.
     *
     * @param bits The bits.
     * @param len  The length.
     */
    public ColourInformationBox(BitStream bits, long len) {
        super(0x636F6C72 /* 'colr' */, len);
        colourType = bits.readBits(32) & 0xFFFFFFFFL;
        if (colourType == 0x6E636C78 /* 'nclx' */) {
            colourPrimaries = bits.readBits(16) & 0xFFFF;
            transferCharacteristics = bits.readBits(16) & 0xFFFF;
            matrixCoefficients = bits.readBits(16) & 0xFFFF;
            fullRange = bits.readBits(1) != 0;
            bits.skipBits(7);
        } else if (colourType == 0x72494343 /* 'rICC' */ || colourType == 0x70726F66 /* 'prof' */) {
            // the profile fills the rest of the box after the header and the colour type
            iccProfile = new byte[(int) Math.max(0, len - 12)];
            for (int i = 0; i < iccProfile.length; i++) {
                iccProfile[i] = (byte) bits.readBits(8);
            }
        }
    }
}
