/*
 * Parses text of the form guid or prefix:guid, keeping the prefix apart from the parsed primitives
 * Guid2. The constructor validates the text and splits it on ':'. It parses the last part through
 * the primitives Guid2 and sets the prefix only after that succeeds. toValueString joins the
 * prefix and guid again.
 */
package com.belvovio.editor.internal.c.a.s.internal.guid;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.naming.ValueBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Pairs an optional prefix with a Guid value and prints back in the same "prefix:guid"
 * or "guid" form the constructor parses.
 */
public final class Guid2 extends
		ValueBase
{
	private String prefix;
	/**
	 * The primitives package's Guid2 is named in full because this class shares its simple name.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2 uuid;
	
	public final String getPrefix()
	{
		return this.prefix;
	}
	
	public final void setPrefix(final String value)
	{
		this.prefix = value;
	}
	
	public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2 getUuid()
	{
		return this.uuid.copy();
	}
	
	public final void setUuid(final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2 value)
	{
		this.uuid = value.copy();
	}
	
	// Accepts either "guid" or "prefix:guid".
	public Guid2(final String value)
	{
		// uuid holds a fresh primitives Guid2 until parsing replaces it.
		this.uuid = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2();
		if ( StringHelper.isNullOrEmpty( value ) )
		{
			// Empty text is rejected with the same null-argument exception as null.
			throw new ArgumentNullException( "value" );
		}
		final String[] parts = StringHelper.split( value, ":".toCharArray() );
		// More than one colon fails, e.g. "a:b:c" splits into three parts.
		if ( parts.length > 2 )
		{
			throw new ArgumentException( "Invalid guid form", "value" );
		}
		final String guidStr = ( parts.length == 2 ) ? parts[ 1 ] : parts[ 0 ];
		try
		{
			this.setUuid( new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2( guidStr ).copy() );
		}
		catch ( RuntimeException e1 )
		{
			// Any runtime failure while parsing the guid text is reported as an ArgumentException,
			// and the original exception is not kept.
			throw new ArgumentException( "Invalid guid value", "value" );
		}
		// With one part the prefix is null, so toValueString prints the guid alone.
		this.setPrefix( ( parts.length == 2 ) ? parts[ 0 ] : null );
	}
	
	@Override
	public String toValueString()
	{
		return ( this.getPrefix() == null ) ? this.getUuid().toString() : StringHelper.format( "{0}:{1}", new Object[] { this.getPrefix(), this.getUuid().copy() } );
	}
}
