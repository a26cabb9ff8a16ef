/*
 * Lays out and draws a run of math text. The constructor settles the text and size: it converts
 * math symbols for the font style, drops function application marks before '(', applies escapement
 * and compact-mode scaling to the caller's state and splits the text into segments. computeFormat
 * measures each segment on a small probe bitmap, writes each segment's font, position and metrics
 * into its metadata and returns the overall width and bounds. arrange then draws each segment at
 * its stored position with the paint from getFont.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class MathTextPortion extends MathNode
{
	/**
	 * The text after symbol conversion and mark removal; layoutPortions reads a preceding
	 * sibling's text to detect '='.
	 */
	public final String text;

	/**
	 * Size in pixels after escapement and compact adjustments; 96 maps to scale 1.
	 */
	public final float fontSize;

	public final float scale;

	/**
	 * Copied from the state's weight; layoutPortions adds no spacing around quoted segments when
	 * it is 2.
	 */
	public final int mode;

	/**
	 * Taken from the state's italic flag; when set, the text is sized at 65% and single-character
	 * segments may use the smaller font.
	 */
	public final boolean condensed;

	/**
	 * Vertical shift added to every segment's y when drawing; computeFormat sets it from
	 * escapementOffset.
	 */
	private float baseShift = 0.0f;

	private float escapementOffset = 0.0f;

	/**
	 * Segments split from the text; layout writes each one's font and position into its metadata
	 * for arrange.
	 */
	private final List<FormulaSegment> portions = new List<FormulaSegment>();

	StyleState layoutState;

	public final MathematicalText getMathText()
	{
		return (MathematicalText) this.element;
	}

	MathTextPortion(MathematicalText element, SourceProvider sourceProvider, StyleState state, String text)
	{
		super(element, sourceProvider);

		this.layoutState = new StyleState();

		IPortionFormat format = element.getFormat();
		// An empty text argument falls back to the element's own value.
		String str = StringHelper.isNullOrEmpty(text) ? element.getValue() : text;
		if (!StringHelper.isNullOrEmpty(str))
		{
			str = MathSymbolConverter.convertMathSymbols(str, MathematicalText.getFontStyleCode(format));
			TextBuilder2 builder = null;

			// A function application mark directly before an opening parenthesis is dropped
			int i = 0;
			while (i < str.length())
			{
				if ((str.charAt(i) == '\u2061') && ((i + 1) < str.length()) && (str.charAt(i + 1) == '('))
				{
					builder = new TextBuilder2(str.length());
					if (i > 0)
					{
						builder.append(str, 0, i);
					}
				}
				else if (builder != null)
				{
					builder.append(str.charAt(i));
				}
				i = i + 1;
			}
			// When no mark is found the builder stays null and the converted string is kept
			// unchanged.
			if (builder != null)
			{
				str = builder.toString();
			}
		}

		this.text = str;

		// Escapement is a percentage of the size: scale 20 with escapement 30 gives an offset of
		// -6 and a scale of 13.32. The passed state is changed, so the caller sees the reduced
		// scale.
		if (!SingleUtils.isNaN(format.getEscapement()) && (format.getEscapement() != 0))
		{
			this.escapementOffset = -(0.01f * state.scale * format.getEscapement());
			state.scale *= 0.666f;
		}

		// In compact mode, letters and digits are kept at no less than 64% of the base font size
		// (base 20 and scale 10 become 12.8), and other characters shrink to 86%. The first
		// character is read, so the text must not be empty here.
		if (state.compact)
		{
			if (CharHelper.isLetter(str.charAt(0)) || CharHelper.isNumber(str.charAt(0)))
			{
				if ((((double) (state.scale / (this.getContext().baseFontSize))) < 0.64))
				{
					state.scale = (0.64f * this.getContext().baseFontSize);
				}
			}
			else
			{
				state.scale *= 0.86f;
			}
		}

		this.fontSize = state.scale;
		this.mode = state.weight;
		this.scale = state.scale / 96.0f;
		this.condensed = state.italic;
		// Segments are split once here; every computeFormat reuses the same list.
		FormulaSegment.splitIntoSegments(this.text, this.portions);
		state.copyTo(this.layoutState);
	}

	@Override
	protected ShapeStyle2 computeFormat(PointF3 constraint)
	{
		// fontSize here is in points; pdfSize converts pixels to points at 72 per 96, so 16 gives
		// 12.
		final float fontSize = PointMeasure.toPoints(this.condensed ? (this.fontSize * 0.65f) : this.fontSize);
		final float pdfSize = (this.fontSize * 72.0f) / 96.0f;

		PortionStyle style = new PortionStyle();

		// Both providers ignore the passed string and build the element's font at a fixed size;
		// the small one uses 90% of pdfSize.
		style.regularFont = new FontProvider()
		{
			@Override
			public EditorFont createFont(String s, byte fontStyle)
			{
				return MathTextPortion.this.getContext().createFont(getMathText(), fontStyle, pdfSize);
			}
		};

		style.smallFont = new FontProvider()
		{
			@Override
			public EditorFont createFont(String s, byte fontStyle)
			{
				return MathTextPortion.this.getContext().createFont(getMathText(), fontStyle, pdfSize * 0.9f);
			}
		};

		// The point size also serves as the gap added around quoted segments and after trailing
		// spaces.
		style.width = fontSize;
		style.scale = this.scale;
		ShapeTransform3 transform = this.layoutPortions(this.portions, style.copy(), this.mode).copy();
		Vector32 size = transform.location.copy();
		// The escapement shift is only applied once layout has run; before that, baseShift is 0.
		this.baseShift = this.escapementOffset;
		// The rotation field of the layout result carries the total width, which is returned as
		// the format's opacity.
		float opacity = transform.rotation;

		// Both horizontal sides take the folded x value and both vertical sides the folded y
		// value.
		FloatRect bounds = new FloatRect();
		bounds.left = size.x;
		bounds.right = size.x;
		bounds.top = size.y;
		bounds.bottom = size.y;

		ShapeStyle2 format = new ShapeStyle2();
		format.fill = bounds;
		format.opacity = opacity;

		return format;
	}

	@Override
	public void arrange(ColorPair colors)
	{
		TransformablePaint paint = this.getFont();
		RenderContext2 g = colors.fillColor;

		Iterator iterator = this.portions.iterator();
		try
		{
			while (iterator.hasNext())
			{
				FormulaSegment portion = (FormulaSegment) iterator.next();
				EffectSettings info = portion.metadata.copy();
				PointF3 location = info.fill.copy();

				// Each segment uses the font stored by layoutPortion and its assigned position,
				// with baseShift added to y.
				g.drawTextAt(portion.text, info.shadow, paint, location.x, this.baseShift + location.y, StringFormat2.getGenericTypographic());
			}
		}
		finally
		{
			// The iterator is disposed only when it implements IDisposable.
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	final TransformablePaint getFont()
	{
		PortionFormat format = (PortionFormat) this.getMathText().getFormat();
		// The cast requires the element's format to be a PortionFormat; the paint comes from the
		// context's factory.
		return this.getContext().paintFactory.invoke(format);
	}

	/**
	 * Value object for one layout pass; equality compares the providers with ObjectHelper.areEqual
	 * and the two floats exactly, and hashCode combines the same four fields.
	 */
	private static class PortionStyle extends PropertyBase
	{
		public FontProvider regularFont;

		public FontProvider smallFont;

		public float width;

		public float scale;

		public PortionStyle()
		{
		}

		public void copyTo(PortionStyle other)
		{
			other.regularFont = this.regularFont;
			other.smallFont = this.smallFont;
			other.width = this.width;
			other.scale = this.scale;
		}

		public PortionStyle copy()
		{
			PortionStyle newInstance = new PortionStyle();
			this.copyTo(newInstance);
			return newInstance;
		}

		@Override
		public Object clone()
		{
			return this.copy();
		}

		private boolean sameAs(PortionStyle other)
		{
			return ObjectHelper.areEqual(other.regularFont, this.regularFont)
					&& ObjectHelper.areEqual(other.smallFont, this.smallFont)
					&& other.width == this.width
					&& other.scale == this.scale;
		}

		@Override
		public int hashCode()
		{
			return HashUtil.combine((Object) this.regularFont, (Object) this.smallFont, this.width, this.scale);
		}

		@Override
		public boolean equals(Object other)
		{
			if (ObjectHelper.areSame(null, other))
			{
				return false;
			}
			if (ObjectHelper.areSame(this, other))
			{
				return true;
			}
			if (!(other instanceof PortionStyle))
			{
				return false;
			}
			return this.sameAs((PortionStyle) other);
		}

		@Override
		public Object Clone()
		{
			return this.copy();
		}

		@Override
		public void CloneTo(Object dst)
		{
			this.copyTo((PortionStyle) dst);
		}
	}

	/**
	 * Builds the font for a segment from its text and style byte; both implementations in
	 * computeFormat ignore the text.
	 */
	private static abstract class FontProvider extends DelegateBase
	{
		public abstract EditorFont createFont(String text, byte fontStyle);
	}

	/**
	 * Registers a factory that returns new Vector32 instances for TypeHelper's type-based
	 * creation.
	 */
	static
	{
		TypeHelper.registerFactory(Vector32.class, new ValueSource()
		{
			public Vector32 create()
			{
				return new Vector32();
			}

			@Override
			public Object get()
			{
				return create();
			}
		});
	}

	/**
	 * Returns fixed per-character values as x (leftBearing), y (rightBearing) and z (baseline),
	 * which layoutPortion later scales by k; a character pair with no plain symbol gives a zero
	 * vector.
	 */
	private static Vector32 measureChar(CharPair pair)
	{
		char ch = pair.isPair ? '\0' : pair.first;
		if (pair.isPair)
		{
			char[] result = new char[] { (char) 0 };
			boolean problem = !MathSymbolConverter.tryGetPlainSymbol(pair.toString(), result);
			ch = result[0];
			if (problem)
			{
				return new Vector32();
			}
		}

		float baseline = -30.0f;
		float leftBearing = 45.0f;
		// Uppercase letters and digits get one pair of values, the listed characters another, and
		// everything else keeps the defaults.
		if (CharHelper.isUpper(ch) || CharHelper.isDigit(ch))
		{
			baseline = -11.0f;
			leftBearing = 64.0f;
			switch (ch)
			{
				case '\u0401':
					baseline = 4.0f;
					leftBearing = 80.0f;
					break;
				default:
					break;
			}
		}
		else
		{
			switch (ch)
			{
				case 'b':
				case 'd':
				case 'f':
				case 'h':
				case 'i':
				case 'j':
				case 'k':
				case 'l':
				case '\u03b2':
				case '\u03b4':
				case '\u03b6':
				case '\u03b8':
				case '\u03bb':
				case '\u03be':
				case '\u03c8':
					leftBearing = 68.0f;
					baseline = -7.0f;
					break;
				default:
					break;
			}
		}

		// This switch sets the right value and can override the first switch: parentheses replace
		// all three values, while the other listed characters keep their earlier left and baseline
		// values.
		float rightBearing = 0.0f;
		switch (ch)
		{
			case ')':
			case '(':
				leftBearing = 68.0f;
				rightBearing = 22.0f;
				baseline = -7.0f;
				break;
			case 'J':
				rightBearing = 18.0f;
				break;
			case 'Q':
				rightBearing = 18.0f;
				break;
			case 'q':
				rightBearing = 21.0f;
				break;
			case 'g':
				rightBearing = 21.0f;
				break;
			case 'p':
				rightBearing = 21.0f;
				break;
			case 'j':
				rightBearing = 21.0f;
				break;
			case 'y':
				rightBearing = 21.0f;
				break;
			case '\u03b2':
				rightBearing = 19.0f;
				break;
			case '\u03b3':
				rightBearing = 19.0f;
				break;
			case '\u03bc':
				rightBearing = 19.0f;
				break;
			case '\u03c6':
				rightBearing = 19.0f;
				break;
			case '\u03c1':
				rightBearing = 19.0f;
				break;
			case '\u03c2':
				rightBearing = 19.0f;
				break;
			case '\u03b6':
				rightBearing = 19.0f;
				break;
			case '\u03be':
				rightBearing = 19.0f;
				break;
			case '\uf0e0':
				leftBearing = 70.0f;
				baseline = -16.0f;
				break;
			default:
				break;
		}

		Vector32 measure = new Vector32();
		measure.x = (leftBearing);
		measure.y = (rightBearing);
		measure.z = (baseline);
		return measure;
	}

	/**
	 * Lays out the segments left to right, returning the total width in rotation and the folded
	 * metrics in location.
	 */
	private ShapeTransform3 layoutPortions(IGenericList<FormulaSegment> formulas_, PortionStyle style, int mode)
	{
		Vector32 min = new Vector32();
		min.x = 0.0f;
		min.y = 0.0f;
		// z starts at the lowest float; an empty list returns this vector with a width of 0.
		min.z = -3.4028235E38f;

		ShapeTransform3 result = new ShapeTransform3();
		result.rotation = 0.0f;
		result.location = min;

		if (formulas_.size() == 0)
		{
			return result;
		}

		// The 2×2 bitmap only supplies a render context for measuring; both the bitmap and the
		// context are disposed in finally.
		RasterBitmap probeBitmap = new RasterBitmap(2, 2);
		try
		{
			RenderContext2 probeG = RenderContext2.forImage(probeBitmap);
			try
			{
				if (formulas_.size() > 1)
				{
					Vector32[] locations = (Vector32[]) ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.getType(Vector32.class), formulas_.size()));
					result.rotation = (0.0f);
					for (int i = 0; i < formulas_.size(); i++)
					{
						FormulaSegment formula = formulas_.get_Item(i);
						ShapeTransform3 transform = this.layoutPortion(probeG, formula, style.copy()).copy();

						// The x start is set after layoutPortion because that call replaces the
						// segment's metadata.
						formula.metadata.fill.x = (result.rotation);
						transform.location.copyTo(locations[i]);

						result.rotation += transform.rotation;
						result.location.min(transform.location.copy()).copyTo(result.location);

						if (i == 0)
						{
							// A leading minus with no previous sibling, or right after a '=' text,
							// is not treated as quoted, so it gets no spacing.
							if ("\u2212".equals(formula.text) && ((this.previousSibling == null) || (TypeHelper.isInstance2(this.previousSibling, MathTextPortion.class) && "=".equals(((MathTextPortion) this.previousSibling).text))))
							{
								formula.quoted = false;
							}
						}

						// Unless mode is 2, quoted segments get a gap of style.width before each
						// one except the first, and after each one except the last; in mode 0 the
						// first gets no gap after. For three quoted segments of widths 10, 5 and
						// 10 with gap 4 in mode 1, they start at 0, 18 and 31 and the total is 41.
						if (formula.quoted)
						{
							if (mode != 2)
							{
								if (i > 0)
								{
									formula.metadata.fill.x = formula.metadata.fill.x + style.width;
									result.rotation += style.width;
								}

								if (((i + 1) < formulas_.size()) && (formula.quoted && ((i != 0) || (mode != 0))))
								{
									result.rotation += style.width;
								}
							}
						}
					}

					for (int i = 0; i < formulas_.size(); i++)
					{
						FormulaSegment portion = formulas_.get_Item(i);
						// This second pass moves each segment's y by the folded x minus its own x,
						// which needs the fold over all segments to be complete.
						portion.metadata.fill.y = (portion.metadata.fill.y + (result.location.x - locations[i].x));
					}
				}
				else if (formulas_.size() > 0)
				{
					// A single segment keeps x 0 and its own metrics, with no gaps.
					FormulaSegment portion = formulas_.get_Item(0);
					ShapeTransform3 transform = this.layoutPortion(probeG, portion, style.copy()).copy();
					transform.copyTo(result);
				}
			}
			finally
			{
				if (probeG != null)
				{
					probeG.dispose();
				}
			}
		}
		finally
		{
			if (probeBitmap != null)
			{
				probeBitmap.dispose();
			}
		}
		return result;
	}

	private ShapeTransform3 layoutPortion(RenderContext2 g, FormulaSegment formula, PortionStyle style)
	{
		Vector32 traits = new Vector32();
		traits.x = 0.0f;
		traits.y = 0.0f;
		traits.z = -3.4028235E38f;

		EditorFont font;
		// Single characters of condensed text use the small font unless the parent holds a nested
		// radical box.
		if (this.condensed && (formula.text.length() == 1) && !MathRadicalBox.containsNestedBox(this.parent))
		{
			font = style.smallFont.createFont(formula.text, formula.kind);
		}
		else
		{
			font = style.regularFont.createFont(formula.text, formula.kind);
		}

		float width = measureText(g, formula.text, font, style.width, style.scale);
		// k is the font size converted from points to pixels and divided by 96, so a 12 pt font
		// gives 16/96.
		float k = ((font.getSize() * 4.0f) / 3.0f) / 96.0f;

		Iterator iterator = new TextRunIterable(formula.text).iterator();
		try
		{
			while (iterator.hasNext())
			{
				// Folds every character's values with Vector32.min; the result is then scaled by
				// k.
				traits.min(measureChar(((CharPair) iterator.next()).copy()).copy()).copyTo(traits);
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		traits.x = traits.x * k;
		traits.y = traits.y * k;
		traits.z = traits.z * k;

		// The metadata is replaced here, so anything a caller sets on it must come after this
		// call.
		formula.metadata = new EffectSettings();
		formula.metadata.shadow = font;
		formula.metadata.line = new PointF3(width, traits.sumXY());
		formula.metadata.blur = traits.x;
		formula.metadata.fill = new PointF3(0.0f, traits.z);

		ShapeTransform3 result = new ShapeTransform3();
		result.rotation = width;
		traits.copyTo(result.location);

		return result;
	}

	private static float measureText(RenderContext2 g, String text, EditorFont font, float letterSpacing, float scale)
	{
		// Starts from the generic typographic measurement; if the text has any surrogate, the
		// whole string is remeasured with the Java2D font bounds.
		float width = g.measureTextInRect(text, font, new PointF2(0.0f, 0.0f), StringFormat2.getGenericTypographic()).getHeight();

		for (int i = 0; i < text.length(); i++)
		{
			if (Character.isSurrogate(text.charAt(i)))
			{
				width = (float) EditorFont.unwrap(font).getStringBounds(text, g.getGraphics5().getFontRenderContext()).getWidth();
				break;
			}
		}

		// Walks back from the end. Each trailing whitespace adds letterSpacing while the width is
		// non-positive, or when the text is longer than one character and the space is not a
		// no-break space. The first non-space stops the walk; if it is a '.' followed by spaces,
		// 5·scale is taken off, so "a. " gains one spacing and loses 5·scale.
		for (int i = text.length() - 1; i >= 0; i--)
		{
			if (CharHelper.isWhiteSpace(text, i))
			{
				if ((width <= 0.0f) || (text.length() > 1 && (text.charAt(i) != '\u00a0')))
				{
					width += letterSpacing;
				}
				continue;
			}

			if ((i < (text.length() - 1)) && (text.charAt(i) == '.'))
			{
				width += -5.0f * scale;
			}
			break;
		}

		return width;
	}
}
