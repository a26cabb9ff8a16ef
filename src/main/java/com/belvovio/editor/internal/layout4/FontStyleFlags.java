/*
 * Mutable holder of font style flags, alignment and font name, with spacing defaulting to 7.
 */
package com.belvovio.editor.internal.layout4;

final class FontStyleFlags {
    boolean bold;
    boolean italic;
    int alignment;
    int spacing = 7;
    boolean underlined;
    boolean outlined;
    String fontName;
    boolean shadowed;
    boolean hidden;
    boolean wrapped;
}
