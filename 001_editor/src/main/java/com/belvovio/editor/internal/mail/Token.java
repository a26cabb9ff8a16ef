/*
 * Pairs an integer kind with a MapiProperty value. The token keeps its own MapiProperty instance
 * and fills it through MapiProperty.copyTo instead of storing the caller's object. Copies, clones
 * and init all write into the target's existing value. A static initializer registers a factory
 * with TypeHelper that creates default tokens whose kind is zero.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.UnsignedShortHelper;
import com.belvovio.editor.internal.mail.internal.types.ObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Struct;

class Token extends Struct
{
	private int kind;
	private MapiProperty value = new MapiProperty();
	public Token() { }

	/**
	 * The argument object itself is not kept; its contents are copied into this token's own value.
	 */
	Token(int kind, MapiProperty value)
	{
		this.kind = kind;
		value.copyTo(this.value);
	}

	final boolean isZero()
	{
		return this.kind == 0;
	}

	final int getKind()
	{
		return this.kind;
	}

	final MapiProperty getValue()
	{
		return this.value;
	}

	/**
	 * Copies the given property into this token's value, the same step that init performs after
	 * setting the kind.
	 */
	final void copyValueTo(MapiProperty value)
	{
		value.copyTo(this.value);
	}

	final void init(int kind, MapiProperty value)
	{
		this.kind = kind;
		value.copyTo(this.value);
	}

	@Override
	public String toString()
	{
		// The kind is formatted as an unsigned 16-bit number ahead of the value's own text.
		return StringHelper.concat(new String[] { 
			UnsignedShortHelper.toUShortString(this.kind), 
			StringDecoder.decode(new byte[] {}), 
			this.value.toString() });
	}

	public void copyTo(Token target)
	{
		target.kind = this.kind;
		this.value.copyTo(target.value);
	}

	public Token copy()
	{
		Token target = new Token();
		this.copyTo(target);
		return target;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	private boolean sameAs(Token other)
	{
		return other.kind == this.kind && ObjectExtensions.referenceOrEquals(other.value, this.value);
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + kind;
		result = prime * result + (value == null ? 0 : value.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object other)
	{
		assert other != null;

		if (ObjectExtensions.referenceEquals(null, other))
			return false;

		if (ObjectExtensions.referenceEquals(this, other))
			return true;

		if (!(other instanceof Token))
			return false;

		return this.sameAs((Token)other);
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	static Token DEFAULT;

	static
	{
		DEFAULT = new Token();
		DEFAULT = new Token();

		TypeHelper.registerFactory(Token.class, new ObjectFactory() {
				public Token create() {
					return new Token();
				}

				@Override
				public Object newInstance() {
					return create();
				}
			});
	}
}
