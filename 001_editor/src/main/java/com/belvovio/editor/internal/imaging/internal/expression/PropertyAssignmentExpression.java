/*
 * Renders an assignment to a named property of a named object, as object.property=value, with the
 * value formatted by Expression.format. For example, ("ctx","fillStyle","red") gives
 * ctx.fillStyle='red', with no semicolon, because FunctionExpression adds one.
 */
package com.belvovio.editor.internal.imaging.internal.expression;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PropertyAssignmentExpression extends ObjectExpression
{
    private final String propertyName;
    private final Object value;

    public PropertyAssignmentExpression(String objectName, String propertyName, Object value)
    {
        super(objectName);
        if (StringHelper.isNullOrEmpty(propertyName))
        {
            throw new ArgumentException("property");
        }
        // A null value is rejected here, so the failure happens at construction rather than later
        // inside format.
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        this.propertyName = propertyName;
        this.value = value;
    }

    @Override
    public String toString()
    {
        return StringHelper.format("{0}.{1}={2}", new Object[]{getObjectName(), propertyName, format(this.value)});
    }
}
