/*
 * Writes a zip archive as a write-only stream over a base stream, one entry at a time.
 * putNextEntry finishes any previous entry and opens a new one. The first write after it calls
 * closeEntry, which records the entry, writes its local header and sets up the compressor that
 * later writes go through; an entry that gets no data is committed in finishCurrentEntry instead,
 * which also writes each entry's trailer. finish and dispose(true) finish the last entry and pass
 * the recorded entries to BinaryReader2.create. Most failed checks set errored first, and an
 * errored stream skips those final steps.
 */
package com.belvovio.editor.internal.zip;

import com.belvovio.editor.internal.bytestreams.util.ProductInfo;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

import java.util.HashMap;

public class ZipOutputStream extends InputStreamSource
{
	private int versionMadeBy;
	private int versionNeeded;
	private int generalPurposeFlags;

	/**
	 * Set from ProductInfo.getFullName and passed to BinaryReader2.create when the archive is
	 * finished.
	 */
	private String streamId;

	/**
	 * Stream all output goes to; a base that cannot read is replaced by a StreamWrapper around it,
	 * and dispose(true) sets this to null.
	 */
	private InputStreamSource baseStream;
	/**
	 * Entry most recently started by putNextEntry; it stays set after being finished until the
	 * next putNextEntry replaces it.
	 */
	private ArchiveEntry currentEntry;
	/**
	 * With 0, closeEntry rejects more than 65534 entries; any other value lifts that limit, and
	 * the value is passed unchanged to BinaryReader2.create.
	 */
	public int zip64Mode;
	/**
	 * Entries keyed by name, added in closeEntry; putNextEntry finishes the previous entry before
	 * ensureUniqueEntry runs, so every earlier name is already here when a new one is checked.
	 */
	private HashMap entries;
	private int entryCount;
	private int compressionLevel =0;
	private Encoding encoding = getDefaultEncoding();

	private boolean leaveOpen;
	private boolean closed;
	/**
	 * Once true, dispose and finishArchive mark the stream closed without finishing the entry or
	 * building the archive.
	 */
	private boolean errored;
	/**
	 * Becomes true once a finished entry reports version needed 1; entries reporting 2 are skipped
	 * by that test.
	 */
	private boolean hasStoredEntries;

	private boolean archive;

	/**
	 * Per-entry streams handed back by currentEntry.writeData; compressor receives all entry data,
	 * and finishCurrentEntry passes all three to finishData and then clears them.
	 */
	private StreamWrapper encryptionStream;
	private InputStreamSource outputStream;
	private CompressorStream compressor;
	/**
	 * True from putNextEntry until closeEntry runs, meaning the local header is not yet written;
	 * the first write or finishCurrentEntry triggers it.
	 */
	private boolean entryOpen;
	private String streamName;

	public ZipOutputStream(InputStreamSource baseStream) throws Exception
	{
		this(baseStream, false);
	}

	public ZipOutputStream(InputStreamSource baseStream, boolean leaveOpen) throws Exception
	{
		initialize(baseStream, leaveOpen, null);
	}

	/**
	 * Both constructors pass a null name, so streamName becomes "(stream)"; the StreamWrapper
	 * added here is unwrapped again in dispose.
	 */
	private void initialize(InputStreamSource baseStream, boolean leaveOpen, String streamName) throws Exception
	{
		if (!baseStream.canRead())
		{
			baseStream = new StreamWrapper(baseStream);
		}
		this.baseStream = baseStream;

		this.setVersionMadeBy(6);
		this.setVersionNeeded(8);
		this.entries = new HashMap();
		this.zip64Mode = 0;
		this.leaveOpen = leaveOpen;

		this.streamName = ((streamName == null) ? "(stream)" : streamName);
		this.streamId = ProductInfo.getFullName();
	}

	public String toString()
	{
		return StringHelper.format("ZipOutputStream::{0}(leaveOpen({1})))",
				new Object[] { this.streamName, Boolean.valueOf(this.leaveOpen) });
	}

	public int getVersionMadeBy() {
		return versionMadeBy;
	}
	public void setVersionMadeBy(int versionMadeBy) {
		this.versionMadeBy = versionMadeBy;
	}

	public int getVersionNeeded() {
		return versionNeeded;
	}
	public void setVersionNeeded(int versionNeeded) {
		this.versionNeeded = versionNeeded;
	}

	public String getStreamId() {
		return streamId;
	}

	public void setZip64Mode(int zip64Mode) {
		if (this.closed)
		{
			this.errored = true;
			throw new IllegalStateException("The stream has been closed.");
		}
		this.zip64Mode = zip64Mode;
	}

	public Encoding getEncoding() {
		return this.encoding;
	}

	public int getCompressionLevel() {
		return compressionLevel;
	}

	public static Encoding getDefaultEncoding()
	{
		return Encoding.getEncoding("IBM437");
	}

	private void ensureUniqueEntry(ArchiveEntry entry)
	{
		if (this.entries.containsKey(entry.getName()))
		{
			this.errored = true;
			throw new IllegalArgumentException(
					StringHelper.format("The entry '{0}' already exists in the zip archive.", new Object[] { entry.getName() }));
		}
	}

	public InputStreamSource getBaseStream() {
		return this.baseStream;
	}

	@Override
	public void writeByte(byte b) throws Exception
	{
		if (this.closed)
		{
			this.errored = true;
			throw new IllegalStateException("The stream has been closed.");
		}
		if (this.currentEntry == null)
		{
			this.errored = true;
			throw new IllegalStateException("You must call PutNextEntry() before calling Write().");
		}
		if (this.currentEntry.isDirectory())
		{
			this.errored = true;
			throw new IllegalStateException("You cannot Write() data for an entry that is a directory.");
		}

		// The first write after putNextEntry writes the header and creates compressor; until
		// closeEntry(false) runs, compressor is null.
		if (this.entryOpen) this.closeEntry(false);

		this.compressor.writeByte(b);
	}

	@Override
	public void write(byte[] buffer, int offset, int count) throws Exception
	{
		if (this.closed)
		{
			this.errored = true;
			throw new IllegalStateException("The stream has been closed.");
		}
		if (buffer == null)
		{
			this.errored = true;
			throw new IllegalArgumentException("buffer");
		}
		if (this.currentEntry == null)
		{
			this.errored = true;
			throw new IllegalStateException("You must call PutNextEntry() before calling Write().");
		}
		if (this.currentEntry.isDirectory())
		{
			this.errored = true;
			throw new IllegalStateException("You cannot Write() data for an entry that is a directory.");
		}

		// Same deferred header step as in writeByte.
		if (this.entryOpen) this.closeEntry(false);

		this.compressor.write(buffer, offset, count);
	}

	public ArchiveEntry putNextEntry(String entryName) throws Exception
	{
		// This check runs before the closed check and does not set errored, so finishing can still
		// happen afterward.
		if (StringHelper.isNullOrEmpty(entryName))
		{
			throw new IllegalArgumentException("entryName");
		}
		if (this.closed)
		{
			this.errored = true;
			throw new IllegalStateException("The stream has been closed.");
		}

		// Commits and ends the previous entry, including its header if it received no data, before
		// currentEntry is replaced.
		this.finishCurrentEntry();

		this.currentEntry = ArchiveEntry.create(entryName);
		this.currentEntry.owner = new ZipContainer(this);
		if (!this.baseStream.canSeek())
		{
			this.currentEntry.generalPurposeFlags |= 8;
		}

		this.currentEntry.setDateTimes(DateTime.getNow(), DateTime.getNow(), DateTime.getNow());
		this.currentEntry.setVersionMadeBy(getVersionMadeBy());
		this.currentEntry.setVersionNeeded(getVersionNeeded());
		this.currentEntry.setEncoding(getEncoding());
		this.currentEntry.setCompressionLevel(getCompressionLevel());
		// A trailing slash makes a directory entry: writeByte and write then refuse data, and
		// closeEntry skips writeData for it.
		if (entryName.endsWith("/"))
		{
			this.currentEntry.markAsDirectory();
		}

		// Bits 2 and 4 of the stream-level generalPurposeFlags become the entry's two compression
		// flags.
		this.currentEntry.setCompressionFlag1((this.generalPurposeFlags & 2) != 0);
		this.currentEntry.setCompressionFlag2((this.generalPurposeFlags & 4) != 0);

		this.ensureUniqueEntry(this.currentEntry);
		this.entryOpen = true;

		return this.currentEntry;
	}

	/**
	 * Commits currentEntry: records and counts it, encodes it and writes its local header, then
	 * for a file entry starts its data. closing is true only when called from finishCurrentEntry
	 * for an entry with no data; it changes encode's argument to 99 and writeData's second
	 * argument from -1 to 0.
	 */
	private void closeEntry(boolean closing) throws Exception
	{
		this.entries.put(currentEntry.getName(), currentEntry);
		this.entryCount += 1;
		// Example: with zip64Mode 0 the 65535th entry throws here, after it has already been put
		// into entries.
		if (this.entryCount > 65534 && this.zip64Mode == 0)
		{
			this.errored = true;
			throw new IllegalStateException("Too many entries. Consider setting ZipOutputStream.EnableZip64.");
		}

		this.currentEntry.encode(this.baseStream, closing ? 99 : 0);
		this.currentEntry.writeLocalHeader();

		if (!this.currentEntry.isDirectory())
		{
			// writeData hands streams back through these one-element arrays, which are copied into
			// the fields afterward.
			StreamWrapper[] encryptionStreams = new StreamWrapper[] { encryptionStream };
			InputStreamSource[] outs = new InputStreamSource[] { outputStream };
			CompressorStream[] compressors = new CompressorStream[] { compressor };
			this.currentEntry.writeData(this.baseStream, closing ? 0L : -1L, encryptionStreams, outs, compressors);
			encryptionStream = encryptionStreams[0];
			outputStream = outs[0];
			compressor = compressors[0];
		}
		this.entryOpen = false;
	}

	/**
	 * Does nothing before the first putNextEntry; otherwise it commits a still-open entry, then
	 * lets it flush its data and write its trailer.
	 */
	private void finishCurrentEntry() throws Exception
	{
		if (this.currentEntry != null)
		{
			if (this.entryOpen)
			{
				this.closeEntry(true);
			}

			currentEntry.finishData(baseStream, encryptionStream, outputStream, compressor);
			currentEntry.writeTrailer(baseStream);

			if (this.currentEntry.getVersionNeeded() != 2)
			{
				this.hasStoredEntries |= (this.currentEntry.getVersionNeeded() == 1);
			}

			// Cleared so the next entry's first write gets fresh streams from closeEntry.
			this.encryptionStream = null;
			this.outputStream = null;
			this.compressor = null;
		}
	}

	@Override
	public void close() throws Exception
	{
		dispose(false);
	}

	@Override
	protected void dispose(boolean disposing) throws Exception
	{
		if (!this.closed)
		{
			if (disposing && !this.errored)
			{
				this.finishCurrentEntry();

				this.archive = BinaryReader2.create(this.baseStream, this.entries.values(), 1L, this.zip64Mode,
						this.getStreamId(), new ZipContainer(this));

				// When initialize wrapped the base, the wrapper is disposed and its inner stream
				// is the one leaveOpen governs.
				StreamWrapper filter = Operators.as(this.baseStream, StreamWrapper.class);
				InputStreamSource stream;
				if (filter != null)
				{
					stream = filter.getInnerStream();
					filter.dispose();
				} else
				{
					stream = this.baseStream;
				}

				if (!this.leaveOpen)
				{
					stream.dispose();
				}

				this.baseStream = null;
			}

			this.closed = true;
		}
	}

	/**
	 * Runs the same finishing steps as dispose(true) but neither disposes nor releases baseStream;
	 * because it sets closed, a later dispose does nothing.
	 */
	private void finishArchive() throws Exception
	{
		if (!this.closed)
		{
			if (!this.errored)
			{
				this.finishCurrentEntry();

				this.archive = BinaryReader2.create(this.baseStream, this.entries.values(), 1L, this.zip64Mode,
						this.getStreamId(), new ZipContainer(this));
			}

			this.closed = true;
		}
	}

	/**
	 * Finishes writing the archive and leaves the underlying stream open.
	 */
	public void finish() throws Exception
	{
		this.finishArchive();
	}

	/**
	 * Write-only and forward-only: reading, seeking, getting or setting the length and setting the
	 * position all throw.
	 */
	@Override
	public boolean canRead() {
		return false;
	}

	@Override
	public boolean canSeek() {
		return false;
	}

	@Override
	public boolean canWrite() {
		return true;
	}

	@Override
	public long getLength() {
		throw new UnsupportedOperationException();
	}

	@Override
	public long getPosition() throws Exception {
		return this.baseStream.getPosition();
	}

	@Override
	public long seek(long offset, int origin) {
		throw new UnsupportedOperationException("Seek");
	}

	@Override
	public void setLength(long value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setPosition(long value) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Neither flush nor flushEntry passes anything on to the compressor or the base stream.
	 */
	@Override
	public void flush() {
		//NOP
	}

	public void flushEntry() {
	//NOP
	}

	@Override
	public int readByte() {
		throw new UnsupportedOperationException("Read");
	}

	@Override
	public int read(byte[] buffer, int offset, int count) {
		throw new UnsupportedOperationException("Read");
	}

}
