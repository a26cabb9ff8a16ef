package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject;

/**
 * One piece of a text layer's text with the style and the paragraph settings that apply to it.
 */
public interface TextRunInfo {
    /**
     * Gets the text of the piece; a '\r' may stand only at its end.
     */
    String getText();

    void setText(String value);

    /**
     * Gets the style of the piece relative to the text.
     */
    GraphicsOptions getStyle();

    /**
     * Gets the settings of the paragraph the piece belongs to.
     */
    ProcessingOptions getParagraph();
}
