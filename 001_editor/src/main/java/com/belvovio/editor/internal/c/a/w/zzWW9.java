/*
 * Turns field nodes into ODT text elements during an export visit, with visitFieldStart,
 * visitFieldSeparator and visitFieldEnd called for a field's start, separator and end. A start
 * gathers the field code from the nodes that follow it, then writeFieldByType chooses a writer by
 * numeric field type; each writer emits elements through the context's XML writer
 * (context.zzY8F()). Some writers leave a run or an element open, and the matching end closes it.
 * All three visits read and change a nesting counter on the shared context (zzW9H/zzYXt) and
 * several context flags. The strings parsed at the start (fieldCode, textBefore, textAfter) are
 * kept in fields, so the end visit depends on what the start visit left there.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.support.internal.zz0D;
import com.belvovio.editor.internal.support.internal.zz3f;
import com.belvovio.editor.internal.support.internal.zz7w;
import com.belvovio.editor.internal.support.internal.zzW6k;
import com.belvovio.editor.internal.support.internal.zzWAp;
import com.belvovio.editor.internal.support.internal.zzWdy;
import com.belvovio.editor.internal.support.internal.zzXP5;
import com.belvovio.editor.internal.support.internal.zzY8S;
import com.belvovio.editor.internal.support.internal.zzZ08;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.ArrayList;

/**
 * Writes field ODT elements.
 */
final class zzWW9 {


    /**
     * The switch in writeDocPropertyField expects index 0 for the first name and 1 for the second,
     * so the order of these two names matters.
     */
    private static final zzWAp docPropertyLookup = new zzWAp("paragraphs", "characterswithspaces");
    /**
     * Set true by writeFieldByType before it dispatches, and cleared only for types that fall to
     * its default branch; shouldResetTextMode reads it when a field ends.
     */
    private boolean nestedField;
    private Field field;
    /**
     * Field code text gathered by collectFieldCode at the start; the end visit reads it again to
     * rebuild the hyperlink target and the reference name.
     */
    private String fieldCode;
    /**
     * Value of the \b switch, read only for type 59; writeMailMerge writes it before the database
     * element.
     */
    private String textBefore;
    /**
     * Value of the \f switch, read only for type 59; writeEndDirectives writes it as a separate
     * run after the field's run is closed.
     */
    private String textAfter;
    /**
     * Name of the last variable written by writeVariableSet; writeReference compares a REF target
     * against it.
     */
    private String referenceName;
    /**
     * Set by writeReference when a reference is dropped, so the separator and the end skip that
     * reference too.
     */
    private boolean skipBookmarkRef;
    /**
     * Recomputed at every top-level start by hasEndAhead; while false, isSeparatorWritten rejects
     * every type.
     */
    private boolean hasMatchingEnd;
    private zzYVl context;
    private zzWYH styleWriter;
    private zzWJD paragraphWriter;
    private zzYbt runWriter;
    private zzqH markupWriter;
    private zzYSN frameWriter;

    /**
     * Creates an instance of the field writer.
     *
     * @param context         An ODT export context.
     * @param styleWriter     A style naming sequence.
     * @param paragraphWriter A paragraph writer.
     * @param runWriter       A run content writer.
     * @param markupWriter    A revision mark up writer.
     * @param frameWriter     A shape and a text box writer.
     */
    zzWW9(zzYVl context, zzWYH styleWriter, zzWJD paragraphWriter,
          zzYbt runWriter, zzqH markupWriter, zzYSN frameWriter) {
        this.context = context;
        this.styleWriter = styleWriter;
        this.paragraphWriter = paragraphWriter;
        this.runWriter = runWriter;
        this.markupWriter = markupWriter;
        this.frameWriter = frameWriter;
        // Stays true until the first top-level start replaces it, so a separator seen before any
        // start is not rejected on this ground.
        hasMatchingEnd = true;
    }

    /**
     * Outputs the field and its content or the field code.
     *
     * @param node A field char node.
     * @return The visitor action.
     * @throws Exception
     */
    final int visitFieldStart(FieldChar node) throws Exception {
        // Switches on the context flag set through zzY0Q before any early return; visitFieldEnd
        // turns it off unless shouldResetTextMode objects.
        context.zzY0Q(true);
        field = node.getField();
        if (node.getFieldType() == 4) {
            nestedField = true;
        }

        if (context.zzW9H() > 0) {
            if (needsOpenTag(node)) {
                context.zzYXt(context.zzW9H() + 1);
            }
            return 1;
        }

        // Only a start with a matching end later in the same paragraph keeps hasMatchingEnd true;
        // skipField and isSeparatorWritten depend on it.
        hasMatchingEnd = hasEndAhead(node);
        // A skipped start is only recorded through zzX54 and does not raise the counter;
        // isEndHandled skips the matching end the same way, so the counter stays balanced.
        if (skipField(node)) {
            context.zzX54(node, null);
            return 0;
        }

        // The flags set for types 59 and 6 are cleared again in visitFieldEnd.
        if (node.getFieldType() == 59) {
            context.zz1X(true);
        }

        if (node.getFieldType() == 6) {
            context.zzWLP(true);
        }

        Paragraph p = node.getParentParagraph();
        // Writing happens only when the paragraph's zzZJ holds or the context's zzXQU is false;
        // visitFieldEnd and visitFieldSeparator test the same condition.
        if (p.zzZJ() || !context.zzXQU()) {
            if (zzZCa.zzXfx(node)) {
                context.zz6V(true);
            }

            // Must run before either branch, because every writer reads fieldCode, textBefore or
            // textAfter.
            parseFieldCode(node);
            // With zzXcr set, only the field content is written; otherwise, unless zzXTu is 5, the
            // type writer is wrapped between the markup writer's zzZl1 and zzqk calls.
            if (context.zzXcr()) {
                writeFieldContent(node);
            }
            else if (context.zzXTu() != 5) {
                markupWriter.zzZl1(node);
                writeFieldByType(node);
                markupWriter.zzqk(node);
            }
        }

        context.zzX54(node, null);
        // Type 88 and nodes for which zzZCa.zzXfx holds never raise the counter; visitFieldEnd
        // lowers it under the same condition at its own end.
        if (needsOpenTag(node)) {
            context.zzYXt(context.zzW9H() + 1);
        }

        return 0;
    }

    /**
     * Outputs a content of a field based on its type.
     *
     * @param node A field char node.
     * @throws Exception
     */
    private void writeFieldByType(FieldChar node) throws Exception {
        // Only the default branch below clears this flag, so every routed type leaves it true.
        nestedField = true;
        // The special writers are tried first, so a type they handle never reaches this switch.
        if (writeSpecialField(node)) {
            return;
        }

        switch (node.getFieldType()) {
            case 3:
            case 37:
                writeReference(node);
                break;

            case 4:
                writeIndexMark();
                break;

            case 6:
                writeVariableSet();
                break;

            case 8:
            case 13:
                writeTocIndex(node);
                break;

            case 12:
                writeSequence();
                break;

            case 29:
                writeFileName();
                break;

            case 30:
                writeFileInfo();
                break;

            case 33:
                writePageNumber();
                break;

            case 64:
                writeUserFieldGet();
                break;

            case 84:
                writeAdvance();
                break;

            case 85:
                writeDocPropertyField();
                break;

            case 88:
                writeHyperlink();
                break;

            // Unlisted types are logged, and a run is opened through zzZMF only for types that
            // isSupportedType also rejects.
            default:
                reportUnsupported(node);
                nestedField = false;
                if (!isSupportedType(node.getFieldType())) {
                    runWriter.zzZMF();
                }
                break;
        }
    }

    /**
     * The five type sets are disjoint, so at most one writer runs; each returns false for types it
     * does not list, and the || chain stops at the first true.
     */
    private boolean writeSpecialField(FieldChar node) {
        return tryWriteDocProperty(node) || tryWriteDate(node) || tryWriteDatabase(node) ||
                tryWriteFormField(node) || tryWriteStatistic(node);
    }

    private boolean tryWriteFormField(FieldChar node) {
        switch (node.getFieldType()) {
            case 70:
                // zzXtj on the FieldStart may give null, which writeTextInput turns into no
                // output.
                writeTextInput(((FieldStart) node).zzXtj());
                break;

            case 71:
                writeCheckBox(node);
                break;

            case 83:
                writeDropDown(((FieldStart) node).zzXtj());
                break;

            default:
                return false;
        }
        return true;
    }

    private boolean tryWriteStatistic(FieldChar node) {
        switch (node.getFieldType()) {
            case 26:
                writeSimpleStat("text:page-count");
                break;

            case 27:
                writeSimpleStat("text:word-count");
                break;

            default:
                return false;
        }
        return true;
    }

    private boolean tryWriteDatabase(FieldChar node) {
        switch (node.getFieldType()) {
            case 41:
                writeDatabaseNext();
                break;

            case 44:
                writeDatabaseRowNumber();
                break;

            case 59:
                writeMailMerge();
                break;

            default:
                return false;
        }
        return true;
    }

    private boolean tryWriteDate(FieldChar node) {
        switch (node.getFieldType()) {
            case 21:
                writeDateField("text:creation-date");
                break;

            case 22:
                writeDateField("text:modification-date");
                break;

            case 23:
                writeDateField("text:print-date");
                break;

            case 31:
                writeDateField("text:date");
                break;

            case 32:
                writeDateField("text:time");
                break;

            default:
                return false;
        }
        return true;
    }

    /**
     * A true second argument writes the element without text:fixed, while false adds
     * text:fixed="false".
     */
    private boolean tryWriteDocProperty(FieldChar node) {
        switch (node.getFieldType()) {
            case 15:
                writeSimpleField("text:title", true);
                break;

            case 16:
                writeSimpleField("text:subject", false);
                break;

            case 17:
                writeSimpleField("text:initial-creator", true);
                break;

            case 18:
                writeSimpleField("text:keywords", false);
                break;

            case 19:
                writeSimpleField("text:description", false);
                break;

            case 20:
                writeSimpleField("text:creator", true);
                break;

            case 24:
                writeSimpleField("text:editing-cycles", false);
                break;

            case 25:
                writeSimpleField("text:editing-duration", false);
                break;

            case 60:
                writeSimpleField("text:author-name", false);
                break;

            case 61:
                writeSimpleField("text:author-initials", false);
                break;

            default:
                return false;
        }
        return true;
    }

    /**
     * Content path used when context.zzXcr is set: no field elements are written, only
     * paragraph-writer calls picked by the field type.
     */
    private void writeFieldContent(FieldChar node) {
        if (zzZCa.zzXfx(node)) {
            paragraphWriter.zzYFZ(node.getParentParagraph(), false, false);
        }

        nestedField = false;
        if (node.getFieldType() == 59) {
            writeMergeBounds(node);
        }

        // Date types also pass the picture from zzZCa.zzPa(fieldCode) to the paragraph writer.
        if (isDateType(node.getFieldType())) {
            nestedField = true;
            paragraphWriter.zzYVH(zzZCa.zzPa(fieldCode));
        }

        if (node.getFieldType() == 71) {
            writeGraphicFrame();
        }

        // Types that isSupportedType rejects go through zzZFw; for type 59 this can be its third
        // call, after writeMergeBounds.
        if (!isSupportedType(node.getFieldType())) {
            nestedField = true;
            paragraphWriter.zzZFw(node);
        }
    }

    /**
     * Sends the frame writer a zzXew whose zzWHv is "top" and whose zzZIN is raised by one, then
     * names a graphic style and ends with style:style closed.
     */
    private void writeGraphicFrame() {
        nestedField = true;
        zzXew data = new zzXew();

        data.zzWHv = "top";
        data.zzZIN++;
        frameWriter.zzX54(data);
        paragraphWriter.zzZOn(styleWriter.zzYBv(), "graphic");
        frameWriter.zzYpM(false);

        context.zzY8F().zzAl("style:style");
    }

    /**
     * Calls zzZFw once for each non-empty merge text, so a field with both \b and \f values makes
     * two calls.
     */
    private void writeMergeBounds(FieldChar node) {
        nestedField = true;
        if (zzZ08.zzYWI(textBefore)) {
            paragraphWriter.zzZFw(node);
        }

        if (zzZ08.zzYWI(textAfter)) {
            paragraphWriter.zzZFw(node);
        }
    }

    private void writeDocPropertyField() {
        // The argument that follows the DOCPROPERTY keyword; its lower-cased form selects the
        // case, while the user-defined branch keeps the original case.
        String fieldName = zzZCa.zzZgP(fieldCode, "DOCPROPERTY");

        switch (docPropertyLookup.zzWz7(fieldName.toLowerCase())) {
            case 0: // paragraphs
                writeSimpleStat("text:paragraph-count");
                break;

            case 1: // characterswithspaces
                writeSimpleStat("text:character-count");
                break;

            default:
                writeUserDefined(fieldName);
                break;
        }
    }

    /**
     * Opens a run, writes a self-closed text:file-name element whose text:display comes from
     * zzZCa.zzy2(fieldCode), and closes the run.
     */
    private void writeFileName() {
        runWriter.zzZMF();

        context.zzY8F().zzWCO("text:file-name");
        context.zzY8F().zzVTb("text:display", zzZCa.zzy2(fieldCode));
        context.zzY8F().zzWoX("/>");

        runWriter.zzWs4();
    }

    /**
     * Types in the first list get a message ending with the format; those in the second get the
     * other suffix. Types in neither list are not logged.
     */
    private void reportUnsupported(FieldChar node) {
        final String templ2 = "Export of FieldType.{0} is not supported {1}";

        String fieldName = zz9w.zzcE(node.getFieldType());

        switch (node.getFieldType()) {
            case 0:
            case 1:
            case 2:
            case 7:
            case 10:
            case 11:
            case 14:
            case 28:
            case 34:
            case 35:
            case 38:
            case 42:
            case 43:
            case 45:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 56:
            case 57:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 72:
            case 74:
            case 75:
            case 77:
            case 79:
            case 80:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 6301:
            case 6302:
                context.zzZyR(1, zz0D.zzY5k(templ2, fieldName,
                        "by ODT format."));
                break;

            case 5:
            case 9:
            case 36:
            case 39:
            case 40:
            case 46:
            case 47:
            case 55:
            case 58:
            case 73:
            case 78:
            case 81:
            case 87:
            case 89:
            case 95:
            case 1980:
            case 100500:
                context.zzZyR(1, zz0D.zzY5k(templ2, fieldName,
                        "to this format by Aspose.Words."));
                break;
        }
    }

    private void writeIndexMark() {
        zzfS xml = context.zzY8F();
        // Strips every XE and every double quote from the code before splitting it on colons.
        String fieldCode = this.fieldCode.replace("XE", "").replace("\"", "");
        fieldCode = zz0D.zzXAt(fieldCode, ' ');
        String[] tokens = zz0D.zzXWz(fieldCode, ':');

        int tokenCount = tokens.length;
        // The attributes depend on the token count: one token gives only the string-value; two
        // give key1 and the string-value; with tokens a, b, c, d, key1 is a, key2 is b and
        // string-value is c:d.
        xml.zzZjM("text:alphabetical-index-mark");

        if (tokenCount > 0) {
            xml.writeAttribute(tokenCount == 1 ? "text:string-value" : "text:key1", tokens[0]);
            if (tokenCount > 1) {
                xml.writeAttribute(tokenCount == 2 ? "text:string-value" : "text:key2", tokens[1]);
                if (tokenCount > 2) {
                    String key = tokens[2];
                    // Tokens from the third on are joined back with colons, so colons in the last
                    // part survive.
                    for (int i = 3; i < tokenCount; i++) {
                        key = zz0D.zzY5k("{0}:{1}", key, tokens[i]);
                    }

                    xml.writeAttribute("text:string-value", key);
                }
            }
        }

        xml.zzAl("text:alphabetical-index-mark");
    }

    /**
     * Type 8 opens an alphabetical index and type 13 a table of contents. The current paragraph
     * element is closed first (unless zzXS4 holds), and both the index and its index-body are left
     * open until writeIndexEnd runs at the field end.
     */
    private void writeTocIndex(FieldChar node) throws Exception {
        zzfS xml = context.zzY8F();
        Paragraph tagSource = node.getParentParagraph();
        String paraTag = context.zzYJZ(tagSource);

        styleWriter.zzVSz();

        String tag = "text:table-of-content";
        if (node.getFieldType() == 8) {
            tag = "text:alphabetical-index";
        }

        if (!node.zzXS4()) {
            xml.zzAl(paraTag);
        }

        xml.zzZjM(tag);
        writeIndexTemplates(node, tag);
        xml.zzZjM("text:index-body");
        context.zzYFZ(tagSource, paraTag);
    }

    private void writeIndexTemplates(FieldChar node, String tag) {
        zzfS xml = context.zzY8F();
        String sourceTag = zz0D.zzY5k("{0}-source", tag);
        String templateTag = zz0D.zzY5k("{0}-entry-template", tag);
        // The \o switch; for a value of 1-3, splitting on '-' gives tokens 1 and 3, so the outline
        // level is 3 and three templates are written.
        String levelSwitch = zzZCa.zzZgP(fieldCode, "o");
        levelSwitch = zz0D.zzXAt(levelSwitch, '"');

        String[] levelTokens = zz0D.zzXWz(levelSwitch, '-');
        // Without a second token, nine levels are written and the attribute is written as 9.
        int targetLevel = 9;
        // Level i uses style identifier firstStyle + i, so type 13 starts at 19 and type 8 at 10.
        int firstStyle = node.getFieldType() == 13 ? 19 : 10;

        xml.zzZjM(sourceTag);
        if (levelTokens.length > 1) {
            xml.writeAttribute("text:outline-level", levelTokens[1]);
            targetLevel = zzY8S.zzXv4(levelTokens[1]);
        }
        else {
            xml.zzW95("text:outline-level", 9);
        }

        xml.writeEmptyElement("text:index-title-template");
        for (int i = 0; i < targetLevel; i++) {
            writeIndexLevel(templateTag, i, firstStyle);
        }

        xml.zzAl(sourceTag);
    }

    /**
     * One entry template per outline level (1-based in the attribute): chapter, text, a right tab
     * stop with a dot leader, then the page number.
     */
    private void writeIndexLevel(String templateTag, int level, int firstStyle) {
        zzfS xml = context.zzY8F();
        xml.zzZjM(templateTag);
        xml.zzW95("text:outline-level", level + 1);

        String styleName = zzX06.zzXKF(context.getDocument().getStyles().
                getByStyleIdentifier(firstStyle + level));
        xml.writeAttribute("text:style-name", styleName);

        xml.writeEmptyElement("text:index-entry-chapter");
        xml.writeEmptyElement("text:index-entry-text");

        xml.zzZjM("text:index-entry-tab-stop");
        xml.writeAttribute("style:type", "right");
        xml.writeAttribute("style:leader-char", ".");
        xml.zzAl("text:index-entry-tab-stop");

        xml.writeEmptyElement("text:index-entry-page-number");
        xml.zzAl(templateTag);
    }

    /**
     * Mirrors writeTocIndex: closes the paragraph unless zzXS4 holds, closes index-body, ends the
     * enclosing index element through zzXlJ, then hands the paragraph back to context.zzYFZ.
     */
    private void writeIndexEnd(FieldChar node) throws Exception {
        zzfS xml = context.zzY8F();
        Paragraph tagSource = node.getParentParagraph();
        String paraTag = context.zzYJZ(tagSource);

        if (!node.zzXS4()) {
            xml.zzAl(paraTag);
        }

        xml.zzAl("text:index-body");
        xml.zzXlJ();
        context.zzYFZ(tagSource, paraTag);
    }

    /**
     * Leaves text:sequence and its run open; writeEndDirectives closes the element, and
     * needsEndElement closes the run because isTypeWritten is false for type 12.
     */
    private void writeSequence() {
        zzfS xml = context.zzY8F();
        String seqName = zzZCa.zzZgP(fieldCode, "SEQ");

        runWriter.zzZMF();
        xml.zzWCO("text:sequence");
        // Without a SEQ name the element gets only its number format. With name Figure, the
        // formula is ooow:Figure+1.
        if (seqName != null) {
            xml.zzVTb("text:name", seqName);
            xml.zzVTb("text:formula", zz0D.zzY5k("ooow:{0}+1", seqName));
        }

        xml.zzXBj("style:num-format", zzZCa.zzQ1(fieldCode));
    }

    /**
     * Self-contained: opens a run, writes the whole element for the current page, and closes the
     * run.
     */
    private void writePageNumber() {
        zzfS xml = context.zzY8F();

        runWriter.zzZMF();
        xml.zzWCO("text:page-number");
        xml.zzVTb("style:num-format", zzZCa.zzQ1(fieldCode));
        xml.zzXBj("text:select-page", "current");
        xml.zzZoF("text:page-number");
        runWriter.zzWs4();
    }

    /**
     * Shared by the statistic and DOCPROPERTY count fields; the number format comes from
     * zzZCa.zzQ1(fieldCode).
     */
    private void writeSimpleStat(String tag) {
        zzfS xml = context.zzY8F();

        runWriter.zzZMF();
        xml.zzWCO(tag);
        xml.zzXBj("style:num-format", zzZCa.zzQ1(fieldCode));
        xml.zzZoF(tag);
        runWriter.zzWs4();
    }

    private void writeUserDefined(String fieldName) {
        zzfS xml = context.zzY8F();

        runWriter.zzZMF();
        xml.zzWCO("text:user-defined");
        xml.zzXBj("text:name", fieldName);
        xml.zzZoF("text:user-defined");
        runWriter.zzWs4();
    }

    /**
     * Casts the stored field to FieldDocVariable and writes its variable name; unlike most writers
     * it opens no run.
     */
    private void writeUserFieldGet() {
        FieldDocVariable field = (FieldDocVariable) this.field;
        String name = field.getVariableName();

        zzfS xml = context.zzY8F();
        xml.zzZjM("text:user-field-get");
        xml.writeAttribute("text:name", name);
        xml.zzXlJ();
    }

    private void writeHyperlink() {
        zzfS xml = context.zzY8F();
        // A null href writes nothing. writeEndDirectives and needsEndElement derive href the same
        // way, so they also skip closing what was never opened.
        String href = zzZCa.zzXKF(fieldCode, context.getDocument().getBaseUri(), false);

        if (href == null) {
            return;
        }

        // The run is opened only when zzjN is false. Then isTypeWritten(88) is false, so
        // needsEndElement closes the run at the end; when zzjN is true, neither happens.
        if (!context.zzjN()) {
            runWriter.zzZMF();
        }

        xml.zzWCO("text:a");
        xml.zzVTb("xlink:type", "simple");

        // The \t switch, with quotes and spaces stripped, becomes the target frame name only when
        // non-empty.
        String target = zzZCa.zzZgP(fieldCode, "\\t");
        target = zz0D.zzXAt(target, '"');
        target = zz0D.zzXAt(target, ' ');

        if (zzZ08.zzYWI(target)) {
            xml.zzVTb("office:target-frame-name", target);
        }

        // text:a stays open; writeEndDirectives closes it at the field end.
        xml.zzXBj("xlink:href", href);
    }

    private void writeAdvance() {
        // The warning is logged for every such field; the text is written only when
        // hasAdvanceOffset holds.
        context.zzZyR(1, "Export of FieldType.FieldAdvance is not supported " +
                "by ODT format.");

        if (!hasAdvanceOffset()) {
            return;
        }

        runWriter.zzZMF();
        context.zzY8F().zzXEv(advanceText());
        runWriter.zzWs4();
    }

    /**
     * True only for non-empty text with no backslash, so any switch in the rest of the code
     * suppresses output; isSupportedType(84) uses the inverse.
     */
    private boolean hasAdvanceOffset() {
        String text = advanceText();
        if (zzZ08.zzYWI(text) && text.indexOf('\\') == -1) {
            return true;
        }
        return false;
    }

    private String advanceText() {
        // Finds the keyword in a lower-cased copy so any case matches, then skips its seven
        // characters; the remainder is trimmed of spaces.
        String text = fieldCode.substring(zz0D.zzYFZ(fieldCode.toLowerCase(), "advance",
                zz7w.ORDINAL) + 7);
        text = zz0D.zzXAt(text, ' ');
        return text;
    }

    /**
     * A REF that directly follows the end of a type 6 field and names the variable that field set
     * is dropped. skipBookmarkRef then makes isSkippedReference true, so the separator and the end
     * skip it as well.
     */
    private void writeReference(FieldChar node) {
        String target = referenceTarget();

        Node previous = node.getPreviousSibling();
        FieldEnd fieldEnd = zzW6k.zzX54(previous, FieldEnd.class);
        if (fieldEnd != null && fieldEnd.getFieldType() == 6 &&
                zz0D.zzWnM(target, referenceName)) {
            skipBookmarkRef = true;
            return;
        }
        skipBookmarkRef = false;

        zzfS xml = context.zzY8F();
        xml.zzWCO("text:bookmark-ref");
        // Type 37 gives page, a code containing " \p" gives direction, and any other code gives
        // text; the element stays open for writeBookmarkRefEnd.
        if (node.getFieldType() == 37) {
            xml.zzVTb("text:reference-format", "page");
        }
        else if (zz0D.zzYFZ(fieldCode, " \\p", zz7w.ORDINAL) != -1) {
            xml.zzVTb("text:reference-format", "direction");
        }
        else {
            xml.zzVTb("text:reference-format", "text");
        }

        xml.zzXBj("text:ref-name", target);
    }

    private void writeFieldText(FieldChar node, int fieldType) {
        String text = "";
        Node child = node.getNextSibling();

        // visitFieldSeparator passes the separator's own type, so the second test always holds and
        // collection stops at the first FieldEnd after the separator; the text is written as one
        // piece.
        while (child != null && !(child instanceof FieldEnd && fieldType == node.getFieldType())) {
            text = zz0D.zzY5k("{0}{1}", text, child.getText());
            child = child.zzW40();
        }
        context.zzY8F().zzXEv(text);
    }

    private void parseFieldCode(FieldChar start) {
        // Cleared first so values from the previous field never leak into this one.
        textBefore = "";
        textAfter = "";
        fieldCode = "";

        collectFieldCode(start);
        // Only type 59 reads the \b and \f switches, with quotes removed.
        if (start.getFieldType() == 59) {
            textBefore = zzZCa.zzZgP(fieldCode, "\\b");
            textBefore = zz0D.zzXAt(textBefore, '"');

            textAfter = zzZCa.zzZgP(fieldCode, "\\f");
            textAfter = zz0D.zzXAt(textAfter, '"');
        }
    }

    /**
     * Walks the siblings after the start, counting nested starts and ends, so text inside a nested
     * field is left out of this field's code.
     */
    private void collectFieldCode(FieldChar start) {
        Node child = start.getNextSibling();
        int level = 0;

        while (hasMoreNodes(child, level)) {
            switch (child.getNodeType()) {
                case 22: // field start
                    level++;
                    break;

                case 24: // field end
                    level--;
                    break;

                default:
                    if (isLeadingText(level, child)) {
                        fieldCode = zz0D.zzZ87(fieldCode, child.getText());
                    }
                    break;
            }
            child = child.getNextSibling();
        }
    }

    /**
     * Stops at the end of the siblings, or at a node of type 23 or 24 at nesting level 0.
     */
    private static boolean hasMoreNodes(Node child, int level) {
        if (child != null && !((child.getNodeType() == 23 || child.getNodeType() ==
                24) && level == 0)) {
            return true;
        }
        return false;
    }

    /**
     * Keeps level-0 nodes other than type 23 whose text is not blank after spaces are stripped.
     */
    private static boolean isLeadingText(int level, Node child) {
        if (level == 0 && child.getNodeType() != 23 &&
                zzZ08.zzYWI(zz0D.zzXAt(child.getText(), ' '))) {
            return true;
        }
        return false;
    }

    private void writeFileInfo() {
        // " \p" selects full; otherwise name-and-extension.
        String format = zz0D.zzYFZ(fieldCode, "\\p", zz7w.ORDINAL) == -1
                ? "name-and-extension" : "full";

        // The display attribute is passed inside the tag string and fix is true, so the element
        // comes out as template-name with that attribute and no text:fixed.
        writeSimpleField(zz0D.zzY5k(
                "text:template-name text:display=\"{0}\"", format), true);
    }

    /**
     * The \b prefix is written first as its own Run, with the zzY0Q flag off during that write and
     * back on afterwards. The display element then shows the column name between « and », and the
     * \f suffix is written later by writeEndDirectives.
     */
    private void writeMailMerge() {
        String mfName = zzZCa.zzZgP(fieldCode, "MERGEFIELD");
        mfName = zz0D.zzXAt(mfName, '"');
        mfName = zz0D.zzXAt(mfName, ' ');

        zzfS xml = context.zzY8F();
        if (zzZ08.zzYWI(textBefore)) {
            context.zzY0Q(false);
            runWriter.zznC(new Run(context.getDocument(), textBefore));
            context.zzY0Q(true);
        }

        runWriter.zzZMF();
        xml.zzWCO("text:database-display");
        xml.zzVTb("text:column-name", mfName);
        writeDatabaseSource();
        context.zzY8F().zzXEv(zz0D.zzY5k("\u00ab{0}\u00bb", mfName));
        xml.zzZoF("text:database-display");
        runWriter.zzWs4();
    }

    private void writeDatabaseNext() {
        zzfS xml = context.zzY8F();
        xml.zzWCO("text:database-next");
        writeDatabaseSource();
        xml.zzZoF("text:database-next");
    }

    private void writeDatabaseRowNumber() {
        zzfS xml = context.zzY8F();
        xml.zzWCO("text:database-row-number");
        writeDatabaseSource();
        xml.zzZoF("text:database-row-number");
    }

    /**
     * text:database-name is written only when both zzPI and zzXpn are false; table-type is the
     * last attribute.
     */
    private void writeDatabaseSource() {
        zzfS xml = context.zzY8F();

        // The database and table names are written empty.
        if (!context.zzPI() && !context.zzXpn()) {
            xml.zzVTb("text:database-name", "");
        }

        xml.zzVTb("text:table-name", "");
        xml.zzXBj("text:table-type", "table");
    }

    //--- End element writing

    /**
     * Outputs the field end content or the field code.
     *
     * @param node A current field end node.
     * @return The visitor action.
     * @throws Exception
     */
    final int visitFieldEnd(FieldEnd node) throws Exception {

        zzfS xml = context.zzY8F();
        // Off by default; it stays on only for a counter above 1, a nestedField and a false zzZrY.
        if (shouldResetTextMode()) {
            context.zzY0Q(false);
        }

        // Nested ends only lower the counter and return 1, which mirrors the early return in
        // visitFieldStart.
        if (isNestedEnd(node)) {
            context.zzYXt(context.zzW9H() - 1);
            return 1;
        }

        int fieldType = node.getFieldType();
        // Cleared before the skip check below, so the flag set at the start never stays on even
        // when this end is skipped.
        if (fieldType == 6) {
            context.zzWLP(false);
        }

        // A skipped end is only recorded and does not lower the counter, matching the start that
        // skipField passed over.
        if (isEndHandled(node)) {
            context.zzX54(node, null);
            return 0;
        }

        Paragraph p = node.getParentParagraph();
        if (p.zzZJ() || !context.zzXQU()) {
            // Mirrors the start: with zzXcr set or zzXTu equal to 5, only the paragraph check
            // runs; otherwise the closing directives are wrapped in markup calls.
            if (context.zzXcr() || context.zzXTu() == 5) {
                writeEndParagraphCheck(node);
            }
            else {
                markupWriter.zzZl1(node);
                writeEndDirectives(node, xml);
                markupWriter.zzqk(node);
            }
        }

        context.zzX54(node, null);
        if (fieldType == 59) {
            context.zz1X(false);
        }

        // Same rule as needsOpenTag, so each counter raise at a start is undone here.
        if (fieldType != 88 && !zzZCa.zzXfx(node)) {
            context.zzYXt(context.zzW9H() - 1);
        }

        // Clears the flag that visitFieldSeparator sets for type 37.
        if (fieldType == 37) {
            context.zzXLP(false);
        }

        if (zzZCa.zzXfx(node)) {
            context.zz6V(false);
        }

        return 0;
    }

    /**
     * For nodes where zzZCa.zzXfx holds, hands the parent paragraph to the paragraph writer, as
     * writeFieldContent does at the start.
     */
    private void writeEndParagraphCheck(FieldEnd node) {
        if (zzZCa.zzXfx(node)) {
            paragraphWriter.zzYFZ(node.getParentParagraph(), false, false);
        }
    }

    /**
     * Inner elements close before the run they were opened in, and the \f suffix is written as a
     * new run only after that run is closed, so it falls outside the field.
     */
    private void writeEndDirectives(FieldEnd node, zzfS xml) throws Exception {
        if (node.getFieldType() == 88) {
            String href = zzZCa.zzXKF(fieldCode, context.getDocument().getBaseUri(), false);
            if (href != null) {
                xml.zzZoF("text:a");
            }
        }

        if (node.getFieldType() == 37 || node.getFieldType() == 3) {
            writeBookmarkRefEnd();
        }

        if (node.getFieldType() == 12) {
            xml.zzZoF("text:sequence");
        }

        if (node.getFieldType() == 6) {
            context.zzWLP(false);
        }

        if (node.getFieldType() == 13 || node.getFieldType() == 8) {
            writeIndexEnd(node);
        }

        if (needsEndElement(node)) {
            runWriter.zzWs4();
        }

        if (zzZ08.zzYWI(textAfter)) {
            runWriter.zznC(new Run(context.getDocument(), textAfter));
        }
    }

    /**
     * Closes the run for types the start left open. Type 12 gives true, while type 33 gives false
     * because writePageNumber already closed its run; type 88 also needs a non-null href.
     */
    private boolean needsEndElement(FieldEnd node) {
        String href = zzZCa.zzXKF(fieldCode, context.getDocument().getBaseUri(), false);
        return !isTypeWritten(node.getFieldType()) && (href != null ||
                node.getFieldType() != 88);
    }

    /**
     * Does nothing for a reference writeReference dropped; otherwise closes the element and resets
     * the flag for the next field.
     */
    private void writeBookmarkRefEnd() {
        if (isSkippedReference()) {
            return;
        }

        context.zzY8F().zzZoF("text:bookmark-ref");
        skipBookmarkRef = false;
    }

    private boolean isSkippedReference() {
        // Rebuilds the REF target from fieldCode, which still holds this field's code at separator
        // and end time.
        String refName = referenceTarget();
        if (zz0D.zzWnM(refName, referenceName) && skipBookmarkRef) {
            return true;
        }
        return false;
    }

    private boolean shouldResetTextMode() {
        // Returns false only for a counter above 1, a true nestedField and a false zzZrY.
        if (context.zzW9H() > 1 && nestedField && !context.zzZrY()) {
            return false;
        }
        return true;
    }

    /**
     * Type 88 never raised the counter, so one of its ends seen while the counter is 1 belongs
     * inside another field; other ends count as nested only while the counter is above 1.
     */
    private boolean isNestedEnd(FieldEnd node) {
        if (!zzZCa.zzXfx(node) && (context.zzW9H() > 1 ||
                (node.getFieldType() == 88 && context.zzW9H() > 0))) {
            return true;
        }
        return false;
    }

    /**
     * Mirror of skipField: the end is skipped when zzXTu is 6, when no start lies behind it in the
     * paragraph and zzXfx is false, or when its parent is a SmartTag.
     */
    private boolean isEndHandled(FieldEnd node) {
        if (context.zzXTu() != 6 &&
                (hasStartBehind(node) || zzZCa.zzXfx(node)) && !(node.getParentNode() instanceof SmartTag)) {
            return false;
        }
        return true;
    }

    final int visitFieldSeparator(FieldSeparator node) {
        // Separators of nested fields while the counter is exactly 2 are ignored unless zzjN is
        // set.
        if (context.zzW9H() > 1 && !context.zzjN() && context.zzW9H() == 2) {
            return 1;
        }

        // Same write condition as the start, inverted; such separators also skip the node
        // recording at zzX54.
        if (context.zzXTu() == 6 || !node.getParentParagraph().zzZJ() &&
                context.zzXQU()) {
            return 0;
        }
        if (node.getFieldType() == 37) {
            context.zzXLP(true);
        }

        // Sets the zzY0Q flag per type; it is false for every type when the field had no end in
        // its paragraph.
        context.zzY0Q(isSeparatorWritten(node.getFieldType()));
        if (needsSeparatorOutput(node)) {
            writeFieldText(node, node.getFieldType());
        }

        context.zzX54(node, null);
        // Closes the markup that the start opened through zzZl1 for fields written on the type
        // path.
        if ((node.getParentParagraph().zzZJ() || !context.zzXQU()) &&
                !context.zzXcr() && context.zzXTu() != 5) {
            markupWriter.zzqk(node);
        }

        return 0;
    }

    private boolean needsSeparatorOutput(FieldSeparator node) {
        // Only references that were not dropped, and type 12, copy their result text, and never in
        // content mode, in zzXTu mode 5 or when zzjN is set.
        if ((isSeparatorType(node.getFieldType()) && !isSkippedReference()) || node.getFieldType() == 12) {
            if (!context.zzXcr() && context.zzXTu() != 5 &&
                    !context.zzjN()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSeparatorType(int fieldType) {
        if (fieldType == 37 || fieldType == 3) {
            return true;
        }
        return false;
    }

    /**
     * Scans the start's paragraph forward for an end of the same type at nesting level 0; an end
     * in another paragraph is never found. For A-start, B-start, B-end, A-end, B-end is tested at
     * level 1 and fails, the level then drops, and A-end matches at level 0.
     */
    private static boolean hasEndAhead(FieldChar fieldStart) {
        Paragraph tagSource = fieldStart.getParentParagraph();
        int position = tagSource.getChildNodes(0, false).indexOf(fieldStart);
        int level = 0;
        int next = position + 1;

        while (next < tagSource.getChildNodes(0, false).getCount()) {
            Node node = tagSource.getChildNodes(0, false).get(next);
            if (node.getNodeType() == 22) {
                level++;
            }

            // The scan gives up at a later start for which zzYsF(fieldStart) holds.
            if (node.getNodeType() == 22 && node.zzYsF(fieldStart)) {
                return false;
            }

            if (isMatchingEnd(fieldStart, node, level)) {
                return true;
            }

            if (node.getNodeType() == 24) {
                level--;
            }

            next++;
        }
        return false;
    }

    private static boolean isMatchingEnd(FieldChar start, Node node, int level) {
        if (node.getNodeType() == 24) {
            FieldEnd fieldEnd = ((FieldEnd) node);
            if (fieldEnd.getFieldType() == start.getFieldType() && level == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Backward mirror of hasEndAhead: ends raise the level, starts lower it after the test, and a
     * start of the same type at level 0 counts as the match.
     */
    private static boolean hasStartBehind(FieldChar fieldEnd) {
        Paragraph tagSource = fieldEnd.getParentParagraph();
        int position = tagSource.getChildNodes(0, false).indexOf(fieldEnd);
        int level = 0;
        int next = position - 1;

        while (next >= 0) {
            Node node = tagSource.getChildNodes(0, false).get(next);
            if (node.getNodeType() == 24) {
                level++;
            }

            if (node.getNodeType() == 24 && node.zzYsF(fieldEnd)) {
                return false;
            }

            if (isMatchingStart(fieldEnd, node, level)) {
                return true;
            }

            if (node.getNodeType() == 22) {
                level--;
            }

            next--;
        }

        return false;
    }

    private static boolean isMatchingStart(FieldChar end, Node node, int level) {
        if (node.getNodeType() == 22) {
            FieldStart fieldStart = (FieldStart) node;
            if (fieldStart.getFieldType() == end.getFieldType() && level == 0) {
                return true;
            }
        }
        return false;
    }

    //--- Inline field writing.

    private void writeVariableSet() {
        // Writes a complete string variable whose name comes from zzZCa.zzY5 and whose value from
        // zzZCa.zzvQ, then records the name in referenceName for writeReference.
        zzfS xml = context.zzY8F();
        String name = zzZCa.zzY5(fieldCode);

        runWriter.zzZMF();

        xml.zzWCO("text:variable-set");
        xml.zzVTb("text:name", name);
        xml.zzXBj("office:value-type", "string");
        xml.zzXEv(zzZCa.zzvQ(fieldCode, name));
        xml.zzZoF("text:variable-set");

        runWriter.zzWs4();
        referenceName = name;
    }

    /**
     * Pieces produced by splitRuns for which zzW0V holds go to writeSpaces with their length and
     * position; other pieces are written as text.
     */
    private void writeTextInput(FormField form) {
        if (form == null) {
            return;
        }

        zzfS xml = context.zzY8F();
        runWriter.zzZMF();

        xml.zzWCO("text:text-input");
        xml.zzXBj("text:description", form.zz2x().getName());

        String value = form.getResult();
        ArrayList<String> lexemes = splitRuns(value);

        for (int i = 0; i < lexemes.size(); i++) {
            String text = lexemes.get(i);
            if (zzZ08.zzW0V(text)) {
                writeSpaces(text.length(), i == 0, i == lexemes.size() - 1);
            }
            else {
                xml.zzXEv(text);
            }
        }

        xml.zzZoF("text:text-input");
        runWriter.zzWs4();
    }

    /**
     * Cuts the text wherever zzZmG differs between neighbouring characters. If zzZmG gives x, x,
     * y, x for four characters, the result has pieces of lengths 2, 1 and 1; empty text gives an
     * empty list.
     */
    private static ArrayList<String> splitRuns(String runProps) {
        ArrayList<String> lexemes = new ArrayList<>();

        if (runProps.length() == 0) {
            return lexemes;
        }

        StringBuilder current = new StringBuilder();
        current.append(runProps.charAt(0));

        for (int i = 1; i < runProps.length(); i++) {
            char c = runProps.charAt(i);
            char last = runProps.charAt(i - 1);
            if (zzWdy.zzZmG(c) != zzWdy.zzZmG(last)) {
                zzWdy.zzX54(lexemes, current.toString());
                current.setLength(0);
            }
            current.append(c);
        }

        if (current.length() > 0) {
            zzWdy.zzX54(lexemes, current.toString());
        }

        return lexemes;
    }

    /**
     * A single space at the start or end becomes an empty text:s, while one in the middle stays
     * literal. Longer runs at the start become one text:s with the count. Any other run, for
     * example 3 in the middle, becomes one literal space plus text:s with c=2.
     */
    private void writeSpaces(int count, boolean toStart, boolean toEnd) {
        if (count <= 0) {
            return;
        }

        zzfS xml = context.zzY8F();
        if (count == 1) {
            if (toStart || toEnd) {
                xml.writeEmptyElement("text:s");
            }
            else {
                xml.zzXEv(" ");
            }
        }
        else if (toStart) {
            xml.zzZmG("text:s", "text:c", count);
        }
        else {
            xml.zzXEv(" ");
            xml.zzZmG("text:s", "text:c", count - 1);
        }
    }

    private void writeSimpleField(String tag, boolean fix) {
        // Raw attribute text; writeFileInfo also pushes an attribute through the tag string, and
        // the element is always self-closed.
        String fixed = !fix ? " text:fixed=\"false\"" : "";

        runWriter.zzZMF();
        context.zzY8F().zzWCO(tag);
        context.zzY8F().zzXEv(fixed);
        context.zzY8F().zzWoX("/>");
        runWriter.zzWs4();
    }

    private void writeDropDown(FormField form) {
        // A null form or the strict 1.1 schema writes nothing; isSupportedType(83) returns the
        // same schema flag.
        if (form == null || context.zzXbk().isStrictSchema11()) {
            return;
        }

        zzfS xml = context.zzY8F();
        runWriter.zzZMF();
        xml.zzWoX("<text:drop-down>");

        for (String item : form.getDropDownItems()) {
            xml.zzWCO("text:label");
            xml.zzXBj("text:value", item);
            xml.zzZoF("text:label");
        }

        xml.zzXEv(form.zzXu0());
        xml.zzZoF("text:drop-down");
        runWriter.zzWs4();
    }

    private void writeCheckBox(FieldChar node) {
        // skipField skips a type 71 start whose findFieldResult is null, so a start that reaches
        // this writer has a form field.
        FormField field = findFieldResult(node);
        zzfS xml = context.zzY8F();

        // The size is 9.0 unless isCheckBoxExactSize holds; zzXzC converts it, and the result
        // serves as both width and height.
        double width = !field.isCheckBoxExactSize() ? 9.0 : field.getCheckBoxSize();
        String length = context.zzXzC(width);

        runWriter.zzZMF();
        xml.zzWCO("draw:control");
        xml.zzVTb("draw:style-name", styleWriter.zzYBv());
        xml.zzVTb("svg:width", length);
        xml.zzVTb("svg:height", length);

        xml.zzVTb("text:anchor-type", "as-char");

        // The control name is the current zzZlH counter, such as control3 when it is 3; the
        // counter is then raised so the next box gets control4.
        xml.zzXBj("draw:control", zz0D.zzY5k("control{0}", Integer.valueOf(context.zzZlH())));
        xml.zzZoF("draw:control");

        runWriter.zzWs4();
        context.zzVQ4(context.zzZlH() + 1);
    }

    private void writeDateField(String tag) {
        zzfS xml = context.zzY8F();

        runWriter.zzZMF();
        xml.zzWCO(tag);

        // A locked field stores a fixed date-value parsed from its result; if parsing fails,
        // zz3f.zzOR is formatted instead.
        if (field.isLocked()) {
            Ref<zz3f> date = new Ref<>(null);
            boolean failed = !zz3f.zzX54(field.getResult(), zzXP5.zzYP8(),
                    24, date);
            zz3f dateValue = date.get();

            if (failed) {
                dateValue = zz3f.zzOR;
            }

            xml.zzVTb("text:date-value", dateValue.zzY5k(dateFormat(), zzXP5.zzYP8()));
            xml.zzVTb("text:fixed", "true");
        }

        // With a date picture the element refers to the data style from styleWriter.zzrr;
        // otherwise the start tag is closed with a bare ">".
        if (zzZ08.zzYWI(zzZCa.zzPa(fieldCode))) {
            xml.zzXBj("style:data-style-name", styleWriter.zzrr());
        }
        else {
            xml.zzWoX(">");
        }

        xml.zzXEv(field.getResult());
        xml.zzZoF(tag);
        runWriter.zzWs4();
    }

    private String dateFormat() {
        String code = zzZCa.zzPa(fieldCode);

        // Compares where zzZ08.zzZ0 finds D and M in the picture: when D comes first, the
        // day-before-month order is used.
        if (zzZ08.zzZ0(code, "D") < zzZ08.zzZ0(code, "M")) {
            return "yyyy-dd-MMTHH:mm:ss";
        }

        return "yyyy-MM-ddTHH:mm:ss";
    }

    //--- Implementation helpers

    private static FormField findFieldResult(FieldChar firstChar) {
        FormField result;
        Node node = firstChar.getNextSibling();

        while (node != null && node.getNodeType() != 25) {
            if (node.getNodeType() == 24) {
                return null;
            }
            node = node.getNextSibling();
        }

        result = (FormField) node;
        return result;
    }

    /**
     * The argument after REF with quotes and spaces stripped, compared against referenceName by
     * writeReference and isSkippedReference.
     */
    private String referenceTarget() {
        String refName = zzZCa.zzZgP(fieldCode, "REF");
        refName = zz0D.zzXAt(refName, '"');
        refName = zz0D.zzXAt(refName, ' ');
        return refName;
    }

    /**
     * Used at the start to raise the nesting counter; visitFieldEnd lowers it under the same
     * condition.
     */
    private static boolean needsOpenTag(FieldChar node) {
        if (node.getFieldType() != 88 && !zzZCa.zzXfx(node)) {
            return true;
        }
        return false;
    }

    /**
     * The same five types that tryWriteDate handles.
     */
    private static boolean isDateType(int fieldType) {
        if (fieldType == 22 || fieldType == 21 ||
                fieldType == 23 || fieldType == 31 ||
                fieldType == 32) {
            return true;
        }
        return false;
    }

    /**
     * A start is written only when zzXTu is not 6, a matching end exists or zzXfx holds, the
     * parent is not a SmartTag, and a type 71 field has a form field result.
     */
    private boolean skipField(FieldChar start) {
        if (context.zzXTu() != 6 && (hasMatchingEnd || zzZCa.zzXfx(start)) &&
                !(start.getParentNode() instanceof SmartTag) &&
                (start.getFieldType() != 71 || findFieldResult(start) != null)) {
            return false;
        }
        return true;
    }

    /**
     * Types that get a result-copying fallback; type 83 depends on the strict schema, type 84 on
     * the absence of an advance offset, and type 88 on zzjN.
     */
    private boolean isSupportedType(int fieldType) {
        switch (fieldType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 13:
            case 14:
            case 28:
            case 34:
            case 35:
            case 37:
            case 38:
            case 39:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 47:
            case 48:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 56:
            case 57:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 68:
            case 69:
            case 72:
            case 73:
            case 74:
            case 75:
            case 77:
            case 79:
            case 80:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 6301:
            case 6302:
                return true;

            case 83:
                return context.zzXbk().isStrictSchema11();

            case 84:
                if (!hasAdvanceOffset()) {
                    return true;
                }
                return false;

            case 88:
                return context.zzjN();

            default:
                return false;
        }
    }

    /**
     * Besides the supported types, the second list holds types whose start writer closes its own
     * run, so needsEndElement must not close it again.
     */
    private boolean isTypeWritten(int fieldType) {
        if (isSupportedType(fieldType)) {
            return true;
        }

        switch (fieldType) {
            case 6:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 59:
            case 60:
            case 61:
            case 70:
            case 71:
            case 83:
            case 84:
            case 85:
                return true;

            default:
                return false;
        }
    }

    /**
     * Types whose separator switches the zzY0Q flag on, but only when the field's end was found at
     * the start; type 37 also needs zzjN to be false.
     */
    private boolean isSeparatorWritten(int fieldType) {
        if (!hasMatchingEnd) {
            return false;
        }

        switch (fieldType) {
            case 3:
            case 6:
            case 7:
            case 12:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 41:
            case 44:
            case 45:
            case 59:
            case 60:
            case 61:
            case 64:
            case 70:
            case 71:
            case 77:
            case 83:
            case 85:
                return true;

            case 37:
                if (!context.zzjN()) {
                    return true;
                }
                return false;

            default:
                return false;
        }
    }
}
