package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

/**
 * Indicates how to apply antialiasing to graphics
 * objects that are subsequently displayed on the playback device. 
 */
public final class EmfPlusSetAntiAliasMode extends EmfPlusPropertyRecordType {

    public EmfPlusSetAntiAliasMode(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }
    
    /**
     * When false turns off antialiasing.
     * When true turns on antialiasing.
     */
    public boolean getAntiAliasing() {
		return getFlag(0);
    
	}

	public void setAntiAliasing(boolean value) {
		setFlag(0,value);
	
	}
	
	 /**
     * Specifies a Smoothing Mode object
     */
    // 7bit
    public byte getSmoothingMode() 
    {
      // Bits 1 to 7. For example, Flags 0x0009 gives smoothing mode 4 with antialiasing on.
      return  (byte)((getFlags() & 0xfe) >> 1);
    }
    
    public void setSmoothingMode(byte value) 
    {
        // Clears only bits 1 to 7, so the antialiasing bit 0 and the high byte are kept.
        this.setFlags((short)(this.getFlags() & (~0xfe)));
        // Only values 0 to 127 fit in the seven bits.
        this.setFlags((short)(this.getFlags() | ((((value & 0xff) << 1)) &  0xffff)));
    }

    
}
