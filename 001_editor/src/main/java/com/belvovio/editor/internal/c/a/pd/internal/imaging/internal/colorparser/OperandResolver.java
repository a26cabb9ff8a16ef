package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ErrorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ParserException;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Used to parse properties containing compound data.
 * 
 */
public abstract class OperandResolver
{
	// #region Methods
	
	/**
	 * Returns the internal name of this parser.
	 * 
	 * @return The internal name of this parser.
	 */
	public abstract String getName();
	
	/**
	 * Returns one or more property ids that contain the result of this parser.
	 * 
	 * @return One or more property ids that contain the result of this parser.
	 */
	public abstract PropertyId getDescriptor();
	
	/**
	 * Returns a value indicating whether this parser usually processes
	 * references.
	 * 
	 * @return A value indicating whether this parser usually processes
	 * references.
	 */
	public abstract boolean isReference();
	
	/**
	 * Resolves the CSS operand.
	 * 
	 * @param term
	 * A term.
	 * 
	 * @return The resolved value.
	 */
	public abstract CssValue resolve( CssTerm2 term, StyleResolver context );
	
	/**
	 * Gets the default value.
	 * 
	 * @return An object representing the default value.
	 */
	public abstract CssValue getDefault();
	
	/**
	 * Returns the given value or the default value, if the given value is null.
	 * 
	 * @param cssContext The context.
	 * @param context The context.
	 * @param propertyValue The CSS operand.
	 * @param valueContext The value context.
	 * @param value The resolved value, or null.
	 * @param index The index.
	 * 
	 * @return The resolved value.
	 */
	public CssValue resolveOrDefault( CssContext cssContext,
		StyleResolver context, String propertyValue,
		ValueContext valueContext, CssValue value, int index )
	{
		// Only value is consulted; the other parameters are accepted but not used here. getDefault
		// is called again on every null, and on a ColorOperandResolver that call throws
		// NotSupportedException.
		return value == null ? this.getDefault() : value;
	}
	
	/**
	 * Creates a syntax error.
	 * 
	 * @param name The identifier.
	 * 
	 * @return The exception to be thrown.
	 */
	protected ParserException createNameError( String name )
	{
		return ErrorFactory.invalidIdentifier( name );
	}
	
	/**
	 * Creates a syntax error.
	 * 
	 * @param type The type.
	 * 
	 * @return The exception to be thrown.
	 */
	protected ParserException createShortError( short type )
	{
		return ErrorFactory.unsupportedUnit( type );
	}
	
	/**
	 * Creates a syntax error.
	 * 
	 * @param term A math term.
	 * 
	 * @return The exception to be thrown.
	 */
	protected ParserException createTypeError( CssTerm2 term )
	{
		return ErrorFactory.invalidPropertyValue( term.toString() );
	}
	
	/**
	 * Creates a syntax error.
	 * 
	 * @param value The value.
	 * 
	 * @return The exception to be thrown.
	 */
	protected ParserException createValueError( String value )
	{
		return ErrorFactory.invalidPropertyValue( value );
	}
	
	/**
	 * Creates a syntax error.
	 * 
	 * @param mathOp The parser.
	 * 
	 * @return The exception to be thrown.
	 */
	protected ParserException createOperatorError( String mathOp )
	{
		return ErrorFactory.malformedFunction( mathOp );
	}
	
	/**
	 * Checks if the value is null.
	 * 
	 * @param value The value.
	 * 
	 * @return True, if the value is null. False otherwise.
	 */
	protected boolean isNullValue( CssValue value )
	{
		// value must not be null. This type check has to run before the cast below, or a value of
		// another type would fail with ClassCastException instead of returning false.
		if ( value.getValueType() != 1 )
			return false;
		
		return ( (CssIntegerValue)value ).getValue() == 23;
	}
	
	/**
	 * Packs the items in the specified list to the quad slots.
	 * 
	 * @param items
	 * The items.
	 * 
	 * @return A quad slot array where items had be packed.
	 */
	protected static < T > ItemList< T > packArray( ItemList< T > items,
		Class< ? > type )
	{
		// The array has four slots, filled from the front by the copy, so the list should hold at
		// most four items. With an empty list no case below matches and the slots stay as created.
		Object[] temp = (Object[]) java.lang.reflect.Array.newInstance( type, 4 );
		items.copyToTArray( (T[]) temp, 0 );
		
		// Missing slots are filled from earlier items. [a] gives [a,a,a,a], [a,b] gives [a,b,a,b],
		// and [a,b,c] gives [a,b,c,b]. Four items are left as copied.
		switch ( items.size() )
		{
			case 1:
			{
				Object value = items.get_Item( 0 );
				temp[3] = value;
				temp[2] = value;
				temp[1] = value;
				break;
			}
			case 2:
				temp[2] = items.get_Item( 0 );
				temp[3] = items.get_Item( 1 );
				break;
			case 3:
				temp[3] = items.get_Item( 1 );
				break;
		}
		
		return new ObjectList< T >( (T[]) temp );
	}
	
	// #endregion
}
