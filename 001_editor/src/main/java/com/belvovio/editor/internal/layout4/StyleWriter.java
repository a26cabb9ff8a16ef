/*
 * Writes the ODF style XML for a document export: automatic styles for sections, paragraphs,
 * inlines, shapes, comments, footnotes, ruby text, list levels and frames, plus named styles and
 * date number styles. All output goes through the one OdfXmlWriter held by the shared
 * OdtExportVisitor context, and style names come from NameSequencer and are made unique against
 * the context's used-name map. Most writers open a style:style element with writeStyleOpen, add
 * attributes, hand the property children to the paragraph, run, shape or section writer, then
 * close the element. Parent style names come from resolveStyle and resolveStyleName.
 * writeAutomaticStyles drives a whole pass by visiting every section with the context as the
 * visitor.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateTokenSet;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NullableUtil;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.Iterator;

final class StyleWriter {

    private OdtExportVisitor context;
    private NameSequencer styleNamer;
    private OdtRevisionWriter contentWriter;
    private RunPropertiesWriter propertyWriter;
    private ShapeStyleWriter shapeWriter;
    private ParagraphWriter3 paragraphWriter;
    private SectionStyleWriter sectionWriter;

    StyleWriter(OdtExportVisitor context, NameSequencer styleNamer,
                OdtRevisionWriter contentWriter, RunPropertiesWriter propertyWriter,
                ShapeStyleWriter shapeWriter, ParagraphWriter3 paragraphWriter,
                SectionStyleWriter sectionWriter) {
        this.context = context;
        this.styleNamer = styleNamer;
        this.contentWriter = contentWriter;
        this.propertyWriter = propertyWriter;
        this.shapeWriter = shapeWriter;
        this.paragraphWriter = paragraphWriter;
        this.sectionWriter = sectionWriter;
    }

    /**
     * Wraps the whole pass in office:automatic-styles. Counters are reset both before and after,
     * so names numbered here start from a known state and the next phase starts fresh. Inserted
     * sections are written before the regular ones, and each section becomes the context's current
     * section before it is visited, so code that reads getCurrentSection sees the section being
     * visited.
     */
    final void writeAutomaticStyles() throws Exception {
        OdfXmlWriter s = this.context.getXmlWriter();
        this.context.resetCounters();
        this.context.setPhase(0);
        s.writeStartElement("office:automatic-styles");
        this.contentWriter.writeInsertedSections();
        for (Section section : this.context.getDocument().getSections()) {
            this.context.setCurrentSection(section);
            this.context.getCurrentSection().accept(this.context);
        }
        s.writeEndElement("office:automatic-styles");
        this.context.resetCounters();
    }

    /**
     * A text shape gets a text-family style named by nextTableName that carries only run
     * properties. Any other shape gets a graphic-family style named by nextFrameName that carries
     * the shape properties and, where set, a vertical writing mode. The parent style in both cases
     * comes from the shape's paragraph through resolveStyleName.
     */
    final void writeShapeStyle(ShapeBase shape, boolean isText) throws Exception {
        this.writeStyleOpen(isText ? this.styleNamer.nextTableName() : this.styleNamer.nextFrameName(), isText ? "text" : "graphic", this.resolveStyleName(shape));
        if (isText) {
            this.propertyWriter.writeRunProperties(shape, shape.getRunProperties(), false);
        } else {
            this.shapeWriter.writeShape(shape);
            this.writeWritingMode(shape);
        }
        this.context.getXmlWriter().writeEndElement("style:style");
    }

    /**
     * Adds a paragraph-properties child only when hasVerticalWriting holds, so horizontal shapes
     * get no extra element.
     */
    private void writeWritingMode(ShapeBase shape) {
        if (!StyleWriter.hasVerticalWriting(shape)) {
            return;
        }
        OdfXmlWriter s = this.context.getXmlWriter();
        s.writeStartElement("style:paragraph-properties");
        s.writeAttribute("style:writing-mode", "tb-rl");
        s.writeEndElement("style:paragraph-properties");
    }

    /**
     * True only when attribute 136 is present and equals 1 or 3. A missing attribute counts as
     * horizontal.
     */
    private static boolean hasVerticalWriting(ShapeBase shape) {
        Object obj = shape.getAttributes().getAttribute(136);
        if (obj == null) {
            return false;
        }
        if (((Integer) obj).intValue() == 3 || ((Integer) obj).intValue() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Writes two styles. The first is a ruby-family style with no parent, taking its alignment
     * from fa.leftOffset and a fixed position above. The second is a text style for the base run,
     * with the run's resolved parent and the run properties of the first entry of the instruction
     * text. The two names come from different sequences: nextRunName for the ruby style and
     * nextTableName for the text style.
     */
    final void writeRubyStyle(Run run, FieldTextPair fa) {
        OdfXmlWriter s = this.context.getXmlWriter();
        String styleName = this.styleNamer.nextRunName();
        this.writeStyleOpen(styleName, "ruby", (String)null);
        s.writeStartElement("style:ruby-properties");
        s.writeAttribute("style:ruby-align", EnumConverter.toRubyAlign(fa.leftOffset));
        s.writeAttribute("style:ruby-position", "above");
        s.writeEndElement("style:ruby-properties");
        s.writeEndElement("style:style");
        String textStyleName = this.styleNamer.nextTableName();
        this.writeStyleOpen(textStyleName, "text", this.resolveStyleName(run));
        this.propertyWriter.writeRunProperties(run, fa.getInstrText().getEntry(0).props, false);
        this.context.getXmlWriter().writeEndElement("style:style");
    }

    /**
     * Nothing is written for a deleted inline that isHiddenRevision reports as hidden. The parent
     * is left null when the inline uses the default character style while numbering is active.
     * Otherwise the parent is the inline's resolved style.
     */
    final void writeInlineStyle(Inline inline) {
        if (this.isHiddenRevision(inline)) {
            return;
        }
        String parentStyleName = null;
        if (!this.usesDefaultCharacterStyle(inline)) {
            parentStyleName = this.resolveStyleName(inline);
        }
        String styleName = this.styleNamer.nextTableName();
        this.writeStyleOpen(styleName, "text", parentStyleName);
        this.propertyWriter.writeRunProperties(inline, inline.getRunPr(), false);
        this.context.getXmlWriter().writeEndElement("style:style");
    }

    /**
     * The checks run in a fixed order: a Style resolves to itself, a Paragraph goes to
     * resolveParagraphStyle, and a Footnote uses the first style of its parent paragraph. Anything
     * that is not a Shape or GroupShape is then cast to Inline, so the argument must be one of
     * these kinds. Shapes go to resolveShapeStyle.
     */
    final Style resolveStyle(RunAttributeStore g) {
        Style style;
        if ((style = NullableUtil.castTo(g, Style.class)) != null) {
            return style;
        }
        Paragraph paragraph;
        if ((paragraph = NullableUtil.castTo(g, Paragraph.class)) != null) {
            return StyleWriter.resolveParagraphStyle(this.context, paragraph);
        }
        Footnote footnote;
        if ((footnote = NullableUtil.castTo(g, Footnote.class)) != null) {
            return footnote.getParentParagraph().getStyleAt(0);
        }
        if (!(g instanceof Shape) && !(g instanceof GroupShape)) {
            Inline inline = (Inline) g;
            // For an inline, a style id recorded in its revision properties (attribute 1000 of
            // attribute 10010) wins over the run's own style id. Either candidate is skipped when
            // its identifier is 65, and null results when neither qualifies.
            RevisionProperties revision = (RevisionProperties) inline.getRunPr().getAttribute(10010);
            Object obj;
            Style revisionStyle;
            if (revision != null && (obj = revision.getAttributes().getAttribute(1000)) != null
                    && (revisionStyle = this.context.getDocument().getStyles().getStyleById((Integer) obj, 0)) != null
                    && revisionStyle.getStyleIdentifier() != 65) {
                return revisionStyle;
            }
            Style runStyle;
            if ((runStyle = inline.getDocument().getStyles().getByName(inline.getRunPr().getStyleId(), false)) != null
                    && runStyle.getStyleIdentifier() != 65) {
                return runStyle;
            }
            return null;
        }
        return StyleWriter.resolveShapeStyle(g);
    }

    /**
     * When the paragraph carries revision properties with a style id, that id is looked up and
     * returned as found, even if the lookup yields null. Otherwise the paragraph's style at index
     * 0 is used.
     */
    private static Style resolveParagraphStyle(OdtExportVisitor context, Paragraph paragraph) {
        RevisionProperties revision;
        Object obj;
        if ((revision = (RevisionProperties) paragraph.getParagraphProperties().getAttribute(10010)) != null
                && (obj = revision.getAttributes().getAttribute(1000)) != null) {
            return context.getDocument().getStyles().getStyleById((Integer) obj, 0);
        }
        return paragraph.getStyleAt(0);
    }

    /**
     * A shape nested in a GroupShape takes the group's paragraph instead of its own. Null is
     * returned when no paragraph is found, and the caller then writes no parent.
     */
    private static Style resolveShapeStyle(RunAttributeStore g) {
        ShapeBase shape = (ShapeBase) g;
        Paragraph p = shape.getParentParagraph();
        GroupShape gs;
        if ((gs = NullableUtil.castTo(shape.getParentNode(), GroupShape.class)) != null) {
            p = gs.getParentParagraph();
        }
        if (p == null) {
            return null;
        }
        return p.getStyleAt(0);
    }

    /**
     * All three conditions must hold: the inline is a delete revision, the context is not on its
     * last paragraph, and OdtRevisionWriter.isDeleted reports false.
     */
    private boolean isHiddenRevision(Inline inline) {
        return inline.isDeleteRevision() && !this.context.isLastParagraph() && 
                !OdtRevisionWriter.isDeleted(inline);
    }

    /**
     * Requires both the font style identifier 85 and numbering being active on the context.
     */
    private boolean usesDefaultCharacterStyle(Inline run) {
        return run.getFont().getStyle().getStyleIdentifier() == 85 && this.context.isNumberingActive();
    }

    /**
     * A deleted comment is skipped unless the context is on its last paragraph. The style's parent
     * and the base for its run properties are the comment's parent paragraph, not the comment
     * itself.
     */
    final void writeCommentStyle(Comment comment) {
        if (comment.isDeleteRevision() && !this.context.isLastParagraph()) {
            return;
        }
        String styleName = this.styleNamer.nextTableName();
        this.writeStyleOpen(styleName, "text", this.resolveStyleName(comment.getParentParagraph()));
        this.propertyWriter.writeRunProperties(comment.getParentParagraph(), comment.getRunPr(), false);
        this.context.getXmlWriter().writeEndElement("style:style");
    }

    final void writeFootnoteStyle(Footnote footnote) {
        String styleName = this.styleNamer.nextTableName();
        this.writeStyleOpen(styleName, "text", this.resolveStyleName(footnote));
        this.propertyWriter.writeRunProperties(footnote, footnote.getRunPr(), false);
        this.context.getXmlWriter().writeEndElement("style:style");
    }

    /**
     * Styles of type 3, and styles whose converted name is blank, produce no output.
     */
    final void writeStyle(Style style) {
        if (style.getType() == 3) {
            return;
        }

        String styleBaseName = EnumConverter.toName(style);
        if (!StringUtils.hasText(styleBaseName)) {
            return;
        }

        this.writeStyleOpen(styleBaseName, EnumConverter.toFamily(style.getType()), this.resolveStyleName(style));
        ParagraphFormat3 props = style.getParagraphProperties();
        // An outline level of 9 writes no attribute. Any other level is written one-based, so a
        // level of 0 becomes default-outline-level 1.
        if (props.getOutlineLevel() != 9) {
            this.context.getXmlWriter().writeIntAttribute("style:default-outline-level", props.getOutlineLevel() + 1);
        }
        // Type 2 styles get run properties only. All other written types also get paragraph
        // formatting.
        if (style.getType() != 2) {
            this.paragraphWriter.writeParagraphFormat(style, props, false);
        }
        this.propertyWriter.writeRunProperties(style, style.getRunProperties(), false);
        this.context.getXmlWriter().writeEndElement("style:style");
    }

    /**
     * Writes a graphic-family frame style whose parent is "Standard", with no stroke, fill or
     * borders, no text flow and auto-growing size. Its position and relation attributes are
     * converted from the paragraph's properties.
     */
    public final void writeFrameStyle(Paragraph paragraph) {
        OdfXmlWriter w = this.context.getXmlWriter();
        ParagraphFormat3 paraProps = paragraph.getParagraphProperties();
        String styleName = this.styleNamer.nextFrameName();
        this.writeStyleOpen(styleName, "graphic", "Standard");

        w.writeStartElement("style:graphic-properties");
        w.writeAttribute("draw:stroke", "none");
        w.writeAttribute("draw:fill", "none");
        w.writeAttribute("fo:border-top", "none");
        w.writeAttribute("fo:border-bottom", "none");
        w.writeAttribute("fo:border-left", "none");
        w.writeAttribute("fo:border-right", "none");
        w.writeAttribute("style:horizontal-pos", EnumConverter.toHorizontalPos(paraProps.getWidowControl()));
        w.writeAttribute("style:horizontal-rel", EnumConverter.toHorizontalRel(paraProps.getIndentOutline()));
        w.writeAttribute("style:vertical-pos", EnumConverter.toVerticalPos(paraProps.getKeepLinesValue()));
        w.writeAttribute("style:vertical-rel", EnumConverter.toVerticalRel(paraProps.getIndentHanging()));
        w.writeAttribute("style:flow-with-text", "false");
        // style:wrap is written only when getIndentCharsRight() is 1. In every other case no wrap
        // attribute is written here.
        if (paraProps.getIndentCharsRight() == 1) {
            w.writeAttribute("style:wrap", "none");
        }
        w.writeAttribute("fo:wrap-option", "no-wrap");
        w.writeAttribute("draw:auto-grow-height", "true");
        w.writeAttribute("draw:auto-grow-width", "true");
        w.writeEndElement("style:graphic-properties");
        this.context.getXmlWriter().writeEndElement("style:style");
    }

    /**
     * The cell sequence is reset before the paragraph name is taken. The master-page name has to
     * come straight after writeStyleOpen: it is an attribute on the still-open style:style
     * element, so it must be written before writeFillProperties starts a child element.
     */
    private void writeParagraphStyle(Paragraph paragraph) {
        if (isDeletedCommentParagraph(paragraph)) {
            return;
        }
        this.styleNamer.resetCellSeq();
        String styleName = this.styleNamer.getNextParagraphStyleName();
        this.writeStyleOpen(styleName, "paragraph", this.resolveStyleName(paragraph));
        // The different-first-page case applies only when the paragraph count is 1 and the
        // paragraph's section is the first section.
        this.writeMasterPageName(paragraph, (this.styleNamer.getParagraphCount() == 1) && paragraph.getParentSection().isFirstSection(), false);
        this.writeFillProperties(paragraph.getParagraphBreakRunPr());
        this.paragraphWriter.writeParagraphFormat(paragraph, paragraph.getParagraphProperties(), false);
        this.propertyWriter.writeRunProperties(paragraph, paragraph.getParagraphBreakRunPr(), false);
        this.context.getXmlWriter().writeEndElement("style:style");
    }

    /**
     * Matches a paragraph inside a deleted comment, but only on the first page and when the
     * context is not on its last paragraph.
     */
    private boolean isDeletedCommentParagraph(Paragraph paragraph) {
        return this.context.isFirstPage() && !this.context.isLastParagraph() && ((paragraph.getParentNode() instanceof Comment)) 
                && NullableUtil.castTo(paragraph.getParentNode(), Comment.class).isDeleteRevision();
    }

    /**
     * Writes style:master-page-name when a section break is pending, a different first page is
     * requested, or the page size changes. It never writes it on the last paragraph. A page-size
     * change counts only for a non-null paragraph without numbering whose section has start type 0
     * and whose page size differs from that of the previous sibling section.
     */
    final void writeMasterPageName(Paragraph paragraph, boolean differentFirstPage, boolean headingPage) {
        String masterPageName;
        boolean differentPageSize = paragraph != null
                && paragraph.getNumbering() == null
                && paragraph.getParentSection().getPageSetup().getSectionStart() == 0
                && !OdtExportVisitor.hasSamePageSize(paragraph.getParentSection(), NullableUtil.castTo(paragraph.getParentSection().getPreviousSibling(), Section.class));
        if (!(this.context.isSectionBreakPending() || differentFirstPage || differentPageSize) || this.context.isLastParagraph()) {
            return;
        }
        // When masterPageName returns null, "Standard" is used unless this is a heading page
        // without a different first page; in that one case the null name is kept.
        if ((masterPageName = StyleWriter.masterPageName(this.context, this.context.getCurrentSection())) == null && (!headingPage || differentFirstPage)) {
            masterPageName = "Standard";
        }
        this.context.getXmlWriter().writeAttribute("style:master-page-name", masterPageName);
        // Clearing the pending flag makes a section break produce the attribute once, on the first
        // paragraph that writes it.
        this.context.setSectionBreakPending(false);
    }

    /**
     * Every section after the first gets an indexed name, so the third section (index 2) yields
     * "MasterPage2". The first section yields null during the notes phase and "Standard"
     * otherwise.
     */
    static String masterPageName(OdtExportVisitor context, Section section) {
        int idx = context.getDocument().getSections().indexOf(section);
        if (idx != 0) {
            return StringFormatter.format("MasterPage{0}", Integer.valueOf(idx));
        }
        if (context.isNotesPhase()) {
            return null;
        }
        return "Standard";
    }

    /**
     * The keep flags apply only while this paragraph's style is written. Resetting them to false
     * afterwards keeps them from leaking into later paragraphs.
     */
    final void writeParagraph(Paragraph paragraph, boolean keepLines, boolean keepNext) {
        this.paragraphWriter.setKeepLinesFlag(keepLines);
        this.paragraphWriter.setKeepNextFlag(keepNext);
        this.writeParagraphStyle(paragraph);
        this.paragraphWriter.setKeepLinesFlag(false);
        this.paragraphWriter.setKeepNextFlag(false);
    }

    /**
     * A continuous section gets the master page of the context's current section, not one derived
     * from the section argument.
     */
    final void writeSectionStyle(Section section) {
        String name = this.styleNamer.nextSectionName();
        this.writeStyleOpen(name, "section", null);
        if (OdtExportVisitor.isContinuousSection(section)) {
            String masterPageName = StyleWriter.masterPageName(this.context, this.context.getCurrentSection());
            this.context.getXmlWriter().writeAttribute("style:master-page-name", masterPageName);
        }
        this.sectionWriter.writeSection(section);
        this.context.getXmlWriter().writeEndElement("style:style");
    }

    /**
     * Writes nothing when collectRunProperties reports nothing to write. Otherwise
     * writeTextProperties emits what was just collected, so the two calls must stay in this order.
     * The parent is an empty string when the list's named style is missing or has identifier 107.
     */
    final void writeListLevelStyle(ListLevel level, List list, String name) {
        if (!this.propertyWriter.collectRunProperties(null, level.getRunAttributes())) {
            return;
        }
        Style base = this.context.getDocument().getStyles().getByName(list.getListDef().getStyleName(), false);
        this.writeStyleOpen(name, "text", StyleWriter.isUnnamedStyle(base) ? "" : EnumConverter.toName(base));
        this.propertyWriter.writeTextProperties(false);
        this.context.getXmlWriter().writeEndElement("style:style");
    }

    private static boolean isUnnamedStyle(Style style) {
        return (style == null || style.getStyleIdentifier() == 107);
    }

    /**
     * Leaves style:style open after writing its name, family and escaped parent. Each caller must
     * add its attributes, then its children, then close the element itself.
     */
    private void writeStyleOpen(String name, String scope, String base) {
        OdfXmlWriter w = this.context.getXmlWriter();
        w.writeStartElement("style:style");
        w.writeStyleName(this.uniqueStyleName(name));
        w.writeAttribute("style:family", scope);
        w.writeAttribute("style:parent-style-name", OdfValueUtils.escapeFieldName(base));
    }

    // Appends "_N" to the name until it is not yet used, then records it.
    private String uniqueStyleName(String name) {
        // In the notes phase names are used unchanged and are not recorded. Otherwise, if "P1" and
        // "P1_0" are already taken, the loop yields "P1_1", because the counter restarts at 0 on
        // every call. The chosen name is stored at the next free index of the map.
        if (this.context.isNotesPhase()) {
            return name;
        }
        IntKeyMap usedNames = this.context.getUsedNames();
        String fName = name;
        int tryCount = 0;
        while (usedNames.contains(fName)) {
            fName = StringFormatter.format("{0}_{1}", name, Integer.valueOf(tryCount++));
        }
        usedNames.add(usedNames.getCount(), fName);
        return fName;
    }

    /**
     * Like writeDefaultStyle, this leaves its element open for the caller to fill and close.
     */
    final void writeStyleFamily(String name, String scope) {
        this.writeStyleOpen(name, scope, null);
    }

    final void writeDefaultStyle(String scope) {
        this.context.getXmlWriter().writeStartElement("style:default-style");
        this.context.getXmlWriter().writeAttribute("style:family", scope);
    }

    /**
     * For a non-style argument, the name of the resolved style is returned. For a Style, the style
     * is looked up again by its own name in its own collection, and null is returned when that
     * lookup fails.
     */
    private String resolveStyleName(RunAttributeStore g) {
        Style style;
        if ((style = this.resolveStyle(g)) == null) {
            return null;
        }
        if (!(g instanceof Style)) {
            return EnumConverter.toName(style);
        }
        Style sty2;
        if ((sty2 = style.getStyles().getByName(style.getName(), false)) != null) {
            return EnumConverter.toName(sty2);
        }
        return null;
    }

    /**
     * A blank format writes nothing. For example, "dd.MM.yyyy" is split into dd, ".", MM, "." and
     * yyyy, which become a long day, the text ".", a long month, "." and a long year.
     */
    final void writeDateStyle(String dateFormat) {
        if (!StringUtils.hasText(dateFormat)) {
            return;
        }
        OdfXmlWriter s = this.context.getXmlWriter();
        s.writeStartElement("number:date-style");
        s.writeStyleName(this.styleNamer.nextDocTableName());
        // Automatic order with the language as the format source is used when the default style's
        // run properties have locale 127 in any of their three locale slots.
        if (this.usesAutomaticOrder()) {
            s.writeAttribute("number:automatic-order", "true");
            s.writeAttribute("number:format-source", "language");
        }
        Iterator enumerator = StyleWriter.datePattern.matches(dateFormat).iterator();
        while (enumerator.hasNext()) {
            this.writeDateField((RegexMatch)enumerator.next());
        }
        s.writeEndElement("number:date-style");
    }

    // Token numbers refer to the capture groups of datePattern.
    private void writeDateField(RegexMatch match) {
        // Each match fills only one alternative of datePattern, so each call writes at most one
        // element or one piece of text. A match of only empty groups writes nothing.
        this.writeEraElement(match);
        this.writeYearElements(match);
        this.writeMonthElements(match);
        this.writeDayElements(match);
        this.writeHoursElements(match);
        this.writeMinutesElements(match);
        this.writeSecondsElements(match);
        this.writeDayOfWeekElements(match);
        if (StringUtils.hasText(match.getTokens().getToken(1).getValue())) {
            this.context.getXmlWriter().writeEmptyElement("number:am-pm");
        }
        // Quoted text arrives in group 21 with the quotes already stripped, and other literal
        // characters arrive in group 22. Both are joined and unescaped before the blank check.
        String lit = StyleWriter.unescapeLiteral(String.valueOf(match.getTokens().getToken(21).getValue()) + match.getTokens().getToken(22).getValue());
        if (StringUtils.hasText(lit)) {
            this.context.getXmlWriter().writeText("number:text", lit);
        }
    }

    /**
     * Text wrapped in single quotes loses them and has doubled quotes collapsed, so "'it''s'"
     * becomes "it's". Otherwise a backslash makes the next character literal, so "\-" becomes "-",
     * "\\" becomes "\", and a trailing lone backslash is dropped.
     */
    private static String unescapeLiteral(String literal) {
        if (literal.length() >= 2 && literal.charAt(0) == '\'' && literal.charAt(literal.length() - 1) == '\'') {
            return literal.substring(1, 1 + (literal.length() - 2)).replace("''", "'");
        }
        StringBuilder sb = new StringBuilder(literal.length());
        boolean nextEscaped = false;
        for (int i = 0; i < literal.length(); ++i) {
            char ch = literal.charAt(i);
            if (!nextEscaped && ch == '\\') {
                nextEscaped = true;
                continue;
            }
            sb.append(ch);
            nextEscaped = false;
        }
        return sb.toString();
    }

    private boolean usesAutomaticOrder() {
        RunProperties runProps = this.context.getDocument().getStyles().getByStyleIdentifier(0).getRunProperties();
        return runProps.getLocaleId() == 127 || runProps.getLocaleIdBi() == 127 || runProps.getLocaleIdFarEast() == 127;
    }

    private void writeEraElement(RegexMatch match) {
        if (StringUtils.hasText(match.getTokens().getToken(2).getValue())) {
            this.context.getXmlWriter().writeEmptyElement("number:era");
        }
    }

    private void writeYearElements(RegexMatch match) {
        // yyyy (group 3) gives number:style="long", while yy (group 4) gives a plain year element.
        this.writeDateElement("number:year", StringUtils.hasText(match.getTokens().getToken(4).getValue()), StringUtils.hasText(match.getTokens().getToken(3).getValue()));
    }

    private void writeMonthElements(RegexMatch match) {
        DateTokenSet ts = match.getTokens();
        // M gives a plain month, MM a long one, MMM a short textual one, and MMMM a long textual
        // one.
        this.writeDateElementWithFlags("number:month", StringUtils.hasText(ts.getToken(8).getValue()) || StringUtils.hasText(ts.getToken(6).getValue()), StringUtils.hasText(ts.getToken(7).getValue()) || StringUtils.hasText(ts.getToken(5).getValue()), StringUtils.hasText(ts.getToken(6).getValue()) || StringUtils.hasText(ts.getToken(5).getValue()));
    }

    private void writeDayElements(RegexMatch match) {
        this.writeDateElement("number:day", StringUtils.hasText(match.getTokens().getToken(12).getValue()), StringUtils.hasText(match.getTokens().getToken(11).getValue()));
    }

    private void writeDayOfWeekElements(RegexMatch match) {
        // ddd (group 10) gives a plain day-of-week, while dddd (group 9) gives a long one.
        this.writeDateElement("number:day-of-week", StringUtils.hasText(match.getTokens().getToken(10).getValue()), StringUtils.hasText(match.getTokens().getToken(9).getValue()));
    }

    private void writeHoursElements(RegexMatch match) {
        DateTokenSet ts = match.getTokens();
        // The 12-hour and 24-hour letters map the same way: h or H gives plain hours, while hh or
        // HH gives long hours.
        this.writeDateElement("number:hours", StringUtils.hasText(ts.getToken(14).getValue()) || StringUtils.hasText(ts.getToken(16).getValue()), StringUtils.hasText(ts.getToken(13).getValue()) || StringUtils.hasText(ts.getToken(15).getValue()));
    }

    private void writeMinutesElements(RegexMatch match) {
        this.writeDateElement("number:minutes", StringUtils.hasText(match.getTokens().getToken(18).getValue()), StringUtils.hasText(match.getTokens().getToken(17).getValue()));
    }

    private void writeSecondsElements(RegexMatch match) {
        this.writeDateElement("number:seconds", StringUtils.hasText(match.getTokens().getToken(20).getValue()), StringUtils.hasText(match.getTokens().getToken(19).getValue()));
    }

    /**
     * Passes its second argument as the long-style flag, never sets the textual flag, and hands on
     * the first argument only as a reason to write the element.
     */
    private void writeDateElement(String elemName, boolean style, boolean textual) {
        this.writeDateElementWithFlags(elemName, style, textual, false);
    }

    /**
     * No element is written unless at least one of the first two flags is set. The shortStyle flag
     * alone cannot cause one.
     */
    private void writeDateElementWithFlags(String elemName, boolean text, boolean style, boolean shortStyle) {
        if (!text && !style) {
            return;
        }
        OdfXmlWriter xw = this.context.getXmlWriter();
        xw.writeStartElement(elemName);
        if (style) {
            xw.writeAttribute("number:style", "long");
        }
        if (shortStyle) {
            xw.writeAttribute("number:textual", "true");
        }
        xw.writeEndElement(elemName);
    }

    /**
     * Attribute 830 holds the fill, and without it nothing is written. The fill type and the color
     * without alpha are always written. Opacity is written only when it is not 1.0, converted from
     * 1.0 minus the fill's opacity.
     */
    private void writeFillProperties(RunProperties p) {
        ShapeElement2 fill;
        if ((fill = (ShapeElement2)p.get(830)) == null) {
            return;
        }
        this.context.getXmlWriter().writeStartElement("loext:graphic-properties");
        this.context.getXmlWriter().writeAttribute("draw:fill", EnumConverter.toFillType(fill.getType7()));
        this.context.getXmlWriter().writeAttribute("draw:fill-color", OdfValueUtils.formatColorNoAlpha(fill.getForeColor().getColor()));
        if (!MathUtil.areEqual(fill.getOpacity(), 1.0)) {
            this.context.getXmlWriter().writeAttribute("draw:opacity", OdfValueUtils.formatOpacity(NullableUtil.toInt(1.0 - fill.getOpacity())));
        }
        this.context.getXmlWriter().closeAll();
    }

    /**
     * The longer tokens are listed before the shorter ones (yyyy before yy, MMMM before M, hh
     * before h), so a run such as "MMMM" matches as one group instead of several. The last group
     * accepts any run of characters outside the token letters, including an empty one.
     */
    private static RegexPattern datePattern = new RegexPattern("(am/pm|AM/PM)|(g|G)|(yyyy|YYYY)|(yy|YY)|(MMMM)|(MMM)|(MM)|(M)|(dddd)|(ddd)|(dd)|(d)|(hh)|(h)|(HH)|(H)|(mm)|(m)|(ss|SS)|(s|S)|'(.*?)'|([^gGyYMdHhmsSapAP]*)", 0);

}
