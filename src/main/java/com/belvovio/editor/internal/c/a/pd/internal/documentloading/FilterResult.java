/*
 * Integer constants for the outcome of filtering a node during loading. They are registered with
 * EnumBase so that each value can be looked up by name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.documentloading;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FilterResult extends EnumBase
{
    //------------------------------------------------------------------------------------------
    ///
    /// Результат фильтрации узла.
    ///
    //------------------------------------------------------------------------------------------

    /**
     Узел подставляется
    */
    public final static int FILTER_ACCEPT = 1;

    /**
     Узел не подставляется (как закоментированный).
    */
    public final static int FILTER_REJECT = 2;

    /**
     Пропуск узла (вместо него становится пустота).
    */
    public final static int FILTER_SKIP = 3;

    /**
     Прерывание обхода.
    */
    public final static int FILTER_INTERRUPT = 4;

    static
    {
        // Each constant's name is registered with its value widened to long. A new constant needs
        // a matching addValue line to be resolvable.
        register(new EnumRegistration(FilterResult.class, Integer.class)
        {
            {
                addValue("FILTER_ACCEPT", (long)FILTER_ACCEPT);
                addValue("FILTER_REJECT", (long)FILTER_REJECT);
                addValue("FILTER_SKIP", (long)FILTER_SKIP);
                addValue("FILTER_INTERRUPT", (long)FILTER_INTERRUPT);
            }
        });
    }

    /**
     * The private constructor keeps the class from being instantiated, so it only holds constants.
     */
    private FilterResult()
    {

    }
}
