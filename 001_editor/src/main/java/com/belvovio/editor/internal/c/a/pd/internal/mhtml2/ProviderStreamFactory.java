/*
 * Adapts an ICreateStreamProvider to StreamFactory. createStream turns the first destination URL
 * into a local path and shortens it if it is too long. It resolves the full path, creates a
 * directory there if none exists, and asks the provider for a stream named by the shortened path.
 * releaseStream hands the stream straight back to the provider.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mhtml2;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.UrlHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class ProviderStreamFactory implements StreamFactory
{
	private final ICreateStreamProvider provider;
	
	public ProviderStreamFactory(ICreateStreamProvider provider)
	{
		this.provider = provider;
	}
	
	@Override
	public Stream createStream(Url[] destinationUrl)
	{
		String savePath;
		String fileName;
		
		// Only the first element of destinationUrl is used.
		savePath = UrlHelper.getLocalPath(destinationUrl[0]);
		
		// Overly long paths are cut down before use
		if (savePath.length() > 250)
			savePath = StringUtil.substring(savePath, 0, 230);
		
		// The provider later receives this possibly shortened path, not the full path resolved
		// below.
		fileName = savePath;
		
		savePath = PathUtil.getFullPath(savePath);
		
		// A null full path means the path could not be resolved, and the error is reported against
		// destinationUrl.
		if (savePath == null)
		{
			String message = "Invalid save path.";
			
			throw new ArgumentException2(message, "destinationUrl");
		}
		
		if (!Directory.exists(savePath))
			Directory.create(savePath);
		
			
		return provider.getStream(fileName, "");
	}
	
	@Override
	public void releaseStream(Stream stream)
	{
		provider.releaseStream(stream);
	}
}
