/*
 * Keeps an ordered list of MailAddress entries on top of Collection, fills it from comma-separated
 * text and writes it back joined by ", ". Changes made through addAddress and the index overrides
 * call notifyChanged, which invokes changeHandler under lock unless a batch is running; addRange
 * batches, so a whole range raises one final notification. A collection-wide encoding, once set,
 * is pushed to every existing entry and to each address added later.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.mail.internal.globalization.StringUtils2;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.c.a.ms.System.Collections.ObjectModel.Collection;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.util.Iterator;

public class MailAddressCollection extends Collection
{
	private TextEncoding encoding;

	private final Object lock = new Object();
	/**
	 * While null, notifyChanged does nothing.
	 */
	ChangeHandler changeHandler;
	/**
	 * True only inside addRange, where it mutes the per-item notifications.
	 */
	private boolean batching;

	abstract static class ChangeHandler extends MulticastDelegate
	{
		public abstract void onChanged(MailAddressCollection sender);
	}

	private void notifyChanged()
	{
		synchronized (lock)
		{
			if (changeHandler != null && !batching)
			{
				changeHandler.onChanged(this);
			}
		}
	}

	public static MailAddressCollection parse(String text)
	{
		// Null or empty text yields null rather than an empty collection; parsing is lenient, so
		// text that fails to parse ends up stored as one unchecked address.
		if (StringUtils2.isNullOrEmpty(text))
		{
			return null;
		}

		MailAddressCollection collection = new MailAddressCollection();
		collection.parseInto(text, false);

		return collection;
	}

	@Override
	public String toString()
	{
		TextBuilder2 result = new TextBuilder2();
		boolean first = true;

		Iterator iterator = iterator();
		while (iterator.hasNext())
		{
			MailAddress addr = (MailAddress) iterator.next();
			if (!first)
			{
				result.appendString(", ");
			}
			result.appendString(addr.toString());
			first = false;
		}

		return result.toString();
	}

	public final void addAddress(MailAddress mailAddress)
	{
		// The collection's encoding, when set, replaces the entry's before it is stored; each call
		// raises its own notification.
		if (encoding != null)
		{
			mailAddress.setEncoding(encoding);
		}
		super.addItem(mailAddress);
		notifyChanged();
	}

	final void parseAndAdd(String text, boolean throwOnError)
	{
		if (text == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[]
			{}));
		}
		if (StringUtils2.equals(text, StringUtils2.EMPTY))
		{
			throw new ArgumentException(StringUtils2.format("The parameter '{0}' cannot be an empty string.", new Object[]
			{}), StringDecoder.decode(new byte[]
			{}));
		}

		// parseInto already notifies once per added address through addAddress; this call adds one
		// more at the end.
		parseInto(text, throwOnError);
		notifyChanged();
	}

	final MailAddressCollection deepCopy()
	{
		// Each entry is duplicated with MailAddress.copy; the clone starts with no handler and no
		// collection encoding.
		MailAddressCollection clone = new MailAddressCollection();

		for (int index = 0; index < size(); index++)
		{
			MailAddress address = (MailAddress) get_Item(index);
			clone.addAddress(address.copy());
		}

		return clone;
	}

	final void setEncoding(TextEncoding value)
	{
		// No notification is raised; entries added later receive the encoding in addAddress.
		encoding = value;

		Iterator iterator = this.iterator();
		while (iterator.hasNext())
		{
			MailAddress address = (MailAddress) iterator.next();
			address.setEncoding(encoding);
		}
	}

	final void addText(String text)
	{
		parseInto(text, true);
	}

	final void parseInto(String text, boolean throwOnError)
	{
		ArgumentChecks.requireNonNull(text, StringDecoder.decode(new byte[]
		{}));
		// parseAddress reads from localIndex and moves it past the address it returns; a null
		// result ends the loop. When neither spaces nor a comma follow an address, the index moves
		// on by one so the loop always advances.
		int index = 0;
		try
		{
			while (index < text.length())
			{
				int[] localIndex = new int[]
				{
					index
				};
				MailAddress mailAddress = DateTimeStringifier.parseAddress(text, 
						localIndex, throwOnError);
				index = localIndex[0];

				if (mailAddress == null)
				{
					break;
				}
				addAddress(mailAddress);

				boolean spacesPresent = DateTimeStringifier.skipSpaces(text, 
						localIndex);
				index = localIndex[0];
				boolean commaPresent = DateTimeStringifier.skipComma(text, 
						localIndex);
				index = localIndex[0];

				if (!spacesPresent && !commaPresent)
				{
					index++;
				}
			}
		}
		catch (RuntimeException e)
		{
			// Addresses added before the failure stay in the collection, so in lenient mode the
			// result can hold those plus the whole input as one more entry.
			if (throwOnError)
			{
				throw e;
			}
			// Keep the whole text as a single unparsed address
			addAddress(new MailAddress(text, true));
		}
	}

	final String toEncodedString()
	{
		TextBuilder2 result = new TextBuilder2();
		boolean first = true;

		Iterator iterator = iterator();
		while (iterator.hasNext())
		{
			MailAddress address = (MailAddress) iterator.next();
			if (!first)
			{
				result.appendString(", ");
			}
			result.appendString(address.toEncodedString());
			first = false;
		}

		return result.toString();
	}

	public final void addAll(MailAddressCollection collection)
	{
		this.addRange(collection);
	}
	
	public final void addRange(Iterable<MailAddress> collection)
	{
		// The finally block clears batching even when an add throws, but the exception then skips
		// the final notification; a null collection still raises one notification.
		batching = true;

		try
		{
			if (collection != null)
			{
				Iterator<MailAddress> iterator = collection.iterator();

				while (iterator.hasNext())
				{
					MailAddress mailAddress = iterator.next();
					addAddress(mailAddress);
				}
			}
		}
		finally
		{
			batching = false;
		}
		notifyChanged();
	}

	protected void replaceAt(int index, MailAddress item)
	{
		// Null items are rejected here and in insertAt before the base collection is touched.
		if (item == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[]
			{}));
		}
		super.setItem(index, item);
		notifyChanged();
	}
	
	public void insertAt(int index, MailAddress item)
	{
		if (item == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[]
			{}));
		}
		super.insertItem(index, item);
		notifyChanged();
	}
	
	protected void clearItems()
	{
		super.clear();
		notifyChanged();
	}
	
	protected void removeItem(int index)
	{
		super.removeAt(index);
		notifyChanged();
	}

	@Override
	public void clear()
	{
		// clear and removeAt route through clearItems and removeItem so each raises a
		// notification.
		clearItems();
	}

	@Override
	public void removeAt(int index)
	{
		removeItem(index);
	}


	@Override
	protected void setItem(int index, Object item)
	{
		// A non-MailAddress item fails the cast with ClassCastException, the same as in
		// insertItem; null passes the cast and is rejected by replaceAt.
		replaceAt(index, (MailAddress)item);
	}

	@Override
	public void insertItem(int index, Object item)
	{
		insertAt(index, (MailAddress)item);
	}
}
