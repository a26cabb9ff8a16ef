package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import java.nio.charset.StandardCharsets;

/**
 * The XMP packet of a PNG, stored in an international text chunk (iTXt) under the keyword
 * "XML:com.adobe.xmp", as read and as written.
 */
public class XmpChunk extends Chunk
{
	private static final String xmpKeyword = "XML:com.adobe.xmp";

	private int compressionFlag;
	private int compressionMethod;
	private String text;

	/**
	 * Gets the XMP packet text.
	 */
	public String getData()
	{
		return this.text;
	}

	/**
	 * Sets the XMP packet from its UTF-8 bytes.
	 */
	public void setData(byte[] value)
	{
		this.text = value == null ? null : new String(value, StandardCharsets.UTF_8);
	}

	public void setText(String value)
	{
		this.text = value;
	}

	public void setCompressionFlag(int value)
	{
		this.compressionFlag = value;
	}

	public void setCompressionMethod(int value)
	{
		this.compressionMethod = value;
	}

	/**
	 * The type code, the keyword and its zero separator, the compression flag and method, the empty
	 * language tag and translated keyword (each a lone zero), then the packet in UTF-8.
	 */
	@Override
	protected byte[] serializeBody()
	{
		byte[] keyword = xmpKeyword.getBytes(StandardCharsets.ISO_8859_1);
		byte[] packet = this.text == null ? new byte[0] : this.text.getBytes(StandardCharsets.UTF_8);
		byte[] result = new byte[4 + keyword.length + 5 + packet.length];
		ByteConverter2.writeUInt32(0x69545874L, result, 0);
		int position = 4;
		System.arraycopy(keyword, 0, result, position, keyword.length);
		position += keyword.length;
		result[position++] = 0;
		result[position++] = (byte) this.compressionFlag;
		result[position++] = (byte) this.compressionMethod;
		result[position++] = 0;
		result[position++] = 0;
		System.arraycopy(packet, 0, result, position, packet.length);
		return result;
	}
}
