/*
 * Abstract base for field handling. Subclasses supply index lookups, and the final helpers turn
 * those indexes into results.
 */
package com.belvovio.editor.internal.layout4;

abstract class FieldHandler {
    abstract Paragraph createParagraph(FieldStart fieldStart, FieldParagraphFinder2 finder) throws Exception;

    abstract void handleFieldStart(FieldStart fieldStart, ElementMatcher2 matcher) throws Exception;

    abstract FootnoteReference findFootnote(Footnote footnote) throws Exception;

    protected abstract int indexOfField(Field field) throws Exception;

    final ResultValue parseField(Field field) throws Exception {
        int index = this.indexOfField(field);

        // Only -1 means no match and yields null. Any other index, even another negative one, is
        // wrapped as an IntegerFieldValue.
        if (index != -1) {
            return new IntegerFieldValue(index);
        }

        return null;
    }

    final Section findSection(FieldStart fieldStart) throws Exception {
        int index = this.sectionIndex(fieldStart);

        // Any negative index yields null. Otherwise the index selects that entry of the owning
        // document's sections.
        if (index >= 0) {
            return ((Document) fieldStart.getDocument()).getSections().get(index);
        }

        return null;
    }

    protected abstract int sectionIndex(FieldStart fieldStart) throws Exception;

    abstract boolean matches(Field field, boolean flag) throws Exception;

    abstract DocumentContext3 createState();
}
