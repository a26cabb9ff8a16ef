/*
 * Reads and writes a FlagRecord whose value is a color, with the byte encoding handled by ColorIo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.FlagRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ColorIo;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FlagRecordCodec extends SizedObjectFactory {

    @Override
    public boolean parseRecord(ObjectBase[] objects, BinaryReader2 r, MetadataHolder metadata) {
        // Builds the record over the slot 0 entry, reads its color through ColorIo.readColor,
        // stores it back in slot 0 and always returns true.
        FlagRecord f = new FlagRecord(objects[0]);
        f.setValue(ColorIo.readColor(r));
        objects[0] = f;
        return true;
    }

    @Override
    public void configure(ObjectBase objectBase, BinaryWriter writer, WriteContext writeContext) {
        // Writes the color through ColorIo.writeColor, the inverse of the read used by
        // parseRecord, so both sides must change together.
        ColorIo.writeColor(writer, TypeHelper.castAs(objectBase, FlagRecord.class).getValue());
    }
}
