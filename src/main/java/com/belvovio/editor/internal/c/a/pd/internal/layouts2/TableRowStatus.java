package com.belvovio.editor.internal.c.a.pd.internal.layouts2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Defines position status of row in a table.
 */
@ApiClass
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Engine.Html.Layouts.TableRowStatus")
public final class TableRowStatus extends EnumBase {
    /**
     * Fallback status for block layout.
     */
    public static final int NOT_IN_ROW = 0;
    /**
     * Row is first in a layout.
     */
    public static final int FIRST_ROW = 1;
    /**
     * Row is NOT first in a layout.
     */
    public static final int NEXT_ROW = 2;

    static {
        // Registers each constant under its name so EnumBase can map names to the int values and
        // back.
        EnumBase.register(new EnumBase.EnumRegistration(TableRowStatus.class, Integer.class) {
            {
                addConstant("NotInRow", NOT_IN_ROW);
                addConstant("FirstRow", FIRST_ROW);
                addConstant("NextRow", NEXT_ROW);
            }
        });
    }

    /**
     * Holds int constants only and is never instantiated.
     */
    private TableRowStatus() {
    }
}
