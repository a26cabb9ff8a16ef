/*
 * Abstract base for EMF+ records that are only drawn. Reading, writing and both size queries throw
 * NotImplementedException, leaving getType to subclasses and a fixed execute path. Drawing goes
 * through a handler looked up by the record's status word, not through the subclass.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dispatch.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.MetafileRecord;

import java.io.IOException;

/**
 * Base class for EMF plus record
 */
public abstract class EmfPlusRecord2 implements MetafileRecord {

    /**
     * Reads the record from the stream.
     *
     * @param recordData The records data.
     * @throws ImageFormatException Thrown when any format issue is found in the image.
     */
    @Override
    public void read(byte[] recordData, int offset, int recordSize) throws ImageFormatException, IOException {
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
    public int write(byte[] buffer, int offset) {
        throw new NotImplementedException("Emf+ Record does not implement 'write' method");
    }

    /**
     * Final, so every EMF+ record renders the same way: text rendering is applied on the renderer
     * before the handler runs.
     */
    @Override
    public final void execute(GraphicsContext2 ctx, Metafile metafile, int filterRecordType) throws ImageFormatException {
        // The context must be a MetafileRenderer; any other GraphicsContext2 fails here with
        // ClassCastException.
        MetafileRenderer renderer = (MetafileRenderer) ctx;
        renderer.applyTextRendering();

        // Subclasses must also be BaseRecord instances, because both the status word and the
        // handler argument come from that view of this object.
        BaseRecord baseThis = (BaseRecord) this;
        HandlerRegistry.getHandler(baseThis.getStatusWord()).handle(baseThis, renderer, metafile);
    }
}
