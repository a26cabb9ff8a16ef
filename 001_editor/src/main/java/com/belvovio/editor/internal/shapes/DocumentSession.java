package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.embedded.spreadsheet.cells.runtime.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.bytestreams.util.StreamCopier;
import com.belvovio.editor.internal.zip.ArchiveEntry;
import com.belvovio.editor.internal.zip.DocumentStream;
import com.belvovio.editor.internal.zip.OpcPartReader;
import com.belvovio.editor.internal.zip.ZipOutputStream;
import java.util.HashMap;

class DocumentSession
{
	DocumentSession()
	{
		this.document = null;
	}

	void load(InputStreamSource ioSource) throws Exception {
		this.document =DocumentStream.open(ioSource);
	}

	/**
	 Creates and returns a document stream that is a copy of the source stream.
	 
	 @param sourceStream The source stream.
	 @return Document stream, or <see langword="null"/> if the source stream has no underlying stream.
	*/
	public static DocumentStream loadDocument(DocumentStream sourceStream) throws Exception
	{
		InputStreamSource ioSource = sourceStream.getSourceStream();
		if (ioSource == null)
		{
			return null;
		}
		// Rewinds first so the copy holds the whole stream, not only what follows the current
		// position.
		ioSource.seek(0L, 0);
		// The buffer is presized to the source length.
		ByteArrayOutput outStream = CustomImplementationFactory.INSTANCE.createEngine((int)ioSource.getLength());
		StreamCopier.copy(ioSource, outStream);
		outStream.setPosition(0L);
		return DocumentStream.open(outStream);
	}

	boolean saveChanges(HashMap parts) throws Exception
	{
		if (parts == null)
		{
			// Null means nothing to save; the document is left untouched.
			return true;
		}

		if (parts.size() < 1)
		{
			// Empty map: reload from an in-memory copy. If there is no source stream, control
			// falls through and the archive is rebuilt.
			DocumentStream archive = DocumentSession.loadDocument(this.document);
			if (archive != null)
			{
				this.document = archive;
				return true;
			}
		}
		
		ByteArrayOutput outStream = CustomImplementationFactory.INSTANCE.createEngine();
		ZipOutputStream writer = new ZipOutputStream(outStream);
		writer.setVersionMadeBy(1);
		boolean packageWasChanged = false;
		// Copy every entry that is not listed in parts into the new archive
		for (ArchiveEntry entry : (Iterable<ArchiveEntry>) this.document)
		{
			// Entries named in parts are dropped from the rebuilt archive.
			if (parts.containsKey(entry.getName()))
			{
				continue;
			}
			packageWasChanged = true;

			writer.putNextEntry(entry.getName());
			OpcPartReader.copyEntry(this.document, entry, writer);
		}
		// Closed only after every entry has been copied from it. If nothing was copied, false is
		// returned with the closed document still held.
		this.document.close();
		if (!packageWasChanged)
		{
			return false;
		}
		// Finished before rewinding so the archive is complete when reopened.
		writer.flush();
		writer.finish();
		outStream.setPosition(0L);
		this.document = DocumentStream.open(outStream);
		return true;
	}

	/**
	 The loaded document archive.
	*/
	DocumentStream document;

}
