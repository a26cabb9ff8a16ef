package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// Specifies the vertical align.
///

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.VerticalAlign")
@ApiType
public final class VerticalAlign extends EnumBase {
    /// The value aligns the baseline of the element with the baseline of the parent's padding box (e.g. baseline or middle).
    public static final byte BASELINE = 0;
    /// The value aligns the baseline of the element with an optical "middle line" of the parent's padding box (e.g. baseline or middle).
    public static final byte MIDDLE = 1;
    /// The value aligns the baseline of the element with the bottom of subscripted text in the parent's padding box (e.g. baseline or middle).
    public static final byte SUB = 2;
    /// The value aligns the baseline of the element with the top of superscripted text in the parent's padding box (e.g. baseline or middle).
    public static final byte SUPER = 3;
    /// The value aligns the top of the element box with the top of the parent element's font (e.g. text-top or text-bottom).
    public static final byte TEXT_TOP = 4;
    /// The value aligns the bottom of the element's layout area with the bottom of the parent element's font (e.g. text-top or text-bottom).
    public static final byte TEXT_BOTTOM = 5;
    /// The value aligns the top of the element's vertical margin box with the top of the line box (e.g. top or bottom).
    public static final byte TOP = 6;
    /// The value aligns the bottom of the element's vertical margin box with the bottom of the line box (e.g. top or bottom).
    public static final byte BOTTOM = 7;
    /// Value is only valid for inline-block elements and aligns the middle of the element with the X-height plus half the line-height of the parent element (e.g. baseline-middle).
    public static final byte BASELINE_MIDDLE = 8;
    /// The element is shifted specific length.
    public static final byte LENGTH = 9;

    /**
     * The constructor is private; the type only carries the byte constants and is never created.
     */
    private VerticalAlign() {
    }

    static {
        // Registers the consecutive codes 0 to 9. LENGTH is just code 9 and carries no length
        // itself. BASELINE is 0, so a zeroed byte reads as Baseline. Registered names are
        // PascalCase: TEXT_TOP registers as "TextTop" and BASELINE_MIDDLE as "BaselineMiddle".
        register(new EnumRegistration(VerticalAlign.class, Byte.class)
        {
            {
                addValue("Baseline", BASELINE); //$NON-NLS-1$
                addValue("Middle", MIDDLE); //$NON-NLS-1$
                addValue("Sub", SUB); //$NON-NLS-1$
                addValue("Super", SUPER); //$NON-NLS-1$
                addValue("TextTop", TEXT_TOP); //$NON-NLS-1$
                addValue("TextBottom", TEXT_BOTTOM); //$NON-NLS-1$
                addValue("Top", TOP); //$NON-NLS-1$
                addValue("Bottom", BOTTOM); //$NON-NLS-1$
                addValue("BaselineMiddle", BASELINE_MIDDLE); //$NON-NLS-1$
                addValue("Length", LENGTH); //$NON-NLS-1$
            }
        });
    }
}
