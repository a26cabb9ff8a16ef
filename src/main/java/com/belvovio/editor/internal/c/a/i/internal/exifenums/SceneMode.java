/*
 * Defines four scene mode constants with values 0 to 3, and registers each name and value with the
 * Enum base class.
 */
package com.belvovio.editor.internal.c.a.i.internal.exifenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class SceneMode extends Enum {
    public static final int Standard = 0;
    public static final int Landscape = 1;
    public static final int Portrait = 2;
    public static final int NightScene = 3;

    private SceneMode() {
    }

    static {
        // The registered pairs must match the fields above; Standard is 0, so a zero value maps to
        // that name.
        register(new Enum.SimpleEnum(SceneMode.class, Integer.class) {
            {
                this.addConstant("Standard", 0L);
                this.addConstant("Landscape", 1L);
                this.addConstant("Portrait", 2L);
                this.addConstant("NightScene", 3L);
            }
        });
    }
}
