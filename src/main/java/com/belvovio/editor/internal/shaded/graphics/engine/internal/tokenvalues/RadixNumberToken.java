package com.belvovio.editor.internal.shaded.graphics.engine.internal.tokenvalues;

/**
 * A <code>PostScript</code> radix number as read from its token: the radix and the digits, kept
 * as text (for "16#FF" the radix 16 and the digits "FF").
 */
public class RadixNumberToken {
    private final int radix;
    private final String number;

    public RadixNumberToken(int radix, String number) {
        this.radix = radix;
        this.number = number;
    }

    public int getRadix() {
        return radix;
    }

    public String getNumber() {
        return number;
    }
}
