package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.TextFileWriter;

/** 
 In-memory external resource with a text content.
*/
final class PlainTextContent extends ExternalResource
{
	/** 
	 Initializes a new instance of the <see cref="PlainTextContent"/> class.
	 
	 @param codePage Code page for the content.
	 @param rel A relationship name.
	 @param partName A part name.
	 @param text Resource content text.
	*/
	PlainTextContent(CodePage codePage, String rel, String partName, String text)
	{
		super(codePage, rel, partName);
		this.text = text;
	}

	/** 
	 Loads the content as a data stream.
	 
	 @return A data stream.
	*/
	@Override
	final ByteStream2 loadData() throws Exception
	{
		ByteStream2 stream = new ByteStream2();

		TextFileWriter writer = new TextFileWriter(stream, this.getData());
		writer.write(text);
		// Flushing pushes buffered text into the stream before it is rewound. Without it the
		// stream could be short.
		writer.flush();

		// Rewound so the caller reads from the start. Each call builds a new stream.
		stream.seek(0);
		return stream;
	}

	private String text;

	/** 
	 Gets the text content.
	*/
	final String getText()
	{
		return text;
	}
}
