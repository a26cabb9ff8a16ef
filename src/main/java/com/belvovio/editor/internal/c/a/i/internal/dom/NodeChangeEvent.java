/*
 * Byte codes 1 through 5 for changes to a node: cloned, imported, deleted, renamed and adopted,
 * registered with Enum at class initialization. Registered names carry a Node prefix, e.g.
 * clonedEvent maps to NodeCloned, so lookups by name must use the registered form, not the field
 * name.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class NodeChangeEvent extends Enum {
    public static final byte clonedEvent = 1;
    public static final byte importedEvent = 2;
    public static final byte deletedEvent = 3;
    public static final byte renamedEvent = 4;
    public static final byte adoptedEvent = 5;

    static {
        Enum.<NodeChangeEvent> register(new NodeChangeEventValues());
    }

    private NodeChangeEvent() {
    }

    private static final class NodeChangeEventValues extends SimpleEnum {
        NodeChangeEventValues() {
            super(NodeChangeEvent.class, Byte.class);

            this.addConstant("NodeCloned", 1);
            this.addConstant("NodeImported", 2);
            this.addConstant("NodeDeleted", 3);
            this.addConstant("NodeRenamed", 4);
            this.addConstant("NodeAdopted", 5);
        }
    }
}
