/*
 * Shading reporting type code 4. TiledShading extends it and overrides that code.
 */
package com.belvovio.editor.internal.c.a.s.internal.shading;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;

public class GradientShading extends ComplexShadingBase
{
	@Override
	public int getShadingType()
	{
		return 4;
	}

	public GradientShading(PdfDictionary shading)
	{
		super(shading);
	}
}
