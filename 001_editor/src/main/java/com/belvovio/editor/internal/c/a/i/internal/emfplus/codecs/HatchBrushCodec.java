/*
 * Reads and writes hatch brush data as three values: hatch style, then the foreground and
 * background ARGB colors, with the colors going through IntCodec.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusHatchBrushData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class HatchBrushCodec {

    public static EmfPlusHatchBrushData read(BinaryReader2 reader) {
        EmfPlusHatchBrushData hatchBrushData = new EmfPlusHatchBrushData();
        hatchBrushData.setHatchStyle(reader.readInt());
        hatchBrushData.setForeArgb32Color(IntCodec.readInt(reader));
        hatchBrushData.setBackArgb32Color(IntCodec.readInt(reader));
        return hatchBrushData;
    }

    /**
     * Nothing in the data marks where one field ends, so this order must stay in step with read;
     * swapping the two color writes here would swap the colors when the data is read back.
     */
    public static void write(EmfPlusHatchBrushData hatchBrushData, BinaryWriter writer) {
        writer.writeInt(hatchBrushData.getHatchStyle());
        IntCodec.writeInt(hatchBrushData.getForeArgb32Color(), writer);
        IntCodec.writeInt(hatchBrushData.getBackArgb32Color(), writer);
    }

    private HatchBrushCodec() {
    }
}
