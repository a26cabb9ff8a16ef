/*
 * Integer constants 0 to 2 that pick how a hyperlink is written out in JSON: as display string, as
 * address or as HTML string.
 */
package com.belvovio.editor.internal.shapes;

public final class JsonExportHyperlinkType
{
	public static final int DISPLAY_STRING = 0;
	public static final int ADDRESS = 1;
	public static final int HTML_STRING = 2;
	private JsonExportHyperlinkType()
	{
	}
}
