/*
 * Builds a named script function with no parameters from an ordered list of statements. Callers
 * add statements with addStatement, and toString writes them in insertion order, each followed by
 * a semicolon, between the function's braces. A function named Render holding the statement
 * ctx.fill() renders as function Render(){ctx.fill();}.
 */
package com.belvovio.editor.internal.imaging.internal.expression;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class FunctionExpression extends Expression
{
    private final String functionName;
    private final List<Expression> statements;

    public FunctionExpression(String name)
    {
        if (StringHelper.isNullOrEmpty(name))
        {
            throw new ArgumentException("name");
        }
        this.functionName = name;
        // Statements keep the order in which they were added, which is the order they run in the
        // emitted script.
        this.statements = new List<Expression>();
    }

    public final void addStatement(Expression statement)
    {
        if (statement == null)
        {
            throw new ArgumentNullException("expression");
        }
        this.statements.addItem(statement);
    }

    @Override
    public String toString()
    {
        TextBuilder2 sb = new TextBuilder2();
        // The doubled brace in the format pattern produces a single literal brace after the
        // function name.
        sb.append(StringHelper.format("function {0}(){{", new Object[]{this.functionName}));
        Iterator iterator = this.statements.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Expression statement = (Expression) iterator.next();
                // The semicolon is added here, so the statement expressions themselves do not end
                // with one.
                sb.append(statement + ";");
            }
        }
        finally
        {
            // Release the iterator if it holds resources.
            if (TypeHelper.canCast(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        sb.append("}");
        return sb.toString();
    }
}
