/*
 * Wraps a stream that holds a zip archive and answers name queries against its directory. The
 * constructor parses the stream only when the zip probe accepts it. containsEntry, listEntries and
 * openEntry all read that parsed directory, and isInitialized reports whether parsing happened.
 * Disposing the object disposes the parsed archive.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.archive;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.zip.DirectoryEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.zip.ZipArchive;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class PackageArchive  extends DisposableObject2 {
	/**
	 * Null when the probe rejects the stream, so the lookup methods need isInitialized() to be
	 * true first.
	 */
	private final ZipArchive directory;
	private boolean initialized;

	public PackageArchive(Stream2 stream) {
		ZipArchive tempVar = null;
		if (ZipArchive.isZipArchive(stream,false)) {
			// Rewinds so the full read starts at the archive's first byte, wherever the probe left
			// the position.
			stream.setPosition(0);
			tempVar = ZipArchive.read(stream);
			this.initialized = true;
		}
		this.directory = tempVar;
	}

	public final boolean isInitialized() {
		return this.initialized;
	}

	public final boolean containsEntry(String entryName) {
		// The query and each stored name are both normalized and end-trimmed, then compared
		// ignoring case, so a query of Word\Doc.xml matches a stored word/doc.xml.
		entryName = StringUtils.trimEnd(StringUtils.normalize(entryName));
		entryName = StringUtils.replace(entryName, "\\", "/");
	
	Iterator<DirectoryEntry> entries = directory.getEntries().iterator();
    try {
        while (entries.hasNext()) {
        	DirectoryEntry entry = entries.next();
            String dirName = StringUtils.trimEnd(StringUtils.normalize(entry.getName()));
            if (StringUtils.equalsIgnoreCase(entryName, dirName)) {
                return true;
            }
        }
    } finally {
        if (TypeHelper.isInstanceOf(entries, Disposable.class)) {
            ((Disposable) entries).dispose();
        }
    }
	
	return false;
	}

	public final ObjectList<String> listEntries(String folderName, boolean recursive)
    {
		ObjectList<String> files = new ObjectList<String>();
        int prefixLength = folderName.length();
        java.util.Iterator<DirectoryEntry> entries = directory.getEntries().iterator();
        try {
            while (entries.hasNext()) {
            	DirectoryEntry entry = entries.next();
                if (entry != null && entry.getName() != null) {
                    String entryName = entry.getName();
                    int fsIndex;
                    int vsresult = StringUtils.compareIgnoreCase(entryName, folderName, (short) 4);
                    // Without recursive only entries directly under the folder are kept; with it only the first path part below the folder.
                    if ((vsresult == 0) && !((fsIndex = StringUtils.indexOf(entryName, "/", prefixLength, (short) 4)) > 0 && !recursive || fsIndex < 0 && recursive)) {
                        // The third argument is a length. For folder "word/" (length 5) and entry
                        // "word/media/img.png" the slash sits at 10, so a recursive call yields
                        // the 5 characters from index 5, "media". A non-recursive call drops that
                        // entry but keeps "word/doc.xml" as "doc.xml".
                        String file = StringUtils.substring(entryName, prefixLength, (fsIndex < 0 ? entryName.length() : fsIndex) - prefixLength);
                        // Entries under one subfolder all yield the same name, which is kept only
                        // once.
                        if (files.indexOf(file) < 0) {
                            files.addItem(file);
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(entries, Disposable.class)) {
                ((Disposable) entries).dispose();
            }
        }
      return files;
	}

	public final MemoryStream2 openEntry(String entryName) {
		DirectoryEntry entry = this.directory.getEntry(entryName);
		// Sized from the entry's recorded size narrowed to int; the rewind below lets the caller
		// read from the first byte.
		MemoryStream2 memoryStream = new MemoryStream2((int) entry.getSize());
		entry.writeTo(memoryStream);
		memoryStream.setPosition(0);
		return memoryStream;
	}

	@Override
	protected void releaseManagedResources() {
		if (this.directory != null) {
			this.directory.dispose();
		}
	}
     
}
