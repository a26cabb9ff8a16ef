package com.belvovio.editor.internal.layout4;

class TextBlock implements BlockBuilder {
    private String text;

    /**
     * Creates instance of text block.
     *
     * @param text Block text.
     */
    TextBlock(String text) {
        this.text = text;
    }

    @Override
    public void buildBlock(DocumentBuilder builder) {
        // Writes the stored text through the builder unchanged.
        builder.write(text);
    }
}
