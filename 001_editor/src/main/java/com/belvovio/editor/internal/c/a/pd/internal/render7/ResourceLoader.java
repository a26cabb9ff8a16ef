package com.belvovio.editor.internal.c.a.pd.internal.render7;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Interface for reading resources from URLs.
 */
public interface ResourceLoader
{

	/**
	 * Gets the context this loader is working for.
	 */
	public DocumentBrowsingContext getContext();

	/**
	 * Sets the context this loader is working for.
	 * @param value The context to set.
	 */
	public void setContext(DocumentBrowsingContext value);

	/**
	 * Loads a stream by the given ID. The id might be a full qualified URL or
	 * just a file name.
	 * The location is always relative to the given base URL.
	 * @param id The id to resolve and download.
	 * @param baseUrl The url to use.
	 * @return The stream or null.
	 */
	Stream loadStream(String id, Url baseUrl);
}
