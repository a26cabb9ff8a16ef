/*
 * Defines calling-convention bit flags as int constants and registers the same names and values
 * with the Enum registry as a flagged enum.
 */
package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class CallingConventions extends Enum {
    public static final int
    
            Standard = 0x0001,
    
            VarArgs = 0x0002,
    
            Any = Standard | VarArgs,
    
            HasThis = 0x0020,
    
            ExplicitThis = 0x0040;
    
    static {
        Enum.register(
                new Enum.FlaggedEnum(CallingConventions.class, Integer.class) {
                    {
                        addConstant("Standard", 0x0001L);
                        addConstant("VarArgs", 0x0002L);
                        // Any registers 0x0001 | 0x0002 = 0x0003, matching the field above.
                        addConstant("Any", Standard | VarArgs);
                        addConstant("HasThis", 0x0020L);
                        addConstant("ExplicitThis", 0x0040L);
                    }
                });
    }
    
    /**
     * The private constructor means the class only carries constants and is never instantiated.
     */
    private CallingConventions() {
    }
}
