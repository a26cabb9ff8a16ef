package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

public final class EmfPlusSetCompositingMode extends EmfPlusPropertyRecordType {

    public EmfPlusSetCompositingMode(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }

    /**
     * Indicates how bitmaps or metafiles that are subsequently displayed are blended with the existing background
     */
    // 1 byte
    public byte getCompositingMode() 
    {
        // Uses the whole low byte of Flags. setCompositingMode leaves the high byte untouched.
        return getLowByte();
    }

    public void setCompositingMode(byte value)
    {
    	setLowByte(value);
    }
  
}
