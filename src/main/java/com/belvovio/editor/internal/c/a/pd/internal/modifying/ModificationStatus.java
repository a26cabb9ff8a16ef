/*
 * Integer flags that modifiers return and the traversal combines with bitwise OR. REMOVED (3)
 * contains the CHANGED bit (1), so once any modifier removes a node the combined value stays
 * REMOVED, while UNCHANGED (0) leaves a value as it is. The static block registers the same names
 * and values with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.modifying;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiClass
@ApiMember
@DocReference(value = "T:Aspose.Html.Modifying.ModificationStatus")
public final class ModificationStatus extends EnumBase {

    private ModificationStatus() {
    }

    public static final int UNCHANGED = 0;
    public static final int CHANGED = 1;
    public static final int REMOVED = 3;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(ModificationStatus.class, Integer.class) {{
            addConstant("Unchanged", 0L);
            addConstant("Changed", 1L);
            addConstant("Removed", 3L);
        }});
    }
}
