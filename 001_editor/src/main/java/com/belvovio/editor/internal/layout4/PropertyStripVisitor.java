/*
 * Walks a document and removes a fixed set of seven attribute keys from run properties. It does
 * this at each paragraph start, field start, separator and end, form field, math start, run and
 * structured document tag start. It then hands control to the base visitor and returns the base
 * visitor's result unchanged.
 */
package com.belvovio.editor.internal.layout4;

final class PropertyStripVisitor extends DocumentVisitor {
    @Override
    public final int visitParagraphStart(Paragraph paragraph) throws Exception {
        // For a paragraph, the keys are removed from the properties of its paragraph break mark.
        clearLayoutProperties(paragraph.getParagraphBreakRunPr());
        // Properties are cleared before the base call, so anything the base visitor does with this
        // node sees the stripped properties.
        return super.visitParagraphStart(paragraph);
    }

    @Override
    public final int visitFieldEnd(FieldEnd fieldEnd) throws Exception {
        clearLayoutProperties(fieldEnd.getRunPr());
        return super.visitFieldEnd(fieldEnd);
    }

    @Override
    public final int visitFieldSeparator(FieldSeparator fieldSeparator) throws Exception {
        clearLayoutProperties(fieldSeparator.getRunPr());
        return super.visitFieldSeparator(fieldSeparator);
    }

    @Override
    public final int visitFieldStart(FieldStart fieldStart) throws Exception {
        clearLayoutProperties(fieldStart.getRunPr());
        return super.visitFieldStart(fieldStart);
    }

    @Override
    public final int visitFormField(FormField formField) throws Exception {
        clearLayoutProperties(formField.getRunPr());
        return super.visitFormField(formField);
    }

    @Override
    public final int visitOfficeMathStart(OfficeMath officeMath) throws Exception {
        clearLayoutProperties(officeMath.getRunPr());
        return super.visitOfficeMathStart(officeMath);
    }

    @Override
    public final int visitRun(Run run) throws Exception {
        clearLayoutProperties(run.getRunPr());
        return super.visitRun(run);
    }

    @Override
    public final int visitStructuredDocumentTagStart(StructuredDocumentTag structuredDocumentTag) throws Exception {
        // A tag has separate property sets for its contents and its end mark, so both are cleared.
        clearLayoutProperties(structuredDocumentTag.getContentsRunPr());
        clearLayoutProperties(structuredDocumentTag.getEndRunPr());
        return super.visitStructuredDocumentTagStart(structuredDocumentTag);
    }

    // Removes the attribute keys 810..840 from the given run properties.
    private static void clearLayoutProperties(RunProperties runPr) {
       runPr.remove(830);
       runPr.remove(810);
       runPr.remove(825);
       runPr.remove(840);
       runPr.remove(820);
       runPr.remove(835);
       runPr.remove(815);
    }
}
