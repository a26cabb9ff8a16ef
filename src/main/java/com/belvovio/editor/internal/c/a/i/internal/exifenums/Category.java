/*
 * Defines constants A, B and C as 1, 2 and 3, and registers those names and values with the Enum
 * base class.
 */
package com.belvovio.editor.internal.c.a.i.internal.exifenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class Category extends Enum {
    public static final int A = 1;
    public static final int B = 2;
    public static final int C = 3;

    private Category() {
    }

    static {
        // Each addConstant pair must stay in step with the matching field above.
        register(new Enum.SimpleEnum(Category.class, Integer.class) {
            {
                this.addConstant("A", 1L);
                this.addConstant("B", 2L);
                this.addConstant("C", 3L);
            }
        });
    }
}
