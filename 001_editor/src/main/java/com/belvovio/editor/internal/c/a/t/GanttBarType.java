/*
 * Defines the integer codes 0, 1 and 2 for a Gantt bar type and registers each code with the enum
 * base together with an encoded name.
 */
package com.belvovio.editor.internal.c.a.t;

public final class GanttBarType extends com.belvovio.editor.internal.formats.project.tasks.private_.ms.System.EnumBase {
    public static final int Solid = 0;
    public static final int Framed = 1;
    public static final int Dashed = 2;

    private GanttBarType() {
    }

    static {
        // Registration runs once, when the class is first initialised. The private constructor
        // keeps the class from being instantiated.
        register(new Descriptor(GanttBarType.class, Integer.class) {
            {
                addConstant(EncodedStrings.decode(new byte[]{}), 2L);
                addConstant(EncodedStrings.decode(new byte[]{}), 1L);
                addConstant(EncodedStrings.decode(new byte[]{}), 0L);
            }
        });
    }
}
