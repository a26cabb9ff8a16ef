/*
 * Produces the document's built-in revision number as an integer field result. One static helper
 * is shared by the field's createResult and by a static factory that works from a document alone.
 */
package com.belvovio.editor.internal.layout4;

public class FieldRevNum extends Field {
    static FieldResultFactory factory = new RevisionNumberFactory();

    @Override
    final FieldTask createResult() {
        IntegerFieldValue value = createRevisionNumber(this.getStart().getOwnerDocument());
        return new FieldInstruction2(this, value);
    }

    private static IntegerFieldValue createRevisionNumber(Document doc) {
        return new IntegerFieldValue(doc.getBuiltInDocumentProperties().getRevisionNumber());
    }

    static final class RevisionNumberFactory implements FieldResultFactory {
        private RevisionNumberFactory() {
        }

        /**
         * The field arguments are ignored; only the document's properties matter.
         */
        @Override
        public final ResultValue create(Document doc, FieldArgs args) {
            return FieldRevNum.createRevisionNumber(doc);
        }
    }
}
