/*
 * Decodes PackBits-compressed TIFF strips as a StripDecoder subclass. The base class seeks its
 * CodeReader to a strip and then calls onReaderReady, which wraps that reader in a new
 * PackBitsDecoder. The base class then calls decodeStrip, which pulls the next buffer from the
 * reader, expands it into the caller's byte array and reports the produced byte count or an error
 * label in a StateSnapshot.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.ccitt;

import com.belvovio.editor.internal.c.a.i.internal.codec.CodeReader;
import com.belvovio.editor.internal.tiff3.TiffOptions2;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.processing.BufferSource;
import com.belvovio.editor.internal.c.a.i.internal.resample.BufferState;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.resample.FallbackOptions;
import com.belvovio.editor.internal.c.a.i.internal.resample.StateSnapshot;

public class PackBitsStripDecoder extends StripDecoder {
	private PackBitsDecoder decoder;

	public PackBitsStripDecoder(TiffOptions2 options, int bitsPerSample, int samplesPerPixel, FallbackOptions rctFallback) {
		super(options, bitsPerSample, samplesPerPixel, rctFallback);
	}

	@Override
	protected void onReaderReady(CodeReader r) {
		// A new decoder is built each time the base class repositions the reader, so no state
		// carries over between strips.
		decoder = new PackBitsDecoder(r);
	}

	@Override
	protected StateSnapshot decodeStrip(byte[] intoBuf, int toSize) {
		return decoder.decode(intoBuf);
	}

	private static class PackBitsDecoder {
		private BufferSource source;

		public PackBitsDecoder(BufferSource source) {
			this.source = source;
		}

		/**
		 * A nonzero length in the fetched buffer state is treated as a read failure: the snapshot
		 * is disabled and carries the buffer's tag as its label. On success, level holds how many
		 * bytes were unpacked.
		 */
		public StateSnapshot decode(byte[] dataBuf) {
			StateSnapshot result = new StateSnapshot();
			BufferState bytes = source.nextBuffer().copy();
			if (bytes.length != 0) {
				result.enabled = false;
				result.label = bytes.tag;
				return result;
			}
			int byteCount = unpack(bytes.data, 0, dataBuf, 0);

			result.enabled = true;
			result.level = byteCount;
			return result;
		}

		/**
		 * Expands runs until the output buffer is full or the source is used up, silently cutting
		 * short any run that does not fit. For example, src {2, 10, 11, 12, -2, 7} gives 10, 11,
		 * 12, 7, 7, 7 and returns 6.
		 */
		private static int unpack(byte[] src, int srcOffset, byte[] buffer, int bufOffset) {
			int srcOffsetVar = srcOffset,
					bufOffsetVar = bufOffset,
					bufLen = buffer.length,
					srcLen = src.length;

			while ((bufOffsetVar < bufLen) && (srcOffsetVar < srcLen)) {
				byte ch = src[srcOffsetVar++];
				if (ch >= 0 && ch <= 127) //copy the following bytes as is; result length: n + 1
				{
					for (int i = 0; i < (((int) ch) + 1); i++) {
						if (bufOffsetVar >= bufLen) {
							break;
						}
						if (srcOffsetVar >= srcLen) {
							break;
						}
						buffer[bufOffsetVar++] = src[srcOffsetVar++];
					}
				} else if (ch <= -1 && ch >= -127) //repeat the following byte; result length: -n + 1
				{
					if (srcOffsetVar >= srcLen) {
						break;
					}
					byte pattern = src[srcOffsetVar++];
					for (int i = 0; i < (-ch + 1); i++) {
						if (bufOffsetVar >= bufLen) {
							break;
						}
						buffer[bufOffsetVar++] = pattern;
					}
				} else //-128 is a no-op byte
				{
					srcOffsetVar++;
				}
			}

			// Counts only the bytes written from bufOffset onward, not the whole buffer length.
			return bufOffsetVar - bufOffset;
		}

	}
}
