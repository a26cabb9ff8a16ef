/*
 * Shading reporting type code 7. It extends TiledShading and overrides only the type it reports.
 */
package com.belvovio.editor.internal.c.a.s.internal.shading;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;

public class ExtendedShading extends TiledShading
{
	@Override
	public int getShadingType()
	{
		return 7;
	}

	public ExtendedShading(PdfDictionary shading)
	{
		super(shading);
	}
}
