package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Sets the clip rectangles of the remote device.
 */


public final class EmfPlusSetTsClip extends EmfPlusTerminalServerRecordType
 {        

    public EmfPlusSetTsClip(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }
    
    /**
     * Indicates if rectangles are compressed or not
     * True when compressed
     * The value for this field MUST be stored in
     * the most significant bit of the Flags field
     * 
     */
    public boolean getCompressed() 
    {
       // Tests bit 15 of Flags. The mask yields 0x8000 even though the widened short is negative.
       // For example, Flags 0x8003 means compressed with 3 rectangles.
       return  ((getFlags() & 0x8000) > 0);
    }
  
    /**
     * Specifies the Number of ClipRectangles
     */
    // 15bit
    public short getNumRects()
    {
      // Uses the low 15 bits, so the count ranges from 0 to 32767.
      return (short)(getFlags() & (0x7fff));
    }


     /**
	  * Specifies an array of ClipRectangle rectangles
	  * array's length is defined by NumRects.
	  */
    private Rectangle[] Rects;

	public Rectangle[] getRects() {
		return this.Rects;
	}

	public void setRects(Rectangle[] value) {
		// Stores the array as given. Its length is not checked against getNumRects.
		this.Rects=value;
	
	}

}
