/*
 * Holds a CSS colour as four component values and renders it as rgb() or rgba() text. The text is
 * built once in the constructor, and describe returns that cached string. getRgbColor wraps the
 * same component objects in a new RgbColor on each call. The static helpers turn plain floats into
 * components through CssLength.create with unit code 1.
 */
package com.belvovio.editor.internal.css.internal.types;

import com.belvovio.editor.internal.c.a.s.internal.values.RgbColor;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ColorValue extends AbstractValue
{
	/**
	 * Alpha comes first in the parameter list but last in the text, so components describing 255,
	 * 0, 0 and 0.5 give "rgba(255, 0, 0, 0.5)"; every argument must be non-null because describe
	 * is called on each.
	 */
	public ColorValue(PropertyValue alpha, PropertyValue red, PropertyValue green, PropertyValue blue)
	{
		super((short)25);
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
		css = StringHelper.format("rgba({0}, {1}, {2}, {3})", new Object[]{red.describe(), green.describe(), blue.describe(), alpha.describe()});
	}
	
	
	public ColorValue(PropertyValue red, PropertyValue green, PropertyValue blue)
	{
		super((short)25);
		
		this.red = red;
		this.green = green;
		this.blue = blue;
		// With no alpha argument, the shared default from CssValues.Constants is stored, yet the
		// text lists only the three colour components.
		alpha = CssValues.Constants.defaultAlpha;
		css = StringHelper.format("rgb({0}, {1}, {2})", new Object[]{red.describe(), green.describe(), blue.describe()});
	}
	
	
	public static ColorValue rgb3(float r, float g, float b)
	{
		return new ColorValue(CssLength.create(r, (short)1), CssLength.create(g, (short)1), CssLength.create(b, (short)1));
	}
	
	
	/**
	 * The argument order matches the four-argument constructor, with alpha first.
	 */
	public static ColorValue rgba3(float a, float r, float g, float b)
	{
		return new ColorValue(CssLength.create(a, (short)1), CssLength.create(r, (short)1), CssLength.create(g, (short)1), CssLength.create(b, (short)1));
	}
	
	@Override
	public String describe()
	{
		return css;
	}
	
	@Override
	public void setLabel(String value){throw new XmlException2((byte)15);}
	
	@Override
	public RgbColor getRgbColor()
	{
		// Alpha is passed first to RgbColor as well, mirroring the constructor order.
		return new RgbColor(alpha, red, green, blue);
	}
	
	
	private PropertyValue alpha;
	
	
	private PropertyValue red;
	
	
	private PropertyValue green;
	
	
	private PropertyValue blue;
	
	
	private final String css;
}
