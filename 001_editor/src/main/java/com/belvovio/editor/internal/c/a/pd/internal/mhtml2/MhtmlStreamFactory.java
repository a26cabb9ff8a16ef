/*
 * Wraps another StreamFactory so that several createStream calls produce one multipart document.
 * The first call opens a real stream from the inner factory and writes the MIME header with the
 * boundary; later calls get in-memory streams. All streams are kept in parts in creation order.
 * Releasing the first stream rewinds each buffered part, copies it onto that stream in order,
 * disposes it, writes the closing boundary and returns the stream to the inner factory. The other
 * streams must therefore be fully written before the first one is released.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mhtml2;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MimeWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class MhtmlStreamFactory implements StreamFactory
{
	private final StreamFactory inner;
	private final String boundary;
	/**
	 * Index 0 holds the inner factory's stream and later indexes hold memory buffers. The list is
	 * emptied after the merge, so the next createStream starts a new document with a new header.
	 */
	private final GenericList<Stream> parts;
	
	public MhtmlStreamFactory(StreamFactory inner, String boundary)
	{
		this.inner = inner;
		this.boundary = boundary;
		
		parts = new GenericList<Stream>();
	}
	
	@Override
	public Stream createStream(Url[] destinationUrl)
	{
		Stream stream = null;
		MimeWriter writer;
		
		// The first stream receives the MIME header; later parts are buffered in memory
		if (parts.size() == 0)
		{
			stream = inner.createStream(destinationUrl);
			
			writer = new MimeWriter(stream);
			writer.writeLine("MIME-Version: 1.0");
			writer.writeFormat("Content-Type: Multipart/related; boundary=\"{0}\";type=Text/HTML", boundary);
			writer.finish();
		}
		else
		{
			stream = new MemoryStream2();
		}
		
		parts.addItem(stream);
		
		return stream;
	}
	
	@Override
	public void releaseStream(Stream stream)
	{
		int i;
		MimeWriter writer;
		
		// Buffered parts are appended to the main stream once it is released
		if (stream == parts.get_Item(0))
		{
			for (i = 1; i < parts.size(); i++)
			{
				// Rewind so the copy starts from the part's first byte rather than from wherever
				// writing left off.
				parts.get_Item(i).seek(0, 0);
				HexUtil.copyStream(parts.get_Item(i), stream);
				parts.get_Item(i).dispose();
			}
			
			writer = new MimeWriter(stream);
			writer.writeFormat("\r\n\r\n--{0}--", boundary);
			writer.finish();
			
			parts.clear();
			
			inner.releaseStream(stream);
		}
	}
}
