package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * The EmfEpsData object provides a PostScript file for the application to use for processing the file.
 */
public final class EmfEpsData
	extends EmfObject
{
	private int sizeData;

	/**
	 * Specifies the size, in bytes, of the PostScriptData buffer.
	 */
	public int getSizeData() {
		return sizeData;
	}
	/**
	 * Specifies the size, in bytes, of the PostScriptData buffer.
	 */
	public void setSizeData(int value) {
		// Not compared with postScriptData.length. The size and the buffer are set independently.
		sizeData = value;
	}
	
	private int version;

	/**
	 * Specifies the version number for the EPS metadata.
	 * Values other than 0x00000001 are invalid.
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * Specifies the version number for the EPS metadata.
	 * Values other than 0x00000001 are invalid.
	 */
	public void setVersion(int value) {
		// Only 1 is accepted, and anything else throws before the field changes. Until this setter
		// runs, getVersion returns 0.
		if (value != 1)
			throw new ArgumentOutOfRangeException("value");
		version = value;
	}

	private EmfPoint28To4[] points;

	/**
	 * Array of EmfPoint28To4 objects, specifies the bounding box for this EPS image.
	 */
	public EmfPoint28To4[] getPoints() {
		return points;
	}

	/**
	 * Array of EmfPoint28To4 objects, specifies the bounding box for this EPS image.
	 */
	public void setPoints(EmfPoint28To4[] value) {
		// The array is stored by reference, so later changes to the caller's array show through
		// getPoints.
		points = value;
	}
	
	private byte[] postScriptData;

	/**
	 * Specifies a list of 8-bit unsigned integers that represent the bytes for the PostScript data.
	 */
	public byte[] getPostScriptData() {
		return postScriptData;
	}

	/**
	 * Specifies a list of 8-bit unsigned integers that represent the bytes for the PostScript data.
	 */
	public void setPostScriptData(byte[] value) {
		// Held by reference in the same way. A null buffer is accepted.
		postScriptData = value;
	}
	
	
}
