package com.belvovio.editor.internal.layout4;

/**
 * Holds a style property set and the borders read from it.
 */
final class EncodingSettings
{
	private BorderSet2 encodingInfo;
	private StyleProperties4 encoding;

	/**
	 * Creates an empty instance.
	 */
	EncodingSettings()
	{
		this.encodingInfo = BorderSet2.createEmpty();
		this.encoding = StyleProperties4.EMPTY;
	} 


	/**
	 * Creates an instance from the given properties.
	 */
	EncodingSettings(StyleProperties4 encodings)
	{
		this.encoding = encodings;
		this.encodingInfo = BorderSet2.read(this.encoding, false);
	} 

	/**
	 * Gets the borders read from the properties.
	 */
	final BorderSet2 getEncodingInfo()
	{
		return this.encodingInfo;
	} 

	/**
	 * Gets the properties.
	 */
	final StyleProperties4 getEncoding()
	{
		return this.encoding;
	} 
}
