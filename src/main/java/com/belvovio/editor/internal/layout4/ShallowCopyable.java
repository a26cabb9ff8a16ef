/*
 * Gives a field-by-field copy through Object.clone. Because the class implements Cloneable, the
 * CloneNotSupportedException branch is wrapped in IllegalStateException only for the compiler.
 */
package com.belvovio.editor.internal.layout4;

final class ShallowCopyable implements Cloneable
{
    final ShallowCopyable copy()
    {
        return (ShallowCopyable) this.memberwiseClone();
    }

    private Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
