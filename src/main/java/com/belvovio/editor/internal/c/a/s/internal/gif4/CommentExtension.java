package com.belvovio.editor.internal.c.a.s.internal.gif4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.gif2.BlockBase;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifStreams;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/// <summary>
/// Contains human-readable text data.
/// </summary>
public class CommentExtension extends BlockBase
{

	/**
	 * The default single space makes a comment written without text still carry data.
	 */
	private String comment = " ";

	/// <summary>
	/// Initializes a new instance of the <see cref="CommentExtension"/> class.
	/// </summary>
	public CommentExtension()
	{
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="CommentExtension"/> class.
	/// </summary>
	/// <param name="comment">Comment.</param>
	public CommentExtension(String comment)
	{
		this.comment = comment;
	}

	/// <summary>
	/// Writes the block to the specified stream.
	/// </summary>
	/// <param name="stream">The stream to write to.</param>
	@Override
	public void writeTo(SeekableStream stream)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}
		// Extension introducer 0x21, comment label 0xFE, then the comment text
		// written as data sub-blocks.
		final byte gce = (byte)0x21;
		final byte gct = (byte)0xfe;
		stream.writeByte(gce);
		stream.writeByte(gct);
		// The bytes come from TextEncodings.getEncoding(), so the stored text depends on that
		// encoding. writeSubBlocks splits them into sub-blocks.
		GifStreams.writeSubBlocks(TextEncodings.getAscii().getBytes(this.comment), stream);
	}
}
