package com.belvovio.editor.internal.c.a.pd.text;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

/**
 * Mutable pair of chars. equals compares both chars, so two separate pairs holding the same chars
 * are equal.
 */
class CharPair
	extends GenericWrapper
{
	private char first;
	private char second;

    /**
	 * Creates an empty pair of characters.
	 */
	public CharPair()
	{
	}

	public CharPair(char first, char second)
	{
        setFirst(first);
        setSecond(second);
    }

    /**
	 * Copies current instance to an instance of the same type represented by second argument.
	 * @param copy An object to copy the current instance to. This should be the same type as current instance.
	 */
	public void copyTo(CharPair copy)
	{
        copy.setFirst(getFirst());
        copy.setSecond(getSecond());
    }

    /**
	 * Creates a new object that is a copy of the current instance.
	 * @return A new object that is a copy of this instance.
	 */
    public CharPair duplicate()
	{
        CharPair copy = new CharPair();
        copyTo(copy);
        return copy;
    }
	/**
	 * clone and Clone both return a new pair from duplicate. Both fields are primitive chars, so
	 * the copy shares no state with this pair.
	 */
	@Override
	public final Object clone()
	{
		return duplicate();
	}

    /**
     * Compares two char pairs for equality.
     *
     * @param other The char pair to compare current char pair against.
     *
     * @return True if this char pair is equal to the other char pair; false otherwise.
     */
    private boolean isEqualTo(CharPair other)
    {
        return (other.getFirst() == getFirst() && other.getSecond() == getSecond()); 
	}

	@Override
	public boolean equals(Object obj)
	{
		assert obj != null;

        if ( RuntimeTypes.referenceEquals(null, obj))
		{
			return false;
		}
		else if ( RuntimeTypes.referenceEquals(this, obj))
		{
			return true;
		}
		else if ( !(obj instanceof CharPair))
		{
			return false;
		}
		return isEqualTo((CharPair)obj);
	}
	@Override
	public int hashCode()
	{
		return super.hashCode();
	}
	public static boolean areEqual(CharPair a, CharPair b)
	{
        // Calls a.equals(b), so a must not be null.
        return a.equals(b);
    }

    /// <summary>
    /// The first character.
    /// </summary>
	public char getFirst()
	{
		return this.first;
    }

	public void setFirst(char value)
	{
		this.first = value;
    }

    /// <summary>
    /// The second character.
    /// </summary>
    public char getSecond()
	{
		return this.second;
    }

    public void setSecond(char value)
	{
		this.second = value;
    }

    /**
	 * <p>Clone method. Creates new instance of the CharPair class.</p>
	 */
	@Override
	public Object Clone()
	{
		return duplicate();
	}

	@Override
	public void CloneTo(Object p) 
	{
		// The argument is cast to CharPair, so any other type throws ClassCastException.
		copyTo((CharPair) p) ;
	}
}
