/*
 * Wraps a string-drawing record holding a brush id, a format id, a character count, a layout
 * rectangle and the text. The object id and Color bit (flag 15) sit in the record flags.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

public final class EmfPlusDrawString extends EmfPlusDrawingRecordType {
    private int brushId;
    private int formatId;
    private int length;
    private final RectangleF layoutRect = new RectangleF();
    private String stringData;

    public EmfPlusDrawString(EmfPlusRecord record) {
        super(record);
    }

    public boolean isColor() {
        return isFlagSet(15);
    }

    public void setColor(boolean value) {
        setFlag(15, value);
    }

    public byte getObjectId() {
        return super.getFlagsObjectId();
    }

    public void setObjectId(byte value) {
        super.setFlagsObjectId(value);
    }

    public int getBrushId() {
        return brushId;
    }

    public void setBrushId(int value) {
        brushId = value;
    }

    public int getFormatId() {
        return formatId;
    }

    public void setFormatId(int value) {
        formatId = value;
    }

    public int getLength() {
        return length;
    }

    /**
     * length is stored apart from stringData. Setting the text does not update it, and nothing
     * checks that the two agree.
     */
    public void setLength(int value) {
        length = value;
    }

    public RectangleF getLayoutRect() {
        return layoutRect;
    }

    /**
     * layoutRect is final, so the setter passes it to value.CloneTo, and getLayoutRect keeps
     * returning the same instance.
     */
    public void setLayoutRect(RectangleF value) {
        value.CloneTo(layoutRect);
    }

    public String getStringData() {
        return stringData;
    }

    public void setStringData(String value) {
        stringData = value;
    }
}
