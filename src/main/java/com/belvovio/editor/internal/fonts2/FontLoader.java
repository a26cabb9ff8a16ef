/*
 * Reads a TrueType font from a stream into an AWT Font, which Font.createFont gives a size of 1
 * point.
 */
package com.belvovio.editor.internal.fonts2;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

public final class FontLoader {

    public static Font loadFont(InputStream stream) throws FontFormatException, IOException {
        return Font.createFont(Font.TRUETYPE_FONT, stream);
    }
}
