/*
 * Position flags (None, First, Last) with bit values, registered by name with the Enum base when
 * the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgrendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
@ApiClass
@ApiType
@DocReference(value="T:Aspose.Html.Dom.Svg.Rendering.Position")
public final class Position extends Enum {
    /**
     * Each nonzero value is its own bit, so FIRST | LAST gives 3 and holds both; NONE (0) holds
     * neither.
     */
    public static final int NONE = 0;
    public static final int FIRST = 1;
    public static final int LAST = 2;

    private Position() {
    }

    static {
        // Maps each name to its value for Position as a flagged Integer enum.
        Enum.register(new Enum.FlaggedEnum(Position.class, Integer.class) {
            {
                this.addConstant("None", (long)Position.NONE);
                this.addConstant("First", (long)Position.FIRST);
                this.addConstant("Last", (long)Position.LAST);
            }
        });
    }
}
