/*
 * Holds one entry made of a kind, a mode, a count and a SymbolValue payload. Instances come only
 * from the three static factories. Each factory fills a SymbolValue, calls build on it and passes
 * the result to the private constructor, which assigns it into the payload. toString prints the
 * kind formatted as a CompressionMode name, followed by the count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.compression3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SymbolValue;
import com.belvovio.editor.internal.c.a.pd.internal.modes.CompressionMode;
import com.belvovio.editor.internal.dotnet.System.EnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class Symbol {
    /**
     * Created with each instance and filled by assignTo in the constructor. getPayload returns
     * this same object, so changes made to it show in the symbol.
     */
    private final SymbolValue payload = new SymbolValue();
    private byte kind;
    private byte mode;
    private int count;

    private Symbol(byte kind, byte mode, int count, SymbolValue context) {
        this.kind = kind;
        this.mode = mode;
        this.count = count;
        context.assignTo(this.payload);
    }

    /**
     * Kind 12 with a numeric payload and null text, and with mode and count both zero.
     */
    public static Symbol empty() {
        SymbolValue ctx = new SymbolValue();
        ctx.numeric = true;
        ctx.text = null;
        return new Symbol((byte) 12, (byte) 0, 0, ctx.build());
    }

    public SymbolValue getPayload() {
        return this.payload;
    }

    public byte getKind() {
        return this.kind;
    }

    public void setKind(byte value) {
        this.kind = value;
    }

    public byte getMode() {
        return this.mode;
    }

    public void setMode(byte value) {
        this.mode = value;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int value) {
        this.count = value;
    }

    /**
     * Kind, mode and count are all zero here, and the payload carries the text with numeric
     * cleared.
     */
    public static Symbol ofString(String text) {
        SymbolValue ctx = new SymbolValue();
        ctx.text = text;
        ctx.numeric = false;
        return new Symbol((byte) 0, (byte) 0, 0, ctx.build());
    }

    /**
     * Entries are stored as triples, so offset 2 reads kind, mode and count from data[6], data[7]
     * and data[8]. Kind and mode are narrowed to bytes, and the payload is marked numeric.
     */
    public static Symbol ofInts(int[] data, int offset) {
        int i = offset * 3;
        byte kind = (byte) data[i];
        byte mode = (byte) data[i + 1];
        int length = data[i + 2];
        SymbolValue ctx = new SymbolValue();
        ctx.numeric = true;
        return new Symbol(kind, mode, length, ctx.build());
    }

    @Override
    public String toString() {
        return StringUtil.concat(new Object[]{EnumHelper.formatEnumName(CompressionMode.class, this.kind),
                Integer.valueOf(this.count)});
    }
}
