/*
 * Carries one function call between ExpressionEvaluator.callFunction and its handlers: the
 * evaluator fills name and arguments, and a handler writes back result and status.
 */
package com.belvovio.editor.internal.c.a.i.internal.evaluator;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;

public class FunctionCall extends EventArgs2
{
    private String name;
    private DoubleList arguments;
    private double result;
    /**
     * A FunctionResult value; callFunction throws when it is undefinedFunction or
     * wrongParameterCount after the last handler.
     */
    private int status;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public DoubleList getArguments()
    {
        return arguments;
    }

    public void setArguments(DoubleList arguments)
    {
        this.arguments = arguments;
    }

    public double getResult()
    {
        return result;
    }

    public void setResult(double result)
    {
        this.result = result;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }
}
