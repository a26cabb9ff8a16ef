/*
 * Packs three colour components into one 16-bit word: five bits for red, five for green and the
 * top six for blue. Red and green are held as ShadingRecord style values and blue as a plain int;
 * toColorValue turns the three into a ColorValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class ColorReference extends BaseXmlWriter {

    private ShadingRecord red = new ShadingRecord();
    private ShadingRecord green = new ShadingRecord();
    private int blue;

    public ShadingRecord getRed() {
        return red;
    }

    public void setRed(ShadingRecord red1) {
        red = red1;
    }

    public ShadingRecord getGreen() {
        return green;
    }

    public void setGreen(ShadingRecord green) {
        this.green = green;
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int blue1) {
        blue = blue1;
    }

    /**
     * True only when every component has all its bits set: 31 for each 5-bit part and 63 for the
     * 6-bit part.
     */
    public boolean isValid() {
        return (red.getStyle() == 31) &&
                (green.getStyle() == 31) &&
                ((byte) blue == 63);
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        int value = reader.<Integer>readUInt16();
        getRed().setStyle((byte) ((int) ((value & 0xFFFF)) & (int) 0x1F));
        getGreen().setStyle((byte) ((int) (((value & 0xFFFF) >> 5)) & (int) 0x1F));
        // The shift leaves the top six bits, so blue runs from 0 to 63; for example, 0xFFFF yields
        // 31, 31 and 63.
        setBlue((((value & 0xFFFF)) >> 10));
    }

    public ColorValue toColorValue() {
        ColorValue colorValue = new ColorValue();
        colorValue.setSecond(getGreen().createSpec());
        colorValue.setFirst(getRed().createSpec());
        colorValue.setIndex(getBlue());
        return colorValue;
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Blue is cast to byte before shifting, so only its low 8 bits take part; red and green
        // must stay within 5 bits so they don't overlap.
        writer.writeUInt16((getRed().getStyle() & 0xFF) | ((getGreen().getStyle() & 0xFF) << 5) | (((byte) getBlue() & 0xFF) << 10));
    }
}
