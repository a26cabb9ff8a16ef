/*
 * Maps accessor kind codes 0, 1 and 2 to Data, Get and Set, and throws ArgumentException2 for any
 * other code. NameTable's registry hands out an instance of this class for AccessorKind.
 */
package com.belvovio.editor.internal.c.a.pd.internal.names;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.NameTable;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

/**
 * Class providing names for accessor kinds.
 */
public class AccessorNames extends NameTable {
    @Override
    public String nameOf(int value) {
        switch (value) {
            case 0:
                return "Data";

            case 1:
                return "Get";

            case 2:
                return "Set";

            default:
                throw new ArgumentException2();
        }
    }
}
