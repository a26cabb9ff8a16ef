package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

/**
 * The EmfHeaderExtension1 object specifies pixel format information for OpenGL records.
 */
public final class EmfHeaderExtension1
	extends EmfHeaderObject
{
	private int cbPixelFormat;

	/**
	 * Specifies the number of bytes in the PIXELFORMATDESCRIPTOR structure that follows after the offPixelFormat field of this object.
	 * If this field is set to 0x00000000, then offPixelFormat MUST also be set to 0x00000000.
	 */
	public int getCbPixelFormat() {
		return cbPixelFormat;
	}

	/**
	 * Specifies the number of bytes in the PIXELFORMATDESCRIPTOR structure that follows after the offPixelFormat field of this object.
	 * If this field is set to 0x00000000, then offPixelFormat MUST also be set to 0x00000000.
	 */
	public void setCbPixelFormat(int value) {
		// The pairing with offPixelFormat is documented but not enforced. Setting one leaves the
		// other unchanged, so keeping both zero together is up to the caller.
		cbPixelFormat = value;
	}
	
	private int offPixelFormat;

	/**
	 * Specifies a 32-bit, signed integer that gives the offset in bytes from the start of this object to an array of bytes that define a PIXELFORMATDESCRIPTOR structure.
	 * If this field is set to 0x00000000, then cbPixelFormat MUST also be set to 0x00000000.
	 */
	public int getOffPixelFormat() {
		return offPixelFormat;
	}

	/**
	 * Specifies a 32-bit, signed integer that gives the offset in bytes from the start of this object to an array of bytes that define a PIXELFORMATDESCRIPTOR structure.
	 * If this field is set to 0x00000000, then cbPixelFormat MUST also be set to 0x00000000.
	 */
	public void setOffPixelFormat(int value) {
		// The offset is counted from the start of this object. Any signed int is stored.
		offPixelFormat = value;
	}
	
	private int bOpenGl;

	/**
	 * Specifies a 32-bit, signed integer that has a value of 0x0000000 or 0x00000001. If 0x00000001, then this record contains OpenGL data.
	 */
	public int getBOpenGl() {
		return bOpenGl;
	}

	/**
	 * Specifies a 32-bit, signed integer that has a value of 0x0000000 or 0x00000001. If 0x00000001, then this record contains OpenGL data.
	 */
	public void setBOpenGl(int value) {
		// Any int is stored, although only 0 and 1 have a meaning: 1 marks OpenGL data.
		bOpenGl = value;
	}
		
}
