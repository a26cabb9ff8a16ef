/*
 * Reads and writes a poly-text-out record as EmfPolyTextOutW: bounds, graphics mode, x and y scale
 * factors, an entry count, and the text entries. Each entry is handled by a TextRecordCodec built
 * from the record start offset and the argument 2, where PolyTextOutAHandler uses 1. The texts are
 * kept through the W accessors getWEmrText and setWEmrText. writeRecord writes a body only for
 * zero or one entry. With more entries it writes no bytes and sets recCounter.count to 2.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfText;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyTextOutW;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.emfrecords.TextRecordCodec;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import java.util.ArrayList;
import java.util.List;

public class PolyTextOutWHandler extends EmfRecordHandler
{
    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 reader, EmfPlusState state)
    {
        // The record start is taken as 8 bytes before the current position, which requires the
        // reader to be positioned just after the header. The same offset is passed to every
        // TextRecordCodec below.
        long startPos = reader.getStream().getPosition() - 8L;
        EmfPolyTextOutW emrSmrObj = new EmfPolyTextOutW(record[0]);
        emrSmrObj.setBounds(RectangleIo.readRectangle(reader));
        emrSmrObj.setIGraphicsMode(reader.readInt32());
        emrSmrObj.setExScale(reader.readSingle());
        emrSmrObj.setEyScale(reader.readSingle());
        // Entry count used directly as the loop bound; it is not validated here.
        int count = reader.readInt32();
        List<EmfText> list = new ArrayList<EmfText>();

        // Each entry gets a fresh codec with the same start offset. With count 0 nothing is read
        // and an empty EmfText array is stored.
        for (int i = 0; i < count; i++)
        {
            list.add(new TextRecordCodec(startPos, 2).readText(reader));
        }

        emrSmrObj.setWEmrText(list.toArray(new EmfText[0]));
        record[0] = emrSmrObj;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 recCounter)
    {
        EmfPolyTextOutW emrSmrObj = (EmfPolyTextOutW)record;
        EmfText[] emrText = emrSmrObj.getWEmrText();

        if (emrText.length > 1)
        {
            // records with several text entries are not written here
            recCounter.count = 2;
        }
        else
        {
            // Computed before the first field is written, so it is the record start only when the
            // 8 header bytes have already been written ahead of the body.
            long startPos = writer.getStream().getPosition() - 8L;
            RectangleIo.writeRectangle(writer, emrSmrObj.getBounds());
            writer.writeInt32(emrSmrObj.getIGraphicsMode());
            writer.writeSingle(emrSmrObj.getExScale());
            writer.writeSingle(emrSmrObj.getEyScale());
            // At most 1 here, since arrays longer than one entry go through the branch above.
            writer.writeInt32(emrText.length);
            TextRecordCodec tc = new TextRecordCodec(startPos, 2);

            // A single codec instance serves all entries, with the same start offset and argument
            // 2 that readRecord uses.
            for (int i = 0; i < emrText.length; i++)
            {
                tc.writeText(writer, emrText[i]);
            }
        }
    }
}
