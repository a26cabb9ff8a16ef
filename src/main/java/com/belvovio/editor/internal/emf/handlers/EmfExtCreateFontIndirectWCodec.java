/*
 * Reads and writes the font-creation record: a font handle followed by a log font in one of two
 * layouts. Reading picks the layout from the record size alone. Writing picks it from the runtime
 * type of the stored font: an EmfLogFontEx goes out in the extended form, and any other EmfLogFont
 * goes out in the plain one.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogFont;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogFontEx;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfExtCreateFontIndirectW;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.emfrecords.LogFontExDvSerializer;
import com.belvovio.editor.internal.c.a.i.internal.emfrecords.LogFontSerializer;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;

public class EmfExtCreateFontIndirectWCodec extends EmfRecordHandler {
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        EmfExtCreateFontIndirectW fontRecord = new EmfExtCreateFontIndirectW(records[0]);
        fontRecord.setIhFonts(reader.readInt32());
        // a small payload holds a plain log font, a larger one the extended form
        EmfLogFont font = (fontRecord.getSize() + -12) <= 320 ? LogFontSerializer.readLogFont(reader)
                : LogFontExDvSerializer.readLogFontExDv(reader);
        fontRecord.setElw(font);
        records[0] = fontRecord;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 counter) {
        EmfExtCreateFontIndirectW fontRecord = (EmfExtCreateFontIndirectW) record;
        writer.writeInt32(fontRecord.getIhFonts());
        EmfLogFont font = fontRecord.getElw();
        // The type check stands in for the size test in readRecord, so a font read in extended
        // form is written back in extended form.
        if ((font instanceof EmfLogFontEx)) {
            LogFontExDvSerializer.writeLogFontExDv(writer, ((EmfLogFontEx) font));
        } else {
            LogFontSerializer.writeLogFont(writer, font);
        }
    }
}
