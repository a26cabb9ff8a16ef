package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

public final class EmfPlusSetCompositingQuality extends EmfPlusPropertyRecordType 
{

    public EmfPlusSetCompositingQuality(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }
    
    /**
     * Indicates the quality of compositing, stored in the low byte of the flags.
     */
    public byte getCompositingQuality()
    {
     return getLowByte(); 
    }

    public void setCompositingQuality(byte value)
    {
        // Replaces only the low byte, so the high byte of Flags is kept.
        setLowByte(value);
    }
   
}
