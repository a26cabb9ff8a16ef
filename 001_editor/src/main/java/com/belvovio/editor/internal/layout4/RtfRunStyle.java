/*
 * Holds character formatting flags, a font size and a font as one mutable group, filled in through
 * a single positional constructor.
 */
package com.belvovio.editor.internal.layout4;

final class RtfRunStyle
{
    /**
     * The arguments are positional, with strike before hidden and font before shadow, so callers
     * must keep this order; swapping two booleans would compile and quietly mix up the flags.
     */
    RtfRunStyle(boolean bold, boolean italic, boolean underline, boolean strike,
            boolean hidden, int fontSize, boolean smallCaps, boolean outline,
            Font font, boolean shadow)
    {
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
        this.hidden = hidden;
        this.strike = strike;
        this.fontSize = fontSize;
        this.smallCaps = smallCaps;
        this.outline = outline;
        this.font = font;
        this.shadow = shadow;
    }

    boolean bold;

    boolean italic;

    boolean underline;

    boolean strike;

    boolean smallCaps;

    int fontSize;

    boolean outline;

    Font font;

    boolean hidden;

    boolean shadow;
}
