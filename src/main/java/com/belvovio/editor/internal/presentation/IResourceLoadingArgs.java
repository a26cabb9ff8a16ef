package com.belvovio.editor.internal.presentation;

/**
 * An external resource a presentation refers to while it is loaded.
 */
public interface IResourceLoadingArgs
{
	String getOriginalUri();

	String getUri();

	void setUri(String value);

	void setData(byte[] value);
}
