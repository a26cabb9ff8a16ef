/*
 * Reads and writes a sector-based compound file and maps it to a tree of PropertyStorage nodes
 * whose leaves are MemoryStream values. Loading parses the header, then the FAT, the mini FAT and
 * the directory, loads the mini stream described by directory entry 0, and then walks the
 * directory with two parallel stacks to rebuild the tree under root. Saving runs the other way:
 * storages and streams are written first, then the mini stream, the mini FAT, the directory and
 * the FAT, and the header last at offset 0. Both paths work through the shared stream, header,
 * fat, miniFat, directory and miniStream fields, and save rebuilds every one of them from scratch.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.common.platform.dotnet.internal.collections.Stack2;
import com.belvovio.editor.internal.mail.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.internal.diagnostics.DebugLog;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class CompoundDocument {
	private Stream stream;
	private FileHeader header;
	private FatTable fat;
	private LongList miniFat;
	private DirectoryEntryList directory;
	private MemoryStream miniStream;
	private PropertyStorage root;

    /**
     * Work stacks for load: the entry at each depth of pendingEntries pairs with the parent
     * storage at the same depth of pendingStorages, so enqueue and processPending always push and
     * pop both together.
     */
    private final Stack2<DirectoryEntry> pendingEntries = new Stack2<DirectoryEntry>();
	private final Stack2<PropertyStorage> pendingStorages = new Stack2<PropertyStorage>();

	/**
	 * Starts an empty document for writing, whose root storage gets a copy of the class id.
	 */
	public CompoundDocument(final Guid2 clsid) {
		this(new PropertyStorage(clsid.copy()));
	}

	public CompoundDocument(final PropertyStorage root) {
		this.root = root;
	}

	/**
	 * Parses the given stream at once and keeps it as the backing store.
	 */
	public CompoundDocument(final Stream stream) {
		this.load(stream);
	}

	public final void load(final Stream stream) {
		ContractAssert.assertTrue(stream != null);

		this.stream = stream;
		// The header sits at offset 0, so reading rewinds first, wherever the caller left the
		// stream.
		this.stream.setPosition(0l);

		this.header = new FileHeader(new BinaryReader2(this.stream, TextEncoding.getDefault()));
		this.fat = new FatTable(this.stream, this.header);
		this.fat.readFat();

		// The mini FAT is read through the regular FAT, because the last argument forces a
		// large-sector read; its bytes become a list of sector links.
		this.miniFat = new LongList(this.readStream(this.header.miniFatStart, this.header.getFatSizeInBytes(), true));

		this.readDirectory();

		// Entry 0 is the root, and its start sector and size describe the mini stream that holds
		// the small streams, which must be loaded before processPending reads any of them.
		DirectoryEntry rootEntry = this.directory.get_Item(0);
		// 4294967295 marks a free sector
		if (rootEntry.startSector != 4294967295L) {
			this.miniStream = this.readStream(rootEntry.startSector, (int) rootEntry.streamSize, true);
		}

		// The root has no parent storage, so null is paired with it; processPending creates root
		// when it meets the root's type.
		this.enqueue(rootEntry, null);
		this.processPending();
	}

	public final void save(final Stream stream) {
		ContractAssert.assertTrue(stream != null);

		this.stream = stream;

		this.header = new FileHeader();
		// The first sector is kept free for the header, which is written last, once the FAT and
		// the chain starts are known.
		this.stream.setPosition(this.header.getSectorSizes().getSectorSize());
		this.fat = new FatTable(this.stream, this.header);
		this.miniFat = new LongList();
		this.miniStream = new MemoryStream();
		this.directory = new DirectoryEntryList();

		// Writes every storage and stream and fills directory, miniFat and miniStream: small
		// streams land in miniStream, and large ones go straight to the main stream.
		this.writeStorage(root, null);

		if (this.miniStream.getLength() > 0L) {
			// The mini stream is itself stored as a large chain, and the root entry records where
			// it begins and how long it is.
			this.directory.get_Item(0).startSector = this.writeStream(this.miniStream, true);
			this.directory.get_Item(0).streamSize = this.miniStream.getLength();

			// writeChain reports the chain length through a one-element array, and that length
			// becomes the mini FAT sector count in the header.
			int[] miniFatCount = new int[1];
			miniFatCount[0] = this.header.miniFatCount;
			this.header.miniFatStart = this.writeChain(this.miniFat.toStream(), true, miniFatCount);
			this.header.miniFatCount = miniFatCount[0];
		} else {
			// end of chain marker
			this.header.miniFatStart = 4294967294L;
		}

		// The directory is serialized only now, because the writes above set the start sectors and
		// sizes it has to contain.
		this.header.directoryStart = this.writeStream(this.directory.serialize(this.header.getSectorSizes()), true);

		// The FAT comes after everything else because each chain written above appended its
		// entries to it.
		this.fat.writeFat();
		this.stream.setPosition(0l);
		this.header.write(new BinaryWriter(this.stream, TextEncoding.getDefault()));
		this.stream.setPosition(this.stream.getLength());
	}

	public final PropertyStorage getRoot() {
		return root;
	}

	/**
	 * Appends directory entries depth-first, so an entry's id is its index in directory. childId
	 * is the index the first child will take, and each child except the last sets rightSiblingId
	 * to directory.size() after its own subtree is added, which is exactly the next sibling's
	 * index. Example: root 0 with storage A holding one stream, followed by stream B, gives A=1,
	 * A's stream=2, A.right=3 and B=3.
	 */
	private void writeStorage(final PropertyStorage current, DirectoryEntry entry) {
		// Only the root call passes no entry, so the root always becomes entry 0, which load
		// relies on.
		if (entry == null) {
			entry = new DirectoryEntry(StringDecoder.decode(new byte[]{}), true, current.getNameMap().copy());
			this.directory.addItem(entry);
		}

		if (current.size() > 0) {
			entry.childId = this.directory.size();
		}

		int index = 0;
		for (String key : current.getKeys()) {
			Object value = current.getValue(key);
			DirectoryEntry child = null;
			if (value instanceof PropertyStorage) {
				PropertyStorage valuePS = TypeConverter.cast(value, PropertyStorage.class);
				child = new DirectoryEntry(key, false, valuePS.getNameMap().copy());
				this.directory.addItem(child);
				this.writeStorage(valuePS, child);
			}
			else if (value instanceof MemoryStream) {
				MemoryStream valuePS = TypeConverter.cast(value, MemoryStream.class);
				child = new DirectoryEntry(key, 2, valuePS.getLength());
				this.directory.addItem(child);
				child.startSector = this.writeStream(valuePS, false);
			}
			else {
				// Any value other than a nested storage or a MemoryStream stops the save with an
				// exception.
				throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
			}

			if (index < (current.size() - 1)) {
				child.rightSiblingId = this.directory.size();
			}

			index++;
		}
	}

	/**
	 * Copies the whole stream to the end of the main or mini stream, pads it to a sector boundary
	 * and appends links for its sectors. It returns the first sector id and puts the sector count
	 * in chainLength[0].
	 */
	private long writeChain(final Stream stream, final boolean isMiniStreamPresented, final int[] chainLength) {
		chainLength[0] = 0;

		// An empty stream gets no sectors, and its start is the end-of-chain marker.
		if (stream.getLength() == 0L) {
			return 4294967294L;
		}

		// Streams the header deems large, and any write with the flag set, use the main stream,
		// the FAT and the header's sector size; all others use the mini stream with 64-byte
		// sectors.
		boolean isLargeStream = this.header.isLargeStream(stream.getLength()) || isMiniStreamPresented;

		LongList fat = isLargeStream ? this.fat : this.miniFat;
		Stream sector = isLargeStream ? this.stream : this.miniStream;
		int sectorSize = isLargeStream ? this.header.getSectorSizes().getSectorSize() : 64;
		// The start id comes from the target's current position, and the padding below keeps that
		// position on a sector boundary for the next write.
		long startSectorId = this.header.getSectorSizes().getSectorId(sector.getPosition(), isLargeStream);
		stream.setPosition(0l);

		StreamCopier.copyStream(stream, sector);

		SizeHelper.alignStream(sector, sectorSize);

		// Example: 1000 bytes in 512-byte sectors gives 2 sectors, so the loop adds the link
		// start+1 and then the end marker follows, which makes the sectors consecutive.
		chainLength[0] = SizeHelper.divideRoundUp(stream.getLength(), sectorSize);
		for (long i = 1L; (i & 4294967295L) < chainLength[0]; i++) {
			fat.addItem((startSectorId & 4294967295L) + (i & 4294967295L)); // convert to unsigned 
		}
		fat.addItem(4294967294L);

		return startSectorId;
	}

	private long writeStream(final Stream stream, final boolean isMiniStreamPresented) {
		int[] chainLength = new int[1];
		return this.writeChain(stream, isMiniStreamPresented, chainLength);
	}

	/**
	 * Follows the directory's FAT chain from directoryStart and decodes each 128-byte slot of
	 * every sector into an entry; a 512-byte sector holds 4 entries.
	 */
	private void readDirectory() {
		ContractAssert.assertTrueWithMessage(this.header != null, StringDecoder.decode(new byte[]{}));
		ContractAssert.assertTrueWithMessage(this.fat != null, StringDecoder.decode(new byte[]{}));

		this.directory = new DirectoryEntryList();

		BinaryReader2 reader = new BinaryReader2(this.stream, TextEncoding.getDefault());
		// each directory entry takes 128 bytes
		int entriesInBlock = this.header.getSectorSizes().getSectorSize() / 128;
		long currentEntryId = this.header.directoryStart;

		while (currentEntryId != 4294967294L) {
			this.stream.setPosition(this.header.getSectorSizes().getSectorOffset(currentEntryId, true));

			// Returning to the start sector after entries were already read means the chain loops,
			// and that is reported as a corrupted file.
			if (this.directory.size() > 0 && currentEntryId == this.header.directoryStart) {
				throw new FileCorruptedException(StringDecoder.decode(new byte[]{}));
			}

			for (int i = 0; i < entriesInBlock; i++) {
				this.directory.addItem(new DirectoryEntry(reader));
			}

			// A sector that links to itself also ends the walk, instead of spinning forever.
			if (this.fat.getAt(currentEntryId) == currentEntryId) {
				break;
			}

			currentEntryId = this.fat.getAt(currentEntryId);
		}
	}

	/**
	 * Collects Size bytes by following a chain in the FAT or the mini FAT, reading up to one
	 * sector per link into a buffer presized to Size. Example: 130 bytes from the mini stream take
	 * reads of 64, 64 and 2.
	 */
	private MemoryStream readStream(final long startSectorId, final int Size, final boolean isMiniStreamPresented) {
		boolean isLargeStream = this.header.isLargeStream(Size) || isMiniStreamPresented;

		LongList fat = isLargeStream ? this.fat : this.miniFat;
		Stream sector = isLargeStream ? this.stream : this.miniStream;
		int sectorSize = isLargeStream ? this.header.getSectorSizes().getSectorSize() : 64;

		// A negative size, or one longer than the whole backing stream, is rejected as corruption.
		if (Size < 0 || (sector != null && Size > sector.getLength())) {
			throw new FileCorruptedException(StringDecoder.decode(new byte[]{}));
		}

		MemoryStream result = new MemoryStream(Size);
		result.setLength(Size);

		long currentSector = startSectorId;
		int offset = 0;

		long oldPosition = sector.getPosition();

		// stop at the end of chain and FAT sector markers
		while (currentSector != 4294967294L && currentSector != 4294967293L) {
			long position = this.header.getSectorSizes().getSectorOffset(currentSector, isLargeStream);

			// Seeks only when the next sector does not follow on from the last read and lies
			// inside the backing stream.
			if (oldPosition != position && position < sector.getLength()) {
				oldPosition = position;
				sector.setPosition(position);
			}

			int realRead = Size - offset;

			if (realRead == 0) {
				break;
			}

			realRead = MathHelper.min(sectorSize, Size - offset);
			// A short read is only logged, and the offset still moves on by the full amount.
			if (sector.read(result.getBuffer(), offset, realRead) != realRead) {
				DebugLog.logDebug(
						StringDecoder.decode(new byte[]{}));
			}

			offset += realRead;
			oldPosition += realRead;

			// A link past the end of the table counts as corruption: the exception is thrown
			// unless its handler accepts it, and in that case the bytes read so far are returned.
			if (currentSector < fat.size()) {
				currentSector = fat.getAt(currentSector);
			} else {
				AsposeException exc=new FileCorruptedException(StringDecoder.decode(new byte[]{}));
				exc.setTrace(StringDecoder.decode(new byte[]{}));
				if (!exc.handle(StringDecoder.decode(new byte[]{}), ""))
                   throw exc; 
				break;
			}
		}

		return result;
	}

	private void enqueue(final DirectoryEntry entry, final PropertyStorage storage) {
		this.pendingEntries.push(entry);
		this.pendingStorages.push(storage);
	}

	/**
	 * Pops an entry together with its parent storage, queues its right and then its left sibling
	 * under the same parent and, for storage and root types, queues its child under the new
	 * storage. The left sibling is pushed last, so it is processed first.
	 */
	private void processPending() {
	   while (this.pendingEntries.size() != 0)
	   {
	   		DirectoryEntry entry = this.pendingEntries.pop();
	   		PropertyStorage storage = this.pendingStorages.pop();

	   		// dirty marks visited entries, so meeting one again means the links form a cycle; the
	   		// whole walk then stops and any entries still queued stay unread.
	   		if (entry.dirty) {
	   			DebugLog.logDebug(
	   					StringDecoder.decode(new byte[]{}));
	   			return;
	   		}

	   		entry.dirty = true;
	   		DirectoryEntry next = this.directory.findEntry(entry.rightSiblingId);
	   		if (next != null) {
	   			this.enqueue(next, storage);
	   		}

	   		DirectoryEntry previous = this.directory.findEntry(entry.leftSiblingId);
	   		if (previous != null) {
	   			this.enqueue(previous, storage);
	   		}

	   		PropertyStorage currentStorage = null;
	   		switch (entry.objectType) {
	   			case 1:
	   				currentStorage = new PropertyStorage(entry.clsid.copy());
	   				storage.addStorage(entry.name, currentStorage);
	   				DirectoryEntry child = this.directory.findEntry(entry.childId);
	   				if (child != null) {
	   					this.enqueue(child, currentStorage);
	   				}
	   				break;
	   			// The root type replaces root with a fresh storage and adds it to no parent.
	   			case 5:
	   				currentStorage = this.root = new PropertyStorage(entry.clsid.copy());
	   				DirectoryEntry child1 = this.directory.findEntry(entry.childId);
	   				if (child1 != null) {
	   					this.enqueue(child1, currentStorage);
	   				}
	   				break;
	   			case 2:
	   				// A stream whose name already exists in the parent is skipped, so the first
	   				// one read wins.
	   				if (storage.getValue(entry.name) == null) {
	   					storage.addStream(entry.name,
	   							this.readStream(entry.startSector, (int) entry.streamSize, false));
	   				}
	   				break;
	   			// Entries of type 255 are ignored, while any type not handled here throws.
	   			case 255:
	   				break;

	   			default:
	   					throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
            }
         }
      }
}
