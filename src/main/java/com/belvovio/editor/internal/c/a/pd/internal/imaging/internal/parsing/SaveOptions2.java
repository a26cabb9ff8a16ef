package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.parsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts.FontResourceInfo;

/**
 * Callbacks through which SVG rendering hands out its resources (images, fonts, the SVG
 * document itself) while saving.
 */
public interface SaveOptions2 {

    /**
     * @return The reference to write for the image resource.
     */
    String handleImageResource(byte[] img, int i, String key, boolean[] b);

    /**
     * Called for a font resource; the callback may change the info it is given.
     */
    void handleFontResource(FontResourceInfo f);

    /**
     * @return The SVG text to write.
     */
    String handleSvgDocument(byte[] data, String input);
}
