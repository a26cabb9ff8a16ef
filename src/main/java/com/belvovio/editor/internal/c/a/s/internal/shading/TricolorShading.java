/*
 * Shading reporting type code 3 that inherits the cached array lookups of BicolorShading.
 */
package com.belvovio.editor.internal.c.a.s.internal.shading;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;

public class TricolorShading extends BicolorShading
{
	@Override
	public int getShadingType()
	{
		return 3;
	}

	public TricolorShading(PdfDictionary shading)
	{
		super(shading);
	}
}
