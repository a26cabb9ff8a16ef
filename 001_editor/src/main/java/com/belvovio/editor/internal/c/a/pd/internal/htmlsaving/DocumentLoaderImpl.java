/*
 * Imports content into a copy of an HtmlDocument. The constructor reparses the source document's
 * outer HTML with its base URI and the given configuration, so loads work on the copy rather than
 * the original. Stream input is read fully into a string, and when no format is given it is
 * guessed from the first non-blank character. A format-specific loader chosen by keyword is then
 * run into the copy by a LoadRunner.
 */
package com.belvovio.editor.internal.c.a.pd.internal.htmlsaving;

import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.loading.ParseOptions;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Property;

public class DocumentLoaderImpl implements DocumentFactory2 {
    private HtmlDocument document;
    private String errorMessage;
    private static final KeywordTable FORMAT_KEYWORDS = new KeywordTable("json", "xml");

    /**
     * Initializes a new instance of the {@link DocumentLoaderImpl} class.
     * @param document The original document.
     * @param configuration The configuration.
     */
    public DocumentLoaderImpl(HtmlDocument document, Configuration configuration)
    {
        this.document = new HtmlDocument(document.getDocumentElement().getOuterHTML(), document.getBaseURI(), configuration);
    }

    @Override
    public final HtmlDocument loadFromStream(Stream stream, String format, ParseOptions options)
    {
        String content;
        // The reader is disposed in finally before any parsing, so the whole content is in memory
        // when the format is detected.
        StreamReader streamReader = new StreamReader(stream);
        try
        {
            content = streamReader.readToEnd();
        }
        finally
        {
            if (streamReader != null) streamReader.dispose();
        }

        // A null or empty format triggers detection; an explicit format is used even if the
        // content disagrees with it.
        if (StringUtil.isNullOrEmpty(format))
            format = detectFormat(content);

        return loadFromString(content, format, options);
    }

    @Override
    public final HtmlDocument loadFromString(String content, String format, ParseOptions options)
    {
        parseInto(content, format, options);
        // Every call returns the one document built by the constructor, not a new instance.
        return document;
    }

    private FormatLoader createLoader(String format)
    {
        // index 0 is "json", which is not supported; index 1 is "xml"
        switch (FORMAT_KEYWORDS.indexOf(StringUtil.toLower(format)))
        {
            case 0: throw new NotSupportedException3();
            case 1: return new HtmlLoader(document);
            default: throw new FormatException2("Unsupported data format");
        }
    }

    private String detectFormat(String content)
    {
        // Leading whitespace is trimmed first, so "  <html>" yields "xml" and " [1]" yields
        // "json"; content starting with anything else gives an empty format, which matches neither
        // keyword.
        content = StringUtil.trim(content);
        return StringUtil.startsWith(content, "<") ? "xml" :
                StringUtil.startsWith(content, "{") || StringUtil.startsWith(content, "[") ? "json" : "";
    }

    private void parseInto(String content, String format, ParseOptions options)
    {
        // getDocument returns the same field, so the loader and the runner both target the copy
        // made in the constructor.
        LoadRunner runner = new LoadRunner(getDocument());
        runner.run(createLoader(format), content, options);
    }

    /**
     * Gets the error message.
     */
    @Property(name = "ErrorMessage")
    public final String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * Sets the error message.
     * @param value The value.
     */
    @Property(name = "ErrorMessage")
    private void setErrorMessage(String value)
    {
        errorMessage = value;
    }

    /**
     * Gets the imported document.
     */
    @Property(name = "Document")
    public final HtmlDocument getDocument()
    {
        return document;
    }
}
