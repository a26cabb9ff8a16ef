/*
 * Represents one positioned run of text, or an image, on a laid-out page, built on GlyphFragment
 * and adding a lazily built font style, links to neighbours in four directions, margin
 * measurements, script flags and whitespace facts. initialize copies the box and text from a
 * source glyph fragment or an image, scans the characters for whitespace and script flags, sets
 * all four margins to -1 and then derives the start and end space flags. getFontStyle derives and
 * caches a property bag from the font name, box height and underline flag. mergeFragmentTo folds
 * one fragment into another and rewires the neighbour links. The named property and method
 * switches route known names to fields and methods here, and pass any other name to the
 * superclass.
 */
package com.belvovio.editor.internal.pdf.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ExceptionHolder;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.c.a.pd.internal.lines.ImageElement;
import com.belvovio.editor.internal.pdf.internal.list.ListLevel2;
import com.belvovio.editor.internal.drawing.path.GlyphFragment;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.PropertyBag;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.text2.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.text2.NumberUtils;
import com.belvovio.editor.internal.c.a.pd.internal.text2.TextUtils;

public class TextFragment2 extends GlyphFragment {

	/**
	 * Multiplier for the box height in getFontStyle when useSizePoints is false, applied before
	 * rounding down to an integer size; e.g. a height of 12 gives 12 * 0.87 = 10.44, so size 10.
	 */
	public static double PointsFactor = (double) 0.87;
	/**
	 * Fallback size that initialize passes to getDoubleOrDefault when it reads the style of an
	 * image fragment.
	 */
	public static int DEFAULTFONTSIZE = 11;

	// Width of symbol
	public double symbolWidth;

	/**
	 * initialize sets this to -1, which isLastTextBox reads as no right margin assigned;
	 * getMaxWidth adds the value as is, so with -1 the result is the width minus one.
	 */
	public double maxRightMargin;
	public double maxLeftMargin;

	/**
	 * Set only through the named property setters; initialize does not touch these four.
	 */
	public double maxRightMarginExperimental;
	public double maxLeftMarginExperimental;
	public double maxBottomMarginExperimental;
	public double maxTopMarginExperimental;

	public double maxTopMargin;
	public double maxBottomMargin;

	/**
	 * Neighbour links; mergeFragmentTo keeps both directions consistent by pointing each inherited
	 * neighbour's back link at the surviving fragment. isFirstInRow depends only on fragmentOnLeft
	 * being null.
	 */
	public TextFragment2 fragmentOnLeft;
	public TextFragment2 fragmentOnRight;
	public TextFragment2 fragmentOnTop;
	public TextFragment2 fragmentOnBottom;

	/**
	 * Set while initialize scans the source text; once true they stay true for that scan. Arabic
	 * and CJK are tested in one if/else chain, so a character found to be Arabic is not also
	 * tested as CJK.
	 */
	public boolean hasRtl;
	public boolean hasArabic;
	public boolean hasChinese;

	/**
	 * Counts code points 32 and 160 in the source text during initialize, and mergeFragmentTo adds
	 * the merged fragment's count; getWhiteSpaceCount instead recounts plain spaces in the current
	 * value.
	 */
	public int whiteSpaceCount;
	/**
	 * When either image flag is true, isEmpty returns false whatever the text is.
	 */
	public boolean isImage;
	public boolean isPartOfImage;
	public boolean isEmulation;
	public ImageElement imageObject;

	public boolean isUnderline;
	/**
	 * A non-null value makes isListMark return true.
	 */
	public ListLevel2 listMark;
	/**
	 * Cached average character width; zero means not yet computed, see getMediumSymbolLength.
	 */
	public double mediumSymbolLength;
	public boolean isFirstFragmentInCell;
	public int span;

	/**
	 * Built lazily by getFontStyle, but the named setters can replace it with any object,
	 * including a boxed double from setDoubleProperty.
	 */
	public Object fontStyle;

	public boolean couldBeVerticalTitle;
	public boolean endsWithSpace;
	public boolean startsWithSpace;

	public int fontStyleIndex;

	public int intitialRowIndex;

	public boolean notPartOfTable;

	public boolean isNotPartOfTable() {
		return notPartOfTable;
	}

	/**
	 * Reads the cached fontStyle field directly, so unlike getFontStyle it does not trigger the
	 * lazy build; the same holds for getFontName and getTextStyle below.
	 */
	public int getFontSize() {
		return (int) ValueConverter.getDouble(fontStyle, "size", true);
	}

	public String getFontName() {
		return ValueConverter.toStr(ValueConverter.getProperty(fontStyle, "fontName", true));
	}

	public int getTextStyle() {
		return (int) ValueConverter.getDouble(fontStyle, "style", true);
	}

	public boolean setNotPartOfTable(boolean value) {
		this.notPartOfTable = value;
		return value;
	}

	@Override
	public String getValue() {
		return value;
	}

	public boolean isFirstFragmentInCell() {
		return isFirstFragmentInCell;
	}

	/**
	 * A fragment counts as first in its row exactly when it has no left neighbour.
	 */
	public boolean isFirstInRow() {
		return fragmentOnLeft == null;
	}

	public boolean setFirstFragmentInCell(boolean value) {
		this.isFirstFragmentInCell = value;
		return value;
	}

	public boolean isEndsWithSpace() {
		return endsWithSpace;
	}

	public boolean isStartsWithSpace() {
		return startsWithSpace;
	}

	public boolean isListMark() {
		return listMark != null;
	}

	/**
	 * Depends on the -1 that initialize stores; any assigned right margin, even zero, makes this
	 * false.
	 */
	public boolean isLastTextBox() {
		if (maxRightMargin == -1)
			return true;
		else
			return false;
	}

	/**
	 * Returns the cached style if present; otherwise builds it. Style bits are 1 for bold, 2 for
	 * italic and 4 for underline, so an underlined "Arial-BoldItalic" gives 1 + 2 + 4 = 7.
	 */
	public Object getFontStyle() {
		try {
			if (this.fontStyle != null) {
				return this.fontStyle;
			}

			int style = 0;

			// Without a font name, no style is built and nothing is cached, so the next call tries
			// again.
			if (this.fontName == null) {
				return null;
			}

			try {
				// Bold is found only when "bold" follows a hyphen, comma or space; lower-casing
				// first makes the match case-insensitive, and a name that starts with "bold" does
				// not count.
				if (StringHelper.indexOf(this.fontName.toLowerCase(), "-bold", null) > -1
						|| StringHelper.indexOf(this.fontName.toLowerCase(), ",bold", null) > -1
						|| StringHelper.indexOf(this.fontName.toLowerCase(), " bold", null) > -1) {
					style++;
				}

				if (StringHelper.indexOf(this.fontName.toLowerCase(), "italic", null) > -1) {
					style += 2;
				}

				if (this.isUnderline) {
					style += 4;
				}

			} catch (Throwable e) {
				// The error is recorded in ExceptionHolder.lastException; if the wrapped object is
				// a String, building continues with the style bits gathered so far, otherwise the
				// error is rethrown.
				ExceptionHolder.lastException.set(e);
				if (!(ExceptionFactory.wrap(e).getObject() instanceof String)) {
					throw e;
				}
			}

			// The size comes from the box height; e.g. with useSizePoints true, a height of 11.7
			// becomes size 11 after flooring.
			double sizePoints = this.getHeight();

			if (!this.useSizePoints) {
				sizePoints = sizePoints * PointsFactor;
			}

			// round down to get font size
			int sizeInt = (int) Math.floor(sizePoints);

			// resolve font name
			String resolved = FontResolver.resolveFont(this.fontName);
			// The colour object wraps the fragment's integer colour value.
			ArgbColor2 colorObj = new ArgbColor2(ValueConverter.toStr((Object) null), Integer.valueOf(this.color));
			// PropertyBag takes object-valued names and numeric names in separate arrays; size and
			// style go in the numeric part, and subscript and superscript are always false here.
			this.fontStyle = new PropertyBag(
					new String[] { "color", "fontName", "isSubScript", "isSuperScript" },
					new Object[] { colorObj, resolved, Boolean.valueOf(false), Boolean.valueOf(false) },
					new String[] { "size", "style" }, new double[] { sizeInt, style });

			if (this.isEmulation) {
				double minSize = Math.min((int) ValueConverter.getDouble(this.fontStyle, "size", true), 11.0);
				int sizeValue = (int) ValueConverter.getDoubleOrDefault(this.fontStyle, "size",
						(int) Math.floor(minSize));
			}

			// next time we have originally formatted font style

			return this.fontStyle;

		} catch (Throwable e) {
			// Whatever is thrown during the build is unwrapped and cast to RuntimeException before
			// it is rethrown.
			throw (RuntimeException) ExceptionFactory.unwrap(e);
		}

	}

	/**
	 * Equal when the integer size, the font name and the style bits all match; colour and the sub-
	 * and superscript entries are not compared. Calling this may build and cache this fragment's
	 * style.
	 */
	public boolean isFontStyleEqual(Object other) {
		Object current = this.getFontStyle();
		if ((int) ValueConverter.getDouble(other, "size", true) == (int) ValueConverter.getDouble(current, "size", true)) {
			if ((ValueConverter.isEqual(ValueConverter.toStr(ValueConverter.getProperty(other, "fontName", true)),
					ValueConverter.toStr(ValueConverter.getProperty(current, "fontName", true))))) {
				if ((int) ValueConverter.getDouble(other, "style", true) == (int) ValueConverter.getDouble(current, "style",
						true)) {
					return true;
				}
			}
		}

		return false;
	}

	public void incrementSpan() {
		span++;
	}

	public int getSpan() {
		return span;
	}

	/**
	 * Requires exactly equal top and bottom plus the same font name; unlike hasSameFormattingTo
	 * there is no tolerance and underline is ignored.
	 */
	public boolean hasSameStyle(GlyphFragment other) {
		if (this.top == other.top && this.bottom == other.bottom) {
			return ValueConverter.isEqual(this.fontName, other.fontName);
		}

		return false;
	}

	/**
	 * Passes Context.EMPTY to the superclass whatever context is given, and does not call
	 * initialize, so fields keep Java defaults rather than the -1 margins.
	 */
	public TextFragment2(Context context) {
		super(Context.EMPTY);
	}

	/**
	 * When both source and image are given, the source branch wins and the image is ignored.
	 */
	public TextFragment2(GlyphFragment source, ImageElement image) {
		super(Context.EMPTY);
		TextFragment2.initialize(this, source, image);
	}

	/**
	 * Resets every field of this class first, so a reused instance starts clean, then fills from
	 * the source or image. The space flags are computed last because they read the value set by
	 * GlyphFragment.initialize.
	 */
	protected static void initialize(TextFragment2 fragment, GlyphFragment source, ImageElement image) {
		fragment.notPartOfTable = false;
		fragment.startsWithSpace = false;
		fragment.endsWithSpace = false;
		fragment.couldBeVerticalTitle = false;
		fragment.fontStyle = null;
		fragment.span = 0;
		fragment.isFirstFragmentInCell = false;
		fragment.mediumSymbolLength = 0;
		fragment.isImage = false;
		fragment.isPartOfImage = false;
		fragment.isEmulation = false;

		fragment.listMark = null;
		fragment.isUnderline = false;

		fragment.whiteSpaceCount = 0;

		fragment.whiteSpaceCount = 0;
		fragment.fragmentOnLeft = null;
		fragment.fragmentOnRight = null;
		fragment.fragmentOnTop = null;
		fragment.fragmentOnBottom = null;
		fragment.hasRtl = false;
		fragment.hasArabic = false;
		fragment.hasChinese = false;
		// Copies text, box, font name, colour and url through the superclass initializer, then
		// ascent, descent, the size-points flag and the element index.
		if (source != null) {
			// got fragment
			GlyphFragment.initialize(fragment, source.value, source.left, source.bottom, source.right, source.top,
					source.fontName, source.color, source.url);
			fragment.ascentPoints = source.ascentPoints;
			fragment.descentPoints = source.descentPoints;
			fragment.useSizePoints = source.useSizePoints;
			fragment.elementIndex = source.elementIndex;
			int index = 0;
			int length = source.value.length();
			// Each UTF-16 char is either whitespace (32 or 160) or tested for script; e.g. "a b"
			// gives whiteSpaceCount 1 and leaves all script flags false.
			while (index < length) {
				int m_symbPoint = ValueConverter.toInt(StringHelper.charAt(source.value, index++));
				if (m_symbPoint == 32 || m_symbPoint == 160 /* &nbsp; */) {
					fragment.whiteSpaceCount++;
				} else {
					// define if contains rtl characters
					if (!fragment.hasRtl && TextUtils.isComplexScript(m_symbPoint)) {
						fragment.hasRtl = true;
					}

					if (!fragment.hasArabic && TextUtils.isArabic(m_symbPoint)) {
						fragment.hasArabic = true;
					} else if (!fragment.hasChinese && TextUtils.isCjk(m_symbPoint)) {
						fragment.hasChinese = true;
					}
				}

			}

			// Runs after the value is set, since the superclass count is derived from it.
			fragment.calcInvisibleSymbolsCount();
		}

		else if (image != null) {
			// An image becomes an empty-text fragment with the image's box, the fixed font "Arial"
			// and black colour; the image's parent link is pointed back at this fragment.
			fragment.isImage = true;
			fragment.imageObject = image;
			fragment.imageObject.parent = fragment;

			GlyphFragment.initialize(fragment, "", image.left, image.bottom, image.right, image.top,
					"Arial", ArgbColor2.BLACK, null);

			// Calling getFontStyle here builds and caches the style, so an image fragment's font
			// size comes from the height of the image box.
			int size = (int) ValueConverter.getDoubleOrDefault(fragment.getFontStyle(), "size",
					TextFragment2.DEFAULTFONTSIZE);
		}

		// -1 marks each margin as not yet measured; isLastTextBox and getMaxWidth read the right
		// margin with this meaning.
		fragment.maxLeftMargin = -1;
		fragment.maxRightMargin = -1;

		fragment.maxBottomMargin = -1;
		fragment.maxTopMargin = -1;
		// If neither source nor image is given, both checks see whatever value the superclass
		// holds and return false for an empty value.
		fragment.endsWithSpace = fragment.checkIsEndsWithSpace();
		fragment.startsWithSpace = fragment.checkIsStartsWithSpace();
	}

	public int setIntitialRowIndex(int value) {
		this.intitialRowIndex = value;
		return value;
	}

	public int getIntitialRowIndex() {
		return intitialRowIndex;
	}

	/**
	 * Width plus the right margin; e.g. width 50 and margin 8 give 58, while the initial -1 margin
	 * gives 49.
	 */
	public double getMaxWidth() {
		return this.getWidth() + this.maxRightMargin;
	}

	public double getMediumSymbolLength() {
		// Box width divided by character count, computed once and cached; e.g. left 10, right 40
		// and 6 characters give 5. An empty fragment, or one whose result is 0, is recomputed on
		// every call.
		if (this.mediumSymbolLength == 0 && this.getLength() > 0) {
			this.mediumSymbolLength = (this.right - this.left) / this.getLength();
		}

		return this.mediumSymbolLength;
	}

	public int getFontStyleIndex() {
		return fontStyleIndex;
	}

	public int setFontStyleIndex(int value) {
		this.fontStyleIndex = value;
		return value;
	}

	public double getEndOfFragmentOnLeft() {
		// Where the left neighbour's reach ends: left minus the maximum left margin; e.g. left 100
		// and margin 12 give 88, while the initial -1 margin gives 101.
		return this.left - this.maxLeftMargin;
	}

	public String getLastLetter() {
		return this.getCharAt(this.getLength() - 1);
	}

	public String getFirstLetter() {
		return this.getCharAt(0);
	}

	/**
	 * A letter counts as upper case when lower-casing changes it, so digits and punctuation give
	 * false; an empty value returns false before any character is read.
	 */
	public boolean isLastLetterIsUpperCase() {
		// check value for empty
		if (ValueConverter.isEqual(this.getValue(), "")) {
			return false;
		}

		return !ValueConverter.isEqual(this.getLastLetter().toLowerCase(), this.getLastLetter());
	}

	public boolean isFirstLetterIsUpperCase() {
		// check value for empty
		if (ValueConverter.isEqual(this.getValue(), "")) {
			return false;
		}

		return !ValueConverter.isEqual(this.getFirstLetter().toLowerCase(), this.getFirstLetter());
	}

	/**
	 * Check if both fragments have the same style (font)
	 * 
	 * @param other fragment to compare with
	 */
	public boolean hasSameFormattingTo(TextFragment2 other) {
		// Font name and underline must match exactly, while top and bottom only need to agree
		// within the 1 percent tolerance that NumberUtils.withinPercent applies.
		if (ValueConverter.isEqual(this.fontName, other.fontName) && this.isUnderline == other.isUnderline
				&& NumberUtils.withinPercent(this.bottom, other.bottom, 1)
				&& NumberUtils.withinPercent(this.top, other.top, 1)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Merges this fragment into other: other survives and takes the union, and this fragment's own
	 * fields are not changed, though neighbours it shared are repointed at other. Example: other
	 * "ab" at left 0 and this "cd" at left 20 give other "abcd", inheriting this fragment's right
	 * neighbour.
	 */
	public void mergeFragmentTo(TextFragment2 other) {
		// define bottom fragment
		if ((this.fragmentOnBottom != null && other.fragmentOnBottom != null)) {
			if (this.fragmentOnBottom.top > other.fragmentOnBottom.top) {
				other.fragmentOnBottom = this.fragmentOnBottom;
				other.fragmentOnBottom.fragmentOnTop = other;
			}
		} else if (this.fragmentOnBottom != null) {
			other.fragmentOnBottom = this.fragmentOnBottom;
			other.fragmentOnBottom.fragmentOnTop = other;
		}

		// define top fragment
		if ((this.fragmentOnTop != null && other.fragmentOnTop != null)) {
			// With two top neighbours, the one whose bottom is lower is kept, mirroring the bottom
			// case.
			if (this.fragmentOnTop.bottom < other.fragmentOnTop.bottom) {
				other.fragmentOnTop = this.fragmentOnTop;
				other.fragmentOnTop.fragmentOnBottom = other;
			}
		} else if (this.fragmentOnTop != null) {
			other.fragmentOnTop = this.fragmentOnTop;
			other.fragmentOnTop.fragmentOnBottom = other;
		}

		// The left order decides whether this text is appended or prepended and which side link
		// other inherits; at equal left, this text goes first.
		if (this.left > other.left) {
			other.setValue(other.getValue() + this.getValue());
			other.fragmentOnRight = this.fragmentOnRight;
			if (other.fragmentOnRight != null) {
				other.fragmentOnRight.fragmentOnLeft = other;
			}
		} else {
			other.setValue(this.getValue() + other.getValue());
			other.fragmentOnLeft = this.fragmentOnLeft;
			if (other.fragmentOnLeft != null) {
				other.fragmentOnLeft.fragmentOnRight = other;
			}
		}

		// The box becomes the union, with top taking the larger value and bottom the smaller, so
		// top is numerically above bottom.
		other.left = Math.min(this.left, other.left);
		other.right = Math.max(this.right, other.right);
		other.top = Math.max(other.top, this.top);
		other.bottom = Math.min(other.bottom, this.bottom);
		other.whiteSpaceCount += this.whiteSpaceCount;
		// Only endsWithSpace is recomputed from the joined text; startsWithSpace keeps other's
		// earlier value.
		other.endsWithSpace = other.checkIsEndsWithSpace();

	}

	@Override
	public String toString() {
		// Joins the value, the x and y ranges, the results of four calls on intersectingBox and
		// both maximum margins; intersectingBox must be non-null.
		return this.value + "(x:" + ValueConverter.toStr(this.left) + "-" + ValueConverter.toStr(this.right) + " y: "
				+ ValueConverter.toStr(this.bottom) + "-" + ValueConverter.toStr(this.top) + ") interX " + this.intersectingBox.getStatInfo() + " L " + this.intersectingBox.clearIntersectedByX() + " R "
				+ this.intersectingBox.getIntersectedByY() + " C "
				+ this.intersectingBox.sortIntersectedByTop() + " maxM: "
				+ ValueConverter.toStr(this.maxLeftMargin) + "," + ValueConverter.toStr(this.maxRightMargin);
	}

	/**
	 * Counts only the plain space character in the current value, one substring per character, so
	 * a code point 160 is not counted; e.g. "a b c" gives 2, whatever the whiteSpaceCount field
	 * holds.
	 */
	public int getWhiteSpaceCount() {
		int count = 0;
		int length = getValue().length();
		int index = 0;
		int end = length;
		while (index < end) {
			int current = index++;
			if (ValueConverter.isEqual(StringHelper.substring(getValue(), current, Integer.valueOf(1)), " ")) {
				count++;
			}
		}

		return count;
	}

	public boolean isBlank(String s) {
		// Removes each listed character (space, tab, two escaped code points, newline and carriage
		// return) by splitting and joining, then checks that nothing is left; an empty string is
		// therefore blank.
		return ValueConverter.isEqual(StringHelper.split(
				StringHelper.split(StringHelper.split(StringHelper.split(StringHelper.split(StringHelper.split(s, " ").join(""), "\t").join(""), "\u2005").join(""), "\ua880")
						.join(""), "\n").join(""), "\r")
				.join(""), "");
	}

	public boolean checkIsStartsWithSpace() {
		// An empty value returns false before reading the first character.
		if (ValueConverter.isEqual(this.getValue(), "")) {
			return false;
		}

		return isBlank(this.getCharAt(0));
	}

	/**
	 * True if this fragment starts or ends with a space
	 */
	public boolean hasTrailingSpaces() {
		// Recomputes from the current value instead of reading the cached startsWithSpace and
		// endsWithSpace fields.
		if (!this.checkIsStartsWithSpace()) {
			return this.checkIsEndsWithSpace();
		}

		return true;
	}

	public boolean checkIsEndsWithSpace() {
		if (ValueConverter.isEqual(this.getValue(), "")) {
			return false;
		}

		// check last symbol
		return isBlank(this.getCharAt(this.getLength() - 1));
	}

	public boolean endsWithChar(String s) {
		// Compares the last character with s; on an empty value the index passed is -1.
		return ValueConverter.isEqual(this.getCharAt(this.getLength() - 1), s);
	}

	/**
	 * True if all chars in value are space chars (space, tab...)
	 */
	@Override
	public boolean isEmpty() {
		// Image fragments are never empty; for text, the blank test runs once and its result is
		// cached in the superclass fields empty and emptyInitialized.
		if (this.isImage || this.isPartOfImage) {
			return false;
		} else if (!this.emptyInitialized) {
			this.empty = this.isBlank(this.value);
			this.emptyInitialized = true;
		}

		return this.empty;
	}

	public boolean isInsideRectangle(TableCell cell) {
		// Tolerances are 30 percent of the average character width horizontally and 30 percent of
		// the height vertically; e.g. width 5 and height 10 give dx 1.5 and dy 3, so left 9 still
		// passes against a cell left of 10.
		double dx = this.getMediumSymbolLength() * 0.3;
		double dy = this.getHeight() * 0.3;

		// check if fragment is inside cell
		if (this.left + dx > cell.left && this.right < cell.right + dx && this.top < cell.top + dy
				&& this.bottom + dy > cell.bottom) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public double setDoubleProperty(String name, double value, boolean flag) {
		// Known names write a field and return the stored value; null or unknown names go to the
		// superclass. Pairs such as "IntitialRowIndex" and "intitialRowIndex" write the same
		// field, and "fontStyle" replaces the style with a boxed double.
		if (name != null) {
		switch (name) {
		case "MaxTopMargin":
			return this.maxTopMargin = value;
		case "fontStyle":
			this.fontStyle = value;
			return value;
		case "mediumSymbolLengh":
			return this.mediumSymbolLength = value;
		case "fontStyleIndex":
			this.fontStyleIndex = (int) value;
			return value;
		case "MaxLeftMarginExperimental":
			return this.maxLeftMarginExperimental = value;
		case "IntitialRowIndex":
			this.setIntitialRowIndex((int) value);
			return value;
		case "MaxTopMarginExperimental":
			return this.maxTopMarginExperimental = value;
		case "WhiteSpaceCount":
			this.whiteSpaceCount = (int) value;
			return value;
		case "MaxBottomMargin":
			return this.maxBottomMargin = value;
		case "intitialRowIndex":
			this.intitialRowIndex = (int) value;
			return value;
		case "span":
			this.span = (int) value;
			return value;
		case "MaxBottomMarginExperimental":
			return this.maxBottomMarginExperimental = value;
		case "MaxRightMargin":
			return this.maxRightMargin = value;
		case "SymbolWidth":
			return this.symbolWidth = value;
		case "MaxLeftMargin":
			return this.maxLeftMargin = value;
		case "MaxRightMarginExperimental":
			return this.maxRightMarginExperimental = value;
		case "FontStyleIndex":
			this.setFontStyleIndex((int) value);
			return value;
		default:
			break;

		}
		}

		return super.setDoubleProperty(name, value, flag);
	}

	@Override
	public Object setObjectProperty(String name, Object value, boolean flag) {
		// Boolean entries cast the value to Boolean before converting, so any other type throws
		// ClassCastException; numeric entries convert through ValueConverter, and link, image and
		// list-mark entries cast to their types.
		if (name != null) {
		switch (name) {
		case "NotPartOfTable":
			this.setNotPartOfTable(ValueConverter.toBoolean((Boolean) value));
			return value;
		case "IsFirstInCell":
			this.setFirstFragmentInCell(ValueConverter.toBoolean((Boolean) value));
			return value;
		case "FontStyleIndex":
			this.setFontStyleIndex(ValueConverter.toInt(value));
			return value;
		case "HasRTL":
			this.hasRtl = ValueConverter.toBoolean((Boolean) value);
			return value;
		case "MaxTopMargin":
			this.maxTopMargin = ValueConverter.toDouble(value);
			return value;
		case "fontStyle":
			return this.fontStyle = value;
		case "FragmentOnBottom":
			return this.fragmentOnBottom = (TextFragment2) value;
		case "mediumSymbolLengh":
			this.mediumSymbolLength = ValueConverter.toDouble(value);
			return value;
		case "fontStyleIndex":
			this.fontStyleIndex = ValueConverter.toInt(value);
			return value;
		case "IsPartOfImage":
			this.isPartOfImage = ValueConverter.toBoolean((Boolean) value);
			return value;
		case "MaxLeftMarginExperimental":
			this.maxLeftMarginExperimental = ValueConverter.toDouble(value);
			return value;
		case "IntitialRowIndex":
			this.setIntitialRowIndex(ValueConverter.toInt(value));
			return value;
		case "ImageObject":
			return this.imageObject = (ImageElement) value;
		case "IsImage":
			this.isImage = ValueConverter.toBoolean((Boolean) value);
			return value;
		case "MaxTopMarginExperimental":
			this.maxTopMarginExperimental = ValueConverter.toDouble(value);
			return value;
		case "WhiteSpaceCount":
			this.whiteSpaceCount = ValueConverter.toInt(value);
			return value;
		case "MaxBottomMargin":
			this.maxBottomMargin = ValueConverter.toDouble(value);
			return value;
		case "couldBeVerticalTitle":
			this.couldBeVerticalTitle = ValueConverter.toBoolean((Boolean) value);
			return value;
		case "endsWithSpace":
			this.endsWithSpace = ValueConverter.toBoolean((Boolean) value);
			return value;
		case "FragmentOnTop":
			return this.fragmentOnTop = (TextFragment2) value;
		case "intitialRowIndex":
			this.intitialRowIndex = ValueConverter.toInt(value);
			return value;
		case "span":
			this.span = ValueConverter.toInt(value);
			return value;
		case "MaxBottomMarginExperimental":
			this.maxBottomMarginExperimental = ValueConverter.toDouble(value);
			return value;
		case "HasChinese":
			this.hasChinese = ValueConverter.toBoolean((Boolean) value);
			return value;
		case "MaxRightMargin":
			this.maxRightMargin = ValueConverter.toDouble(value);
			return value;
		case "notPartOfTable":
			this.notPartOfTable = ValueConverter.toBoolean((Boolean) value);
			return value;
		case "FragmentOnRight":
			return this.fragmentOnRight = (TextFragment2) value;
		case "HasArabic":
			this.hasArabic = ValueConverter.toBoolean((Boolean) value);
			return value;
		case "IsEmulation":
			this.isEmulation = ValueConverter.toBoolean((Boolean) value);
			return value;
		case "SymbolWidth":
			this.symbolWidth = ValueConverter.toDouble(value);
			return value;
		case "ListMark":
			return this.listMark = (ListLevel2) value;
		case "MaxLeftMargin":
			this.maxLeftMargin = ValueConverter.toDouble(value);
			return value;
		case "startsWithSpace":
			this.startsWithSpace = ValueConverter.toBoolean((Boolean) value);
			return value;
		case "IsUnderline":
			this.isUnderline = ValueConverter.toBoolean((Boolean) value);
			return value;
		case "MaxRightMarginExperimental":
			this.maxRightMarginExperimental = ValueConverter.toDouble(value);
			return value;
		case "FragmentOnLeft":
			return this.fragmentOnLeft = (TextFragment2) value;
		case "isFirstFragmentInCell":
			this.isFirstFragmentInCell = ValueConverter.toBoolean((Boolean) value);
			return value;
		default:
			break;

		}
		}

		return super.setObjectProperty(name, value, flag);
	}

	@Override
	public Object getObjectProperty(String name, boolean flag1, boolean flag2, boolean flag3) {

		if (name != null) {
		// Returns fields and computed values by name. "Span" gives a double and "span" an int,
		// "SymbolWidth" gives the average width when flag3 is set, and "FontStyle" builds the
		// style while "fontStyle" returns the raw field.
		switch (name) {
		case "IntitialRowIndex":
			return this.getIntitialRowIndex();
		case "IsFirstInRow":
			return this.isFirstInRow();
		case "HasRTL":
			return this.hasRtl;
		case "IsFirstInCell":
			return this.isFirstFragmentInCell();
		case "FragmentOnBottom":
			return this.fragmentOnBottom;
		case "mediumSymbolLengh":
			return this.mediumSymbolLength;
		case "fontStyleIndex":
			return this.fontStyleIndex;
		case "IsPartOfImage":
			return this.isPartOfImage;
		case "MaxLeftMarginExperimental":
			return this.maxLeftMarginExperimental;
		case "ImageObject":
			return this.imageObject;
		case "LastLetter":
			return this.getLastLetter();
		case "IsImage":
			return this.isImage;
		case "MaxTopMarginExperimental":
			return this.maxTopMarginExperimental;
		case "WhiteSpaceCount":
			return this.whiteSpaceCount;
		case "MaxBottomMargin":
			return this.maxBottomMargin;
		case "NotPartOfTable":
			return this.isNotPartOfTable();
		case "couldBeVerticalTitle":
			return this.couldBeVerticalTitle;
		case "endsWithSpace":
			return this.endsWithSpace;
		case "FragmentOnTop":
			return this.fragmentOnTop;
		case "intitialRowIndex":
			return this.intitialRowIndex;
		case "Span":
			return (double) this.getSpan();
		case "span":
			return this.span;
		case "MaxBottomMarginExperimental":
			return this.maxBottomMarginExperimental;
		case "MaxWidth":
			return this.getMaxWidth();
		case "HasChinese":
			return this.hasChinese;
		case "MaxRightMargin":
			return this.maxRightMargin;
		case "notPartOfTable":
			return this.notPartOfTable;
		case "FragmentOnRight":
			return this.fragmentOnRight;
		case "IsEndsWithSpace":
			return this.isEndsWithSpace();
		case "HasArabic":
			return this.hasArabic;
		case "IsEmulation":
			return this.isEmulation;
		case "SymbolWidth":
			return flag3 ? this.getMediumSymbolLength() : this.symbolWidth;
		case "ListMark":
			return this.listMark;
		case "MaxLeftMargin":
			return this.maxLeftMargin;
		case "startsWithSpace":
			return this.startsWithSpace;
		case "IsUnderline":
			return this.isUnderline;
		case "MaxRightMarginExperimental":
			return this.maxRightMarginExperimental;
		case "FontStyleIndex":
			return this.getFontStyleIndex();
		case "FragmentOnLeft":
			return this.fragmentOnLeft;
		case "FirstLetter":
			return this.getFirstLetter();
		case "EndOfFragmentOnLeft":
			return this.getEndOfFragmentOnLeft();
		case "IsStartsWithSpace":
			return this.isStartsWithSpace();
		case "IsListMark":
			return this.isListMark();
		case "isFirstFragmentInCell":
			return this.isFirstFragmentInCell;
		case "FontStyle":
			return this.getFontStyle();
		case "MaxTopMargin":
			return this.maxTopMargin;
		case "fontStyle":
			return this.fontStyle;
		// method references
		case "get_SymbolWidth":
			// Each method name below returns a DynamicInvoker bound to this fragment and that
			// name, and every one of these names has a matching case in invokeMethod.
			return new DynamicInvoker(this, "get_SymbolWidth");
		case "get_IsFirstInCell":
			return new DynamicInvoker(this, "get_IsFirstInCell");
		case "get_IsFirstInRow":
			return new DynamicInvoker(this, "get_IsFirstInRow");
		case "getFontName":
			return new DynamicInvoker(this, "getFontName");
		case "getFontSize":
			return new DynamicInvoker(this, "getFontSize");
		case "IsInsideRectangle":
			return new DynamicInvoker(this, "IsInsideRectangle");
		case "get_LastLetter":
			return new DynamicInvoker(this, "get_LastLetter");
		case "toString":
			return new DynamicInvoker(this, "toString");
		case "set_NotPartOfTable":
			return new DynamicInvoker(this, "set_NotPartOfTable");
		case "mergeFragmentTo":
			return new DynamicInvoker(this, "mergeFragmentTo");
		case "get_MaxWidth":
			return new DynamicInvoker(this, "get_MaxWidth");
		case "checkIsStartsWithSpace":
			return new DynamicInvoker(this, "checkIsStartsWithSpace");
		case "getTextStyle":
			return new DynamicInvoker(this, "getTextStyle");
		case "isLastTextBox":
			return new DynamicInvoker(this, "isLastTextBox");
		case "get_IsEndsWithSpace":
			return new DynamicInvoker(this, "get_IsEndsWithSpace");
		case "endsWithChar":
			return new DynamicInvoker(this, "endsWithChar");
		case "get_EndOfFragmentOnLeft":
			return new DynamicInvoker(this, "get_EndOfFragmentOnLeft");
		case "get_IsEmpty":
			return new DynamicInvoker(this, "get_IsEmpty");
		case "get_FontStyleIndex":
			return new DynamicInvoker(this, "get_FontStyleIndex");
		case "hasSameStyle":
			return new DynamicInvoker(this, "hasSameStyle");
		case "set_IntitialRowIndex":
			return new DynamicInvoker(this, "set_IntitialRowIndex");
		case "getWhiteSpaceCount":
			return new DynamicInvoker(this, "getWhiteSpaceCount");
		case "isLastLetterIsUpperCase":
			return new DynamicInvoker(this, "isLastLetterIsUpperCase");
		case "get_IsStartsWithSpace":
			return new DynamicInvoker(this, "get_IsStartsWithSpace");
		case "set_FontStyleIndex":
			return new DynamicInvoker(this, "set_FontStyleIndex");
		case "get_IntitialRowIndex":
			return new DynamicInvoker(this, "get_IntitialRowIndex");
		case "get_FontStyle":
			return new DynamicInvoker(this, "get_FontStyle");
		case "get_Value":
			return new DynamicInvoker(this, "get_Value");
		case "hasTrailingSpaces":
			return new DynamicInvoker(this, "hasTrailingSpaces");
		case "get_FirstLetter":
			return new DynamicInvoker(this, "get_FirstLetter");
		case "get_IsListMark":
			return new DynamicInvoker(this, "get_IsListMark");
		case "set_IsFirstInCell":
			return new DynamicInvoker(this, "set_IsFirstInCell");
		case "isFontStyleEqual":
			return new DynamicInvoker(this, "isFontStyleEqual");
		case "get_NotPartOfTable":
			return new DynamicInvoker(this, "get_NotPartOfTable");
		case "checkIsEndsWithSpace":
			return new DynamicInvoker(this, "checkIsEndsWithSpace");
		case "hasSameFormattingTo":
			return new DynamicInvoker(this, "hasSameFormattingTo");
		case "checkIsStringEmpty":
			return new DynamicInvoker(this, "checkIsStringEmpty");
		case "get_Span":
			return new DynamicInvoker(this, "get_Span");
		case "IncreaseSpan":
			return new DynamicInvoker(this, "IncreaseSpan");
		case "isFirstLetterIsUpperCase":
			return new DynamicInvoker(this, "isFirstLetterIsUpperCase");
		default:
			break;

		}
		}

		return super.getObjectProperty(name, flag1, flag2, flag3);
	}

	@Override
	public double getDoubleProperty(String name, boolean flag1, boolean flag2) {
		// Same routing for numeric reads; both style names convert the style object to a double,
		// and "SymbolWidth" picks the average width by flag2 rather than flag3.
		if (name != null) {
		switch (name) {
		case "IntitialRowIndex":
			return this.getIntitialRowIndex();
		case "MaxTopMargin":
			return this.maxTopMargin;
		case "fontStyle":
			return ValueConverter.toDouble(this.fontStyle);
		case "mediumSymbolLengh":
			return this.mediumSymbolLength;
		case "fontStyleIndex":
			return this.fontStyleIndex;
		case "MaxLeftMarginExperimental":
			return this.maxLeftMarginExperimental;
		case "EndOfFragmentOnLeft":
			return this.getEndOfFragmentOnLeft();
		case "MaxTopMarginExperimental":
			return this.maxTopMarginExperimental;
		case "WhiteSpaceCount":
			return this.whiteSpaceCount;
		case "MaxBottomMargin":
			return this.maxBottomMargin;
		case "intitialRowIndex":
			return this.intitialRowIndex;
		case "span":
			return this.span;
		case "Span":
			return this.getSpan();
		case "MaxBottomMarginExperimental":
			return this.maxBottomMarginExperimental;
		case "FontStyle":
			return ValueConverter.toDouble(this.getFontStyle());
		case "MaxWidth":
			return this.getMaxWidth();
		case "MaxLeftMargin":
			return this.maxLeftMargin;
		case "MaxRightMargin":
			return this.maxRightMargin;
		case "SymbolWidth":
			return flag2 ? this.getMediumSymbolLength() : this.symbolWidth;
		case "MaxRightMarginExperimental":
			return this.maxRightMarginExperimental;
		case "FontStyleIndex":
			return this.getFontStyleIndex();
		default:
			break;

		}
		}

		return super.getDoubleProperty(name, flag1, flag2);
	}

	@Override
	public Object invokeMethod(String name, Object[] os) {
		// name is not null-checked, so a null name throws NullPointerException from the switch.
		// Arguments are read from os by position without count checks, and IncreaseSpan and
		// mergeFragmentTo return null.
		switch (name) {
		case "hasSameStyle":
			return this.hasSameStyle((GlyphFragment) os[0]);
		case "isLastTextBox":
			return this.isLastTextBox();
		case "endsWithChar":
			return this.endsWithChar(ValueConverter.toStr(os[0]));
		case "isFirstLetterIsUpperCase":
			return this.isFirstLetterIsUpperCase();
		case "getWhiteSpaceCount":
			return this.getWhiteSpaceCount();
		case "get_IsEmpty":
			// Both this case and "get_Value" go through ValueConverter.callField instead of
			// calling a method here.
			return ValueConverter.callField(this, name, os);
		case "checkIsEndsWithSpace":
			return this.checkIsEndsWithSpace();
		case "set_FontStyleIndex":
			return this.setFontStyleIndex(ValueConverter.toInt(os[0]));
		case "get_LastLetter":
			return this.getLastLetter();
		case "isLastLetterIsUpperCase":
			return this.isLastLetterIsUpperCase();
		case "checkIsStartsWithSpace":
			return this.checkIsStartsWithSpace();
		case "IncreaseSpan":
			this.incrementSpan();
			return null;
		case "get_IsEndsWithSpace":
			return this.isEndsWithSpace();
		case "getFontSize":
			return this.getFontSize();
		case "get_MaxWidth":
			return this.getMaxWidth();
		case "toString":
			return this.toString();
		case "get_FirstLetter":
			return this.getFirstLetter();
		case "hasTrailingSpaces":
			return this.hasTrailingSpaces();
		case "getFontName":
			return this.getFontName();
		case "get_Value":
			return ValueConverter.callField(this, name, os);
		case "IsInsideRectangle":
			return this.isInsideRectangle((TableCell) os[0]);
		case "get_IsListMark":
			return this.isListMark();
		case "set_IsFirstInCell":
			return this.setFirstFragmentInCell(ValueConverter.toBoolean((Boolean) os[0]));
		case "get_FontStyleIndex":
			return this.getFontStyleIndex();
		case "get_FontStyle":
			return this.getFontStyle();
		case "get_IsFirstInCell":
			return this.isFirstFragmentInCell();
		case "get_EndOfFragmentOnLeft":
			return this.getEndOfFragmentOnLeft();
		case "get_IsStartsWithSpace":
			return this.isStartsWithSpace();
		case "isFontStyleEqual":
			return this.isFontStyleEqual(os[0]);
		case "get_IsFirstInRow":
			return this.isFirstInRow();
		case "set_NotPartOfTable":
			return this.setNotPartOfTable(ValueConverter.toBoolean((Boolean) os[0]));
		case "getTextStyle":
			return this.getTextStyle();
		case "get_SymbolWidth":
			// Always returns the computed average width, never the symbolWidth field.
			return this.getMediumSymbolLength();
		case "checkIsStringEmpty":
			return this.isBlank(ValueConverter.toStr(os[0]));
		case "hasSameFormattingTo":
			return this.hasSameFormattingTo((TextFragment2) os[0]);
		case "get_Span":
			return this.getSpan();
		case "set_IntitialRowIndex":
			return this.setIntitialRowIndex(ValueConverter.toInt(os[0]));
		case "get_IntitialRowIndex":
			return this.getIntitialRowIndex();
		case "get_NotPartOfTable":
			return this.isNotPartOfTable();
		case "mergeFragmentTo":
			this.mergeFragmentTo((TextFragment2) os[0]);
			return null;
		default:
			break;

		}

		return super.invokeMethod(name, os);
	}

	@Override
	public void addIntersectedYFragment(ObjectList<String> names) {

		// Adds this class's property names in both the field spelling and the public spelling,
		// then lets the superclass append its own after them.
		names.add("notPartOfTable");
		names.add("intitialRowIndex");
		names.add("fontStyleIndex");
		names.add("startsWithSpace");
		names.add("endsWithSpace");
		names.add("couldBeVerticalTitle");
		names.add("fontStyle");
		names.add("span");

		names.add("isFirstFragmentInCell");
		names.add("mediumSymbolLengh");

		// public props
		names.add("IntitialRowIndex");
		names.add("FontStyleIndex");
		names.add("FontStyle");
		names.add("ListMark");
		names.add("IsListMark");
		names.add("IsStartsWithSpace");
		names.add("IsEndsWithSpace");

		names.add("IsUnderline");
		names.add("IsFirstInRow");
		names.add("IsFirstInCell");
		names.add("NotPartOfTable");
		names.add("Span");

		names.add("ImageObject");
		names.add("IsEmulation");
		names.add("IsPartOfImage");
		names.add("IsImage");
		names.add("WhiteSpaceCount");
		names.add("HasChinese");
		names.add("HasArabic");
		names.add("HasRTL");

		names.add("FirstLetter");
		names.add("LastLetter");
		names.add("FragmentOnBottom");
		names.add("FragmentOnTop");
		names.add("FragmentOnRight");
		names.add("FragmentOnLeft");

		names.add("EndOfFragmentOnLeft");
		names.add("MaxBottomMargin");
		names.add("MaxTopMargin");
		names.add("MaxTopMarginExperimental");
		names.add("MaxBottomMarginExperimental");
		names.add("MaxLeftMarginExperimental");
		names.add("MaxRightMarginExperimental");
		names.add("MaxLeftMargin");
		names.add("MaxRightMargin");
		names.add("SymbolWidth");
		names.add("MaxWidth");
		super.addIntersectedYFragment(names);
	}
}
