/*
 * Names three single-bit flags of a Short record flags field, registered through FlagsInfo rather
 * than ValueInfo.
 */
package com.belvovio.editor.internal.graphics.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * <summary>Flag bits of an EMF+ record.</summary>
 */
public final class EmfPlusStyleFlags extends EnumBase {

    static {
        register(new FlagsInfo(EmfPlusStyleFlags.class, Short.class) {
            {
                // 16384, 4096 and 2048 are bits 14, 12 and 11, so they never overlap; C and R
                // together give 20480.
                addConstant("C", 16384L);
                addConstant("R", 4096L);
                addConstant("P", 2048L);
            }
        });
    }

    private EmfPlusStyleFlags() {

    }
}
