package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

 public final class EmfPlusSetTextRenderingHint extends EmfPlusPropertyRecordType 
{

    public EmfPlusSetTextRenderingHint(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }

    /**
     * Specifies
     * The hint(the text antialiasing mode) that is used to draw text
     */
    public byte getTextRenderingHint()
    {
     return getLowByte(); 
    }

    public void setTextRenderingHint(byte value)
    {
        setLowByte(value);
    }
   
}
