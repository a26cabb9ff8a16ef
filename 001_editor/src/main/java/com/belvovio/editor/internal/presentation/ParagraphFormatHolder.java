package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EffectContext;

/**
 * paragraphFormat stays null until set. extraFormat is created in the constructor and no member
 * replaces it, so it is never null.
 */
class ParagraphFormatHolder extends MetricsBase
{
    private IParagraphFormat paragraphFormat;
    private EffectContext extraFormat;

    ParagraphFormatHolder()
    {
        this.extraFormat = new EffectContext();
    }

    public final IParagraphFormat getParagraphFormat()
    {
        return this.paragraphFormat;
    }

    public final void setParagraphFormat(IParagraphFormat value)
    {
        this.paragraphFormat = value;
    }

    public final EffectContext getExtraFormat()
    {
        return this.extraFormat;
    }

    public final void copyExtraFormatTo(EffectContext target)
    {
        target.copyTo(this.extraFormat);
    }
}
