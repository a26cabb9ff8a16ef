/*
 * Defines access-right constants as int bit flags and registers each one with EnumBase under a
 * display name when the class loads. The nine values from 1 to 256 each occupy one bit. READ,
 * WRITE and ALL_ACCESS combine several bits, and MAXIMUM_ALLOWED is a single higher bit.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.principal;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@EnumMarker
public final class TokenAccessRights extends EnumBase
{
    public static final int ASSIGN_PRIMARY = 1;
    public static final int DUPLICATE = 2;
    public static final int IMPERSONATE = 4;
    public static final int QUERY = 8;
    public static final int QUERY_SOURCE = 16;
    public static final int ADJUST_PRIVILEGES = 32;
    public static final int ADJUST_GROUPS = 64;
    public static final int ADJUST_DEFAULT = 128;
    public static final int ADJUST_SESSION_ID = 256;
    /**
     * 131080 = 131072 + 8, so this sets QUERY plus one bit above ADJUST_SESSION_ID.
     */
    public static final int READ = 131080;
    /**
     * 131296 = 131072 + 224, and 224 = 32 + 64 + 128, so this is ADJUST_PRIVILEGES, ADJUST_GROUPS
     * and ADJUST_DEFAULT plus the same high bit as READ.
     */
    public static final int WRITE = 131296;
    /**
     * 983551 = 983040 + 511, and 511 is the sum of all nine single flags from 1 to 256.
     */
    public static final int ALL_ACCESS = 983551;
    public static final int MAXIMUM_ALLOWED = 33554432;
    
    // static constructor
    static
    {
        // Names and values are written here separately from the int fields above, so any change to
        // a field must be repeated here.
        EnumBase.register(new EnumBase.ConstantEnumBuilder(TokenAccessRights.class, Integer.class)
                {
                    {
                        addConstant("AssignPrimary", 1L);
                        addConstant("Duplicate", 2L);
                        addConstant("Impersonate", 4L);
                        addConstant("Query", 8L);
                        addConstant("QuerySource", 16L);
                        addConstant("AdjustPrivileges", 32L);                        
                        addConstant("AdjustGroups", 64L);
                        addConstant("AdjustDefault", 128L);
                        addConstant("AdjustSessionId", 256L);
                        addConstant("Read", 131080L);
                        addConstant("Write", 131296L);
                        addConstant("AllAccess", 983551L);
                        addConstant("MaximumAllowed", 33554432L);
                    }
                });
    }
    
    // private constructor to prevent instantiation of TokenAccessRights
    private TokenAccessRights() {}
}
