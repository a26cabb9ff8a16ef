/*
 * Abstract shading level that adds nothing beyond passing the dictionary to Shading2.
 * GradientShading and PictureShading extend it.
 */
package com.belvovio.editor.internal.c.a.s.internal.shading;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;

public abstract class ComplexShadingBase extends Shading2
{
	public ComplexShadingBase(PdfDictionary materialDict)
	{
		super(materialDict);
	}
}
