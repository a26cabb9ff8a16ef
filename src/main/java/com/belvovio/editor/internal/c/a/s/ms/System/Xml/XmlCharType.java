package com.belvovio.editor.internal.c.a.s.ms.System.Xml;

/**
 * Character classes of XML 1.0 used by the XPath tokenizer: whitespace and the characters that may
 * start or continue a name without a colon (NCName); the colon is read apart as the prefix separator.
 */
public final class XmlCharType {

    private static final XmlCharType INSTANCE = new XmlCharType();

    private XmlCharType() {
    }

    public static XmlCharType getInstance() {
        return INSTANCE;
    }

    // The class holds no state, so a copy answers as the original does.
    public XmlCharType copy() {
        return new XmlCharType();
    }

    // XML whitespace: space, tab, line feed and carriage return.
    public boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\t' || ch == '\n' || ch == '\r';
    }

    // XPath digits are the ASCII digits only.
    public static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    public boolean isStartNameChar(char c) {
        return c == '_' || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')
                || (c >= 0xC0 && c <= 0xD6) || (c >= 0xD8 && c <= 0xF6) || (c >= 0xF8 && c <= 0x2FF)
                || (c >= 0x370 && c <= 0x37D) || (c >= 0x37F && c <= 0x1FFF) || (c >= 0x200C && c <= 0x200D)
                || (c >= 0x2070 && c <= 0x218F) || (c >= 0x2C00 && c <= 0x2FEF) || (c >= 0x3001 && c <= 0xD7FF)
                || (c >= 0xF900 && c <= 0xFDCF) || (c >= 0xFDF0 && c <= 0xFFFD);
    }

    public boolean isNameChar(char c) {
        return isStartNameChar(c) || c == '-' || c == '.' || (c >= '0' && c <= '9') || c == 0xB7
                || (c >= 0x300 && c <= 0x36F) || (c >= 0x203F && c <= 0x2040);
    }
}
