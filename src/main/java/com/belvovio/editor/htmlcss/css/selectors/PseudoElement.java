/*
 * Represents one of four CSS pseudo-elements as a small byte code. Shared constants carry the
 * codes 0 to 3. getValue maps a code to its name, and toString puts a double colon in front of
 * that name. parse turns text into one of the shared constants, and copying, cloning and equality
 * all work on the code alone.
 */
package com.belvovio.editor.htmlcss.css.selectors;

import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class PseudoElement extends Struct implements Selector2
{
    
    /**
     * Codes 0 to 3 are the only ones getValue maps, and parse hands out these shared instances
     * rather than new ones.
     */
    public static final PseudoElement FIRST_LINE = new PseudoElement((byte)0);
    
    public static final PseudoElement FIRST_LETTER = new PseudoElement((byte)1);
    
    public static final PseudoElement BEFORE = new PseudoElement((byte)2);
    
    public static final PseudoElement AFTER = new PseudoElement((byte)3);
    
    /**
     * The code that getValue reads; equality compares only this field.
     */
    private byte kind;
    
    /**
     * A default-built instance has code 0, so it reads as first-line and equals FIRST_LINE.
     */
    public PseudoElement()
    {
        this.kind = 0;
    }
    
    private PseudoElement(byte kind)
    {
        this.kind = kind;
    }
    
    public final String getValue()

    {
        // Any code outside 0 to 3 reaches the default branch and throws, which also makes toString
        // throw.
        switch (this.kind)
        {
            case 0:
                return "first-line";
            case 1:
                return "first-letter";
            case 2:
                return "before";
            case 3:
                return "after";
            default:
                throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", this.kind));
        }
    }
    
    @Override
    public String toString()
    {
        return StringExtensions.concat("::", this.getValue());
    }
    
    /**
     * Parses pseudo element
     * @param value - string to parse
     * @return PseudoElement
     */
    public static PseudoElement parse(String value)
    {
        // Null or blank input yields null rather than an exception.
        if (TextUtils.isBlank(value))
        {
            return null;
        }
        
        // Surrounding whitespace is trimmed first, then leading ':' characters are stripped, so
        // "::after" is compared as "after".
        String val = StringExtensions.trimStart(StringExtensions.trim(value), ':');
        
        if (StringExtensions.equals("first-line", val, (short) 5))
        {
            return FIRST_LINE;
        }
        
        if (StringExtensions.equals("first-letter", val, (short) 5))
        {
            return FIRST_LETTER;
        }

        if (StringExtensions.equals("before", val, (short) 5))
        {
            return BEFORE;
        }

        if (StringExtensions.equals("after", val, (short) 5))
        {
            return AFTER;
        }
        
        // Text matching none of the four names gives null, the same result as blank input.
        return null;
    }
    
    /**
     * Overwrites the target's code; passing one of the shared constants here would change it for
     * every holder of that constant.
     */
    public void copyTo(PseudoElement target)
    {
        target.kind = kind;
    }
    
    public PseudoElement copy()
    {
        // The copy starts as a fresh default instance and is then filled from this one, so it is
        // never one of the shared constants.
        PseudoElement copy = new PseudoElement();
        copyTo(copy);
        return copy;
    }
    
    @Override
    public Object clone()
    {
        return copy();
    }

    private boolean isSameAs(PseudoElement other)
    {
        return other.kind == kind;
    }
    
    @Override
    public boolean equals(Object other)
    {
        // Null is never equal and the same reference always is; any other type is unequal, and
        // otherwise the codes decide.
        if (ObjectExtensions.referenceEquals(null, other))
        {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, other))
        {
            return true;
        }
        
        if (!(other instanceof PseudoElement))
        {
            return false;
        }
        
        return isSameAs((PseudoElement)other);
    }
    
    @Override
    public Object Clone()
    {
        return copy();
    }
    
    @Override
    public void CloneTo(Object o)
    {
        // The argument is cast, so anything but a PseudoElement throws ClassCastException.
        copyTo((PseudoElement) o);
    }

}
