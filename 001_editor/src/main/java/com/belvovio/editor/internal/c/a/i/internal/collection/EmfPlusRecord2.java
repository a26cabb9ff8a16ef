/*
 * Lets EMF+ records sit in the same MetafileRecord stream as EMF records while only ever being
 * rendered. Their process method casts the render context to an EmfRecorder and the record itself
 * to a PropertyRecord, has the recorder apply text hints, then passes the record to the handler
 * that RecordHandlerRegistry returns for its record type.
 */
package com.belvovio.editor.internal.c.a.i.internal.collection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.MetafileRecord;
import com.belvovio.editor.internal.emf.records2.RecordHandlerRegistry;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

import java.io.IOException;

/**
 * Base class for EMF+ records that are only processed. read, getInheritedSize, getTotalSize and write always
 * throw NotImplementedException, and subclasses supply getType.
 */
public abstract class EmfPlusRecord2 implements MetafileRecord
{

    @Override
    public void read(byte[] data, int startIndex, int dataSize) throws MetafileException, IOException {
        throw new NotImplementedException("Emf+ Record does not implement 'read' method");
    }

    @Override
    public abstract int getType();

    @Override
    public int getInheritedSize() {
        throw new NotImplementedException("Emf+ Record does not implement 'getInheritedSize' method");
    }

    @Override
    public int getTotalSize() {
        throw new NotImplementedException("Emf+ Record does not implement 'getTotalSize' method");
    }

    @Override
    public int write(byte[] buffer, int startIndex) {
        throw new NotImplementedException("Emf+ Record does not implement 'write' method");
    }

    /**
     * Declared final so every EMF+ record goes through the same pre-processing and handler lookup;
     * the type argument is not used, because the lookup key comes from getRecordType.
     */
    @Override
    public final void process(RenderContext2 context, Metafile metafile, int type) throws MetafileException {
        // Pre-process
        EmfRecorder recorder = (EmfRecorder) context;
        // Runs before dispatch on every EMF+ record; the context must be an EmfRecorder or the
        // cast above throws ClassCastException.
        recorder.applyTextHints();

        // Find the record handler for this record and process the record
        PropertyRecord emfPlusRecord = (PropertyRecord) this;
        // Subclasses must also be PropertyRecord instances for this cast to succeed, and the
        // record type is narrowed to short before the lookup.
        RecordHandlerRegistry.findRecordHandler((short) emfPlusRecord.getRecordType()).process(emfPlusRecord, recorder, metafile);
    }

}
