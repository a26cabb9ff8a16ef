package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents types of progress event.
 */
public final  class ProgressEventType extends EnumBase {

    static {
        // Sequential values 0 to 3, not flags, so one event carries exactly one type. The
        // registered names and values must match the constants below.
        EnumBase.register(new EnumBase.EnumRegistration(ProgressEventType.class, Integer.class) {
            {
                addValue("TotalProgress", 0L);
                addValue("SourcePageAnalysed", 1L);
                addValue("ResultPageCreated", 2L);
                addValue("ResultPageSaved", 3L);
            }
        });
    }

    private ProgressEventType() {
    }

    /**
     * Indicates total progress.
     */
    public static final int TotalProgress = 0;

    /**
     * Indicates that a source page was analysed.
     */
    public static final int SourcePageAnalysed = 1;

    /**
     * Indicates that a result page was created.
     */
    public static final int ResultPageCreated = 2;

    /**
     * Indicates that a result page was saved.
     */
    public static final int ResultPageSaved = 3;
}
