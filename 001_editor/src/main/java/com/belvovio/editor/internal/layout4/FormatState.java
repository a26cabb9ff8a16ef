/*
 * Mutable holder of paragraph and run formatting values, read and written directly through
 * package-visible fields. Alignment starts at 2, frameType at 0 and pageBreakBefore at false.
 * Border attributes are passed to the block style's trySet, whose result is returned.
 */
package com.belvovio.editor.internal.layout4;

final class FormatState extends BorderSides {
    int alignment = 2;
    int lineSpacing;
    String leftIndent;
    String rightIndent;
    String firstLineIndent;
    String spaceBefore;
    String spaceAfter;
    String styleId;
    String fontFamily;
    int fontSize;
    String colorHex;
    String highlightColor;
    boolean bold;
    boolean italic;
    String underlineStyle;
    String strikeStyle;
    String caps;
    String shadingFill;
    String borderStyle;
    TabStopCollection tabStops;
    String keepLines;
    boolean keepNext;
    int frameType = 0;
    String outlineLevel;
    boolean pageBreakBefore = false;
    @Override
    final boolean setBorderAttr(int value, Object converted) {
        return this.getBlockStyle().trySet(value, converted);
    }
}
