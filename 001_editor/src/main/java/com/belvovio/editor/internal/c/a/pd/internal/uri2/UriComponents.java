/*
 * Holds the parts of a URI: scheme, host, an optional port and an optional Domain path. All
 * setters are private, so the values are fixed at construction. Only the no-argument constructor
 * makes getEmpty() return true, and UriSerializer returns null for such an instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.uri2;

import com.belvovio.editor.internal.c.a.pd.internal.host.Domain;
import com.belvovio.editor.internal.c.a.pd.internal.host.HostAddress;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UriScheme;

public class UriComponents
{
	private boolean empty;
	public boolean getEmpty()
	{
		return this.empty;
	}
	private void setEmpty(boolean value)
	{
		this.empty = value;
	}

	private UriScheme scheme;
	public UriScheme getScheme()
	{
		return this.scheme;
	}
	private void setScheme(UriScheme value)
	{
		this.scheme = value;
	}

	private HostAddress host;
	public HostAddress getHost()
	{
		return this.host;
	}
	private void setHost(HostAddress value)
	{
		this.host = value;
	}

	/**
	 * A null port means none was given, and the serializer then writes no port.
	 */
	private Integer port = null;
	public Integer getPort()
	{
		return this.port;
	}
	private void setPort(Integer value)
	{
		this.port = value;
	}

	private Domain path;
	public Domain getPath()
	{
		return this.path;
	}
	private void setPath(Domain value)
	{
		this.path = value;
	}

	public UriComponents()
	{
		this.setEmpty(true);
	}

	/**
	 * Delegates with a null path.
	 */
	public UriComponents(UriScheme scheme, HostAddress host, Integer port)
	{
		this(scheme, host, port, null);
	}

	public UriComponents(UriScheme scheme, HostAddress host, Integer port, Domain path)
	{
		this.setScheme(scheme);
		this.setHost(host);
		this.setPort(port);
		this.setPath(path);
	}
}
