package com.belvovio.editor.htmlcss.css.specificdeclarations.counters;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * Declaration for counter-reset. Kind 1 always holds a non-empty entries list. Kinds 0, 2, 3 and 4
 * exist only as the shared constants with null entries, because the constructor is private.
 */
public final class CounterReset implements CssDeclaration
{
	@Public
	public final static String Name = "counter-reset";

	// 0 - none, 1 - custom idents, 2 - inherit, 3 - initial, 4 - unset
	private byte kind;
	private final List<CustomIdent> entries;

	/**
	 * 	Initializes new <see cref="CounterReset"/> instance.
	 *
	 *	@param kind Kind of the property.
*/
	private CounterReset(byte kind, List<CustomIdent> entries)
	{
		this.kind = kind;
		this.entries = entries;
	}

	/**
	 * 	Represents 'none' value.
	 * 	Default: none.
	 *
	 *	@return	The none.
*/
	public final static CounterReset NONE = new CounterReset((byte) 0, null);

	/**
	 * 	Represents 'inherit' value.
	 *
	 *	@return	The inherit.
*/
	public final static CounterReset INHERIT = new CounterReset((byte) 2, null);

	/**
	 * 	Represents 'initial' value.
	 *
	 *	@return	The initial.
*/
	public final static CounterReset INITIAL = new CounterReset((byte) 3, null);

	/**
	 * 	Represents 'unset' value.
	 *
	 *	@return	The unset.
*/
	public final static CounterReset UNSET = new CounterReset((byte) 4, null);

	/**
	 * 	Gets the name of the declaration.
	 *
	 *	@return	The name.
*/
	@Override
	public final String getName()
	{
		return CounterReset.Name;
	}

	/**
	 * 	Gets the value whether the declaration has '!important' flag.
	 *
	 *	@return	True if has '!important' flag.
*/
	@Override
	public final boolean isImportant()
	{
		// Always false; this type offers no way to set the flag.
		return false;
	}

	/**
	 * 	Gets the value represented as string.
	 *
	 *	@return	String presentation.
*/
	@Override
	public final String getValue()
	{
		switch(kind)
		{
			case 0:
				return "none";
			case 1:
				msStringBuilder result = new msStringBuilder();

				// Entries are joined with single spaces and no trailing space, so "a" and "b 0"
				// give "a b 0". The last-item access requires a non-empty list, which every kind 1
				// factory ensures.
				for(int i = 0; i < entries.size() - 1; i++)
				{
					CustomIdent entry = entries.get_Item(i);
					result.append(StringExtensions.concat(entry.toString(), " "));
				}
				result.append(entries.get_Item(entries.size() - 1).toString());

				return result.toString();
			case 4:
				return "unset";
			case 2:
				return "inherit";
			case 3:
				return "initial";
			default:
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", kind));
		}
	}

	/**
	 * 	Serializes current node into string text.
	 *
	 *	@param options	The options.
	 *	@return	String presentation.
*/
	@Override
	public final String setParent(SerializationOptions options)
	{
		return HtmlCssSerializer.serializeDeclaration(CounterReset.Name, getValue(), options);
	}

	/**
	 * 	Serializes current node into specified writer.
	 *
	 *	@param options	The options.
	 *	@param writer	The writer.
*/
	@Override
	public final void serializeTo(SerializationOptions options, TextWriter writer)
	{
		HtmlCssSerializer.writeDeclaration(CounterReset.Name, getValue(), options, writer);
	}

	/**
	 * 	Compares two CSS properties by their values.
	 *
	 *	@param prop1	Left property.
	 *	@param prop2	Right property.
	 *	@return	True if values are equivalent.
*/
	private static boolean valuesEqual(CounterReset prop1, CounterReset prop2)
	{
		// compare references
		if(ObjectExtensions.referenceEquals(prop1, prop2))
		{
			return true;
		}

		if(ObjectExtensions.referenceEquals(null, prop2))
		{
			return false;
		}

		if(ObjectExtensions.referenceEquals(prop1, null))
		{
			return false;
		}

		// compare kind
		if(prop1.kind != prop2.kind || prop1.entries.size() != prop2.entries.size())
		{
			return false;
		}

		// compare entries
		for(int i = 0; i < prop1.entries.size(); i++)
		{
			// Comparison is positional, so reordered entries count as different.
			if(!prop1.entries.get_Item(i).isSameAs(prop2.entries.get_Item(i)))
			{
				return false;
			}
		}

		return true;
	}

	/** {@inheritDoc} */
	@Override
	public boolean equals(Object obj)
	{
		if(ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}

		// Non-CounterReset objects become null through Operators.as and compare unequal.
		return valuesEqual(this, Operators.as(obj, CounterReset.class));
	}

	/** {@inheritDoc} */
	@Override
	public int hashCode()
	{
		// Constants with null entries hash from kind only.
		return (ByteExtensions.getHashCode(kind) * 397) ^ (entries != null ? entries.hashCode() : 0);
	}



	/**
	 * Creates a single entry without a number. An invalid or blank name throws ArgumentException
	 * from CustomIdent.
	 */
	public static CounterReset ofIdent(String customIdent)
	{
		CounterReset result = new CounterReset((byte) 1, new List<CustomIdent>());
		result.entries.addItem(new CustomIdent(customIdent));

		return result;
	}

	/**
	 * 	Creates new CSS declaration from specified custom identifier with specified number.
	 *
	 *	@param customIdent	Custom identifier.
	 *	@param number	Number associated with custom identifier.
	 *	@return	New instance of <see cref="CounterReset"/> representing CSS value by specified name.
*/
	public static CounterReset ofNumbered(String customIdent, int number)
	{
		// A number equal to Integer.MIN_VALUE is indistinguishable from "no number" and prints as
		// the bare name.
		CounterReset result = new CounterReset((byte) 1, new List<CustomIdent>());
		result.entries.addItem(new CustomIdent(customIdent, number));

		return result;
	}

	/**
	 * 	Creates new CSS declaration from specified custom identifies.
	 *
	 *	@param entities	Custom identifies to use.
	 *	@return	New instance of <see cref="CounterReset"/> representing CSS value by specified entities.
*/
	public static CounterReset ofEntities(List<CustomIdent> entities)
	{
		// validate arguments
		if(CollectionUtils.isEmpty(entities))
		{
			throw new ArgumentException("List of entities cannot be NULL or empty", "entities");
		}

		// Stores the caller's list itself, so later mutation of it changes this declaration's
		// value and equality.
		return new CounterReset((byte) 1, entities);
	}
}
