package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

public final class EmfPlusSetClipRegion extends EmfPlusClippingRecordType {


    public EmfPlusSetClipRegion(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }

    /**
     * Specifies the method that combines the region within the object to create the clipping region 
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
     * Specifies a Region Object
     */
    // 8bit
   
    public byte getObjectId()
    {
       // The object id is the whole low byte of Flags, and the high byte is left alone.
       return getLowFlagByte(); 
    }
    
    public void setObjectId(byte value) 
    {
       setLowFlagByte(value);
    }
}
