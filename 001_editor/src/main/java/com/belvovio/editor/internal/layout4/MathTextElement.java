/*
 * Lays out one run of math text as positioned glyph shapes inside a parent math box. Layout runs
 * in a fixed order. First, comma spacing is rewritten, which may also trim the text of the
 * following text siblings. Letters may then be mapped through the math symbol tables, and the text
 * is split into same-font chunks, each measured by laying it out in a scratch document. Finally,
 * bounds, center and vertical offset are fixed from the chain of enclosing math object types. The
 * pen position penX is advanced by the spacing helpers and addGlyph as glyphs are appended, while
 * maxAscent, maxDescent and maxAdvance accumulate glyph extents; sibling lookups are cached in
 * fields after the first successful call.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import java.util.Iterator;
import com.belvovio.editor.internal.support.internal.CodePointIterator;
import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.FontEntry3;
import com.belvovio.editor.internal.support.internal.GlyphRenderer;
import com.belvovio.editor.internal.layout4.internal.IntList;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MatchCollection;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Leaf box: addChild always throws, so all content comes from the text string passed to the
 * constructor.
 */
class MathTextElement extends MathBox {
	/**
	 * Largest absolute glyph top seen by measureGlyphs, also raised by applyLineSpacing; values
	 * only grow and are never reset between layouts.
	 */
	private float maxAscent;
	/**
	 * Largest non-negative glyph bottom (top plus height) seen by measureGlyphs.
	 */
	private float maxDescent;
	/**
	 * Cached sibling lookups; once non-null they are returned without rechecking the parent's
	 * child list.
	 */
	private MathBox previousSibling;
	private MathTextElement previousText;
	private MathTextElement nextText;
	private String text;
	/**
	 * Read from run attributes in the constructor and passed to convertToMathString as its range
	 * arguments.
	 */
	private int rangeStart;
	private int rangeEnd;
	/**
	 * When either italic or bold is set, convertMathItalic leaves the text unchanged, and italic
	 * also blocks the math font in computeFontName.
	 */
	private boolean italic;
	private boolean bold;
	private boolean spaceBefore;
	/**
	 * X position of the next glyph; starts at zero, grows by spacing and glyph widths, and becomes
	 * the width argument of the bounds in positionGlyph.
	 */
	private float penX;
	/**
	 * Set by computeMaxHeight and applyLineSpacing and used as the vertical extent of the bounds
	 * in positionGlyph.
	 */
	private float maxAdvance;
	/**
	 * Width of char 32 in the current metrics; the unit added by the operator spacing rules,
	 * halved next to some siblings.
	 */
	private float spaceWidth;

	/**
	 * Type-code sequences matched by endsWithTypes against the tail of the array from
	 * collectMathTypes, so element order matters.
	 */
	private static int[] fractionOnlyTypes = new int[] { 21 };

	private static int[] fractionParentTypes = new int[] { 21, 10 };
	private static int[] fractionScriptTypes = new int[] { 21, 8 };
	private static int[] radicalTypes = new int[] { 13, 14 };
	private static int[] radicalScriptTypes = new int[] { 13, 8 };
	private static int[] delimiterTypes = new int[] { 10, 12 };
	private static int[] delimiterEndTypes = new int[] { 10, 11 };
	private static int[] limitTypes = new int[] { 21, 25 };
	private static int[] limitScriptTypes = new int[] { 21, 24 };
	private static int[] matrixTypes = new int[] { 6, 8 };
	private static int[] accentTypes = new int[] { 23, 8 };
	private static String comma = Character.toString(',');
	/**
	 * Matches a comma, exactly two whitespace chars and then a non-whitespace char; each such
	 * match is widened.
	 */
	private RegexPattern pairPattern;
	/**
	 * Matches a comma and two whitespace chars followed by '.', '|' or ',' at the end of the
	 * string (the class also accepts a literal '|').
	 */
	private RegexPattern trailingPattern;
	/**
	 * Literal comma followed by two spaces; replaced by a bare comma where spacing is collapsed.
	 */
	private RegexPattern doubleSpacePattern;

	/**
	 * Font of the chunk currently being built in layoutChars; read by createMeasureStyle,
	 * applyScriptStyle and computeBaselineOffset while that chunk is emitted.
	 */
	private String fontName;

	/**
	 * Each attribute must be present and hold the matching boxed type, because the casts unbox it.
	 */
	MathTextElement(DocumentContext context, String text, RunProperties runProperties) {
		super(context, runProperties);
		this.pairPattern = new RegexPattern(",\\s{2}\\S");
		this.trailingPattern = new RegexPattern(",\\s{2}[.|,]$");
		this.doubleSpacePattern = new RegexPattern(",  ");
		this.text = text;
		this.rangeStart = (int) runProperties.getAttribute(730);
		this.rangeEnd = (int) runProperties.getAttribute(720);
		this.italic = (boolean) runProperties.getAttribute(710);
		this.bold = (boolean) runProperties.getAttribute(700);
	}

	@Override final void addChild(MathBox child) {
		throw new UnsupportedOperationException("Text element cannot have children.");
	}

	@Override protected void layoutChildren() throws Exception {
		// Empty text skips the whole layout, and needsLayout is left as it was.
		if (this.text.length() != 0) {
			// Spacing is rewritten before character conversion because the patterns match plain
			// commas and spaces; conversion precedes layoutChars so the converted characters are
			// the ones measured, and positionGlyph needs the final penX.
			this.text = adjustSpacing(this.text);
			convertMathItalic(this.getFontMetrics());
			layoutChars(this.text);
			positionGlyph();
			completeLayout();
			this.needsLayout = false;
		}
	}

	/**
	 * The math font is chosen only when the first char is an operator and the run is not italic,
	 * display-only or box-disabled; otherwise the base class decides.
	 */
	@Override protected final String computeFontName() {
		String fontName;
		if ((this.text.length() > 0) && MathSymbolTables.isOperator(this.text.charAt(0)) && !this.italic && !this.isDisplayOnly() && !this.isBoxDisabled()) {
			fontName = "Cambria Math";
		} else {
			fontName = super.computeFontName();
		}
		return fontName;
	}

	/**
	 * Walks the text char by char and groups consecutive chars that resolve to the same font into
	 * one buffered chunk. Operators are emitted as separate glyphs with their own spacing, and
	 * primes become a separate glyph when an ancestor of type 24 or 25 exists. Example, "a+b" with
	 * one font and no such ancestor: 'a' gets addSpacingAt(0) and is buffered; '+' flushes "a" and
	 * is emitted alone; 'b' gets addSpacingAt(2) and is buffered, then flushed at the end.
	 */
	private void layoutChars(String text) throws Exception {
		FontEntry3 fontEntry = this.getContext().getDocumentState().findFont("Cambria Math", 0);
		// Recomputed on every layout so spacing follows the current font size.
		this.spaceWidth = this.getFontMetrics().getCharWidth(32);
		boolean useWideWidth = this.hasAncestorOfType(24) || this.hasAncestorOfType(25);
		StringBuilder buffer = new StringBuilder();
		this.fontName = this.getFontName();
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			String fontName = this.resolveCharFont(text, i, fontEntry);
			// Seeding fontName from the first char makes the font comparison equal at i == 0, so
			// no empty chunk is flushed.
			if (i == 0) {
				this.fontName = fontName;
			}
			// The pending chunk is flushed while fontName still names its own font, because
			// emitting reads that field; only then is fontName switched.
			if (!StringFormatter.isSame(this.fontName, fontName)) {
				buffer = this.flushBuilder(buffer);
				buffer.append(c);
				this.fontName = fontName;
			} else if (MathSymbolTables.isOperator(c) && !useWideWidth) {
				buffer = this.appendChar(c, buffer, i);
			} else if (MathSymbolTables.isPrime(c) && useWideWidth) {
				buffer = this.flushBuilder(buffer);
				this.addPrime();
			} else {
				// Under type 24 or 25 ancestors, plain chars get no operator spacing.
				if (!useWideWidth) {
					this.addSpacingAt(i);
				}
				buffer.append(c);
			}
		}
		// A final space is turned into U+00A0 before the last chunk is emitted.
		replaceTrailingSpace(buffer);
		this.emitText(buffer.toString());
	}

	/**
	 * Picks the font for one char. Angle brackets always get the alternate font literal, and
	 * whitespace keeps the current chunk font so it never splits a chunk. Other chars keep the
	 * element's own font when the math font's character map contains the code point. Otherwise
	 * they get the alternate font when the run font is the math font (by theme code or by name),
	 * or when the hint or East Asian font selects the alternate font. In every other case the
	 * element's own font is used.
	 */
	private String resolveCharFont(String text, int index, FontEntry3 fontEntry) {
		FontValue fontValue = this.getProperties().getFontValue();
		char c = text.charAt(index);
		String fontName;
		if (MathSymbolTables.isAngleBracket(c)) {
			fontName = "MS Mincho";
		} else if (ListUtil.isWhitespace(c)) {
			fontName = this.fontName;
		} else {
			int codePoint = MapUtil.codePointAt(text, index);
			if (fontEntry.getCharacterMap().containsCodePoint(codePoint)) {
				fontName = this.getFontName();
			} else if (((fontValue.isThemeFont()) && (fontValue.getThemeFontCode() == 131075) && "Cambria Math".equals(this.getFontName())) || (!(fontValue.isThemeFont()) && "Cambria Math".equals(fontValue.getName()))) {
				fontName = "MS Mincho";
			} else if (((this.getProperties().getFontHint() == 1) && !(this.getProperties().getFontValue().isThemeFont()) && "MS Mincho".equals(this.getProperties().getFontValue().getName())) || (!(this.getProperties().getEastAsiaFont().isThemeFont()) && "MS Mincho".equals(this.getProperties().getEastAsiaFont().getName()))) {
				fontName = "MS Mincho";
			} else {
				fontName = this.getFontName();
			}
		}
		return fontName;
	}

	// Collapses or widens the spacing after commas depending on the surrounding math structure.
	private String adjustSpacing(String text) {
		// Plain runs keep their spacing untouched.
		if (this.getProperties().isPlain()) {
			return text;
		}
		boolean isDelimiter = this.hasAncestorOfType(10);
		boolean isGroupChar = (this.getParent() != null) && this.getParent().isInline();
		// Under a type 24 or 25 ancestor, or when both a type 10 ancestor and an inline parent are
		// present, every comma-plus-two-spaces collapses to a bare comma (else branch).
		if (!this.hasAncestorOfType(24) && !this.hasAncestorOfType(25) && (!isDelimiter || !isGroupChar)) {
			// Exactly one of the delimiter ancestor or inline parent leaves the text unchanged.
			if (isDelimiter || isGroupChar) {
				return text;
			}
			if (!this.hasAncestorOfType(24) && this.hasAncestorOfType(25)) {
				text = this.doubleSpacePattern.replaceAll(text, MathTextElement.comma);
			} else if (this.hasAncestorOfType(24)) {
				text = this.doubleSpacePattern.replaceAll(text, MathTextElement.comma);
			}
			// The trailing comma is handled first, since it may need chars from following
			// siblings; interior pairs are then widened.
			text = this.adjustTrailingSpaces(text);
			MatchCollection matches = this.pairPattern.findAll(text);
			Iterator iterator = matches.iterator();

			while (iterator.hasNext()) {
				RegexMatch match = (RegexMatch) iterator.next();
				String replacement = match.getValue().replace(",  ", ",         ");
				// String.replace swaps every occurrence, so a later match with the same value
				// finds nothing left to change.
				text = text.replace(match.getValue(), replacement);
			}
			return text;
		} else {
			return this.doubleSpacePattern.replaceAll(text, MathTextElement.comma);
		}
	}

	// Looks at the last comma together with the start of the following text elements.
	private String adjustTrailingSpaces(String text) {
		// Starts from the last comma, moving back three chars when the text contains ",  ," so the
		// earlier comma of that sequence is used; a missing comma gives a negative index and
		// returns early.
		int trailingCommaIndex = text.lastIndexOf(44) - (StringFormatter.containsText(text, ",  ,", StringComparison2.ORDINAL) ? 3 : 0);
		int trailingLength = text.length() - trailingCommaIndex;
		boolean isRoot = this.getParent().getMathObject().getMathObjectType() == 0;
		// Only a short tail from the comma (under five chars) is examined; longer tails are
		// treated as interior and left to the pair pattern.
		if (trailingCommaIndex < 0 || trailingLength >= 5) {
			return text;
		}
		// A four-char tail proceeds only for a root parent whose text already ends with the
		// trailing pattern.
		if (trailingLength == 4 && (!this.trailingPattern.isMatch(text) || !isRoot)) {
			return text;
		}
		String trailingText = text.substring(trailingCommaIndex, trailingCommaIndex + trailingLength);
		String[] trailingSequence = new String[4];
		MathTextElement[] trailingElements = new MathTextElement[4];
		// Borrows up to 5 - trailingLength chars from following text elements to complete a
		// five-char window. Example: "a,  " has its comma at 1 and a tail of 3, so up to two chars
		// are read from the next elements.
		int remaining = 5 - trailingLength;
		int index = 0;
		for (MathTextElement nextText = this.getNextText(); remaining > 0 && index < remaining && nextText != null; nextText = nextText.getNextText()) {
			int take = Math.min(nextText.text.length(), remaining);
			String next = nextText.text.substring(0, 0 + take);
			trailingSequence[index] = next;
			trailingElements[index] = nextText;
			trailingText = StringFormatter.concat(trailingText, next);
			remaining -= take;
			++index;
		}
		boolean endsWithComma = this.trailingPattern.isMatch(trailingText);
		boolean formatSpace = this.isInsideGroup() && StringFormatter.containsText(trailingText, ",  ", StringComparison2.ORDINAL);
		boolean matchesPair = this.pairPattern.isMatch(trailingText);
		// Nothing changes unless the assembled window matches the pair pattern or is comma spacing
		// inside a group.
		if (!matchesPair && !formatSpace) {
			return text;
		}
		String prefix = text.substring(0, 0 + trailingCommaIndex);
		String suffix = text.substring(trailingCommaIndex, trailingCommaIndex + trailingLength);
		String result;
		// At a root with a trailing-pattern match, or in a group with no following operand,
		// MATH_SPACE chars are stripped from the tail; otherwise the tail becomes the widened
		// comma literal.
		if ((isRoot && endsWithComma) || (formatSpace && !this.hasFollowingOperand())) {
			result = StringFormatter.concat(prefix, suffix.replace(ControlChar.MATH_SPACE, ""));
		} else {
			result = StringFormatter.concat(prefix, ",         ");
		}
		// Each following element whose prefix was borrowed has space characters trimmed from its
		// own text, which changes what that element lays out.
		for (int i = 0; i < 4; ++i) {
			if (!StringFormatter.isNullOrEmpty(trailingSequence[i])) {
				trailingElements[i].text = StringFormatter.trim(trailingElements[i].text, ' ');
			}
		}
		return result;
	}

	/**
	 * Emits one operator as its own glyph and returns the builder the caller must keep. Plain runs
	 * in the math font get no extra spacing. Otherwise the leading space is halved when the
	 * previous sibling's effective type is in fractionParentTypes. A trailing space is added after
	 * the last char when getNextText is null; it is halved before such a sibling. Example:
	 * spaceWidth 4 adds 2 in those cases.
	 */
	private StringBuilder appendChar(char c, StringBuilder buffer, int index) throws Exception {
		// Pending chars are emitted first so the operator gets its own pen position.
		buffer = this.flushBuilder(buffer);
		if (this.getProperties().isPlain() && "Cambria Math".equals(this.getFontName())) {
			this.emitText(Character.toString(c));
		} else {
			if (index == 0 && (this.getPreviousSibling() != null) && containsType(this.getPreviousSibling().getEffectiveMath().getMathObjectType(), MathTextElement.fractionParentTypes)) {
				this.penX += this.spaceWidth / 2.0f;
			} else {
				this.addSpacingAt(index);
			}
			this.emitText(Character.toString(c));
			if ((index == this.text.length() - 1) && (this.getNextText() == null) && !this.isInlineMathOnly()) {
				boolean nextIsFraction = (this.getNextSibling() != null) && containsType(this.getNextSibling().getEffectiveMath().getMathObjectType(), MathTextElement.fractionParentTypes);
				this.penX += (nextIsFraction ? this.spaceWidth / 2.0f : this.spaceWidth);
			}
		}
		return buffer;
	}

	private void positionGlyph() throws Exception {
		// Bounds span from the current origin to penX wide and maxAdvance tall.
		this.setBounds(new RectF(this.getBounds().getLeft(), this.getBounds().getTop(), this.penX, this.maxAdvance));
		this.setCenter(this.computeAscent());
		// Display-only elements keep the plain bounds and center; no glyph measuring or shift
		// happens.
		if (this.isDisplayOnly()) {
			return;
		}
		int[] mathTypes = this.collectMathTypes();
		boolean prevIsFraction = containsType(21, mathTypes);
		boolean prevIsAccent = containsType(2, mathTypes);
		boolean prevIsRadical = containsType(13, mathTypes);
		boolean prevIsBar = containsType(23, mathTypes);
		boolean prevIsScriptOrLimit = hasScriptOrLimitTypes(mathTypes);
		boolean prevIsMatrix = endsWithTypes(mathTypes, MathTextElement.matrixTypes) || endsWithTypes(mathTypes, new int[] { 6 });
		// A broad set of enclosing types, including type 2, triggers glyph measuring; the next
		// condition omits type 2, so it measures without shifting.
		if (prevIsFraction || prevIsAccent || prevIsRadical || this.hasAncestorOfType(10) || prevIsScriptOrLimit || prevIsMatrix || prevIsBar) {
			this.measureGlyphs(this.text);
		}
		if (prevIsFraction || prevIsRadical || this.hasAncestorOfType(10) || prevIsScriptOrLimit || prevIsMatrix || prevIsBar) {
			boolean hasBaseLimit = MathTextElement.endsWithTypes(mathTypes, MathTextElement.limitTypes);
			boolean hasLimitSuperscript = MathTextElement.endsWithTypes(mathTypes, MathTextElement.limitScriptTypes);
			boolean hasRadicalPattern = MathTextElement.endsWithTypes(mathTypes, MathTextElement.radicalTypes) || MathTextElement.endsWithTypes(mathTypes, MathTextElement.radicalScriptTypes);
			if ((MathTextElement.endsWithTypes(mathTypes, MathTextElement.fractionOnlyTypes) || MathTextElement.endsWithTypes(mathTypes, MathTextElement.fractionScriptTypes) || prevIsScriptOrLimit || hasBaseLimit || hasLimitSuperscript || (hasRadicalPattern && !this.hasAncestorOfType(10)) || MathTextElement.endsWithTypes(mathTypes, MathTextElement.delimiterEndTypes) || MathTextElement.endsWithTypes(mathTypes, MathTextElement.delimiterTypes) || prevIsMatrix || MathTextElement.endsWithTypes(mathTypes, MathTextElement.accentTypes))) {
				// The two offsets add up to maxAscent + maxDescent - bounds height. Example: 10 +
				// 3 - 16 moves the element by -3.
				float distance = this.maxAscent - this.getBounds().getHeight() + this.getFontMetrics().getDescentPoints();
				this.offset(0.0f, distance);
				float dy = this.maxDescent - this.getFontMetrics().getDescentPoints();
				this.offset(0.0f, dy);
				if (this.hasAncestorOfType(24) && (this.text.contains("\ud835\udc53") || this.text.contains("q"))) {
					this.applyItalicOffset();
				}
				// The center is recomputed and reduced by how far the font ascent exceeds the
				// measured maximum glyph ascent.
				this.setCenter(this.computeAscent() - (this.getFontMetrics().getAscentPoints() - this.maxAscent));
			}
		}
	}

	/**
	 * Shifts vertically by the font size value times the ratio from italicOffsetRatio.
	 */
	private void applyItalicOffset() {
		float offset = this.italicOffsetRatio();
		this.offset(0.0f, this.getFontSizeValue() * offset);
	}

	/**
	 * Returns -0.025 only when the text contains the specific surrogate-pair char and the font
	 * size value equals twice a listed size; otherwise 0.06723. Example: size value 24 matches
	 * 12.0 * 2, so the shift is 24 * -0.025 = -0.6.
	 */
	private float italicOffsetRatio() {
		if (!this.text.contains("\ud835\udc53")) {
			return 0.06723f;
		}
		float[] knownSizes = new float[] { 26.0f, 22.5f, 20.5f, 19.0f, 17.0f, 15.5f, 15.0f, 13.5f, 13.0f, 12.0f, 10.0f, 8.5f, 8.0f, 7.5f, 6.5f, 6.0f, 5.0f, 4.5f, 4.0f, 3.0f, 2.5f, 2.0f, 1.5f, 1.0f };
		for (float size : knownSizes) {
			if (this.getFontSizeValue() == size * 2.0f) {
				return -0.025f;
			}
		}
		return 0.06723f;
	}

	/**
	 * True when source ends with expected. Example: {0, 21, 8} ends with {21, 8}; a shorter source
	 * gives false, and an empty expected array gives true.
	 */
	private static boolean endsWithTypes(int[] source, int[] expected) {
		int sourceIndex = source.length - 1;
		int expectedIndex = expected.length - 1;
		if (source.length < expected.length) {
			return false;
		}
		for (int i = 0; i < expected.length; ++i) {
			if (source[sourceIndex - i] != expected[expectedIndex - i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when the type chain ends in 25 or 24, or in 8 preceded by one of 26 to 29.
	 */
	private static boolean hasScriptOrLimitTypes(int[] mathTypes) {
		boolean hasBaseLimit = MathTextElement.endsWithTypes(mathTypes, new int[] { 25 });
		boolean hasLimitSuperscript = MathTextElement.endsWithTypes(mathTypes, new int[] { 24 });
		boolean hasDelimiterScript = MathTextElement.endsWithTypes(mathTypes, new int[] { 27, 8 }) || MathTextElement.endsWithTypes(mathTypes, new int[] { 29, 8 }) || MathTextElement.endsWithTypes(mathTypes, new int[] { 28, 8 }) || MathTextElement.endsWithTypes(mathTypes, new int[] { 26, 8 }) || MathTextElement.endsWithTypes(mathTypes, new int[] { 27, 8 });
		return hasBaseLimit || hasLimitSuperscript || hasDelimiterScript;
	}

	/**
	 * Starts at the element's own math object, or the parent's when it has none, and walks up
	 * while the parent node has node type 35. Each type is added before normalize runs, and if
	 * both objects are null the array is empty. getParent() must be non-null when the element has
	 * no math object.
	 */
	private int[] collectMathTypes() {
		IntList mathTypeList = new IntList<>();
		OfficeMath math;
		if (this.getMathObject() != null) {
			math = this.getMathObject();
		} else {
			math = this.getParent().getMathObject();
		}
		if (math != null) {
			mathTypeList.add(math.getMathObjectType());
		}
		while ((math != null) && (math.getParentNode() != null) && (math.getParentNode().getNodeType() == 35)) {
			math = (OfficeMath) math.getParentNode();
			mathTypeList.add((math).getMathObjectType());
		}
		mathTypeList.normalize();
		int[] result = mathTypeList.toIntArray();
		return result;
	}

	/**
	 * Emits the buffered chars if any and hands back a fresh builder; callers must replace their
	 * reference with the result.
	 */
	private StringBuilder flushBuilder(StringBuilder buffer) throws Exception {
		if (buffer.length() > 0) {
			this.emitText(buffer.toString());
			return new StringBuilder();
		}
		return buffer;
	}

	private void addSpacingAt(int index) {
		// Always reads the char before index 0, which is the last char of the previous text
		// element, regardless of the index argument.
		char previousChar = this.charBefore(0);
		// Plain runs that follow a sibling skip spacing, unless that char is an operator and the
		// previous sibling is not plain.
		if (this.getProperties().isPlain() && (this.getPreviousSibling() != null) && (!MathSymbolTables.isOperator(previousChar) || this.getPreviousSibling().getProperties().isPlain())) {
			return;
		}
		if (this.needsSpaceBefore(index)) {
			this.penX += this.spaceWidth;
		}
	}

	/**
	 * Decides whether the char at index gets one spaceWidth before it. An operator gets space
	 * after a non-operator, after anything when it is additive, or after an additive operator at a
	 * word boundary when it is not relational. A non-operator gets space after a non-additive
	 * operator, or after an additive one at a word boundary. Example: in "a+", the '+' follows
	 * 'a', so it gets space.
	 */
	private boolean needsSpaceBefore(int index) {
		if (this.isInlineMathOnly()) {
			return false;
		}
		char ch = this.text.charAt(index);
		boolean isOperator = MathSymbolTables.isOperator(ch);
		boolean isSeparator = MathSymbolTables.isAdditiveOperator(ch);
		boolean isLinearOperator = MathSymbolTables.isRelationOperator(ch);
		char prevChar = this.charBefore(index);
		boolean prevIsOperator = MathSymbolTables.isOperator(prevChar);
		boolean prevIsSeparator = MathSymbolTables.isAdditiveOperator(prevChar);
		boolean result;
		if (isOperator) {
			if (!prevIsOperator) {
				result = true;
			} else if (isSeparator) {
				result = true;
			} else if (prevIsSeparator && !isLinearOperator && this.isWordBoundary(index)) {
				result = true;
			} else {
				result = false;
			}
		} else if (prevIsOperator && !prevIsSeparator) {
			result = true;
		} else if (prevIsSeparator && this.isWordBoundary(index)) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Returns the previous char in this text, or the last char of the previous text element; '\0'
	 * when there is none or it is empty.
	 */
	private char charBefore(int index) {
		char result;
		if (index > 0) {
			result = this.text.charAt(index - 1);
		} else if (this.getPreviousText() == null) {
			result = '\0';
		} else {
			int len = this.getPreviousText().text.length();
			if (len == 0) {
				result = '\0';
			} else {
				result = this.getPreviousText().text.charAt(len - 1);
			}
		}
		return result;
	}

	// Counts operator marks backwards through the preceding text elements.
	private boolean isWordBoundary(int index) {
		int wordStartMarks = 0;
		if (MathSymbolTables.isOperator(this.text.charAt(index))) {
			++wordStartMarks;
		}
		for (MathTextElement element = this; element != null; element = element.getPreviousText()) {
			int newIndex = index;
			if (newIndex > 0) {
				int precedingCount = MathTextElement.countPrecedingChars(element.text, newIndex);
				wordStartMarks += precedingCount;
				// The break-point test looks at the element's first char, not the char just before
				// index.
				char precedingChar = element.text.charAt(0);
				if (MathTextElement.isBreakPoint(precedingChar, newIndex, precedingCount)) {
					return NumberUtil.isEvenCount(wordStartMarks);
				}
			}
			if ((element.getPreviousText() == null) && (element.getPreviousSibling() != null)) {
				return NumberUtil.isEvenCount(wordStartMarks);
			}
			// The next element is scanned from its end.
			index = element.getPreviousText() == null ? 0 : element.getPreviousText().text.length();
		}
		return NumberUtil.isEvenCount((wordStartMarks + 1));
	}

	/**
	 * A break point is reached when the run stopped before the text start, or reached the start
	 * exactly on a char that is not additive.
	 */
	private static boolean isBreakPoint(char ch, int index, int precedingCount) {
		return precedingCount < index || precedingCount == index && !MathSymbolTables.isAdditiveOperator(ch);
	}

	/**
	 * Counts the additive operators directly before index, plus one non-additive operator that
	 * ends the run; a non-operator ends the run without counting. Example: with additive chars A
	 * and a plain x, "xAA" at index 3 gives 2; index 0 gives 0.
	 */
	private static int countPrecedingChars(String text, int index) {
		int count = 0;
		if (index == 0) {
			return 0;
		}
		int idx = index - 1;
		while (idx >= 0) {
			if (MathSymbolTables.isAdditiveOperator(text.charAt(idx))) {
				++count;
				--idx;
			} else {
				if (MathSymbolTables.isOperator(text.charAt(idx))) {
					++count;
					break;
				}
				return count;
			}
		}
		return count;
	}

	private static void replaceTrailingSpace(StringBuilder buffer) {
		if (buffer.length() == 0) {
			return;
		}
		int last = buffer.length() - 1;
		char tail = buffer.charAt(last);
		boolean isSpace = tail == ' ';
		if (isSpace) {
			buffer.delete(last, last + 1);
			buffer.append('\u00a0');
		}
	}

	private void emitText(String text) throws Exception {
		// Text for which StringUtils.hasText fails adds no glyph and does not move the pen.
		if (!StringUtils.hasText(text)) {
			return;
		}
		ShapeResult shape = this.measureString(text);
		RectF bounds = this.getEngine().measure((ShapeElement2) shape);
		this.addGlyph(text, shape, bounds);
	}

	/**
	 * Shapes each code point with a glyph renderer at the current size and measures it. maxAscent
	 * takes the absolute top, and maxDescent takes top plus height clamped at zero. Example: top
	 * -8 and height 10 give ascent 8 and descent 2.
	 */
	private void measureGlyphs(String text) throws Exception {
		GlyphRenderer renderer = new GlyphRenderer(this.getFontManagerLibrary(), this.getFontMetrics().getSize(), text, false, false);
		CodePointIterator codePointIterator = new CodePointIterator(text);
		try {
			Iterator iterator = codePointIterator.iterator();

			while(((Iterator)iterator).hasNext()) {
				int codePoint = (int)((Integer)((Iterator)iterator).next());
				ShapeNode node = new ShapeNode(renderer.getGlyph(codePoint));
				RectF glyphBounds = this.getEngine().measure((ShapeElement2) node);
				this.maxAscent = Math.max(this.maxAscent, Math.abs(glyphBounds.getTop()));
				this.maxDescent = Math.max(this.maxDescent, Math.abs(Math.max(glyphBounds.getHeight() + glyphBounds.getTop(), 0.0f)));
			}
		} catch (Throwable throwable) {
			throw throwable;
		}
	}

	/**
	 * Emits U+2032 with bounds reshaped by applyLineSpacing, which also raises maxAscent and
	 * maxAdvance.
	 */
	private void addPrime() throws Exception {
		String text = Character.toString('\u2032');
		ShapeResult shape = this.measureString(text);
		RectF bounds = this.getEngine().measure((ShapeElement2) shape);
		bounds = this.applyLineSpacing(bounds);
		this.addGlyph(text, shape, bounds);
	}

	/**
	 * Appends a shaped chunk at penX and advances the pen. measureString runs first for the same
	 * text, so spaceBefore already reflects this chunk. Advance is the measured width at 100%
	 * scaling; otherwise it is the metric width times scaling / 100. Example: width 20 at scaling
	 * 50 advances 10.
	 */
	private void addGlyph(String text, ShapeResult shape, RectF bounds) throws Exception {
		if (shape.getTransform() == null) {
			// A shape without a transform gets a new Matrix3 so the translate below has a target.
			shape.setTransform(new Matrix3());
		}
		this.penX += (this.spaceBefore ? this.spaceWidth : 0.0f);
		float xOffset = -bounds.getAscent() + this.penX;
		float yOffset = this.computeBaselineOffset(bounds.getBaseline());
		shape.getTransform().translate(xOffset, yOffset, 0);
		final float gripAdvance = bounds.getWidth();
		float emitWidth = this.getProperties().getScaling() == 100 ? gripAdvance : this.getFontMetrics().measureWidth(text) * this.getProperties().getScaling() / 100.0f;
		this.penX += emitWidth;
		// Assigned rather than maxed here; computeMaxHeight already includes the previous
		// maxAdvance.
		this.maxAdvance = this.computeMaxHeight(bounds);
		this.getContent().add(shape);
	}

	/**
	 * Starts from the negated baseline metric plus the symbol-font top offset. A chunk whose font
	 * differs from the element's font is re-centered on half the font height. Box-disabled or
	 * space-balanced display runs lose 1.5 line thicknesses when the flag is set and the parent
	 * has the same family. Vertical alignment 2 outside the math font adds twice (raw descent
	 * minus line gap).
	 */
	private float computeBaselineOffset(float metric) throws Exception {
		float offset = -metric + this.computeTopOffset();
		if (!StringFormatter.isSame(this.fontName, this.getFontName())) {
			float gripOffset = this.measureFontLine(this.fontName);
			offset += this.getHalfFontHeight() - gripOffset / 2.0f;
		}
		if (this.isBoxDisabled() || (this.isDisplayOnly() && this.getProperties().isSpaceBalanced() && !this.hasAncestorOfType(10))) {
			if (this.getFontMetrics().hasFlag() && StringFormatter.isSame(this.getParent().getFontMetrics().getFontFamily(), this.getFontMetrics().getFontFamily())) {
				offset -= this.getFontMetrics().getMetrics().getThickness() * 1.5f;
			}
		}
		if (!"Cambria Math".equals(this.fontName) && (this.getProperties().getVerticalAlignment() == 2)) {
			offset += (this.getFontMetrics().getDescentRawPoints() - this.getFontMetrics().getLineGap()) * 2.0f;
		}
		return offset;
	}

	/**
	 * At least the font size and the previous maxAdvance. Under a parent of effective type 0 or 1,
	 * bounds taller than twice the size win, and a zero line gap forces size plus twice the
	 * spacing.
	 */
	private float computeMaxHeight(RectF bounds) throws Exception {
		float height = Math.max(this.maxAdvance, this.getFontMetrics().getSize());
		if ((this.getParent().getEffectiveMath().getMathObjectType() == 0) || (this.getParent().getEffectiveMath().getMathObjectType() == 1)) {
			if (bounds.getHeight() > this.getFontMetrics().getSize() * 2.0f) {
				height = bounds.getHeight();
			}
			if (this.getFontMetrics().getLineGap() == 0.0f) {
				height = this.getFontMetrics().getSize() + this.getFontMetrics().getMetrics().getSpacing() * 2.0f;
			}
		}
		return height;
	}

	/**
	 * With property 400 equal to 1, the prime gets a box built from scale factors. applySpacing
	 * holds when the default property 390 is classified by either NodeTypeChecker test. Example:
	 * top -8 and height 10 give top -9.5 and height 12 with spacing, otherwise height 9. Without
	 * the property, top is negated and height quartered.
	 */
	private RectF applyLineSpacing(RectF bounds) throws Exception {
		if (this.getProperties().hasProperty(400) && ((int) this.getProperties().get(400) == 1)) {
			OfficeMath math;
			if (this.getMathObject() == null) {
				math = this.getParent().getMathObject();
			} else {
				math = this.getMathObject();
			}
			boolean applySpacing = false;
			if (math != null) {
				int justification = (int) math.getDocument().getStyles().getDefaults().getProperty(390);
				applySpacing = NodeTypeChecker.isSpacingDisabled(justification) || NodeTypeChecker.isSpacingEnabled(justification);
			}
			float left = this.getFontMetrics().getSize();
			float top = applySpacing ? bounds.getTop() - bounds.getHeight() * 0.15f : bounds.getTop();
			float xOffset = applySpacing ? bounds.getLeft() - bounds.getHeight() * 0.2f : bounds.getLeft() - left * 0.2f;
			float height = applySpacing ? bounds.getHeight() * 1.2f : bounds.getHeight() * 0.9f;
			RectF insets = new RectF(xOffset, top, left, height);
			this.maxAscent = Math.max(this.maxAscent, applySpacing ? this.getFontMetrics().getLineSpacingPoints() * 0.95f : this.getFontMetrics().getAscentPoints() * 1.1f);
			bounds = insets;
		} else {
			bounds = new RectF(bounds.getLeft(), -bounds.getTop(), bounds.getWidth(), bounds.getHeight() * 0.25f);
		}
		this.maxAdvance = Math.max(this.maxAdvance, bounds.getHeight());
		return bounds;
	}

	// Lays the text out in a scratch document and, with FE layout, detects extra space after the previous text.
	private ShapeResult measureString(String text) throws Exception {
		// The balance option is switched off while measuring and put back through
		// restoreBalanceWidth on each return path.
		Document doc = this.getContext().getDocument().getScratchDocument(true);
		boolean balance = doc.getCompatibilityOptions().getBalanceSingleByteDoubleByteWidth();
		doc.getCompatibilityOptions().setBalanceSingleByteDoubleByteWidth(false);
		Shape shape = createMeasureShape(doc);
		RunProperties style = this.createMeasureStyle();
		// Bold and italic are cleared on the first run so only the measure style affects the
		// shaped width.
		style.applyPreset(PredefinedValue.ZERO);
		ParagraphProperties paraFormat = new ParagraphProperties();
		paraFormat.setLeftIndent(0);
		paraFormat.setFirstLineIndent(0);
		paraFormat.setRightIndent(0);
		Paragraph para = new Paragraph(doc, paraFormat, style);
		para.getRun(0).getFont().setBold(false);
		para.getRun(0).getFont().setItalic(false);
		Run run = new Run(doc, text, style);
		para.appendChild(run);
		shape.appendChild(para);
		doc.getFirstSection().getBody().getFirstParagraph().appendChild(shape);
		ShapeResult layout = renderShapeOutput(shape);
		if (!(doc.getCompatibilityOptions().getUseFELayout())) {
			return restoreBalanceWidth(layout, doc, balance);
		}
		// The comparison pass needs a preceding text element, FE layout and a non-zero index;
		// otherwise the single layout is returned.
		if (this.getIndex() == 0) {
			return restoreBalanceWidth(layout, doc, balance);
		}
		if (this.getPreviousText() == null) {
			return restoreBalanceWidth(layout, doc, balance);
		}
		// The previous element's text is placed before this run, and the page layout is cleared so
		// rendering reflects the added run.
		para.insertBefore(new Run(doc, this.getPreviousText().text, this.getPreviousText().getProperties()), run);
		doc.clearPageLayout();
		ShapeResult currentLayout = renderShapeOutput(shape);
		float shapeWidth = this.getEngine().measure((ShapeElement2) layout).getWidth();
		float contentWidth = this.getEngine().measure((ShapeElement2) currentLayout).getWidth();
		float prevWidth = this.getPreviousText().spaceBefore ? this.getPreviousText().penX - this.spaceWidth : this.getPreviousText().penX;
		// Extra space is detected when the combined width exceeds the previous pen width plus this
		// chunk by more than half a space. Example: spaceWidth 4, previous penX 30, own width 10
		// and combined 43 leave 3 > 2, so spaceBefore becomes true.
		this.spaceBefore = contentWidth - prevWidth - shapeWidth > this.spaceWidth / 2.0f;
		return restoreBalanceWidth(layout, doc, balance);
	}

	/**
	 * Page-sized text box with no stroke, fill or inner margins and wrap mode 2, so the run is
	 * measured with no added padding.
	 */
	private static Shape createMeasureShape(Document doc) throws Exception {
		Shape shape = new Shape(doc);
		shape.setStroked(false);
		shape.setFilled(false);
		shape.setWidth(doc.getFirstSection().getPageSetup().getPageWidth());
		shape.setHeight(doc.getFirstSection().getPageSetup().getPageHeight());
		shape.getTextBox().setTextBoxWrapMode(2);
		shape.getTextBox().setInternalMarginLeft(0.0);
		shape.getTextBox().setInternalMarginTop(0.0);
		shape.getTextBox().setInternalMarginRight(0.0);
		shape.getTextBox().setInternalMarginBottom(0.0);
		return shape;
	}

	/**
	 * Works on a deep copy so the element's own properties stay unchanged. Size and the current
	 * chunk font come from the element, color attribute 20 and shading become automatic, underline
	 * is cleared under type 24 or 25 ancestors or when the math starts with underline 0, and
	 * kerning is zeroed unless box-disabled or display-only.
	 */
	private RunProperties createMeasureStyle() throws Exception {
		RunProperties raw = this.getProperties();
		RunProperties style = (RunProperties) raw.deepCopy();
		style.setSize(MapUtil.toSizeValue(this.getFontMetrics().getSize()));
		style.setName(this.fontName);
		style.setAttribute(20, ColorValue2.AUTO);
		style.getShading().setFillColor(ColorValue2.AUTO);
		if (this.hasAncestorOfType(24) || this.hasAncestorOfType(25) || this.startsUnderlined()) {
			style.setUnderline(0);
		}
		if (!this.isBoxDisabled() && !this.isDisplayOnly()) {
			style.setKerning(0);
		}
		this.applyScriptStyle(style);
		return style;
	}

	/**
	 * Only for the two literal fonts. The math font and box-disabled or display-only runs turn
	 * attributes 60 and 70 off; other runs turn them on by script mode (1 sets 60, 2 sets 70, 3
	 * sets both). Vertical alignment is then reset to 0.
	 */
	private void applyScriptStyle(RunProperties style) {
		if ("Cambria Math".equals(this.fontName) || "MS Mincho".equals(this.fontName)) {
			if ("Cambria Math".equals(this.fontName) || this.isBoxDisabled() || this.isDisplayOnly()) {
				style.setAttribute(70, AttributeResolver.OFF);
				style.setAttribute(60, AttributeResolver.OFF);
			} else {
				switch (style.getScriptMode()) {
					case 1 -> style.setAttribute(60, AttributeResolver.ON);
					case 2 -> style.setAttribute(70, AttributeResolver.ON);
					case 3 -> {
						style.setAttribute(70, AttributeResolver.ON);
						style.setAttribute(60, AttributeResolver.ON);
					}
					default -> {}
				}
			}
			style.setVerticalAlignment(0);
		}
	}

	private static ShapeResult restoreBalanceWidth(ShapeResult shape, Document doc, boolean balance) {
		doc.getCompatibilityOptions().setBalanceSingleByteDoubleByteWidth(balance);
		return shape;
	}

	private static ShapeResult renderShapeOutput(Shape shape) throws Exception {
		ShapeRenderer renderer = shape.getShapeRenderer();
		return renderer.getLayout();
	}

	/**
	 * Non-zero only for symbol fonts: twice the half font height minus the ascent.
	 */
	private float computeTopOffset() throws Exception {
		float offset = 0.0f;
		FontEntry3 fontEntry = this.getFontMetrics().getFontEntry();
		if (fontEntry.isSymbolFont()) {
			offset = this.getHalfFontHeight() * 2.0f - this.getFontMetrics().getAscentPoints();
		}
		return offset;
	}

	/**
	 * Uses half the font height for the two literal families, symbol fonts, box-disabled or
	 * display-only runs, or after a sibling of effective type 29. Otherwise half the x-height, or
	 * the full x-height under a type 10 ancestor, plus the base offset is measured at the font
	 * size and halved.
	 */
	private float computeAscent() throws Exception {
		FontEntry3 entry = this.getFontMetrics().getFontEntry();
		boolean prevIsCaption = this.getPreviousSibling() != null && (this.getPreviousSibling().getEffectiveMath().getMathObjectType() == 29);
		boolean mincho = "MS Mincho".equals(entry.getFamilyName()) || "Cambria Math".equals(entry.getFamilyName());
		if ((mincho) || (entry.isSymbolFont()) || this.isBoxDisabled() || this.isDisplayOnly() || prevIsCaption) {
			return this.getHalfFontHeight();
		}
		float offset = entry.getXHeight() / 2.0f;
		if (this.hasAncestorOfType(10)) {
			offset = entry.getXHeight();
		}
		return entry.measureBaseline(offset + entry.getBaseOffset(), this.getFontMetrics().getSize()) / 2.0f;
	}

	/**
	 * Runs only when the cluster family is the math font and the run is neither italic nor bold;
	 * each char is mapped with the range bounds read in the constructor.
	 */
	private void convertMathItalic(ClusterContext context) {
		if (!"Cambria Math".equals(context.getFontFamily())) {
			return;
		}
		if (this.italic || this.bold) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < this.text.length(); ++i) {
			MapUtil.appendChar(sb, MathSymbolTables.convertToMathString(this.text.charAt(i), this.rangeStart, this.rangeEnd));
		}
		this.text = sb.toString();
	}

	@Override protected final boolean isDefaultFont() {
		// Legacy-mode runs that are not box-disabled or display-only count as default unless the
		// effective math type is 0 or 1.
		if (!(this.isBoxDisabled()) && !(this.isDisplayOnly()) && this.getProperties().isLegacyMode() && this.getEffectiveMath().getMathObjectType() != 0 && this.getEffectiveMath().getMathObjectType() != 1) {
			return true;
		}
		// With property 235 and script mode other than 2, an explicit alternate East Asian font
		// also counts as default.
		if (this.getProperties().hasProperty(235) && (this.getProperties().getScriptMode() != 2)) {
			FontValue currentFont = (FontValue) this.getProperties().getEastAsiaFont();
			FontValue defaultFont = FontValue.ofThemeCode(131075);
			if ((defaultFont.isThemeFont()) && (defaultFont.getThemeFontCode() == 131075) && !(currentFont.isThemeFont()) && "MS Mincho".equals(currentFont.getName())) {
				return true;
			}
		}
		return super.isDefaultFont();
	}

	@Override final RectF getBoundsForLayout() throws Exception {
		// Under a type 21 ancestor the box is rebuilt from measured glyph extents. Example: ascent
		// 12, maxAscent 10 and maxDescent 3 give top 2 and height 13.
		if (this.hasAncestorOfType(21)) {
			return new RectF(this.getBounds().getLeft(), this.getFontMetrics().getAscentPoints() - this.maxAscent, this.getBounds().getWidth(), this.maxAscent + this.maxDescent);
		}
		return this.getBounds();
	}

	@Override final boolean isSpacer() {
		return false;
	}

	final String getText() {
		return this.text;
	}

	final float getMaxAscent() {
		return this.maxAscent;
	}

	/**
	 * Null without a parent or at index 0; a found sibling is cached.
	 */
	private MathBox getPreviousSibling() {
		if (this.getParent() == null) {
			return null;
		}
		if (this.previousSibling != null) {
			return this.previousSibling;
		}
		if (this.getIndex() <= 0) {
			return null;
		}
		this.previousSibling = (MathBox) this.getParent().getChildren().get(this.getIndex() - 1);
		return this.previousSibling;
	}

	private MathTextElement getPreviousText() {
		if (this.previousText != null) {
			return this.previousText;
		}
		// Recomputed on each call while MapUtil.castTo yields null.
		this.previousText = MapUtil.castTo(this.getPreviousSibling(), MathTextElement.class);
		return this.previousText;
	}

	private MathBox getNextSibling() {
		if (this.getParent() == null || this.getIndex() == this.getParent().getChildren().size() - 1) {
			return null;
		}
		return (MathBox) this.getParent().getChildren().get(this.getIndex() + 1);
	}

	/**
	 * Requires a parent; null when this is the last child.
	 */
	private MathTextElement getNextText() {
		if (this.nextText != null) {
			return this.nextText;
		}
		if (this.getIndex() + 1 > this.getParent().getChildren().size() - 1) {
			return null;
		}
		this.nextText = MapUtil.castTo(this.getParent().getChildren().get(this.getIndex() + 1), MathTextElement.class);
		return this.nextText;
	}

	private boolean isInsideGroup() {
		return this.getParent() != null && (this.getParent().getParent() != null && this.getParent().getParent() instanceof ColumnLayout5);
	}

	/**
	 * True inside a group when the parent is not the grandparent's last child and an ancestor of
	 * type 9 exists.
	 */
	private boolean hasFollowingOperand() {
		return this.isInsideGroup() && (this.getParent().getIndex() < this.getParent().getParent().getChildren().size() - 1 && this.hasAncestorOfType(9));
	}

	/**
	 * True when the level-0 ancestor math begins with an InlineContext whose run underline is 0.
	 */
	private boolean startsUnderlined() {
		OfficeMath currentMath = this.getAncestorMath(0);
		if ((currentMath != null) && (currentMath.getFirstChild() instanceof InlineContext)) {
			InlineContext firstChild = (InlineContext) currentMath.getFirstChild();
			return firstChild.getRunPr_IInline().getUnderline() == 0;
		}
		return false;
	}

	/**
	 * Inline-math-only elements get no operator spacing from needsSpaceBefore and no trailing
	 * space in appendChar.
	 */
	private boolean isInlineMathOnly() {
		return this.getParent() != null && (this.getParent().getMathObject() != null && this.getParent().isInline() && this.hasAncestorOfType(10));
	}
}
