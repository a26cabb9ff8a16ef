/*
 * Reads one integer from the stream through CgmBinaryReader, either at the context's integer
 * precision when read() runs or at an explicit bit length passed to the three-argument
 * constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.attributes4;

import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class IntegerAttribute extends Attribute {
    private int value;
    /**
     * getSize reports this in bytes using integer division, so 16 bits gives 2 and 32 bits gives
     * 4.
     */
    private int bitLength;

    public IntegerAttribute(Stream stream, ReaderContext context) {
        super(stream, context);
        this.bitLength = context.getIntegerPrecision();
    }

    public IntegerAttribute(Stream stream, ReaderContext context, int bitLength) {
        super(stream, context, false);
        this.bitLength = bitLength;
        // This constructor reads immediately at the given length, not at the context precision
        // that read() uses.
        readValue(bitLength);
    }

    @Override
    public void read() {
        readValue(context.getIntegerPrecision());
    }

    private void readValue(int bitLength) {
        this.value = CgmBinaryReader.readInteger(stream, bitLength);
    }

    @Override
    public int getSize() {
        return this.bitLength / 8;
    }

    public int getValue() {
        return this.value;
    }
}
