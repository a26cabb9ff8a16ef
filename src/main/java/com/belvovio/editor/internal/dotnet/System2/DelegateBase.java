/*
 * A base for delegates that cannot be chained. getInvocationList and removeImpl are final and
 * throw NotImplementedException, and combineImpl also throws unless a subclass overrides it. The
 * equality helpers compare delegate ids when both sides supply a non-null id and fall back to
 * equals otherwise. getDelegateId returns null here, so only subclasses that override it get
 * id-based comparison.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

public abstract class DelegateBase extends Delegate2 {

    @Override
    public final Delegate2[] getInvocationList() {
        throw new NotImplementedException();
    }

    @Override
    protected Delegate2 combineImpl(Delegate2 d) {
        throw new NotImplementedException();
    }

    @Override
    final protected Delegate2 removeImpl(final Delegate2 d) {
        throw new NotImplementedException();
    }

    public String getDelegateId() {
        return null;
    }

    public static boolean op_Equality(DelegateBase left, DelegateBase right) {
        if (left == null) {
            return right == null;
        } else {
            String leftId = left.getDelegateId();
            // Example: if the left id is "a" and the right id is null, the result comes from
            // left.equals(right), not from comparing ids.
            if (leftId == null || right == null || right.getDelegateId() == null) {
                return left.equals(right);
            } else {
                return leftId.equals(right.getDelegateId());
            }
        }
    }

    public static boolean op_Inequality(DelegateBase left, DelegateBase right) {
        if (left == null) {
            return right != null;
        } else {
            String leftId = left.getDelegateId();
            if (leftId == null || right == null || right.getDelegateId() == null) {
                return !left.equals(right);
            } else {
                return !leftId.equals(right.getDelegateId());
            }
        }
    }
}
