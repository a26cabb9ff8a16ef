package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.DateTokenSet;
import com.belvovio.editor.internal.support.internal.MatchCollection;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.Iterator;

final class InlineTextWriter {
    private OdtExportVisitor context;
    private NameSequencer styles;
    private StyleWriter fieldWriter;
    private OdtRevisionWriter rubyWriter;
    private ParagraphHandler sectionWriter;
    private static RegexPattern breakPattern;

    InlineTextWriter(final OdtExportVisitor context, final NameSequencer styles, final StyleWriter fieldWriter, final OdtRevisionWriter rubyWriter, final ParagraphHandler sectionWriter) {
        this.context = context;
        this.styles = styles;
        this.fieldWriter = fieldWriter;
        this.rubyWriter = rubyWriter;
        this.sectionWriter = sectionWriter;
    }

    final void writeRuby(final Run run) {
        final FieldTextPair fieldTextPair = (FieldTextPair)run.getRunPr().getAttribute(885);
        if (this.context.isNotesPhase()) {
            this.fieldWriter.writeRubyStyle(run, fieldTextPair);
            return;
        }
        if (this.context.isShapePhase()) {
            final OdfXmlWriter xmlWriter;
            (xmlWriter = this.context.getXmlWriter()).openElement("text:ruby");
            xmlWriter.writeAttribute("text:style-name", this.styles.nextRunName());
            xmlWriter.openElement("text:ruby-base");
            xmlWriter.writeText(fieldTextPair.getResultText().getText());
            xmlWriter.closeElement("text:ruby-base");
            xmlWriter.openElement("text:ruby-text");
            xmlWriter.writeAttribute("text:style-name", this.styles.nextTableName());
            xmlWriter.writeText(fieldTextPair.getInstrText().getText());
            xmlWriter.closeElement("text:ruby-text");
            this.context.getXmlWriter().closeElement("text:ruby");
        }
    }

    final void writeInline(final Inline inline) {
        if (this.context.isInFrame()) {
            return;
        }
        final boolean flag = this.needsSpan(inline);
        if (flag) {
            this.openSpan();
        }
        this.writeTextRuns(inline);
        if (flag) {
            this.closeSpan();
        }
    }

    private boolean needsSpan(final Inline inline) {
        return !ParagraphHandler.isPlainParagraph(inline.getParentParagraph()) && (!this.context.isBorderStarted() || !this.context.isNumberingActive());
    }

    final void openSpan() {
        final OdfXmlWriter xmlWriter;
        (xmlWriter = this.context.getXmlWriter()).startElement("text:span");
        xmlWriter.startElementWithAttribute("text:style-name", this.styles.nextTableName());
    }

    final void closeSpan() {
        this.context.getXmlWriter().endElement("text:span");
    }

    final int writeText(final Inline inline) throws Exception {
        final String text;
        final boolean containsBreak = containsBreak(text = inline.getText());
        if (this.isSkippable(inline, text, containsBreak)) {
            return 0;
        }
        if (this.context.isNotesPhase() && (!this.context.isInFrame() || containsBreak) && this.needsSpan(inline)) {
            if (containsBreak) {
                this.writeBreaks(inline);
            }
            else {
                this.fieldWriter.writeInlineStyle(inline);
            }
        }
        else if (this.context.isShapePhase()) {
            if (this.rubyWriter.tryWriteChange(inline)) {
                return 1;
            }
            this.rubyWriter.writeChangeStart(inline);
            if (containsBreak) {
                this.writeSplitRuns(inline);
            }
            else {
                this.writeInline(inline);
            }
            this.rubyWriter.writeChangeEnd(inline);
        }
        return 0;
    }

    private boolean isSkippable(final Inline inline, final String s, final boolean b) {
        return StringFormatter.contains(s, ControlChar.FIELD_START) || StringFormatter.contains(s, ControlChar.FIELD_END) || this.isPlainText(s, b) || (!inline.getParentParagraph().isEmpty() && this.context.isBodyPhase());
    }

    private static boolean containsBreak(final String s) {
        return StringFormatter.indexOf(s, ControlChar.PAGE_BREAK, StringComparison2.ORDINAL) != -1 || StringFormatter.indexOf(s, ControlChar.COLUMN_BREAK, StringComparison2.ORDINAL) != -1 || StringFormatter.indexOf(s, ControlChar.PARAGRAPH_BREAK, StringComparison2.ORDINAL) != -1;
    }

    private void writeBreaks(final Inline inline) {
        final Paragraph parentParagraph = inline.getParentParagraph();
        final MatchCollection matches;
        final Iterator iterator = (matches = InlineTextWriter.breakPattern.matches(inline.getText())).iterator();
        while (iterator.hasNext()) {
            final RegexMatch regexMatch;
            final DateTokenSet tokens;
            if (hasAnySlot(tokens = (regexMatch = (RegexMatch)iterator.next()).getTokens()) && !this.isEdgeMatch(inline, regexMatch.getIndex())) {
                if (isSlotTwo(tokens)) {
                    this.fieldWriter.writeParagraph(parentParagraph, false, true);
                }
                if (isSlotOne(tokens)) {
                    this.fieldWriter.writeParagraph(parentParagraph, true, false);
                }
                if (isSlotThree(tokens)) {
                    this.fieldWriter.writeParagraph(parentParagraph, false, false);
                }
            }
            if (StringUtils.hasText(tokens.getToken(4).getValue()) && !this.context.isInFrame()) {
                this.fieldWriter.writeInlineStyle(inline);
            }
        }
    }

    private static boolean hasAnySlot(final DateTokenSet set) {
        return isSlotTwo(set) || isSlotOne(set) || isSlotThree(set);
    }

    private static boolean isSlotThree(final DateTokenSet set) {
        return StringUtils.hasText(set.getToken(3).getValue());
    }

    private static boolean isSlotOne(final DateTokenSet set) {
        return StringUtils.hasText(set.getToken(1).getValue());
    }

    private static boolean isSlotTwo(final DateTokenSet set) {
        return StringUtils.hasText(set.getToken(2).getValue());
    }

    private void writeSplitRuns(final Inline inline) throws Exception {
        final Paragraph parentParagraph;
        final Section section = (Section)(parentParagraph = inline.getParentParagraph()).getParentSection().deepClone(true);
        final Paragraph paragraph = (Paragraph)parentParagraph.deepClone(true);
        section.getBody().getParagraphs().add(paragraph);
        final Iterator iterator = InlineTextWriter.breakPattern.matches(inline.getText()).iterator();
        while (iterator.hasNext()) {
            final RegexMatch regexMatch;
            if (hasAnySlot((regexMatch = (RegexMatch)iterator.next()).getTokens()) && !this.isEdgeMatch(inline, regexMatch.getIndex())) {
                this.sectionWriter.handle(parentParagraph);
            }
            final String value;
            if (StringUtils.hasText(value = regexMatch.getTokens().getToken(4).getValue())) {
                final Run run = (Run)inline.deepClone(true);
                paragraph.getRuns().add(run);
                run.setText(value);
                this.writeInline(run);
            }
        }
    }

    private boolean isEdgeMatch(final Inline inline, final int n) {
        return (n == inline.getText().length() - 1 && inline.getNextSibling() == null) || (n == 0 && inline.startsParagraph()) || this.context.getPreviousSibling() instanceof FieldStart || inline.getNextSibling() instanceof FieldEnd;
    }

    private void writeTextRuns(final Inline inline) {
        final OdfXmlWriter xmlWriter = this.context.getXmlWriter();
        final String text = normalizeText(inline.getText());
        int i;
        int j;
        for (i = 0; i < text.length(); i = j) {
            final char ch = text.charAt(i);
            if (ch == '\t') {
                this.writeTab();
                j = i + 1;
            }
            else if (ch == '\u000b') {
                xmlWriter.writeRaw("<text:line-break/>");
                j = i + 1;
            }
            else if (ch == ' ') {
                int k;
                for (k = 1, j = i + 1; j < text.length() && text.charAt(j) == ' '; ++k, ++j) {}
                this.writeSpaces(k);
            }
            else {
                final int n = i;
                char current = ch;
                // Collect ordinary characters up to the next space, tab or line break
                while (current != ' ' && current != '\t' && current != '\u000b') {
                    if (++i >= text.length()) {
                        break;
                    }
                    current = text.charAt(i);
                }
                xmlWriter.writeText(text.substring(n, n + (i - n)));
                j = i;
            }
        }
    }

    private void writeTab() {
        this.context.getXmlWriter().writeRaw("<text:tab/>");
    }

    private void writeSpaces(final int i) {
        if (i <= 0) {
            return;
        }
        this.context.getXmlWriter().writeRaw((i == 1) ? "<text:s/>" : StringFormatter.format("<text:s text:c=\"{0}\"/>", i));
    }

    private static String normalizeText(final String s) {
        String replace = s;
        if (s != null) {
            replace = StringFormatter.replace(StringFormatter.replace(s, '\u001e', '\u2011'), '\u001f', '\u00ad');
        }
        return replace;
    }

    private boolean isPlainText(final String s, final boolean b) {
        return !StringUtils.hasText(this.context.getXmlWriter().escapeText(s)) && !b && StringFormatter.indexOf(s, ControlChar.LINE_BREAK, StringComparison2.ORDINAL) == -1 && StringFormatter.indexOf(s, ControlChar.TAB, StringComparison2.ORDINAL) == -1;
    }

    static {
        InlineTextWriter.breakPattern = new RegexPattern("(" + ControlChar.PAGE_BREAK + ")|(" + ControlChar.COLUMN_BREAK + ")|(" + ControlChar.PARAGRAPH_BREAK + ")|([^" + ControlChar.PAGE_BREAK + ControlChar.COLUMN_BREAK + ControlChar.PARAGRAPH_BREAK + "]*)", 0);
    }
}
