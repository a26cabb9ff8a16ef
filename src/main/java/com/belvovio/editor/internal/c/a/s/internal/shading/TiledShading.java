/*
 * Shading reporting type code 6. ExtendedShading extends it and reports 7.
 */
package com.belvovio.editor.internal.c.a.s.internal.shading;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;

public class TiledShading extends GradientShading
{
	@Override
	public int getShadingType()
	{
		return 6;
	}

	public TiledShading(PdfDictionary shading)
	{
		super(shading);
	}
}
