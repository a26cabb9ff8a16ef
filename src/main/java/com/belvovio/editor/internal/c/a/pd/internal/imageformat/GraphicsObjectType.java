/*
 * Integer codes 0 to 6 for kinds of graphics objects, each also registered with EnumBase under a
 * display name and the same value. The fields and the addMember literals are written separately,
 * so changing a value means changing both.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageformat;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class GraphicsObjectType extends EnumBase {
    public static final int DEFAULT = 0;
    public static final int BITMAP = 1;
    public static final int BRUSH = 2;
    public static final int PEN = 3;
    public static final int TEXT = 4;
    public static final int COUNT = 5;
    public static final int ANY = 6;

    static {
        Class valueType = Integer.class;
        EnumBase.register(new EnumBase.EnumRegistration(GraphicsObjectType.class, valueType) {
            {
                addMember("Default", 0L);
                addMember("Bitmap", 1L);
                addMember("Brush", 2L);
                addMember("Pen", 3L);
                addMember("Text", 4L);
                addMember("Count", 5L);
                addMember("Any", 6L);
            }
        });
    }
}
