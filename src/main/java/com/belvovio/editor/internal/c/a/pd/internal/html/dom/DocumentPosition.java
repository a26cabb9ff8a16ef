package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents different positions of nodes.
 */
public final class DocumentPosition extends EnumBase {

    /**
     * The two nodes are different, and do not have a common ancestor.
     */
    public static final short DISCONNECTED = 1;

    /**
     * The node precedes the reference node.
     */
    public static final short PRECEDING = 2;

    /**
     * The node follows the reference node.
     */
    public static final short FOLLOWING = 4;

    /**
     * The node contains the reference node.
     */
    public static final short CONTAINS = 8;

    /**
     * The node is contained by the reference node.
     */
    public static final short CONTAINED_BY = 0x10;

    /**
     * The order is implementation specific.
     */
    public static final short IMPLEMENTATION_SPECIFIC = 0x20;

    /**
     * The private constructor leaves this class as a holder of constants only.
     */
    private DocumentPosition() {
    }

    /* Registers the enum members */
    static {
        // Registered values must equal the constants above, with 0x10 as 16 and 0x20 as 32. Each
        // is a distinct bit, so flags combine. For example, PRECEDING with CONTAINS is 10.
        EnumBase.register(new EnumRegistration(DocumentPosition.class, Short.class) {{
            addValue("Disconnected", 1L);
            addValue("Preceding", 2L);
            addValue("Following", 4L);
            addValue("Contains", 8L);
            addValue("ContainedBy", 16L);
            addValue("ImplementationSpecific", 32L);
        }});
    }
}
