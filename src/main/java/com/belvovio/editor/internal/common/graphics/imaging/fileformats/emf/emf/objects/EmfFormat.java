package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

/**
 * This command specifies the format of data contained in the metafile, and contains the total size of the metafile in bytes.
 */
public final class EmfFormat
	extends EmfObject
{

	private int signature ;

	/**
	 * Specifies the format signature.
	 */
	public int getSignature() {
		// This is a plain holder. None of the four setters validates, so every field is returned
		// exactly as set.
		return signature;
	}
	/**
	 * Specifies the format signature.
	 */
	public void setSignature(int value) {
		signature = value;
	}
	
	private int version;

	/**
	 * Specifies the version number of the metadata in this format.
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * Specifies the version number of the metadata in this format.
	 */
	public void setVersion(int value) {
		version = value;
	}
	
	private int sizeData ;

	/**
	 * Specifies the size, in bytes, of the metadata in this format, 
	 * including the entire size of this structure.
	 */
	public int getSizeData() {
		return sizeData;
	}

	/**
	 * Specifies the size, in bytes, of the metadata in this format, 
	 * including the entire size of this structure.
	 */
	public void setSizeData(int value) {
		sizeData = value;
	}
	
	private int offData;

	/**
	 * Specifies the offset, in bytes, from the beginning of this structure, 
	 * of the data in this format.
	 */
	public int getOffData() {
		// The offset counts from the start of this structure, as does sizeData, which includes the
		// structure itself.
		return offData;
	}

	/**
	 * Specifies the offset, in bytes, from the beginning of this structure, 
	 * of the data in this format.
	 */
	public void setOffData(int value) {
		// Any int is stored. Negative offsets are not rejected.
		offData = value;
	}
	
	
}
