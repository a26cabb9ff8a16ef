/*
 * Tracks list state while a document is built: the settings and builder passed in, the current
 * list range, and whether a list is active. reset and activate both clear the current range and
 * differ only in the active flag. hasCurrentList is therefore false after either call until
 * setCurrentList supplies a range.
 */
package com.belvovio.editor.internal.layout4;

final class ListState
{
	private IndexFieldSettings document;
	private DocumentBuilder builder;
	private DocumentRange currentList;
	private boolean listActive;

	ListState(IndexFieldSettings document, DocumentBuilder doc)
	{
		this.document = document;
		builder = doc;
	}

	/**
	 * Clears the current list and marks the list as inactive
	 */
	final void reset()
	{
		currentList = null;
		listActive = false;
	}

	final void activate()
	{
		currentList = null;
		listActive = true;
	}

	final IndexFieldSettings getDocument()
	{
		return document;
	}

	final DocumentBuilder getBuilder()
	{
		return builder;
	}

	final DocumentRange getCurrentList()
	{
		return currentList;
	}

	final void setCurrentList(DocumentRange value)
	{
		currentList = value;
	}

	final boolean hasCurrentList()
	{
		return currentList != null;
	}

	final boolean isListActive()
	{
		return listActive;
	}
}
