/*
 * Supplies the key paths for a parsed Txt2 dictionary whose top level holds "1", where every path
 * segment is a number rather than a word. PsdTxt2Resource.getResourceKeys tests "1" first, so a
 * dictionary with both "1" and "DocumentResources" is served by this class. Its text objects path
 * "1.1" is the same path detectVersion probes to report version 1.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;

/**
 *  The resource version keys.
 *
 */
public class ResourceVersionKeys implements BezierPath {

	@Override
	public final String getDocumentResourcesKey() {
		return "1";
	}

	@Override
	public final String getTextObjectsKey() {
		return "1.1";
	}

	@Override
	public final String getFrameResourceKey() {
		// Counterpart of "View.Frames[0].Resource": the "[0]" picks the first element of the list
		// at "1.0".
		return "1.0[0].0";
	}

	@Override
	public final String getTextFrameSetResourcesKey() {
		return "0.8.0";
	}

	@Override
	public final String getResourceKey() {
		return "0";
	}

	@Override
	public final String getBezierPointsKey() {
		return "1.0";
	}

	@Override
	public final String getFrameMatrixKey() {
		return "2.2";
	}

	@Override
	public final String getTextModelKey() {
		return "0.0";
	}

	@Override
	public final String getStyleRunArrayKey() {
		return "0.6.0";
	}

	@Override
	public final String getStyleSheetFeaturesKey() {
		return "0.0.6";
	}

	/**
	 * Paragraph features sit under "32" while style features use "0", unlike the other layout,
	 * where both are "Features".
	 */
	@Override
	public final String getParagraphFeaturesKey() {
		return "32";
	}

	@Override
	public final String getParagraphSheetKey() {
		return "0.0";
	}

	@Override
	public final String getParagraphSheetDataKey() {
		return "0.0.5";
	}

	/**
	 * Run length and length share "1", which is also the values key used for colors.
	 */
	@Override
	public final String getRunLengthKey() {
		return "1";
	}

	@Override
	public final String getLengthKey() {
		return "1";
	}

	@Override
	public final String getParagraphRunArrayKey() {
		return "0.5.0";
	}

	@Override
	public final String getStyleFeaturesKey() {
		return "0";
	}

	@Override
	public final String getParagraphSheetPathKey() {
		return "0.0.5";
	}

	@Override
	public final String getRunDataKey() {
		return "0.0";
	}

	@Override
	public final String getColorKey() {
		return "0";
	}

	@Override
	public final String getValuesKey() {
		return "1";
	}

	@Override
	public final String getOriginalStyleFeaturesKey() {
		return "1.2";
	}

	@Override
	public final String getOriginalParagraphFeaturesKey() {
		return "1.3";
	}

	/**
	 * Style and paragraph enum names both come from GroupCodes.toString, so here one number gives
	 * one name whichever getter is called.
	 */
	@Override
	public final String getStyleEnumName(int value) {
		return GroupCodes.toString(value);
	}

	@Override
	public final String getParagraphEnumName(int value) {
		return GroupCodes.toString(value);
	}

	@Override
	public final byte[] getDefaultStyleSheetData() {
		return com.belvovio.editor.internal.c.a.i.internal.resources2.ResourceLoader.readBytes("DefaultStyleSheetDataCompressed");
	}

	@Override
	public final byte[] getDefaultParagraphSheetData() {
		return com.belvovio.editor.internal.c.a.i.internal.resources2.ResourceLoader.readBytes("DefaultParagraphSheetDataCompressed");
	}

	@Override
	public final byte[] getDefaultColorData() {
		return com.belvovio.editor.internal.c.a.i.internal.resources2.ResourceLoader.readBytes("DefaultColorDataCompressed");
	}
}
