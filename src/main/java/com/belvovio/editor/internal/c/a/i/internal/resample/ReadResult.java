/*
 * Defines three integer read outcomes (success, end of data, failure) and registers their names
 * with the shared enum registry in a static initializer.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

/**
 * The data read result
 */
public final class ReadResult extends com.belvovio.editor.internal.c.a.i.system.Enum {
    /**
     * Completes success
     */
    public final static int SUCCESS = 0;

    /**
     * Indicates end of data in stream
     */
    public final static int NO_MORE_DATA = 1;

    /**
     * Failed with error
     */
    public final static int FAILED = 2;

    private ReadResult() {
    }

    static {
        // The registered values 0, 1 and 2 must stay in step with the int constants above, or
        // names and codes will disagree.
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum(ReadResult.class, java.lang.Integer.class) {
            {
                addConstant("Success", 0L);
                addConstant("NoMoreData", 1L);
                addConstant("Failed", 2L);
            }
        });
    }
}
