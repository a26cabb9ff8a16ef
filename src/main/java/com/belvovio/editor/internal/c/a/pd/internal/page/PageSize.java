/*
 * Defines paper sizes as int constants 0 to 11 in an enum-style class that is never instantiated,
 * and registers a display name for each value with the base class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.page;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PageSize extends EnumBase {
    public static final int PAPER_A0 = 0;
    public static final int PAPER_A1 = 1;
    public static final int PAPER_A2 = 2;
    public static final int PAPER_A3 = 3;
    public static final int PAPER_A4 = 4;
    public static final int PAPER_A5 = 5;
    public static final int PAPER_A6 = 6;
    public static final int PAPER_B5 = 7;
    public static final int PAPER_LETTER = 8;
    public static final int PAPER_LEGAL = 9;
    public static final int PAPER_LEDGER = 10;
    public static final int PAPER_P11X17 = 11;

    /**
     * Private so only the static constants are used.
     */
    private PageSize() {
    }

    static {
        // Registered with Integer as the underlying type; each long value matches its constant,
        // for example Letter is 8 like PAPER_LETTER.
        register(new EnumBase.EnumRegistration(PageSize.class, Integer.class) {
            {
                this.addName("A0", 0L);
                this.addName("A1", 1L);
                this.addName("A2", 2L);
                this.addName("A3", 3L);
                this.addName("A4", 4L);
                this.addName("A5", 5L);
                this.addName("A6", 6L);
                this.addName("B5", 7L);
                this.addName("Letter", 8L);
                this.addName("Legal", 9L);
                this.addName("Ledger", 10L);
                this.addName("P11x17", 11L);
            }
        });
    }
}
