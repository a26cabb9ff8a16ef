package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.IExternalResourceResolver;
import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.pd.internal.xml.XmlUrlResolver;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 Responsible for resolving and retrieving external resources using URL connections.

 
*/
public class ExternalResourceResolver implements IExternalResourceResolver
{
	private final XmlUrlResolver m_xmlUrlResolver;

	/**
	 Initializes a new instance of the ExternalResourceResolver class.

	*/
	public ExternalResourceResolver()
	{
		this.m_xmlUrlResolver = new XmlUrlResolver();
	}

	/**
	 Resolve the absolute uri for the resource.

	 @param baseUri Base URI for resolve
	 @param relativeUri Relative URI for resolve
	 @return The absolute URI.
	*/
	@Override
	public String resolveUri(String baseUri, String relativeUri)
	{
		try
		{
			return m_xmlUrlResolver.resolveUri(new Uri(baseUri), relativeUri).toString();
		}
		catch (RuntimeException ex)
		{
			ExceptionLogger.log(ex);
			return null;
		}
	}

	/**
	 Gets the stream for a relative uri.

	 @param absoluteUri Absolute URI
	 @return Entity stream.
	*/
	@Override
	public InputStream getEntity(String absoluteUri)
	{
		return this.getEntityInternal(absoluteUri).toInputStream();
	}

	Stream getEntityInternal(String absoluteUri)
	{
		try
		{
			if (new Uri(absoluteUri).isFile())
			{
				return (Stream)m_xmlUrlResolver.getEntity(new Uri(absoluteUri), "", Operators.typeOf(Stream.class));
			}
		}
		catch (RuntimeException ex)
		{
			ExceptionLogger.log(ex);
		}

		try
		{
			URLConnection conn = new URL(absoluteUri).openConnection();
			if (conn instanceof HttpURLConnection)
			{
				int responseCode = ((HttpURLConnection)conn).getResponseCode();
				boolean redirect = responseCode == ((HttpURLConnection)conn).HTTP_MOVED_TEMP || responseCode == ((HttpURLConnection)conn).HTTP_MOVED_PERM || responseCode == ((HttpURLConnection)conn).HTTP_SEE_OTHER;

				if (redirect)
				{
					// get redirect url from "location" header field
					String newUrl = conn.getHeaderField("Location");

					// get the cookie if need, for login
					String cookies = conn.getHeaderField("Set-Cookie");

					// open the new connnection again, staying on http or https
					URL redirectUrl = new URL(newUrl);
					String redirectProtocol = redirectUrl.getProtocol();
					if (!"http".equalsIgnoreCase(redirectProtocol) && !"https".equalsIgnoreCase(redirectProtocol))
					{
						throw new IOException("Unsupported redirect protocol: " + redirectProtocol);
					}

					conn = redirectUrl.openConnection();
					conn.setRequestProperty("Cookie", cookies);
				}
			}

			try
			{
				Stream memoryStream = Stream.fromJava(conn.getInputStream());
				try
				{
					byte[] bytes = HexUtil.readAllBytes(memoryStream);
					return new MemoryStream(bytes);
				}
				finally
				{
					if (memoryStream != null)
					{
						memoryStream.dispose();
					}
				}
			}
			finally
			{
				if (conn.getInputStream() != null)
				{
					conn.getInputStream().close();
				}

				if (conn != null && conn instanceof HttpURLConnection)
				{
					((HttpURLConnection)conn).disconnect();
				}
			}
		}
		catch (MalformedURLException ex)
		{
			ExceptionLogger.log(ex);
		}
		catch (IOException ex)
		{
			ExceptionLogger.log(ex);
		}
		catch (RuntimeException ex)
		{
			ExceptionLogger.log(ex);
		}

		return null;
	}
}
