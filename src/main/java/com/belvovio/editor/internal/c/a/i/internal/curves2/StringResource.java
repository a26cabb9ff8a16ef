package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

public class StringResource extends com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock {
	public static final int STRING_TYPE = 0x6c756e69; // luni
	private byte[] bytes;

	/**
	 * Initializes a new instance
	 */
	public StringResource() {
	}

	/**
	 * Initializes a new instance
	 *
	 * @param str Resource string
	 */
	public StringResource(String str) {
		setText(str);
	}

	/**
	 * Text resource value
	 *
	 * @return Text value
	 */
	public String getText() {
		return com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readPascalAtStart(bytes);
	}

	/**
	 * Text resource value
	 *
	 * @param value Text value
	 */
	public void setText(String value) {
		bytes = com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.toUtf16BlockBytes(value);
	}

	/**
	 * Returns signature
	 *
	 * @return Signature
	 */
	@Override
	public int getSignature() {
		return 0x3842494D;
	}

	/**
	 * Returns code
	 *
	 * @return Resource code
	 */
	@Override
	public int getId() {
		return STRING_TYPE;
	}

	/**
	 * Returns length
	 *
	 * @return Resource length
	 */
	@Override
	public int getLength() {
		int length = 0;

		if (bytes != null) {
			length += bytes.length;
		}

		return length;
	}

	/**
	 * Returns resource size
	 *
	 * @return Resource size
	 */
	@Override
	public int getSize() {
		return 0;
	}

	byte[] getBytes() {
		return bytes;
	}

	public void setBytes(byte[] value) {
		bytes = value;
	}

	/**
	 * Write data
	 *
	 * @param container Stream container
	 * @param version   Version
	 */
	@Override
	public void writeData(StreamContainer container, int version) {
		writeBlock(container);
		container.write(bytes);
	}
}
