/*
 * Holds three collections: a list of property records and two integer-keyed maps, one to Element2
 * values and one to seekable streams. Each collection is created empty in the constructor. Each
 * getter returns that same live instance, so callers add and read entries directly and every
 * caller sees the same contents.
 */
package com.belvovio.editor.internal.presentation.internal.objects;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Element2;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

public final class ObjectTable
{
	private final List<PropertyRecord> entries;
	private final Dictionary<Integer, Element2> brushes;
	private final Dictionary<Integer, SeekableStream> images;

	public ObjectTable()
	{
		super();

		this.entries = new List<PropertyRecord>();
		this.brushes = new Dictionary<Integer, Element2>();
		this.images = new Dictionary<Integer, SeekableStream>();
	}

	public final List<PropertyRecord> getEntries()
	{
		return entries;
	}

	public final Dictionary<Integer, Element2> getBrushes()
	{
		return brushes;
	}

	public final Dictionary<Integer, SeekableStream> getImages()
	{
		return images;
	}
}
