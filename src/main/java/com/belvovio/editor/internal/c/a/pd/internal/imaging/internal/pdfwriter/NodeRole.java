/*
 * Declares the integer constants Validator (0) and Tron (1). The static block registers their
 * names and values with EnumBase, and the private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class NodeRole extends EnumBase
{
    public static final int VALIDATOR = 0;

    public static final int TRON = 1;

    static
    {
        register(
            new NodeRoleRegistration()
        );
    }

    private NodeRole()
    {
        // prevent from creating instances.
    }

    private static final class NodeRoleRegistration extends ConstantEnumBuilder
    {
        NodeRoleRegistration()
        {
            super(NodeRole.class, Integer.class);
        
            addConstant("Validator", 0L);
            addConstant("Tron", 1L);
        }
    };
}
