/*
 * Supplies a field result equal to the document's page count, through a factory that wraps
 * doc.getPageCount() in an integer field value and ignores its arguments.
 */
package com.belvovio.editor.internal.layout4;

public class FieldNumPages extends Field
{
    static FieldResultFactory factory = new PageCountFactory();

    static final class PageCountFactory implements FieldResultFactory
    {
        private PageCountFactory()
        {
        }

        @Override
        public final ResultValue create(Document doc, FieldArgs args) throws Exception
        {
            return new IntegerFieldValue(doc.getPageCount());
        }
    }
}

/**
 * Field NUMPAGES.
 */
