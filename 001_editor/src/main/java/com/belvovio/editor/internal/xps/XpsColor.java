/*
 * Parses XPS color strings into color objects and holds the state common to them. parse tries
 * three forms in turn: #RRGGBB or #AARRGGBB hex, sc# floating-point values, then ContextColor with
 * a profile name and channel values, and throws when none match. Subclasses supply toColor and
 * copy. dispose sets a flag that checkNotDisposed then enforces.
 */
package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.regex.CaptureCollection;
import com.belvovio.editor.internal.c.a.pd.internal.regex.GroupCollection;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.awt.Color;

/**
 * Represent an XPS color
 */
public abstract class XpsColor
{
	private static final String numberPattern = "(\\-?(([0-9]+(\\.[0-9]+)?)|(\\.[0-9]+)))";

	private static final RegexUtil hashPattern = new RegexUtil("(?:#)+(.*)?$", 66);
	private static final RegexUtil scPattern = new RegexUtil(StringUtil.format("sc#({0}[ ]*,)?{1}[ ]*,{2}[ ]*,{3}", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*)", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*)", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*)", "[\\p{Blank}]*([-+]?[0-9]*\\.?[0-9]*)"), 66);
	private static final RegexUtil contextColorPattern = new RegexUtil("[ ]*ContextColor[ ]+(.*)[ ]+(\\-?(([0-9]+(\\.[0-9]+)?)|(\\.[0-9]+)))?,?(((\\-?(([0-9]+(\\.[0-9]+)?)|(\\.[0-9]+)))),?)+", 66);

	float[] components;
	private boolean disposed = false;

	XpsColor()
	{
	}

	public abstract Color toColor();

	static XpsColor parse(PackageContext context, String value)
	{
		XpsColor[] res = new XpsColor[1];
		// parseHex and parseSc return their color through the one-element res array and report
		// success through the boolean.
		if(parseHex(value, res))
			return res[0];

		if(parseSc(value, res))
			return res[0];

		Match match = contextColorPattern.match(value);
		if(match.isSuccess())
		{
			String profileName = match.getGroups().getGroup(1).getValue();
			// -1 marks that no trint value was captured, which chooses the constructor without it
			// below.
			float trint = -1;
			if(match.getGroups().getGroup(2).getCaptures().getCount() > 0)
				trint = XpsValueParser.parseFloat(match.getGroups().getGroup(2).getCaptures().getCapture(0).getValue());

			// Group 2 collects every numeric capture: the first is trint, the rest become
			// extraColors.
			CaptureCollection captures = match.getGroups().getGroup(2).getCaptures();

			float[] extraColors = new float[captures.getCount() - 1];
			for(int ci = 1; ci < captures.getCount(); ci++)
				extraColors[ci - 1] = XpsValueParser.parseFloat(captures.getCapture(ci).getValue());

			if(trint < 0)
				return new ContextColor(XpsColorContext.create(context, context.getPart(profileName).getPath(), false), extraColors);
			else
				return new ContextColor(XpsColorContext.create(context, context.getPart(profileName).getPath(), false), trint, extraColors);
		}

		throw new ArgumentException2(StringUtil.format("The color contains incorrect symbols: {0}", value));
	}

	private static boolean parseHex(String value, XpsColor[] res)
	{
		String strColor = value.trim();

		res[0] = null;

		if(strColor.startsWith("#"))
		{
			// Seven characters means # plus six hex digits with no alpha; for example #FF8000
			// gives red 255, green 128, blue 0.
			if(strColor.length() == 7)
			{
				// 515: hex digits, leading and trailing white space allowed
				Color color = new Color(Int32Helper.parse(strColor.substring(1), 515));
				res[0] = new XpsRgbaColor(color.getRed(), color.getGreen(), color.getBlue());
				return true;
			}
			else if(strColor.length() == 9)
			{
				// Color with alpha
				Color color = Color.BLUE;
				try
				{
					// The true flag makes the top byte of the parsed value the alpha channel.
					color = new Color(Int32Helper.parse(strColor.substring(1), 515), true);

				}
				catch(Exception e)
				{
				}
				res[0] = new XpsRgbaColor(color.getAlpha(), color.getRed(), color.getGreen(), color.getBlue());
				return true;
			}
		}

		return false;
	}

	private static boolean parseSc(String value, XpsColor[] res)
	{
		String strColor = value.trim();

		res[0] = null;

		// The prefix test uses the trimmed text, while the pattern below runs on the untrimmed
		// value.
		if(!strColor.startsWith("sc#"))
			return false;

		Match match = scPattern.match(value);
		if(match.isSuccess())
		{
			GroupCollection parts = match.getGroups();
			float alpha = 1;
			// Alpha is optional; when its group is empty alpha stays 1. For example sc#0.5,1,0,0
			// gives alpha 0.5, red 1, green 0, blue 0.
			if(!parts.getGroup(2).getValue().equals(""))
				alpha = XpsValueParser.parseFloat(parts.getGroup(2).getValue());
			float r = XpsValueParser.parseFloat(parts.getGroup(3).getValue());
			float g = XpsValueParser.parseFloat(parts.getGroup(4).getValue());
			float b = XpsValueParser.parseFloat(parts.getGroup(5).getValue());

			res[0] = new XpsRgbaColor(alpha, r, g, b);
			return true;
		}

		return false;
	}

	static int toByteComponent(double value)
	{
		// Scales a 0 to 1 channel to a byte: 0.5 gives 127.5, truncated to 127, and 1.2 gives 306,
		// capped at 255.
		double d = value * 255;
		if(d > 255)
			return 255;
		else
			return (int)d;
	}

	abstract XpsColor copy();

	void checkNotDisposed()
	{
		if(disposed)
			throw new IllegalStateException("The color is disposed! No operation allowed on it.");
	}

	void dispose()
	{
		disposed = true;
	}
}
