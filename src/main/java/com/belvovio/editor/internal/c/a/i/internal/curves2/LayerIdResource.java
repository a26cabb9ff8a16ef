/*
 * Stores a layer id as a four-byte resource block. The int constructor converts through setValue
 * and the byte constructor keeps the given array. writeData emits the block header and then those
 * bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;

/**
 * Layer ID Resource
 */
public class LayerIdResource extends com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock {

	public static final int LYID_TYPE = 0x6c796964; // lyid
	private byte[] valueBytes;

	public LayerIdResource(int layerId) {
		setValue(layerId);
	}

	public LayerIdResource(byte[] data) {
		// Any length other than four is rejected. A null array fails here at the length read.
		if (data.length != 4) {
			throw new InvalidValueException("Invalid lyid Resource value");
		}
		this.valueBytes = data;
	}

	public final int getValue() {
		return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(valueBytes, 0);
	}

	public final void setValue(int value) {
		// Replaces the whole array, so getLength follows whatever length getBytes returns.
		valueBytes =  com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.getBytes(value);
	}

	@Override
	public int getSignature() {
		return 0x3842494D;
	}

	@Override
	public int getId() {
		return LYID_TYPE;
	}

	@Override
	public int getLength() {
		int length = 0;
		if (valueBytes != null) {
			length += valueBytes.length;
		}
		return length;
	}

	@Override
	public int getSize() {
		// A constant five, independent of getLength.
		return 5;
	}

	@Override
	public void writeData(StreamContainer container, int version) {
		writeBlock(container);
		container.write(valueBytes);
	}
}
