/*
 * Holds a Hundredths property object and copies itself with a shallow Object.clone, then gives the
 * copy the result of properties.copy() in place of the original reference.
 */
package com.belvovio.editor.internal.layout4;

class CloneableFormat extends AbstractCopyable implements Cloneable
{
    private Hundredths properties = new Hundredths();

    CloneableFormat()
    {
        this(new Hundredths());
    }

    CloneableFormat(Hundredths properties)
    {
        this.properties = properties;
    }

    @Override
    final AbstractCopyable duplicate()
    {
        CloneableFormat copy = (CloneableFormat)this.memberwiseClone();
        // properties can be null through the second constructor, and in that case the copy keeps
        // null.
        if (this.properties != null)
        {
            copy.properties = this.properties.copy();
        }

        return copy;
    }

    final Hundredths getProperties()
    {
        return this.properties;
    }

    private Object memberwiseClone()
    {
        try
        {
            // The class implements Cloneable, so Object.clone does not throw here; the checked
            // exception is only wrapped to satisfy the compiler.
            return clone();
        } catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
