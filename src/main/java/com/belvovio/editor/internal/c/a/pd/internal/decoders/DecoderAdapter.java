package com.belvovio.editor.internal.c.a.pd.internal.decoders;

/**
 * An abstract {@code Decoder} that forwards its work to a {@code Decoder2}.
 */
public abstract class DecoderAdapter extends com.belvovio.editor.internal.c.a.pd.internal.encoding.Decoder2
{

	// #region Private Fields

	private Decoder2 inner;

	// #endregion Private Fields

	// #region Construction

	protected DecoderAdapter(Decoder2 source)
	{
		// The base Decoder state and this inner decoder are kept side by side; reset clears both.
		this.inner = source;
	}

	// #endregion Construction

	// #region Public Methods

	@Override
	public int countChars(byte[] bytes, int index, int count)
	{
		// Counts by running a full decode on the inner decoder, so its pending bytes may change.
		return inner.decode(bytes, index, count);
	}

	@Override
	public int countChars(byte[] bytes, int index, int count, boolean flush)
	{
		return inner.decode(bytes, index, count, flush);
	}

	@Override
	public int decodeBytes(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
	{
		// Never flushes, so an incomplete trailing sequence stays pending in the inner decoder.
		return inner.decode(bytes, byteIndex, byteCount, chars, charIndex, false);
	}

	@Override
	public int decodeBytesFlush(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush)
	{
		return inner.decode(bytes, byteIndex, byteCount, chars, charIndex, flush);
	}

	@Override
	public void reset()
	{
		// Base state is reset first, then the inner decoder's fallback buffer and pending bytes.
		super.reset();

		inner.reset();
	}

}
