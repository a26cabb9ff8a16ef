package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd;

/**
 * The header of the large document format (PSB): version 2, height and width up to 300,000
 * pixels. PsdHeader.readHeader builds it when the stream gives version 2.
 */
public class Block2 extends PsdHeader {
    public static final short PSB_VERSION = 2;

    public Block2() {
    }

    @Override
    public short getVersion() {
        return PSB_VERSION;
    }

    @Override
    public int getMaxDimension() {
        return 300000;
    }
}
