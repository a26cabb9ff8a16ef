package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Text;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/**
 * The exception that is thrown when a byte sequence cannot be decoded.
 */
@Attribute2
public final class DecoderFallbackException extends ArgumentException
{
    
    private byte[] bytesUnknown;
    /**
     * -1 means no position is known. Only the three-argument constructor sets index and
     * bytesUnknown. Otherwise they stay -1 and null.
     */
    private int index = -1;

	/**
	 * Initializes a new instance of the {@link DecoderFallbackException} class.
	 */
    public DecoderFallbackException()
	{
		// Delegates so that the no-argument form still has a fixed message.
		this("Value does not fall within the expected range.");
    }

	/**
	 * Initializes a new instance of the {@link DecoderFallbackException} class with a specified error message.
	 * 
	 * @param message The message that describes the error.
	 */
	public DecoderFallbackException(String message)
	{
		super(message);
	}

	/**
	 * Initializes a new instance of the {@link DecoderFallbackException} class with a specified error message
	 * and a reference to the inner exception that is the cause of this exception.
	 * 
	 * @param message The message that describes the error.
	 * @param innerException The {@link Throwable} instance that caused the current exception.
	 */
	public DecoderFallbackException(String message, Throwable innerException)
	{
		super(message, innerException);
	}

	/**
	 * Initializes a new instance of the {@link DecoderFallbackException} class with a specified error message, the
	 * input bytes and the index of the byte that cannot be decoded.
	 * 
	 * @param message The message that describes the error.
	 * @param bytesUnknown An input byte array.
	 * @param index The index position of the byte that cannot be decoded within the input array.
	 */
	public DecoderFallbackException(String message, byte[] bytesUnknown, int index)
	{
		super(message);
		// The array reference is kept as passed, not copied. Later changes by the caller show
		// through getBytesUnknown.
		this.bytesUnknown = bytesUnknown;
		this.index = index;
	}

	/**
	 * Gets the input byte array.
	 * 
	 * @return A byte array that contains the input that cannot be decoded.
	 */
	public byte[] getBytesUnknown()
	{
		// Returns the stored reference itself, or null if none was given.
		return this.bytesUnknown;
	}

	/**
	 * Gets the index position of the byte that is not valid within the input array.
	 * 
	 * @return The index position of the byte that is not valid.
	 */
	public int getIndex()
	{
		return this.index;
	}
}
