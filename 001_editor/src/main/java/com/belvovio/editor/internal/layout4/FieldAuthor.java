/*
 * Produces the author field result by choosing the field's first argument, else the document's
 * non-empty built-in Author property, else the field options' default author. A non-null result is
 * then written back into the built-in Author property. Both createResult and the static factory go
 * through getAuthor2, so both paths share this choice and write-back.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

public class FieldAuthor extends Field
{

    static FieldResultFactory authorFactory = new AuthorFactory();

    static final class AuthorFactory implements FieldResultFactory
    {
        private AuthorFactory()
        {
        }

        @Override
        public final ResultValue create(Document document, FieldArgs args) throws Exception
        {
            return new TitleValue(getAuthor2(document, args));
        }
    }

    @Override
    final FieldTask createResult() throws Exception
    {
        Document doc = getStart().getOwnerDocument();
        String title = getAuthor2(doc, getSwitches());
        return new FieldInstruction2(this, title);
    }

    private static String getAuthor2(Document document, FieldArgs args) throws Exception
    {
        String author = resolveAuthor(document, args);
        if (author != null)
        {
            // The write-back means a later update with no argument finds this name in the
            // properties.
            setDocumentAuthor(document, author);
        }

        return author;
    }

    private static void setDocumentAuthor(Document document, String author)
    {
        document.getBuiltInDocumentProperties().setAuthor(author);
    }

    private static String resolveAuthor(Document document, FieldArgs args) throws Exception
    {
        // Only null falls through here, while the stored property must also be non-empty to win.
        String author = args.getNameAt(0);
        if (author != null) return author;

        BuiltInDocumentProperties properties = document.getBuiltInDocumentProperties();
        if (StringUtils.isNotNullOrEmpty(properties.getAuthor()))
            return properties.getAuthor();

        return document.getFieldOptions().getDefaultDocumentAuthor();
    }

    /// <summary>
    /// Gets the document's author.
    /// </summary>
    public String getAuthorName()
    {
        return getSwitches().getNameAt(0);
    }

    /// <summary>
    /// Sets the document's author.
    /// </summary>
    public void setAuthorName(String value) throws Exception
    {
        getSwitches().setArgument(0, value);
    }
}
