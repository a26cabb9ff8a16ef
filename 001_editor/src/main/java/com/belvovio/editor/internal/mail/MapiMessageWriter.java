/*
 * Reads and writes message-store data through the one NdbDoer that the constructors create. Read
 * paths build PropertyStreamBuilder or MapiPropertyStore objects over node keys and hand back row
 * or ID enumerators. Write paths serialize MapiPropertyCollection data into blocks, pieces and
 * entries. The table readers share one error rule: when getNamedPropertyMap is null, a
 * RuntimeException propagates; otherwise it is wrapped by createTraversalError, reported to the
 * dispatcher, and the method falls through to an empty or null result. A lazily opened row table
 * and a lazily loaded NamedPropertyMapper persist between calls until releaseResources writes them
 * out and clears them.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.globalization.DisposeHelper;
import com.belvovio.editor.internal.mail.internal.globalization.PropertyValueUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Implements IDisposable so that dispose closes the owned NdbDoer; after that the ndbDoer field is
 * null and any method going through getNdbDoer() throws NullPointerException.
 */
class MapiMessageWriter implements IDisposable
{
	/**
	 * Sole storage backend; every read and write below reaches the stream through it, and close
	 * sets it to null.
	 */
	private NdbDoer ndbDoer;

	/**
	 * Opens the store over an existing stream; a null callback selects the NdbDoer constructor
	 * that takes no callback instead of passing null on.
	 */
	public MapiMessageWriter(Stream stream, boolean canWrite, TraversalExceptionsCallback callback)
	{
		if (callback != null)
		{
			this.ndbDoer = new NdbDoer(stream, canWrite, callback);
		}
		else
		{
			this.ndbDoer = new NdbDoer(stream, canWrite);
		}
	}
	
	/**
	 * Creates the NdbDoer from an explicit type index and isUnicodeFile flag rather than from a
	 * canWrite flag and callback.
	 */
	public MapiMessageWriter(Stream stream, int typeIndex, boolean isUnicodeFile)
	{
		this.ndbDoer = new NdbDoer(stream, typeIndex, isUnicodeFile);
	}
	
	/**
	 * All delegation goes through this getter, except getEntryRecord, which reads the field
	 * directly.
	 */
	public final NdbDoer getNdbDoer()
	{
		return this.ndbDoer;
	}
	
	/**
	 * findPropertyNodeId checks this value: 0 selects the 0x001A001F class tag and any other value
	 * selects 0x001A001E.
	 */
	public final int getTypeIndex()
	{
		return getNdbDoer().getTypeIndex();
	}
	
	public final int getSubtype()
	{
		return getNdbDoer().getSubtypeIndex();
	}
	
	/**
	 * Defaults to a new ChecksumEntry; getStatus casts the context back to ChecksumEntry, so if
	 * setContext stores any other type, getStatus throws ClassCastException.
	 */
	private Object context = new ChecksumEntry();
	
	/** 
	 Gets the context.
	 
	*/
	final Object getContext()
	{
		return this.context;
	}
	
	/** 
	 Gets the pending callback dispatcher of the underlying NDB layer.
	 
	*/
	final PendingCallbackDispatcher getNamedPropertyMap()
	{
		return getNdbDoer().getPendingCallbacks();
	}
	
	final void setContext(Object value)
	{
		this.context = value;
	}
	
	public final byte[] toBytes(SectorRef length)
	{
		return getNdbDoer().readBytes(length.copy());
	}
	
	/**
	 * Builds a property reader for the record ID and returns its enumerator; when the dispatcher
	 * exists and has pending callbacks, completeFirst is given a key for the same record after the
	 * reader is built and before enumeration starts.
	 */
	public final IGenericEnumerator<MapiPropertyTag> enumerateRows(long recordId, boolean field)
	{
		// read properties for row with specified record identifier
		PropertyStreamBuilder holder = new PropertyStreamBuilder(new PackedKey(recordId), getNdbDoer());
		// Both tests are needed: the dispatcher may be null, and completeFirst is reached only
		// while callbacks are pending.
		if (getNamedPropertyMap() != null && getNamedPropertyMap().hasPending())
		{
			getNamedPropertyMap().completeFirst(new PackedKey(recordId));
		}
		
		return holder.createEnumerator(getNdbDoer(), field);
	}
	
	/**
	 * Same pattern as enumerateRows, but the reader is located by sector reference and node key,
	 * and the enumerator is always requested with true.
	 */
	public final IGenericEnumerator<MapiPropertyTag> openRowsForEntry(SectorRef cp, PackedKey valueIdentifier)
	{
		// read properties for node with specified node identifier
		PropertyStreamBuilder obtainer = new PropertyStreamBuilder(cp.copy(), valueIdentifier, getNdbDoer());
		if (getNamedPropertyMap() != null && getNamedPropertyMap().hasPending())
		{
			getNamedPropertyMap().completeFirst(valueIdentifier);
		}
		
		return obtainer.createEnumerator(getNdbDoer(), true);
	}
	
	/** 
	 Gets reference of messages entry.
	 
	 @param nodeId Node identifier.
	 @param key Entry ID.
	 @return Entry reference.
	*/
	public final SectorRef getEntryNode(SectorRef nodeId, PackedKey key)
	{
		// Looks up the piece for the key under the node and returns that piece's end reference.
		return getNdbDoer().lookupPiece(nodeId.copy(), key).getEnd();
	}
	
	/** 
	 Gets property node ID.
	 
	 @return Node ID.
	*/
	public final PackedKey findPropertyNodeId()
	{
		// Get message store properties
		MapiPropertyStore propertyStream = openNodeTable(new PackedKey(0x062B));
		// Scans every record of node 0x062B, the node that writeTemplateEntry writes, whose table
		// header declares the two columns looked for here: 0x001A001F (which is 1703967) and
		// 1711603715.
		if (propertyStream != null)
		{
			long classTag;
			// The two candidate class tags differ only in their low byte, so a type index of 0 and
			// any other index look for different columns of the same table.
			if (this.getTypeIndex() == 0)
			{
				classTag = 0x001A001F;
			}
			else
			{
				classTag = 0x001A001E;
			}
			
			// Get entries
			IGenericEnumerator recordsEnum = propertyStream.enumerateRecords(0, -1, null);
			while (recordsEnum.hasNext())
			{
				// Both holders are reset for each record, so a class value from one record is
				// never paired with a node ID from another.
				MapiProperty classProp = null;
				MapiProperty nodeIdProp = null;
				for (final MapiPropertyTag field : (Iterable<MapiPropertyTag>) recordsEnum.next())
				{
					if (field.getTag() == classTag)
					{
						classProp = field.toDefaultProperty();
					}
					
					// Get node ID
					if (field.getTag() == 1711603715L)
					{
						nodeIdProp = field.toDefaultProperty();
					}
				}
				
				if (classProp != null && nodeIdProp != null)
				{
					String value = classProp.getString();
					// A record matches only when its class string is non-empty and is ordinally
					// equal to the decoded constant; the first matching record wins and later
					// records are not read.
					if (!StringHelper.isNullOrEmpty(value) && StringHelper.compareOrdinal(value, StringDecoder.decode(new byte[] { })) == 0)
					{
						// The long value is masked to its low 32 bits, so a stored -1 becomes
						// 0xFFFFFFFF (4294967295) instead of a negative key.
						return new PackedKey(nodeIdProp.getLong() & 0xFFFFFFFFL);
					}
				}
			}
		}
		
		// Reached when no record carries both properties with a matching class value.
		return null;
	}
	
	/** 
	 Gets child node rows of a message.
	 
	 @param key Parent node ID.
	 @param startIndex Index of the first row.
	 @param recipientCellSize Number of rows to read.
	 @param flags Table selection flags.
	 @return Enumeration of rows table.
	*/
	public final IGenericEnumerator<BlockEnumerator> openMessageRows(PackedKey key, int startIndex, int recipientCellSize, int flags)
	{
		// Stays null when opening fails and the failure is reported; the method then skips
		// enumeration and returns null.
		MapiPropertyStore rows1 = null;
		try
		{
			PackedKey rowsId;
			// Flag value 2 picks slot 0x0F whatever the key is; otherwise a key in slot 3 maps to
			// slot 0x10 and any other key to 0x0E, always on the key's page. For example, flags 0
			// with a slot-3 key on page 7 opens (0x10, 7).
			if ((flags & 2) == 2)
			{
				rowsId = new PackedKey((short) 0x0F, key.getPage());
			}
			else
			{
				if (key.getSlot() == 3)
				{
					rowsId = new PackedKey((short) 0x10, key.getPage());
				}
				else
				{
					rowsId = new PackedKey((short) 0x0E, key.getPage());
				}
			}
			
			rows1 = openNodeTable(rowsId);
		}
		catch (RuntimeException tex)
		{
			// With no dispatcher the exception propagates unchanged; with one it is reported as
			// code 6 with store index 1, and execution continues with rows1 still null.
			if (getNamedPropertyMap() == null)
			{
				throw tex;
			}
			
			TraversalAsposeException tae = createTraversalError(6, 1, StringDecoder.decode(new byte[] { }), tex);
			getNamedPropertyMap().reportFailure(tae);
		}
		
		// Check for Cached mode
		final int NotCachedModeState = 1;	
		final int OnlineMode = 50;		
		// getStatus decodes the ChecksumEntry held in context on every call.
		int outlookState = this.getStatus();
		// Status 1, or status 0 while ProcessingFlags is 0, overrides the caller's row count with
		// 50; for example, a request for 10 rows at status 1 reads 50 rows from startIndex.
		if (outlookState == NotCachedModeState || (outlookState == 0 && ProcessingFlags.getFlags() == 0))
		{
			recipientCellSize = OnlineMode;
		}
		
		// Creating a rows enumerator
		if (rows1 != null)
		{
			try
			{
				// Enumeration failures are reported with code 7, which keeps them apart from open
				// failures, reported with code 6.
				return rows1.enumerateRecords(startIndex, recipientCellSize, null);
			}
			catch (RuntimeException tex)
			{
				if (getNamedPropertyMap() == null)
				{
					throw tex;
				}
				
				TraversalAsposeException tae = createTraversalError(7, 1, StringDecoder.decode(new byte[] { }), tex);
				getNamedPropertyMap().reportFailure(tae);
			}
		}
		
		// Null, not an empty enumerator, unlike getRowIds and getEntryRows.
		return null;
	}
	
	/** 
	 Gets the status value decoded from the context.
	 
	 @return Status value.
	*/
	final int getStatus()
	{
		// The cast fails if setContext stored anything other than a ChecksumEntry.
		ChecksumEntry checksum = (ChecksumEntry) this.getContext();
		byte[][] outBuff = new byte[][] { null };
		// decodeChecked returns the status and also fills outBuff[0]; only the returned int
		// becomes the result.
		int value = ChecksumEntry.decodeChecked(checksum, outBuff);

		byte[] UnicodeInfo = outBuff[0];

		return value;
	}
	
	/** 
	 Creates enumerator over the sub-object rows of the given node.
	 
	 @param key Parent node ID.
	 @param tableType Type of table to load.
	 @return Enumeration of rows table.
	*/
	public final IGenericEnumerator<BlockEnumerator> listSubobjectRows(PackedKey key, int tableType)
	{
		MapiPropertyStore rows1 = null;
		try
		{
			// Always opens slot 0x0D on the key's page; tableType only chooses which properties
			// are suppressed.
			rows1 = openNodeTable(new PackedKey((short) 0x0D, key.getPage()));
		}
		catch (RuntimeException tex)
		{
			if (getNamedPropertyMap() == null)
			{
				throw tex;
			}
			
			TraversalAsposeException tae = createTraversalError(6, 1, StringDecoder.decode(new byte[] { }), tex);
			getNamedPropertyMap().reportFailure(tae);
			
		}
		
		// Creating a rows enumerator
		if (rows1 != null)
		{
			try
			{
				IGenericList suppressProperties = new List<>();
				// Bit value 1 adds 2 and bit value 2 adds 3 to the suppression list; for example,
				// tableType 3 suppresses both, and 0 passes an empty list.
				if ((tableType & 1) == 1)
				{
					suppressProperties.addItem(2);
				}
				
				if ((tableType & 2) == 2)
				{
					suppressProperties.addItem(3);
				}
				
				// Reads every row from index 0, using the same start and count that the other
				// full-table readers pass.
				return rows1.enumerateRecords(0, -1, suppressProperties);
			}
			catch (RuntimeException tex)
			{
				if (getNamedPropertyMap() == null)
				{
					throw tex;
				}
				
				TraversalAsposeException tae = createTraversalError(7, 1, StringDecoder.decode(new byte[] { }), tex);
				getNamedPropertyMap().reportFailure(tae);
			}
		}
		
		return null;
	}
	
	/** 
	 Creates error objects for tables.
	 
	 @param exportedItemCode Work item.
	 @param storeIndex Store index.
	 @param storeName Error message.
	 @param inner Inner exception.
	 @return Created error.
	*/
	final TraversalAsposeException createTraversalError(int exportedItemCode, int storeIndex, String storeName, Throwable inner)
	{
		// The failure kind takes the store index, a fixed 0 and the work-item code, in that order.
		// Callers pass 6 for open failures and 7 for enumeration failures, except getRowIds, which
		// passes 6 for both.
		TraversalFailureKind kind = new TraversalFailureKind(storeIndex, 0, exportedItemCode);
		return new TraversalAsposeException(storeName, kind, inner);
	}
	
	/** 
	 Gets list of message row ID's.
	 
	 @param nodeId Messages table nodeId.
	 @return List of row ID's.
	*/
	public final IGenericEnumerator<Long> getRowIds(SectorRef nodeId)
	{
		MapiPropertyStore rows = null;
		try
		{
			// Finds the piece with key 0x11 under the node; openTable returns null when there is
			// none, and that falls through to the empty result.
			rows = openTable(nodeId.copy(), 0x11);
		}
		catch (RuntimeException tex)
		{
			if (getNamedPropertyMap() == null)
			{
				throw tex;
			}
			
			// Store index 3 identifies failures of this reader; both of its failure paths use code
			// 6.
			TraversalAsposeException tae = createTraversalError(6, 3, StringDecoder.decode(new byte[] { }), tex);
			getNamedPropertyMap().reportFailure(tae);
		}
		
		if (rows != null)
		{
			try
			{
				// Enumerates row identifiers only, not full rows, with the same -1 count the row
				// readers use.
				return rows.enumerateIds(-1);
			}
			catch (RuntimeException tex)
			{
				if (getNamedPropertyMap() == null)
				{
					throw tex;
				}
				
				TraversalAsposeException tae = createTraversalError(6, 3, StringDecoder.decode(new byte[] { }), tex);
				getNamedPropertyMap().reportFailure(tae);
			}
		}
		
		// Returns an empty enumerator rather than null, so callers can iterate the result without
		// a null check.
		return new List<Long>().getEnumerator();
	}
	
	/** 
	 Retrieves the rows table.
	 
	 @param nodeId Parent node ID.
	 @return Rows table.
	*/
	public final IGenericEnumerator<BlockEnumerator> getEntryRows(SectorRef nodeId)
	{
		MapiPropertyStore rows = null;
		try
		{
			// Same lookup as getRowIds, but for piece key 0x12; failures are reported under store
			// index 4.
			rows = openTable(nodeId.copy(), 0x12);
		}
		catch (RuntimeException tex)
		{
			if (getNamedPropertyMap() == null)
			{
				throw tex;
			}
			
			TraversalAsposeException tae = createTraversalError(6, 4, StringDecoder.decode(new byte[] { }), tex);
			getNamedPropertyMap().reportFailure(tae);

		}
		
		// Creating an rows enumerator
		if (rows != null)
		{
			try
			{
				return rows.enumerateRecords(0, -1, null);
			}
			catch (RuntimeException tex)
			{
				if (getNamedPropertyMap() == null)
				{
					throw tex;
				}
				
				TraversalAsposeException tae = createTraversalError(7, 4, StringDecoder.decode(new byte[] { }), tex);
				getNamedPropertyMap().reportFailure(tae);
			}
		}
		
		// Empty when the piece is missing or a failure was reported, never null.
		return new List<BlockEnumerator>().getEnumerator();
	}
	
	/** 
	 Writes the specified message.
	 
	 @param key Message ID.
	 @param props Message properties.
	 @param attachments Message attachments.
	 @param recipients Message recipients.
	 @return ID of the written message.
	*/
	public final PackedKey writeMessage(PackedKey key, MapiPropertyCollection props, MapiAttachmentCollection attachments, MapiRecipientCollection recipients)
	{
		// Initialize named properties
		initNamedProperties(props);
		
		// Initialize Message Size
		final long MessageSize = 0x0E080003;
		// The size property is added first with 0 so that computeStreamSize counts its slot in the
		// starting total; the final value is written back once attachments and tables have been
		// added.
		props.addPropertyById(MessageSize, MapiProperty.fromLong(MessageSize, 0L));
		int msgSize = MapiPropertyHelper.computeStreamSize(props);
		
		// Write the attachments.
		IGenericList<PieceEntry> pieceEntries = new List<PieceEntry>();
		for (final MapiAttachment attachment : attachments)
		{
			// Each attachment is serialized on its own, and its piece is kept so that the message
			// stream written below can reference it.
			PieceEntry pieceEntry = this.writeAttachment(attachment);

			// A non-zero flags value on the returned piece is taken as that attachment's size and
			// also stored in its 0x0E200003 property, which writeAttachment always sets, so
			// getProperty finds it. Otherwise the size of the attachment's property stream is
			// added. saveMessage stores a message size in this same flags field.
			if (pieceEntry.getFlags() != 0)
			{
				msgSize += pieceEntry.getFlags();
				final long PR_ATTACH_SIZE = 0x0E200003;
				attachment.getProperties().getProperty(PR_ATTACH_SIZE).setData(BitConverter.getBytesInt64(pieceEntry.getFlags()));
			}
			else
			{
				msgSize += MapiPropertyHelper.computeStreamSize(attachment.getProperties());
			}
			// pieceEntries holds the attachment pieces in order; writeAttachments and
			// writeRecipients then append their table pieces to the same list.
			pieceEntries.addItem(pieceEntry);
		}
		
		// Write the rows of attachments
		msgSize += this.writeAttachments(attachments, pieceEntries);
		
		// Write the rows of recipients.
		msgSize += this.writeRecipients(recipients, pieceEntries);
		
		// Write actual size of message
		props.getProperty(MessageSize).setData(BitConverter.getBytesInt64(msgSize));
		
		// Write the message.
		PackedKey messageId = PropertyStreamBuilder.buildPropertyRef(props, pieceEntries, (short) 4, key, this);
		
		// Store the ID of the written message.
		props.addPropertyById(1743912963L, new MapiProperty(1743912963L, BitConverter.getBytesUInt32(messageId.getId())));
		
		// Store the current storage size.
		props.addPropertyById(1743978499L, MapiProperty.fromLong(1743978499L, this.getNdbDoer().getStorage().getSize() & 0xFFFFFFFFL));
		
		// The new ID (under 1743912963) and the storage size masked to 32 bits (under 1743978499)
		// are added to props after the message stream is built, so they are not part of that
		// stream. For example, a 5,000,000,000-byte store is recorded as 705,032,704. writeRecord
		// later reads 1743912963 from the collection it receives.
		return messageId;
	}
	
	public final void writeObject(PackedKey messageRef, MapiPropertyCollection messageProperties)
	{
		// Wraps the message's existing node as a B-tree so writePropertiesToEntry can merge the
		// new properties with those already stored.
		PageStorage storage = new PageStorage(messageRef, this.getNdbDoer());
		BTreeStore store = new BTreeStore(storage, storage.getLength());
		this.writePropertiesToEntry(messageProperties, store);
	}
	
	public final void initNamedProperties(MapiPropertyCollection properties)
	{
		// The mapper is created and loaded once, then reused; releaseResources saves it and clears
		// the field, so the next call loads it again from storage.
		if (namedPropCache == null)
		{
			// Create tree of cache for named properties
			namedPropCache = new NamedPropertyMapper(this);
			namedPropCache.load();
		}
		
		// If any records for named properties exists
		// read them and update cache
		namedPropCache.mapNamedProperties(properties);
	}
	
	/**
	 * Appends props as a row of the slot-0x0E table on the key's page and returns the ID that
	 * writeRecord reads from props.
	 */
	public final PackedKey updateRecord(PackedKey key, MapiPropertyCollection props)
	{
		// Get NID of rows.
		PackedKey entryNodeId = new PackedKey((short) 0x0E, key.getPage());
		
		// Write properties
		return this.writeRecord(entryNodeId, props);
	}
	
	/**
	 * Rebuilds the slot-0x0D table on the key's page: rows whose IDs are in deleteRows are copied
	 * merged with props, and all other rows are copied unchanged.
	 */
	public final void writeRecordRows(PackedKey key, IGenericList<Long> deleteRows, MapiPropertyCollection props)
	{
		// Get NID of rows.
		PackedKey entryNodeId = new PackedKey((short) 0x0D, key.getPage());
		
		// Write properties
		this.updateRows(entryNodeId, deleteRows, props);
	}
	
	public final void writeRootEntry()
	{
		// Writes entry 481 with two empty references and null extra data.
		this.getNdbDoer().writeEntry(new PackedKey(481), SectorRef.createEmpty(), SectorRef.createEmpty(), null);
	}
	
	/**
	 * Writes entry 0x2226 with empty references and commits straight away through NdbDoer.
	 */
	public final void writeEndMarker()
	{
		this.getNdbDoer().writeEntry(new PackedKey(0x2226), SectorRef.createEmpty(), SectorRef.createEmpty(), null);
		this.commit();
	}
	
	public final void writeEmptyProperties()
	{
		MapiPropertyCollection properties = new MapiPropertyCollection();
		// A collection holding only 0x660B0003 = 0 is written as entry 0x2227 under parent 0 and
		// then committed.
		properties.addPropertyById(0x660B0003L, MapiProperty.fromLong(0x660B0003L, 0L));
		writeNamedProperty(properties, 0x2227, 0);
		this.commit();
	}
	
	public final void writeInitialState()
	{
		// Allocates a block holding the 4-byte value 8739 and points entry 0x201 at it, with an
		// empty second reference.
		SectorRef store = this.getNdbDoer().allocateRef(BitConverter.getBytesInt32(8739));
		this.getNdbDoer().writeEntry(new PackedKey(0x201), store, SectorRef.createEmpty(), null);
	}
	
	/**
	 * Each template follows the same rules: the first IndexHeader argument equals the number of
	 * entries filled, entries are listed in ascending tag order, the last IndexEntry2 argument
	 * takes every value from 0 to count minus 1 once, and tags 1743912963 and 1743978499 sit at
	 * offsets 0 and 4 with indexes 0 and 1.
	 */
	public final void writeAttachmentTable(long key)
	{
		IndexHeader MesattTableheader = new IndexHeader((byte) 6, 32, 0);
		// The four row offsets follow from the entries. The first two equal the end of the entries
		// whose third argument is 4 or 8, the third adds one byte per entry whose third argument
		// is 1, and the fourth adds one byte per eight columns, rounded up. Here that gives 24,
		// 24, 24 and 24 + ceil(6/8) = 25.
		MesattTableheader.getRowOffsets()[0] = 0x18;
		MesattTableheader.getRowOffsets()[1] = 0x18;
		MesattTableheader.getRowOffsets()[2] = 0x18;
		MesattTableheader.getRowOffsets()[3] = 0x19;
		
		MesattTableheader.getEntries()[0] = new IndexEntry2(236978179L, 12, (byte) 4, (byte) 3);
		MesattTableheader.getEntries()[1] = new IndexEntry2(923009055L, 20, (byte) 4, (byte) 5);
		MesattTableheader.getEntries()[2] = new IndexEntry2(923074563L, 16, (byte) 4, (byte) 4);
		MesattTableheader.getEntries()[3] = new IndexEntry2(923467779L, 8, (byte) 4, (byte) 2);
		// These last two tags are the ones writeMessage sets on each message's properties after
		// writing it.
		MesattTableheader.getEntries()[4] = new IndexEntry2(1743912963L, 0, (byte) 4, (byte) 0);
		MesattTableheader.getEntries()[5] = new IndexEntry2(1743978499L, 4, (byte) 4, (byte) 1);
		
		// Stored as a new block under the given key; updateRows later reads a header back from a
		// node and copies it.
		this.writeTemplate(key, MesattTableheader);
	}
	
	public final void writeRecipientTable(long key)
	{
		IndexHeader MesrecTableHeader = new IndexHeader((byte) 0x0E, 32, 0);
		// The 4-byte cells end at 48, the 1-byte cells at 48 and 49 give 50, and ceil(14/8) = 2
		// more bytes give 52.
		MesrecTableHeader.getRowOffsets()[0] = 48;
		MesrecTableHeader.getRowOffsets()[1] = 48;
		MesrecTableHeader.getRowOffsets()[2] = 50;
		MesrecTableHeader.getRowOffsets()[3] = 52;
		
		MesrecTableHeader.getEntries()[0] = new IndexEntry2(202702851L, 24, (byte) 4, (byte) 7);
		MesrecTableHeader.getEntries()[1] = new IndexEntry2(235864075L, 48, (byte) 1, (byte) 2);
		MesrecTableHeader.getEntries()[2] = new IndexEntry2(267976962L, 32, (byte) 4, (byte) 9);
		MesrecTableHeader.getEntries()[3] = new IndexEntry2(268304387L, 36, (byte) 4, (byte) 10);
		MesrecTableHeader.getEntries()[4] = new IndexEntry2(268370178L, 16, (byte) 4, (byte) 5);
		MesrecTableHeader.getEntries()[5] = new IndexEntry2(805371935L, 20, (byte) 4, (byte) 6);
		MesrecTableHeader.getEntries()[6] = new IndexEntry2(805437471L, 8, (byte) 4, (byte) 3);
		MesrecTableHeader.getEntries()[7] = new IndexEntry2(805503007L, 12, (byte) 4, (byte) 4);
		MesrecTableHeader.getEntries()[8] = new IndexEntry2(806027522L, 28, (byte) 4, (byte) 8);
		MesrecTableHeader.getEntries()[9] = new IndexEntry2(956301315L, 40, (byte) 4, (byte) 0x0B);
		MesrecTableHeader.getEntries()[10] = new IndexEntry2(973013023L, 44, (byte) 4, (byte) 0x0D);
		MesrecTableHeader.getEntries()[11] = new IndexEntry2(977272843L, 49, (byte) 1, (byte) 0x0C);
		MesrecTableHeader.getEntries()[12] = new IndexEntry2(1743912963L, 0, (byte) 4, (byte) 0);
		MesrecTableHeader.getEntries()[13] = new IndexEntry2(1743978499L, 4, (byte) 4, (byte) 1);
		
		// Written with the same four-argument writeBlock call as the other table templates.
		this.writeTemplate(key, MesrecTableHeader);
	}
	
	public final void writeMessageTable(long key)
	{
		IndexHeader MesEntryTableHeader = new IndexHeader((byte) 0x13, 32, 0);
		// The 8-byte cell at 64 ends the fixed part at 72, three 1-byte cells give 75, and
		// ceil(19/8) = 3 give 78.
		MesEntryTableHeader.getRowOffsets()[0] = 72;
		MesEntryTableHeader.getRowOffsets()[1] = 72;
		MesEntryTableHeader.getRowOffsets()[2] = 75;
		MesEntryTableHeader.getRowOffsets()[3] = 78;
		
		MesEntryTableHeader.getEntries()[0] = new IndexEntry2(1507331L, 28, (byte) 4, (byte) 7);
		MesEntryTableHeader.getEntries()[1] = new IndexEntry2(1703967L, 20, (byte) 4, (byte) 5);
		MesEntryTableHeader.getEntries()[2] = new IndexEntry2(3538947L, 60, (byte) 4, (byte) 0x10);
		MesEntryTableHeader.getEntries()[3] = new IndexEntry2(3604511L, 36, (byte) 4, (byte) 9);
		MesEntryTableHeader.getEntries()[4] = new IndexEntry2(4325407L, 32, (byte) 4, (byte) 8);
		MesEntryTableHeader.getEntries()[5] = new IndexEntry2(5701643L, 72, (byte) 1, (byte) 0x0E);
		MesEntryTableHeader.getEntries()[6] = new IndexEntry2(5767179L, 73, (byte) 1, (byte) 0x0F);
		MesEntryTableHeader.getEntries()[7] = new IndexEntry2(235077663L, 56, (byte) 4, (byte) 0x0D);
		MesEntryTableHeader.getEntries()[8] = new IndexEntry2(235143199L, 52, (byte) 4, (byte) 0x0C);
		MesEntryTableHeader.getEntries()[9] = new IndexEntry2(235208735L, 12, (byte) 4, (byte) 3);
		MesEntryTableHeader.getEntries()[10] = new IndexEntry2(235274304L, 40, (byte) 8, (byte) 0x0A);
		MesEntryTableHeader.getEntries()[11] = new IndexEntry2(235339779L, 24, (byte) 4, (byte) 6);
		MesEntryTableHeader.getEntries()[12] = new IndexEntry2(235405315L, 48, (byte) 4, (byte) 0x0B);
		MesEntryTableHeader.getEntries()[13] = new IndexEntry2(236388355L, 16, (byte) 4, (byte) 4);
		MesEntryTableHeader.getEntries()[14] = new IndexEntry2(237633547L, 74, (byte) 1, (byte) 0x11);
		MesEntryTableHeader.getEntries()[15] = new IndexEntry2(805830720L, 64, (byte) 8, (byte) 18);
		MesEntryTableHeader.getEntries()[16] = new IndexEntry2(1743847427L, 8, (byte) 4, (byte) 2);
		MesEntryTableHeader.getEntries()[17] = new IndexEntry2(1743912963L, 0, (byte) 4, (byte) 0);
		MesEntryTableHeader.getEntries()[18] = new IndexEntry2(1743978499L, 4, (byte) 4, (byte) 1);
		
		this.writeTemplate(key, MesEntryTableHeader);
	}
	
	public final void writeRecipientRowTable(long key)
	{
		IndexHeader MessageRowTableheader = new IndexHeader((byte) 0x0F, 32, 0);
		// The last 4-byte cell, at 52, ends at 56, the 1-byte cell at 56 gives 57, and ceil(15/8)
		// = 2 give 59.
		MessageRowTableheader.getRowOffsets()[0] = 56;
		MessageRowTableheader.getRowOffsets()[1] = 56;
		MessageRowTableheader.getRowOffsets()[2] = 57;
		MessageRowTableheader.getRowOffsets()[3] = 59;
		MessageRowTableheader.getEntries()[0] = new IndexEntry2(1703967L, 12, (byte) 4, (byte) 3);
		MessageRowTableheader.getEntries()[1] = new IndexEntry2(235339779L, 16, (byte) 4, (byte) 4);
		MessageRowTableheader.getEntries()[2] = new IndexEntry2(236388355L, 8, (byte) 4, (byte) 2);
		MessageRowTableheader.getEntries()[3] = new IndexEntry2(805371935L, 20, (byte) 4, (byte) 5);
		MessageRowTableheader.getEntries()[4] = new IndexEntry2(1743912963L, 0, (byte) 4, (byte) 0);
		MessageRowTableheader.getEntries()[5] = new IndexEntry2(1743978499L, 4, (byte) 4, (byte) 1);
		MessageRowTableheader.getEntries()[6] = new IndexEntry2(1744830495L, 44, (byte) 4, (byte) 0x0B);
		MessageRowTableheader.getEntries()[7] = new IndexEntry2(1745027083L, 56, (byte) 1, (byte) 0x0C);
		MessageRowTableheader.getEntries()[8] = new IndexEntry2(1745162243L, 48, (byte) 4, (byte) 0x0D);
		MessageRowTableheader.getEntries()[9] = new IndexEntry2(1747910687L, 52, (byte) 4, (byte) 14);
		MessageRowTableheader.getEntries()[10] = new IndexEntry2(1879244803L, 24, (byte) 4, (byte) 6);
		MessageRowTableheader.getEntries()[11] = new IndexEntry2(1879310594L, 28, (byte) 4, (byte) 7);
		MessageRowTableheader.getEntries()[12] = new IndexEntry2(1879376130L, 32, (byte) 4, (byte) 8);
		MessageRowTableheader.getEntries()[13] = new IndexEntry2(1879441439L, 36, (byte) 4, (byte) 9);
		MessageRowTableheader.getEntries()[14] = new IndexEntry2(1879506947L, 40, (byte) 4, (byte) 0x0A);
		
		this.writeTemplate(key, MessageRowTableheader);
	}
	
	public final void writeStorageTable(long key)
	{
		IndexHeader MessageTableheader = new IndexHeader((byte) 0x1C, 32, 0);
		// The 4-byte cell at 116 ends at 120, the 1-byte cells at 120 and 121 give 122, and
		// ceil(28/8) = 4 give 126.
		MessageTableheader.getRowOffsets()[0] = 120;
		MessageTableheader.getRowOffsets()[1] = 120;
		MessageTableheader.getRowOffsets()[2] = 122;
		MessageTableheader.getRowOffsets()[3] = 126;
		MessageTableheader.getEntries()[0] = new IndexEntry2(1507331L, 20, (byte) 4, (byte) 5);
		MessageTableheader.getEntries()[1] = new IndexEntry2(1703967L, 12, (byte) 4, (byte) 3);
		MessageTableheader.getEntries()[2] = new IndexEntry2(3538947L, 60, (byte) 4, (byte) 0x0F);
		MessageTableheader.getEntries()[3] = new IndexEntry2(3604511L, 28, (byte) 4, (byte) 7);
		MessageTableheader.getEntries()[4] = new IndexEntry2(3735616L, 40, (byte) 8, (byte) 9);
		MessageTableheader.getEntries()[5] = new IndexEntry2(4325407L, 24, (byte) 4, (byte) 6);
		MessageTableheader.getEntries()[6] = new IndexEntry2(5701643L, 120, (byte) 1, (byte) 0x0D);
		MessageTableheader.getEntries()[7] = new IndexEntry2(5767179L, 121, (byte) 1, (byte) 0x0E);
		MessageTableheader.getEntries()[8] = new IndexEntry2(7340063L, 68, (byte) 4, (byte) 0x11);
		MessageTableheader.getEntries()[9] = new IndexEntry2(7405826L, 72, (byte) 4, (byte) 0x12);
		MessageTableheader.getEntries()[10] = new IndexEntry2(235077663L, 56, (byte) 4, (byte) 0x0C);
		MessageTableheader.getEntries()[11] = new IndexEntry2(235143199L, 52, (byte) 4, (byte) 0x0B);
		MessageTableheader.getEntries()[12] = new IndexEntry2(235274304L, 32, (byte) 8, (byte) 8);
		MessageTableheader.getEntries()[13] = new IndexEntry2(235339779L, 16, (byte) 4, (byte) 4);
		MessageTableheader.getEntries()[14] = new IndexEntry2(235405315L, 48, (byte) 4, (byte) 0x0A);
		MessageTableheader.getEntries()[15] = new IndexEntry2(236388355L, 8, (byte) 4, (byte) 2);
		MessageTableheader.getEntries()[16] = new IndexEntry2(238027010L, 92, (byte) 4, (byte) 0x16);
		MessageTableheader.getEntries()[17] = new IndexEntry2(238223380L, 96, (byte) 8, (byte) 0x17);
		MessageTableheader.getEntries()[18] = new IndexEntry2(238289154L, 104, (byte) 4, (byte) 0x18);
		MessageTableheader.getEntries()[19] = new IndexEntry2(238551043L, 116, (byte) 4, (byte) 0x1B);
		MessageTableheader.getEntries()[20] = new IndexEntry2(238813442L, 112, (byte) 4, (byte) 0x1A);
		MessageTableheader.getEntries()[21] = new IndexEntry2(238878978L, 108, (byte) 4, (byte) 0x19);
		MessageTableheader.getEntries()[22] = new IndexEntry2(278331395L, 64, (byte) 4, (byte) 0x10);
		MessageTableheader.getEntries()[23] = new IndexEntry2(805830720L, 84, (byte) 8, (byte) 0x15);
		MessageTableheader.getEntries()[24] = new IndexEntry2(806551810L, 76, (byte) 4, (byte) 0x13);
		MessageTableheader.getEntries()[25] = new IndexEntry2(1707474947L, 80, (byte) 4, (byte) 0x14);
		MessageTableheader.getEntries()[26] = new IndexEntry2(1743912963L, 0, (byte) 4, (byte) 0);
		MessageTableheader.getEntries()[27] = new IndexEntry2(1743978499L, 4, (byte) 4, (byte) 1);
		
		this.writeTemplate(key, MessageTableheader);
	}
	
	public final void writeSubobjectTable(long key)
	{
		IndexHeader catRecipientsTableHeader = new IndexHeader((byte) 0x0D, 32, 0);
		// The 4-byte cell at 48 ends at 52, the 1-byte cell at 52 gives 53, and ceil(13/8) = 2
		// give 55.
		catRecipientsTableHeader.getRowOffsets()[0] = 52;
		catRecipientsTableHeader.getRowOffsets()[1] = 52;
		catRecipientsTableHeader.getRowOffsets()[2] = 53;
		catRecipientsTableHeader.getRowOffsets()[3] = 55;
		catRecipientsTableHeader.getEntries()[0] = new IndexEntry2(238027010L, 20, (byte) 4, (byte) 6);
		catRecipientsTableHeader.getEntries()[1] = new IndexEntry2(238223380L, 24, (byte) 8, (byte) 7);
		catRecipientsTableHeader.getEntries()[2] = new IndexEntry2(238289154L, 32, (byte) 4, (byte) 8);
		catRecipientsTableHeader.getEntries()[3] = new IndexEntry2(238551043L, 36, (byte) 4, (byte) 9);
		catRecipientsTableHeader.getEntries()[4] = new IndexEntry2(805371935L, 8, (byte) 4, (byte) 2);
		catRecipientsTableHeader.getEntries()[5] = new IndexEntry2(906100739L, 12, (byte) 4, (byte) 3);
		catRecipientsTableHeader.getEntries()[6] = new IndexEntry2(906166275L, 16, (byte) 4, (byte) 4);
		catRecipientsTableHeader.getEntries()[7] = new IndexEntry2(906625035L, 52, (byte) 1, (byte) 5);
		catRecipientsTableHeader.getEntries()[8] = new IndexEntry2(907214879L, 40, (byte) 4, (byte) 0x0A);
		catRecipientsTableHeader.getEntries()[9] = new IndexEntry2(1714749443L, 44, (byte) 4, (byte) 0x0B);
		catRecipientsTableHeader.getEntries()[10] = new IndexEntry2(1714814979L, 48, (byte) 4, (byte) 0x0C);
		catRecipientsTableHeader.getEntries()[11] = new IndexEntry2(1743912963L, 0, (byte) 4, (byte) 0);
		catRecipientsTableHeader.getEntries()[12] = new IndexEntry2(1743978499L, 4, (byte) 4, (byte) 1);
		this.writeTemplate(key, catRecipientsTableHeader);
	}
	
	/**
	 * Builds the property block of node 0x62B, the node findPropertyNodeId reads. The block holds
	 * a B-tree header, a four-column table header, a serialized root node and an ID area, plus
	 * three encoded strings when subRoot is given.
	 */
	public final void writeTemplateEntry(PackedKey subRoot, boolean isTc)
	{
		PackedKey templateRef = new PackedKey(0x62B);
		// Unlike every other template here, this header's third argument is 0x80 rather than 0.
		IndexHeader tableHeader = new IndexHeader((byte) 0x04, 32, 0x80);
		// The 4-byte cells end at 16, there are no 1-byte cells, and ceil(4/8) = 1 gives 17.
		tableHeader.getRowOffsets()[0] = 16;
		tableHeader.getRowOffsets()[1] = 16;
		tableHeader.getRowOffsets()[2] = 16;
		tableHeader.getRowOffsets()[3] = 17;
		
		tableHeader.getEntries()[0] = new IndexEntry2(1703967L, 12, (byte) 4, (byte) 3);
		tableHeader.getEntries()[1] = new IndexEntry2(1711603715L, 8, (byte) 4, (byte) 2);
		tableHeader.getEntries()[2] = new IndexEntry2(1743912963L, 0, (byte) 4, (byte) 0);
		tableHeader.getEntries()[3] = new IndexEntry2(1743978499L, 4, (byte) 4, (byte) 1);
		
		BTreeHeader header = new BTreeHeader(96, (byte) 0, (byte) 4, (byte) 4);
		// One tree value without subRoot, four with it; keys run from 1 to n and values are the
		// int bytes of 0 to n-1. With subRoot, keys 1 to 4 map to 0 to 3.
		int entryCount = 1;
		if (subRoot != null)
		{
			entryCount = 4;
		}
		
		Dictionary values = new Dictionary<>();
		for (int i = 0; i < entryCount; i++)
		{
			values.addItem(DecimalNumber.fromInt(i + 1), BitConverter.getBytesInt32(i));
		}
		
		BTreeStore.TreeNode rootNode = new BTreeStore.TreeNode(8, values);
		long[][] cids = subRoot == null ? new long[][] { }
                : new long[][] { };
		// The ID area is 17 bytes, or 68 (four times 17) with subRoot; each ID list would take 4
		// bytes per item plus one 0xF0 byte, and bytes the loop does not fill stay zero.
		byte[] userIds = subRoot == null ? new byte[17] : new byte[68];
		int inc = 0;
		for (final long[] id : cids)
		{
			for (final long item : id)
			{
				ArrayCopier.copy(Array.wrap(BitConverter.getBytesUInt32(item)), 0, Array.wrap(userIds), inc, 4);
				inc += 4;
			}
			
			userIds[inc] = (byte) 0xF0;
			inc++;
		}
		
		SlotArray publicSlots = new SlotArray(0, 0);
		// Same layout (64, 124, 12) and slot setup as buildPropertyBlock, with the layout's
		// identifier placed in slot 0.
		SectorLayout pageSize = new SectorLayout(64, 124, 12);
		publicSlots.getSlots()[0] = pageSize.getIdentifier();
		
		PageStorage.StreamBuilder builder = new PageStorage.StreamBuilder(SectorRef.createEmpty(), 0, pageSize, publicSlots, new List<>());
		// The append order sets the block layout: B-tree header, table header, serialized root, ID
		// bytes, then the optional strings.
		builder.append(header.toBytes());
		builder.append(tableHeader.toBytes());
		builder.append(rootNode.serialize((byte) 0x4, (byte) 0x0));
		builder.append(userIds);
		if (subRoot != null)
		{
			builder.append(TextEncoding.getDefault().getBytes(StringDecoder.decode(new byte[] { })));
			builder.append(TextEncoding.getDefault().getBytes(StringDecoder.decode(new byte[] { })));
			builder.append(TextEncoding.getDefault().getBytes(StringDecoder.decode(new byte[] { })));
		}
		
		byte[] propBlock = builder.build(false);
		// Passes isTc through to the five-argument writeBlock, whereas writeTemplate uses the
		// four-argument form.
		this.getNdbDoer().writeBlock(propBlock, templateRef, null, SectorRef.createEmpty(), isTc);
	}
	
	public final void writeNamedProperty(MapiPropertyCollection namedProperties, long entryId, long parentId)
	{
		// Writes the collection as entry entryId under parentId; the final false is the flag that
		// writeEntryProperties passes as true.
		PropertyStreamBuilder.writeProperty(namedProperties, new PackedKey(entryId), new PackedKey(parentId), this, false);
	}
	
	public final PackedKey writeNamedPropertyBlock(MapiPropertyCollection namedProperties, short category, long parentId)
	{
		// Builds a new property block in the given category with no piece list and returns its
		// key.
		return PropertyStreamBuilder.buildPropertyRef(namedProperties, null, category, new PackedKey(parentId), this);
	}
	
	/**
	 * Serializes the top-level message, with its attachments, attachment table and recipient
	 * table, into a PieceEntry whose flags hold the message size. Unlike writeMessage, it takes
	 * the size from getMessageSize instead of summing pieces.
	 */
	public final PieceEntry saveMessage(MapiMessage mapiMessage, boolean skipNamedProps)
	{
		// Get top level message
		if (!mapiMessage.isTopLevel())
		{
			// Nested messages are replaced by their top-level message, so the whole outer message
			// is serialized.
			mapiMessage = mapiMessage.getTopLevelMessage();
		}
		
		// Get properties of the message
		MapiPropertyCollection props = MapiPropertyHelper.copyMessageProperties(mapiMessage);
		// When skipping, named properties are collected first and removed afterwards, so the list
		// is not changed while it is iterated. Otherwise namedPropCache is used without a null
		// check, so initNamedProperties must have run before.
		if (skipNamedProps)
		{
			// Remove named properties
			IGenericList<MapiProperty> namedProps = new List<MapiProperty>();
			for (final MapiProperty p : (IGenericCollection<MapiProperty>) props.getPropertyList())
			{
				if (p.isNamed())
				{
					namedProps.addItem(p);
				}
			}
			for (final MapiProperty prop : namedProps)
			{
				props.removeProperty(prop.getTag());
			}
		}
		else
		{
			// Initialize named properties in the message
			this.namedPropCache.mapNamedProperties(props);
		}
		
		// Initialize Message Size
		final long MessageSize = 0x0E080003;
		// Added with 0 so the property exists, then overwritten with getMessageSize below.
		props.addPropertyById(MessageSize, MapiProperty.fromLong(MessageSize, 0L));
		
		// Initialize rows for recipients and attachments.
		IGenericList<PieceEntry> pieceEntries = new List<PieceEntry>(mapiMessage.getAttachmentList().size());
		// Write the attachments.
		for (final MapiAttachment attachment : mapiMessage.getAttachmentList())
		{
			// Pieces are collected without the size handling that writeMessage applies to each
			// attachment.
			PieceEntry pieceEntry = this.writeAttachment(attachment);
			pieceEntries.addItem(pieceEntry);
		}
		
		// Write the rows of attachments
		this.writeAttachments(mapiMessage.getAttachmentList(), pieceEntries);
		
		// Write the rows of recipients.
		this.writeRecipients(mapiMessage.getRecipientList(), pieceEntries);
		
		// Write actual size of message
		long messageSize = mapiMessage.getMessageSize();
		props.getProperty(MessageSize).setData(BitConverter.getBytesInt64(messageSize));
		
		// Serialize properties to the node value
		PieceEntry pEntry = PropertyStreamBuilder.buildProperty(props, pieceEntries, (short) 4, this);
		// The long size is cast to int, so values above 2,147,483,647 wrap; for example,
		// 3,000,000,000 becomes -1,294,967,296.
		pEntry.setFlags((int) messageSize);
		
		return pEntry;
	}
	
	public final void writeSubobject(long pageId, long entryId, IGenericList<MapiPropertyCollection> list)
	{
		// Write rows to table
		final MapiPropertyStore store = openNodeTable(new PackedKey(pageId));
		// Serializes the collections as rows of node pageId's table, then points entry entryId at
		// the result with an empty second reference.
		SectorRef store2 = store.writeRows(list);
		this.getNdbDoer().writeEntry(new PackedKey(entryId), store2, SectorRef.createEmpty(), null);
	}
	
	public final void writeSubobjectByType(long key, short typeIndex, IGenericList<MapiPropertyCollection> messageRecipients)
	{
		// Select new sub stream
		this.getNdbDoer().selectStream(typeIndex);
		
		// Write rows to this stream
		StreamEntry entry = this.getNdbDoer().getStreamEntry(typeIndex);
		this.writeSubobject(key, entry.getRef(), messageRecipients);
	}
	
	public final void writeEntryProperties(MapiPropertyCollection properties, PackedKey key)
	{
		// Null or empty collections are rejected with ArgumentNullException before storage is
		// touched.
		if (properties == null || properties.size() == 0)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] { }), StringDecoder.decode(new byte[] { }));
		}
		
		{
			// Get reference to existing entry.
			SectorRef messageRef = this.getNdbDoer().getRefOf(key);
			// A non-empty reference of the existing entry is flushed first; the properties are
			// then written under parent 0 with the true flag that writeNamedProperty leaves false.
			if (!messageRef.isEmpty())
			{
				this.getNdbDoer().flushRef(messageRef);
			}
			
			// Serialize properties directly to this message entry
			PropertyStreamBuilder.writeProperty(properties, key, new PackedKey(0L), this, true);
		}
	}
	
	public final void flush()
	{
		this.getNdbDoer().flush();
	}
	
	public final void commit()
	{
		// writeEndMarker and writeEmptyProperties call this themselves; other writes leave
		// committing to the caller.
		this.getNdbDoer().commit();
	}
	
	public final long getStoreSize()
	{
		// Returns the full long size, whereas writeMessage records it masked to 32 bits.
		return this.getNdbDoer().getStorage().getSize();
	}
	
	public final SectorRef getEntry(PackedKey id)
	{
		return this.getNdbDoer().getRefOf(id);
	}
	
	public final void setEntryMapping(long pType, long cid)
	{
		// Maps pType to cid, with both remaining arguments set to 0.
		this.getNdbDoer().mapEntry(pType, cid, 0, 0);
	}
	
	public final void setEntryType(long cid, short eType)
	{
		// NdbDoer.writeMeta takes the type first and the cid last, the reverse of this method's
		// parameter order.
		this.getNdbDoer().writeMeta(eType, 0, 0, cid);
	}
	
	public final PackedKey findEntryNode(long type)
	{
		return this.getNdbDoer().findEntry(new PackedKey(type));
	}
	
	public final SectorRef getEntryRecord(PackedKey packedKey)
	{
		// Same lookup as getEntry, but it reads the field directly instead of going through
		// getNdbDoer.
		return ndbDoer.getRefOf(packedKey);
	}
	
	/**
	 * Flushes the row table and saves the named-property mapper, then clears both fields so later
	 * calls reopen or reload them. It does not close the NdbDoer; dispose does that, and dispose
	 * does not call this method.
	 */
	public final void releaseResources()
	{
		if (rowTable != null)
		{
			rowTable.flush();
			rowTable = null;
		}
		
		if (namedPropCache != null)
		{
			// flush named properties
			namedPropCache.save();
			namedPropCache = null;
		}
	}
	
	/**
	 * Opened by the first writeRecord call and reused by every later call, whatever key those
	 * calls pass, until releaseResources flushes it.
	 */
	private MapiPropertyStore rowTable;
	
	private MapiPropertyStore openTable(SectorRef nodeId, int key)
	{
		// Null when NdbDoer finds no piece with this key under the node; otherwise the store reads
		// the piece's pages and starts from its end reference.
		PieceEntry piece = this.getNdbDoer().findPiece(nodeId, key);
		if (piece != null)
		{
			PageStorage storage = new PageStorage(piece.getCp(), piece.getStart(), this.getNdbDoer());
			return new MapiPropertyStore(storage, piece.getEnd(), this);
		}
		
		return null;
	}
	
	/**
	 * Null until initNamedProperties runs, and null again after releaseResources.
	 */
	private NamedPropertyMapper namedPropCache;
	
	/**
	 * Always returns a new store or throws; the reference from getRefOf is passed in even when it
	 * is empty.
	 */
	final MapiPropertyStore openNodeTable(PackedKey nodeId)
	{
		// Create page storage for the messages node table.
		PageStorage storage = new PageStorage(nodeId, this.getNdbDoer());
		
		// Find the pieces of data for messages table.
		SectorRef dataId = this.getNdbDoer().getRefOf(nodeId);
		
		// Creating an property store to extracting necessary information for mapping
		return new MapiPropertyStore(storage, dataId, this);
	}
	
	/**
	 * Merges newProperties into the property stream stored at the tree's node. Stored properties
	 * that also appear in newProperties take the new value, the others are kept from their stored
	 * references, and new tags are appended. The 0x0E080003 size property is adjusted by the net
	 * change in data length before the stream and pieces are rewritten.
	 */
	private void writePropertiesToEntry(MapiPropertyCollection newProperties, BTreeStore store)
	{
		// Get all data for property stream
		IGenericList<PieceEntry> pieceEntries = this.getNdbDoer().getPieces(store.getStore().getCp());
		SectorRef valueIdentifier = this.getNdbDoer().getRefOf(store.getStore().getCp());
		// A non-empty existing reference is committed before the old data is read and replaced.
		if (!valueIdentifier.isEmpty())
		{
			this.getNdbDoer().commitRef(valueIdentifier);
		}
		
		// Declare list of old fixed size values
		IGenericList<PieceEntry> oldFixedSizeCache = new List<PieceEntry>();
		// Running net change in bytes; it goes negative when new values are shorter than the ones
		// they replace.
		int newDataLengthDelta = 0;
		
		// Declaring a list of new properties
		MapiPropertyCollection propertiesStream = new MapiPropertyCollection();
		MapiPropertyCollection allMessageProperties = new MapiPropertyCollection();
		
		// Update the props if necessary.
		IGenericEnumerator<TreeEntry> oldPropsEnum = store.enumerator();
		while (oldPropsEnum.hasNext())
		{
			TreeEntry kv = oldPropsEnum.next();
			int typeCode = PropertyValueUtils.toPropertyId(kv.getKey().minKey());
			// Each tree value packs a 16-bit flags field at byte 0 and a 32-bit offset or inline
			// value at byte 2; the ID and flags are then combined into a key masked to unsigned 32
			// bits.
			int flags = BitConverter.toUInt16((byte[]) kv.getValue(), 0);
			long offset = BitConverter.toUInt32((byte[]) kv.getValue(), 2);
			
			// Compute the key.
			long key = MapiPropertyHelper.getCompositeKey(typeCode, flags) & 0xFFFFFFFFL;
			
			// If message contains such property
			if (newProperties.hasProperty(key))
			{
				// Write value
				switch (newProperties.getProperty(key).getDataType())
				{
					// For these three type codes, a non-empty multiple-values list is serialized
					// again into the data bytes, so the length arithmetic below sees the current
					// list.
					case 4126:
					case 4127:
					case 4354:
						if (newProperties.getProperty(key).getMultipleValues() != null && newProperties.getProperty(key).getMultipleValues().size() != 0)
						{
							byte[] multivalue = MapiPropertyHelper.serializeList(newProperties.getProperty(key).getMultipleValues(), newProperties.getProperty(key).getDataType());
							if (multivalue != null)
							{
								newProperties.getProperty(key).setData(multivalue);
							}
						}
						break;
					default:
						break;
				}
				
				// keep property
				propertiesStream.addPropertyById(key, newProperties.getProperty(key));
				
				// Values that are not fixed size are stored by reference
				if (!PropertyStreamBuilder.isFixedSize(flags & 0xFFFF))
				{
					// Get value reference
					PackedKey vRef = new PackedKey(offset);
					// Slot 31 refers to a piece of this entry. The piece's flags value is taken as
					// the old length: new data of 30 bytes over a piece flagged 20 adds 10. The
					// piece is taken out of pieceEntries and kept for release.
					if (vRef.getSlot() == 31)
					{
						// Value is stored in cache of property store.
						PieceEntry foundPiece = null;
						
						// Get piece entry
						for (final PieceEntry pieceEntry : pieceEntries)
						{
							if (pieceEntry.getCp().getId() == vRef.getId())
							{
								newDataLengthDelta += newProperties.getProperty(key).getData().length - pieceEntry.getFlags();
								foundPiece = pieceEntry;
								break;
							}
						}
						
						// Store this piece as last found
						oldFixedSizeCache.addItem(foundPiece);
						
						// Remove existing
						pieceEntries.removeItem(foundPiece);
					}
					else if (!PropertyStreamBuilder.isVariableSize(flags & 0xFFFF))
					{
						// Reading for old value
						byte[] old = store.getStore().readBlock(offset);
						// For other non-fixed values that are not variable-size, the old block is
						// read only to measure the length difference.
						newDataLengthDelta += Guards.lengthOf(newProperties.getProperty(key).getData()) - Guards.lengthOf(old);
					}
				}
			}
			else
			{
				// Compute property value reference
				byte[] reference = null;
				// Kept properties are turned into bytes the serializer can take: fixed-size values
				// become 8 bytes from the masked offset, variable-size blocks are copied, slot-31
				// references keep just the 4-byte ID, and slot-0 references copy their block. Any
				// other slot leaves reference null, and the property is dropped.
				if (PropertyStreamBuilder.isFixedSize(flags & 0xFFFF))
				{
					// Serialize value to reference directly
					reference = BitConverter.getBytesInt64(offset & 0xFFFFFFFFL);
				}
				else if (PropertyStreamBuilder.isVariableSize(flags & 0xFFFF))
				{
					// Copy value
					reference = store.getStore().readBlock(offset);
				}
				else
				{
					// Get reference to variable sized data
					PackedKey vRef = new PackedKey(offset);
					if (vRef.getSlot() == 31)
					{
						// Create structure
						reference = BitConverter.getBytesUInt32(vRef.getId());
					}
					else if (vRef.getSlot() == 0)
					{
						// Store external data
						reference = store.getStore().readBlock(offset);
					}
				}
				
				// Add property to new list
				if (reference != null)
				{
					// Created with empty data, then given the reference bytes.
					MapiProperty keepProp = new MapiProperty(key, new byte[0]);
					keepProp.setData(reference);
					propertiesStream.addPropertyById(key, keepProp);
				}
			}
		}
		
		// Add missing properties if necessary
		for (final MapiProperty subProp : (IGenericCollection<MapiProperty>) newProperties.getPropertyList())
		{
			// Compute key
			long key = subProp.getTag();
			// Only tags not already merged are appended, each adding its full data size to the
			// delta.
			if (!propertiesStream.hasProperty(key))
			{
				// Add property
				propertiesStream.addPropertyById(key, subProp);
				
				// Update new data length
				newDataLengthDelta += subProp.getDataSize();
			}
		}
		
		// Update property size
		final long MESSAGE_SIZE = 0x0E080003;
		// Applied only when the stream carries the size property; for example, a stored 1,000 with
		// a delta of -40 becomes 960.
		if (propertiesStream.hasProperty(MESSAGE_SIZE))
		{
			// Get old size value
			long newSize = propertiesStream.getProperty(MESSAGE_SIZE).getValueAsLong();
			newSize += newDataLengthDelta;
			propertiesStream.getProperty(MESSAGE_SIZE).setData(BitConverter.getBytesInt64(newSize));
		}
		
		// Serialize properties with any new values to value list
		PageStorage storage = PropertyStreamBuilder.serializeProperties(propertiesStream, pieceEntries, this);
		
		// Write value list in DataBlock
		SectorRef bid = SectorRef.createEmpty();
		// The remaining pieces are stored only when there are any; otherwise the second reference
		// passed to updateEntry stays empty.
		if (pieceEntries.size() != 0)
		{
			// Write value list to new pages
			bid = this.getNdbDoer().storeEntries(pieceEntries, null);
		}
		
		// Write new page to the store
		SectorRef bid2 = storage.getEnd();
		// Old pieces are released only after updateEntry has given the node its new stream and
		// piece references.
		this.getNdbDoer().updateEntry(store.getStore().getCp(), bid2, bid);
		
		// If message has old cache pages ID's
		for (final PieceEntry prevEntry : oldFixedSizeCache)
		{
			// release them
			this.getNdbDoer().releasePiece(prevEntry);
		}
	}
	
	/**
	 * Rebuilds a table node in place. The existing store is opened first, then a fresh template
	 * with its header replaces the node's block. Every old row is appended to the new store, which
	 * is then flushed, and finally the old storage is closed.
	 */
	private void updateRows(PackedKey key, IGenericList<Long> deleteRows, MapiPropertyCollection props)
	{
		// Get rows table for messages.
		MapiPropertyStore propertyStream = openNodeTable(key);
		
		// Create row manager.
		MapiPropertyStore rows1 = writeTemplateToNode(key, propertyStream.getHeader());
		
		// Copy all rows from existing store to the new
		IGenericEnumerator<BlockEnumerator> recordsEnum = propertyStream.enumerateRecords(0, -1, null);
		while (recordsEnum.hasNext())
		{
			BlockEnumerator record = (BlockEnumerator) recordsEnum.next();
			boolean deleted = false;
			// Linear search for each record. A row whose ID is listed takes the copy merged with
			// props, and every other row a plain copy, so the number of rows stays the same.
			for (final long rowId : deleteRows)
			{
				if (record.getValue() == rowId)
				{
					deleted = true;
					break;
				}
			}
			
			// If entity is not deleted
			if (!deleted)
			{
				// Copy row from original store
				rows1.appendRecord(rows1.copyProperties(propertyStream, record.getData()));
			}
			else
			{
				// or copy row with update
				rows1.appendRecord(rows1.copyPropertiesWithCollection(propertyStream, record.getData(), props));
			}
		}
		
		// Save changes to the node of show rows
		rows1.flush();
		
		// Release obsolete data
		propertyStream.closeStorage();
	}
	
	/**
	 * Appends one serialized row and returns a key built from the collection's 1743912963 value,
	 * masked to 32 bits; props must carry that tag, as writeMessage adds it.
	 */
	private PackedKey writeRecord(PackedKey key, MapiPropertyCollection props)
	{
		// Lazily opened once, so later calls reuse this table even when they pass a different key.
		if (rowTable == null)
		{
			rowTable = this.openNodeTable(key);
			rowTable.open();
		}
		
		rowTable.appendRecord(rowTable.serializeProperties(props));
		
		// Return value data reference for associated ID
		return new PackedKey(props.getProperty(1743912963L).getValueAsLong() & 0xFFFFFFFFL);
	}
	
	/**
	 * Writes one table row per attachment into node 0x671 and adds the resulting piece to
	 * pieceEntries. It returns that piece's flags, which writeMessage adds to the message size, or
	 * 0 when there are no attachments or no piece.
	 */
	private int writeAttachments(MapiAttachmentCollection attachments, final IGenericList<PieceEntry> pieceEntries)
	{
		if (attachments.size() != 0)
		{
			final MapiPropertyStore store = openNodeTable(new PackedKey(0x671));
			List<MapiPropertyCollection> list = new List<MapiPropertyCollection>();
			for (final MapiAttachment item : attachments)
			{
				list.addItem(item.getProperties());
			}
			
			PieceEntry pie = store.writeAttachments(list, pieceEntries);
			if (pie != null)
			{
				pieceEntries.addItem(pie);
				return pie.getFlags();
			}
		}
		
		return 0;
	}
	
	/**
	 * Copies each attachment property into a fresh collection, rebuilding object properties, and
	 * serializes the result as a category-5 piece.
	 */
	private PieceEntry writeAttachment(MapiAttachment attachment)
	{
		MapiPropertyCollection propertiesToSave = new MapiPropertyCollection();
		
		// Set the attachment size property
		attachment.setProperty(MapiProperty.fromLong(0x0E200003L, attachment.getProperties().hasProperty(0x0E200003L) ? attachment.getSize() : (attachment.getSize() + 4)));
		
		// Together with the previous statement: when the attachment had no 0x0E200003 property, it
		// gets the size plus 4 (100 becomes 104); when it already had one, both statements store
		// the plain size.
		if (attachment.getProperties().hasProperty(0x0E200003L))
		{
			attachment.setProperty(MapiProperty.fromLong(0x0E200003L, attachment.getSize()));
		}
		
		// Putting only valid properties into properties' collection to save
		for (final MapiProperty prop : (IGenericCollection<MapiProperty>) attachment.getProperties().getPropertyList())
		{
			MapiProperty propToSave = null;
			
			// check if this is an object property
			if (prop instanceof MapiObjectProperty)
			{
				// Object properties are rebuilt: embedded ones get newly saved object data, others
				// keep their raw data only when isEmptyCompound returns false, and all
				// sub-properties and the value offset are copied.
				MapiObjectProperty objectProperty = TypeConverter.cast(prop, MapiObjectProperty.class);
				
				// Initialize the object property value.
				propToSave = new MapiObjectProperty(prop.getTag());
				// Embedded data is regenerated from the attachment, not copied from the property.
				if (objectProperty.isEmbedded())
				{
					MemoryStream memoryStream = new MemoryStream();
					attachment.saveObjectData(memoryStream);
					propToSave.setObjectData(memoryStream.toArray());
				}
				else if (!this.isEmptyCompound(prop.getData()))
				{
					// Copy value of the property.
					propToSave.setData(prop.getData());
				}
				
				// Copy all sub properties to new instance.
				for (final MapiProperty subProp : (IGenericCollection<MapiProperty>) objectProperty.getProperties().getPropertyList())
				{
					// Set property to object
					((MapiObjectProperty)propToSave).getProperties().addPropertyById(subProp.getTag(), subProp);
				}
				
				// Copy value offset of object
				((MapiObjectProperty)propToSave).setValueOffset(objectProperty.getValueOffset());
			}
			else
			{
				// Empty values become a single zero byte, on the attachment's own property as
				// well, except tag 922812674, which may stay empty.
				if (prop.getData().length == 0 && prop.getTag() != 922812674L)
				{
					// Update key value
					prop.setData(new byte[1]);
				}
				
				// Create new property and copy key/value
				propToSave = new MapiProperty(prop.getTag(), prop.getData());
			}
			
			// Copy multi-value properties if necessary.
			propToSave.setMultipleValues(prop.getMultipleValues());
			// Keyed by tag, with multiple values carried over for both object and plain
			// properties.
			propertiesToSave.addPropertyById(propToSave.getTag(), propToSave);
		}
		
		// write attachment properties
		return PropertyStreamBuilder.buildProperty(propertiesToSave, null, (short) 5, this);
	}
	
	/**
	 * Returns true for null or zero-length data, data CompoundDocument cannot open, a root that is
	 * null or has no entries, or a root whose entry count minus its empty MemoryStream children is
	 * at most one. For example, three entries with two empty streams gives 1, so the result is
	 * true.
	 */
	private boolean isEmptyCompound(byte[] attachmentData)
	{
		if (attachmentData != null && attachmentData.length != 0)
		{
			MemoryStream ms = new MemoryStream(attachmentData);
			try
			{
				// Try to open Compound file
				CompoundDocument doc;
				try
				{
					doc = new CompoundDocument(ms);
				}
				catch (RuntimeException tex)
				{
					// It is not compound if exception thrown
					return true;
				}
				
				// If there is some data in compound document
				if (doc.getRoot() != null && doc.getRoot().size() != 0)
				{
					// Count empty streams in the compound file
					int emptyStreams = 0;
					for (final Object de : doc.getRoot().getChildren())
					{
						// Children that are not MemoryStream instances are never counted as empty.
						MemoryStream childStream = TypeConverter.cast(de, MemoryStream.class);
						if (childStream != null)
						{
							// Check for empty stream
							if (childStream.getLength() == 0)
							{
								emptyStreams++;
							}
						}
					}
					
					// At most one non-empty entry counts as empty
					return ((doc.getRoot().size() - emptyStreams) <= 1);
				}
				else
				{
					// Compound document contains no data
					return true;
				}
			}
			finally
			{
				// The memory stream is disposed on every path, including the early return when
				// opening fails.
				if (ms != null)
				{
					ms.dispose();
				}
			}
		}
		else
		{
			// There is no data, so do not make an attempt to check on what it is.
			return true;
		}
	}
	
	/**
	 * Writes recipient rows into node 0x692 and, when a piece results, adds it to pieceEntries and
	 * returns its flags; returns 0 when there are no recipients or no piece.
	 */
	private int writeRecipients(MapiRecipientCollection recipients, IGenericList<PieceEntry> pieceEntries)
	{
		if (recipients.size() != 0)
		{
			// Get recipient rows table for message
			final MapiPropertyStore table = openNodeTable(new PackedKey(0x692));
			
			// Write recipients to the new property store
			PieceEntry piece = table.writeRecipientRows(recipients);
			if (piece != null)
			{
				// Add if recipients are not empty
				pieceEntries.addItem(piece);
				return piece.getFlags();
			}
		}
		
		return 0;
	}
	
	/**
	 * Shared by writeTemplate and writeTemplateToNode: an empty value followed by the table
	 * header, built into one block with the same layout writeTemplateEntry uses.
	 */
	private byte[] buildPropertyBlock(IndexHeader tableHeader)
	{
		// Write the value
		byte[] valueData = new byte[] {  };
		
		// Creating a data stream
		SectorRef bid = SectorRef.createEmpty();
		SectorLayout pageSize = new SectorLayout(64, 124, 12);
		SlotArray publicSlots = new SlotArray(0, 0);
		publicSlots.getSlots()[0] = pageSize.getIdentifier();
		
		PageStorage.StreamBuilder builder = new PageStorage.StreamBuilder(bid, 0, pageSize, publicSlots, new List<>());
		builder.append(valueData);
		builder.append(tableHeader.toBytes());
		return builder.build(false);
	}
	
	/**
	 * Adds a new block under templateID via writeBlock, whereas writeTemplateToNode replaces an
	 * existing node's block.
	 */
	private void writeTemplate(long templateID, IndexHeader tableHeader)
	{
		byte[] valueStore = buildPropertyBlock(tableHeader);
		
		// write rows
		this.getNdbDoer().writeBlock(valueStore, new PackedKey(templateID), null, SectorRef.createEmpty());
	}
	
	/** 
	 Writes given rowTable header to the Node table.
	 
	 @param nodeKey Key of node to write to.
	 @param tableHeaderTemplate Template for records table.
	 @return Written record table.
	*/
	private MapiPropertyStore writeTemplateToNode(PackedKey nodeKey, IndexHeader tableHeaderTemplate)
	{
		// The new header takes the template's column count with the same 32 and 0 arguments; the
		// copy loops throw if its arrays are shorter than the template's.
		IndexHeader tableHeader = new IndexHeader(tableHeaderTemplate.getColumnCount(), 32, 0);
		
		// update offset of record offsets
		for (int i = 0; i < tableHeaderTemplate.getRowOffsets().length; i++)
		{
			tableHeader.getRowOffsets()[i] = tableHeaderTemplate.getRowOffsets()[i];
		}
		
		// update cluster descriptors
		for (int i = 0; i < tableHeaderTemplate.getEntries().length; i++)
		{
			tableHeader.getEntries()[i] = tableHeaderTemplate.getEntries()[i];
		}
		
		// The fresh block replaces the node's data, leaving the header without rows, and the
		// returned store is opened over it.
		byte[] valueStore = buildPropertyBlock(tableHeader);
		
		// replace data of the table
		this.getNdbDoer().replaceBlock(valueStore, nodeKey, null, SectorRef.createEmpty());
		
		// Create property store
		return openNodeTable(nodeKey);
	}
	
	/**
	 * Closes the NdbDoer and then runs DisposeHelper on this writer; the row table and mapper are
	 * not flushed here.
	 */
	@Override
	public final void dispose()
	{
		close(true);
		DisposeHelper.dispose(this);
	}

	/**
	 * The field is cleared even when disposing is false, but the NdbDoer is disposed only when it
	 * is true.
	 */
	protected final void close(boolean disposing)
	{
		if (disposing)
		{
			if (this.ndbDoer != null)
			{
				this.ndbDoer.dispose();
			}
		}
		
		this.ndbDoer = null;
	}
}
