/*
 * Holds a rotation angle in degrees. Flag bit 13 of the copied header tells how the rotation is
 * composed with the existing world transform.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

public final class EmfPlusRotateWorldTransform extends EmfPlusTerminalServerRecordType {

    public EmfPlusRotateWorldTransform(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }

    /**
     * Tests mask 0x2000, so Flags 0x2000 gives true and 0x0000 gives false.
     */
    public boolean getPostMultipliedMatrix() {
        return getFlag(13);
    }

    /**
     * Specifies the angle of rotation, in degrees.
	 */
    //4 bytes
    private float Angle;

    public float getAngle() {
		return this.Angle;
	}

	public void setAngle(float value) {
		this.Angle=value;
	
	}
}
