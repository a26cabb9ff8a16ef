/*
 * Keeps bytes in a growable byte stream and hands them out either as an exact-length array or as
 * the same stream rewound to its start.
 */
package com.belvovio.editor.internal.pdf.content;

public class ByteArrayStream implements ByteSource
{
	@Override
	public byte[] getBytes()
	{
		if (data == null)
			return null;

		// Return the buffer, recreating it when its size differs from the data length.
		if (data.getLength() != data.getBuffer().length)
		{
			// Copying out exactly getLength bytes lets callers trust the array's length. Example:
			// 10 bytes held in a 16-byte buffer come back as a new 10-byte array, which then
			// becomes the stream's own buffer.
			byte[] bytes = data.toArray();
			data = new com.belvovio.editor.internal.engine.render.shapes.system.runtime.io.ByteArrayOutput(bytes, 0, bytes.length, true, true);
		}
		return data.getBuffer();
	}

	@Override
	public void setBytes(byte[] value)
	{
		data = new com.belvovio.editor.internal.engine.render.shapes.system.runtime.io.ByteArrayOutput(value, 0, value.length, true, true);
	}

	@Override
	public com.belvovio.editor.internal.engine.render.shapes.system.runtime.io.InputStreamSource asStream()
	{
		// setBytes must have run first. Every call returns the same object, so callers share one
		// read position; rewinding here makes each call start reading at byte 0.
		data.setPosition(0);
		return data;
	}

	private com.belvovio.editor.internal.engine.render.shapes.system.runtime.io.ByteArrayOutput data;
}
