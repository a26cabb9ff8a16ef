/*
 * Writes a PDF viewer-preferences dictionary as its own object, holding only the DisplayDocTitle
 * flag, which is false until setDisplayDocTitle changes it.
 */
package com.belvovio.editor.internal.pdf.content;

public class DocumentViewerPrefs extends PdfObject
{
	public DocumentViewerPrefs(PdfDocument document)
	{
		super(document);
	}

	@Override
	public void writeTo(PdfWriter writer) throws Exception
	{
		writer.beginObject(this);
		writer.beginDictionary();
		// The flag is written as the bare PDF keyword true or false.
		writer.writeEntry("/DisplayDocTitle", displayDocTitle ? "true" : "false");
		writer.endDictionary();
		writer.endObject();
	}

	public void setDisplayDocTitle(boolean value)
	{
		displayDocTitle = value;
	}

	private boolean displayDocTitle = false;
}
