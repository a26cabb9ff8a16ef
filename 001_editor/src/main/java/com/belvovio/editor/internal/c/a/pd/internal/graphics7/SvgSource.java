/*
 * Holds a source string together with a lazily parsed style sheet, and turns text or a byte stream
 * into a StyleSheet with the CSS scanner and parser. getParsed parses the string stored in
 * sourceUrl on first use and caches the result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics7;

import com.belvovio.editor.internal.c.a.pd.internal.css6.Parser;
import com.belvovio.editor.internal.c.a.pd.internal.css6.Scanner;
import com.belvovio.editor.internal.c.a.pd.internal.css6.StyleSheet;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringBuilderWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Encoding;

class SvgSource
{
    private String sourceUrl;
    private StyleSheet parsed = null;
    public String getSourceUrl()
    {
        return this.sourceUrl;
    }
    public void setSourceUrl(String value)
    {
        this.sourceUrl = value;
    }

    public static StyleSheet fromString(String source)
    {
        MemoryStream2 ms = new MemoryStream2();
        // The text is encoded to bytes with the text encoding and written into an in-memory
        // stream, which parseStream then reads.
        byte[] text = Encoding.getTextEncoding().getBytes(source);
        ms.write(text, 0, text.length);
        return parseStream(ms);
    }
    public static StyleSheet parseStream(Stream input)
    {
        ManagedStringBuilder result = new ManagedStringBuilder();
        StringBuilderWriter sw = new StringBuilderWriter(result);
        Scanner lexer = new Scanner(input);
        Parser parser = new Parser(lexer);
        // Parser errors go to a local string builder that is never returned, so callers see only
        // parser.result.
        parser.errors.errorStream = sw;
        parser.parse();
        return parser.result;
    }
    // Parses the stored source text on first access.
    public StyleSheet getParsed()
    {
        // Only a non-null result is cached, so a null parse is retried on every call; once a
        // result is cached, changing sourceUrl does not reparse until setParsed(null).
        if (this.parsed == null && this.sourceUrl != null)
        {
            this.parsed = fromString(this.sourceUrl);
        }
        return this.parsed;
    }
    /**
     * Replaces the cached sheet; passing null lets the next getParsed parse sourceUrl again.
     */
    public void setParsed(StyleSheet value)
    {
        this.parsed = value;
    }
}
