/*
 * Holds, with no setters, up to six optional format objects (line, fill, effect, portion,
 * paragraph and text frame) plus a boolean flag. Each shorter constructor forwards to the
 * six-argument one with nulls for the parts it does not take, and that one forwards with the flag
 * false, so every field is set in one place. Getters return the stored references as given.
 */
package com.belvovio.editor.internal.presentation;

final class FormatSet 
{

    private boolean flag;
    private ILineFormat lineFormat;
    private IFillFormat fillFormat;
    private IEffectFormat effectFormat;
    private PortionFormat portionFormat;
    private ParagraphFormat paragraphFormat;
    private TextFrameFormat textFrameFormat;

    /**
     * Suits callers that have only line and fill; the effect and text parts stay null.
     */
    public FormatSet(ILineFormat lineFormat, IFillFormat fillFormat) 
    {
        this(lineFormat, fillFormat, null, null, null, null );
    }

    public FormatSet(ILineFormat lineFormat, IFillFormat fillFormat, IEffectFormat effectFormat) 
    {
        this(lineFormat, fillFormat, effectFormat, null, null, null);
    }

    public FormatSet(PortionFormat portionFormat) 
    {
        this(null, null, null, portionFormat, null, null);
    }

    public FormatSet(ParagraphFormat paragraphFormat) 
    {
        this(null, null, null, null, paragraphFormat, null);
    }

    public FormatSet(TextFrameFormat textFrameFormat) 
    {
        this(null, null, null, null, null, textFrameFormat);
    }

    /**
     * Any of the six parts may be null, since no argument is checked.
     */
    public FormatSet(
            ILineFormat lineFormat, IFillFormat fillFormat, IEffectFormat effectFormat,
            PortionFormat portionFormat, ParagraphFormat paragraphFormat, TextFrameFormat textFrameFormat) 
    {
        this(lineFormat, fillFormat, effectFormat, portionFormat, paragraphFormat, textFrameFormat, false);
    }

    /**
     * The only constructor that writes fields; a caller needing the flag true must use it, because
     * every other overload passes false.
     */
    public FormatSet(
            ILineFormat lineFormat, IFillFormat fillFormat, IEffectFormat effectFormat,
            PortionFormat portionFormat, ParagraphFormat paragraphFormat, TextFrameFormat textFrameFormat,
            boolean flag) 
    {
        this.lineFormat = lineFormat;
        this.fillFormat = fillFormat;
        this.effectFormat = effectFormat;
        this.portionFormat = portionFormat;
        this.paragraphFormat = paragraphFormat;
        this.textFrameFormat = textFrameFormat;
        this.flag = flag;
    }

    public final ILineFormat getLineFormat() 
    {
        return lineFormat;
    }

    public final IFillFormat getFillFormat() 
    {
        return fillFormat;
    }

    public final IEffectFormat getEffectFormat() 
    {
        return effectFormat;
    }

    public final PortionFormat getPortionFormat() 
    {
        return portionFormat;
    }

    public final ParagraphFormat getParagraphFormat() 
    {
        return paragraphFormat;
    }

    public final TextFrameFormat getTextFrameFormat() 
    {
        return textFrameFormat;
    }
}
