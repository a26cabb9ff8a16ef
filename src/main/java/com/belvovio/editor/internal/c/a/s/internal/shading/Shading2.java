/*
 * Base for shading objects that wrap a PDF dictionary. readShading reads the dictionary's
 * shading-type entry and builds one of seven subclasses, each of which returns that same number
 * from getShadingType. The dictionary is set once in the constructor and returned by self().
 * getFillColors lazily builds a function from the dictionary's FUNCTION entry.
 */
package com.belvovio.editor.internal.c.a.s.internal.shading;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.s.internal.functions.FunctionBase;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfSelf;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 Base class for shading.
 */
public abstract class Shading2 implements PdfSelf
{
	private PdfDictionary privateDictionary;

	public final PdfDictionary getDictionary()
	{
		return privateDictionary;
	}

	private void setDictionary(PdfDictionary value)
	{
		privateDictionary = value;
	}

	public abstract int getShadingType();

	public Shading2(PdfDictionary shading)
	{
		setDictionary(shading);
	}

	@Override
	public final PdfNull self()
	{
		// Returns the dictionary typed as PdfNull. Getters here and in subclasses cast it back to
		// PdfDictionary to resolve entries.
		return getDictionary();
	}

	/**
	 Creates shade from dictionary.

	 @param shading Shading dictionary.
	 @return Instance of shade.
	 */
	public static Shading2 readShading(PdfDictionary shading)
	{
		int type;
		Shading2 result = null;
		// A missing entry gives 0, which throws IOException in the default branch like any value
		// outside 1 to 7.
		type = shading.getInt(CosName.SHADING_TYPE, 0);
		switch (type)
		{
			case 1:
				result = new SolidShading(shading);
				break;
			case 2:
				result = new BicolorShading(shading);
				break;
			case 3:
				result = new TricolorShading(shading);
				break;
			case 4:
				result = new GradientShading(shading);
				break;
			case 5:
				result = new PictureShading(shading);
				break;
			case 6:
				result = new TiledShading(shading);
				break;
			case 7:
				result = new ExtendedShading(shading);
				break;
			default:
				throw new IOException(StringHelper.format("Unknown shading type {0}", type));
		}

		return result;
	}


	private FunctionBase privateFillColors;

	public final FunctionBase getFillColors()
	{
		// The function is built at most once when the entry is present. If FUNCTION is absent,
		// null is returned and the lookup is repeated on the next call.
		if (privateFillColors == null)
		{
			PdfNull v = ((PdfDictionary) self()).resolve(CosName.FUNCTION);
			if (v != null) privateFillColors = FunctionBase.createFunction(v);
		}
		return privateFillColors;
	}
}
