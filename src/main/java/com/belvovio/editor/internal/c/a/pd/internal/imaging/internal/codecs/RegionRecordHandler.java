/*
 * Converts a record holding one matrix between its generic form and a RegionRecord. MatrixCodec
 * reads and writes the matrix, so both directions share one layout. parseRecord places the typed
 * record in record[0], and configure writes its matrix back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.RegionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.MatrixCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Handles Region records
 */
public class RegionRecordHandler extends SizedObjectFactory {

    @Override
    public boolean parseRecord(ObjectBase[] record, BinaryReader2 reader, MetadataHolder processedObjects) {

        // Built from the generic object the caller placed in element 0, then given the matrix read
        // next.
        RegionRecord record1 = new RegionRecord(record[0]);
        record1.setMatrix(MatrixCodec.read(reader));

        // Element 0 is replaced so the caller gets the RegionRecord. Parsing always reports
        // success.
        record[0] = record1;
        return true;
    }

    @Override
    public void configure(ObjectBase record, BinaryWriter writer, WriteContext writtenObjects) {

        // The cast expects the RegionRecord form created by parseRecord.
        MatrixCodec.write(writer, TypeHelper.cast(record, RegionRecord.class).getMatrix());
    }
}
