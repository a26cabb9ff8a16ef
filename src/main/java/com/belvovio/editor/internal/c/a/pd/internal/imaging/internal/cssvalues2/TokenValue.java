package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that VoiceGenderConverter reads and writes, each under the code its format switch gives it.
 */
public final class TokenValue extends EnumBase<TokenValue>
{
    /** "male". */
    public static final int Male_CODE = 0;
    public static final TokenValue Male = new TokenValue(Male_CODE);
    /** "female". */
    public static final int Female_CODE = 1;
    public static final TokenValue Female = new TokenValue(Female_CODE);
    /** "child". */
    public static final int Child_CODE = 2;
    public static final TokenValue Child = new TokenValue(Child_CODE);

    static
    {
        register(TokenValue.class);
    }

    public TokenValue()
    {
        super();
    }

    protected TokenValue(int value)
    {
        super(value);
    }
}
