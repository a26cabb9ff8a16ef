/*
 * Shading reporting type code 5. It has no behaviour beyond this code and the dictionary kept by
 * Shading2.
 */
package com.belvovio.editor.internal.c.a.s.internal.shading;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;

public class PictureShading extends ComplexShadingBase
{
	@Override
	public int getShadingType()
	{
		return 5;
	}

	public PictureShading(PdfDictionary shading)
	{
		super(shading);
	}
}
