/*
 * Declares nine security action codes as int constants and registers each with EnumBase under its
 * display name when the class is initialized; the private constructor keeps the class from being
 * instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.permissions;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public final class SecurityAction extends EnumBase {
    /**
     * The codes run from 2 to 10, with none for 0 or 1, and they are declared alphabetically by
     * name rather than in numeric order.
     */
    public static final int ASSERT = 3;
    public static final int DEMAND = 2;
    public static final int DENY = 4;
    public static final int INHERITANCE_DEMAND = 7;
    public static final int LINK_DEMAND = 6;
    public static final int PERMIT_ONLY = 5;
    public static final int REQUEST_MINIMUM = 8;
    public static final int REQUEST_OPTIONAL = 9;
    public static final int REQUEST_REFUSE = 10;

    private SecurityAction() {
    }

    static {
        // Each addValue call pairs a name with one constant above, so a new action needs both.
        register(new EnumRegistration(SecurityAction.class, Integer.class) {
            {
                addValue("Assert", SecurityAction.ASSERT);
                addValue("Demand", SecurityAction.DEMAND);
                addValue("Deny", SecurityAction.DENY);
                addValue("InheritanceDemand", SecurityAction.INHERITANCE_DEMAND);
                addValue("LinkDemand", SecurityAction.LINK_DEMAND);
                addValue("PermitOnly", SecurityAction.PERMIT_ONLY);
                addValue("RequestMinimum", SecurityAction.REQUEST_MINIMUM);
                addValue("RequestOptional", SecurityAction.REQUEST_OPTIONAL);
                addValue("RequestRefuse", SecurityAction.REQUEST_REFUSE);
            }
        });
    }
}
