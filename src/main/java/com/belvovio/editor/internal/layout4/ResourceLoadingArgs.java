/*
 * Describes one resource being loaded: its type, the URI as first referenced, a URI that can be
 * replaced, and optional bytes to use instead.
 */
package com.belvovio.editor.internal.layout4;

public class ResourceLoadingArgs
{
	private int resourceType;
	private String uri;
	private String originalUri;
	private byte[] data;
	
	ResourceLoadingArgs(String uri, String originalUri, int resourceType)
	{
		this.originalUri = originalUri;
		this.resourceType = resourceType;
		setUri(uri);
	}
	
	public int getResourceType()
	{
		return resourceType;
	}

	public String getUri()
	{
		return uri;
	}

	public void setUri(String value)
	{
		this.uri = value;
	}	

	public String getOriginalUri()
	{
		return originalUri;
	}

	public void setData(byte[] value)
	{
		this.data = value;
	}

	final byte[] getData()
	{
		return data;
	}	

	/**
	 * Null data and a zero-length array both count as empty.
	 */
	final boolean isDataEmpty()
	{
		return this.data == null || this.data.length == 0;
	}
}
