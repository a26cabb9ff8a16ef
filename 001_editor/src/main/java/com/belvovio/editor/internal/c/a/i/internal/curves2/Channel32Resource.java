/*
 * Holds a 32-bit channel resource block that also serves as LayerBlendingData. The constructor
 * fixes a channel count, and getLength reports that count. The channel layers and the raw byte
 * payload are plain fields that callers set and read through their accessors.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

public class Channel32Resource extends com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock implements LayerBlendingData {

	/**
	 * Fixed at construction. getLength returns it unchanged rather than a byte count derived from
	 * data or channels.
	 */
	private final int channelCount;
	/**
	 * Null until setChannels is called. The getter returns the stored array reference itself, so
	 * callers share one array.
	 */
	private com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer[] channels;

	public Channel32Resource(int channelCount) {
		this.channelCount = channelCount;
	}

	@Override
	public int getId() {
		return DATA_TYPE;
	}

	@Override
	public com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer[] getChannels() {
		return channels;
	}

	@Override
	public void setChannels(com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer[] channels) {
		this.channels = channels;
	}

	@Override
	public int getLength() {
		return channelCount;
	}

	@Override
	public int getSize() {
		// A constant five, whatever the channel count or payload.
		return 4 + 1;
	}

	@Override
	public int getSignature() {
		return 0x3842494D; // '8BIM'
	}

	/**
	 * Null until setData is called. The array is stored by reference, so later changes by the
	 * caller show through getData.
	 */
	private byte[] data;

	@Override
	@com.belvovio.editor.internal.bundled.graphics.imaging.internal.annotations.InterfaceImpl
	public final byte[] getData() {
		return data;
	}

	@Override
	@com.belvovio.editor.internal.bundled.graphics.imaging.internal.annotations.InterfaceImpl
	public final void setData(byte[] value) {
		data = value;
	}


	@Override
	public void writeData(StreamContainer container, int count) {
		throw new NotImplementedException("Saving of 32 bit channels is not implemented");
	}

	public static final int DATA_TYPE = 0x4C723332; // 'Lr32'

}
