/*
 * Opens a mail storage from a stream and gives access to its root folder and its messages. The
 * static entry points wrap the stream in a MapiFileReader. The private constructor reads the
 * message store through that reader and builds the root FolderInfo, and getMessage later reads
 * items through the same reader. The two event fields are set up before the constructor body runs,
 * and each installs its invoker into a handler field. Disposing releases the reader and clears all
 * state.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.Event;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.globalization.DisposeHelper;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;

public class PersonalStorage implements IDisposable, Closeable {
	private MessageStore messageStore;
	MapiFileReader reader;
	private FolderInfo rootFolder;
	ItemMovedEventHandler itemMovedEventHandler;
	StorageProcessedEventHandler storageProcessedEventHandler;

	public final FolderInfo getRootFolder() {
		return rootFolder;
	}

	/**
	 * Field initialisers run before the constructor body, so both handler fields are set before
	 * any reading starts.
	 */
	public final Event<ItemMovedEventHandler> itemMovedEvent = new PersonalStorage$1(this);

	public final Event<StorageProcessedEventHandler> storageProcessedEvent = new PersonalStorage$2(this);

	private PersonalStorage(MapiFileReader reader) {

		this.reader = reader;

		// The store is read first because its entry id is given to the reader and its search key
		// selects the root folder's node id.
		messageStore = new MessageStore(this.reader);

		this.reader.setStoreId(messageStore.getEntryId());

		// without a search key the root folder uses node id 290
		long rootFIneNID = messageStore.getSearchKey() == null ? 290L
				: MapiPropertyHelper.readTrailerValue(messageStore.getSearchKey());

		rootFolder = new FolderInfo(new PackedKey(rootFIneNID), this.reader);
	}

	public static PersonalStorage load(InputStream fileStream, PersonalStorageLoadOptions loadOptions) {
		Stream inputStream = Stream.fromInputStream(fileStream);

		return loadFromStream(inputStream, loadOptions);
	}

	static PersonalStorage loadFromStream(Stream inputStream,
			PersonalStorageLoadOptions loadOptions) {
		if (inputStream == null) {
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}
		// Usage is recorded here before the storage is built, and the checksum entry from the
		// options reaches the reader only after construction.
		if(LicenseState.isMetered()) { Metered.recordOne(); }
		
		PersonalStorage storage = new PersonalStorage(
				new MapiFileReader(inputStream, loadOptions.isKeepOpen(), loadOptions.isOwnsStream(), null));

		storage.addObject(loadOptions.getChecksumEntry());

		return storage;

	}

	private void addObject(Object o) {
		this.reader.addObject(o);
	}

	public static PersonalStorage open(Stream inputStream,
			int accessMode, boolean keepOpen) {
		return openInternal(inputStream, accessMode, keepOpen);
	}

	static PersonalStorage openInternal(Stream inputStream,
			int accessMode, boolean keepOpenOverride) {
		if (accessMode == 1) {
			throw new NotImplementedException(StringDecoder.decode(new byte[] {}));
		}

		if (inputStream == null) {
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}),
					StringDecoder.decode(new byte[] {}));
		}

		// If building the storage fails, the stream is closed unless the caller asked to keep it
		// open, and the same exception is rethrown; usage is recorded only on success.
		try {
			PersonalStorage storage = new PersonalStorage(
					new MapiFileReader(inputStream, accessMode, keepOpenOverride));
			if(LicenseState.isMetered()) { Metered.recordOne(); }
			
			return storage;
		} catch (RuntimeException e) {
			if (!keepOpenOverride) {
				inputStream.close();
			}

			throw e;
		}
	}

	/**
	 * Creates a new Personal Storage in memory whose output is written to the
	 * given stream.
	 * 
	 * @param outputStream The stream where the output file will be written.
	 */
	public static PersonalStorage create(OutputStream outputStream, int accessMode,
			boolean keepOpenOverride) {
		// Builds the storage over an empty in-memory stream, then sets that stream's output target
		// to the caller's stream.
		PersonalStorage personalStorage = PersonalStorage.open(new MemoryStream(), accessMode, keepOpenOverride);

		personalStorage.reader.storage.getStream().outputStream = outputStream;

		return personalStorage;
	}

	/**
	 * Returns the full contents of a single Outlook item by a given descriptor.
	 * 
	 * @param descriptor Item descriptor to retrieve.
	 */
	public final MapiMessage getMessage(MessageInfo descriptor) {
		
		ArgumentGuard.requireNonNull(descriptor, StringDecoder.decode(new byte[] {}));

		if (descriptor.getMainStream() == null) {
			throw new AsposeArgumentException(
					StringDecoder.decode(new byte[] {}));
		}
		
		MapiMessage message = reader.readMessage(descriptor.getMainStream().getKey());

		if(LicenseState.isMetered()) { Metered.recordOne(); }

		return message;
	}

	@Override
	public final void dispose() {
		dispose(true);
		DisposeHelper.suppressFinalize(this);
	}

	@Override
	public void close() {
		dispose();
	}

	protected void dispose(boolean disposing) {
		// The reader is released only on an explicit dispose; a second call finds reader null and
		// skips it, so repeated dispose or close does no more work. Afterwards getRootFolder
		// returns null.
		if (disposing && reader != null) {
			reader.dispose();
		}
		
		reader = null;
		rootFolder = null;
		messageStore = null;
	}

}
