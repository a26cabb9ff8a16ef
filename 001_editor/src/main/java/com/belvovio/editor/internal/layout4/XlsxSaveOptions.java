/*
 * Holds save options for format code 80, plus a compression level that starts at 0 and is stored
 * without a range check.
 */
package com.belvovio.editor.internal.layout4;

/**
 Options controlling document save into XLSX.

*/
public class XlsxSaveOptions extends SaveOptions
{
	
	private int compressionLevel = 0;
	
	@Override
	public int getSaveFormat() 
	{
		return 80;
	}
	
	@Override
	public void setSaveFormat(int value) 
	{
		// Only 80 is accepted, and it is not stored.
		if (value != 80)
		{
			throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
		}
	}
	
	/**
	 The compression level.
	*/
	
	public int getCompressionLevel()
	{
		return this.compressionLevel;
	}
	
	public void setCompressionLevel(int value)
	{
		this.compressionLevel = value;
	}
}
