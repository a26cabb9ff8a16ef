/*
 * Holds a font name, an alternate name, fallback names and a generic family.
 */
package com.belvovio.editor.internal.layout4;

final class FontInfo3 {
    String fontName;
    String altName;
    String[] fallbackNames;
    String genericFamily;
}
