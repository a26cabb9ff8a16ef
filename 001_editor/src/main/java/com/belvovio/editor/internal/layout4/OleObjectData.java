/*
 * Holds the link data of an OLE object. It is built either from an OleFormat and an optional
 * image, or from an ExternalLinkRecord followed by binary fields. read(BinaryWriter) writes the
 * fields back in the same order the binary constructor reads them.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class OleObjectData extends OleObjectBase
{
	/**
		Full name of the link source.
		*/
	private String sourceFullName;

	final String getSourceFullName()
	{
		return sourceFullName;
	}

	/**
		Item within the link source.
		*/
	private String sourceItem;

	final String getSourceItem()
	{
		return sourceItem;
	}

	/**
		Whether the link is updated automatically.
		*/
	private boolean autoUpdate;

	/**
		Moniker of the link.
		*/
	private String moniker;

	private PresentationObject contentData;

	OleObjectData(OleFormat oleFormat, byte[] image) throws Exception
	{
		progId = oleFormat.getProgId();
		sourceFullName = oleFormat.getSourceFullName();
		sourceItem = oleFormat.getSourceItem();
		autoUpdate = oleFormat.getAutoUpdate();

		// A null image gives an EmptyObject, so contentData is never null when read(BinaryWriter)
		// calls process on it.
		contentData = (image != null) ? new MetafilePictureData(image) : new EmptyObject();
	}

	OleObjectData(ExternalLinkRecord record, BinaryReader2 reader) throws Exception
	{
		super();
		progId = record.getFirst();
		sourceFullName = record.getSecond();
		sourceItem = record.getThird();

		moniker = ExtensionRegistry.readString(reader);

		// This int is discarded, and the writer puts 0 in the same place.
		reader.readInt32();

		// 0 means automatic update.
		autoUpdate = reader.readInt32() == 0;

		contentData = PresentationObject.read(reader);
	}

	@Override
	final void read(BinaryWriter writer) throws Exception
	{
		ExternalLinkRecord record = new ExternalLinkRecord(2, progId, sourceFullName, sourceItem);
		record.write(writer);

		ExtensionRegistry.writeString(writer, moniker);

		writer.writeInt32(0);

		// 0 for automatic update, 2 otherwise.
		writer.writeInt32(autoUpdate ? 0 : 2);

		// Content comes last, matching PresentationObject.read at the end of the reading
		// constructor.
		contentData.process(writer);
	}

	@Override
	final int getObjectType()
	{
		return 2;
	}
}
