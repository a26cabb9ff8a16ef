/*
 * Models an inner region node that joins a left and a right child node with an operation code, and
 * defines those codes in NodesOperation. The operation field is a plain int, so nothing ties it to
 * the listed codes.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

public final class EmfPlusRegionNodeChildNodes extends EmfPlusStructureObjectType {
    private EmfPlusRegionNode left;
    private EmfPlusRegionNode right;
    private int operation;

    public int getOperation() {
        return operation;
    }

    public void setOperation(int value) {
        operation = value;
    }

    public EmfPlusRegionNode getLeft() {
        return left;
    }

    public void setLeft(EmfPlusRegionNode value) {
        left = value;
    }

    public EmfPlusRegionNode getRight() {
        return right;
    }

    public void setRight(EmfPlusRegionNode value) {
        right = value;
    }

    /**
     * Named codes 0 to 4 for combining the two children. The private constructor means the class
     * only holds constants and is never instantiated.
     */
    public static final class NodesOperation extends com.belvovio.editor.internal.c.a.i.system.Enum {
        public static final int And = 0;
        public static final int Or = 1;
        public static final int Xor = 2;
        public static final int Exclude = 3;
        public static final int Complement = 4;

        private NodesOperation() {
        }

        static {
            // Registers the names with the shared Enum registry. Java inlines these int constants
            // where they are read, so reading them alone does not initialize the class or run this
            // block.
            com.belvovio.editor.internal.c.a.i.system.Enum.register(new NodesOperationSimpleEnum());
        }

        private static final class NodesOperationSimpleEnum extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {
            NodesOperationSimpleEnum() {
                super(NodesOperation.class, Integer.class);
                // Each name and number here is declared separately from the int constant of the
                // same name above, so the two lists must be changed together.
                addConstant("And", 0L);
                addConstant("Or", 1L);
                addConstant("Xor", 2L);
                addConstant("Exclude", 3L);
                addConstant("Complement", 4L);
            }
        }
    }
}
