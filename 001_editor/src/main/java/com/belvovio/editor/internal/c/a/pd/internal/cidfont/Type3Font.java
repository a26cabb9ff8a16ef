/*
 * Wraps a Type 3 font dictionary and exposes its FontMatrix, CharProcs and Resources entries.
 * Every width method returns 0. Each bounds method puts a newly created BoundingBox array in the
 * first slot of the output array and returns 0. The constructor registers the font with the
 * document's FontRegistry when it has no name object or its name is empty. The resources object is
 * built on first request and cached.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cidfont;

import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Type3Font extends FontBase implements Type3FontData
{
	private ResourceSource resources;


	public Type3Font(EngineImageRef binding)
	{
		super(binding);
		initialize();

		// Only unnamed fonts, where the name object is missing or the name is empty, are
		// registered here.
		if (getNameObject() == null || StringUtil.areEqual(getNameObject().getName(), StringUtil.EMPTY))
		{
			FontRegistry.getInstance(binding.getDocument()).register(this);
		}
	}

	@Override
	public PdfArray2 getFontMatrix()
	{
		// Expects FontMatrix to be present; the lookup result is converted directly.
		return getDictionary().get("FontMatrix").asArray();
	}

	@Override
	public PdfDictionary getCharProcs()
	{
		return getDictionary().get("CharProcs").asDictionary();
	}

	@Override
	public ResourceSource getResources()
	{
		// Once created the resources are cached. If the key is absent the field stays null and the
		// dictionary is checked again on each call.
		if (this.resources == null && getDictionary().containsKey("Resources"))
		{
			this.resources = PdfObjectFactory.createResources(getDictionary().get("Resources").asDictionary());
		}

		return this.resources;
	}

	@Override
	public boolean isType3()
	{
		return true;
	}

	@Override
	public void setSubstitute(boolean value)
	{
		// No op
	}

	@Override
	public double getCharWidth(PageObject code, double fontSize)
	{
		return 0.0D;
	}

	@Override
	public double getGlyphBounds(PageObject code, double fontSize, BoundingBox[][] bounds)
	{
		// The array gets one slot for each character of the code's string value.
		bounds[0] = (BoundingBox[]) Array2.getDataOf(Array2.createOneDim(TypeHelper.typeOf(BoundingBox.class),
				code.getValue().length()));
		return 0.0D;
	}

	@Override
	public void getGlyphInfo(PageObject code, double fontSize, double[] outCharDelta, double[] outTotalOffset,
			BoundingBox[][] outBboxes, boolean[] outVisible, boolean useOptionalContent)
	{
		// The total offset is set to the font size, while the character delta comes from
		// getGlyphBounds and is therefore 0.
		outTotalOffset[0] = fontSize;
		outVisible[0] = true;
		outCharDelta[0] = getGlyphBounds(code, fontSize, outBboxes);
	}

	@Override
	public double getRangeWidth(PageObject s, int start, int length, double fontSize)
	{
		return 0.0D;
	}

	@Override
	public double getRangeBounds(PageObject s, int start, int length, double fontSize, BoundingBox[][] bounds)
	{
		// The array is sized length - start + 1: for example, start 2 and length 5 give 4 slots.
		bounds[0] = (BoundingBox[]) Array2.getDataOf(Array2.createOneDim(TypeHelper.typeOf(BoundingBox.class),
				length - start + 1));
		return 0.0D;
	}

	@Override
	public double getStringWidth(String string, double fontSize)
	{
		return 0.0D;
	}

	@Override
	public double getStringBounds(String string, double fontSize, BoundingBox[][] bounds)
	{
		bounds[0] = (BoundingBox[]) Array2.getDataOf(Array2.createOneDim(TypeHelper.typeOf(BoundingBox.class),
				string.length()));
		return 0.0D;
	}

	@Override
	public double getRangeBoundsChecked(PageObject s, int start, int length, double fontSize,
			BoundingBox[][] bounds, boolean isOptionalContent)
	{
		// Ignores the optional-content flag and gives the same result as getRangeBounds.
		return getRangeBounds(s, start, length, fontSize, bounds);
	}

	@Override
	public void init(EngineImageRef binding)
	{
	}
}
