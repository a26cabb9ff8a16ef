/*
 * Holds a translation as two float offsets that start at 0, with the header copied from the base
 * record. Flag bit 13 of that header tells how the translation is composed with the existing world
 * transform.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

public final class EmfPlusTranslateWorldTransform extends EmfPlusTerminalServerRecordType
{

    public EmfPlusTranslateWorldTransform(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }
    
     /**
      * Tests mask 0x2000; Dx and Dy never touch Flags.
      */
     public boolean getPostMultipliedMatrix() {
     return getFlag(13);
     }
    
    /**
     * The x-coordinate of the translation.
     */
    // 4 bytes
    private float Dx;
    

	public float getDx() {
		return this.Dx;
	}

	public void setDx(float value) {
		this.Dx=value;
	
	}
   

    /**
     * The y-coordinate of the translation. 
     */    
    // 4 bytes
    private float Dy;

	public float getDy() {
		return this.Dy;
	}

	public void setDy(float value) {
		this.Dy=value;
	
	}

}
