package com.belvovio.editor.internal.c.a.pd.internal.uri2;

import com.belvovio.editor.internal.c.a.pd.internal.host.Domain;
import com.belvovio.editor.internal.c.a.pd.internal.host.HostAddress;
import com.belvovio.editor.internal.c.a.pd.internal.net.HostSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.bootstring.IdnaConverter;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UriScheme;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

public class UriSerializer
{

	public String format(UriComponents components)
	{
		if (components.getEmpty())
		{
			return null;
		}

		ManagedStringBuilder builder = new ManagedStringBuilder();
		builder.append(UriScheme.nameOf(components.getScheme()));
		builder.append("://");
		builder.append((new HostSerializer()).serialize(components.getHost()));
		// The colon and port are written only when a port is set, so components with port 8080 end
		// in ":8080".
		if (components.getPort() != null)
		{
			builder.append(":");
			builder.append(components.getPort());
		}

		return builder.toString();
	}

	public String normalize(UriComponents components)
	{
		if (components.getEmpty())
		{
			return null;
		}

		// a host of type 0 is converted to its ASCII form before formatting
		final HostAddress host = components.getHost().typeCode() == 0 ? new Domain(new IdnaConverter().convertToAscii(Domain.extractValue(components.getHost().asDomain())), 0) : components.getHost();
		// The rebuilt components use the three-argument constructor, so the path is dropped here.
		// format would not write it anyway.
		return format(new UriComponents(components.getScheme(), host, components.getPort()));
	}

}
