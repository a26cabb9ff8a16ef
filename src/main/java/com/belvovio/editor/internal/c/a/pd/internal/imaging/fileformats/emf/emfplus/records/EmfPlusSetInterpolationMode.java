package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

public final class EmfPlusSetInterpolationMode extends EmfPlusPropertyRecordType {

    public EmfPlusSetInterpolationMode(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }
    
    /**
     * Indicate what algorithm is used when images are scaled or rotated.
     */
    public byte getInterpolationMode()
    {
     return getLowByte(); 
    }

    public void setInterpolationMode(byte value)
    {
        // Replaces only the low byte, so the high byte of Flags is kept.
        setLowByte(value);
    }
   
}
