package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

public final class EmfPlusSetPixelOffsetMode extends EmfPlusPropertyRecordType
{

    public EmfPlusSetPixelOffsetMode(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }
    
    /**
     * Indicate how rendering of images is done when subsequently displayed on the playback device.
     */
    public byte getPixelOffsetMode()
    {
     return getLowByte(); 
    }

    public void setPixelOffsetMode(byte value)
    {
        // Replaces only the low byte, so the high byte of Flags is kept.
        setLowByte(value);
    }
   
}
