/*
 * Captures a bare keyword that can start at any ASCII letter and ends at a space. Each entered
 * byte is appended as ASCII text, and the buffer becomes the name when the token completes.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.regex.Regex;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

class KeywordToken extends ParseNode {
    static Regex letterPattern;

    static {
        // Compiled once and tested against one decoded character, so 'd' or 'R' starts a keyword
        // while a digit or '/' falls through to the base matcher.
        letterPattern = new Regex("[a-zA-Z]", 0);
    }

    private String name;
    private TextBuilder2 buffer;

    public KeywordToken(ParseNode parent, byte[] data) {
        super(parent, data);

        this.startPatterns = new byte[][]{};
        this.endPatterns = new byte[][]{TextEncodings.getASCII().getBytes(" ")};

        this.buffer = new TextBuilder2();
    }

    public String attachChildListeners() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void resetState() {
        this.name = null;
        this.buffer = new TextBuilder2();

        super.resetState();
    }

    @Override
    protected boolean matchStartPattern(int i, byte[][] startPattern, int[] endPatternIndex) {
        // A letter reports an empty start pattern and sets the out index to i; any other byte is
        // left to the base matcher with the empty startPatterns set in the constructor.
        if (letterPattern.isMatch(TextEncodings.getASCII().getString(new byte[]{data[i]}))) {
            endPatternIndex[0] = i;
            startPattern[0] = new byte[]{};
            return true;
        }

        return super.matchStartPattern(i, startPattern, endPatternIndex);
    }

    @Override
    protected void enterNode(int i) {
        buffer.append(TextEncodings.getASCII().getString(new byte[]{data[i]}));

        super.enterNode(i);
    }

    @Override
    protected void notifyListener() {
        name = buffer.toString();

        super.notifyListener();
    }

}
