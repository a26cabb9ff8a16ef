package com.belvovio.editor.internal.c.a.s.internal.gif4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.gif2.BlockBase;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifStreams;
import com.belvovio.editor.internal.io2.SeekableStream;

/// <summary>
/// Contains application specific data.
/// </summary>
public class ApplicationExtension extends BlockBase
{
	/**
	 * May be null. writeTo then emits no data sub-blocks.
	 */
	private byte[] data;
	private byte label;

	/// <summary>
	/// Initializes a new instance of the <see cref="ApplicationExtension"/> class.
	/// </summary>
	public ApplicationExtension()
	{
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="ApplicationExtension"/> class.
	/// </summary>
	/// <param name="label">The extension label.</param>
	/// <param name="data">The application data.</param>
	public ApplicationExtension(byte label, byte[] data)
	{
		this.label = label;
		this.data = data;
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
		// * 0        Byte          0x21 (33)                  Extension Introducer
		// * 1        Byte          label                      Extension Label
		// *          Byte         [various]    x x x x x x x x Data
		final byte gce = (byte)0x21;
		stream.writeByte(gce);
		// The label is written exactly as given, so any extension label can be produced through
		// this class.
		stream.writeByte(this.label);
		if (this.data != null)
		{
			GifStreams.writeSubBlocks(this.data, stream);
		}
		else
		{
			// With no data, a lone zero byte is written, the terminator of an empty sub-block
			// sequence, so the block is still closed.
			stream.writeByte((byte)0);
		}
	}
}
