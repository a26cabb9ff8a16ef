/*
 * Holds the horizontal and vertical offsets of a clip-offset record as two floats that start at 0.
 * The header fields come from the wrapped base record, which is passed to the superclass
 * constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

/**
 * Offsets the clip region.
 */
 public final class EmfPlusOffsetClip extends EmfPlusClippingRecordType
 {        
 
 	 /**
	  * offset x
	  */
	 // 4 bytes;
	 private float dx;

	 /**
	  * offset y
	  */
	 // 4 bytes;
	 private float dy;

    public EmfPlusOffsetClip(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }
    public float getDx() {
		return this.dx;
	}

	public void setDx(float value) {
		this.dx=value;
	
	}
	
	public float getDy() {
		return this.dy;
	}

	public void setDy(float value) {
		this.dy=value;
	
	}

}
