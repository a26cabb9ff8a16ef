package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Specifies the target of a relationship: either within the OPC package or an
 * external location.
 */
public final class TargetMode extends EnumHelper {
    
    /**
     * The private constructor means no instances exist; only the registered constants are used.
     */
    private TargetMode () { }

    static {
        // Values are stored as Byte. NotDefined is -1, which fits the signed byte range along with
        // 0 and 1.
        EnumHelper.register(new EnumHelper.ValueInfo(TargetMode.class, Byte.class) {{
            this.addConstant("NotDefined", -1L);
            this.addConstant("Internal", 0L);
            this.addConstant("External", 1L);
        }});
    }
}
