package com.belvovio.editor.internal.c.a.pd.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Enumeration defining the result of loading TeX format.
 */
public final class TeXLoadResult extends EnumBase {
    /**
     * Loading wasn't executed.
     */
    public static final int NotExecuted = 0;
    /**
     * Loading finished successfully without warnings or errors.
     */
    public static final int Spotless = 1;
    /**
     * Loading finished successfully with warnings.
     */
    public static final int WarningIssued = 2;
    /**
     * Loading finished with error messages issued.
     */
    public static final int ErrorMessageIssued = 3;
    /**
     * Loading finished with fatal error.
     */
    public static final int FatalErrorStop = 4;
    /**
     * Invalid result.
     */
    public static final int InvalidResult = 5;
    /**
     * Each registered name and long value mirrors one int constant above; a new constant needs a
     * matching addValue line here with the same number.
     */
    static
    {
        register(new EnumBase.EnumRegistration(TeXLoadResult.class, Integer.class)
        {
            {
                addValue("NotExecuted", 0L);
                addValue("Spotless", 1L);
                addValue("WarningIssued", 2L);
                addValue("ErrorMessageIssued", 3L);
                addValue("FatalErrorStop", 4L);
                addValue("InvalidResult", 5L);
            }
        });
    }

    /**
     * Private so the type is never instantiated; values are the int constants only.
     */
    private TeXLoadResult()  {  }
}
