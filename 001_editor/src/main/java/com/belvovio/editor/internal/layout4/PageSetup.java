/*
 * Reads and writes one section's page settings, mostly through integer-keyed entries in the shared
 * section attribute store (lengths in twips, exposed in points by dividing by 20), and partly
 * through fields of the document-wide page options object. The derived values (text box geometry,
 * characters per line, lines per page, the margin preset code) are recomputed on each call from
 * the stored attributes, the base style's font and the page layout. Collections of columns,
 * borders and note options are created on first request and then reused.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashMap;
import com.belvovio.editor.internal.support.internal.AttributeKeyMap;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.UnitConverter;

/**
 * Represents the page setup settings of a document.
 */
public class PageSetup implements BorderAttrAccessor {
    /**
     * Section-level attribute store that nearly every getter and setter reads and writes by
     * numeric key.
     */
    private SectionAttributes sectionAttrs;
    /**
     * Document-wide options object; the odd/even, multiple-pages, booklet and border-surround
     * properties live here rather than in the section attributes.
     */
    private DocumentSettings2 pageOptions;
    private StyleCollection styles;
    /**
     * Only used to read the orientation key 2210 when building a PageLayout in getPageGeometry.
     */
    private SectionAttributes parentAttrs;
    private TextColumnCollection textColumns;
    private BorderCollection borders;
    private FootnoteOptions footnoteOptions;
    private EndnoteOptions endnoteOptions;
    /**
     * Maps a border side index to the section attribute key holding that side's border; filled in
     * the static block and exposed to border code via getPossibleBorderKeys.
     */
    private static AttributeKeyMap<Integer, Integer> possibleBorderKeys = new AttributeKeyMap<>();
    /**
     * Margin presets for codes 1 to 4 in twips; code 0 is not stored here and is looked up per
     * context in getMarginPreset.
     */
    private static HashMap<Integer, PageSetupTable.PageMargins> marginPresets = new HashMap<>();

    PageSetup(SectionAttributes sectionAttrs, DocumentSettings2 pageOptions, StyleCollection styles, SectionAttributes parentAttrs) {
        this.sectionAttrs = sectionAttrs;
        this.pageOptions = pageOptions;
        this.styles = styles;
        this.parentAttrs = parentAttrs;
    }

    public void clearFormatting() {
        sectionAttrs.clearSectionAttrs();
    }

    /**
     * Value comes from the pageOptions field useAsianRules, so it is shared by every section using
     * the same options object.
     */
    public boolean getOddAndEvenPagesHeaderFooter() {
        return pageOptions.useAsianRules;
    }

    public void setOddAndEvenPagesHeaderFooter(boolean oddEvenSettings) {
        pageOptions.useAsianRules = oddEvenSettings;
    }

    public boolean getDifferentFirstPageHeaderFooter() {
        // fetchAttr returns Object, so the cast and unboxing require the attribute to resolve to a
        // non-null Boolean.
        return (Boolean) fetchAttr(2040);
    }

    public void setDifferentFirstPageHeaderFooter(boolean firstValue) {
        sectionAttrs.setSectionAttr(2040, firstValue);
    }

    public int getMultiplePages() {
        return pageOptions.outputMode;
    }

    public void setMultiplePages(int outputMode) {
        pageOptions.outputMode = outputMode;
    }

    public int getSheetsPerBooklet() {
        return pageOptions.columnCount;
    }

    public void setSheetsPerBooklet(int booklet) {
        pageOptions.columnCount = booklet;
    }

    public int getSectionStart() {
        return (Integer) fetchAttr(2030);
    }

    public void setSectionStart(int startValue) {
        sectionAttrs.setSectionAttr(2030, startValue);
    }

    public boolean getSuppressEndnotes() {
        return (Boolean) fetchAttr(2100);
    }

    public void setSuppressEndnotes(boolean suppress) {
        sectionAttrs.setSectionAttr(2100, suppress);
    }

    public int getVerticalAlignment() {
        return (Integer) fetchAttr(2340);
    }

    public void setVerticalAlignment(int byteValue) {
        sectionAttrs.setSectionAttr(2340, byteValue);
    }

    public boolean getBidi() {
        return (Boolean) fetchAttr(2450);
    }

    public void setBidi(boolean bidiSection) {
        sectionAttrs.setSectionAttr(2450, bidiSection);
    }

    public int getLayoutMode() {
        return (Integer) fetchAttr(2430);
    }

    public void setLayoutMode(int value) {
        // setAttr and sectionAttrs.setSectionAttr write to the same store; both forms appear in
        // this class.
        setAttr(2430, value);
    }

    /**
     * Width of one character is the base style font size plus char spacing scaled down by 4096;
     * e.g. a 400 pt column, 10 pt font and spacing 0 give 400 / 10 = 40 characters.
     */
    public int getCharactersPerLine() {
        Style style;
        double effectiveCharWidth = (style = styles.getByStyleIdentifier(0)).getFont().getSize() + (double) getCharSpacing() / 4096.0;
        return (int) MathUtil.round(getTextColumns().getWidth() / effectiveCharWidth);
    }

    /**
     * Inverts getCharactersPerLine by solving for the spacing; e.g. 400 pt width, 10 pt font, 32
     * chars gives (12.5 - 10) * 4096 = 10240. The upper bound assumes characters at 90% of the
     * font size, so 400 / 9 rounds to 44.
     */
    public void setCharactersPerLine(int charsPerLine) {
        // Skipped when the value already matches, so rounding does not rewrite the spacing
        // unnecessarily.
        if (getCharactersPerLine() != charsPerLine) {
            Style style = styles.getByStyleIdentifier(0);
            int maxChars = (int) MathUtil.round(getTextColumns().getWidth() / (style.getFont().getSize() * 0.9));
            MapUtil.checkRange(charsPerLine, 1, maxChars, "CharsPerLine");
            int charSpacing = (int) MathUtil.round((getTextColumns().getWidth() / charsPerLine - style.getFont().getSize()) * 4096.0);
            setCharSpacing(charSpacing);
        }

    }

    /**
     * Text length is measured across lines (height for horizontal text, width otherwise), divided
     * by the line pitch in points.
     */
    public int getLinesPerPage() {
        return (int) MathUtil.round(getTextLength() / getLinePitch());
    }

    public void setLinesPerPage(int value) {
        if (getLinesPerPage() != value) {
            Style style = styles.getByStyleIdentifier(0);
            // Upper bound assumes each line needs at least 1.36 times the font size; e.g. 648 pt
            // of text length with a 10 pt font rounds to 48 lines.
            int maxLines = (int) MathUtil.round(getTextLength() / style.getFont().getSize() / 1.36D);
            MapUtil.checkRange(value, 1, maxLines, "LinesPerPage");
            double linePitch = getTextLength() / value;
            // The pitch is stored in twips; e.g. 648 pt over 36 lines is 18 pt, stored as 360.
            setAttr(2170, (int) MathUtil.round(linePitch * 20.0D));
        }

    }

    public double getPageWidth() {
        return (double) (Integer) fetchAttr(2260) / 20.0D;
    }

    public void setPageWidth(double width) {
        setAttr(2260, MapUtil.pointsToTwips(width));
    }

    public double getPageHeight() {
        return (double) (Integer) fetchAttr(2270) / 20.0D;
    }

    public void setPageHeight(double height) {
        sectionAttrs.setSectionAttr(2270, MapUtil.pointsToTwips(height));
    }

    /**
     * Compares the four stored margins in twips against presets 0 to 4 in order and returns the
     * first match, or 5 if none matches.
     */
    public int getMargins() {
        int[] presetCodes;
        int count = (presetCodes = new int[]{0, 1, 2, 3, 4}).length;

        for(int index = 0; index < count; ++index) {
            int code;
            PageSetupTable.PageMargins preset;
            // Code 4 counts as a match only while pageOptions.outputMode is 1, mirroring
            // setMargins, which sets that mode when applying code 4.
            if ((preset = getMarginPreset(code = presetCodes[index])).left == (Integer) fetchAttr(2280) && preset.right == (Integer) fetchAttr(2290) && preset.top == (Integer) fetchAttr(2300) && preset.bottom == (Integer) fetchAttr(2310) && (code != 4 || pageOptions.outputMode == 1)) {
                return code;
            }
        }

        return 5;
    }

    /**
     * Writes all four margins from the preset; choosing code 4 also switches the document-wide
     * output mode to 1.
     */
    public void setMargins(int code) {
        PageSetupTable.PageMargins preset = getMarginPreset(code);
        setAttr(2280, preset.left);
        setAttr(2290, preset.right);
        setAttr(2300, preset.top);
        setAttr(2310, preset.bottom);
        if (code == 4) {
            pageOptions.outputMode = 1;
        }

    }

    private static PageSetupTable.PageMargins getMarginPreset(int code) {
        return code == 0 ? PageSetupTable.getPageMargins(SectionProperties.getCurrentContextId()) : (PageSetupTable.PageMargins) marginPresets.get(code);
    }

    /**
     * Packs the page width and height in points into one key through UnitConverter.
     */
    final long getPageSizeKey() {
        return UnitConverter.toSizeKey((float) getPageWidth(), (float) getPageHeight());
    }

    /**
     * Each geometry getter builds a fresh PageLayout, so results always reflect the current
     * attributes; margin indexes 0 to 3 are left, top, right and bottom as used by the width and
     * height formulas below.
     */
    final float getTextLeft() {
        PageLayout layout = getPageGeometry();
        return (float) ((double) layout.getMargin(0, true) / 20.0D);
    }

    final float getTextRight() {
        return getTextLeft() + getTextWidth();
    }

    final float getTextTop() {
        PageLayout layout = getPageGeometry();
        return (float) ((double) layout.getMargin(1, true) / 20.0D);
    }

    final float getTextBottom() {
        return getTextTop() + getTextHeight();
    }

    final float getTextWidth() {
        PageLayout layout = getPageGeometry();
        return (float) ((double) getPageWidth() - (double) (layout.getMargin(0, true) + layout.getMargin(2, true)) / 20.0D);
    }

    final float getTextHeight() {
        PageLayout layout = getPageGeometry();
        return (float) ((double) getPageHeight() - (double) (layout.getMargin(1, true) + layout.getMargin(3, true)) / 20.0D);
    }

    /**
     * Length along a line: the text width for horizontal orientations, the text height otherwise;
     * getTextLength is the cross direction.
     */
    final double getLineSpan() {
        return this.isHorizontal() ? (double) this.getTextWidth() : (double) this.getTextHeight();
    }

    private double getTextLength() {
        return this.isHorizontal() ? (double) this.getTextHeight() : (double) this.getTextWidth();
    }

    public int getPaperSize() {
        // Maps the stored twip dimensions back to a paper size code, taking landscape into
        // account.
        return CellLayoutHelper.paperSizeFromDimensions((Integer) fetchAttr(2260), (Integer) fetchAttr(2270), this.isLandscape());
    }

    /**
     * Code 17 is ignored and leaves the dimensions untouched.
     */
    public void setPaperSize(int newValue) {
        if (newValue != 17) {
            // The returned long carries the portrait width in its low 32 bits and the portrait
            // height in its high 32 bits; landscape swaps them when storing.
            long sizeKey = CellLayoutHelper.getPaperDimensions(newValue);
            if (this.isLandscape()) {
                this.sectionAttrs.setSectionAttr(2260, (int) (sizeKey >>> 32));
                this.sectionAttrs.setSectionAttr(2270, (int) sizeKey);
            } else {
                this.sectionAttrs.setSectionAttr(2260, (int) sizeKey);
                this.sectionAttrs.setSectionAttr(2270, (int) (sizeKey >>> 32));
            }

        }
    }

    private boolean isLandscape() {
        return this.getOrientation() == 2;
    }

    public int getOrientation() {
        return (Integer) fetchAttr(2210);
    }

    /**
     * Changing orientation swaps the stored width and height; setting the current value again does
     * nothing, so repeated calls do not swap twice.
     */
    public void setOrientation(int value) {
        if (getOrientation() != value) {
            sectionAttrs.setSectionAttr(2210, value);
            // Width is saved first because setPageWidth overwrites it before the height is
            // assigned.
            double width = getPageWidth();
            setPageWidth(getPageHeight());
            setPageHeight(width);
        }

    }

    public double getLeftMargin() {
        return (double) (Integer) fetchAttr(2280) / 20.0D;
    }

    public void setLeftMargin(double leftMargin) {
        setAttr(2280, MapUtil.pointsToTwips(leftMargin));
    }

    public double getRightMargin() {
        return (double) (Integer) fetchAttr(2290) / 20.0D;
    }

    public void setRightMargin(double newValue) {
        setAttr(2290, MapUtil.pointsToTwips(newValue));
    }

    public double getTopMargin() {
        return (double) (Integer) fetchAttr(2300) / 20.0D;
    }

    public void setTopMargin(double topMargin) {
        sectionAttrs.setSectionAttr(2300, MapUtil.pointsToTwips(topMargin));
    }

    public double getBottomMargin() {
        return (double) (Integer) fetchAttr(2310) / 20.0D;
    }

    public void setBottomMargin(double value) {
        sectionAttrs.setSectionAttr(2310, MapUtil.pointsToTwips(value));
    }

    public double getHeaderDistance() {
        return (double) (Integer) fetchAttr(2320) / 20.0D;
    }

    public void setHeaderDistance(double dist) {
        sectionAttrs.setSectionAttr(2320, MapUtil.pointsToTwips(dist));
    }

    public double getFooterDistance() {
        return (double) (Integer) fetchAttr(2330) / 20.0D;
    }

    public void setFooterDistance(double value) {
        sectionAttrs.setSectionAttr(2330, MapUtil.pointsToTwips(value));
    }

    public double getGutter() {
        return (double) (Integer) fetchAttr(2312) / 20.0D;
    }

    public void setGutter(double width) {
        sectionAttrs.setSectionAttr(2312, MapUtil.pointsToTwips(width));
    }

    public int getFirstPageTray() {
        return (Integer) fetchAttr(2070);
    }

    public void setFirstPageTray(int value) {
        sectionAttrs.setSectionAttr(2070, value);
    }

    public int getOtherPagesTray() {
        return (Integer) fetchAttr(2080);
    }

    public void setOtherPagesTray(int value) {
        sectionAttrs.setSectionAttr(2080, value);
    }

    public int getHeadingLevelForChapter() {
        return (Integer) fetchAttr(2190);
    }

    public void setHeadingLevelForChapter(int value) {
        this.sectionAttrs.setSectionAttr(2190, value);
    }

    public int getChapterPageSeparator() {
        return (Integer) fetchAttr(2020);
    }

    public void setChapterPageSeparator(int value) {
        sectionAttrs.setSectionAttr(2020, value);
    }

    public int getPageNumberStyle() {
        return (Integer) fetchAttr(2010);
    }

    public void setPageNumberStyle(int value) {
        sectionAttrs.setSectionAttr(2010, value);
    }

    public boolean getRestartPageNumbering() {
        return (Boolean) fetchAttr(2050);
    }

    public void setRestartPageNumbering(boolean value) {
        sectionAttrs.setSectionAttr(2050, value);
    }

    public int getPageStartingNumber() {
        return (Integer) fetchAttr(2200);
    }

    public void setPageStartingNumber(int value) {
        sectionAttrs.setSectionAttr(2200, value);
    }

    public int getLineNumberRestartMode() {
        return (Integer) fetchAttr(2110);
    }

    public void setLineNumberRestartMode(int value) {
        sectionAttrs.setSectionAttr(2110, value);
    }

    public int getLineNumberCountBy() {
        return (Integer) fetchAttr(2120);
    }

    public void setLineNumberCountBy(int value) {
        sectionAttrs.setSectionAttr(2120, value);
    }

    public double getLineNumberDistanceFromText() {
        return (double) (Integer) fetchAttr(2400) / 20.0D;
    }

    public void setLineNumberDistanceFromText(double dist) {
        sectionAttrs.setSectionAttr(2400, MapUtil.pointsToTwips(dist));
    }

    public int getLineStartingNumber() {
        return (Integer) fetchAttr(2180);
    }

    public void setLineStartingNumber(int value) {
        sectionAttrs.setSectionAttr(2180, value);
    }

    /**
     * Created on first call and cached; the collection receives this object rather than the
     * attribute store.
     */
    public TextColumnCollection getTextColumns() {
        if (textColumns == null) {
            textColumns = new TextColumnCollection(this);
        }

        return textColumns;
    }

    public boolean getRtlGutter() {
        return (Boolean) fetchAttr(2410);
    }

    public void setRtlGutter(boolean value) {
        sectionAttrs.setSectionAttr(2410, value);
    }

    public boolean getBorderAlwaysInFront() {
        return (Boolean) fetchAttr(2230);
    }

    public void setBorderAlwaysInFront(boolean value) {
        sectionAttrs.setSectionAttr(2230, value);
    }

    public int getBorderDistanceFrom() {
        return (Integer) fetchAttr(2240);
    }

    public void setBorderDistanceFrom(int value) {
        sectionAttrs.setSectionAttr(2240, value);
    }

    public int getBorderAppliesTo() {
        return (Integer) fetchAttr(2220);
    }

    public void setBorderAppliesTo(int value) {
        sectionAttrs.setSectionAttr(2220, value);
    }

    /**
     * Stored inverted: true here means pageOptions.keepLinesTogether is false.
     */
    public boolean getBorderSurroundsHeader() {
        return !pageOptions.keepLinesTogether;
    }

    public void setBorderSurroundsHeader(boolean value) {
        pageOptions.keepLinesTogether = !value;
    }

    /**
     * Stored inverted in pageOptions.widowControl, in the same way as the header flag.
     */
    public boolean getBorderSurroundsFooter() {
        return !pageOptions.widowControl;
    }

    public void setBorderSurroundsFooter(boolean value) {
        pageOptions.widowControl = !value;
    }

    public BorderCollection getBorders() {
        if (borders == null) {
            borders = new BorderCollection(this);
        }

        return borders;
    }

    public FootnoteOptions getFootnoteOptions() {
        if (footnoteOptions == null) {
            // Note options are built on the section attribute store directly, so they read and
            // write the same keys as this class.
            footnoteOptions = new FootnoteOptions(sectionAttrs);
        }

        return footnoteOptions;
    }

    public EndnoteOptions getEndnoteOptions() {
        if (endnoteOptions == null) {
            endnoteOptions = new EndnoteOptions(sectionAttrs);
        }

        return endnoteOptions;
    }

    /**
     * Derived from the stored text direction; setTextOrientation converts back, so only the
     * direction key 2440 is persisted.
     */
    public int getTextOrientation() {
        return NodeTypeChecker.toTextOrientation(getTextDirection());
    }

    public void setTextOrientation(int newValue) {
        setTextDirection(NodeTypeChecker.toTextDirection(newValue));
    }

    private int getCharSpacing() {
        return (Integer) fetchAttr(2420);
    }

    private void setCharSpacing(int value) {
        sectionAttrs.setSectionAttr(2420, value);
    }

    private double getLinePitch() {
        return (double) (Integer) fetchAttr(2170) / 20.0D;
    }

    final int getTextDirection() {
        return (Integer) fetchAttr(2440);
    }

    final void setTextDirection(int value) {
        sectionAttrs.setSectionAttr(2440, value);
    }

    final int getSectionType() {
        return (Integer) fetchAttr(2090);
    }

    final boolean getSuppressLineNumbers() {
        return (Boolean) fetchAttr(2390);
    }

    final void setSuppressLineNumbers(boolean value) {
        sectionAttrs.setSectionAttr(2390, value);
    }

    final SectionAttributes getSectionAttrs() {
        return sectionAttrs;
    }

    private boolean isHorizontal() {
        // Orientations 0 and 4 count as horizontal; isHorizontal drives getLineSpan and
        // getTextLength.
        return this.getTextOrientation() == 0 || this.getTextOrientation() == 4;
    }

    /**
     * Goes through fetchSectionAttr, which is separate from the direct and inherited lookups used
     * by the border accessors.
     */
    private Object fetchAttr(int attrKey) {
        return sectionAttrs.fetchSectionAttr(attrKey);
    }

    private PageLayout getPageGeometry() {
        // Orientation comes from parentAttrs, not from this section's own attributes.
        return new PageLayout(sectionAttrs, pageOptions, (Integer) parentAttrs.fetchSectionAttr(2210));
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public Object getDirectBorderAttr(int borderAttrKey) {
        // Reads only what is set directly on this section, unlike fetchInheritedBorderAttr.
        return sectionAttrs.getDirectSectionAttr(borderAttrKey);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public Object fetchInheritedBorderAttr(int borderAttrKey) {
        return sectionAttrs.fetchInheritedSectionAttr(borderAttrKey);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setBorderAttr(int borderAttrKey, Object newValue) {
        sectionAttrs.setSectionAttr(borderAttrKey, newValue);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public AttributeKeyMap<Integer, Integer> getPossibleBorderKeys() {
        return possibleBorderKeys;
    }

    private void setAttr(int attrKey, Object newValue) {
        sectionAttrs.setSectionAttr(attrKey, newValue);
    }

    static {
        // Border side indexes 0 to 3 are mapped to consecutive keys 2150, 2140, 2130 and 2160 in
        // that index order.
        possibleBorderKeys.add(3, 2130);
        possibleBorderKeys.add(1, 2140);
        possibleBorderKeys.add(0, 2150);
        possibleBorderKeys.add(2, 2160);
        // Preset margins are in twips, the same unit getMargins compares against the stored
        // attributes.
        MapUtil.put(marginPresets, 1, new PageSetupTable.PageMargins(720, 720, 720, 720));
        MapUtil.put(marginPresets, 2, new PageSetupTable.PageMargins(1080, 1080, 1440, 1440));
        MapUtil.put(marginPresets, 3, new PageSetupTable.PageMargins(2880, 2880, 1440, 1440));
        MapUtil.put(marginPresets, 4, new PageSetupTable.PageMargins(1800, 1440, 1440, 1440));
    }
}
