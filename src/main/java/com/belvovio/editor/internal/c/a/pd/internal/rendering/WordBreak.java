package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// Specifies the line break.
///

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.WordBreak")
@ApiType
public final class WordBreak extends EnumBase {
    /// Use the default line break rule.
    public static final byte NORMAL = 0;
    /// To prevent overflow, word breaks should be inserted between any two characters (excluding Chinese/Japanese/Korean text).
    public static final byte BREAK_ALL = 1;
    /// To prevent overflow, Chinese/Japanese/Korean text can only have soft wrap opportunities imposed at word separators (as defined by the white-space property [CSS3TEXT)], which prevents breaks between characters. Korean text without spaces is kept together in a phrase.
    public static final byte KEEP_ALL = 2;
    /// To prevent overflow, an otherwise unbreakable word must be broken at any point between two glyphs. This is similar to the special case of break-all shown above, though there is no consideration of whether break points would preserve the meaning or letters in a spelled word.
    public static final byte BREAK_WORD = 3;

    /**
     * The constructor is private; callers pass the byte constants, never instances of this class.
     */
    private WordBreak() {
    }

    static {
        // Pairs the codes 0 to 3 with their names in declaration order. The registered names are
        // PascalCase strings, not the constant names: BREAK_ALL registers as "BreakAll".
        // Name-based mapping therefore uses these strings, and each constant needs its own line.
        register(new EnumRegistration(WordBreak.class, Byte.class)
        {
            {
                addValue("Normal", NORMAL); //$NON-NLS-1$
                addValue("BreakAll", BREAK_ALL); //$NON-NLS-1$
                addValue("KeepAll", KEEP_ALL); //$NON-NLS-1$
                addValue("BreakWord", BREAK_WORD); //$NON-NLS-1$
            }
        });
    }
}
