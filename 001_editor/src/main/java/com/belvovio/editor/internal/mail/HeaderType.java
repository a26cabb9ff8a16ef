/*
 * Represents a header kind as a value object identified by a Guid, with a fixed set of 27
 * instances created when the class loads. Equality and hashing both depend only on that Guid, so a
 * dictionary lookup with an instance finds the entry of any instance sharing its identifier.
 * toString asks the static name dictionary first and falls back to a bracketed form of the
 * identifier when no name is registered. getDefault hands out one of the registered instances.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.globalization.Guid;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public final class HeaderType
{
	/**
	 * The instance's own Guid, created at field initialization and then filled by the constructor;
	 * equals and hashCode read nothing else.
	 */
	private final Guid content = new Guid();

	/**
	 * Private, so outside code cannot create new instances and only the static ones below exist.
	 * The parameter shadows the field, so the stored object stays the Guid made at field
	 * initialization, and copyTo is called with it as the target.
	 */
	private HeaderType(Guid content)
	{
		content.copyTo(this.content);
	}

	@Override
	public boolean equals(Object obj)
	{
		// Whenever the helper yields null the method returns false instead of dereferencing it.
		HeaderType value = TypeHelper.asType(obj, HeaderType.class);
		if (value == null)
		{
			return false;
		}
		// Two distinct instances with equal identifiers count as equal, which is what lets
		// toString find a dictionary entry by identifier.
		return Guid.areEqual(this.content, value.content);
	}

	@Override
	public int hashCode()
	{
		// Must stay consistent with equals: both depend only on content, so equal instances give
		// equal hashes, as hash-keyed collections require.
		return content.hashCode();
	}

	@Override
	public String toString()
	{
		boolean result;
		String value = null;
		// tryGetValue reports success as its return value and passes the found name back through
		// this one-element array, which serves as an out parameter.
		String[] tempOut_value = { null };
		result = namesByType.tryGetValue(this, tempOut_value);
		value = tempOut_value[0];
		if (result)
		{
			return value;
		}
		// Types without a registered name are shown by their identifier
		return StringHelper.concat(new Object[] { StringExtensions.decode(new byte[]{}), content, "]" });
	}

	/**
	 * Static fields initialize in textual order, so all 27 instances exist before the static block
	 * below fills namesByType; moving that block above these declarations would hand it null
	 * references.
	 */
	private static final HeaderType variant01 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant02 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant03 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant04 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant05 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant06 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant07 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant08 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant09 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant10 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant11 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant12 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant13 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant14 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant15 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant16 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant17 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant18 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant19 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant20 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant21 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant22 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant23 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant24 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant25 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant26 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));
	private static final HeaderType variant27 = new HeaderType(new Guid(StringExtensions.decode(new byte[]{})));

	/**
	 * Maps registered instances to display names; filled once in the static block and afterwards
	 * only read, by toString.
	 */
	private static final Dictionary<HeaderType, String> namesByType;

	static
	{
		namesByType = new Dictionary<HeaderType, String>();
		// Entries are registered in a different order from the declarations, but they are found by
		// identifier, not by position, so the order here does not change lookups.
		namesByType.addItem(variant02, StringExtensions.decode(new byte[]{}));
		namesByType.addItem(variant23, StringExtensions.decode(new byte[]{}));
		namesByType.addItem(variant22, StringExtensions.decode(new byte[]{}));
		namesByType.addItem(variant21, StringExtensions.decode(new byte[]{}));
		namesByType.addItem(variant20, "CC");
		namesByType.addItem(variant19, StringExtensions.decode(new byte[]{}));
		namesByType.addItem(variant17, StringExtensions.decode(new byte[]{}));
		namesByType.addItem(variant18, StringExtensions.decode(new byte[]{}));
		namesByType.addItem(variant16, StringExtensions.decode(new byte[]{}));
		namesByType.addItem(variant14, StringExtensions.decode(new byte[]{}));
		namesByType.addItem(variant15, StringExtensions.decode(new byte[]{}));
		namesByType.addItem(variant01, StringExtensions.decode(new byte[]{}));
		namesByType.addItem(variant13, StringExtensions.decode(new byte[]{}));
		namesByType.addItem(variant12, StringExtensions.decode(new byte[]{}));
		namesByType.addItem(variant11, StringExtensions.decode(new byte[]{}));
		namesByType.addItem(variant10, StringExtensions.decode(new byte[]{}));
		namesByType.addItem(variant04, StringExtensions.decode(new byte[]{}));
		namesByType.addItem(variant07, StringExtensions.decode(new byte[]{}));
		namesByType.addItem(variant09, StringExtensions.decode(new byte[]{}));
		namesByType.addItem(variant08, StringExtensions.decode(new byte[]{}));
		namesByType.addItem(variant06, StringExtensions.decode(new byte[]{}));
		namesByType.addItem(variant05, "");
		namesByType.addItem(variant03, StringExtensions.decode(new byte[]{}));
		// variant26 and variant27 are declared but never added, so their toString output comes
		// from the identifier fallback unless their identifier equals a registered one.
		namesByType.addItem(variant24, StringExtensions.decode(new byte[]{}));
		namesByType.addItem(variant25, StringExtensions.decode(new byte[]{}));
	}

	public static HeaderType getDefault()
	{
		// The returned instance is shared and has a registered name, so its toString gives that
		// name rather than the bracketed identifier.
		return variant13;
	}
}
