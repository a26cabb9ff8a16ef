/*
 * Supplies the dotted key paths for a parsed Txt2 dictionary whose top level holds
 * "DocumentResources", together with the default style, paragraph and color data for that layout.
 * PsdTxt2Resource.getResourceKeys picks this class when that key is present and "1" is not. Each
 * path is handed to ObjectParser's getList, getDictionary or setSelected, so a changed string
 * moves where text nodes, frame resources and run features are read or written.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

/**
 *  The document  resource keys.
 *
 */
public class DocumentResourceKeys implements BezierPath {

	@Override
	public final String getDocumentResourcesKey()
	{
		return "DocumentResources";
	}

	@Override
	public final String getTextObjectsKey()
	{
		return "DocumentObjects.TextObjects";
	}

	@Override
	public final String getFrameResourceKey()
	{
		// The "[0]" segment selects the first frame; addStyledRun writes the run position at this
		// path to link a new text node to an existing frame resource.
		return "View.Frames[0].Resource";
	}

	@Override
	public final String getTextFrameSetResourcesKey()
	{
		// addTextFrame appends each new frame resource dictionary to the list found at this path.
		return "DocumentResources.TextFrameSet.Resources";
	}

	@Override
	public final String getResourceKey()
	{
		return "Resource";
	}

	@Override
	public final String getBezierPointsKey()
	{
		return "Bezier.Points";
	}

	@Override
	public final String getFrameMatrixKey()
	{
		return "Data.FrameMatrix";
	}

	@Override
	public final String getTextModelKey()
	{
		return "Model.Text";
	}

	@Override
	public final String getStyleRunArrayKey()
	{
		// addStyledRun walks every entry of this list and, inside each, takes the dictionary at
		// getStyleSheetFeaturesKey to set the font size and color.
		return "Model.StyleRun.RunArray";
	}

	@Override
	public final String getLengthKey()
	{
		return "Length";
	}

	@Override
	public final String getStyleSheetFeaturesKey()
	{
		return "RunData.StyleSheet.Features";
	}

	@Override
	public final String getParagraphRunArrayKey()
	{
		return "Model.ParagraphRun.RunArray";
	}

	/**
	 * Returns the same "Length" as getLengthKey here, but the numeric layout maps both to "1", so
	 * each getter is kept as its own member.
	 */
	@Override
	public final String getRunLengthKey()
	{
		return "Length";
	}

	@Override
	public final String getStyleFeaturesKey()
	{
		return "Features";
	}

	@Override
	public final String getParagraphFeaturesKey()
	{
		return "Features";
	}

	/**
	 * All three paragraph sheet getters return one path in this layout, while the numeric layout
	 * uses "0.0" for the first and "0.0.5" for the other two.
	 */
	@Override
	public final String getParagraphSheetKey()
	{
		return  "RunData.ParagraphSheet";
	}

	@Override
	public final String getParagraphSheetDataKey()
	{
		return "RunData.ParagraphSheet";
	}

	@Override
	public final String getParagraphSheetPathKey()
	{
		return  "RunData.ParagraphSheet";
	}

	@Override
	public final String getRunDataKey()
	{
		return  "RunData";
	}

	/**
	 * addStyledRun joins the paragraph enum name for 53, this key and getValuesKey into a path
	 * holding four values: alpha, red, green and blue, each divided by 255 and rounded to 5
	 * places.
	 */
	@Override
	public final String getColorKey()
	{
		return "Color";
	}

	@Override
	public final String getValuesKey()
	{
		return "Values";
	}

	@Override
	public final String getOriginalStyleFeaturesKey()
	{
		return "DocumentObjects.OriginalNormalStyleFeatures";
	}

	@Override
	public final String getOriginalParagraphFeaturesKey()
	{
		return "DocumentObjects.OriginalNormalParagraphFeatures";
	}

	/**
	 * Names come from StyleKeys here, while getParagraphEnumName uses ParagraphKeys, so the same
	 * number can give two different names.
	 */
	@Override
	public final String getStyleEnumName(int value)
	{
		return EnumExtensions.toString(StyleKeys.class, value);
	}

	@Override
	public final String getParagraphEnumName(int value)
	{
		return EnumExtensions.toString(ParagraphKeys.class, value);
	}

	/**
	 * The "Full" resource names pair with this layout; the numeric layout loads the "Compressed"
	 * ones instead.
	 */
	@Override
	public final byte[] getDefaultStyleSheetData()
	{
		return com.belvovio.editor.internal.c.a.i.internal.resources2.ResourceLoader.readBytes("DefaultStyleSheetDataFull");
	}

	@Override
	public final byte[] getDefaultParagraphSheetData()
	{
		return com.belvovio.editor.internal.c.a.i.internal.resources2.ResourceLoader.readBytes("DefaultParagraphSheetDataFull");
	}

	@Override
	public final byte[] getDefaultColorData()
	{
		return com.belvovio.editor.internal.c.a.i.internal.resources2.ResourceLoader.readBytes("DefaultColorDataFull");
	}
}
