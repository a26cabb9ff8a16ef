/*
 * Evaluates a two-operand node as a fallback choice. The left operand is returned when it is a
 * valid ObjectReference or is truthy; otherwise the right operand is evaluated and its value
 * returned. Resolvers for both operands are built once in the constructor and reused on every
 * resolve call. The right operand is evaluated only when the left one fails both tests.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resolvers;

import com.belvovio.editor.internal.c.a.pd.internal.context.Context;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.syntax.BinaryNode;
import com.belvovio.editor.internal.c.a.pd.internal.util.ValueTests;
import com.belvovio.editor.internal.c.a.pd.internal.values.ObjectReference;
import com.belvovio.editor.internal.c.a.pd.internal.values.Reference;

public final class ObjectResolver extends Resolver {

    private final Resolver enumerableRef;
    private final Resolver fallbackRef;

    public ObjectResolver(Context utfContext, BinaryNode knownReference) {
        super(utfContext, knownReference);
        enumerableRef = createResolver(utfContext, knownReference.left);
        fallbackRef = createResolver(utfContext, knownReference.right);
    }

    // Returns the first operand when it qualifies, otherwise the value of the second one.
    @Override
    protected Object resolve() {
        final Reference entity = enumerableRef.getValue();
        final ObjectReference objectRef = TypeHelper.safeCast(entity, ObjectReference.class);
        // The valid-reference test comes first, so a valid ObjectReference is returned without
        // ever being passed to isTruthy.
        return objectRef != null && objectRef.valid
                ? objectRef :
                ValueTests.isTruthy(entity)
                        ? entity
                        : fallbackRef.getValue();
    }
}
