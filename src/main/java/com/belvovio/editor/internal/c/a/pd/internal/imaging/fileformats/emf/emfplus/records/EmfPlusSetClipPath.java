package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

/**
 * Set the clip region to the path defined within an EMF+
 * Object Path
 */
public final class EmfPlusSetClipPath extends EmfPlusClippingRecordType {

    public EmfPlusSetClipPath(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }
    
    /**
     * Specifies the method that combines the path within the object to create the clipping region 
     */
    public byte getCm() 
    {
      // Forwards to the inherited combine-mode accessors.
      return getCombineMode();
    }

	public void setCm(byte value) 
	{
	   setCombineMode(value);
	}
	
	
	 /**
     * Specifies a Path object
     */
    public byte getObjectId()
    {
       // The object id is the low byte of Flags, written by setLowFlagByte without touching the
       // high byte.
       return getLowFlagByte(); 
    }
    
    public void setObjectId(byte value) 
    {
       setLowFlagByte(value);
    }

}
