/*
 * A shared instance that always reports index 0 and a null value.
 */
package com.belvovio.editor.internal.shapes;

class EmptyValue extends IndexedValue2
{
    public static final EmptyValue INSTANCE = new EmptyValue();

    @Override
    int getIndex()
    {
        return 0;
    }

    @Override
    Object getValue()
    {
        return null;
    }

}
