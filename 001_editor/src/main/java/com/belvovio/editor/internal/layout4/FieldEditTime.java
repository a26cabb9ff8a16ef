package com.belvovio.editor.internal.layout4;

public class FieldEditTime extends Field {
    /**
     * Shared factory that computes the value straight from a document, without needing a field
     * instance.
     */
    static FieldResultFactory factory = new EditTimeEvaluator();

    @Override
    final FieldTask createResult() {
        Document document = getStart().getDocument();
        IntegerFieldValue fieldValue = readTotalEditingTime(document);
        return new FieldInstruction2(this, fieldValue);
    }

    /**
     * Used by both createResult and the evaluator, so both return the same stored total editing
     * time, unconverted.
     */
    private static IntegerFieldValue readTotalEditingTime(Document document) {
        int minutes = document.getBuiltInDocumentProperties().getTotalEditingTime();
        return new IntegerFieldValue(minutes);
    }

    static final class EditTimeEvaluator implements FieldResultFactory {
        private EditTimeEvaluator() {
        }

        /**
         * Creates a result value for the field.
         *
         * @param document The document where the field belongs.
         * @param args The arguments of the field.
         */
        @Override
        public final ResultValue create(Document document, FieldArgs args) {
            // The arguments are ignored; the result depends only on the document.
            return FieldEditTime.readTotalEditingTime(document);
        }
    }
}
