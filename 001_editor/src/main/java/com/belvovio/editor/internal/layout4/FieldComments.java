package com.belvovio.editor.internal.layout4;

/**
 * This field displays comments in the document or support information about the document, such as the documents
 * Summary Info.
 */
public class FieldComments extends Field {

    /**
     * Factory that evaluates the field as a value; it shares readComments with calculateResult.
     */
    static FieldResultFactory factory = new FieldCommentsFactory();

    /**
     * {@inheritDoc}
     */
    @Override
    final FieldTask createResult() throws Exception {
        String comments = readComments(getStart().fetchDocument(), getSwitches());
        return new FieldInstruction2(this, comments);
    }

    /**
     * When an argument is present, it is written into the document's Comments property before the
     * value is read back. Evaluating the field therefore changes document properties. Without an
     * argument, the existing Comments value is shown.
     */
    private static String readComments(final Document document, final FieldArgs fieldArgs) throws Exception {
        BuiltInDocumentProperties builtInProps = document.getBuiltInDocumentProperties();

        String comments = fieldArgs.getNameAt(0);
        if (comments != null) {
            builtInProps.setComments(comments);
        }
        return builtInProps.getComments();
    }

    /**
     * Gets the text to display.
     */
    public String getText() {
        return getSwitches().getNameAt(0);
    }

    /**
     * Sets the text to display.
     */
    public void setText(String value) throws Exception {
        getSwitches().setArgument(0, value);
    }

    static final class FieldCommentsFactory implements FieldResultFactory {
        @Override
        public final ResultValue create(Document document, FieldArgs args) throws Exception {
            return new TitleValue(readComments(document, args));
        }
    }
}
