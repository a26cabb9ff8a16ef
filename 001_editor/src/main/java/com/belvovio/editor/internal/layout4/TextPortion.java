/*
 * Represents one run of text as a leaf in the layout tree. It keeps the raw string and returns it
 * directly, or formats it through the culture of the context locale when one is set. Sizes,
 * offsets and splitting go through the metrics object. This class adds extra spacing for Far East
 * auto-spacing between scripts. A character class and the spacing state are cached: the class sits
 * in a bit field of the flags, and flag 512 marks a spacing of zero, while a nonzero spacing is
 * kept in the spacing cache.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CellRange;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.support.internal.LanguageTags;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ResourceLoader;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

/// Text portion.
/// 
class TextPortion extends CharacterInfo {
    /**
     * Raw text as constructed or set; getText may return a culture-formatted version of it
     * instead.
     */
    private String text;

    /**
     * Leaves text null; splitAt uses it for the new right-hand portion and hands it to the metrics
     * split.
     */
    private TextPortion() {
    }

    TextPortion(String text) {
        super();
        StringUtils.isNotEmpty(text);
        this.text = text;
    }

    TextPortion(String text, int charClass) {
        this(text);

        setCharClass(charClass);
    }

    @Override
    final int getCode() {
        return 9217;
    }

    @Override
    final boolean isLeaf() {
        return true;
    }

    @Override
    final String getText() {
        // Formatting applies only when a context exists and has a locale; otherwise the raw text
        // comes back unchanged.
        if (this.getContext() != null && this.getContext().hasLocale()) {
            return getDisplayText();
        }

        return this.text;
    }

    private String getDisplayText() {
        String resultTag = LanguageTags.toLanguageTag(this.getContext().getLocaleId());

        if (this.getOwner() != null) {
            this.getOwner().refresh();
        }

        Ref<CultureInfo2> culture = new Ref<CultureInfo2>(null);

        // The short-circuit skips the culture lookup for an empty tag; the Ref holds a usable
        // culture only when tryGetCulture returns true, so both a missing tag and an unknown
        // culture fall back to default formatting.
        boolean isCultureExists = StringUtils.isNotEmpty(resultTag) && ResourceLoader.tryGetCulture(resultTag, culture);

        return isCultureExists ? StringFormatter.formatWithCulture(this.text, culture.get())
                : StringFormatter.formatDefault(this.text);
    }

    @Override
    final int getCharClass() {
        // Reads the field under mask 3072 with shift 10; a value of 0 means the class has not been
        // computed yet.
        int charClass = readBits(3072, 10);
        if (charClass == 0) {
            String text = this.getText();

            // Classifies from the first character of the (possibly formatted) text, so an empty
            // text throws here; the result is written back so later calls skip classification
            // unless it was 0.
            charClass = StyleResolver2.classify(text.charAt(0));

            this.setCharClass(charClass);
        }

        return charClass;
    }

    private void setCharClass(int value) {
        writeBits(3072, 10, value);
    }

    @Override
    final CharacterInfo splitAt(int index) throws Exception {
        // Leftover range checks; the results are not used.
        this.getTextLength();
        if (index > 0) {
            this.getTextLength();
        }

        TextPortion portion = new TextPortion();

        // The metrics split runs before flags and class are copied, so the new portion takes
        // formatting state only after it has its share of the content.
        this.getMetrics().split(this, portion, index);

        portion.setFlags(this.getFlags());
        portion.setCharClass(this.getCharClass());

        // Links the new portion directly after this one, so the pair keeps reading order.
        this.linkAfter(portion);

        return portion;
    }

    @Override
    final boolean joinNext(boolean sameType) throws Exception {
        // No merge unless flag 1024 passes for the given sameType; in that case nothing is touched
        // and false is returned.
        if (!readFlag(1024, sameType))
            return false;

        TextPortion portion = MapUtil.castTo((CharacterInfo) this.getNextNode(), TextPortion.class);

        // mergeWith receives the portion even when the cast yields null; only the spacing copy
        // below is guarded.
        this.getMetrics().mergeWith(this, portion);

        if (portion != null) {
            this.setSpacing(portion.getSpacing());
        }

        // Invalidation after the merge forces dependent layout to be recomputed with the combined
        // content and spacing.
        this.invalidate();
        return true;
    }

    @Override
    final int getTextWidth() throws Exception {
        // Returns the character class of the whole string from CharClassTable, not a measured
        // width.
        return CharClassTable.getStringClass(this.getText());
    }

    final void setText(String value) {
        this.text = value;
    }

    @Override
    final boolean isText() {
        return true;
    }

    @Override
    final int getLength() throws Exception {
        return this.getMetrics().length(this);
    }

    @Override
    final int getTextLength() throws Exception {
        return this.getMetrics().length(this);
    }

    @Override
    final int getCharacterCount() throws Exception {
        return this.getMetrics().countChars(this);
    }

    private int measureRange(int start, int finish) throws Exception {
        return this.getMetrics().measure(this, start, finish);
    }

    final int getRangeWidth(int start, int finish) throws Exception {
        // The range is inclusive at both ends, e.g. start 2 and finish 4 give length 3; finish ==
        // start - 1 gives 0 and still goes on to measure, and anything shorter returns 0.
        int length = finish - start + 1;

        if (length < 0)
            return 0;

        // A range covering the whole portion uses the total width, which already includes this
        // portion's spacing.
        if (start == 0 && length == getLength()) {
            return this.getTotalWidth();
        }

        int result = measureRange(start, finish);

        result = adjustWidth(result, length);

        // A partial range gets the adjusted measured width plus the spacing at each of its two end
        // positions.
        return result + (spacingAt(start) + spacingAt(finish));
    }

    @Override
    final int getCharOffset(int index) throws Exception {
        // Negative indexes count from the end: with length 5, index -1 becomes 4.
        if (index < 0) {
            index = this.getLength() + index;
        }

        int offset = this.getMetrics().offsetOf(this, index);

        offset = adjustWidth(offset, 1);

        return offset + spacingAt(index);
    }

    @Override
    final char getCharAt(int index) throws Exception {
        return this.getMetrics().charAt(this, index);
    }

    @Override
    final int getTotalWidth() throws Exception {
        int width = super.getTotalWidth() + getSpacing();

        return width;
    }

    /// Returns character box.
    /// 
    /// 
    @Override
    final CellRange getBox() throws Exception {
        // Flag 512 means spacing is zero, so the base box is returned as is; otherwise the box is
        // widened by the spacing.
        if (hasFlag((short) 512))
            return super.getBox();

        CellRange box = super.getBox();
        return new CellRange(box.getLeft(), box.getTop(), box.getWidth() + getSpacing(), box.getHeight());
    }

    @Override
    final boolean isExpandable() {
        return true;
    }

    final void normalizeComma() {
        if (text != null) {
            text.length();
        }

        // Replaces an ASCII comma with the Arabic comma U+060C; any other text stays as it is.
        if (",".equals(text)) {
            text = "\u060C";
        }
    }

    final void normalizeDecimalSeparator() throws  Exception    {
        // A lone period becomes "," when the check against U+066B and the context decimal
        // separator passes, otherwise U+066B itself.
        if (".".equals(text)) {
            text = MapUtil.isSeparatorOf('\u066b', this.getContext().getFormatInfo().getDecimalSeparator()) ? "," :
                    "\u066b";
        }
    }

    final int getSpacing() throws Exception {
        // Flag 512 caches a zero result so repeated calls return without recomputing.
        if (hasFlag((short) 512)) {
            return 0;
        }

        if (this.hasSpacingCache() && this.spacingCache.isValid()) {
            return this.spacingCache.getSpacing();
        }

        int spacing = computeSpacing();

        // Zero is recorded only through the flag, while a nonzero value is stored in the cleared
        // cache.
        if (spacing == 0) {
            setSpacingFlag(true);
        } else {
            this.clearSpacingCache();

            this.spacingCache.setSpacing(spacing);
        }

        return spacing;
    }

    final void setSpacing(int newValue) {
        // Zero is stored only as flag 512; any other value clears the flag first.
        if (newValue == 0) {
            setSpacingFlag(true);
            return;
        }

        setSpacingFlag(false);

        // Integer.MIN_VALUE leaves the existing cache in place, and then the value is written only
        // if a cache exists.
        if (newValue != Integer.MIN_VALUE) {
            this.clearSpacingCache();
        }
        if (this.hasSpacingCache()) {
            this.spacingCache.setSpacing(newValue);
        }
    }

    private void setSpacingFlag(boolean value) {
        setFlag((short) 512, value);
    }

    @Override
    final boolean hasBalancedWidth() {
        // Balancing single- and double-byte widths needs both a section and the option; then the
        // result is the portion's narrowness.
        if (this.getSection() != null && this.getOptions().getBalanceSingleByteDoubleByteWidth()) {
            return isNarrow();
        }

        return false;
    }

    @Override
    final boolean needsSpacing() throws Exception {
        if (this.getSection() == null) {
            return false;
        }

        // With balancing on, spacing is refused when the portion is wide, starts with half-width
        // katakana or has a width ratio below 0.9, unless the context allows trailing space.
        if (this.getOptions().getBalanceSingleByteDoubleByteWidth() &&
                (!isNarrow() || startsWithFarEast() || !hasWideFont()) && !this.getContext().isTrailingSpaceAllowed()) {
            return false;
        }

        return true;
    }

    private boolean hasWideFont() {
        if (this.getContext().getFormatInfo().getWidthRatio() >= 0.9F) {
            return true;
        }

        return false;
    }

    private boolean startsWithFarEast() throws Exception {
        if (!this.getOptions().getBalanceSingleByteDoubleByteWidth()) {
            return false;
        }

        // Tests the first character of the text getText returns, so with a locale it is the
        // formatted form.
        char ch = getText().charAt(0);
        return CjkCharClasses.isHalfWidthKatakana(ch);
    }

    @Override
    final CharacterInfo copy() throws Exception {
        // The copy is built from getText, so with a context locale it holds the formatted text
        // rather than the raw one; flags are set before copyTo fills in the remaining state.
        TextPortion result = new TextPortion(getText(), getCharClass());

        result.setFlags(this.getFlags());

        this.copyTo(result);

        return result;
    }

    @Override
    final boolean isSimpleType() throws Exception {
        return this.getStyleCode() == 5121;
    }

    private int computeSpacing() throws Exception {
        int spacing = 0;

        // Both terms can apply: the width adjustment for a script change is added and the context
        // margin subtracted.
        if (needsSpaceWithNext()) {
            spacing += computeWidthAdjust();
        }

        if (needsSpaceAfter()) {
            spacing -= getSpacingMargin();
        }

        return spacing;
    }

    private int computeWidthAdjust() {
        boolean narrow = (this.getSection() != null && this.getOptions().getBalanceSingleByteDoubleByteWidth());

        // The local named narrow means balancing is on; the ratio is 1 when balancing or for a
        // narrow portion, and doubled padding applies only when balancing.
        float ratio = isNarrow() || narrow ? 1.0F : this.getContext().getFormatInfo().getWidthRatio();
        int rate = narrow ? 2 : 1;

        // Example: padding 4, font size 12 after toSize, ratio 1 and rate 2 give (8 + 12) / 4 = 5;
        // the cast truncates toward zero.
        return (int) ((rate * this.getContext().getPadding() + MapUtil.toSize(this.getContext().getFormatInfo().getFontSize()
        ) * ratio) / 4.0F);
    }

    private boolean needsSpaceWithNext() throws Exception {
        if (isSimpleType() || !isFarEastEnabled()
                || (ControlItemList) this.getParent() == null) {
            return false;
        }

        CharacterInfo next = getNextPortion();
        // Only checked when a next portion exists and at least one of the two is not narrow; the
        // boundary characters are this portion's last and the next portion's first.
        if (next != null && (!isNarrow() || !next.isNarrow())) {
            char ch1 = getText().charAt(getText().length() - 1);
            char ch2 = next.getText().charAt(0);

            return TextPortion.needsSpaceBetween(ch1, ch2,
                    ((ParagraphLayoutOptions) this.getContainerNode().getData()).getAddSpaceBetweenFarEastAndAlpha(),
                    ((ParagraphLayoutOptions) this.getContainerNode().getData()).getAddSpaceBetweenFarEastAndDigit());
        }

        return false;
    }

    private int getSpacingMargin() {
        return this.getContext().getFormatInfo().getMargin();
    }


    final boolean needsSpaceAfter() throws Exception {
        // Auto-spacing after the portion needs auto space in the context, Far East support and
        // enabled options on the owner's parent node.
        if (!this.getContext().isAutoSpace() || !isFarEastEnabled() || !this.getOwner().getParentNode().getOptions().isEnabled()) {
            return false;
        }

        StringUtils.isNotEmpty(getText());

        char currChar = getText().charAt(getText().length() - 1);

        if (CjkCharClasses.isHalfWidthKatakana(currChar))
            return false;

        // A class weight of 0 means the last character never asks for space after it.
        int currClass = CjkCharClasses.getClassWeight(currChar, this.getFlags());

        if (currClass != 0) {
            CharacterInfo next = getNextPortion();
            if (next == null)
                return false;

            // With word wrap on, no space is added before a portion whose flags do not allow a
            // break.
            if (!StyleResolver2.allowsBreak(next.getFlags())
                    && ((ParagraphLayoutOptions) this.getContainerNode().getData()).getWordWrap()) {
                return false;
            }

            if (isAtBoundary() && next.isAtBoundary() && !this.getContext().getFormatInfo().isNoWrap() && !next.getContext().getFormatInfo().isNoWrap()) {
                char nextChar = next.getText().charAt(0);

                if (CjkCharClasses.isHalfWidthKatakana(nextChar)) {
                    return false;
                }

                int nextClass = CjkCharClasses.getClassWeight(nextChar, next.getFlags());

                // Weight 2 is followed by space before any nonzero class; weights 1 and 3 only
                // before class 1.
                if (currClass == 2 && nextClass != 0) {
                    return true;
                }
                if ((currClass == 1 || currClass == 3) &&
                        nextClass == 1) {
                    return true;
                }
            }
        }

        return false;
    }


    private boolean isFarEastEnabled() {
        if (this.getSection() != null && this.getOptions().isFarEastEnabled()) {
            return true;
        }

        return false;
    }

    /**
     * Space is needed only when exactly one character is CJK, the other is not full-width ASCII,
     * the CJK one is not katakana punctuation, and the other is a letter with enableAlpha or a
     * digit with enableDigit. For example, a CJK character followed by '7' returns true only when
     * enableDigit is set.
     */
    private static boolean needsSpaceBetween(char ch1, char ch2, boolean enableAlpha, boolean enableDigit) {
        if (!enableAlpha && !enableDigit) {
            return false;
        }

        if (CjkCharClasses.isCjkCharacter(ch1) == CjkCharClasses.isCjkCharacter(ch2)) {
            return false;
        }

        char cjkChar = CjkCharClasses.isCjkCharacter(ch1) ? ch1 : ch2;

        char ch = ch1 == cjkChar ? ch2 : ch1;

        if (CjkCharClasses.isFullWidthAscii(ch)) {
            return false;
        }

        if (CjkCharClasses.isKatakanaPunctuation(cjkChar)) {
            return false;
        }

        if (enableAlpha && MapUtil.isAlphabetic(ch)) {
            return true;
        }

        if (enableDigit && Character.isDigit(ch)) {
            return true;
        }

        return false;
    }

    final boolean isSameFontAt(int index) {
        // Both sizes pass through toSize before comparison, so small differences that map to the
        // same size still count as equal.
        return MapUtil.toSize(this.getContext().getFormatInfo().getFontSizeAt(index)) == MapUtil.toSize(this.getContext().getFormatInfo().getFontSize());
    }
}
