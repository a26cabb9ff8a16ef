/*
 * Base for actions that run against an ExecutionContext fixed at construction. Subclasses
 * implement execute(), and throwError reports problems as ValidationErrors.ValidationException.
 */
package com.belvovio.editor.internal.support.internal;

abstract class ContextHolder
{
    protected final ExecutionContext context;

    abstract void execute() throws Exception;

    protected ContextHolder(ExecutionContext context)
    {
        this.context = context;
    }

    static void throwError(String message)
    {
        throw new ValidationErrors.ValidationException(message);
    }

    public final ExecutionContext getContext()
    {
        return context;
    }
}
