/*
 * Lists preformatted strings written as a bracketed array, each followed by a space, e.g. "[1 0 R
 * 2 0 R ]".
 */
package com.belvovio.editor.internal.pdf.content;

import java.util.ArrayList;

public class PdfArray extends ArrayList<String>
{
	public void writeTo(PdfTextWriter writer) throws Exception
	{
		writer.write("[");

		for (int i = 0; i < size(); i++)
		{
			writer.write(get(i));
			writer.write(" ");
		}

		writer.write("]");
	}
}
