/*
 * Adds a string array to Numbered; copy gives the clone its own array.
 */
package com.belvovio.editor.internal.layout4;

final class StringArrayProperty extends Numbered
{
    @Override
    final com.belvovio.editor.internal.layout4.CopyableHolder copy()
    {
        StringArrayProperty copy = (StringArrayProperty) super.copy();

        if (this.names != null)
        {
            // The clone gets a new array holding the same strings; when names is null, the field
            // is left as super.copy set it.
            copy.names = new String[this.names.length];
            for (int i = 0; i < this.names.length; i++)
            {
                copy.names[i] = this.names[i];
            }
        }

        return copy;
    }

    final String[] getNames()
    {
        return this.names;
    }

    final void setNames(String[] value)
    {
        // Stores the caller's array itself, so later changes to it show through getNames.
        this.names = value;
    }

    private String[] names;
}
