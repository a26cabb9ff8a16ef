/*
 * Wraps one folder of a message store opened through MapiFileReader. Its properties are copied
 * into a local MapiPropertyCollection at construction, either from a BlockEnumerator or by reading
 * the store's property rows for a PackedKey, and its entry id is built from the folder key and the
 * store id. Getters decode those cached properties, while subfolder and message listing go back to
 * the store on each call. saveMessage adjusts a message's properties, hands it to the store for
 * serialization, updates the folder's counter properties through updateCounts and flushes the
 * store. The public no-argument constructor leaves store null, so only getters that never reach
 * the store work on such an instance.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.Base64Codec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.Event;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.Iterator;

/**
 * Represents a folder within a message store.
 * Folders contain messages and may contain subfolders.
 */
public final class FolderInfo
{
	/**
	 * Local cache of the folder's properties, filled by the constructors and changed in place by
	 * updateCounts; every getter reads from here rather than from the store.
	 */
	private final MapiPropertyCollection properties = new MapiPropertyCollection();

	/**
	 * Source of all reads and target of all writes; null only after the no-argument constructor.
	 */
	private MapiFileReader store;

	/**
	 * Built from folderId and the store id; exposed base64-encoded by getEntryIdString and
	 * compared against the store's folder name index in isKnownSpecialName.
	 */
	private byte[] entryId;
	private PackedKey folderId;

	MessageAddedEventHandler messageAddedInvoker;
	/**
	 * The instance initializer of this anonymous Event subclass runs while the field is
	 * initialised, storing a MessageAddedEventDispatcher bound to this event in
	 * messageAddedInvoker; that field has no initializer of its own, so nothing overwrites the
	 * dispatcher later.
	 */
	public final Event<MessageAddedEventHandler> messageAdded = new Event<MessageAddedEventHandler>()
	{
		{
			FolderInfo.this.messageAddedInvoker = new MessageAddedEventDispatcher(this);
		}
	};
	ItemMovedEventHandler itemMovedInvoker;
	/**
	 * Built the same way as messageAdded, but this field is not final, so assigning a new event
	 * would leave itemMovedInvoker bound to the old one.
	 */
	public Event<ItemMovedEventHandler> itemMoved = new Event<ItemMovedEventHandler>()
	{
		{
			FolderInfo.this.itemMovedInvoker = new ItemMovedEventDispatcher(this);
		}
	};

	public FolderInfo()
	{
	}

	/**
	 * The key comes from iterator.getValue(), then the same iterator is walked as property tags,
	 * and tags with a null value are skipped.
	 */
	FolderInfo(BlockEnumerator iterator, MapiFileReader store)
	{
		Preconditions.requireNonNull(iterator, zbno.a(new byte[]{}));
		this.store = store;
		this.folderId = new PackedKey(iterator.getValue());
		this.entryId = MapiPropertyHelper.buildHeader(this.folderId, this.store.getStoreId());
		for (MapiPropertyTag tag : iterator)
		{
			if (tag.getValue() != null)
			{
				getProperties().addPropertyById(tag.getTag(), tag.toDefaultProperty());
			}
		}
	}

	FolderInfo(PackedKey folderNid, MapiFileReader store, boolean loadProperties)
	{
		// A null key or key 0 is rejected before any store access.
		if (folderNid == null || folderNid.getKey() == 0)
		{
			throw new ArgumentException(zbno.a(new byte[]{}), zbno.a(new byte[]{}));
		}
		this.store = store;
		this.folderId = folderNid;
		this.entryId = MapiPropertyHelper.buildHeader(this.folderId, this.store.getStoreId());

		// With loading requested and no store callback, a failed load closes the store first:
		// InvalidOperationException is rethrown as is, and ArgumentException is wrapped in an
		// InvalidOperationException.
		if (loadProperties && this.store.getCallback() == null)
		{
			try
			{
				loadProperties(folderNid);
			}
			catch (InvalidOperationException ex)
			{
				store.close();
				throw ex;
			}
			catch (ArgumentException ex)
			{
				store.close();
				throw new InvalidOperationException(zbno.a(new byte[]{}), ex);
			}
		}
		else
		{
			// Otherwise the properties are read without the close-on-failure handling, so an
			// exception leaves the store open.
			loadProperties(folderNid);
		}
	}

	/**
	 * Appends each row from the store's property rows for the key; rows that are null or carry a
	 * null value are skipped.
	 */
	final void loadProperties(PackedKey folderNid)
	{
		IGenericEnumerator<MapiPropertyTag> rows = this.store.getPropertyRows(folderNid);
		while (rows.hasNext())
		{
			MapiPropertyTag tag = rows.next();
			if (tag != null && tag.getValue() != null)
			{
				getProperties().addPropertyById(tag.getTag(), tag.toDefaultProperty());
			}
		}
	}

	FolderInfo(PackedKey folderNid, MapiFileReader store)
	{
		this(folderNid, store, true);
	}

	/**
	 * Gets the display name of the folder
	 */
	public final String getDisplayName()
	{
		// The first tag is decoded as UTF-8 and wins when both are present, the second as UTF-16;
		// with neither, the empty string is returned.
		if (getProperties().hasProperty(805371935L))
		{
			return TextEncoding.getUtf8().decode(getProperties().getProperty(805371935L).getData());
		}
		else if (getProperties().hasProperty(805371934L))
		{
			return TextEncoding.getUtf16().decode(getProperties().getProperty(805371934L).getData());
		}
		else
		{
			return StringHelper.EMPTY;
		}
	}

	/**
	 * Gets the number of unread messages in this folder
	 */
	public final int getUnreadCount()
	{
		// A missing property yields 0 rather than an error, as in getTotalCount.
		return getProperties().hasProperty(906100739L) ? getProperties().getProperty(906100739L).getInt() : 0;
	}

	/**
	 * Gets the total number of messages in this folder
	 */
	public final int getTotalCount()
	{
		return getProperties().hasProperty(906166275L) ? getProperties().getProperty(906166275L).getInt() : 0;
	}

	/**
	 * Checks if this folder has subfolders
	 */
	public final boolean hasSubFolders()
	{
		// When the stored boolean is missing, this falls back to listing the immediate subfolders
		// from the store and checking the count, which costs a store query.
		return getProperties().hasProperty(906625035L) ? getProperties().getProperty(906625035L).getBoolean() : getSubFolders().size() > 0;
	}

	/**
	 * Gets the container class of the folder
	 */
	public final String getContainerClass()
	{
		// Same lookup order as getDisplayName: UTF-8 tag first, then UTF-16, else empty.
		if (getProperties().hasProperty(907214879L))
		{
			return TextEncoding.getUtf8().decode(getProperties().getProperty(907214879L).getData());
		}
		else if (getProperties().hasProperty(907214878L))
		{
			return TextEncoding.getUtf16().decode(getProperties().getProperty(907214878L).getData());
		}
		else
		{
			return StringHelper.EMPTY;
		}
	}

	/**
	 * Gets the entry identifier for this folder (base64 encoded)
	 */
	public final String getEntryIdString()
	{
		// Empty string when entryId is null, as after the no-argument constructor.
		return entryId == null ? StringHelper.EMPTY : Base64Codec.encode(entryId);
	}

	/**
	 * Gets the properties of this folder
	 */
	public final MapiPropertyCollection getProperties()
	{
		return properties;
	}

	/**
	 * Gets the folder identifier
	 */
	final PackedKey getFolderId()
	{
		return folderId;
	}

	/**
	 * Gets the immediate subfolders of this folder
	 */
	public final FolderInfoCollection getSubFolders()
	{
		// Queries the store on every call; nothing is cached on the folder.
		return this.store.listFolders(getFolderId(), null, 1);
	}

	/**
	 * Gets the messages in this folder
	 */
	public final MessageInfoCollection getMessages()
	{
		return this.store.listMessages(getFolderId(), 1);
	}

	/**
	 * Iterates the immediate subfolders of this folder.
	 */
	public final IGenericEnumerable<FolderInfo> iterateSubFolders()
	{
		// Enumerable counterpart of getSubFolders, passing the same arguments to the store.
		return this.store.iterateFolders(getFolderId(), null, 1);
	}

	/**
	 * Saves a message to this folder in the underlying store
	 */
	public final String saveMessage(MapiMessage message)
	{
		// Checks run in this order: the store must exist, encoding type 1 is refused, then the
		// message must be non-null, so a null message on an unusable store reports the store
		// problem.
		if (!this.store.isExisting())
		{
			throw new InvalidOperationException(zbno.a(new byte[]{}));
		}

		if (this.store.getEncodingType() == 1)
		{
			throw new NotImplementedException(zbno.a(new byte[]{}));
		}

		if (message == null)
		{
			throw new ArgumentNullException(zbno.a(new byte[]{}), zbno.a(new byte[]{}));
		}

		// Non-Unicode messages go through toAlternateEncoding(); every later edit and the
		// serialization use messageToSave.
		MapiMessage messageToSave = message.isUnicode() ? message : message.toAlternateEncoding();
		// message compliance
		if (zbno.a(new byte[]{}).equals(getContainerClass()) || zbno.a(new byte[]{}).equals(getContainerClass()))
		{
			// For the two matching container classes only missing values are filled: flags become
			// 9, a fresh random GUID is stored as bytes, and the current time is written.
			if (!messageToSave.getPropertyCollection().hasProperty(235339779L))
			{
				messageToSave.setFlags(9L);
			}
			if (!messageToSave.getPropertyCollection().hasProperty(806027522L))
			{
				messageToSave.setProperty(new MapiProperty(806027522L, Guid2.newGuid().toBytes()));
			}
			if (!messageToSave.getPropertyCollection().hasProperty(805765184L))
			{
				messageToSave.setDateTime(805765184L, DateTime.getNow().toJava());
			}
		}

		// For one container class a long property is forced to 0, and a string property is set
		// when the subject suffix equals a fixed value.
		if (zbno.a(new byte[]{}).equals(getContainerClass()))
		{
			messageToSave.setLong(236388355L, 0L);
			if (zbno.a(new byte[]{}).equals(messageToSave.getSubjectSuffix()))
			{
				messageToSave.setString(1703966L, zbno.a(new byte[]{}));
			}
		}

		// Both helpers change the message before serialization, so the stored data holds the
		// truncated text and the cleared bit 4.
		setTruncatedSubject(messageToSave);
		clearFlagBit(messageToSave);
		byte[] entryId;
		try
		{
			entryId = this.store.serializeMessage(getFolderId(), messageToSave);
			// Counters change only after serialization succeeds: the first by 1, the second by 1
			// only when bit 1 of the flags is clear; the store is flushed afterwards.
			updateCounts(1, (messageToSave.getFlags() & 1L) != 1L ? 1 : 0, false);
			this.store.flush();
		}
		catch (NotImplementedException ex)
		{
			// Rethrown as a new NotImplementedException with a fixed message; the original
			// exception is not attached.
			throw new NotImplementedException(zbno.a(new byte[]{}));
		}

		return entryId == null ? StringHelper.EMPTY : Base64Codec.encode(entryId);
	}

	/**
	 * Each counter changes only when its property exists and its adjustment is non-zero; changed
	 * properties are gathered in modified and written to the store in one saveFolder call, or not
	 * at all when nothing changed.
	 */
	final void updateCounts(int unreadAdjustment, int totalAdjustment, boolean isMove)
	{
		MapiPropertyCollection modified = new MapiPropertyCollection();
		if (getProperties().getProperty(906100739L) != null && unreadAdjustment != 0)
		{
			int value = getProperties().getProperty(906100739L).getInt();
			if (isMove)
			{
				// Example: stored 5, adjustment 2: a move leaves 3, otherwise 7.
				value -= unreadAdjustment;
			}
			else
			{
				value += unreadAdjustment;
			}
			getProperties().getProperty(906100739L).setInt(value);
			modified.addPropertyById(906100739L, getProperties().getProperty(906100739L));
		}

		if (getProperties().getProperty(906166275L) != null && totalAdjustment != 0)
		{
			int value = getProperties().getProperty(906166275L).getInt();
			// Negative adjustments are ignored for this counter, so (0, -1, false) leaves it
			// unchanged.
			if (totalAdjustment > 0)
			{
				if (isMove)
				{
					value -= totalAdjustment;
				}
				else
				{
					value += totalAdjustment;
				}
				getProperties().getProperty(906166275L).setInt(value);
				modified.addPropertyById(906166275L, getProperties().getProperty(906166275L));
			}
		}

		if (modified.size() > 0)
		{
			this.store.saveFolder(getFolderId(), modified);
		}
	}

	/**
	 * True when the entry id is in the store's folder name index, when the container class equals
	 * one fixed value, or when it equals another and the display name matches a third.
	 */
	final boolean isSpecialFolder()
	{
		if (isKnownSpecialName())
		{
			return true;
		}

		if (zbno.a(new byte[]{}).equals(getContainerClass()) || (zbno.a(new byte[]{}).equals(getContainerClass()) && zbno.a(new byte[]{}).equals(getDisplayName())))
		{
			return true;
		}

		return false;
	}

	private boolean isKnownSpecialName()
	{
		// The index is fetched once and cached on the store object, so every folder from that
		// store reuses it.
		if (this.store.folderNameIndex == null)
		{
			this.store.folderNameIndex = this.store.getFolderNameIndex();
		}

		// Compare each indexed value with this folder's entry id
		Iterator iterator = this.store.folderNameIndex.getValues().iterator();
		while (iterator.hasNext())
		{
			// The base64 entry id is recomputed for each comparison.
			if (StringHelper.areEqual((String) iterator.next(), getEntryIdString()))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Does nothing when the named-property data is null; otherwise decodes it as UTF-8, keeps at
	 * most the first 255 characters (300 become 255, 40 stay 40), trims the end with
	 * StringHelper.trimEnd and stores the result.
	 */
	private static void setTruncatedSubject(MapiMessage mapiMessage)
	{
		if (mapiMessage.getPropertyCollection().getNamedPropertyData() == null)
		{
			return;
		}

		String subject = StringCodec.encodeStream(new MemoryStream(mapiMessage.getPropertyCollection().getNamedPropertyData()), TextEncoding.getUtf8());
		String truncated = StringHelper.substring(subject, 0, MathHelper.min(subject.length(), 255));
		mapiMessage.setString(1712914463L, StringHelper.trimEnd(truncated));
	}

	/**
	 * Clears only bit value 4 and writes the integer back as four bytes, so 13 (binary 1101)
	 * becomes 9 (1001); an absent property leaves the message unchanged.
	 */
	private static void clearFlagBit(MapiMessage mapiMessage)
	{
		Integer flags = mapiMessage.getInteger(235339779L);
		if (flags != null)
		{
			byte[] bytes = BitConverter.getBytesInt32((int) (flags.intValue() & ~4L));
			mapiMessage.setProperty(new MapiProperty(235339779L, bytes));
		}
	}
}
