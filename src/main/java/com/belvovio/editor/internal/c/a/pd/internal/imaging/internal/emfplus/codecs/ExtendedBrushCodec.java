/*
 * Adds a palette table, read and written through TableCodec, after the base named-record layout
 * from BaseBrushCodec. read always wraps the base record in an ExtendedNamedRecord and fills its
 * palette. write emits the base fields and appends the palette only when given an
 * ExtendedNamedRecord, so a plain NamedLayerRecord is written in the base layout alone.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ExtendedNamedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.NamedLayerRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

public final class ExtendedBrushCodec {

    private ExtendedBrushCodec() {
    }

    public static NamedLayerRecord read(BinaryReader2 reader) {

        NamedLayerRecord base = BaseBrushCodec.read(reader);
        ExtendedNamedRecord extended = new ExtendedNamedRecord(base);
        extended.setPalette(TableCodec.readTable(reader));
        return extended;
    }

    public static void write(BinaryWriter writer, NamedLayerRecord brush) {

        BaseBrushCodec.write(writer, brush);
        if (brush instanceof ExtendedNamedRecord) {
            TableCodec.writeTable(writer, ((ExtendedNamedRecord) brush).getPalette());
        }
    }
}
