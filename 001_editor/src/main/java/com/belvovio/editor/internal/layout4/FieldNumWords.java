/*
 * Produces the document's word count, read from its built-in properties, as an integer field
 * result. The field's own createResult and the shared factory both go through wordCountValue, so
 * both paths yield the same value.
 */
package com.belvovio.editor.internal.layout4;

public class FieldNumWords extends Field
{
    static FieldResultFactory factory = new WordCountFactory();

    @Override
    final FieldTask createResult()
    {
        // The document is reached through the field's start node.
        return new FieldInstruction2(this, wordCountValue(getStart().getDocument()));
    }

    private static IntegerFieldValue wordCountValue(Document doc)
    {
        return new IntegerFieldValue(doc.getBuiltInDocumentProperties().getWords());
    }

    static final class WordCountFactory implements FieldResultFactory
    {
        private WordCountFactory()
        {
        }

        @Override
        public final ResultValue create(Document doc, FieldArgs args)
        {
            return wordCountValue(doc);
        }
    }
}

/**
 * Field NUMWORDS.
 */
