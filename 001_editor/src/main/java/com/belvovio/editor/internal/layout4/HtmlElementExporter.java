/*
 * Writes the class and style attributes of HTML elements for sections, runs, paragraphs, list
 * labels, tables, rows, cells, tab stops and the document background, through the shared output
 * writer. Each export method first builds a CssStyle from the model and the save options, then
 * hands it to flushStyle, which replaces any style attribute already on the writer. The class
 * helpers likewise drop the previous class before they may write a new one. indentStack holds
 * state across calls: exportParagraph pushes a value, and popIndent must remove it when that
 * paragraph's element closes, so that nested left margins are written relative to their enclosing
 * paragraphs.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefBoolean;
import com.belvovio.editor.internal.c.a.w.ref.RefDouble;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberList;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class HtmlElementExporter {
    private Document document;
    private HtmlSaveOptions saveOptions;
    private FieldProcessor2 output;
    private FontFamilyResolver fontContext;
    private ShadingStack imageContext;
    private ShapeWriter2 shapeImageWriter;
    private CssStyleComputer styleWriter;
    private DocumentSource cssNames;
    /**
     * One entry per open paragraph; the entries add up to the absolute left offset of the
     * innermost one.
     */
    private NumberList indentStack = new NumberList();

    HtmlElementExporter(Document document, DocumentSource cssNames, FieldProcessor2 output,
            HtmlSaveOptions saveOptions, ShadingStack imageContext, ShapeWriter2 shapeImageWriter) {
        this.document = document;
        this.cssNames = cssNames;
        this.styleWriter = new CssStyleComputer(cssNames, saveOptions);
        this.saveOptions = saveOptions;
        this.output = output;
        this.fontContext = new FontFamilyResolver(document, saveOptions);
        this.imageContext = imageContext;
        this.shapeImageWriter = shapeImageWriter;
    }

    final void exportSection(Section section) {
        if (saveOptions.getExportPageSetup() || saveOptions.getExportPageMargins()) {
            // The section's 1-based position among its siblings: with two earlier siblings the
            // index is 3 and the name "Section_3", which cssNames then makes unique.
            int index = 1;
            Node node = section;
            while (node.getPreviousSibling() != null) {
                node = node.getPreviousSibling();
                ++index;
            }

            String name = new StringBuilder("Section_").append(NumberFormatter.formatNumber(index)).toString();
            output.getFieldInfo().writeAttribute("class", cssNames.getUniqueClassName(name));
        }

        CssStyle style = new CssStyle();
        // A page break before the section is only considered for a section that is not the root
        // node, and only when isCssSavingCalled is set.
        boolean shouldBreak = !section.isRootNode() && saveOptions.isCssSavingCalled();
        writePageSetupStyle(section.getPageSetup(), style, shouldBreak);
        flushStyle(style);
    }

    final void exportFont(Font font, int i, int paraIndex, CssStyle style, boolean flag) throws Exception {
        writeFontClass(font);
        CssStyle fontStyle = new CssStyle();

        // With flag set, style identifier 85 and InlineContext run attributes, the font style
        // comes from a temporary Font built on fresh RunProperties filled by applyFill, not from
        // the given font.
        if (flag && font.getStyleIdentifier() == 85 && (font.getRunAttrs() instanceof InlineContext)) {
            RunProperties props = new RunProperties();
            StyleResolver2.applyFill((InlineContext) font.getRunAttrs(), props, 5);
            Font f = new Font(props, document);
            FontStyleWriter.writeFontStyle(fontStyle, f, i, paraIndex, fontContext, imageContext, saveOptions.getExportRoundtripInformation());
        } else {
            FontStyleWriter.writeFontStyle(fontStyle, font, i, paraIndex, fontContext, imageContext, saveOptions.getExportRoundtripInformation());
        }

        // Entries from the caller's style are merged in after the computed font style.
        if (style != null) {
            fontStyle.putAll(style);
        }

        flushStyle(fontStyle);
    }

    final void exportParagraph(Paragraph paragraph, ParagraphFormat3 fmt, boolean flag, int index, boolean flag2) throws Exception {
        writeParagraphClass(paragraph);
        CssStyle css = createParagraphStyle(paragraph, fmt, index);
        int dir = CssValueConverter.paragraphTextDirection(paragraph);
        ParagraphIndentation indentation = ParagraphIndentation.createWithPadding(paragraph, flag, saveOptions.getPrettyFormat());

        output.getFieldInfo().getWriter().setTextIndent(indentation.getHangingOffset());

        // Makes the margin relative: if the enclosing paragraphs pushed 36 and 18 and this
        // paragraph's margin is 72, the margin written is 18.
        for (int i = 0; i < indentStack.getCount(); ++i) {
            indentation.setLeftMargin(indentation.getLeftMargin() - indentStack.get(i));
        }

        // Pushes the relative margin plus padding; a later popIndent removes the entry once this
        // paragraph is done.
        indentStack.push(indentation.getLeftMargin() + indentation.getLeftPadding());
        indentation.writeStyle(css, dir, paragraph.getParagraphFormat().getBidi());
        ListStyles.applyListStyle(css, paragraph, fontContext, imageContext, indentation, false, flag2);
        flushStyle(css);
    }

    /**
     * Expects at least one entry pushed by exportParagraph and removes the most recent.
     */
    final void popIndent() {
        indentStack.getCount();
        indentStack.removeAt(indentStack.getCount() - 1);
    }

    final void exportListLabel(Paragraph paragraph) throws Exception {
        double fontSize = paragraph.getListLabel().getFont().getSize();
        String imageSrc = null;
        Shape shape;

        // A picture bullet is exported only when the list info has a shape and the label font size
        // is positive; otherwise imageSrc stays null.
        if ((shape = ParagraphListInfo.forParagraph(paragraph).getShape()) != null && fontSize > 0.0) {
            imageSrc = shapeImageWriter.exportShapeImage(shape, fontSize);
        }

        flushStyle(ListStyles.createListItemStyle(saveOptions, paragraph, imageSrc));
    }

    final void exportTable(Table table, double d1, boolean flag) throws Exception {
        writeTableClass(table);
        flushStyle(StyleResolver2.computeTableStyle(table, d1, saveOptions.getTableWidthOutputMode(), flag, saveOptions.getExportRoundtripInformation()));
    }

    final void exportRow(RowState rowState) {
        CssStyle css = StyleResolver2.computeRowStyle(rowState);

        // Extra properties are added only when round-trip information is exported: height rule
        // code 1 maps to "exactly", and rows that may not break across pages get
        // page-break-inside: avoid.
        if (saveOptions.getExportRoundtripInformation()) {
            if (rowState.getRow().getRowFormat().getHeightRule() == 1) {
                css.putString("-aw-height-rule", "exactly");
            }

            if (!rowState.getRow().getRowFormat().getAllowBreakAcrossPages()) {
                css.putString("page-break-inside", "avoid");
            }
        }

        flushStyle(css);
    }

    final void exportCell(MergedCell cell, boolean isOdd, boolean isEven) {
        flushStyle(StyleResolver2.computeCellStyle(cell, saveOptions.getTableWidthOutputMode(), isOdd, saveOptions.getExportRoundtripInformation(), isEven));
    }

    final void exportBackground() throws Exception {
        CssStyle style = new CssStyle();

        if (document.getBackgroundShape() != null) {
            Shape bg = document.getBackgroundShape();
            style.putAll(StyleResolver2.computeBackgroundStyle(bg, shapeImageWriter));
        }

        // Default paragraph and run properties are written only when the CSS style sheet type is
        // 0.
        if (saveOptions.getCssStyleSheetType() == 0) {
            writeDefaultStyle(style);
        }

        flushStyle(style);
    }

    final void exportTabStop(TabStopInfo tabStop, double width, Font font, String str, int index) throws Exception {
        CssStyle style = new CssStyle();

        if (font != null) {
            FontStyleWriter.writeFontStyle(style, font, 3, index, fontContext, null, saveOptions.getExportRoundtripInformation());
        }

        style.putString("display", "inline-block");
        // A fixed-width inline block stands in for the tab, and text-indent 0 keeps an inherited
        // indent from shifting its content.
        style.putNumberWithScale("width", width, 4);
        style.putNumberWithScale("text-indent", 0.0, 4);

        // Round-trip tab data goes out only for tab stops that are not default ones, and a leader
        // only when its code is non-zero.
        if (saveOptions.getExportRoundtripInformation() && !tabStop.isDefault()) {
            style.putString("-aw-tabstop-align", CssMapper.alignmentName(tabStop.getAlignment()));
            style.putNumberWithScale("-aw-tabstop-pos", tabStop.getPosition(), 4);

            if (tabStop.getLeader() != 0) {
                style.putString("-aw-tabstop-leader", CssMapper.leaderName(tabStop.getLeader()));
            }
        }

        if (saveOptions.getExportRoundtripInformation()) {
            if (StringUtils.isNotEmpty(str)) {
                style.putText("-aw-font-family", str);
            }
        }

        flushStyle(style);
    }

    final void emitStyleRule(CssStyle css) {
        flushStyle(css);
    }

    final CssStyle createParagraphStyle(Paragraph para, ParagraphFormat3 fmt, int index) throws Exception {
        para.getDocument();

        RefDouble d1 = new RefDouble(0.0);
        RefDouble d2 = new RefDouble(0.0);
        RefBoolean b = new RefBoolean(false);
        // measure fills three out-parameters; only the second is used, as the indent passed to
        // getParagraphStyle.
        para.measure(d1, d2, b);

        d1.get();
        double indent = d2.get();
        b.get();
        CssStyle style = ParagraphStyles2.getParagraphStyle(para, new ParagraphFormat(fmt, document.getStyles()), indent, index, ParagraphStyles2.sharesStyleWithPrevious(para), ParagraphStyles2.sharesStyleWithNext(para), CssValueConverter.paragraphTextDirection(para), saveOptions.getExportRoundtripInformation());
        return style;
    }

    final void writeParagraphClass(Paragraph para) {
        // Clears the class left by a previously written element, so that an early return leaves no
        // class at all.
        output.getFieldInfo().getWriter().getAttributes().remove("class");

        if (!cssNames.isClassNamesEnabled()) {
            return;
        }

        int i;

        // Style ids 0 through 6 get no class attribute.
        if ((i = para.getFormatInfo().getStyleId()) >= 0 && i <= 6) {
            return;
        }

        writeClassAttribute(cssNames.getClassName(i));
    }

    private void writeClassAttribute(String s) {
        if (StringUtils.isNotEmpty(s)) {
            output.getFieldInfo().writeAttribute("class", cssNames.getUniqueClassName(s));
        }
    }

    private void writeFontClass(Font font) {
        output.getFieldInfo().getWriter().getAttributes().remove("class");

        if (!cssNames.isClassNamesEnabled()) {
            return;
        }

        int i;

        // Character style id 10 gets no class.
        if ((i = font.getStyleId()) == 10) {
            return;
        }

        writeClassAttribute(cssNames.getClassName(i));
    }

    private void writeTableClass(Table table) {
        output.getFieldInfo().getWriter().getAttributes().remove("class");

        if (!cssNames.isClassNamesEnabled()) {
            return;
        }

        // Table classes need both class names and round-trip export to be enabled; style id 11
        // gets no class.
        if (!saveOptions.getExportRoundtripInformation()) {
            return;
        }

        int i;

        if ((i = table.getStyle().getStyleId()) == 11) {
            return;
        }

        writeClassAttribute(cssNames.getClassName(table.getStyle().getStyleId()));
    }

    private void flushStyle(CssStyle css) {
        output.getFieldInfo().getWriter().getAttributes().remove("style");
        StyleProperties4 props;

        // Given the constructor, styleWriter is set, so the computed style normally goes through
        // CssStyleComputer with the current writer; toRules is the direct conversion.
        if (styleWriter != null) {
            props = styleWriter.computeStyle(output.getFieldInfo().getWriter(), css);
        } else {
            props = css.toRules();
        }

        output.getFieldInfo().getWriter().getAttributes().remove("style");

        // An empty rule set writes nothing, so the element ends up with no style attribute.
        if (props.getCount() != 0) {
            output.getFieldInfo().writeStyleProperties(props);
        }
    }

    private void writePageSetupStyle(PageSetup setup, CssStyle style, boolean flag) {
        int textDir;

        // A code of 0 means no writing-mode is needed; otherwise the standard and vendor-prefixed
        // properties are written, with -ms- taking the writing-mode name.
        if ((textDir = CssValueConverter.sectionDirectionFromCode(setup.getTextDirection())) != 0) {
            if (!saveOptions.isCssSavingCalled()) {
                String dir = CssValueConverter.directionName(textDir);
                String writingMode = CssValueConverter.writingModeName(textDir);
                style.putString("writing-mode", dir);
                style.putString("-ms-writing-mode", writingMode);
                style.putString("-webkit-writing-mode", dir);
                style.putString("-moz-writing-mode", dir);
            }
        }

        if (flag) {
            CssValueConverter.writePageBreakBefore(setup.getSectionStart(), style);
        }
    }

    private void writeDefaultStyle(CssStyle style) throws Exception {
        Style defaultStyle = document.getStyles().getStyleById(0, true);
        ParagraphFormat3 fmt = new ParagraphFormat3();
        // Resolves the paragraph and run formatting of the style with id 0 into fresh holders
        // before converting them to CSS.
        defaultStyle.applyParagraphFormat(fmt, 65);
        RunProperties props = new RunProperties();
        defaultStyle.applyRunFormat(props, 33);
        CssStyle paragraphStyle = StyleResolver2.computeParagraphStyle(fmt, true, saveOptions.getExportRoundtripInformation());
        StyleResolver2.applyRunProperties(props, paragraphStyle, true, fontContext, imageContext, document.getThemeOrNull(), saveOptions.getExportRoundtripInformation());
        StyleProperties4 props2 = paragraphStyle.toRules();
        NamedStyleList list = new NamedStyleList();
        // Only these nine properties are copied into the body style; addIfNotNull skips any that
        // the computed rules lack.
        String[] names = new String[]{"text-align", "font-family", "font-size", "font-weight", "font-style", "line-height", "widows", "orphans", "color"};

        for (String s : names) {
            list.addIfNotNull(props2.getEntry(s));
        }

        for (StyleDeclaration decl : list) {
            style.add(decl);
        }
    }
}
