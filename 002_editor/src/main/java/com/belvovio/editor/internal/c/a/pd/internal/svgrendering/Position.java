package com.belvovio.editor.internal.c.a.pd.internal.svgrendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l4v;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5t;

@l5t
@ApiClass
@ApiType
@DocReference(value="T:Aspose.Html.Dom.Svg.Rendering.Position")
public final class Position extends l4v {
    public static final int NONE = 0;
    public static final int FIRST = 1;
    public static final int LAST = 2;

    /**
     * Not instantiable; only the constants are used.
     */
    private Position() {
    }

    static {
        // Registers the names None, First and Last with their values so the constants convert by
        // name.
        l4v.register(new l4v.lj(Position.class, Integer.class) {
            {
                this.lI("None", (long)Position.NONE);
                this.lI("First", (long)Position.FIRST);
                this.lI("Last", (long)Position.LAST);
            }
        });
    }
}
