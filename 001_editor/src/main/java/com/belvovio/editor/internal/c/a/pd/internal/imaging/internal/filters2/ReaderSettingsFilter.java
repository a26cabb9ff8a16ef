/*
 * Reads a transform through EmfPlusTransformReader and keeps it on a ContainerRecord that takes
 * the place of r[0]. SettingsReaderFilter runs the same steps, so both record kinds end up as the
 * same record type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ContainerRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.EmfPlusTransformReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ MultiplyWorldTransform: the matrix to multiply with (6 floats); flag bit 13 = append (post-multiply).
 */
public class ReaderSettingsFilter extends EmfPlusRecordHandler {

    public ReaderSettingsFilter()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        ContainerRecord target = new ContainerRecord(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // The transform reader takes its values from the shared reader, so when this returns the
        // stream has moved past the matrix bytes. Any failure there propagates before r[0] is
        // replaced.
        target.setLink(EmfPlusTransformReader.read(reader));
        r[0] = target;
        return true;
    }
}
