/*
 * Describes a named item with a kind code, a width and height, a name string, a byte payload and
 * an extra Geometry spec, plus bit 15 and the low byte of the inherited flags. The name and
 * payload are kept by reference: setPayload stores the caller's array, so later writes to that
 * array show through getPayload. The Geometry is created in the constructor and only refilled in
 * place by copyExtraSpecTo.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.c.a.i.internal.resample.Geometry;

public class NamedFormat extends FlagRecord {
    private int kind;
    private int width;
    private int height;
    private Geometry extraSpec;
    private String name;
    private byte[] payload;

    public NamedFormat(PropertyRecord source) {
        super(source);
        extraSpec = new Geometry();
    }

    public final boolean isBit15() {
        return testFlag(15);
    }

    public final void setBit15(boolean value) {
        setFlag(15, value);
    }

    public final byte getRawByte() {
        return getLowByte();
    }

    public final void setRawByte(byte value) {
        setLowByte(value);
    }

    public final int getKind() {
        return kind;
    }

    public final void setKind(int value) {
        kind = value;
    }

    /**
     * Width and height are stored unchecked, so zero or negative values are accepted.
     */
    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final Geometry getExtraSpec() {
        return extraSpec;
    }

    public final void copyExtraSpecTo(Geometry value) {
        value.copyTo(extraSpec);
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final byte[] getPayload() {
        return payload;
    }

    public final void setPayload(byte[] value) {
        payload = value;
    }
}
