/*
 * Reads a ten-byte pixel-component block, one byte per field from alpha through reserved, into a
 * PixelComponents. ExtendedInfoCodec uses it for the components of a layer header, and the read
 * order is the stored order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PixelComponents;

public final class RectangleCodec {
    private RectangleCodec() {
    }

    public static PixelComponents readRectangle(BinaryReader2 reader) {
        PixelComponents component = new PixelComponents();
        component.setAlpha(reader.readByte());
        component.setRed(reader.readByte());
        component.setGreen(reader.readByte());
        component.setBlue(reader.readByte());
        component.setCyan(reader.readByte());
        component.setMagenta(reader.readByte());
        component.setYellow(reader.readByte());
        component.setBlack(reader.readByte());
        component.setGamma(reader.readByte());
        component.setReserved(reader.readByte());
        return component;
    }
}
