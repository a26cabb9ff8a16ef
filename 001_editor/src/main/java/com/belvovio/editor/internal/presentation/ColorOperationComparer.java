/*
 * Treats two color operations as equal when their operation types match and their parameters are
 * equal, and hashes the same two values; INSTANCE is the shared instance.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class ColorOperationComparer extends HashComparerBase<IColorOperation, ColorOperationComparer> {

    public static final ColorOperationComparer INSTANCE = new ColorOperationComparer();

    @Override
    protected boolean isEqual(IColorOperation x, IColorOperation y) {
        return x.getOperationType() == y.getOperationType()
                && MiscUtils.equalsObject(x.getParameter(), y.getParameter());
    }

    @Override
    protected int hashOf(IColorOperation x) {
        // The type's hash is added to a seed, then the result is multiplied and the parameter's
        // hash added, so both fields affect the result; int overflow just wraps.
        int result = -324743029 + EnumFormatter.getHashCode(x.getOperationType());
        result = result * 486187739 + SingleUtils.getHashCode(x.getParameter());
        return result;
    }
}
