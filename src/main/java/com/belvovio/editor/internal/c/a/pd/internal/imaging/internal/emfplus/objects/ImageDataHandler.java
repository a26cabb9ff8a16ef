/*
 * Handles a record whose payload is a single 32-bit length: read stores it on an ImageDataObject
 * built from the object in slot 0, and configure writes it back, so a read followed by configure
 * reproduces the same four bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.records.ImageDataObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public class ImageDataHandler extends RecordBase {
    @Override
    public void configure(PdfObject obj, BinaryWriter writer, WriteContext context) {
        ImageDataObject image = TypeHelper.cast(obj, ImageDataObject.class);
        // Only the length goes out, never any image bytes, and it is written as a 32-bit int
        // whatever its value, negative included.
        writer.writeInt32(image.getLength());
    }

    @Override
    public boolean read(PdfObject[] results, BinaryReader2 reader, MetadataHolder metadata) {
        ImageDataObject res = new ImageDataObject(results[0]);
        res.setLength(reader.readInt32());
        results[0] = res;
        return true;
    }
}
