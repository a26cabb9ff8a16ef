package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStringDecoder;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.FieldUpdater;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.layout4.internal.TextStream;

/**
 * Entry point for HTML to DOM loading. Delegates parsing to
 * {@link HtmlTokenizer} and {@link DocumentParser}.
 */
final class DocumentLoader4
{
    /** The root element of the parsed document tree. */
    private HtmlElement2 root;

    private int flags;

    /**
     * Constructs a loader result wrapping the given root.
     */
    DocumentLoader4(HtmlElement2 root, int flags)
    {
        this.root = root;
        this.flags = flags;
        DocumentLoader4.detectLanguage(this.root);
    }

    /**
     * Loads HTML from a stream and decodes it using the specified code page.
     */
    static DocumentLoader4 load(DataStream stream, CodePage encoding, NamedItemSet characters, boolean unlimited, boolean cloak) throws Exception
    {
        // Bytes are decoded with the given code page before tokenizing. This method does not close
        // the stream.
        FieldUpdater reader = new ByteStringDecoder(stream, encoding);
        return DocumentLoader4.loadInternal(reader, characters, unlimited, cloak);
    }

    /**
     * Loads HTML from a string using default settings.
     */
    static DocumentLoader4 loadFromString(String html) throws Exception
    {
        // Defaults: an empty NamedItemSet, with unlimited and cloak both false.
        return DocumentLoader4.loadFromString(html, new NamedItemSet(), false, false);
    }

    /**
     * Loads HTML from a string with explicit settings.
     */
    static DocumentLoader4 loadFromString(String html, NamedItemSet characters, boolean unlimited, boolean cloak) throws Exception
    {
        TextStream reader = new TextStream(html);
        // The TextStream is closed even when parsing throws.
        try
        {
            return DocumentLoader4.loadInternal(reader, characters, unlimited, cloak);
        }
        finally
        {
            reader.close();
        }
    }

    /**
     * Loads HTML from a stream through {@link HtmlTreeBuilder}.
     */
    static DocumentLoader4 loadWithoutLimits(DataStream stream)
    {
        DocumentLoader4 transaction = HtmlTreeBuilder.build(stream);
        // The tree is normalized here as in loadInternal, so every loading route returns a
        // normalized tree.
        transaction.root.normalize();
        return transaction;
    }

    /**
     * Gets the root element of the parsed document tree.
     */
    final HtmlElement2 getRoot()
    {
        return this.root;
    }

    /**
     * Gets the flags passed at construction.
     */
    final int getFlags()
    {
        return this.flags;
    }

    private static DocumentLoader4 loadInternal(FieldUpdater reader, NamedItemSet characters, boolean unlimited, boolean cloak) throws Exception
    {
        HtmlTokenizer handle = new HtmlTokenizer(reader.getSource(), characters);
        DocumentLoader4 transaction = DocumentParser.parse(handle, unlimited, cloak);
        transaction.root.normalize();
        return transaction;
    }

    /**
     * Scans for {@code <meta http-equiv="content-language" content="...">} and
     * returns the first non-whitespace token of the last such value found.
     */
    private static String detectLanguage(HtmlElement2 documentRoot)
    {
        String language = "";
        NodeIterator3 enumerator = new NodeIterator3(documentRoot);
        // Every element is checked and a later match overwrites an earlier one, so the last usable
        // meta element wins.
        while (enumerator.moveNext())
        {
            HtmlElement2 element = MapUtil.cast(enumerator.getCurrent(), HtmlElement2.class);
            // Only descending visits are examined. Other visits and nodes that are not
            // HtmlElement2 are skipped.
            if (enumerator.isDescending() && (element != null))
            {
                String lang = metaLanguageOf(element);
                // An empty result is ignored, so a later meta element without a usable value does
                // not clear an earlier match.
                if (!StringFormatter.isEqual(lang, ""))
                {
                    language = lang;
                }
            }
        }

        return language;
    }

    /**
     * Returns the content-language value of a &lt;meta&gt; element, or an empty string if
     * the element does not carry a usable content-language directive.
     */
    private static String metaLanguageOf(HtmlElement2 element)
    {
        // The element name match is case-sensitive, unlike the http-equiv check below.
        if (!"meta".equals(element.getName()))
        {
            return "";
        }

        NameValuePair attrib = element.getAttributes().findAttribute("http-equiv");
        if ((attrib != null) && (StringUtils.equalsIgnoreCase(attrib.getValue(), "content-language")))
        {
            NameValuePair attrib2 = element.getAttributes().findAttribute("content");
            if (attrib2 == null)
            {
                return "";
            }

            String value = attrib2.getValue();
            // A value holding a comma yields an empty string rather than its first entry.
            if (StringUtils.contains(value, ",", false))
            {
                return "";
            }

            // Extract the first whitespace-delimited token from the content string.
            int start = 0;
            // Example: "  en-US x" skips two spaces and returns "en-US". An all-whitespace or
            // empty value returns "".
            while (start < value.length() && CssMapper.isWhitespace(value.charAt(start)))
            {
                start++;
            }

            int size = 0;
            while (start + size < value.length() && !CssMapper.isWhitespace(value.charAt(start + size)))
            {
                size++;
            }

            return value.substring(start, start + size);
        }

        return "";
    }
}
