package com.belvovio.editor.internal.drawing3;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the behavior of combining regions.
 */
public final class CombineMode extends Enum {
    // The existing region is replaced by the new region.
    public static final int REPLACE = 0;
    // A new region that is the intersection of the existing region and the result region is formed.
    public static final int INTERSECT = 1;
    // A new region that is the union of the existing region and the result region is formed.
    public static final int UNION = 2;
    // A new region that is the result of an Xor of the existing region and the result region is formed.
    public static final int XOR = 3;
    // The new region has the result of the existing region excluded from the result region.
    public static final int EXCLUDE = 4;
    // The existing region is replaced by the part of the result region that remains after the existing region is excluded.
    public static final int COMPLEMENT = 5;

    static {
        // Each long value must equal the int field of the same name. Values run 0 to 5 in
        // declaration order, matching the combination rules described above.
        register(new SimpleEnum(CombineMode.class, Integer.class) {
            {
                addConstant("Replace", 0L);
                addConstant("Intersect", 1L);
                addConstant("Union", 2L);
                addConstant("Xor", 3L);
                addConstant("Exclude", 4L);
                addConstant("Complement", 5L);
            }
        });
    }
}
