package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
* Specifies intended codepage for symbol-encoded fonts
*/
public final class SymbolCodePage extends EnumBase
{
    /**
     * Characters are interpreted using the Windows default code page of the locale in which the application is running.
     */
    public static final int DEFAULT = 0;

    /**
     * Characters are interpreted according to Japanese code page (shift JIS).
     */
    public static final int JAPANESE = 2;

    /**
     * Characters are interpreted according to Chinese code page (traditional Chinese).
     */
    public static final int TRAD_CHINESE = 5;

    /**
     * Characters are interpreted according to Korean (wansung) code page.
     */
    public static final int KOREAN_WANSUNG = 39;

    /**
     * Characters are interpreted according to Chinese code page (simplified Chinese).
     */
    public static final int SIMP_CHINESE = 3;

    /**
     * Characters are interpreted according to Korean (johab) code page.
     */
    public static final int KOREAN_JOHAB = 43;

    /**
     * Registration runs once, when the class is first initialized.
     */
    static
    {
        EnumBase.register(new SymbolCodePageDescriptor());
    }

    /**
     * The constructor is private because only the static int constants are used.
     */
    private SymbolCodePage()
    {
        super();
    }

    /**
     * An enumerator constant description.
     *
     */
    private final static class SymbolCodePageDescriptor extends EnumBase.ConstantEnumBuilder
    {
        /**
         * Initializes a new instance of the SymbolCodePageDescriptor class.
         */
        public SymbolCodePageDescriptor()
        {
            // Each constant needs its own addConstant line to be registered under a name. Values
            // are not sequential, and listing order does not follow value order.
            super(SymbolCodePage.class, Integer.class);

            addConstant("Default", SymbolCodePage.DEFAULT);
            addConstant("Japanese", SymbolCodePage.JAPANESE);
            addConstant("TradChinese", SymbolCodePage.TRAD_CHINESE);
            addConstant("KoreanWansung", SymbolCodePage.KOREAN_WANSUNG);
            addConstant("SimpChinese", SymbolCodePage.SIMP_CHINESE);
            addConstant("KoreanJohab", SymbolCodePage.KOREAN_JOHAB);
        }
    }
}
