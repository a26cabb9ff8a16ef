package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Holds the file-entry children of a manifest element and writes them in the order they were
 * added.
 */
public class ManifestFileEntries extends TextElementBase
{
	private List<ManifestEntry> entries;
	private static final NameIndex entryElementName = new NameIndex("file-entry"); //$NON-NLS-1$

	public ManifestFileEntries()
	{
		this.initEntries();
	}

	private void initEntries()
	{
		this.entries = new List<ManifestEntry>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		// The prefix argument is not used; the manifest prefix and namespace are always written.
		writer.writeAttributeValue("manifest", localName, "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		Iterator iterator = this.entries.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((ManifestEntry) iterator.next()).writeElement("manifest", writer, "file-entry"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		finally
		{
			// Release the iterator when it holds resources.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}

	/// <summary>
	/// Creates a manifest <c>file-entry</c> element for the current instance.
	/// </summary>
	/// <returns>A <see cref="ManifestEntry"/> object.</returns>
	public final ManifestEntry createEntry()
	{
		// The new entry is added to the list before it is returned, so changes made to it
		// afterwards still appear in the output.
		ManifestEntry entry = new ManifestEntry();

		this.entries.addItem(entry);

		return entry;
	}

	/// <summary>
	/// Adds a <c>file-entry</c> element to the current instance.
	/// </summary>
	/// <param name="entry">The entry.</param>
	public final void addEntry(ManifestEntry entry)
	{
		// There is no duplicate check; an entry added twice is written twice.
		this.entries.addItem(entry);
	}
}
