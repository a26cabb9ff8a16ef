/*
 * Holds one frame header's parsed parts (size, tiles, quantizer, timing, timecode) on top of a
 * decoder state.
 */
package com.belvovio.editor.internal.lib.media.core.internal.av1headers;

import com.belvovio.editor.internal.lib.media.core.internal.obu.DecoderState;

public class FrameHeader extends DecoderState {
	/**
	 * Through the base constructor, shares the given state's visitor, counter and segment objects
	 * and copies its ready, done and position values; a null argument gives fresh objects.
	 */
	public FrameHeader(DecoderState copy) {
		super(copy);
	}

	public Dimensions dimensions;
	public TileLayout tile;
	public QuantParams quant;
	public TimingInfo timing;
	public TimeCode timecode;
	public int size;
}
