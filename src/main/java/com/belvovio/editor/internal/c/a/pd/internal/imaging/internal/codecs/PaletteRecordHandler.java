/*
 * Reads a payload of one size value, decoded by the emfplus SizeCodec, into a SizedShape that
 * wraps the incoming object. Nothing is written back: configure sets the write context's status to
 * 2 and leaves the writer untouched.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.SizedShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.SizeCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;

public class PaletteRecordHandler extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] objectBaseArr, BinaryReader2 binaryReader2, MetadataHolder metadataHolder) {
        // The shape is built from objectBaseArr[0] before that slot is replaced with it, so the
        // caller must place the base object there first.
        SizedShape sizedShape = new SizedShape(objectBaseArr[0]);
        sizedShape.setSize(SizeCodec.read(binaryReader2));
        objectBaseArr[0] = sizedShape;
        return true;
    }

    @Override
    public void configure(ObjectBase objectBase, BinaryWriter binaryWriter, WriteContext writeContext) {
        // The size stored by parseRecord is not consulted. Only the shared status changes.
        writeContext.status = 2;
    }
}
