package com.belvovio.editor.internal.c.a.pd.internal.pageprogress;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Lists the kinds of page conversion progress as int constants and registers each one by name with
 * the EnumBase machinery in a static block, so a name can be matched to its value. The private
 * constructor keeps the type from being instantiated.
 */
public final class ProgressState extends EnumBase {
    /**
     * The Total progress.
     */
    public static final int TOTAL_PROGRESS = 0;
    /**
     * The Source page analyzed.
     */
    public static final int SOURCE_PAGE_ANALIZED = 1;
    /**
     * The Result page created.
     */
    public static final int RESULT_PAGE_CREATED = 2;
    /**
     * The Result page saved.
     */
    public static final int RESULT_PAGE_SAVED = 3;

    static {
        // Registration uses Integer as the value type to match the int constants declared above.
        register(new EnumRegistration(ProgressState.class, Integer.class) {
            {
                addValue("TotalProgress", TOTAL_PROGRESS);
                addValue("SourcePageAnalized", SOURCE_PAGE_ANALIZED);
                addValue("ResultPageCreated", RESULT_PAGE_CREATED);
                addValue("ResultPageSaved", RESULT_PAGE_SAVED);
            }
        });
    }

    private ProgressState() {
    }

}
