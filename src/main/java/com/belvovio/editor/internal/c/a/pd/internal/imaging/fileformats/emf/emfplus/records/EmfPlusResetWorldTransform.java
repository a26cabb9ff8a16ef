/*
 * Carries no payload; its constructor only copies the header of the given base record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

public final class EmfPlusResetWorldTransform extends EmfPlusTerminalServerRecordType
 {        
    public EmfPlusResetWorldTransform(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }

}
