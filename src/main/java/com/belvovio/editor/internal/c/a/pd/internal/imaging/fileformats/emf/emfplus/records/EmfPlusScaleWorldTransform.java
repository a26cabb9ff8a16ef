package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

public final class EmfPlusScaleWorldTransform extends EmfPlusTerminalServerRecordType {

    public EmfPlusScaleWorldTransform(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }
    
    /**
	* Specifies how to compose the new world transformation matrix with the existing world
	* transformation matrix (flag bit 13).
	*/
    public boolean getPostMultipliedMatrix()
    {
     // Mask 0x2000: Flags 0x2000 returns true and 0x0000 returns false. This class has no setter,
     // so the bit changes only through setFlag or setFlags.
     return getFlag(13);
    
    }

    /**
	* The x-coordinate of the scaling factor of the transformation.
	*/
    // 4 bytes
    private float Sx;

	public float getSx() {
		return this.Sx;
	}

	public void setSx(float value) {
		this.Sx=value;
	
	}
	
  /**
	* The y-coordinate of the scaling factor of the transformation.
	*/
    // 4 bytes
    private float Sy;

	public float getSy() {
		return this.Sy;
	}

	public void setSy(float value) {
		this.Sy=value;
	
	}
   

}
