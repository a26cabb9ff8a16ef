/*
 * Maps a moniker class id to a new record object. isKnownMoniker tests an id against the five
 * static ids, createMoniker builds the record type tied to the first id that matches, and
 * readMoniker builds one and lets it read its data from the reader.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

public final class MonikerFactory
{
	public static final Guid2 fileMonikerId = new Guid2(new byte[0]);
	public static final Guid2 itemMonikerId = new Guid2(new byte[0]);
	public static final Guid2 antiMonikerId = new Guid2(new byte[0]);
	public static final Guid2 compositeMonikerId = new Guid2(new byte[0]);
	public static final Guid2 urlMonikerId = new Guid2(new byte[0]);
	
	public static boolean isKnownMoniker(Guid2 monikerId)
	{
		return Guid2.areEqual(monikerId, fileMonikerId) ||
			Guid2.areEqual(monikerId, itemMonikerId) ||
			Guid2.areEqual(monikerId, antiMonikerId) ||
			Guid2.areEqual(monikerId, compositeMonikerId) ||
			Guid2.areEqual(monikerId, urlMonikerId);
	}

	/**
	 * The ids are tested in the order item, anti, url, composite, file, and the first match
	 * decides which record type is built. An id matching none of them throws
	 * NotImplementedException.
	 */
	public static BinaryRecord2 createMoniker(Guid2 monikerId)
	{
		if (Guid2.areEqual(monikerId, itemMonikerId))
		{
			return new FilePathRecord();
		}
		else if (Guid2.areEqual(monikerId, antiMonikerId))
		{
			return new EntryTableRecord();
		}
		else if (Guid2.areEqual(monikerId, urlMonikerId))
		{
			return new StringPairRecord();
		}
		else if (Guid2.areEqual(monikerId, compositeMonikerId))
		{
			return new CompositeMonikerRecord();
		}
		else if (Guid2.areEqual(monikerId, fileMonikerId))
		{
			return new OleObjectHeader();
		}
		else
		{
			throw new NotImplementedException("Unsupported moniker type.");
		}
	}

	public static BinaryRecord2 readMoniker(Guid2 monikerId, BinaryReader2 reader)
	{
		// The id handed to createMoniker is monikerId.getClassId(), not monikerId itself. The new
		// record is then filled by its own readFrom before being returned.
		BinaryRecord2 moniker = MonikerFactory.createMoniker(monikerId.getClassId());
		moniker.readFrom(reader);
		return moniker;
	}
}
