/*
 * Record object that keeps a raw payload and splits it, when the payload is set, into text decoded
 * with TextEncoding's Unicode encoding and a trailer byte array. It matches CompressedStream
 * except for that encoding. Both length setters must run before setData, since setData uses them
 * to bound the text and to size the trailer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

public final class EncodedStream extends ObjectBase
{
	private int headerSize;
	private int compressedLength;
	private int trailerLength;
	private byte[] data;
	private String decoded;
	private byte[] trailer;

	public EncodedStream(ObjectBase header)
	{
		super(header);
	}

	public int getHeaderSize() { return this.headerSize; }

	public void setHeaderSize(int value) { this.headerSize = value; }

	public int getCompressedLength() { return this.compressedLength; }

	public void setCompressedLength(int value) { this.compressedLength = value; }

	public int getTrailerLength() { return this.trailerLength; }

	public void setTrailerLength(int value) { this.trailerLength = value; }

	public byte[] getData() { return this.data; }

	public void setData(byte[] value)
	{
		this.data = value;
		// the leading bytes hold the text, the bytes after them the trailer
		this.decoded = TextEncoding.getUnicode().getString(this.data, 0, this.compressedLength);
		byte[] trailer = new byte[this.trailerLength];
		// With trailerLength 0 the trailer is an empty array and the copy moves nothing, even when
		// compressedLength equals the payload length.
		System.arraycopy(this.data, this.compressedLength, trailer, 0, this.trailerLength);
		this.trailer = trailer;
	}

	public String getDecoded() { return this.decoded; }

	public byte[] getTrailer() { return this.trailer; }
}
