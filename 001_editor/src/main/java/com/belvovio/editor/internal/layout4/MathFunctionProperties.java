/*
 * Typed accessors for math object type 9 over the inherited property store. Each setter passes a
 * third argument to setProperty that is false exactly when the value equals 2 (justification),
 * false (the hide flags) or 0 (spacing and position).
 */
package com.belvovio.editor.internal.layout4;

final class MathFunctionProperties extends MathObject
{
    @Override
    final int getMathObjectType()
    {
        return 9;
    }

    final void setJustification(int value)
    {
        setProperty(15230, value, value != 2);
    }

    final void setHideTop(boolean value)
    {
        setProperty(15240, value, value);
    }

    final void setHideBottom(boolean value)
    {
        setProperty(15250, value, value);
    }

    final int getSpacing()
    {
        return (Integer)getProperty(15270);
    }
    
    final void setSpacing(int value)
    {
        setProperty(15270, value, value != 0);    
    }

    final int getPosition()
    {
        return (Integer)getProperty(15260);
    }
    
    final void setPosition(int value)
    {
        setProperty(15260, value, value != 0);    
    }
}
