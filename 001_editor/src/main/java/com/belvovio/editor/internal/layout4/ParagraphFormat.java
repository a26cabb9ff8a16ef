package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AttributeKeyMap;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Paragraph formatting view over a ParaAttributeAccessor (a paragraph's or a style's paragraph
 * attributes). Getters read the resolved value (direct, else inherited); setters write direct
 * attributes. Lengths are in points here, while the attribute store holds twips (20 per point).
 * The style collection may be null, in which case there is no style to resolve.
 */
public class ParagraphFormat implements BorderAttrAccessor, ShadingAttrHost
{
	private ParaAttributeAccessor paraAttrs;
	private StyleCollection styles;
	private BorderCollection borders;

	ParagraphFormat(ParaAttributeAccessor paraAttrs, StyleCollection styles)
	{
		this.paraAttrs = paraAttrs;
		this.styles = styles;
	}

	public void clearFormatting()
	{
		paraAttrs.clearParaAttrs();
	}

	public Style getStyle()
	{
		return styles != null ? styles.getStyleById(getStyleId(), true) : null;
	}

	public void setStyle(Style value)
	{
		// The checks run before anything is stored, so a rejected style leaves the paragraph unchanged.
		if (value == null)
		{
			throw new NullPointerException("Value cannot be null.\r\nParameter name: value");
		}
		if (styles != null && value.getDocument() != styles.getDocument())
		{
			throw new IllegalArgumentException("This style belongs to a different document.");
		}
		if (value.getType() != 1)
		{
			throw new IllegalArgumentException("This style is not a paragraph style.");
		}

		paraAttrs.setParaAttr(1000, value.getStyleId());
	}

	final int getStyleId()
	{
		return (Integer)getAttribute(1000);
	}

	public int getStyleIdentifier()
	{
		Style style = getStyle();
		return style != null ? style.getStyleIdentifier() : Style.USER_STYLE;
	}

	/**
	 * Applies the built-in style with this identifier (the collection adds it when missing).
	 */
	public void setStyleIdentifier(int value)
	{
		setStyle(styles.getByStyleIdentifier(value));
	}

	/**
	 * True for the built-in heading styles (style identifiers 1 to 9, Heading 1 to Heading 9).
	 */
	public boolean isHeading()
	{
		int styleIdentifier = getStyleIdentifier();
		return styleIdentifier >= 1 && styleIdentifier <= 9;
	}

	public int getAlignment()
	{
		return (Integer)getAttribute(1020);
	}

	public void setAlignment(int value)
	{
		paraAttrs.setParaAttr(1020, value);
	}

	public boolean getBidi()
	{
		return (Boolean)getAttribute(1560);
	}

	public void setBidi(boolean value)
	{
		paraAttrs.setParaAttr(1560, value);
	}

	public boolean getKeepTogether()
	{
		return (Boolean)getAttribute(1040);
	}

	public void setKeepTogether(boolean value)
	{
		paraAttrs.setParaAttr(1040, value);
	}

	public boolean getKeepWithNext()
	{
		return (Boolean)getAttribute(1050);
	}

	public void setKeepWithNext(boolean value)
	{
		paraAttrs.setParaAttr(1050, value);
	}

	public boolean getPageBreakBefore()
	{
		return (Boolean)getAttribute(1060);
	}

	public void setPageBreakBefore(boolean value)
	{
		paraAttrs.setParaAttr(1060, value);
	}

	public boolean getWidowControl()
	{
		return (Boolean)getAttribute(1470);
	}

	public void setWidowControl(boolean value)
	{
		paraAttrs.setParaAttr(1470, value);
	}

	/**
	 * True when the paragraph has a list (list id 0 means no list).
	 */
	public boolean isListItem()
	{
		return (Integer)getAttribute(1120) != 0;
	}

	public int getOutlineLevel()
	{
		return (Integer)getAttribute(1280);
	}

	public void setOutlineLevel(int value)
	{
		paraAttrs.setParaAttr(1280, value);
	}

	public int getFontAlignment()
	{
		return (Integer)getAttribute(1510);
	}

	public void setFontAlignment(int value)
	{
		paraAttrs.setParaAttr(1510, value);
	}

	public double getLeftIndent()
	{
		return getTwipsAsPoints(1160);
	}

	public void setLeftIndent(double value)
	{
		setPointsAsTwips(1160, value);
	}

	public double getRightIndent()
	{
		return getTwipsAsPoints(1170);
	}

	public void setRightIndent(double value)
	{
		setPointsAsTwips(1170, value);
	}

	public double getFirstLineIndent()
	{
		return getTwipsAsPoints(1150);
	}

	public void setFirstLineIndent(double value)
	{
		setPointsAsTwips(1150, value);
	}

	public double getSpaceBefore()
	{
		return getTwipsAsPoints(1200);
	}

	public void setSpaceBefore(double value)
	{
		setPointsAsTwips(1200, value);
	}

	public boolean getSpaceBeforeAuto()
	{
		return (Boolean)getAttribute(1210);
	}

	public void setSpaceBeforeAuto(boolean value)
	{
		paraAttrs.setParaAttr(1210, value);
	}

	public double getSpaceAfter()
	{
		return getTwipsAsPoints(1220);
	}

	public void setSpaceAfter(double value)
	{
		setPointsAsTwips(1220, value);
	}

	public boolean getSpaceAfterAuto()
	{
		return (Boolean)getAttribute(1230);
	}

	public void setSpaceAfterAuto(boolean value)
	{
		paraAttrs.setParaAttr(1230, value);
	}

	/**
	 * Line spacing and its rule share one IntPairAttr under 1650 (value in twips; for the
	 * multiple rule 240 is one line, so 12 points means single spacing).
	 */
	public boolean getNoSpaceBetweenParagraphsOfSameStyle()
	{
		return (Boolean)getAttribute(1022);
	}

	public double getLineSpacing()
	{
		return ((IntPairAttr)getAttribute(1650)).getFirst() / 20.0;
	}

	public void setLineSpacing(double value)
	{
		paraAttrs.setParaAttr(1650, new IntPairAttr(MapUtil.toTwips(value), getLineSpacingRule()));
	}

	public int getLineSpacingRule()
	{
		return ((IntPairAttr)getAttribute(1650)).getSecond();
	}

	/**
	 * Frame alignment and anchors, read from the same keys as FrameFormat: horizontal alignment 1290,
	 * vertical alignment 1300, horizontal anchor 1320, vertical anchor 1330.
	 */
	public int getHorizontalAlignment()
	{
		return (Integer)getAttribute(1290);
	}

	public int getVerticalAlignment()
	{
		return (Integer)getAttribute(1300);
	}

	public int getRelativeHorizontalPosition()
	{
		return (Integer)getAttribute(1320);
	}

	public int getRelativeVerticalPosition()
	{
		return (Integer)getAttribute(1330);
	}

	/**
	 * The paragraph's own tab stops; an empty collection is created and stored on first access.
	 */
	public TabStopCollection getTabStops()
	{
		TabStopCollection tabStops = (TabStopCollection)paraAttrs.getDirectParaAttr(1140);
		if (tabStops == null)
		{
			tabStops = new TabStopCollection();
			paraAttrs.setParaAttr(1140, tabStops);
		}

		return tabStops;
	}

	public BorderCollection getBorders()
	{
		if (borders == null)
			borders = new BorderCollection(this);
		return borders;
	}

	/**
	 * The resolved top border (own, else inherited), read without storing anything; layout reads it.
	 */
	public Border getTopBorder()
	{
		return (Border)getAttribute(1350);
	}

	/**
	 * The resolved bottom border (own, else inherited), read without storing anything.
	 */
	public Border getBottomBorder()
	{
		return (Border)getAttribute(1370);
	}

	/**
	 * Reading has a side effect: on first access a Shading that reads through to the inherited
	 * one is stored as a direct attribute.
	 */
	public Shading getShading()
	{
		Shading shading = (Shading)paraAttrs.getDirectParaAttr(1460);
		if (shading == null)
		{
			shading = new Shading(this, 1460);
			paraAttrs.setParaAttr(1460, shading);
		}

		return shading;
	}

	@Override
	public Object getDirectBorderAttr(int key)
	{
		return paraAttrs.getDirectParaAttr(key);
	}

	@Override
	public Object fetchInheritedBorderAttr(int key)
	{
		return paraAttrs.fetchInheritedParaAttr(key);
	}

	@Override
	public void setBorderAttr(int key, Object value)
	{
		paraAttrs.setParaAttr(key, value);
	}

	@Override
	public AttributeKeyMap<Integer, Integer> getPossibleBorderKeys()
	{
		return ParagraphFormat3.borderIndexMap;
	}

	@Override
	public Object fetchInheritedShadingAttr(int key)
	{
		return paraAttrs.fetchInheritedParaAttr(key);
	}

	/**
	 * The resolved value; a store that resolves nothing gives the attribute's default.
	 */
	private Object getAttribute(int key)
	{
		Object value = paraAttrs.fetchParaAttr(key);
		return value != null ? value : ParagraphFormat3.getDefaultAttr(key);
	}

	private double getTwipsAsPoints(int key)
	{
		return (Integer)getAttribute(key) / 20.0;
	}

	private void setPointsAsTwips(int key, double points)
	{
		paraAttrs.setParaAttr(key, MapUtil.toTwips(points));
	}
}
