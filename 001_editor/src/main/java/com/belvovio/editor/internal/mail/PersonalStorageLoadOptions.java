/*
 * Options read by PersonalStorage.loadFromStream: the keep-open and owns-stream flags go to the
 * MapiFileReader, and the checksum entry is handed to the reader afterwards; both flags start out
 * false.
 */
package com.belvovio.editor.internal.mail;

public class PersonalStorageLoadOptions {
	private ChecksumEntry checksumEntry;

	public PersonalStorageLoadOptions() {
		this.setOwnsStream(false);
	}

	final ChecksumEntry getChecksumEntry() {
		return checksumEntry;
	}

	private boolean ownsStream = false;

	public final boolean isOwnsStream() {
		return ownsStream;
	}

	public final void setOwnsStream(boolean value) {
		ownsStream = value;
	}

	private boolean keepOpen;

	public final boolean isKeepOpen() {
		return keepOpen;
	}

	public final void setKeepOpen(boolean value) {
		keepOpen = value;
	}

}
