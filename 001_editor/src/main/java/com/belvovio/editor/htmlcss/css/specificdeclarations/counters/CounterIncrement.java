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
 * Declaration for counter-increment. Kind 1 always carries a non-empty entries list. The other
 * kinds exist only as the shared constants with null entries, because the constructor is private.
 */
public final class CounterIncrement implements CssDeclaration
{
	@Public
	public final static String Name = "counter-increment";

	// 0 - none, 1 - custom idents, 2 - inherit, 3 - initial, 4 - unset
	private byte kind;
	private final List<CustomIdent> entries;

	/**
	 * 	Initializes new <see cref="CounterIncrement"/> instance.
	 *
	 *	@param kind Kind of the property
*/
	private CounterIncrement(byte kind, List<CustomIdent> entries)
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
	public final static CounterIncrement NONE = new CounterIncrement((byte) 0, null);

	/**
	 * 	Represents 'inherit' value.
	 *
	 *	@return	The inherit.
*/
	public final static CounterIncrement INHERIT = new CounterIncrement((byte) 2, null);

	/**
	 * 	Represents 'initial' value.
	 *
	 *	@return	The initial.
*/
	public final static CounterIncrement INITIAL = new CounterIncrement((byte) 3, null);

	/**
	 * 	Represents 'unset' value.
	 *
	 *	@return	The unset.
*/
	public final static CounterIncrement UNSET = new CounterIncrement((byte) 4, null);

	/**
	 * 	Gets the name of the declaration.
	 *
	 *	@return	The name.
*/
	@Override
	public final String getName()
	{
		return CounterIncrement.Name;
	}

	/**
	 * 	Gets the value whether the declaration has '!important' flag.
	 *
	 *	@return	True if has '!important' flag.
*/
	@Override
	public final boolean isImportant()
	{
		// Always false; this type has no way to set the flag.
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

				// Every entry before the last gets a trailing space and the last gets none, so
				// "item" and "list 3" give "item list 3". Indexing the last entry relies on kind 1
				// never having an empty list.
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
		return HtmlCssSerializer.serializeDeclaration(CounterIncrement.Name, getValue(), options);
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
		HtmlCssSerializer.writeDeclaration(CounterIncrement.Name, getValue(), options, writer);
	}

	/**
	 * 	Compares two CSS properties by their values.
	 *
	 *	@param prop1	Left property.
	 *	@param prop2	Right property.
	 *	@return	True if values are equivalent.
*/
	private static boolean valuesEqual(CounterIncrement prop1, CounterIncrement prop2)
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
			// Order matters: the same idents in a different order compare unequal.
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

		// Operators.as yields null for objects that are not CounterIncrement, and valuesEqual
		// treats that as unequal.
		return valuesEqual(this, Operators.as(obj, CounterIncrement.class));
	}

	/** {@inheritDoc} */
	@Override
	public int hashCode()
	{
		// Null entries contribute 0, so the constants hash from kind alone.
		return (ByteExtensions.getHashCode(kind) * 397) ^ (entries != null ? entries.hashCode() : 0);
	}

	/**
	 * An invalid ident throws ArgumentException from CustomIdent. The entry has no number;
	 * numbered entries can come only through ofEntities.
	 */
	public static CounterIncrement ofIdent(String customIdent)
	{
		CounterIncrement result = new CounterIncrement((byte) 1, new List<CustomIdent>());
		result.entries.addItem(new CustomIdent(customIdent));

		return result;
	}

	/**
	 * 	Creates new CSS declaration from specified custom identifies.
	 *
	 *	@param entities	Custom identifies to use.
	 *	@return	New instance of <see cref="CounterIncrement"/> representing CSS value by specified entities.
*/
	public static CounterIncrement ofEntities(List<CustomIdent> entities)
	{
		// validate arguments
		if(CollectionUtils.isEmpty(entities))
		{
			throw new ArgumentException("List of entities cannot be NULL or empty", "entities");
		}

		// The list is stored as passed, not copied. Later changes through the caller's reference
		// show up in getValue and in equality.
		return new CounterIncrement((byte) 1, entities);
	}
}
