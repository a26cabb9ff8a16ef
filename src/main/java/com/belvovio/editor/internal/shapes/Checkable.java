/*
 * Lets callers ask whether an item is currently checked.
 */
package com.belvovio.editor.internal.shapes;

interface Checkable
{

    public abstract boolean isChecked();
}
