package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

/**
 *  Sets the clip region of the playback device to infinite. 
 */
 public final class EmfPlusResetClip extends EmfPlusClippingRecordType
 {        

    /**
     * Carries no payload. Everything comes from the header of baseRecord.
     */
    public EmfPlusResetClip(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }

}
