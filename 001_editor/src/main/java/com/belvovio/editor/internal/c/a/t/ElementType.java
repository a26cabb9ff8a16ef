/*
 * Integer enumeration of element kinds. The static block registers 0 through 4 with EnumBase under
 * decoded names, and those values line up with the constants Null, Task, Resource, Calendar and
 * Assignment. The private constructor leaves callers with only the int constants.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ElementType extends EnumBase {

    static {
        EnumBase.register(new EnumBase.Descriptor(ElementType.class,
                Integer.class) {
            {

                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
                addValue(StringDecoder.decode(new byte[]{}), 3L);
                addValue(StringDecoder.decode(new byte[]{}), 4L);
            }
        });
    }

    private ElementType() {
    }

    public static final int Null = 0;

    public static final int Task = 1;

    public static final int Resource = 2;

    public static final int Calendar = 3;

    public static final int Assignment = 4;
}
