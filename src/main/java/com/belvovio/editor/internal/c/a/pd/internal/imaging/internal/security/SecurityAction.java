/*
 * Defines security actions as distinct int codes from 2 to 10 and registers each with EnumBase
 * under a display name when the class loads. They are single codes, not bit flags. For example,
 * DEMAND (2) OR DENY (4) gives 6, which is LINK_DEMAND.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.security;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@EnumMarker
public final class SecurityAction extends EnumBase
{
    public static final int ASSERT = 3;
    public static final int DEMAND = 2;
    public static final int DENY = 4;
    public static final int INHERITANCE_DEMAND = 7;
    public static final int LINK_DEMAND = 6;
    public static final int PERMIT_ONLY = 5;
    public static final int REQUEST_MINIMUM = 8;
    public static final int REQUEST_OPTIONAL = 9;
    public static final int REQUEST_REFUSE = 10;
    
    // static constructor
    static
    {
        // Each registered name and value must match its field above, because both are written by
        // hand.
        EnumBase.register(new EnumBase.ConstantEnumBuilder(SecurityAction.class, Integer.class)
                {
                    {
                        addConstant("Assert", 3L);
                        addConstant("Demand", 2L);
                        addConstant("Deny", 4L);
                        addConstant("InheritanceDemand", 7L);
                        addConstant("LinkDemand", 6L);
                        addConstant("PermitOnly", 5L);
                        addConstant("RequestMinimum", 8L);
                        addConstant("RequestOptional", 9L);
                        addConstant("RequestRefuse", 10L);
                    }
                });
    }
    
    // private constructor to prevent instantiation of SecurityAction
    private SecurityAction() {}
}
