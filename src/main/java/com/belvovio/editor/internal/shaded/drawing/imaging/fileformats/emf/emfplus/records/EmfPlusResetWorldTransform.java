package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

/**
 * The EmfPlusResetWorldTransform record resets the world transform to the identity. It has no fields of its own.
 */
public final class EmfPlusResetWorldTransform extends EmfPlusTerminalServerRecordType {
    public EmfPlusResetWorldTransform(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }
}
