/*
 * Renders a call to a named method on a named object, as object.method(arguments), with the
 * arguments formatted through formatValues. For example, ("ctx","fillText","hi") gives
 * ctx.fillText('hi').
 */
package com.belvovio.editor.internal.imaging.internal.expression;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class MethodCallExpression extends ObjectExpression
{
    private final String methodName;
    private final Object[] arguments;

    public MethodCallExpression(String objectName, String methodName, Object... arguments)
    {
        super(objectName);
        if (StringHelper.isNullOrEmpty(methodName))
        {
            throw new ArgumentException("method");
        }
        // An empty argument list is allowed and renders as empty parentheses; only a null array is
        // rejected.
        if (arguments == null)
        {
            throw new ArgumentNullException("arguments");
        }

        this.methodName = methodName;
        this.arguments = arguments;
    }

    @Override
    public String toString()
    {
        // The argument array is wrapped as an Array2 so that formatValues can join its elements
        // with commas.
        return StringHelper.format("{0}.{1}({2})", new Object[]{getObjectName(), methodName, formatValues(ArrayHelper2.wrap((Object) this.arguments))});
    }
}
