/*
 * Presents a laid-out character run, the source node read through getCharInfo, as a text span with
 * normalized text, a lazily built font, hyperlink name, description and screen tip, and
 * measurements. Sizes held as integer units are divided by 1000 to give floats. The constructor
 * normalizes any given text and then reads hyperlink data. Clipping helpers compare the run's left
 * edge and width with the container's width units to decide trailing width and whether underline
 * and shading are shown. The packed offset is cached until set explicitly.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Represents text spans.
 *
*/
class TextSpan extends ShapeLayout
{
	/**
	 * Normalized text of the span; loaded from the character info when null.
	 */
	protected String text;
	private Font font;
	private String name;
	private String description;
	private String screenTip;


	TextSpan(ActionContext level2Context) throws Exception {
		// Passing null defers the text until getText loads it from the character info.
		this(level2Context, null);
	}

	TextSpan(ActionContext nodeVisitor, String text) throws Exception {
		super(nodeVisitor);
		this.text = normalizeText(text);
		if (this.text != null)
		{
			StringFormatter.setFont(this.text, this.text.length());
		}

		applyProperties();
	}

	final String getText() throws Exception {
		// Text passed as null to the constructor is loaded and normalized here on first use, then
		// kept.
		if (text == null)
		{
			text = normalizeText(getCharInfo().getText());
		}

		return text;
	}

	boolean isSpecial()
	{
			return false;
	}

	final String getName()
	{
			return this.name;
	}

	final String getDescription()
	{
			return this.description;
	}

	final String getScreenTip()
	{
			return this.screenTip;
	}

	final ClusterContext getBox()
	{
		return getCharInfo().getFontInfo().getContext();
	}

	final float getTextWidth() throws Exception {
		return getCharInfo().getWidth() / 1000.0f;
	}

	final float getTextHeight() throws Exception {
		return getCharInfo().getHeight() / 1000.0f;
	}

	RectF getLayoutRect() throws Exception
	{
		float[] layoutData = getCharInfo().getBoundsData();
		return MapUtil.toRect(layoutData);
	}

	final RectF getTextBounds() throws Exception {
		return new RectF(getLeft(), getLeftOffset(), getWidth(), getTopOffset());
	}

	private float getLeftOffset() throws Exception {
		return getCharInfo().getLeftUnits() / 1000.0f;
	}

	private float getTopOffset() throws Exception {
		return getCharInfo().getTopUnits() / 1000.0f;
	}

	/**
	 * Gets font of the span.
	 * <value>Font of the span.</value>
	 */
	final Font getFont()
	{
		if (font == null)
		{
			font = createFont();
		}

		return font;
	}

	private Font createFont()
	{
		// Font type is 2 when the run has no field, 1 or 2 by the container's leading flag when
		// the field type is valid, and stays 0 for a field whose type is invalid.
		int fontType = 0;
		if (getCharInfo().hasField())
		{
			if (getCharInfo().getControlItems().getFieldRef().getFieldType().isValid())
			{
				fontType = ((ContainerLayout)getCharInfo().getControlItems()).isLeading() ? 1 : 2;
			}
		}
		else
		{
			fontType = 2;
		}

		// A null or empty style reference falls back to the font info's default font for that
		// type; otherwise the font is loaded by style index.
		if (getCharInfo().getStyleRef() == null || getCharInfo().getStyleRef().isEmpty())
		{
			return getCharInfo().getFontInfo().getDefaultFont((byte)fontType);
		}

		return getCharInfo().getFontInfo().loadFont(getCharInfo().getStyleRef().getIndex(), (byte)fontType);
	}

	/**
	 * Gets whether the span starts within the width of its parent and extends past it.
	 */
	final boolean spansPageBreak() throws Exception {
		// Example: left 500, width 800, container width 1000 gives 500 <= 1000 and 1300 > 1000, so
		// true.
		return getCharInfo().hasField() && getCharInfo().getLeft() <= ((ContainerLayout)getCharInfo().getControlItems()).getWidthUnits()
				&& getCharInfo().getLeft() + getCharInfo().getWidth() > ((ContainerLayout)getCharInfo().getControlItems()).getWidthUnits();
	}

	private boolean isBeyondEnd() throws Exception {
		return getCharInfo().hasField() && getCharInfo().getLeft() > ((ContainerLayout)getCharInfo().getControlItems()).getWidthUnits();
	}


	private boolean isAtLineEnd()
	{
		boolean beforePageEnd = getCharInfo().getKind() == ((ContainerLayout)getCharInfo().getControlItems()).getFieldKind();
		// True only for a run with a field whose type is not valid and whose kind equals the
		// container's field kind.
		if (getCharInfo().hasField() && !getCharInfo().getFieldType().isValid() && beforePageEnd)
		{
			return true;
		}

		return false;
	}

	/**
	 * Example: left 500, width 800, container width 1000 spans the break, giving (1000 - 500) /
	 * 1000 = 0.5; a run starting past 1000 gives 0; otherwise the full text width.
	 */
	final float getTrailingWidth() throws Exception {
		if (isBeyondEnd())
		{
			return 0;
		}
		else if (spansPageBreak())
		{
			return (((ContainerLayout)getCharInfo().getControlItems()).getWidthUnits() - getCharInfo().getLeft()) / 1000.0f;
		}
		else
		{
			return getTextWidth();
		}
	}

	boolean hasUnderline() throws Exception {
		// Underline 0 means none; runs at line end or past the container width are never
		// underlined, and style 2 also skips five specific character codes.
		if (getCharInfo().getFontInfo().getUnderline() == 0)
		{
			return false;
		}
		else if (isAtLineEnd() || isBeyondEnd())
		{
			return false;
		}
		else if (getCharInfo().getFontInfo().getUnderline() == 2)
		{
			if (getCharInfo().getCharCode() == 10754 || getCharInfo().getCharCode() == 12803 || getCharInfo().getCharCode() == 9747 || getCharInfo().getCharCode() == 10770 || getCharInfo().getCharCode() == 10782)
			{
				return false;
			}
		}

		return true;
	}

	boolean isVisibleDecoration() throws Exception {
		// Shading needs a nonzero shading value, a nonzero width, and a run neither at line end
		// nor past the container width.
		if (getCharInfo().getFontInfo().getShading() == 0)
		{
			return false;
		}

		if (getTextWidth() == 0)
		{
			return false;
		}

		if (isAtLineEnd() || isBeyondEnd())
		{
			return false;
		}

		return true;
	}

	protected long cachedValue = 0;
	protected boolean cached;
	@Override
	long getPackedOffset() throws Exception {
		// Packed once from left and top; setPackedOffset marks the cache filled, so later position
		// changes are not seen until then.
		if (!cached)
		{
			cachedValue = MapUtil.toLong(MapUtil.packOffset(getCharInfo().getLeft(), getCharInfo().getTop()));
			cached = true;
		}

		return cachedValue;
	}

	@Override
	final void setPackedOffset(long offset)
	{
		this.cachedValue = offset;
		this.cached = true;
	}

	@Override
	final float getWidth() throws Exception {
		// Without a source node width and height are 0 instead of coming from the base layout.
		if (sourceNode == null)
		{
			return 0;
		}

		return super.getWidth();
	}

	@Override
	final float getHeight() throws Exception {
		if (sourceNode == null)
		{
			return 0;
		}

		return super.getHeight();
	}

	final CharacterInfo getCharInfo()
	{
		return MapUtil.asType(sourceNode, CharacterInfo.class);
	}

	/**
	 * The laid-out character run this span draws (the name the renderers use for getCharInfo).
	 */
	final CharacterInfo getPortion()
	{
		return getCharInfo();
	}

	final double getRawWidth() throws Exception {
		return getCharInfo().getRawWidthUnits() / 1000.0f;
	}

	final boolean isByteEncoded() throws Exception {
		if (getCharInfo().getStyleCode() == 0x1401)
		{
			return true;
		}

		return false;
	}

	private static String normalizeText(String text)
	{
		if (text == null)
		{
			return null;
		}

		// NUL, character 7 and the no-break space 0xA0 each become a plain space, in that order.
		String result = StringFormatter.replace(text, (char)0x0000, ' ');
		result = StringFormatter.replace(result, (char)7, ' ');
		result = StringFormatter.replace(result, (char)0xA0, ' ');
		return result;
	}

	final boolean isWrapped()
	{
		return getCharInfo().getFontInfo().isWrapped();
	}

	final boolean shouldBreakLine(boolean anyNumbering) throws Exception {
		boolean hasNumbering = false;
		if (anyNumbering)
		{
			NumberingInfo numberInfo = MapUtil.asType(getCharInfo(), NumberingInfo.class);
			hasNumbering = numberInfo != null && numberInfo.isNumbered();
		}

		// True when the run is not an external hyperlink target and has a nonzero raw width.
		boolean isTransparentColor = !isHyperlinkTarget() && getCharInfo().getRawWidthUnits() != 0;

		// Example: text "ab" with raw width 0 and no numbering breaks only if the font info says
		// wrapped; a one-character text also relies on the wrapped flag alone.
		return (getText().length() > 1 && (isTransparentColor || hasNumbering))
			|| isWrapped();
	}

	private boolean isHyperlinkTarget() throws Exception {
		// Every link in the chain must be non-null and the target external; any missing piece
		// gives false.
		if (getCharInfo().hasHyperlink() && getCharInfo().getFieldRef() != null && getCharInfo().getHyperlinkInfo() != null && getCharInfo().getHyperlinkInfo().getTarget() != null && getCharInfo().getHyperlinkInfo().getTarget().isExternal())
		{
			return true;
		}

		return false;
	}

	boolean isSplittable() throws Exception {
		return true;
	}

	final ArrayList<TextSpan> splitIntoLines() throws Exception {
		WordSplitter wrapper = new WordSplitter(this);
		return wrapper.splitWords();
	}

	boolean isFlexible() throws Exception {
		return true;
	}

	/**
	 * Prefers the hyperlink field found by findFontField; otherwise the node itself must be
	 * Hyperlinkable, or no properties are set.
	 */
	private void applyProperties() throws Exception {
		name = null;
		description = null;

		Hyperlinkable hyperlink = (Hyperlinkable)findFontField(getCharInfo(), false);

		if (hyperlink == null)
		{
			hyperlink = MapUtil.asType(getCharInfo(), Hyperlinkable.class);
			if (hyperlink == null)
			{
				return;
			}
		}

		// Blank address, sub-address or screen tip leaves the matching field as it was.
		if (StringUtils.hasText(hyperlink.getAddress()))
		{
			String targetName = hyperlink.getAddress();
			name = targetName;
		}

		if (StringUtils.hasText(hyperlink.getSubAddress()))
		{
			String descText = hyperlink.getSubAddress();
			description = descText;
		}

		if (StringUtils.hasText(hyperlink.getScreenTip()))
		{
			String sTip = hyperlink.getScreenTip();
			screenTip = sTip;
		}

		// A description is kept only when an address was found.
		if (name == null)
		{
			description = null;
		}
	}

	/**
	 * Searches for a field of types 88, 3, 72 or 37; type 88 returns at once, otherwise the search
	 * repeats from the found field with isChild true, returning the deepest match or the found
	 * field when nothing lies below.
	 */
	private static FieldContainer findFontField(CharacterInfo node, boolean isChild)
	{
		FieldContainer parent = node.findField(isChild, 88, 3, 72, 37);
		if (parent == null)
		{
			return null;
		}

		if (parent.getField().getType() == 88)
		{
			return parent;
		}

		Object child = findFontField((CharacterInfo)parent, true);
		if (child != null)
		{
			return (FieldContainer)child;
		}

		return parent;
	}

}
