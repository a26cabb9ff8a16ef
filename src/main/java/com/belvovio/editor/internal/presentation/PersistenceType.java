/*
 * Names the OLE persistence types as int codes and registers each name with its code through
 * EnumHelper during class initialization.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/// <summary>
/// Specifies the persistence type for OLE objects.
/// </summary>
public final class PersistenceType extends EnumHelper {
    /**
     * NotDefined is -1, below the 0 to 3 run of the other codes, so code treating these values as
     * a zero-based range must handle it apart.
     */
    public final static int NotDefined = -1;
    public final static int PersistPropertyBag = 0;
    public final static int PersistStream = 1;
    public final static int PersistStreamInit = 2;
    public final static int PersistStorage = 3;

    static {
        EnumHelper.register(new ValueInfo(PersistenceType.class, Integer.class) {
            {
                addConstant("NotDefined", NotDefined);
                addConstant("PersistPropertyBag", PersistPropertyBag);
                addConstant("PersistStream", PersistStream);
                addConstant("PersistStreamInit", PersistStreamInit);
                addConstant("PersistStorage", PersistStorage);
            }
        });
    }

    private PersistenceType() {
    }
}
