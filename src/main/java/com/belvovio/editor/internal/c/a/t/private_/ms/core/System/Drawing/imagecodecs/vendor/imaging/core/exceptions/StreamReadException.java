package com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions;

/**
 * Thrown when reading an image stream fails; keeps the stream position and length.
 * 
 */
public class StreamReadException extends FrameworkException {
	/**
	 * Stored as int, so stream offsets above 2^31-1 cannot be recorded here.
	 */
	private int position;
	private int length;

	/**
	 * Initializes a new instance of the {@link StreamReadException}.
	 * 
	 * @param message
	 *            The description of the error.
	 * @param position
	 *            The position in the stream.
	 * @param length
	 *            The stream length.
	 */
	public StreamReadException(String message, int position, int length) {
		// Only the message goes to the base class; position and length are not added to the
		// message text.
		super(message);
		setPosition(position);
		setLength(length);
	}

	/**
	 * Set position in the stream.
	 * 
	 * @param value
	 *            The position value.
	 */
	private void setPosition(int value) {
		position = value;
	}

	/**
	 * Set stream length.
	 * 
	 * @param value
	 *            The length value.
	 */
	private void setLength(int value) {
		length = value;
	}
}
