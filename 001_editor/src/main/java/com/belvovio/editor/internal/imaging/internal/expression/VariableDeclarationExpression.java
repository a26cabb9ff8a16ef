package com.belvovio.editor.internal.imaging.internal.expression;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Renders var variableName=value, declaring a script variable that holds the value of an expression.
 */
public class VariableDeclarationExpression extends Expression
{
    private final String variableName;
    private final Expression value;

    public VariableDeclarationExpression(String variableName, Expression value)
    {
        if (StringHelper.isNullOrEmpty(variableName))
        {
            throw new ArgumentException("variableName");
        }
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        this.variableName = variableName;
        this.value = value;
    }

    @Override
    public String toString()
    {
        // E.g. v0 and canvas.getContext('2d') give var v0=canvas.getContext('2d'). No semicolon is
        // added here; FunctionExpression appends it.
        return StringHelper.format("var {0}={1}", new Object[]{this.variableName, this.value});
    }
}
