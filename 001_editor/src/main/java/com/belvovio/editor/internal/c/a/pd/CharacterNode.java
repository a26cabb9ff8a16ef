/*
 * Attribute value that holds one character, is set from text, is printed through toString and is
 * cloned into a fresh node.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class CharacterNode extends AttributeValue
{
   // Stores the first character of the given text; returns true if the stored value changed
   @Override
   public boolean setFromString(String value)
    {
        // Only the first character is kept, so "xyz" stores 'x'; an empty string makes charAt
        // throw.
        char c = value.charAt(0);
        // Compares against the current value converted to char, so setting 'x' twice writes only
        // once.
        if (TypeHelper.<Character>convert(getValue(), char.class).charValue() != c)
        {
            setValue(TypeHelper.box(Character.valueOf(c)));
            return true;
        }

        return false;
    }

    @Override
    public String valueToString()
    {
        return getValue().toString();
    }

    @Override
    protected AttributeValue cloneNode()
    {
        CharacterNode result = new CharacterNode();
        result.setValue(TypeHelper.box(getValue()));
        return result;
    }
}
