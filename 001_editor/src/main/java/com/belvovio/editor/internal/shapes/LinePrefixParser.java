/*
 * Strips the first character of tokens[0], flushes the owner's pending segment and restores the
 * default format. If the token held only that character, an empty text segment is flushed as well.
 */
package com.belvovio.editor.internal.shapes;

class LinePrefixParser extends ParserBase {
    public LinePrefixParser(HeaderFooterParser owner) {
        this.owner = owner;
    }

    @Override
    public int parse(String[] tokens) throws Exception {
        tokens[0] = tokens[0].substring(1);
        this.owner.flushSegment();
        this.owner.resetFormat();
        if (tokens[0].length() < 1) {
            this.owner.currentText = "";
            this.owner.flushSegment();
        }

        this.owner.currentFormat = this.owner.defaultFormat;
        return 1;
    }
}
