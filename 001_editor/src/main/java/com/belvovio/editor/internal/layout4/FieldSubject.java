/*
 * Evaluates to the document's built-in Subject property and, when the field has a first argument,
 * writes that argument into the property first, so updating the field changes document metadata.
 * createResult and the static factory share updateSubject; the factory wraps the same string in a
 * TitleValue.
 */
package com.belvovio.editor.internal.layout4;

public class FieldSubject extends Field {
    static FieldResultFactory resultFactory = new SubjectResultFactory();

    @Override
    final FieldTask createResult() throws Exception {
        return new FieldInstruction2(this, updateSubject(getStart().getOwnerDocument(), getSwitches()));
    }

    private static String updateSubject(Document doc, FieldArgs args) throws Exception {
        BuiltInDocumentProperties builtInProperties = doc.getBuiltInDocumentProperties();
        String arg = args.getNameAt(0);
        // A null argument leaves the property unchanged and the current subject is returned.
        if (arg != null) {
            builtInProperties.setSubject(arg);
        }
        return builtInProperties.getSubject();
    }

    public String getText() {
        return getSwitches().getNameAt(0);
    }

    public void setText(String value) throws Exception {
        getSwitches().setArgument(0, value);
    }

    static final class SubjectResultFactory implements FieldResultFactory {

        private SubjectResultFactory() {
        }

        @Override
        public final ResultValue create(Document doc, FieldArgs args) throws Exception {
            return new TitleValue(FieldSubject.updateSubject(doc, args));
        }
    }
}
