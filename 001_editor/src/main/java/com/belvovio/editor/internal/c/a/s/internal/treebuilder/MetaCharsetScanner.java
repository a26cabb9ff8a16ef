/*
 * Scans raw HTML text for the first meta tag that names a usable character set and turns its label
 * into an encoding object. findCharset walks the shared reader, skipping comments and looking for
 * a case-insensitive "<meta" followed by whitespace or '/'. For each such tag it pulls attributes
 * through readAttribute, readAttributeNameEnd and readAttributeValue, which all advance the same
 * reader and lowercase ASCII capitals as they go. A charset given inside a content attribute is
 * extracted by parseContentCharset on a separate reader. Tags that yield no accepted label are
 * skipped and the scan resumes after them.
 */
package com.belvovio.editor.internal.c.a.s.internal.treebuilder;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.dom.HtmlDocumentLoader;
import com.belvovio.editor.internal.c.a.s.internal.render.RenderContext2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Finds a meta element that changes the character set.
 */
public class MetaCharsetScanner {
    /**
     * Single cursor shared by findCharset and every attribute helper; where one helper stops is
     * where the next step starts reading.
     */
    private CharReader reader;
    /**
     * Used only by parseContentCharset, which takes a RenderContext2 from its loader to build a
     * second reader over a content value.
     */
    private HtmlDocumentLoader encodingFactory;

    public MetaCharsetScanner(CharReader reader, HtmlDocumentLoader encodingFactory) {
        this.reader = reader;
        this.encodingFactory = encodingFactory;
    }

    /**
     * Finds the first meta element that specifies a usable character set, and returns
     * the character set.
     *
     * @return An object representing the character set specified in the first
     * suitable meta element. Returns null if no such meta element is found.
     */
    public final com.belvovio.editor.internal.presentation.text.TextEncodings findCharset() {
        // Empty input ends the scan at once with null, before the reader is advanced.
        if (reader.getLength() == 0) {
            return null;
        }
        // Never reassigned, so every return of result gives null; a found charset is returned
        // directly from the factory call instead.
        com.belvovio.editor.internal.presentation.text.TextEncodings result = null;
        // Moves the reader onto its first character before the loop; parseContentCharset primes
        // its own reader the same way before reading.
        reader.advance();
        while (!reader.isEnd()) {
            // Each nested switch reads one more character and compares it with the next expected
            // one; a mismatch drops back to the outer loop, which resumes with the character after
            // the one that failed.
            switch (reader.readNext()) {
                case '<':
                    // Input ending right after a partial tag returns null rather than reading past
                    // the end; every level below repeats this check.
                    if (reader.isEnd()) {
                        return result;
                    }

                    switch (reader.readNext()) {
                        case '!':
                            if (reader.isEnd()) {
                                return result;
                            }

                            switch (reader.readNext()) {
                                case '-':
                                    if (reader.isEnd()) {
                                        return result;
                                    }

                                    switch (reader.readNext()) {
                                        case '-':
                                            // Only the full "<!--" opener skips ahead to just past
                                            // "-->", so text inside the comment is not scanned for
                                            // meta tags; "<!" followed by anything else just
                                            // resumes the scan.
                                            reader.skipPast("-->");
                                            continue;
                                        default:
                                            continue;
                                    }
                                default:
                                    continue;
                            }
                        // Letters of "meta" are matched in either case, so "<META" and "<MeTa"
                        // both qualify.
                        case 'm':
                        case 'M':
                            if (reader.isEnd()) {
                                return result;
                            }

                            switch (reader.readNext()) {
                                case 'e':
                                case 'E':
                                    if (reader.isEnd()) {
                                        return result;
                                    }

                                    switch (reader.readNext()) {
                                        case 't':
                                        case 'T':
                                            if (reader.isEnd()) {
                                                return result;
                                            }

                                            switch (reader.readNext()) {
                                                case 'a':
                                                case 'A':
                                                    if (reader.isEnd()) {
                                                        return result;
                                                    }

                                                    // The name must be followed by whitespace or '/', so
                                                    // a tag such as "<metadata" is not taken for a meta
                                                    // tag.
                                                    switch (reader.readNext()) {
                                                        case '\f':
                                                        case '\n':
                                                        case '\r':
                                                        case '\t':
                                                        case ' ':
                                                        case '/': {
                                                            // Found <meta followed by a delimiter.
                                                            Dictionary attributes = new Dictionary();
                                                            // Set to 1 when an http-equiv attribute is present,
                                                            // whatever its value.
                                                            int httpEquiv = 0;
                                                            // Records which attribute last set c: true for
                                                            // content, false for charset, and no value if
                                                            // neither appeared.
                                                            com.belvovio.editor.internal.core.adapters.runtime.ms.System.Nullable<Boolean>
                                                                    s = new com.belvovio.editor.internal.core.adapters.runtime.ms.System.Nullable<Boolean>();
                                                            String c = null;
                                                            Attribute2 attribute = null;
                                                            // Reads attributes until readAttribute returns null
                                                            // at '>', at a '/' inside a name, or at the end of
                                                            // input; the reader is left there for the outer
                                                            // scan.
                                                            while ((attribute = readAttribute()) != null) {
                                                                // Only the first occurrence of a name counts;
                                                                // repeats are read and discarded, so <meta charset=a
                                                                // charset=b> uses a.
                                                                if (attributes.containsKey(attribute.name)) {
                                                                    continue;
                                                                }

                                                                attributes.addItem(attribute.name, attribute.value);
                                                                if (StringHelper.areEqual("http-equiv", attribute.name)) {
                                                                    httpEquiv = 1;
                                                                }

                                                                // Content and charset both write c, so the later of
                                                                // the two wins; for <meta charset=a content="x;
                                                                // charset=b" http-equiv=y>, c ends as b with s true,
                                                                // and the tag is accepted because http-equiv is
                                                                // present.
                                                                if (StringHelper.areEqual("content", attribute.name)) {
                                                                    // parseContentCharset may return null, which the
                                                                    // empty check further down turns into a skip.
                                                                    c = parseContentCharset(attribute.value);
                                                                    s = new com.belvovio.editor.internal.core.adapters.runtime.ms.System.Nullable<Boolean>(true);
                                                                }

                                                                if (StringHelper.areEqual("charset", attribute.name)) {
                                                                    s = new com.belvovio.editor.internal.core.adapters.runtime.ms.System.Nullable<Boolean>(false);
                                                                    c = attribute.value;
                                                                }
                                                            }

                                                            // A charset taken from "content" only counts together with "http-equiv".
                                                            if (com.belvovio.editor.internal.core.adapters.runtime.ms.System.Nullable
                                                                    .areEqual(s,
                                                                            null) ||
                                                                    (com.belvovio.editor.internal.core.adapters.runtime.ms.System.Nullable
                                                                            .areEqual(
                                                                                    new com.belvovio.editor
                                                                                            .internal.core.adapters.runtime.ms.System.Nullable<Boolean>(
                                                                                            true), s) &&
                                                                            (httpEquiv == 0))) {
                                                                // A tag with neither content nor charset, or with
                                                                // content but no http-equiv, is dropped and the scan
                                                                // continues with the next character.
                                                                continue;
                                                            }

                                                            // Labels matching "UTF-16" are looked up as "UTF-8"
                                                            // instead.
                                                            if (StringHelper.matches("UTF-16", c, (short) (5))) {
                                                                c = "UTF-8";
                                                            }

                                                            try {
                                                                // Null here means content held no usable charset=
                                                                // part, or the value was empty; such tags are
                                                                // skipped.
                                                                if (StringHelper.isNullOrEmpty(c)) {
                                                                    continue;
                                                                }

                                                                // The first label the factory accepts ends the whole
                                                                // scan; one it rejects with ArgumentException makes
                                                                // the scan carry on after this tag.
                                                                return com.belvovio.editor.internal.c.a.s.internal.metrics.ObjectFactory
                                                                        .createFromString(c);
                                                            } catch (ArgumentException ae) {
                                                                // Skip to the next meta element.
                                                                continue;
                                                            }
                                                        }
                                                        default:
                                                            continue;
                                                    }
                                                default:
                                                    continue;
                                            }
                                        default:
                                            continue;
                                    }
                                default:
                                    continue;
                            }
                        default:
                            continue;
                    }
                default:
                    continue;
            }
        }
        return result;
    }

    /**
     * Returns one attribute with a lowercased name, or null when the tag has no more attributes;
     * it skips whitespace first so it can be called repeatedly after the previous attribute.
     */
    private Attribute2 readAttribute() {
        skipWhitespace();
        if (reader.isEnd()) {
            return null;
        }

        // A '>' ends the tag, so there are no more attributes.
        if ('>' == reader.current()) {
            return null;
        }

        // Name and value are gathered here and handed to whichever helper finishes the attribute,
        // which builds the result from both.
        com.belvovio.editor.internal.encoding.TextBuilder2 name = new com.belvovio.editor.internal.encoding.TextBuilder2();

        com.belvovio.editor.internal.encoding.TextBuilder2 value = new com.belvovio.editor.internal.encoding.TextBuilder2();

        while (!reader.isEnd()) {
            switch (reader.current()) {
                // A '/' anywhere in the name, even as its first character, ends attribute reading
                // for the whole tag and discards the partial name.
                case '/':
                case '>':
                    // End of the tag inside an attribute name.
                    return null;
                case '\t':
                case '\n':
                case '\f':
                case '\r':
                case ' ':
                    // Found an attribute with a name only.
                    return readAttributeNameEnd(name, value);
                case '=':
                    // Found an attribute with a name, delim and value.
                    reader.advance();
                    return readAttributeValue(name, value);
                default:
                    char c = reader.current();
                    // Only ASCII capitals are lowercased, so names compare against the lowercase
                    // literals in findCharset; other characters are kept unchanged.
                    if (c >= 'A' && c <= 'Z') {
                        name.append(CharHelper.toLower(c));
                    } else {
                        name.append(c);
                    }
                    reader.advance();
            }
        }
        // Input ending inside a name still yields that name, with an empty value.
        return readAttributeNameEnd(name, value);
    }

    /**
     * Called after a name and any whitespace: an '=' after optional whitespace means a value
     * follows; anything else, including end of input, gives the name with an empty value and
     * leaves the reader on that character for the next attribute.
     */
    private Attribute2 readAttributeNameEnd(com.belvovio.editor.internal.encoding.TextBuilder2 name,
                                            com.belvovio.editor.internal.encoding.TextBuilder2 value) {
        skipWhitespace();
        if (reader.isEnd()) {
            return new Attribute2(name.toString(), StringHelper.EMPTY);
        }

        if ('=' != reader.current()) {
            return new Attribute2(name.toString(), StringHelper.EMPTY);
        }

        reader.advance();
        return readAttributeValue(name, value);
    }

    /**
     * A quoted value runs to the matching quote and a bare value runs to whitespace or '>', both
     * lowercased; for charset=UTF-8> the result is value utf-8 with the reader stopped on '>'.
     * Returns null if input ends before any value character, which drops the attribute.
     */
    private Attribute2 readAttributeValue(com.belvovio.editor.internal.encoding.TextBuilder2 name,
                                          com.belvovio.editor.internal.encoding.TextBuilder2 value) {
        skipWhitespace();
        if (reader.isEnd()) {
            return null;
        }

        switch (reader.current()) {
            case '\"':
            case '\'': {
                // The opening quote decides which quote closes the value, so a double-quoted value
                // may contain single quotes and the reverse.
                char quote = reader.current();
                while (!reader.isEnd()) {
                    reader.advance();
                    if (reader.current() == quote) {
                        return new Attribute2(name.toString(), value.toString());
                    }
                    char c = reader.current();
                    if (c >= 'A' && c <= 'Z') {
                        value.append(CharHelper.toLower(c));
                    } else {
                        value.append(c);
                    }
                }
                // Reached only when input ends before a closing quote; the loop below then sees
                // the end and returns what was collected.
                break;
            }
            case '>':
                // A '>' right after '=' gives an empty value and leaves the reader on '>', so the
                // next readAttribute call returns null.
                return new Attribute2(name.toString(), StringHelper.EMPTY);
            default:
                // The first character of a bare value is taken here without a check, since
                // whitespace, quotes and '>' were already handled above; the loop below collects
                // the rest.
                if (reader.current() >= 'A' && reader.current() <= 'Z') {
                    value.append(CharHelper.toLower(reader.current()));
                } else {
                    value.append(reader.current());
                }
                reader.advance();
                break;
        }

        // A bare value stops at whitespace or '>' and leaves the reader on that character.
        while (!reader.isEnd()) {
            switch (reader.current()) {
                case ' ':
                case '>':
                case '\t':
                case '\n':
                case '\f':
                case '\r':
                    return new Attribute2(name.toString(), value.toString());
                default:
                    if (reader.current() >= 'A' && reader.current() <= 'Z') {
                        value.append(CharHelper.toLower(reader.current()));
                    } else {
                        value.append(reader.current());
                    }
                    reader.advance();
            }
        }
        return new Attribute2(name.toString(), value.toString());
    }

    /**
     * Skips tab, newline, carriage return, form feed and space, stopping at end of input.
     */
    private void skipWhitespace() {
        while (!reader.isEnd() &&
                (('\t' == reader.current()) ||
                        ('\n' == reader.current()) ||
                        ('\r' == reader.current()) ||
                        ('\f' == reader.current()) ||
                        (' ' == reader.current()))) {
            reader.advance();
        }
    }

    /**
     * Extracts the label after the first "charset" that is followed, after optional whitespace, by
     * '='; occurrences without '=' are passed over by searching again. For text/html;
     * charset=utf-8 it finds charset, skips its seven characters, stops on '=', and returns utf-8,
     * read up to ';' or a space. Returns null when no such occurrence exists or nothing follows
     * the '='.
     */
    private String parseContentCharset(String contentValue) {
        // A core is taken from the loader for each call, loaded with the content text, and
        // disposed in the outer finally; the reader built on it is disposed first, in the inner
        // finally.
        RenderContext2 core = encodingFactory.getLoader().getCore();
        try {
            core.setPath(contentValue);
            CharReader contentReader = new CharReader(core);
            try {
                contentReader.advance();
                while (true) {
                    // Find 'charset'.
                    if (null == contentReader.readTo("charset", false)) {
                        return null;
                    }

                    // Skip past "charset".
                    contentReader.setPosition(contentReader.getPosition() + 7);

                    // Skip whitespace.
                    contentReader.skipAny('\t', '\n', '\r', '\f', ' ');

                    // We are at the end of the stream.
                    if (contentReader.isEnd()) {
                        return null;
                    }

                    // Found an '='.
                    if (contentReader.current() == '=') {
                        break;
                    }
                }

                contentReader.advance();

                // Skip whitespace.
                contentReader.skipAny('\t', '\n', '\r', '\f', ' ');

                // We are at the end of the stream.
                if (contentReader.isEnd()) {
                    return null;
                }

                switch (contentReader.current()) {
                    case '\"':
                    case '\'':
                        String quote = CharHelper.toText(contentReader.current());
                        contentReader.advance();
                        // A quoted label runs to the matching quote character; an unquoted one
                        // stops at ';' or a space, so tab or newline do not end it here.
                        return contentReader.readTo(quote, false);
                    default:
                        return contentReader.readUntilAny(';', ' ');
                }
            } finally {
                if (contentReader != null)
                    contentReader.dispose();
            }
        } finally {
            if (core != null)
                core.dispose();
        }
    }

    /**
     * Holder for one attribute read from a meta tag; findCharset stores the name and value in its
     * dictionary and inspects both.
     */
    private static class Attribute2 {
        public String name;
        public String value;

        public Attribute2(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
