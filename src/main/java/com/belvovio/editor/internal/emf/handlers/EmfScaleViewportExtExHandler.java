/*
 * Converts the EMF scale viewport extent record between the stream and an EmfScaleViewportExtex.
 * The record holds two ratios, x and y, each stored as an int32 numerator and denominator.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfScaleViewportExtex;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Class for scale viewport extEX record handlers.
 */
public class EmfScaleViewportExtExHandler extends EmfRecordHandler
{

    /**
     * Reads xNum, xDenom, yNum and yDenom in that order and puts the typed record into records[0].
     * This method always returns true.
     */
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state)
    {
        EmfScaleViewportExtex scaleViewportExtex = new EmfScaleViewportExtex(records[0]);

        scaleViewportExtex.setXNum(reader.readInt32());
        scaleViewportExtex.setXDenom(reader.readInt32());
        scaleViewportExtex.setYNum(reader.readInt32());
        scaleViewportExtex.setYDenom(reader.readInt32());

        records[0] = scaleViewportExtex;
        return true;
    }


    /**
     * Writes the four values in the same order readRecord reads them, so a read followed by a
     * write keeps the 16-byte body unchanged.
     */
    @Override
    public void writeRecord(EmfRecord rawRecord, BinaryWriter writer, Counter2 counter)
    {
        EmfScaleViewportExtex record = TypeHelper.<EmfScaleViewportExtex>cast(rawRecord, EmfScaleViewportExtex.class);

        writer.writeInt32(record.getXNum());
        writer.writeInt32(record.getXDenom());
        writer.writeInt32(record.getYNum());
        writer.writeInt32(record.getYDenom());
    }
}
