/*
 * Base for formatters bound to one TextFrame at construction; subclasses return bounds for a
 * paragraph or a portion.
 */
package com.belvovio.editor.internal.presentation;

abstract class TextFrameFormatter2 {
    public final TextFrame textFrame;

    protected TextFrameFormatter2(TextFrame textFrame) {
        this.textFrame = textFrame;
    }

    public abstract BoundsF formatParagraph(Paragraph paragraph);

    public abstract BoundsF formatPortion(Portion portion, boolean flag);
}
