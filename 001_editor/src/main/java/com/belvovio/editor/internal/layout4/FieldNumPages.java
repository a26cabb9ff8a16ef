package com.belvovio.editor.internal.layout4;

/**
 * Field NUMPAGES; its factory resolves to the document's current page count as an integer.
 */
public class FieldNumPages extends Field
{
    static CharsResolver factory = new PageCountFactory();

    static final class PageCountFactory implements CharsResolver
    {
        private PageCountFactory()
        {
        }

        @Override
        public final ResultValue resolve(Document doc, IdNameLookup lookup) throws Exception
        {
            return new IntegerFieldValue(doc.getPageCount());
        }
    }
}

/**
 * Field NUMPAGES.
 */
