package com.belvovio.editor.internal.c.a.pd.internal.layout21;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.List;

/**
 * Text, font and placement data for one glyph, exposed through public fields and matching getters.
 */
public class GlyphInfo
{
	public String text;
	public List<String> words;
	public String style;
	public PointF2 position = new PointF2();
	public PointF2 offset = new PointF2();
	public int code;
	public FontInfo2 font;
	public String fontName;
	public FontInfo2 fallbackFont;
	public String name;
	public Surface surface;
	public TextRun run;
	public float width;
	public float ascent;
	//transformations (updated by the user of the class)
	public Matrix2 transform;
	public PointF2 size = new PointF2();
	public GeometryPath glyphPath = null;
	public Rectangle2 bounds = new Rectangle2();

	/**
	 * Initializes a new GlyphInfo.
	 */
	public GlyphInfo(String text, List<String> words, String style, String fontName, PointF2 position, PointF2 offset, float width,float ascent, int code, FontInfo2 font, String name,	Surface surface)
	{
		this.size = new PointF2(0f, 0f);
		this.glyphPath = null;
		this.bounds = new Rectangle2();
		this.text = text;
		this.fontName = fontName;
		// Position and offset are copied into this object's own points.
		position.copyTo(this.position);
		offset.copyTo(this.offset);
		this.width = width;
		this.ascent = ascent;
		this.code = code;
		this.font = font;
		this.name = name;
		this.surface = surface;
		this.words = words;
		this.style = style;
		// This constructor always sets fallbackFont; the three-argument constructor leaves it
		// null.
		this.fallbackFont = new FontInfo2();
	}

	/**
	 * Initializes a new GlyphInfo.
	 */
	public GlyphInfo(String text, float width, String name)
	{
		this.size = new PointF2(0f, 0f);
		this.glyphPath = null;
		this.bounds = new Rectangle2();
		this.text = text;
		this.fontName = "";
		this.width = width;
		// An entity such as "&#x41;" has its "&#x" and ";" removed, leaving "41" to parse. Text
		// without "&#x" leaves code at 0. words, style, font and fallbackFont stay null here.
		if (StringUtil.contains(text, "&#x"))
		{
			String val = StringUtil.replace(StringUtil.replace(text, "&#x", ""), ";", "");
			this.code = Int32Helper.parse(val, 512);
		}
		this.name = name;
		this.surface = null;
	}

	/**
	 * Gets the text.
	 */
	public String getText()
	{
		return this.text;
	}

	/**
	 * Gets the words.
	 */
	public List<String> getWords()
	{
		return this.words;
	}

	/**
	 * Gets the style.
	 */
	public String getStyle()
	{
		return this.style;
	}

	/**
	 * Gets the code.
	 */
	public int getCode()
	{
		return this.code;
	}

	/**
	 * Finds the run.
	 */
	public TextRun findRun(float x, float y)
	{
		return null;
	}

	/**
	 * Gets the transform.
	 */
	public Matrix2 getTransform()
	{
		return this.transform;
	}

	/**
	 * Sets the transform.
	 */
	public void setTransform(Matrix2 value)
	{
		// Changing the transform drops the cached path and bounds.
		this.transform = value;
		this.glyphPath = null;
		this.bounds = new Rectangle2();
	}

	/**
	 * Gets the size.
	 */
	public PointF2 getSize()
	{
		return this.size;
	}

	/**
	 * Sets the size.
	 */
	public void setSize(PointF2 value)
	{
		// Components are copied into the existing size point, and the cached path and bounds are
		// dropped.
		this.size.setX(value.getX());
		this.size.setY(value.getY());
		this.glyphPath = null;
		this.bounds = new Rectangle2();
	}

	/**
	 * Gets the name of the font.
	 */
	public String getFontName()
	{
		return this.fontName;
	}

	/**
	 * Gets the position.
	 */
	public PointF2 getPosition()
	{
		return this.position;
	}

	/**
	 * Gets the offset.
	 */
	public PointF2 getOffset()
	{
		return this.offset;
	}
	/**
	 * Gets the width.
	 */
	public float getWidth()
	{
		return this.width;
	}

	/**
	 * Gets the ascent.
	 */
	public float getAscent()
	{
		return this.ascent;
	}
}
