package com.belvovio.editor.internal.imaging.internal.expression;

/**
 * Base for expressions on a named script object (objectName.member ...).
 */
public abstract class ObjectExpression extends Expression
{
    private final String objectName;

    protected ObjectExpression(String objectName)
    {
        this.objectName = objectName;
    }

    protected final String getObjectName()
    {
        return this.objectName;
    }
}
