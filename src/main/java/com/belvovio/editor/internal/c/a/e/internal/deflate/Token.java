/*
 * Holds a value record of tag, flags, offset and length. Copying, cloning, equality and hashing
 * all work over these four fields.
 */
package com.belvovio.editor.internal.c.a.e.internal.deflate;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Struct;

public class Token extends Struct
{
    public byte tag;
    public byte flags;
    public int offset;
    public int length;

    public void CopyTo(Token token)
    {
        token.tag = this.tag;
        token.flags = this.flags;
        token.offset = this.offset;
        token.length = this.length;
    }

    /**
     * Delegates to CopyTo; both names copy all four fields into the target.
     */
    public void copyTo(Token token)
    {
        this.CopyTo(token);
    }

    public Token duplicate()
    {
        Token token = new Token();
        this.CopyTo(token);
        return token;
    }

    @Override
    public Object clone()
    {
        return this.duplicate();
    }

    private boolean valueEquals(Token value)
    {
        return (value.tag == this.tag) && (value.flags == this.flags) && (value.offset == this.offset) && (value.length == this.length);
    }

    @Override
    public boolean equals(Object obj)
    {
        // With assertions enabled a null argument fails here; otherwise the next check returns
        // false.
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj))
        {
            return false;
        }

        if (ObjectExtensions.referenceEquals(this, obj))
        {
            return true;
        }

        if (!(obj instanceof Token))
        {
            return false;
        }

        return this.valueEquals((Token)obj);
    }

    @Override
    public int hashCode()
    {
        // The byte fields sign-extend into the hash. For example tag 1 with the other fields 0
        // gives 1*31*31*31 = 29791.
        int hashCode = this.tag;
        hashCode = (hashCode * 31) + this.flags;
        hashCode = (hashCode * 31) + this.offset;
        hashCode = (hashCode * 31) + this.length;
        return hashCode;
    }

    /**
     * Gives the same result as clone().
     */
    @Override
    public Object Clone()
    {
        return this.duplicate();
    }

}
