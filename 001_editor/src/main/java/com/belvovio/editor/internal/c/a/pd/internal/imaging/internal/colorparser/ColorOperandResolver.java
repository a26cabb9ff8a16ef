/*
 * Serves resolvers that write declarations instead of returning a value. resolve and getDefault
 * both throw NotSupportedException, so callers must go through apply, which each subclass
 * implements. The two protected helpers pass a property name, a term and the importance flag
 * straight to applyProperty on the given DeclarationBlock.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public abstract class ColorOperandResolver extends OperandResolver
{
	
	// #region Methods
	
	/**
	 * Resolves a CSS operand.
	 * 
	 * @param term
	 * A term.
	 * 
	 * @return The resolved value.
	 */
	@Override
	public CssValue resolve( CssTerm2 term, StyleResolver context )
	{
		// Throws for every term, so no value of this type is ever produced through the usual
		// resolve path.
		throw new NotSupportedException( "See individual properties." );
	}
	
	public abstract void apply( StyleResolver context,
		DeclarationBlock declaration, CssTerm2 term, boolean important );
	
	protected void setNamed( DeclarationBlock declaration, String name,
		CssTerm2 term, boolean important )
	{
		declaration.applyProperty( name, term, important );
	}
	
	/**
	 * Links the list's terms into a chain with CssTerm.linkChain and writes only the chain's first
	 * term under the given name.
	 */
	protected void setNamedList( DeclarationBlock declaration, String name,
		ItemList< CssTerm2 > list, boolean important )
	{
		// An empty list makes no applyProperty call at all. getFirst is therefore never reached on
		// an empty chain.
		if ( list.size() != 0 )
			declaration.applyProperty(
				name,
				CssTerm.linkChain( list ).getFirst(),
				important );
	}
	
	/**
	 * Gets the default value.
	 * 
	 * @return An object representing the default value.
	 */
	@Override
	public CssValue getDefault()
	{
		// Like resolve, this throws on every call, so no shared default exists for these
		// properties.
		throw new NotSupportedException( "See individual properties." );
	}
	
	// #endregion
}
