/*
 * Scans a TextSource one character at a time, buffering plain text until a '<' and then picking a
 * branch by the markup's prefix: comment, CDATA, processing instruction, other declaration, end
 * tag or start tag. Buffered text is decoded and reported just before each markup construct and
 * once more at the end, so text events keep their place among tag events. Start tags go through
 * readStartTag, and decode serves both text runs and attribute values. Nesting is not tracked, so
 * end tags are reported as they occur.
 */
package com.belvovio.editor.internal.c.a.i.internal.xml;

import com.belvovio.editor.internal.emfobjects.internal.io.TextSource;

import java.util.ArrayList;
import java.util.List;

/**
 * A small event parser for XML text. It reports, in document order, each element start (then its
 * attributes), each element end, each run of character data (entities decoded, CDATA as is) and
 * each comment to a Handler. A tag closed with "/>" is reported as a start followed by its end.
 * Processing instructions and declarations such as DOCTYPE are skipped. The text is not validated.
 */
public class SimpleXmlParser {
    /**
     * How an element start was written: an opening tag, or a tag that closes itself.
     */
    public enum NodeType {
        START_TAG,
        EMPTY_TAG
    }

    /**
     * Receives the parse events.
     */
    public interface Handler {
        void startDocument(SimpleXmlParser handler);

        void endDocument(SimpleXmlParser handler);

        void startElement(String strNodeName, NodeType nodeType);

        void endElement(String strNodeName);

        void attribute(String attrName, String attrValue);

        void text(String data);

        void comment(String comment);
    }

    public void parse(TextSource source, Handler handler) {
        handler.startDocument(this);
        StringBuilder text = new StringBuilder();
        while (!source.isAtEnd()) {
            if (source.peek() != '<') {
                text.append(source.read());
                continue;
            }
            flushText(text, handler);
            // The comment and CDATA prefixes are tested before the general "<!" branch, which
            // would otherwise swallow them as declarations.
            if (source.startsWith("<!--")) {
                source.skip(4);
                handler.comment(source.readUntil("-->"));
            } else if (source.startsWith("<![CDATA[")) {
                source.skip(9);
                // CDATA content is neither decoded nor joined to adjacent text, so
                // a&lt;<![CDATA[b]]> yields two text events, "a<" then "b"; an empty section
                // yields none.
                String data = source.readUntil("]]>");
                if (data.length() > 0) {
                    handler.text(data);
                }
            } else if (source.startsWith("<?")) {
                source.skip(2);
                source.readUntil("?>");
            } else if (source.startsWith("<!")) {
                source.skip(2);
                skipDeclaration(source);
            } else if (source.startsWith("</")) {
                source.skip(2);
                String name = readName(source);
                // Whatever follows the name up to '>' is dropped, and the name is not matched
                // against any open start tag.
                source.readUntil(">");
                handler.endElement(name);
            } else {
                source.skip(1);
                readStartTag(source, handler);
            }
        }
        flushText(text, handler);
        handler.endDocument(this);
    }

    private static void readStartTag(TextSource source, Handler handler) {
        String name = readName(source);
        List<String[]> attributes = new ArrayList<String[]>();
        NodeType nodeType = NodeType.START_TAG;
        while (!source.isAtEnd()) {
            skipWhiteSpace(source);
            if (source.startsWith("/>")) {
                source.skip(2);
                nodeType = NodeType.EMPTY_TAG;
                break;
            }
            if (source.isAtEnd() || source.peek() == '>') {
                source.skip(1);
                break;
            }
            String attrName = readName(source);
            skipWhiteSpace(source);
            String value = "";
            if (!source.isAtEnd() && source.peek() == '=') {
                source.skip(1);
                skipWhiteSpace(source);
                if (!source.isAtEnd()) {
                    // Whichever character follows '=' and any whitespace is taken as the quote and
                    // given to readUntil as the closing delimiter, so single and double quotes
                    // both work.
                    char quote = source.read();
                    value = decode(source.readUntil(String.valueOf(quote)));
                }
            } else if (attrName.length() == 0) {
                // a stray character inside the tag
                source.skip(1);
                // The skip is what moves past the lone '/' in <a / b>: readName stops on '/', so
                // without it the loop would read the same empty name forever.
                continue;
            }
            attributes.add(new String[] { attrName, value });
        }
        // The start is reported only after the whole tag is read, then its attributes in source
        // order and, for a "/>" tag, its end.
        handler.startElement(name, nodeType);
        for (String[] attribute : attributes) {
            handler.attribute(attribute[0], attribute[1]);
        }
        if (nodeType == NodeType.EMPTY_TAG) {
            handler.endElement(name);
        }
    }

    /**
     * Skips a declaration after its "<!", with any bracketed internal subset, up to its closing '>'.
     */
    private static void skipDeclaration(TextSource source) {
        // In <!DOCTYPE d [<!ENTITY e "v">]> the '>' after "v" comes at depth 1 and is ignored; the
        // final one, at depth 0, ends the skip.
        int depth = 0;
        while (!source.isAtEnd()) {
            char c = source.read();
            if (c == '[') {
                depth++;
            } else if (c == ']') {
                depth--;
            } else if (c == '>' && depth <= 0) {
                return;
            }
        }
    }

    private static String readName(TextSource source) {
        StringBuilder name = new StringBuilder();
        while (!source.isAtEnd()) {
            char c = source.peek();
            if (Character.isWhitespace(c) || c == '>' || c == '/' || c == '=') {
                break;
            }
            name.append(source.read());
        }
        return name.toString();
    }

    private static void skipWhiteSpace(TextSource source) {
        while (!source.isAtEnd() && Character.isWhitespace(source.peek())) {
            source.skip(1);
        }
    }

    private static void flushText(StringBuilder text, Handler handler) {
        if (text.length() > 0) {
            handler.text(decode(text.toString()));
            text.setLength(0);
        }
    }

    /**
     * Replaces the predefined entities and the character references; an unknown entity stays as
     * written.
     */
    private static String decode(String value) {
        if (value.indexOf('&') < 0) {
            return value;
        }
        StringBuilder result = new StringBuilder(value.length());
        int i = 0;
        while (i < value.length()) {
            char c = value.charAt(i);
            // end is the first ';' anywhere after the '&', so in "a & b; c" the candidate name is
            // " b", which matches nothing and leaves the '&' as written.
            int end = c == '&' ? value.indexOf(';', i) : -1;
            if (end < 0) {
                result.append(c);
                i++;
                continue;
            }
            String entity = value.substring(i + 1, end);
            String replacement = null;
            if ("lt".equals(entity)) {
                replacement = "<";
            } else if ("gt".equals(entity)) {
                replacement = ">";
            } else if ("amp".equals(entity)) {
                replacement = "&";
            } else if ("quot".equals(entity)) {
                replacement = "\"";
            } else if ("apos".equals(entity)) {
                replacement = "'";
            } else if (entity.startsWith("#")) {
                try {
                    // Hex references start with "#x" or "#X", others are decimal: both "#x41" and
                    // "#65" give code point 65, "A".
                    int codePoint = entity.startsWith("#x") || entity.startsWith("#X")
                            ? Integer.parseInt(entity.substring(2), 16)
                            : Integer.parseInt(entity.substring(1));
                    replacement = new String(Character.toChars(codePoint));
                } catch (IllegalArgumentException ex) {
                    replacement = null;
                }
            }
            if (replacement == null) {
                // Only the '&' is consumed; the rest of an unknown name is then copied character
                // by character, so "&nbsp;" comes out unchanged.
                result.append(c);
                i++;
            } else {
                result.append(replacement);
                // Scanning resumes after the ';' and replacements are not rescanned, so "&amp;lt;"
                // decodes to "&lt;", not "<".
                i = end + 1;
            }
        }
        return result.toString();
    }
}
