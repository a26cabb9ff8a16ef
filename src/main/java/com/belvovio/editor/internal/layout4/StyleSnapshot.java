/*
 * Holds twelve string values; copy returns a new instance through Object.clone, and since Strings
 * are immutable the copy shares no changeable state.
 */
package com.belvovio.editor.internal.layout4;

final class StyleSnapshot implements Cloneable
{
    String value01;

    String value02;

    String value03;

    String value04;

    String value05;

    String value06;

    String value07;

    String value08;

    String value09;

    String value10;

    String value11;

    String value12;

    final StyleSnapshot copy()
    {
        return (StyleSnapshot)this.memberwiseClone();
    }

    private Object memberwiseClone()
    {
        try
        {
            return this.clone();
        }
        catch (CloneNotSupportedException exception)
        {
            // Cannot be reached while the class implements Cloneable.
            throw new IllegalStateException(exception);
        }
    }
}
