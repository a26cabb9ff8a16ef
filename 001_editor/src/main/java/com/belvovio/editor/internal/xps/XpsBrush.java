/*
 * Holds the opacity common to XPS brushes and turns XML brush markup into concrete brush objects.
 * fromNode accepts either an attribute, whose text becomes a solid color, or a property element
 * with exactly one child. fromElement then maps that child to a brush class by its element name.
 */
package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Represents an XPS brush
 *
 */
public abstract class XpsBrush extends XpsElement
{
	private float opacity = 1;
	/**
	 * The position of each name is the case number used in fromElement, so the two must stay in
	 * the same order.
	 */
	private static final KeywordTable brushTypes = new KeywordTable("SolidColorBrush", "ImageBrush", "VisualBrush", "LinearGradientBrush", "RadialGradientBrush");

	XpsBrush(PackageContext context)
	{
		super(context);
	}

	@Override
	void readAttributes(XmlElement brushNode)
	{
		// Opacity defaults to 1 and is not range-checked here; checkOpacity can validate it later.
		opacity = XpsValueParser.getFloat(brushNode, "Opacity", 1);
	}

	/**
	 * Gets the transparency of a brush
	 */
	public float getOpacity()
	{
		return opacity;
	}

	public void setOpacity(float value)
	{
		validateOpacity(value);
		opacity = value;
	}

	void checkOpacity()
	{
		validateOpacity(getOpacity());
	}

	private void validateOpacity(float value)
	{
		// Accepts only the closed range 0 to 1, so for example 1.5 or -0.1 throw.
		if(value < 0 || value > 1)
		{
			throw new IllegalArgumentException(StringUtil.format("Invalid {0} value: {1}", "Opacity", TypeHelper.toStr(value)));
		}
	}

	@Override
	void copyFrom(XpsElement other)
	{
		XpsBrush otherAsBrush = (XpsBrush)other;
		opacity = otherAsBrush.opacity;
	}

	static XpsBrush fromNode(XmlNode node, PackageContext context)
	{
		// An attribute with text, such as a color value, becomes a solid brush directly; an empty
		// attribute falls through to the child checks.
		if(node instanceof XmlAttribute && !StringUtil.isNullOrEmpty(node.getValue()))
			return new SolidColorBrush(context, XpsColor.parse(context, node.getValue()));

		// A property element must wrap exactly one brush element; none or several is an error
		// naming the property and its owner.
		if(node.getChildNodes().getCount() == 0 || node.getChildNodes().getCount() > 1)
			throw new IllegalArgumentException(StringUtil.format("Property {0} undefined: {1}", node.getName(), node.getParent().getName()));

		XmlElement brushNode = (XmlElement)node.getChildNodes().get(0);
		node.resolve(brushNode);
		return fromElement(brushNode, context);
	}

	static XpsBrush fromElement(XmlElement brushNode, PackageContext context)
	{
		switch(brushTypes.indexOf(brushNode.getName()))
		{
			case 0: // SolidColorBrush
				return new SolidColorBrush(brushNode, context);
			case 1: // ImageBrush
				return new XpsImageBrush(brushNode, context);
			case 2: // VisualBrush
				return new VisualBrush(brushNode, context);
			case 3: // LinearGradientBrush
				return new XpsLinearGradientBrush(brushNode, context);
			case 4: // RadialGradientBrush
				return new XpsRadialGradientBrush(brushNode, context);
			default:
				// Element names outside the table give null rather than an exception.
				return null;
		}
	}
}
