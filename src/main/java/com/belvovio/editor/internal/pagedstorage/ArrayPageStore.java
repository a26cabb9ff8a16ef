/*
 * Stores pages of object arrays in a shared temporary file by turning each page into a
 * self-checking block. readItem encodes a page into a memory buffer (start index, block length,
 * element count, one reference per slot, then each distinct non-default object once). It reserves
 * file space under the write lock when needed, then copies the buffer into the file under the read
 * lock. writeItem reads the block back under the read lock, checks its header against the page and
 * rebuilds the array from the references. The page keeps the block's file offset in its page end
 * and the block's byte length in its page start.
 */
package com.belvovio.editor.internal.pagedstorage;

import com.belvovio.editor.internal.vendor.ported.lib.flatarray.exceptions.FlatArrayException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.chunked.Page2;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Actions.Action3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.ObjectIndexMap;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.streams.WritableMemoryStream;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.SerializationSurrogates;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.serialization3.ISurrogateSelector;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.serialization.Serializer;
import com.belvovio.editor.internal.serialization3.StreamingContext2;
import com.belvovio.editor.internal.serialization3.ISerializationSurrogate;
import com.belvovio.editor.internal.vendor.shared.platform.internal.serialization2.SurrogateSelector;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.threading.ObjectFactory;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.lang.reflect.Array;
import java.util.Iterator;

public class ArrayPageStore<T> extends StorageAccessor {
	/**
	 * Element class used to build the default value that marks empty slots, and to allocate the
	 * array of decoded objects on restore.
	 */
	private final Class elementType;

	/**
	 * Throws ArgumentNullException when the options carry no serializer. Surrogate entries with a
	 * null value are skipped, and an absent or empty surrogate map sets a null selector on the
	 * serializer.
	 */
	public ArrayPageStore(Class elementType, TempFileStorage wrapped, SerializationSurrogates serializationOptions, long growthPadding) {
		super(wrapped);
		this.elementType = elementType;
		if (serializationOptions.getSerializer() == null) {
			throw new ArgumentNullException("serializationOptions", "formatter is null in specified serialization options.");
		}
		this.growthPadding = growthPadding;
		this.serializer = serializationOptions.getSerializer();
		if (serializationOptions.getSurrogates() != null && serializationOptions.getSurrogates().size() > 0) {
			SurrogateSelector surrogateSelector = new SurrogateSelector();
			StreamingContext2 streamingContext2 = new StreamingContext2(255);
			Iterator<KeyValuePair<Class, ISerializationSurrogate>> iterator = serializationOptions.getSurrogates().iterator();
			try {
				while (iterator.hasNext()) {
					KeyValuePair<Class, ISerializationSurrogate> item = iterator.next();
					if (item.getValue() == null) {
						continue;
					}
					surrogateSelector.addSurrogate(TypeHelper.getTypeInfo(item.getKey()), streamingContext2, item.getValue());
				}
			} finally {
				if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
					((IDisposable) (iterator)).dispose();
				}
			}
			serializer.setSurrogateSelector(surrogateSelector);
		} else {
			serializer.setSurrogateSelector((ISurrogateSelector) null);
		}
		// Blocks are appended starting at file offset zero.
		streamOffset = 0;
	}

	/**
	 * Extra bytes added whenever the file must grow, so later appends can fit without growing it
	 * again.
	 */
	private final long growthPadding;
	/**
	 * Callbacks passed to the storage's lock methods, which supply the storage as the first
	 * argument.
	 */
	private final Action3<TempFileStorage, Page2, WritableMemoryStream> pageLoader = new Action3<TempFileStorage, Page2, WritableMemoryStream>() {
		@Override
		public void invoke(TempFileStorage storage, Page2 arg1, WritableMemoryStream arg2) {
			loadStream(storage, arg1, arg2);
		}
	};
	private final Action3<TempFileStorage, Page2, WritableMemoryStream> pageAppender = new Action3<TempFileStorage, Page2, WritableMemoryStream>() {
		@Override
		public void invoke(TempFileStorage storage, Page2 arg1, WritableMemoryStream arg2) {
			appendStream(storage, arg1, arg2);
		}
	};
	private final Action3<TempFileStorage, Integer, Page2> pageRestorer = new Action3<TempFileStorage, Integer, Page2>() {
		@Override
		public void invoke(TempFileStorage storage, Integer arg1, Page2 arg2) {
			restorePage(storage, arg1, arg2);
		}
	};

	@Override
	public void readItem(int startIndex, Page2 page) {
		WritableMemoryStream memoryStream = new WritableMemoryStream();
		try {
			int bufferedCount = ((Object[]) (page.getValue())).length;
			// Presizes the buffer from the element count before anything is written.
			long totalBlockSize = 0 + 8 + 4 + (4L * bufferedCount);
			memoryStream.setLength(totalBlockSize);
			BinaryWriter binaryWriter = new BinaryWriter(memoryStream);
			binaryWriter.writeInt32(startIndex);
			// skip the block length, it is written once the block is complete
			memoryStream.seek(8L, 1);
			binaryWriter.writeInt32(((Object[]) (page.getValue())).length);
			int foundId = 0;
			Object[] items = ((Object[]) (page.getValue()));
			Object defaultValue = ObjectFactory.getInstance(elementType);
			ObjectIndexMap<Object, Integer> objectIds = new ObjectIndexMap<Object, Integer>();
			List<Object> sourceObjects = new List<Object>();
			int nextId = 0;
			// One-element array that serves as the out parameter of tryGetIndex.
			int[] idHolder = new int[1];
			idHolder[0] = foundId;
			// A slot gets -1 if it equals the default value, the id of an earlier equal item if
			// one was seen, or otherwise the next fresh id. For example, [a, default, a, b] gives
			// references 0, -1, 0, 1, and only a and b are queued.
			for (int i = 0; i < items.length; ++i) {
				Object item = items[i];
				if (ReferenceHelper.areEqual(item, defaultValue)) {
					binaryWriter.writeInt32(-1);
				} else {
					idHolder[0] = foundId;
					boolean found = objectIds.tryGetIndex(item, idHolder);
					foundId = idHolder[0];
					if (found) {
						binaryWriter.writeInt32(foundId);
					} else {
						binaryWriter.writeInt32(nextId);
						objectIds.add(item, nextId);
						sourceObjects.addItem(item);
						++nextId;
					}
				}
			}
			// Objects are serialized in id order, so reference n points to the n-th object in the
			// block, which deserializePage relies on.
			Iterator<Object> iterator = sourceObjects.iterator();
			try {
				while (iterator.hasNext()) {
					Object source = iterator.next();
					serializer.writeObject(memoryStream, source);
				}
			} finally {
				if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
					((IDisposable) (iterator)).dispose();
				}
			}
			// Goes back past the four-byte start index to fill in the total block length, which
			// deserializePage compares with the page's stored size.
			memoryStream.seek(4L, 0);
			binaryWriter.writeInt64(memoryStream.getLength());
			// New file space is claimed when the page is not dirty or when the new block is longer
			// than the stored one. Otherwise the block is rewritten in place at the offset already
			// held in page end.
			if (!page.isDirty() || page.getPageStart() < memoryStream.getLength()) {
				//	If new page or modified (when index is shifted) then stream was not fetched yet
				storageRef.writeLocked(pageAppender, page, memoryStream);
			}
			// Page start now holds the block length and must match the header on the next restore.
			page.setPageStart(memoryStream.getLength());
			// Copies the finished buffer to the page's offset under the read lock.
			storageRef.readLocked(pageLoader, page, memoryStream);
		} finally {
			memoryStream.dispose();
		}
	}

	@Override
	public void writeItem(int startIndex, Page2 page) {
		storageRef.readLocked(pageRestorer, startIndex, page);
	}

	@Override
	public void resize(long byteSize) {
		//	The storage grows when pages are appended
	}

	/**
	 * Claims the next free region: the page's block offset becomes streamOffset, which then
	 * advances by the block length. The file grows only when the space left past streamOffset is
	 * smaller than the block. For example, with length 100, offset 90 and a 40-byte block, the
	 * file becomes 140 plus growthPadding.
	 */
	private void appendStream(TempFileStorage storage, Page2 page, Stream stream2) {
		page.setPageEnd(streamOffset);
		if (storage.getLength() - streamOffset < stream2.getLength()) {
			storage.setLength(storage.getLength() + stream2.getLength() + growthPadding);
		}
		streamOffset += stream2.getLength();
	}

	/**
	 * Positions a cursor at the page's block offset while holding its lock, then copies the whole
	 * buffer there from position zero.
	 */
	private void loadStream(TempFileStorage storage, Page2 page, Stream stream2) {
		DataCursor valueReader = openPage(storage, page.getPageEnd());
		synchronized (valueReader.lock) {
			valueReader.syncPosition();
			stream2.setPosition(0);
			StreamUtil2.copyStream(stream2, valueReader.getStream());
		}
	}

	/**
	 * Holding the cursor lock keeps the seek and the reads of the block together.
	 */
	private void restorePage(TempFileStorage storage, int pageIndex, Page2 page) {
		DataCursor valueReader = openPage(storage, page.getPageEnd());
		synchronized (valueReader.lock) {
			valueReader.syncPosition();
			deserializePage(valueReader.getStream(), page, pageIndex);
		}
	}

	/**
	 * Checks the header fields in the order they were written, and a mismatch throws a wrapped
	 * FlatArrayException. The start index must match, the block length must equal page start, and
	 * the element count must equal the page array length.
	 */
	private void deserializePage(Stream streamAccessor, Page2 page, int fileStartIndex) {
		BinaryReader2 binaryReader = new BinaryReader2(streamAccessor);
		if (binaryReader.readInt32() != fileStartIndex) {
			//	Invalid file index
			throw FlatArrayException.wrap(new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Unexpected buffer page index was read from file storage. Maybe this storage was damaged."));
		}
		if (binaryReader.readInt64() != page.getPageStart()) {
			//	Invalid page size
			throw FlatArrayException.wrap(new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Unexpected buffer byte size was read from file storage. Maybe this storage was damaged."));
		}
		if (binaryReader.readInt32() != ((Object[]) (page.getValue())).length) {
			//	Invalid buffer size
			throw FlatArrayException.wrap(new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Unexpected buffer size was read from file storage. Maybe this storage was damaged."));
		}
		int bufferedCount = ((Object[]) (page.getValue())).length;
		// The highest reference tells how many distinct objects follow, because ids were assigned
		// from zero without gaps. If every slot is -1, it stays -1 and no object is read.
		int maxReference = -1;
		int[] refs = new int[bufferedCount];
		int current;
		for (int i = 0; i < bufferedCount; ++i) {
			current = binaryReader.readInt32();
			if (!(maxReference >= current)) {
				maxReference = current;
			}
			refs[i] = current;
		}

		// For example, references 0, -1, 0, 1 give a two-element array holding a, then b.
		Object[] items = (Object[]) Array.newInstance(elementType, maxReference + 1);
		for (int i = 0; i < items.length; ++i) {
			items[i] = serializer.readObject(streamAccessor);
		}
		Object defaultValue = ObjectFactory.getInstance(elementType);
		int index;
		// Slots marked -1 all get the one default value computed above. The other slots take the
		// shared decoded object, so equal items in a page come back as a single object.
		for (int i = 0; i < ((Object[]) (page.getValue())).length; ++i) {
			index = refs[i];
			if (index == -1) {
				((Object[]) (page.getValue()))[i] = defaultValue;
			} else {
				((Object[]) (page.getValue()))[i] = items[index];
			}
		}
	}

	private final Serializer serializer;
	/**
	 * File offset where the next appended block starts; it only ever increases.
	 */
	private long streamOffset;
	private static final int EMPTY_SLOT = -1;
}
