/*
 * Turns a GlyphTable of numbered style properties into one value holding a fill colour, an
 * optional background image or linear gradient, float and offset settings, and, for each side
 * (BEFORE, AFTER, START, END), a border record and a padding length. create is the entry point. It
 * runs the private constructor, which reads every property once, and offers the result to a static
 * pool when all its lengths are absolute. It then parses a gradient and loads the image or SVG
 * through the render context's caches. Border records are RunMetrics values interned in their own
 * pool, and getBorder hands out DEFAULT_BORDER for sides without one. LinearGradient turns the
 * text of linear-gradient(...) into a GradientBrush by resolving an angle and a full set of colour
 * stops against the bounds it is drawn in.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.ImageEntry;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ImageMetadata;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.paint.ArgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.GradientBrush;
import com.belvovio.editor.internal.layout4.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.text.GlyphTable;
import com.belvovio.editor.internal.c.a.pd.internal.units.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.units.LengthContext;

public class Border2
{
	/**
	 * Static pool that create uses to share one Border2 per equal set of values, so it depends on
	 * equals and hashCode agreeing.
	 */
	private static ValuePool POOL = new ValuePool();
	/**
	 * Lazily computed hash, where -1 marks it as not yet computed; a hash that happens to equal -1
	 * is simply recomputed on each call.
	 */
	private int cachedHash;
	public int mode;
	public com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 color;
	public String imageName;
	public int imageRepeat;
	public Dimension2 imagePosX;
	public Dimension2 imagePosY;
	private boolean floatLeft;
	private boolean floatRight;
	private Dimension2 startOffset;
	private Dimension2 endOffset;
	/**
	 * Set by the constructor when a float code other than 9 is given, or when either offset is
	 * non-zero or not absolute.
	 */
	private boolean flagged;
	/**
	 * Filled only by create, from the SVG reader or the image cache. It stays null for gradients
	 * and when no image is named, and loading is skipped when the pool returned a different
	 * instance.
	 */
	private ImageEntry imageEntry;
	/**
	 * Holds the SVG text returned by the cache, not a URL, when the image key ends in .svg.
	 */
	private String resolvedUrl;
	public boolean explicit;
	private static final String LINEAR_GRADIENT = "LINEAR-GRADIENT";
	private static String[] LINEAR_GRADIENT_NAMES = { LINEAR_GRADIENT };
	/**
	 * Set by create after pooling, so it takes no part in equals or hashCode.
	 */
	private GradientBase gradient;

	public boolean isFloatLeft()
	{
		return floatLeft;
	}

	private void setFloatLeft(boolean value)
	{
		floatLeft = value;
	}

	public boolean isFloatRight()
	{
		return floatRight;
	}

	private void setFloatRight(boolean value)
	{
		floatRight = value;
	}

	public Dimension2 getStartOffset()
	{
		return startOffset;
	}

	private void setStartOffset(Dimension2 value)
	{
		this.startOffset = value;
	}

	public Dimension2 getEndOffset()
	{
		return endOffset;
	}

	private void setEndOffset(Dimension2 value)
	{
		this.endOffset = value;
	}

	public boolean isFlagged()
	{
		return flagged;
	}

	private void setFlagged(boolean value)
	{
		flagged = value;
	}

	public boolean hasGradient()
	{
		return gradient != null;
	}

	public GradientBase getGradient()
	{
		return gradient;
	}

	/**
	 * Splits a value such as linear-gradient(45, #ff0000ff) into a name and the text inside the
	 * outer parentheses. The name is upper-cased before the CORNER_KEYWORDS lookup, so case is
	 * ignored. Only index 4, the LINEAR_GRADIENT entry after the four corner keywords, yields a
	 * gradient; url(a.png), any other name, null, or text without parentheses gives null.
	 */
	private static GradientBase parseGradient(String input)
	{
		if (input != null)
		{
			String pattern = "^([\\w-]+)\\((.+)\\)$";
			RegexUtil regex = new RegexUtil(pattern, 66);
			if (regex.isMatch(input))
			{
				Match match = regex.match(input);
				if (match.getGroups().getCount() == 3)
				{
					String type = match.getGroups().get(1).getValue();
					String param = match.getGroups().get(2).getValue();
					switch (CORNER_KEYWORDS.indexOf(StringUtil.toUpperInvariant(type)))
					{
						case 4:
							return new LinearGradient(param);
					}
				}
			}
		}
		return null;
	}

	public static RunMetrics getDefaultBorder()
	{
		return DEFAULT_BORDER;
	}

	/**
	 * Field initializers for borders and paddings run before this body, so readBorder can fill the
	 * arrays even though they are declared at the end of the class.
	 */
	private Border2(GlyphTable props)
	{
		color = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2();
		cachedHash = -1;
		mode = props.getValue(8).getTypeCode();
		// A paint colour with alpha 0 is stored as Color2.Empty, which isRenderable treats as no
		// fill.
		com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 paintColor = props.getValue(9).getPaintOptions(props.getOwner().getRenderContext()).copy();
		(TypeHelper.toInt32(Byte.valueOf(paintColor.getA()), 6) == 0 ? com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.Empty : paintColor).copyTo(color);
		NumericValue alpha = TypeHelper.castAs(props.getRaw(308), NumericValue.class);
		// Property 308 scales only the alpha channel: paint alpha 200 with factor 0.5 gives alpha
		// 100, with red, green and blue kept. A factor of exactly 1.0 leaves the colour as copied
		// above.
		if (alpha != null && alpha.getValue() != 1.0)
		{
			com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(TypeHelper.toInt32(Double.valueOf(TypeHelper.toDouble(Byte.valueOf(paintColor.getA()), 6) * alpha.getValue()), 14), TypeHelper.toInt32(Byte.valueOf(paintColor.getR()), 6), TypeHelper.toInt32(Byte.valueOf(paintColor.getG()), 6), TypeHelper.toInt32(Byte.valueOf(paintColor.getB()), 6)).copyTo(color);
		}
		explicit = props.getValue(297).getTypeCode() == 149;
		String image = props.getValue(10).getCss();
		// A factor of 0 suppresses the image as well, and the string none counts as no image.
		if (image != null && !StringUtil.areEqual("none", image) && (alpha == null || alpha.getValue() != 0.0))
		{
			imageName = image;
			imageRepeat = props.getValue(14).getTypeCode();
			imagePosX = props.getValue(12).getUnit();
			imagePosY = props.getValue(13).getUnit();
		}
		else
		{
			// Without an image, repeat is -1 and both positions are null, which create treats as
			// absolute when deciding whether to pool.
			imageName = StringUtil.Empty;
			imageRepeat = -1;
			imagePosX = null;
			imagePosY = null;
		}
		// Code 9 leaves both float flags false; 222 sets right, 223 sets left, and any other code
		// only sets flagged.
		int flt = props.getValue(305).getTypeCode();
		if (flt != 9)
		{
			setFloatRight(flt == 222);
			setFloatLeft(flt == 223);
			setFlagged(true);
		}
		CssValue staval = props.getValue(306);
		if (staval.getUnit().getValue() != 0 || !staval.getUnit().isAbsolute())
		{
			setFlagged(true);
		}
		setStartOffset(staval.getUnit());
		CssValue endval = props.getValue(307);
		if (endval.getUnit().getValue() != 0 || !endval.getUnit().isAbsolute())
		{
			setFlagged(true);
		}
		setEndOffset(endval.getUnit());
		// Each call passes one side's colour, style, width and padding property numbers; the side
		// constant indexes both arrays.
		readBorder(props, BEFORE, 23, 25, 26, 172);
		readBorder(props, AFTER, 19, 21, 22, 171);
		readBorder(props, START, 47, 49, 50, 177);
		readBorder(props, END, 33, 35, 36, 174);
		// When spacing is present, every side gets a record, with DEFAULT_BORDER filling the gaps,
		// so hasBorders then returns true and all four sides carry the same FontMetrics2.
		FontMetrics2 spac = new FontMetrics2();
		spac.loadSpacing(props);
		if (spac.hasSpacing())
		{
			if (borders[BEFORE] == null)
			{
				borders[BEFORE] = DEFAULT_BORDER;
			}
			if (borders[AFTER] == null)
			{
				borders[AFTER] = DEFAULT_BORDER;
			}
			if (borders[START] == null)
			{
				borders[START] = DEFAULT_BORDER;
			}
			if (borders[END] == null)
			{
				borders[END] = DEFAULT_BORDER;
			}
			borders[BEFORE].metrics = spac;
			borders[AFTER].metrics = spac;
			borders[START].metrics = spac;
			borders[END].metrics = spac;
		}
	}

	/**
	 * Pooling happens before the gradient and image are resolved. The image is loaded only for an
	 * instance that is new or became the pooled one, so a pooled image is loaded once and reused.
	 */
	public static Border2 create(GlyphTable props)
	{
		Border2 instance = new Border2(props);
		Border2 interned = null;
		// Only instances whose lengths are all absolute are shared through the pool.
		if ((instance.paddings[0] == null || instance.paddings[0].getDimension().isAbsolute()) && (instance.paddings[1] == null || instance.paddings[1].getDimension().isAbsolute()) && (instance.paddings[2] == null || instance.paddings[2].getDimension().isAbsolute()) && (instance.paddings[3] == null || instance.paddings[3].getDimension().isAbsolute()) && (instance.imagePosX == null || instance.imagePosX.isAbsolute()) && (instance.imagePosY == null || instance.imagePosY.isAbsolute()))
		{
			interned = (Border2)POOL.intern(instance);
		}
		instance.gradient = parseGradient(instance.imageName);
		if ((interned == null || interned == instance) && instance.gradient == null && !StringUtil.isNullOrEmpty(instance.imageName))
		{
			// The key comes from UrlUtil.getUrl. A key ending in .svg is loaded as SVG text whose
			// root size sets the metadata at 96 by 96 dpi; every other key goes through the image
			// cache.
			String ImageKey = com.belvovio.editor.internal.c.a.pd.internal.units.UrlUtil.getUrl(instance.imageName);
			boolean vectorHint = StringUtil.endsWith(ImageKey, ".svg", (short) 5);
			RenderContext2 rc = props.getOwner().getRenderContext();
			ImageOptions info = rc.getImageOptions();
			if (vectorHint)
			{
				String svgData = rc.getResources().getSvgCache().load(ImageKey, info);
				// When the SVG cache returns null, resolvedUrl and imageEntry stay unset.
				if (svgData != null)
				{
					instance.resolvedUrl = svgData;
					Extent extent = new com.belvovio.editor.internal.c.a.pd.internal.graphics7.SvgReader(rc.getSvgSettings().getOptions()).read(svgData).getRoot().getSize();
					ImageEntry img = new ImageEntry(ImageKey, "svg");
					img.setMetadata(new ImageMetadata(extent.getWidth(), extent.getHeight(), 96.0, 96.0, info.getFlags()));
					instance.imageEntry = img;
				}
			}
			else
			{
				instance.imageEntry = rc.getResources().getImageCache().load(ImageKey, info);
			}
		}
		// Callers may get an earlier equal instance rather than the object built here.
		return interned == null ? instance : interned;
	}

	/**
	 * Padding is stored for every style, but a border record is made only for styles other than
	 * 95. With 95 the side stays null, and getBorder reports DEFAULT_BORDER for it.
	 */
	private void readBorder(GlyphTable props, int pos, int clrProp, int styProp, int widProp, int padProp)
	{
		paddings[pos] = props.getValue(padProp).getBox();
		int borderStyle = props.getValue(styProp).getTypeCode();
		if (borderStyle != 95)
		{
			RenderContext2 rc = props.getOwner().getRenderContext();
			setBorder(RunMetrics.create(borderStyle, props.getValue(widProp).getBox(), props.getValue(clrProp).getPaintOptions(rc).copy()), pos);
		}
	}

	private void setBorder(RunMetrics info, int pos)
	{
		borders[pos] = info;
	}

	/**
	 * Never returns null: a side without a record yields DEFAULT_BORDER.
	 */
	public RunMetrics getBorder(int pos)
	{
		if (borders[pos] == null)
		{
			return getDefaultBorder();
		}
		return borders[pos];
	}

	public boolean hasResolvedUrl()
	{
		return !StringUtil.isNullOrEmpty(resolvedUrl);
	}

	public String getResolvedUrl()
	{
		return resolvedUrl;
	}

	public ImageEntry getImageEntry()
	{
		return imageEntry;
	}

	/**
	 * Overloads without a LengthContext return border widths, while those with one return padding
	 * widths; toString and getHorizontalWidth depend on this split.
	 */
	public int getStartWidth(boolean safePadding)
	{
		return getWidth(START, safePadding);
	}

	public int getEndWidth(boolean safePadding)
	{
		return getWidth(END, safePadding);
	}

	public int getBeforeWidth(boolean safePadding)
	{
		return getWidth(BEFORE, safePadding);
	}

	public int getAfterWidth(boolean safePadding)
	{
		return getWidth(AFTER, safePadding);
	}

	public int getStartWidth(boolean safePadding, LengthContext ctx)
	{
		return getWidth(START, safePadding, ctx);
	}

	public int getEndWidth(boolean safePadding, LengthContext ctx)
	{
		return getWidth(END, safePadding, ctx);
	}

	public int getBeforeWidth(boolean safePadding, LengthContext ctx)
	{
		return getWidth(BEFORE, safePadding, ctx);
	}

	public int getAfterWidth(boolean safePadding, LengthContext ctx)
	{
		return getWidth(AFTER, safePadding, ctx);
	}

	/**
	 * Returns 0 when the side has no record, uses style 95 or 57, or safePadding is set and the
	 * width is discardable; otherwise returns the width's plain length.
	 */
	public int getWidth(int pos, boolean safePadding)
	{
		if (borders[pos] == null || borders[pos].style == 95 || borders[pos].style == 57 || (safePadding && borders[pos].width.isDiscard()))
		{
			return 0;
		}
		return borders[pos].width.getLength();
	}

	public com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 getBorderColor(int pos)
	{
		if (borders[pos] != null)
		{
			return borders[pos].getColor();
		}
		return com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.Empty;
	}

	/**
	 * Missing sides report 95, the style DEFAULT_BORDER carries and readBorder skips.
	 */
	public int getBorderStyle(int pos)
	{
		if (borders[pos] != null)
		{
			return borders[pos].style;
		}
		return 95;
	}

	public FontMetrics2 getBorderMetrics(int pos)
	{
		if (borders[pos] != null)
		{
			return borders[pos].metrics;
		}
		return null;
	}

	/**
	 * Padding is resolved through ctx, and toString passes a null ctx here. Returns 0 when there
	 * is no padding, or when safePadding is set and the padding is discardable.
	 */
	public int getWidth(int pos, boolean safePadding, LengthContext ctx)
	{
		if (paddings[pos] == null || (safePadding && paddings[pos].isDiscard()))
		{
			return 0;
		}
		return paddings[pos].getLength(ctx);
	}

	public CondLength getPadding(int pos)
	{
		if (paddings[pos] != null)
		{
			return paddings[pos];
		}
		return null;
	}

	/**
	 * Adds start and end padding to start and end border width; for example, padding 4 and 6 with
	 * borders 1 and 1 gives 12.
	 */
	public int getHorizontalWidth(boolean safePadding, LengthContext ctx)
	{
		return getStartWidth(safePadding, ctx) + getEndWidth(safePadding, ctx) + getStartWidth(safePadding) + getEndWidth(safePadding);
	}

	public int getVerticalWidth(boolean safePadding, LengthContext ctx)
	{
		return getBeforeWidth(safePadding, ctx) + getAfterWidth(safePadding, ctx) + getBeforeWidth(safePadding) + getAfterWidth(safePadding);
	}

	@Override
	public String toString()
	{
		return StringUtil.concat(new Object[]{ "CommonBordersAndPadding (Before, After, Start, End):\n", "Borders: (", Int32Helper.toText(getBeforeWidth(false)), ", ", Int32Helper.toText(getAfterWidth(false)), ", ", Int32Helper.toText(getStartWidth(false)), ", ", Int32Helper.toText(getEndWidth(false)), ")\n", "Border Colors: (", TypeHelper.box(getBorderColor(BEFORE)), ", ", TypeHelper.box(getBorderColor(AFTER)), ", ", TypeHelper.box(getBorderColor(START)), ", ", TypeHelper.box(getBorderColor(END)), ")\n", "Padding: (", Int32Helper.toText(getBeforeWidth(false, null)), ", ", Int32Helper.toText(getAfterWidth(false, null)), ", ", Int32Helper.toText(getStartWidth(false, null)), ", ", Int32Helper.toText(getEndWidth(false, null)), ")\n" });
	}

	/**
	 * True when there is something to paint: a non-empty fill, a loaded image, a gradient or SVG
	 * text.
	 */
	public boolean isRenderable()
	{
		return !color.isEmpty() || getImageEntry() != null || hasGradient() || hasResolvedUrl();
	}

	/**
	 * Sums border widths only; the ctx overload below sums paddings instead.
	 */
	public boolean hasBorderWidth()
	{
		return getBeforeWidth(false) + getAfterWidth(false) + getStartWidth(false) + getEndWidth(false) > 0;
	}

	public boolean hasBorderWidth(LengthContext ctx)
	{
		return getBeforeWidth(false, ctx) + getAfterWidth(false, ctx) + getStartWidth(false, ctx) + getEndWidth(false, ctx) > 0;
	}

	public boolean hasBorders()
	{
		return borders[BEFORE] != null || borders[AFTER] != null || borders[START] != null || borders[END] != null;
	}

	public com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 getColor()
	{
		return color;
	}

	public int getMode()
	{
		return mode;
	}

	public String getImageName()
	{
		return imageName;
	}

	public int getImageRepeat()
	{
		return imageRepeat;
	}

	public Dimension2 getImagePosX()
	{
		return imagePosX;
	}

	public Dimension2 getImagePosY()
	{
		return imagePosY;
	}

	public ImageEntry getImage()
	{
		return imageEntry;
	}

	/**
	 * Returns the live array, so changes made through it alter this instance and every holder of
	 * it if it is pooled.
	 */
	public RunMetrics[] getBorders()
	{
		return borders;
	}

	public CondLength[] getPaddings()
	{
		return paddings;
	}

	/**
	 * Compares mode, colour, image name, positions, repeat, and the borders and paddings element
	 * by element. Instances that differ only in float, offset, flagged, explicit, gradient or
	 * image fields compare equal.
	 */
	@Override
	public boolean equals(Object other)
	{
		if (this == other)
		{
			return true;
		}
		Border2 obj = TypeHelper.castAs(other, Border2.class);
		if (obj == null)
		{
			return false;
		}
		return mode == obj.mode && com.belvovio.editor.internal.c.a.pd.internal.compare.ObjectEquality.areEqual(TypeHelper.box(color), TypeHelper.box(obj.color)) && com.belvovio.editor.internal.c.a.pd.internal.compare.ObjectEquality.areEqual(imageName, obj.imageName) && com.belvovio.editor.internal.c.a.pd.internal.compare.ObjectEquality.areEqual(imagePosX, obj.imagePosX) && com.belvovio.editor.internal.c.a.pd.internal.compare.ObjectEquality.areEqual(imagePosY, obj.imagePosY) && imageRepeat == obj.imageRepeat && RuntimeTypes.valuesEqual((Object[])borders, (Object[])obj.borders) && RuntimeTypes.valuesEqual((Object[])paddings, (Object[])obj.paddings);
	}

	/**
	 * The value is cached on first call, so no field it mixes in may change afterwards.
	 */
	@Override
	public int hashCode()
	{
		if (cachedHash == -1)
		{
			cachedHash = 37 * (37 * Border2.hash(TypeHelper.box(color), imageName, imagePosX, imagePosY, borders[BEFORE], borders[AFTER], borders[START], borders[END], paddings[BEFORE], paddings[AFTER], paddings[START], paddings[END]) + mode) + imageRepeat;
		}
		return cachedHash;
	}

	/**
	 * Starts at 17 and folds each value with 37, counting null as 0 and letting overflow wrap; for
	 * one argument a, the result is 629 plus a.hashCode().
	 */
	private static int hash(Object... objs)
	{
		int hc = 17;
		for (Object val : objs)
		{
			hc = 37 * hc + (val == null ? 0 : val.hashCode());
		}
		return hc;
	}

	/**
	 * Zero-length width that always reports discard, used as DEFAULT_BORDER's width. Every
	 * component accessor and setComponent throws NotSupportedException2, so only its lengths,
	 * discard flag and text may be asked for.
	 */
	private static class DiscardedLength extends CondLength
	{
		@Override
		public CssValue getComponent(int type)
		{
			throw new NotSupportedException2();
		}

		@Override
		public CssValue getLengthComponent()
		{
			throw new NotSupportedException2();
		}

		@Override
		public Dimension2 getDimension()
		{
			throw new NotSupportedException2();
		}

		@Override
		public CssValue getConditionalityComponent()
		{
			throw new NotSupportedException2();
		}

		@Override
		public int getLength()
		{
			return 0;
		}

		@Override
		public int getLength(LengthContext ctx)
		{
			return 0;
		}

		@Override
		public boolean isDiscard()
		{
			return true;
		}

		@Override
		public void setComponent(int type, CssValue value, boolean explicitly)
		{
			throw new NotSupportedException2();
		}

		@Override
		public String toString()
		{
			return "CondLength[0mpt, discard]";
		}
	}

	/**
	 * One side's border: style code, colour and width, interned through its own pool so equal
	 * sides share one object. The metrics and the two offsets are mutable and lie outside equals
	 * and hashCode.
	 */
	public static class RunMetrics
	{
		public FontMetrics2 metrics = null;
		public int firstOffset;
		public int secondOffset;
		private static ValuePool POOL = new ValuePool();
		public final int style;
		private final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 color;
		public final CondLength width;
		private int cachedHash = -1;

		private RunMetrics(int style, CondLength width, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 color)
		{
			this.style = style;
			this.color = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2();
			this.width = width;
			color.copyTo(this.color);
		}

		public static RunMetrics create(int style, CondLength width, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 color)
		{
			return (RunMetrics)POOL.intern(new RunMetrics(style, width, color.copy()));
		}

		public int getStyle()
		{
			return style;
		}

		public com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 getColor()
		{
			return color;
		}

		public CondLength getWidth()
		{
			return width;
		}

		/**
		 * Unlike Border2.getWidth, this ignores discard and only zeroes styles 95 and 57.
		 */
		public int getComputedWidth()
		{
			if (style != 95 && style != 57)
			{
				return width.getLength();
			}
			return 0;
		}

		@Override
		public String toString()
		{
			ManagedStringBuilder sb = new ManagedStringBuilder("BorderInfo");
			sb.append(" {");
			sb.append(style);
			sb.append(", ");
			sb.append(TypeHelper.box(color));
			sb.append(", ");
			sb.append(width);
			sb.append("}");
			return sb.toString();
		}

		@Override
		public boolean equals(Object obj)
		{
			if (this == obj)
			{
				return true;
			}
			RunMetrics bi = TypeHelper.castAs(obj, RunMetrics.class);
			if (bi == null)
			{
				return false;
			}
			return com.belvovio.editor.internal.c.a.pd.internal.compare.ObjectEquality.areEqual(TypeHelper.box(color), TypeHelper.box(bi.color)) && style == bi.style && com.belvovio.editor.internal.c.a.pd.internal.compare.ObjectEquality.areEqual(width, bi.width);
		}

		/**
		 * An empty colour contributes 0, and -1 again means the hash has not yet been computed.
		 */
		@Override
		public int hashCode()
		{
			if (cachedHash == -1)
			{
				cachedHash = 17;
				cachedHash = 37 * cachedHash + (color.isEmpty() ? 0 : color.hashCode());
				cachedHash = 37 * cachedHash + style;
				cachedHash = 37 * cachedHash + (width == null ? 0 : width.hashCode());
			}
			return cachedHash;
		}
	}

	static class LinearGradient extends GradientBase
	{
		private int direction;
		private float angle;
		private GenericList<ColorStop> stops;

		/**
		 * A number in the first token selects DEGREE_ANGLE. Otherwise the keyword's
		 * CORNER_KEYWORDS index, which matches AngleKind 0 to 3, becomes the direction. Any other
		 * keyword, including LINEAR-GRADIENT at index 4, leaves direction at its default 0, which
		 * is TOP_LEFT.
		 */
		public LinearGradient(String definition)
		{
			super(GradientType.LINEAR);
			String[] tokens = StringUtil.split(definition, new char[]{ ',' }, (short) 1);
			if (tokens.length > 0)
			{
				float[] argv = { angle };
				boolean failed = !Single.tryParse(StringUtil.trim(tokens[0]), argv);
				angle = argv[0];
				if (failed)
				{
					switch (CORNER_KEYWORDS.indexOf(StringUtil.toUpperInvariant(StringUtil.trim(tokens[0]))))
					{
						case AngleKind.TOP_LEFT:
							direction = AngleKind.TOP_LEFT;
							break;
						case AngleKind.TOP_RIGHT:
							direction = AngleKind.TOP_RIGHT;
							break;
						case AngleKind.BOTTOM_LEFT:
							direction = AngleKind.BOTTOM_LEFT;
							break;
						case AngleKind.BOTTOM_RIGHT:
							direction = AngleKind.BOTTOM_RIGHT;
							break;
					}
				}
				else
				{
					direction = AngleKind.DEGREE_ANGLE;
				}
				stops = new GenericList<ColorStop>(tokens.length - 1);
				for (int index = 1; index < tokens.length; index++)
				{
					String sub = tokens[index];
					String[] parts = StringUtil.split(sub, new char[]{ ' ' }, (short) 1);
					// A stop colour is # followed by four hex pairs, passed in order to
					// ArgbColor.fromArgb; for example, #80ff0000 passes 128, 255, 0, 0. A colour
					// that fails to match or to convert becomes white.
					RegexUtil match = new RegexUtil("#([0-9a-f]{2}){4}", 66);
					Match m = match.match(parts[0]);
					ColorStop stop = new ColorStop();
					if (m.isSuccess())
					{
						try
						{
							stop.setColor(ArgbColor.fromArgb(Convert2.toInt32(parts[0].substring(1, 3), 16), Convert2.toInt32(parts[0].substring(3, 5), 16), Convert2.toInt32(parts[0].substring(5, 7), 16), Convert2.toInt32(parts[0].substring(7), 16)));
						}
						catch (RuntimeException e)
						{
							stop.setColor(ArgbColor.White);
						}
					}
					else
					{
						stop.setColor(ArgbColor.White);
					}
					// The optional second part is the position, parsed with the invariant culture;
					// buildStops fills in positions for stops without one.
					if (parts.length > 1)
					{
						stop.setPosition(Float.valueOf(Single.parse(parts[1], CultureInfo2.getInvariantCulture())));
					}
					stops.addItem(stop);
				}
			}
		}

		/**
		 * Degree angles are shifted by -90, so 45 gives -45. Corners use the diagonal: for 200 by
		 * 100 bounds, atan(2) is about 63.43, giving TOP_LEFT -153.43, TOP_RIGHT -26.57,
		 * BOTTOM_LEFT 153.43 and BOTTOM_RIGHT 26.57.
		 */
		private float computeAngle(Rectangle2 rc)
		{
			if (direction == AngleKind.DEGREE_ANGLE)
			{
				return angle - 90f;
			}
			float linearAngle = TypeHelper.toFloat(MathUtil.atan((double)(rc.getWidth() / rc.getHeight()))*180/Math.PI, 14);
			switch (direction)
			{
				case AngleKind.TOP_LEFT:
					return -(90f + linearAngle);
				case AngleKind.TOP_RIGHT:
					return -(90f - linearAngle);
				case AngleKind.BOTTOM_LEFT:
					return 90f + linearAngle;
				case AngleKind.BOTTOM_RIGHT:
					return 90f - linearAngle;
			}
			return 0f;
		}

		/**
		 * Works on copies, so the parsed stops keep their null positions and every call starts
		 * from the same input.
		 */
		private GradientStop[] buildStops()
		{
			GenericList<GradientStop> result = new GenericList<GradientStop>(stops.size());
			GenericList<ColorStop> evaluated = new GenericList<ColorStop>(stops.size());
			for (ColorStop curr : stops)
			{
				ColorStop clone = new ColorStop();
				clone.setColor(new ArgbColor(curr.getColor().toArgb()));
				clone.setPosition(curr.getPosition());
				evaluated.addItem(clone);
			}
			// The first stop defaults to 0 and the last to 1 before gaps are filled, so every gap
			// has positioned ends.
			if (((ColorStop)evaluated.get_Item(0)).getPosition() == null)
			{
				((ColorStop)evaluated.get_Item(0)).setPosition(Float.valueOf(0f));
			}
			if (((ColorStop)evaluated.get_Item(stops.size() - 1)).getPosition() == null)
			{
				((ColorStop)evaluated.get_Item(stops.size() - 1)).setPosition(Float.valueOf(1.0f));
			}
			// Stops without a position are spread evenly between their positioned neighbours.
			for (int i = 1; i < stops.size() - 1; i++)
			{
				if (((ColorStop)evaluated.get_Item(i)).getPosition() == null)
				{
					// Example: for positions 0, null, null, 0.9, s is 0, f is 0.9 and n counts 2
					// missing stops, so step is 0.3 and the positions become 0.3 and 0.6.
					float f = 0f, s = ((ColorStop)evaluated.get_Item(i - 1)).getPosition();
					int n = 1;
					for (int j = i + 1; j < stops.size(); j++)
					{
						if (((ColorStop)evaluated.get_Item(j)).getPosition() != null)
						{
							f = ((ColorStop)evaluated.get_Item(j)).getPosition();
							break;
						}
						n++;
					}
					float step = (f - s) / (n + 1);
					for (int j = i; j < i + n; j++)
					{
						((ColorStop)evaluated.get_Item(j)).setPosition(Float.valueOf(s + step * (j - i + 1)));
					}
				}
			}
			// An end not at 0 or 1 gets an extra stop of colour (0, 255, 255, 255), so stops at
			// 0.2 and 0.8 become four stops.
			if (((ColorStop)evaluated.get_Item(0)).getPosition() != 0)
			{
				ColorStop newStop = new ColorStop();
				newStop.setColor(new ArgbColor(0, 255, 255, 255));
				newStop.setPosition(Float.valueOf(0f));
				evaluated.insertItem(0, newStop);
			}
			if ((evaluated.get_Item(evaluated.size() - 1)).getPosition() != 1.0f)
			{
				ColorStop newStop = new ColorStop();
				newStop.setColor(new ArgbColor(0, 255, 255, 255));
				newStop.setPosition(Float.valueOf(1f));
				evaluated.addItem(newStop);
			}
			for (ColorStop e : evaluated)
			{
				result.addItem(new GradientStop(e.getColor(), e.getPosition()));
			}
			return result.toArray(new GradientStop[]{  });
		}

		/**
		 * The angle and stops are rebuilt on every call, since corner angles depend on these
		 * bounds.
		 */
		@Override
		public Brush2 createBrush(Rectangle2 bounds)
		{
			Rectangle2 box = bounds.copy();
			float linearAngle = computeAngle(box);
			GradientBrush gb = new GradientBrush(bounds.copy(), linearAngle, true);
			gb.setStops(buildStops());
			return gb;
		}

		private static final class AngleKind extends EnumBase
		{
			public static final int TOP_LEFT = 0;
			public static final int TOP_RIGHT = 1;
			public static final int BOTTOM_LEFT = 2;
			public static final int BOTTOM_RIGHT = 3;
			public static final int DEGREE_ANGLE = 4;

			static
			{
				EnumBase.register(new EnumRegistration(AngleKind.class, Integer.class)
				{
					{
						addConstant("TopLeft", AngleKind.TOP_LEFT);
						addConstant("TopRight", AngleKind.TOP_RIGHT);
						addConstant("BottomLeft", AngleKind.BOTTOM_LEFT);
						addConstant("BottomRight", AngleKind.BOTTOM_RIGHT);
						addConstant("DegreeAngle", AngleKind.DEGREE_ANGLE);
					}
				});
			}
		}

		/**
		 * A null position means none was given.
		 */
		private static class ColorStop
		{
			private ArgbColor color;
			private Float position;

			public ColorStop()
			{
			}

			public ArgbColor getColor()
			{
				return color;
			}

			public void setColor(ArgbColor value)
			{
				color = value;
			}

			public Float getPosition()
			{
				return position;
			}

			public void setPosition(Float value)
			{
				position = value;
			}
		}
	}

	/**
	 * Kind holds a GradientType code, and each subclass builds its brush for the bounds it is
	 * given.
	 */
	public static abstract class GradientBase
	{
		private int kind;

		public int getKind()
		{
			return kind;
		}

		private void setKind(int value)
		{
			this.kind = value;
		}

		public GradientBase(int kind)
		{
			setKind(kind);
		}

		public abstract Brush2 createBrush(Rectangle2 bounds);

		public static final class GradientType extends EnumBase
		{
			public static final int LINEAR = 0;

			static
			{
				EnumBase.register(new EnumRegistration(GradientType.class, Integer.class)
				{
					{
						addConstant("LINEAR", GradientType.LINEAR);
					}
				});
			}

			private GradientType()
			{
			}
		}
	}

	/**
	 * Indexed by BEFORE, AFTER, START and END; a null entry means the side has no border record.
	 */
	private RunMetrics[] borders = new RunMetrics[4];
	private CondLength[] paddings = new CondLength[4];
	public static final int BEFORE = 0;
	public static final int AFTER = 1;
	public static final int START = 2;
	public static final int END = 3;
	/**
	 * Placeholder side record with style 95 and a DiscardedLength width, so every width query
	 * reports 0 for it.
	 */
	private static RunMetrics DEFAULT_BORDER = RunMetrics.create(95, new DiscardedLength(), com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.Empty.copy());
	/**
	 * Order matters: indexes 0 to 3 are the corner keywords read by LinearGradient, and 4 is the
	 * gradient name read by parseGradient.
	 */
	private static final KeywordTable CORNER_KEYWORDS = new KeywordTable("TL", "TR", "BL", "BR", LINEAR_GRADIENT);
}
