package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

/**
 * Set the clip region to the specified rectangle, with the specified combining mode 
 */
public final class EmfPlusSetClipRect extends EmfPlusClippingRecordType {

	/**
     * Specifies the bounds of the clip rectangle.
     */
    // 16 byte
    private RectangleF ClipRect=new RectangleF();

    public EmfPlusSetClipRect(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }

    /**
     * Specifies the method that combines the rect within the object to create the clipping region 
     */
    // 8 bit
    public byte getCm() 
    {
      // Forwards to the inherited combine-mode accessors.
      return getCombineMode();
    }

	public void setCm(byte value) 
	{
	    setCombineMode(value);
	}

	public RectangleF getClipRect() {
		return this.ClipRect;
	}

	public void setClipRect(RectangleF value) {
		// Fills the existing ClipRect instead of keeping value. A null value throws
		// NullPointerException.
		value.CloneTo(this.ClipRect);
	}

}
