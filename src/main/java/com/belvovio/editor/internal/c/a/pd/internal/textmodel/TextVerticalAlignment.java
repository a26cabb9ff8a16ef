/*
 * Registers five vertical text alignments, Automatic through Bottom, with EnumBase as int
 * constants 0 to 4, each paired with a display name of the same value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class TextVerticalAlignment extends EnumBase {
    /**
     * An int field left unset reads as 0, which is automatic.
     */
    public static final int automatic = 0;
    public static final int top = 1;
    public static final int center = 2;
    public static final int baseline = 3;
    public static final int bottom = 4;
    
    private TextVerticalAlignment() {
    }
    
    static {
        EnumBase.register(
            new EnumBase.EnumRegistration(TextVerticalAlignment.class, Integer.class) {
                {
                    this.add("Automatic", 0L);
                    this.add("Top", 1L);
                    this.add("Center", 2L);
                    this.add("Baseline", 3L);
                    this.add("Bottom", 4L);
                }
            }
        );
    }
}
