/*
 * Groups an extension and a content type with three part-entry slots, which package code reads and
 * writes directly.
 */
package com.belvovio.editor.internal.opc.contenttypes;

/**
 * Helper class keeps part entries
 */
class RelationshipEntry
{
	private String extension;
	private String contentType;
	PartEntry xmlEntry;
	PartEntry imageEntry;
	PartEntry defaultEntry;

	RelationshipEntry()
	{
		// do nothing
	}

	RelationshipEntry(String extension, String contentType)
	{
		this.extension = extension;
		this.contentType = contentType;
	}

	final String getExtension()
	{
		return this.extension;
	}
}
