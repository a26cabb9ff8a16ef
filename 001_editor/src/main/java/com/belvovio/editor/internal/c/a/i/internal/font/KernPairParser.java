package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * The custom kerning pair.
 */
class KernPairParser extends ContentParseNode {
    private String pairName;
    private StringBuilder nameBuilder;

    /**
     * Initializes a new instance of the {@link KernPairParser} class.
     *
     * @param file   the {@link FontReader} to read data from.
     * @param parent the {@link ParseNode} to set as the parent of this object.
     */
    public KernPairParser(FontReader file, ContentParseNode parent) {
        super(file, parent);
        // Matches lines that start with KPX and end at a line break.
        this.startPatterns = new byte[][]{TextEncodings.getEncoding().getBytes("KPX")};
        this.endPatterns = new byte[][]{TextEncodings.getEncoding().getBytes("\r\n"),
                TextEncodings.getEncoding().getBytes("\r"),
                TextEncodings.getEncoding().getBytes("\n")};
        super.setChildren(new ParseNode[0]);
    }

    /**
     * Gets the name of a kerning pair.
     *
     * @return the name of a kerning pair.
     */
    public String attachChildListeners() {
        return pairName;
    }

    /**
     * Sets the name of a kerning pair.
     *
     * @param value the name of a kerning pair.
     */
    public void setPairName(String value) {
        pairName = value;
    }

    /**
     * Sets the state of this object and child nodes to default values.
     */
    @Override
    public void resetState() {
        pairName = null;
        // The builder must exist before enterNode appends to it, otherwise the first byte throws.
        nameBuilder = new StringBuilder();
        super.resetState();
    }

    @Override
    protected void enterNode(int value) {
        byte b = data[value];
        // non-ASCII bytes are replaced by '?'
        if ((b & 0xFF) > 127) {
            b = '?';
        }
        nameBuilder.append((char) b);
        super.enterNode(value);
    }

    @Override
    public void addSectionItem(Object sender) {
        super.addSectionItem(sender);
    }

    @Override
    protected void notifyListener() {
        // The name is fixed before listeners run, so they read the finished text.
        pairName = nameBuilder.toString();
        super.notifyListener();
    }
}
