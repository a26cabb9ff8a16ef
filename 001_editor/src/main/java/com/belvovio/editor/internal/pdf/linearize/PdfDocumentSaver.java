/*
 * Serializes a PdfDocument2 into a SerializationContext starting at position 0: the header first,
 * then refreshed XMP metadata and a raw placeholder object, then the object of each in-use
 * cross-reference entry in reader order, and finally a trailer. Before the main loop it resolves
 * every entry's object, loads each object stream, and creates empty-stream entries for gaps in the
 * object numbering. Each written object's byte offset is stored back on its entry. The title and
 * author strings set by computeFileId build the trailer ID when the document has no file id.
 */
package com.belvovio.editor.internal.pdf.linearize;

import com.belvovio.editor.internal.c.a.pd.SaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.l10n.SerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDocumentTrailer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfEmptyStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfTrailerBase;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfXrefEntry;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.PdfDeserializer;
import com.belvovio.editor.internal.c.a.pd.internal.streams.PdfDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.streams.PdfDocumentSaveContext;
import com.belvovio.editor.internal.c.a.pd.internal.xref.XrefEntry;
import com.belvovio.editor.internal.c.a.pd.internal.xref.XrefTable2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.PdfObjectList;

import java.util.logging.Level;
import java.util.logging.Logger;

/// <summary>
/// Writes a document with its cross-reference entries and trailer
/// </summary>
public class PdfDocumentSaver extends PdfMetadataWriterBase
{
	private static final Logger logger = DebugUtil.createLogger(PdfDocumentSaver.class.getName());

	/**
	 * Creates a generation-0 entry with an empty stream for each object number from 1 up to the
	 * table's maximum that the reader cannot find, then refreshes the reader; encrypted tables are
	 * left unchanged. With a maximum of 5 and numbers 2 and 4 absent, two entries are created.
	 */
	private void fillMissingObjects(PdfDocument2 szDocument)
	{
		if (!szDocument.getXrefTable().isEncrypted())
		{
			//Fill missing objects: an entry is created for every absent object number
			for (int i = 1; i <= szDocument.getXrefTable().getMaxObjectId(); i++)
			{
				if (szDocument.getXrefTable().getReader().findEntry(i, 0) == null)
				{
					new PdfXrefEntry(TypeHelper.castTo(szDocument.getContext(), DocumentContext.class),
							i, 0,
							new PdfEmptyStream());
				}
			}
			szDocument.getXrefTable().getReader().refresh();
		}
	}

	/**
	 * Saves the document to the serialization context
	 *
	 * @param context target of the serialized document
	 * @param document Document for save
	 * @param options save options
	 */
	@Override
	public void save(SerializationContext context, PdfDocument2 document, SaveOptions options)
	{
		// -1 means the first trailer names no root; it then stays -1 and is still passed to the
		// new trailer.
		int rootId = -1;
		// Requires the document to be a PdfDocumentSaveContext with at least one trailer, or the
		// cast fails.
		PdfDocumentTrailer trailer11 = (PdfDocumentTrailer) ((PdfDocumentSaveContext)document).getTrailers().get_Item(0);
		if (trailer11 != null && trailer11.getRoot() != null)
		{
			rootId = trailer11.getRoot().asReference().getObjectNumber();
		}


		if (rootId != -1)
		{
			XrefEntry entry = document.getXrefTable().getEntry(rootId, 0);
			if (entry != null)
			{
				// The root's generation-0 entry is flagged free and written back to the reader
				// before any output is produced.
				entry.setFree(1);
				document.getXrefTable().getReader().update(entry);
			}
		}

		// Output always starts at position 0, with the header as the first object.
		context.seek(0L, 0);

		PdfDeserializer serializer = PdfObjectFactory.getSerializer();
		serializer.serialize(context, document.getHeader());

		// The table's root entry is replaced only for incremental saves, and only when the
		// document has one.
		if (document.isIncremental() && document.getRootEntry() != null)
		{
			document.getXrefTable().setRootEntry(document.getRootEntry());
		}
		updateXmpMetadata(document);
		writeXml(context);

		// The reader obtained here is the sequence the serialization loop walks.
		PdfObjectList<XrefEntry> xrefEntries = document.getXrefTable().getReader();
		// original xrefs:
		loadReferencedObjects(document, xrefEntries);

		// Loads the object stream for each entry's object id where one exists, so objects held
		// inside streams can be resolved.
		for (XrefEntry xrefEntry : document.getXrefTable().getEntries())
		{
			ObjectStream stream = document.getXrefTable().getResource(xrefEntry.getObjectId());
			if (stream != null)
				stream.load();
		}

		fillMissingObjects(document);

		GenericList<XrefEntry> deleted = new GenericList<XrefEntry>();
		// serialize doc and xrefs:
		for (XrefEntry entry : xrefEntries)
		{
			// Skips reader entries that the table no longer holds under the same number and
			// generation.
			if (document.getXrefTable().getEntry(entry.getObjectId(), entry.getGeneration()) == null)
				continue;

			// A free entry with generation 65535 and offset 0 becomes an in-use generation-0 entry
			// before the skip test, so it is serialized like the others.
			if (entry.getGeneration() == 65535 && entry.getFree() == 1 && entry.getOffset() == 0)
			{
				entry.setFree(0);
				entry.setGeneration(0);
			}

			// Compressed entries inside object streams, free entries and object 0 are not written
			// directly; only the free ones are recorded as deleted.
			if ((entry.getStreamObjectId() != 0 && entry.getCompressed()) || entry.getFree() == 1 || (entry.getObjectId() == 0))
			{
				if (entry.getFree() == 1)
				{
					deleted.addItem(entry);
				}
				continue;
			}

			EngineImageRef obj = null;
			try
			{
				// On failure the exception is logged, all object streams are loaded and the lookup
				// is retried once; a second failure leaves obj null.
				obj = document.getXrefTable().getObjectByNumber(entry.getObjectId(), entry.getGeneration());
			}
			catch (RuntimeException e)
			{
				logger.log(Level.INFO, "Exception occur", e);
				// Load the object streams and try once more
				TypeHelper.castTo(document.getXrefTable(), XrefTable2.class).loadObjectStreams();

				try
				{
					obj = document.getXrefTable().getObjectByNumber(entry.getObjectId(), entry.getGeneration());
				}
				catch (RuntimeException e1)
				{
					logger.log(Level.INFO, "Exception occur", e1);
				}
			}
			if (obj != null)
			{
				// The one-element array lets serialize hand back the offset at which the object
				// was written.
				long[] offset =
					{
						0
					};
				serializer.serialize(context, obj, offset);
				entry.setOffset(offset[0]);
			}
			else
			{
				// An unresolved entry is recorded as deleted only when the document is modified.
				if (document.isModified())
				{
					deleted.addItem(entry);
				}
			}
		}

		// Updated after the loop so the reader is not modified while it is iterated
		if (document.getXrefTable().isEncrypted())
		{
			for (XrefEntry xrefEntry : deleted)
				document.getXrefTable().getReader().update(xrefEntry);
		}
		// serialize xrefs and trailer:
		PdfDictionary tr = PdfObjectFactory.getTrailerDictionary(document);
		//Generate file id:

		computeFileId(document);

		// if id exists replace it in trailer
		if (tr.get("ID") != null && document.getFileId() == null)
			tr.remove("ID");

		// Without a file id, the ID becomes a two-string array of the title and author that
		// computeFileId has just set.
		if (document.getFileId() == null)
			tr.put("ID", new OperatorList(document.getContext(), new PdfObject[]{new PdfString(document.getContext(), getTitle()), new PdfString(document.getContext(), getAuthor())}));

		// The root number found at the start, possibly -1, is passed to the trailer before it is
		// serialized.
		PdfTrailerBase trailer = PdfObjectFactory.createTrailer(document, tr);
		((PdfDocumentTrailer) trailer).setRootObjectNumber(rootId);
		PdfObjectFactory.getSerializer().serialize(context, trailer);
	}


	/**
	 * Resolves each entry's object once so that later passes find it loaded. It walks a copy of
	 * the reader. A failure for one entry is logged and the remaining entries are still processed.
	 */
	private void loadReferencedObjects(PdfDocument2 szDocument, PdfObjectList<XrefEntry> xrefEntries)
	{
		GenericList<XrefEntry> xrefEntriesCopy = new GenericList<XrefEntry>();

		xrefEntriesCopy.addRange(xrefEntries);
		for (int i = 0; i < xrefEntriesCopy.size(); i++)
		{
			XrefEntry xrefEntry = xrefEntriesCopy.get_Item(i);

			try
			{
				szDocument.getXrefTable().getObjectByNumber(xrefEntry.getObjectId(), xrefEntry.getGeneration());
			}
			catch (RuntimeException exc)
			{
				logger.log(Level.INFO, "Exception occur", exc);
			}
		}
	}
}
