/*
 * Reads one character-name line of an AFM metrics block: it starts on "C" or "CH", ends at CR LF,
 * CR or LF and has no children. Each byte entered is decoded on its own and added to a buffer, and
 * notifyListener turns the buffer into the name that attachChildListeners returns to
 * AfmCharMetricsParser.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.text.TextEncodings;

class AfmCharNameParser extends ContentParseNode {
    private String charName;
    private StringBuilder charNameBuffer;

    public AfmCharNameParser(FontReader reader, ContentParseNode parent) {
        super(reader, parent);
        super.startPatterns = new byte[][]{TextEncodings.getDefault().getBytes("C"),
                TextEncodings.getDefault().getBytes("CH")};
        super.endPatterns = new byte[][]{TextEncodings.getDefault().getBytes("\r\n"),
                TextEncodings.getDefault().getBytes("\r"),
                TextEncodings.getDefault().getBytes("\n")};

        super.setChildren(new ParseNode[]{});
    }

    public String attachChildListeners() {
        return charName;
    }

    public void setCharName(String value) {
        charName = value;
    }

    @Override
    public void resetState() {
        charName = null;
        // Both are cleared on reset, so the name stays null until notifyListener runs again.
        charNameBuffer = new StringBuilder();
        super.resetState();
    }

    @Override
    protected void enterNode(int index) {
        charNameBuffer.append(TextEncodings.getDefault().getString(new byte[]{data[index]}));
        super.enterNode(index);
    }

    @Override
    public void processToken(Object token) {
        super.processToken(token);
    }

    @Override
    protected void notifyListener() {
        charName = charNameBuffer.toString();
        super.notifyListener();
    }
}
