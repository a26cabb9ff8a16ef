package com.belvovio.editor.internal.layout4;

/**
 * What a save operation reports back: the MIME content type of the output it wrote.
 */
public class SaveOutputParameters
{
	private final String contentType;

	/*package private*/ SaveOutputParameters(String contentType)
	{
		this.contentType = contentType;
	}

	/**
	 * The MIME content type of the saved document, for example "application/pdf".
	 */
	public String getContentType()
	{
		return contentType;
	}
}
