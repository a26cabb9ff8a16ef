/*
 * Converts AWT composite, stroke and paint objects into the editor's own style, dash pattern and
 * fill types through one shared instance. Each method accepts only the exact AWT class it knows,
 * tested with getClass().equals, so subclasses and other implementations yield null. A null
 * argument throws NullPointerException at getClass.
 */
package com.belvovio.editor.internal.c.a.i.internal.awtadapter;

import com.belvovio.editor.internal.bmp.DashPatterns;
import com.belvovio.editor.internal.c.a.i.internal.flags.PatternFlag;
import com.belvovio.editor.internal.c.a.i.internal.flags.PrintFlag;
import com.belvovio.editor.internal.c.a.i.internal.flags.StyleIndex;
import com.belvovio.editor.internal.c.a.i.internal.flags.TextAlignment;
import com.belvovio.editor.internal.c.a.i.internal.graphics.DashPattern;
import com.belvovio.editor.internal.c.a.i.internal.graphics.Fill2;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.GeometryUtil;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.TexturePaint;

public final class AwtAdapter implements TextEncoder
{
	/**
	 * The constructor is package-private, so outside the package this field is the only way to get
	 * an instance.
	 */
	public static final AwtAdapter INSTANCE = new AwtAdapter();

	AwtAdapter()
	{
	}

	@Override
	public StyleIndex convertComposite(Composite value)
	{
		// Any AlphaComposite maps to the same code, whatever its rule or alpha.
		if (value.getClass().equals(AlphaComposite.class))
		{
			return StyleIndex.CODE_13;
		}
		else
		{
			return null;
		}
	}

	@Override
	public DashPattern convertStroke(Stroke value)
	{
		if (value.getClass().equals(BasicStroke.class))
		{
			PrintFlag startCap = null;
			// The line join selects the PrintFlag passed as startCap; a value outside the three
			// cases leaves it null.
			switch (((BasicStroke)value).getLineJoin())
			{
				case BasicStroke.JOIN_MITER:
				{
					startCap = PrintFlag.FLAG_8192;
					break;
				}
				case BasicStroke.JOIN_ROUND:
				{
					startCap = PrintFlag.NONE;
					break;
				}
				case BasicStroke.JOIN_BEVEL:
				{
					startCap = PrintFlag.FLAG_4096;
					break;
				}
			}

			PatternFlag endCap = null;
			// The cap style selects the PatternFlag passed as endCap, again null for any other
			// value.
			switch (((BasicStroke)value).getEndCap())
			{
				case BasicStroke.CAP_BUTT:
				{
					endCap = PatternFlag.FLAG_512;
					break;
				}
				case BasicStroke.CAP_ROUND:
				{
					endCap = PatternFlag.DEFAULT;
					break;
				}
				case BasicStroke.CAP_SQUARE:
				{
					endCap = PatternFlag.FLAG_256;
					break;
				}
			}

			float[] dashArray = ((BasicStroke)value).getDashArray();

			// Widths are rounded to whole units, so a 0.4 width becomes 0 and 1.5 becomes 2.
			if (dashArray == null || dashArray.length == 0)
			{
				return DashPattern.create(Math.round(((BasicStroke)value).getLineWidth()), endCap, startCap);
			}

			TextAlignment dashStyle = null;
			// The dash array is compared against four predefined patterns in order, and the first
			// exact match is sent as a style instead of raw lengths.
			if (GeometryUtil.floatArraysEqual(dashArray, DashPatterns.STYLE_ONE))
			{
				dashStyle = TextAlignment.ONE;
			}
			else if (GeometryUtil.floatArraysEqual(dashArray, DashPatterns.STYLE_TWO))
			{
				dashStyle = TextAlignment.TWO;
			}
			else if (GeometryUtil.floatArraysEqual(dashArray, DashPatterns.STYLE_THREE))
			{
				dashStyle = TextAlignment.THREE;
			}
			else if (GeometryUtil.floatArraysEqual(dashArray, DashPatterns.STYLE_FOUR))
			{
				dashStyle = TextAlignment.FOUR;
			}

			if (dashStyle != null)
			{
				return DashPattern.createWithDashStyle(Math.round(((BasicStroke)value).getLineWidth()), dashStyle, endCap, startCap);
			}

			// no predefined style matches: pass the dash lengths on as they are
			int[] dashes = new int[dashArray.length];
			((BasicStroke)value).getLineWidth();
			for (int i = 0; i < dashArray.length; i++)
			{
				// Each length is rounded half up, so {5.4, 2.5} becomes {5, 3}.
				dashes[i] = Math.round(dashArray[i]);
			}

			return DashPattern.createWithDashArray(Math.round(((BasicStroke)value).getLineWidth()), dashes, endCap, startCap);
		}
		else
		{
			return null;
		}
	}

	@Override
	public Fill2 convertPaint(Paint value)
	{
		if (value.getClass().equals(Color.class))
		{
			return Fill2.createSolid((Color)value);
		}
		else if (value.getClass().equals(TexturePaint.class))
		{
			// getBounds widens the anchor rectangle to the smallest integer rectangle that
			// encloses it.
			return Fill2.createTile(((TexturePaint)value).getImage(), ((TexturePaint)value).getAnchorRect().getBounds());
		}
		else if (value.getClass().equals(GradientPaint.class))
		{
			// Both gradient end points are rounded to integer pixel coordinates, while the two
			// colours pass through unchanged.
			return Fill2.createGradient((int)Math.round(((GradientPaint)value).getPoint1().getX()), (int)Math.round(((GradientPaint)value).getPoint1().getY()), ((GradientPaint)value).getColor1(), (int)Math.round(((GradientPaint)value).getPoint2().getX()), (int)Math.round(((GradientPaint)value).getPoint2().getY()), ((GradientPaint)value).getColor2());
		}
		else
		{
			return null;
		}
	}
}
