package com.belvovio.editor.internal.c.a.i.internal.psdlayers;

/**
 * The header of the large document format (PSB): version 2, height and width up to 300,000 pixels.
 */
public class PsbHeader extends PsdHeader {
    public static final short PSB_VERSION = 2;

    public PsbHeader() {
    }

    public PsbHeader(PsbHeader original) {
        super(original);
    }

    @Override
    public short getVersion() {
        return PSB_VERSION;
    }

    @Override
    public int getMaxDimension() {
        return 300000;
    }

    @Override
    public PsdHeader copy() {
        return new PsbHeader(this);
    }
}
