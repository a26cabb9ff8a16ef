package com.belvovio.editor.internal.c.a.pd.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;

/**
 * One resource of a save: the saved document or a file it links to. The ResourceManager makes it,
 * keeps it by URL for the save and runs the handler chain over it; the handlers fill in its MIME
 * type and remote flag, and the one that opens its output points its URL at that output.
 */
public class Resource
{
	private Url url;
	private final Url baseUrl;
	private final Url ownerUrl;
	private final boolean inline;
	private MimeType mimeType;
	private boolean remote;

	/**
	 * @param url Where the resource is read from.
	 * @param baseUrl The base URL of the save's output when the resource was reached.
	 * @param ownerUrl The URL of the resource that links to this one; null for the saved document.
	 * @param mimeType The MIME type, or null to have it asked from the network.
	 * @param remote Whether the content must be fetched from the URL.
	 * @param inline Whether the content stands inside its owner instead of at its own URL.
	 */
	public Resource(Url url, Url baseUrl, Url ownerUrl, MimeType mimeType, boolean remote, boolean inline)
	{
		this.url = url;
		this.baseUrl = baseUrl;
		this.ownerUrl = ownerUrl;
		this.mimeType = mimeType;
		this.remote = remote;
		this.inline = inline;
	}

	public Url getUrl()
	{
		return url;
	}

	public void setUrl(Url value)
	{
		url = value;
	}

	public Url getBaseUrl()
	{
		return baseUrl;
	}

	public Url getOwnerUrl()
	{
		return ownerUrl;
	}

	public boolean isInline()
	{
		return inline;
	}

	public MimeType getMimeType()
	{
		return mimeType;
	}

	public void setMimeType(MimeType value)
	{
		mimeType = value;
	}

	public boolean isRemote()
	{
		return remote;
	}

	public void setRemote(boolean value)
	{
		remote = value;
	}
}
