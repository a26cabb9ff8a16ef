package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Values run 1 to 5; no constant uses 0.
 */
public final class MutationType extends EnumBase {

    /**
     * A node is cloned (through clone or similar) and the cloned node has been created.
     */
    public static final byte CLONED = 1;

    /**
     * A node is imported (through adoptNode or similar) and is about to be moved to the new node document (and entities
     * handled).
     */
    public static final byte IMPORTED = 2;

    /**
     * A node is deleted (through remove or similar).
     */
    public static final byte DELETED = 3;

    /**
     * An element is renamed, either through a namespace replacement or through an attribute change.
     */
    public static final byte RENAMED = 4;

    /**
     * A node is adopted (through adoptNode, insertNodeBefore or similar) and inserted into the tree.
     */
    public static final byte ADOPTED = 5;

    /**
     * Only the static constants are used; no instances are made.
     */
    private MutationType() {
    }

    static {
        // Each constant is registered under a name that differs from its field name, such as
        // "NodeCloned" for CLONED; add both when adding a value.
        EnumBase.register(new EnumBase.EnumDescriptor(MutationType.class, Byte.class) {{
            addConstant("NodeCloned", CLONED);
            addConstant("NodeImported", IMPORTED);
            addConstant("NodeDeleted", DELETED);
            addConstant("NodeRenamed", RENAMED);
            addConstant("NodeAdopted", ADOPTED);
        }});
    }
}
