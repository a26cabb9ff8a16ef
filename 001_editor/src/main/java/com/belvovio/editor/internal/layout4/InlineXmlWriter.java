package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.MatchCollection;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.Iterator;

/**
 * Writes content {@link Inline} elements into OOXML format.
 */
final class InlineXmlWriter extends RubyWriter2 {
    private boolean inFieldResult;
    private boolean inDeletion;
    private int noteKind = 0;
    private ExportContext context;
    private ElementWriter xmlWriter;

    /**
     * Pattern whose groups select the element written for each part of the run text.
     */
    private static RegexPattern EMPTY_RUN = new RegexPattern("", 0);

    /**
     * Initializes a new instance of the class.
     *
     * @param context The {@code Export} context
     */
    InlineXmlWriter(ExportContext context) {
        this.context = context;
        this.xmlWriter = (ElementWriter) context.getWriter();
    }

    final void writeRun(Run run) throws Exception {
        // Run and SpecialChar are handled in the same way
        writeRunSegment(run);
    }

    final void writeSpecialChar(SpecialChar sc) throws Exception {
        // Run and SpecialChar are handled in the same way
        writeRunSegment(sc);
    }

    @Override
    final void writeRunSegment(Inline inline) throws Exception {
        String text = inline.getText();

        // property 885 makes the inline be written as a ruby object
        if (inline.getRunPr().hasProperty(885)) {
            writeRuby(this.context, inline);
            return;
        }

        // nothing to write without text
        if (!StringUtils.hasText(text)) {
            return;
        }

        // text starting with control character 1 is skipped
        if (text.charAt(0) == '\u0001') {
            return;
        }

        boolean asian = StringUtils.isEastAsian(text.charAt(0));
        boolean customFont = inline.getRunPr().hasProperty(230);
        if (asian && customFont) {
            // every character is written in a separate run with its own formatting
            for (int i = 0; i < text.length(); i++) {
                prepareRuby(inline);

                // save single character and its font-related info
                this.xmlWriter.writeElementWithAttributes("", "w:font", inline.getRunPr().getNameOther(), "w:char", NumberFormatter.toHex(text.charAt(i)));

                writeRubyContent(inline.getRunPr());
            }

            return;
        }

        prepareRuby(inline);

        // apply regular expression
        MatchCollection matches = EMPTY_RUN.match(text);
        Iterator iterator = matches.iterator();
        while (iterator.hasNext()) {
            RegexMatch match = (RegexMatch) iterator.next();
            String instr;
            if (StringUtils.hasText(instr = match.getGroups().getGroup(10).getValue())) {
                writeInstrText(instr);
                continue;
            }

            String noteRef;
            if (StringUtils.hasText(noteRef = match.getGroups().getGroup(1).getValue())) {
                writeNoteRef();
                continue;
            }

            String separator;
            if (StringUtils.hasText(separator = match.getGroups().getGroup(2).getValue())) {
                this.xmlWriter.writeEmptyElement("w:separator");
                continue;
            }

            String continuationSeparator;
            if (StringUtils.hasText(continuationSeparator = match.getGroups().getGroup(3).getValue())) {
                this.xmlWriter.writeEmptyElement("w:continuationSeparator");
                continue;
            }

            String annotationRef;
            if (StringUtils.hasText(annotationRef = match.getGroups().getGroup(4).getValue())) {
                this.xmlWriter.writeEmptyElement("w:annotationRef");
                continue;
            }

            String tab;
            if (StringUtils.hasText(tab = match.getGroups().getGroup(5).getValue())) {
                writeTab();
                continue;
            }

            String empty;
            if (StringUtils.hasText(empty = match.getGroups().getGroup(6).getValue())) {
                this.xmlWriter.writeEmptyElement("");
                continue;
            }

            String breakChar;
            if (StringUtils.hasText(breakChar = match.getGroups().getGroup(7).getValue())) {
                writeBreak(breakChar.charAt(0), inline.getRunPr().getBreakClearType());
                continue;
            }

            String softHyphen;
            if (StringUtils.hasText(softHyphen = match.getGroups().getGroup(9).getValue())) {
                if (!StringFormatter.contains(text, ControlChar.zzX2, StringComparison2.ORDINAL)) {
                    writeRubyContent(inline.getRunPr());
                    prepareRuby(inline);
                }

                this.xmlWriter.writeEmptyElement("w:softHyphen");
                continue;
            }

            String noBreakHyphen;
            if (StringUtils.hasText(noBreakHyphen = match.getGroups().getGroup(8).getValue())) {
                if (!StringFormatter.contains(text, ControlChar.zzWgp, StringComparison2.ORDINAL)) {
                    writeRubyContent(inline.getRunPr());
                    prepareRuby(inline);
                }

                this.xmlWriter.writeEmptyElement("w:noBreakHyphen");
            }
        }

        writeRubyContent(inline.getRunPr());
    }

    @Override
    final void prepareRuby(Inline inline) throws Exception {
        RunProperties props = (inline).getRunPr();

        // runs inside table cells use properties resolved by the style resolver
        if (this.context.isInCellContext() && inline.getParentParagraph() != null && inline.getParentParagraph().isInCell()) {
            props = StyleResolver2.applyFill(inline, 1);
        }

        writeFormatted(props, inline, false);
    }

    final boolean writeFormatted(RunProperties props, RunAttributeStore attributes, boolean forceBreak) throws Exception {
        this.inFieldResult = props.isFieldResult() || props.isFieldChar();
        this.inDeletion = props.isDeleted() || props.isDeletedRange();

        // open the element
        this.xmlWriter.writeStartElement(this.xmlWriter.isNested() ? "" : "");

        return ListMarkerRule.getInstance().apply(props, attributes, false, this.context);
    }

    @Override
    final void writeRubyContent(RunProperties props) {
        // close the element
        this.xmlWriter.writeEndElement(this.xmlWriter.isNested() ? "" : "");

        // restore flag to the original state
        if (this.inFieldResult) {
            this.inFieldResult = false;
        }

        // restore flag to the original state
        if (this.inDeletion) {
            this.inDeletion = false;
        }
    }

    /**
     * Writes the note reference element.
     */
    private void writeNoteRef() {
        String noteRef = this.noteKind == 0 ? "w:footnoteRef" : "w:endnoteRef";
        this.xmlWriter.writeEmptyElement(noteRef);
    }

    /**
     * Writes the instructions text for field.
     *
     * @param text The field instruction's text
     */
    private void writeInstrText(String text) {
        if (!StringUtils.hasText(text)) {
            return;
        }

        String attrName = this.context.isTrackingRevisions() ? (this.inDeletion ? "w:delInstrText" : "w:instrText") : (this.inDeletion ? "w:delText" : this.xmlWriter.isNested() ? "" : "");
        this.xmlWriter.writeAttributeValue(attrName, text);
    }

    /**
     * Writes tab element.
     */
    private void writeTab() {
        this.xmlWriter.writeEmptyElement("w:tab");
    }

    /**
     * Writes a break element.
     *
     * @param breakKind The break kind
     * @param clear     The clear kind
     */
    private void writeBreak(char breakKind, int clear) {
        String v = null;

        if (breakKind == '\u000b' && clear != 0) {
            v = BreakKind.getClearValue(clear);
        }

        if (breakKind == '\u000b' && clear == 0) {
            this.xmlWriter.writeEmptyElement("");
            return;
        }

        this.xmlWriter.writeElementWithAttributes("", "w:type", BreakKind.getTypeValue(breakKind, false), "w:clear", v);
    }

    /**
     * Identifies if export deals with Endnote
     */
    final void setNoteKind(int value) {
        this.noteKind = value;
    }
}
