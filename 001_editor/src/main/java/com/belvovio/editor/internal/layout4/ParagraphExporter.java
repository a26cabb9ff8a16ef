/*
 * Exports one paragraph as an HTML element with a CSS style, and works in two calls that must be
 * paired. writeParagraph builds the style, adds list roundtrip attributes for legacy lists and
 * opens an optional wrapper div and then the paragraph or heading element. It also notifies the
 * callback, writes the paragraph's shapes, adds frame roundtrip properties and applies the
 * finished style. endParagraph then closes the paragraph element and the div if one was opened.
 * The divElement and paragraphElement fields carry the open elements between these two calls. When
 * the paragraph needs a wrapper div, applyIndentStyles moves background, border and padding onto
 * the div and offsets the first-line indent with a margin on the paragraph.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharRankTable;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class ParagraphExporter
{
    /**
     * Default values for background and border styles; needsDivWrapper compares the paragraph
     * style against these.
     */
    private static StyleDeclaration[] borderStyleProperties;
    
    /**
     * Full default set of background, border colors, styles, widths and zero paddings;
     * applyIndentStyles moves any non-default entry to the wrapper div and resets the paragraph to
     * the default.
     */
    private static StyleDeclaration[] borderProperties;
    
    /**
     * Roundtrip border attributes that applyIndentStyles moves to the wrapper div whenever they
     * are present, whatever their value.
     */
    private static String[] borderAwAttributes;
    
    private FieldProcessor2 htmlContext;
    
    private HtmlSaveOptions saveOptions;
    
    private ParagraphSavingCallback saveCallback;
    
    private ShapeExporter shapeExporter;
    
    /**
     * Passed to ListStyles.applyListStyle when list roundtrip styles are written.
     */
    private FontFamilyResolver runWriter;
    
    private ShadingStack exportContext;
    
    /**
     * Wrapper div opened by writeParagraph, or null; endParagraph closes it and resets the field.
     */
    private MarkupElement divElement;
    
    private MarkupElement paragraphElement;
    
    static {
        ParagraphExporter.borderStyleProperties = new StyleDeclaration[] { new NamedPart("background-color", CssValue.TRANSPARENT), new NamedPart("border-top-style", CssValue.NONE), new NamedPart("border-right-style", CssValue.NONE), new NamedPart("border-bottom-style", CssValue.NONE), new NamedPart("border-left-style", CssValue.NONE) };
        ParagraphExporter.borderProperties = new StyleDeclaration[] { new NamedPart("background-color", CssValue.TRANSPARENT), new NamedPart("border-top-color", CssValue.TRANSPARENT), new NamedPart("border-top-style", CssValue.NONE), new NamedPart("border-top-width", CssValue.MEDIUM), new NamedPart("border-right-color", CssValue.TRANSPARENT), new NamedPart("border-right-style", CssValue.NONE), new NamedPart("border-right-width", CssValue.MEDIUM), new NamedPart("border-bottom-color", CssValue.TRANSPARENT), new NamedPart("border-bottom-style", CssValue.NONE), new NamedPart("border-bottom-width", CssValue.MEDIUM), new NamedPart("border-left-color", CssValue.TRANSPARENT), new NamedPart("border-left-style", CssValue.NONE), new NamedPart("border-left-width", CssValue.MEDIUM), new NamedPart("padding-top", new LengthValue(0.0, 4)), new NamedPart("padding-right", new LengthValue(0.0, 4)), new NamedPart("padding-bottom", new LengthValue(0.0, 4)), new NamedPart("padding-left", new LengthValue(0.0, 4)) };
        ParagraphExporter.borderAwAttributes = new String[] { "-aw-border-top-style", "-aw-border-top-width", "-aw-border-right-style", "-aw-border-right-width", "-aw-border-bottom-style", "-aw-border-bottom-width", "-aw-border-left-style", "-aw-border-left-width" };
    }
    
    ParagraphExporter(final Document doc, final FieldProcessor2 htmlContext, final HtmlSaveOptions saveOptions, final ParagraphSavingCallback saveCallback, final ShapeExporter shapeExporter, final ShadingStack exportContext) {
        this.htmlContext = htmlContext;
        this.saveOptions = saveOptions;
        this.saveCallback = saveCallback;
        this.shapeExporter = shapeExporter;
        this.runWriter = new FontFamilyResolver(doc, saveOptions);
        this.exportContext = exportContext;
    }
    
    final void writeParagraph(final Paragraph src, final ParagraphFormat3 dstParagraphFormat, final int npara, final boolean isVisible) throws Exception {
        // The style is built first and only applied at the end, so every property added below ends
        // up on the paragraph element.
        CssStyle style = htmlContext.getFieldResultType().createParagraphStyle(src, dstParagraphFormat, npara);
        final ParagraphListInfo info = ParagraphListInfo.forParagraph(src);
        // For legacy lists the list indentation is always written into the style; the -aw-list
        // roundtrip attributes are only added when roundtrip export is enabled.
        if (info.isLegacyList()) {
            final int dir = FileDataSource.paragraphTextDirection(src);
            final ParagraphIndentation indent = ParagraphIndentation.createFromParagraph(src);
            indent.writeStyle(style, dir, src.getParagraphFormat().getBidi());
            if (saveOptions.getExportRoundtripInformation()) {
                style.add(new NamedPart("-aw-import", CssValue.LIST_ITEM));
                final ListLevel level = info.getListLevel();
                style.add(new NamedPart("-aw-list-level-number", new DecimalValue(level.zzZDD())));
                style.add(new NamedPart("-aw-list-number-format", new RawValue(encodeNumberFormat(level.getNumberFormat()))));
                // Empty style or value strings are left out rather than written as empty
                // attributes.
                final String styles = listNumberStyles(info);
                if (StringUtils.isNotEmpty(styles)) {
                    style.add(new NamedPart("-aw-list-number-styles", new RawValue(styles)));
                }
                final String values = listNumberValues(info);
                if (StringUtils.isNotEmpty(values)) {
                    style.add(new NamedPart("-aw-list-number-values", new RawValue(values)));
                }
                ListStyles.applyListStyle(style, src, runWriter, exportContext, indent, true, saveOptions.getExportRoundtripInformation());
            }
        }
        // The div is opened before the paragraph element so that it encloses it; its own style is
        // applied at once by applyIndentStyles, while the div is the current element.
        if (needsDivWrapper(src, style)) {
            htmlContext.getFieldInfo().openElement("div", 0);
            htmlContext.getFieldInfo().getCurrent().setIndex(4);
            divElement = htmlContext.getFieldInfo().getCurrent();
            applyIndentStyles(src, style, npara);
        }
        final String paragraphElementName = DocumentHtmlExporter.headingTagName(dstParagraphFormat.getStyleId());
        htmlContext.getFieldInfo().openElement(paragraphElementName, 2);
        paragraphElement = htmlContext.getFieldInfo().getCurrent();
        // The callback runs after the paragraph element is open and before shapes are written and
        // the paragraph begins.
        if (saveCallback != null) {
            saveCallback.onParagraphSaving(src, dstParagraphFormat);
        }
        shapeExporter.writeParagraphShapes(src, dstParagraphFormat);
        htmlContext.getFieldResultType().beginParagraph(src);
        // Hidden paragraphs are still written, but with display:none.
        if (!isVisible) {
            style.putString("display", "none");
        }
        if (src.getFrameFormat().isFrame() && saveOptions.getExportRoundtripInformation()) {
            final ParagraphFormat frFmt = src.getParagraphFormat();
            style.putString("-aw-element-wrap", CssMapper.wrapTypeToCss(frFmt.getWrapType()));
            // A vertical anchor is written only for relative vertical positions 1 and 2; other
            // values leave it out.
            if (frFmt.getRelativeVerticalPosition() == 1 || frFmt.getRelativeVerticalPosition() == 2) {
                style.putString("-aw-element-anchor-vertical", CssMapper.verticalAnchorToCss(frFmt.getRelativeVerticalPosition()));
            }
            style.putString("-aw-element-anchor-horizontal", CssMapper.horizontalAnchorToCss(frFmt.getRelativeHorizontalPosition()));
            // An explicit top offset wins; when it is NaN, an alignment other than -1 or 0 is
            // written instead, and otherwise nothing is written.
            if (!NumberUtil.isNaN(frFmt.zzYiL())) {
                style.putNumberWithScale("-aw-element-top", frFmt.zzYiL(), 4);
            }
            else if (frFmt.getVerticalAlignment() != -1 && frFmt.getVerticalAlignment() != 0) {
                style.putString("-aw-element-top", CssMapper.verticalAlignmentToCss(frFmt.getVerticalAlignment()));
            }
            if (!NumberUtil.isNaN(frFmt.zzXU3())) {
                style.putNumberWithScale("-aw-element-left", frFmt.zzXU3(), 4);
            }
            else if (frFmt.getHorizontalAlignment() != 1 && frFmt.getHorizontalAlignment() != 0) {
                style.putString("-aw-element-left", CssMapper.horizontalAlignmentToCss(frFmt.getHorizontalAlignment()));
            }
            if (!NumberUtil.isNaN(frFmt.zzrv())) {
                style.putNumberWithScale("-aw-frame-width", frFmt.zzrv(), 4);
            }
            if (!NumberUtil.isNaN(frFmt.zzXJd())) {
                style.putNumberWithScale("-aw-frame-height", frFmt.zzXJd(), 4);
            }
            if (!NumberUtil.isNaN(frFmt.zzXRF())) {
                style.putNumberWithScale("-aw-element-frame-hspace", frFmt.zzXRF(), 4);
            }
            if (!NumberUtil.isNaN(frFmt.zzV0())) {
                style.putNumberWithScale("-aw-element-frame-vspace", frFmt.zzV0(), 4);
            }
            style.putString("-aw-height-rule", CssMapper.heightRuleToCss(frFmt.zzWL4()));
            if (frFmt.zzX57()) {
                style.putString("-aw-element-anchor-lock", "locked");
            }
        }
        // Applied last, to the paragraph element that is current at this point.
        htmlContext.getFieldResultType().applyStyle(style);
    }
    
    /**
     * Must follow writeParagraph. It closes the paragraph element first and then the div by name,
     * matching the order in which they were opened.
     */
    final void endParagraph() {
        htmlContext.getFieldInfo().getCurrent();
        htmlContext.getFieldInfo().closeElement();
        this.paragraphElement = null;
        if (this.divElement != null) {
            htmlContext.getFieldInfo().getCurrent();
            htmlContext.getFieldInfo().closeNamedElement("div");
            this.divElement = null;
        }
    }
    
    // A negative first-line indent needs a wrapper div unless background and border styles are all default.
    private static boolean needsDivWrapper(final Paragraph src, final CssStyle style) {
        if (src.getParagraphFormat().getFirstLineIndent() >= 0.0) {
            return false;
        }
        for (final StyleDeclaration property : ParagraphExporter.borderStyleProperties) {
            final ItemSet value = style.getTypedValue(property.getName());
            if (!value.equalsSet(property.getValue())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Replaces each character with code 0 to 8 in the number format by CssMapper.levelPlaceholder
     * for that level. For example, a format of char 0 followed by "." becomes the level 0
     * placeholder followed by ".". Other characters are kept.
     */
    private static String encodeNumberFormat(final String format) {
        final StringBuilder result = new StringBuilder(format);
        for (int i = 0; i < 9; ++i) {
            MapUtil.replace(result, StringFormatter.repeat((char)i, 1), CssMapper.levelPlaceholder(i));
        }
        return result.toString();
    }
    
    /**
     * Maps every level referenced in the number format, plus the paragraph's own level, to that
     * level's number style. The first occurrence of a level wins. The result lists the style names
     * for keys 0 to 8 in ascending order, separated by spaces. For example, a format that refers
     * to levels 1 and 0, on level 2, yields the names for 0, 1 and 2 in that order.
     */
    private static String listNumberStyles(final ParagraphListInfo info) {
        final CharRankTable table = new CharRankTable();
        final List list = info.getList();
        final ListLevel thisLevel = info.getListLevel();
        final String numberFormat = thisLevel.getNumberFormat();
        for (int i = 0; i < numberFormat.length(); ++i) {
            final char ch = numberFormat.charAt(i);
            // The character itself serves as the level index into the list's levels.
            if (ListLevel.zzX6z(ch) && !table.containsKey(ch)) {
                table.put(ch, list.getListLevels().get(ch).getNumberStyle());
            }
        }
        final int thisLevelIndex = thisLevel.zzZDD();
        if (!table.containsKey(thisLevelIndex)) {
            table.put(thisLevelIndex, thisLevel.getNumberStyle());
        }
        final StringBuilder buff = new StringBuilder();
        for (int j = 0; j < 9; ++j) {
            if (table.containsKey(j)) {
                if (buff.length() > 0) {
                    buff.append(' ');
                }
                MapUtil.append(buff, EnumNameMaps.docxNumberingFormatName(table.get(j)));
            }
        }
        return buff.toString();
    }
    
    /**
     * Pairs each referenced level that has a numbered style with the paragraph's label texts, in
     * format order. Each such occurrence consumes the next label, even when that level was already
     * recorded. For example, with references to 0, then a level that is not numbered, then 0
     * again, label 0 goes to key 0; the second level is skipped without using a label; and the
     * repeated 0 uses up label 1 but is not stored.
     */
    private static String listNumberValues(final ParagraphListInfo info) {
        final IntKeyMap map = new IntKeyMap();
        final List list = info.getList();
        final ListLevel level = info.getListLevel();
        int k = 0;
        final String numberFormat = level.getNumberFormat();
        for (int i = 0; i < numberFormat.length(); ++i) {
            final char ch = numberFormat.charAt(i);
            if (ListLevel.zzX6z(ch)) {
                final ListLevel dpl = list.getListLevels().get(ch);
                if (ListLabelFormatter.isNumberedStyle(dpl.getNumberStyle())) {
                    if (!map.containsKey(ch)) {
                        map.put(ch, info.getLabelTexts()[k]);
                    }
                    ++k;
                }
            }
        }
        final StringBuilder buff = new StringBuilder();
        // Output is ordered by level 0 to 8 rather than by position in the format; keys above 8
        // are dropped.
        for (int j = 0; j < 9; ++j) {
            if (map.containsKey(j)) {
                if (buff.length() > 0) {
                    buff.append(' ');
                }
                MapUtil.append(buff, (String)map.get(j));
            }
        }
        return buff.toString();
    }
    
    private void applyIndentStyles(final Paragraph src, final CssStyle style, final int npara) {
        src.getParagraphFormat().getFirstLineIndent();
        final CssStyle innerStyle = new CssStyle();
        MarginSpacing wrapperPad;
        // Only the first paragraph, npara 0, carries the outer margins over to the wrapper. The
        // first-line indent is added to the left margin in the direction-normalized frame and then
        // mapped back. Later paragraphs give the wrapper zero spacing.
        if (npara == 0) {
            MarginSpacing wrapperMargins = new MarginSpacing(style);
            wrapperMargins = wrapperMargins.sliceTo(FileDataSource.paragraphTextDirection(src), src.getParagraphFormat().getBidi());
            wrapperMargins.setLeft(wrapperMargins.getLeft() + src.getParagraphFormat().getFirstLineIndent());
            wrapperPad = wrapperMargins.sliceFrom(FileDataSource.paragraphTextDirection(src), src.getParagraphFormat().getBidi());
        }
        else {
            wrapperPad = new MarginSpacing(0.0, 0.0, 0.0, 0.0);
        }
        wrapperPad.writeTo(innerStyle);
        // Negates the first-line indent so that the text margin cancels it, for example an indent
        // of -18 gives 18. It is then mapped to the paragraph's text direction and bidi setting.
        MarginSpacing textMargin = new MarginSpacing(0.0, 0.0, 0.0, -src.getParagraphFormat().getFirstLineIndent());
        textMargin = textMargin.sliceFrom(FileDataSource.paragraphTextDirection(src), src.getParagraphFormat().getBidi());
        textMargin.writeTo(style);
        final StyleProperties4 rules = style.toRules();
        for (final StyleDeclaration prop : ParagraphExporter.borderProperties) {
            final StyleDeclaration rule = rules.getEntry(prop.getName());
            // A non-default value moves to the div, and the paragraph gets the default back so the
            // border or background is not drawn twice.
            if (!rule.getValue().equalsSet(prop.getValue())) {
                innerStyle.add(rule);
                style.add(prop);
            }
        }
        for (final String rName : ParagraphExporter.borderAwAttributes) {
            final StyleDeclaration rule = rules.getEntry(rName);
            if (rule != null) {
                innerStyle.add(rule);
                style.remove(rName);
            }
        }
        // Applied to the div, which is still the current element when this runs.
        htmlContext.getFieldResultType().applyStyle(innerStyle);
    }
}
