/*
 * Holds five independent style flags, all false on a new instance. It offers a shallow copy and a
 * check for whether any flag is set.
 */
package com.belvovio.editor.internal.layout4;

/**
 Helper class that stores multiple bool flag group.
*/
final class FlagSet implements Cloneable
{
    private boolean bold;

    final boolean getBold()
    {
        return bold;
    }

    final void setBold(boolean value)
    {
        bold = value;
    }

    private boolean italic;

    final boolean getItalic()
    {
        return italic;
    }

    final void setItalic(boolean value)
    {
        italic = value;
    }

    private boolean underline;

    final boolean getUnderline()
    {
        return underline;
    }

    final void setUnderline(boolean value)
    {
        underline = value;
    }

    private boolean strikethrough;

    final boolean getStrikethrough()
    {
        return strikethrough;
    }

    final void setStrikethrough(boolean value)
    {
        strikethrough = value;
    }
    
    private boolean hidden;

    final boolean getHidden()
    {
        return hidden;
    }

    final void setHidden(boolean value)
    {
        hidden = value;
    }

    /**
     Creates copy of itself.

     @return Copy of itself.
    */
    final FlagSet copy()
    {
        return (FlagSet)memberwiseClone();
    }

    /**
     * A new instance returns false; setting any single flag makes this true.
     */
    final boolean hasAnyFlag()
    {
        return bold || italic || underline || strikethrough || hidden;
    }

    private Object memberwiseClone() {
    	try {
			// Object.clone copies all five boolean fields, so the copy changes independently of
			// the original.
			return clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}   

}
