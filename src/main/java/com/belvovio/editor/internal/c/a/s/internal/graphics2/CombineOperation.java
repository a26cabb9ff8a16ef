/*
 * Represents a region node that combines a left and a right RegionNodeData with one of five set
 * operations, coded 0 to 4 by the nested OperationKind. Equality and hashing cover both children
 * and the code. size counts only the children, and toString prints the code by name.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CombineOperation extends RecordBase {
    private RegionNodeData left;
    private RegionNodeData right;
    private int operation;

    public final int getOperation() {
        return operation;
    }

    public final void setOperation(int value) {
        operation = value;
    }

    public final RegionNodeData getLeft() {
        return left;
    }

    public final void setLeft(RegionNodeData value) {
        left = value;
    }

    public final RegionNodeData getRight() {
        return right;
    }

    public final void setRight(RegionNodeData value) {
        right = value;
    }

    /**
     * Children are compared with ObjectHelper.areEqual and the operation as a plain int, so two
     * nodes with equal children but different operations are unequal.
     */
    protected final boolean equalsFields(CombineOperation p) {
        return ObjectHelper.areEqual(this.left, p.left) &&
                ObjectHelper.areEqual(this.right, p.right) &&
                this.getOperation() == p.getOperation();
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return equalsFields((CombineOperation) obj);
    }

    public int hashCode() {
        int result = left != null ? left.hashCode() : 0;
        result = result * 397 ^ (right != null ? right.hashCode() : 0);
        // Written as 397 * result ^ op, this still groups as (397 * result) ^ op, the same pattern
        // as the line above.
        result = 397 * result ^ this.getOperation();
        return result;
    }

    @Override
    public int size()
    {
        // The operation code adds no bytes, and a null child counts as zero. A 16-byte left with a
        // null right gives 16.
        int s = 0;
        if (left != null)
        {
            s += left.size();
        }

        if (right != null)
        {
            s += right.size();
        }

        return s;
    }

    public String toString() {
        return StringHelper.format("[Left: {0}, Right: {1}, Operation: {2}]", new Object[]{left, right, EnumFormatter.format(OperationKind.class, this.getOperation())});
    }

    /**
     * Registers the operation names with EnumHelper so EnumFormatter.format can map codes 0 to 4
     * to And, Or, Xor, Exclude and Complement. The private constructor keeps the class a holder of
     * constants only.
     */
    public static final class OperationKind extends EnumHelper {
        private OperationKind() {
        }

        static {
            // Registration runs in the static initializer, once, when OperationKind is
            // initialized. The constants are declared with Integer as the value type to match the
            // int operation field.
            EnumHelper.register(new EnumHelper.ValueInfo(OperationKind.class, Integer.class) {
                {
                    addConstant("And", 0L);
                    addConstant("Or", 1L);
                    addConstant("Xor", 2L);
                    addConstant("Exclude", 3L);
                    addConstant("Complement", 4L);
                }
            });
        }
    }
}
