/*
 * Shading reporting type code 1, adding nothing but that code to Shading2.
 */
package com.belvovio.editor.internal.c.a.s.internal.shading;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;

public class SolidShading extends Shading2
{

	@Override
	public int getShadingType()
	{
		return 1;
	}

	public SolidShading(PdfDictionary shading)
	{
		super(shading);
	}
}
