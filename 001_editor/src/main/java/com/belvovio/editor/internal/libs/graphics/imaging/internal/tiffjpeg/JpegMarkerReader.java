package com.belvovio.editor.internal.libs.graphics.imaging.internal.tiffjpeg;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.jpeg.JpegDataSource;

/**
 * Emits a JPEG stream one segment per fillBuffer call. The order is fixed by the Marker values,
 * from SOI through tables, DRI, SOF and SOS, then compressed data with RST markers, then EOI. Each
 * segment is built from parts held by the encoder.
 */
public class JpegMarkerReader extends JpegDataSource
{
	private final com.belvovio.editor.internal.libs.graphics.imaging.internal.tiffjpeg.JpegStreamEncoder encoder;

	/**
	 * These values are the reader's state numbers. Most writers advance with state++, so the
	 * numeric order of the constants is the order segments are emitted, and reordering them
	 * reorders the output.
	 */
	private static final class Marker extends com.belvovio.editor.internal.c.a.e.system.Enum
	{
		// <summary>JPEG start of image marker</summary>
		public static final int SOI = 0;
		// <summary>Quantization table 0</summary>
		public static final int QTABLE0 = 1;
		// <summary>Quantization table 1</summary>
		public static final int QTABLE1 = 2;
		// <summary>Quantization table 2</summary>
		public static final int QTABLE2 = 3;
		// <summary>Quantization table 3</summary>
		public static final int QTABLE3 = 4;
		// <summary>Huffman table for DC scan 0</summary>
		public static final int DCTABLE0 = 5;
		// <summary>Huffman table for DC scan 1</summary>
		public static final int DCTABLE1 = 6;
		// <summary>Huffman table for DC scan 2</summary>
		public static final int DCTABLE2 = 7;
		// <summary>Huffman table for DC scan 3</summary>
		public static final int DCTABLE3 = 8;
		// <summary>Huffman table for AC scan 0</summary>
		public static final int ACTABLE0 = 9;
		// <summary>Huffman table for AC scan 1</summary>
		public static final int ACTABLE1 = 10;
		// <summary>Huffman table for AC scan 2</summary>
		public static final int ACTABLE2 = 11;
		// <summary>Huffman table for AC scan 3</summary>
		public static final int ACTABLE3 = 12;
		// <summary>JPEG restart interval</summary>
		public static final int DRI = 13;
		// <summary>Start of frame marker</summary>
		public static final int SOF = 14;
		// <summary>Start of scan marker</summary>
		public static final int SOS = 15;
		// <summary>Compressed data after SOS marker</summary>
		public static final int COMPRESSED = 16;
		// <summary>RST marker</summary>
		public static final int RST = 17;
		// <summary>End of image marker</summary>
		public static final int EOI = 18;

		static
		{
			com.belvovio.editor.internal.c.a.e.system.Enum.register(new MarkerTableInit());
		}

		private static final class MarkerTableInit extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum
		{
			MarkerTableInit()
			{
				super(Marker.class, Integer.class);
				this.addConstant("ososSoi", Marker.SOI);
				this.addConstant("ososQTable0", Marker.QTABLE0);
				this.addConstant("ososQTable1", Marker.QTABLE1);
				this.addConstant("ososQTable2", Marker.QTABLE2);
				this.addConstant("ososQTable3", Marker.QTABLE3);
				this.addConstant("ososDcTable0", Marker.DCTABLE0);
				this.addConstant("ososDcTable1", Marker.DCTABLE1);
				this.addConstant("ososDcTable2", Marker.DCTABLE2);
				this.addConstant("ososDcTable3", Marker.DCTABLE3);
				this.addConstant("ososAcTable0", Marker.ACTABLE0);
				this.addConstant("ososAcTable1", Marker.ACTABLE1);
				this.addConstant("ososAcTable2", Marker.ACTABLE2);
				this.addConstant("ososAcTable3", Marker.ACTABLE3);
				this.addConstant("ososDri", Marker.DRI);
				this.addConstant("ososSof", Marker.SOF);
				this.addConstant("ososSos", Marker.SOS);
				this.addConstant("ososCompressed", Marker.COMPRESSED);
				this.addConstant("ososRst", Marker.RST);
				this.addConstant("ososEoi", Marker.EOI);
			}
		}
	}

	// <summary> Current state in the state machine </summary>
	private int state;

	/**
	 * Initializes a new instance of the JpegMarkerReader class.
	 *  @param source The container we're reading from
	 * @param options Options used to create the TIFF image
	 * @param width Width in pixels of the JPEG image
	 * @param height Height in pixels of the JPEG image
	 * @param samplesPerPixel Number of samples per pixel in the JPEG image
	 * @param bitsPerSample Bits per sample in the JPEG image
	 * @param tiffTags Tiff tags stored in the tiff image used by the JPEG lib.
	 */
	public JpegMarkerReader(StreamContainer source, TiffOptions options, int width, int height, int samplesPerPixel, int bitsPerSample, long[][] tiffTags)
	{
		super(source);
		this.encoder = new com.belvovio.editor.internal.libs.graphics.imaging.internal.tiffjpeg.JpegStreamEncoder(source, options, width, height, samplesPerPixel, bitsPerSample, tiffTags);
		// The writers read tables and buffers from the encoder from the first fillBuffer on.
		this.encoder.initialize();
	}

	/**
	 * Loads buffer. Returns true if data was loaded, false otherwise.
	 *  @return  Returns true if data was loaded, false otherwise.
	 */
	@Override
	public boolean fillBuffer()
	{
		// One-element arrays act as out parameters filled by runStates.
		byte[][] buf = new byte[][]{null};
		long[] count = new long[]{0};
		this.runStates(buf, count);
		byte[] data = buf[0];
		long c = count[0];
		// A zero count comes back only when the compressed data has run out, which ends the
		// stream.
		if (c <= 0)
		{
			bufferLength = 0;
			return false;
		}
		// This may be the encoder's shared output or data buffer, so the next fillBuffer can
		// overwrite it. Readers must finish with it before calling again.
		buffer = data;
		bufferLength = (int)c;
		bufferPosition = 0;
		return true;
	}
	private void runStates(byte[][] buffer, long[] bufferCount)
	{
		buffer[0] = null;
		bufferCount[0] = 0;
		// Loops past states that emit nothing, such as an absent table or a zero restart interval.
		// Each call therefore yields a non-empty segment, unless the compressed data is exhausted.
		do
		{
			// States above EOI are invalid.
			Trace.assertTrue(this.state <= 18);
			switch (this.state)
			{
				case Marker.SOI:
					this.writeSoi(buffer, bufferCount);
					break;
				case Marker.QTABLE0:
					this.writeQuantTable((byte)0, buffer, bufferCount);
					break;
				case Marker.QTABLE1:
					this.writeQuantTable((byte)1, buffer, bufferCount);
					break;
				case Marker.QTABLE2:
					this.writeQuantTable((byte)2, buffer, bufferCount);
					break;
				case Marker.QTABLE3:
					this.writeQuantTable((byte)3, buffer, bufferCount);
					break;
				case Marker.DCTABLE0:
					this.writeDcTable((byte)0, buffer, bufferCount);
					break;
				case Marker.DCTABLE1:
					this.writeDcTable((byte)1, buffer, bufferCount);
					break;
				case Marker.DCTABLE2:
					this.writeDcTable((byte)2, buffer, bufferCount);
					break;
				case Marker.DCTABLE3:
					this.writeDcTable((byte)3, buffer, bufferCount);
					break;
				case Marker.ACTABLE0:
					this.writeAcTable((byte)0, buffer, bufferCount);
					break;
				case Marker.ACTABLE1:
					this.writeAcTable((byte)1, buffer, bufferCount);
					break;
				case Marker.ACTABLE2:
					this.writeAcTable((byte)2, buffer, bufferCount);
					break;
				case Marker.ACTABLE3:
					this.writeAcTable((byte)3, buffer, bufferCount);
					break;
				case Marker.DRI:
					this.writeRestartInterval(buffer, bufferCount);
					break;
				case Marker.SOF:
					this.writeFrameHeader(buffer, bufferCount);
					break;
				case Marker.SOS:
					this.writeScanHeader(buffer, bufferCount);
					break;
				case Marker.COMPRESSED:
					if (!this.readCompressedData(buffer, bufferCount))
					{
						return;
					}

					break;
				case Marker.RST:
					this.writeRestartMarker(buffer, bufferCount);
					break;
				case Marker.EOI:
					this.writeEoi(buffer, bufferCount);
					break;
				default:
					break;
			}

		} while (bufferCount[0] == 0);
	}
	/**
	 * A null entry means that AC table is absent. Nothing is emitted and the state moves on. The &
	 * 0xff reads the table index as unsigned.
	 */
	private void writeAcTable(byte table, byte[][] buffer, long[] count)
	{
		buffer[0] = null;
		count[0] = 0;
		if (this.encoder.getAcTables()[table & 0xff] != null)
		{
			buffer[0] = this.encoder.getAcTables()[table & 0xff];
			count[0] = this.encoder.getAcTables()[table & 0xff].length & 0xffffffffL;
		}

		this.state++;
	}
	/**
	 * Returns false only when nothing is buffered and the encoder has no more data. The state then
	 * stays COMPRESSED and the caller gets a zero count.
	 */
	private boolean readCompressedData(byte[][] buffer, long[] count)
	{
		buffer[0] = null;
		count[0] = 0;
		if (this.encoder.getBytesAvailable() == 0)
		{
			// Read more data if available
			if (!this.encoder.readMoreData())
			{
				return false;
			}
			else
			{
				Trace.assertTrue(this.encoder.getBytesAvailable() > 0);
			}

		}
		count[0] = this.encoder.getBytesAvailable();
		// fillBuffer always starts reading at position 0, so data at a non-zero offset has to be
		// copied to the front of a new array.
		if (this.encoder.getBufferOffset() == 0)
		{
			// Starting from the start of the buffer: give a direct reference
			buffer[0] = this.encoder.getBuffer();
		}
		else
		{
			// Starting from an offset in the buffer: create a copy
			buffer[0] = new byte[(int)count[0]];
			System.arraycopy(this.encoder.getBuffer(), this.encoder.getBufferOffset(), buffer[0], 0, (int)count[0]);
		}

		this.encoder.setBufferOffset(0);
		// When the current data is exhausted, sosType picks the next state. Type 2 emits restart
		// markers while restartIndex < restartCount, type 3 finishes, and any other type stays in
		// COMPRESSED for the next read.
		if (this.encoder.getBytesRemaining() == 0)
		{
			int sosType = this.encoder.getSosType();
			switch (sosType)
			{
				case 2:
					// Check if we've skipped any restart markers
					if (this.encoder.getRestartIndex() < this.encoder.getRestartCount())
					{
						this.state = Marker.RST;
					}
					else
					{
						// We're done
						this.state = Marker.EOI;
					}

					break;
				case 3:
					// We're done.
					this.state = Marker.EOI;
					break;
				default:
					break;
			}
		}

		return true;
	}
	/**
	 * A null entry means that DC table is absent; nothing is emitted.
	 */
	private void writeDcTable(byte table, byte[][] buffer, long[] count)
	{
		buffer[0] = null;
		count[0] = 0;
		if (this.encoder.getDcTables()[table & 0xff] != null)
		{
			buffer[0] = this.encoder.getDcTables()[table & 0xff];
			count[0] = this.encoder.getDcTables()[table & 0xff].length & 0xffffffffL;
		}

		this.state++;
	}
	/**
	 * DRI segment of 6 bytes: FF DD, a length of 4 covering the length field and the interval,
	 * then the interval big-endian. For example, an interval of 300 gives 01 2C.
	 */
	private void writeRestartInterval(byte[][] buffer, long[] count)
	{
		buffer[0] = null;
		count[0] = 0;
		// DRI not used if restart interval is zero
		if (this.encoder.getRestartInterval() != 0)
		{
			this.encoder.getOutputBuffer()[0] = (byte)0xff; // Marker
			this.encoder.getOutputBuffer()[1] = (byte)0xdd;
			this.encoder.getOutputBuffer()[2] = 0x00; // Length
			this.encoder.getOutputBuffer()[3] = 0x04;
			this.encoder.getOutputBuffer()[4] = (byte)((byte)(this.encoder.getRestartInterval() >> 8) & 0xff); // Restart interval
			this.encoder.getOutputBuffer()[5] = (byte)((byte)(this.encoder.getRestartInterval() & 0xff) & 0xff);
			count[0] = 6;
			buffer[0] = this.encoder.getOutputBuffer();
		}

		this.state++;
	}

	/**
	 * Final segment. The state is left at EOI.
	 */
	private void writeEoi(byte[][] buffer, long[] count)
	{
		this.encoder.getOutputBuffer()[0] = (byte)0xff; // Marker
		this.encoder.getOutputBuffer()[1] = (byte)0xd9;
		count[0] = 2;
		buffer[0] = this.encoder.getOutputBuffer();
	}

	/**
	 * A null entry means that quantization table is absent; nothing is emitted.
	 */
	private void writeQuantTable(byte table, byte[][] buffer, long[] count)
	{
		buffer[0] = null;
		count[0] = 0;
		if (this.encoder.getQuantTables()[table & 0xff] != null)
		{
			buffer[0] = this.encoder.getQuantTables()[table & 0xff];
			count[0] = this.encoder.getQuantTables()[table & 0xff].length & 0xffffffffL;
		}

		this.state++;
	}
	/**
	 * Writes RSTn as FF D0 + index, with the index cycling 0..7. For example, index 7 writes FF D7
	 * and wraps to 0. The state then returns to COMPRESSED for the next interval's data.
	 */
	private void writeRestartMarker(byte[][] buffer, long[] count)
	{
		this.encoder.getOutputBuffer()[0] = (byte)0xff; // Marker
		this.encoder.getOutputBuffer()[1] = (byte)(0xd0 + ((this.encoder.getRestartMarkerIndex()) & 0xff));
		this.encoder.setRestartMarkerIndex((byte)(this.encoder.getRestartMarkerIndex() + 1));
		// Only a 3 bit counter but restart marker is 4 bits
		if (((this.encoder.getRestartMarkerIndex()) & 0xff) == 8)
		{
			this.encoder.setRestartMarkerIndex((byte)0);
		}

		count[0] = 2;
		buffer[0] = this.encoder.getOutputBuffer();
		this.state = Marker.COMPRESSED;
	}

	/**
	 * SOF segment. The length field is 8 + 3·n and excludes the marker, and 10 + 3·n bytes are
	 * written. With 3 components the length is 17 and 19 bytes go out. Height and width are
	 * written as 16-bit big-endian.
	 */
	private void writeFrameHeader(byte[][] buffer, long[] count)
	{
		// The first assertion keeps the segment inside the output buffer. The second keeps the
		// length within the single low byte written, since the high length byte is always 0.
		Trace.assertTrue(2048 >= 10 + ((this.encoder.getComponentCount()) & 0xff) * 3);
		Trace.assertTrue(255 >= 8 + ((this.encoder.getComponentCount()) & 0xff) * 3);
		this.encoder.getOutputBuffer()[0] = (byte)0xFF; // Marker
		this.encoder.getOutputBuffer()[1] = this.encoder.getSofMarker(); // Correct jpeg type determined before
		this.encoder.getOutputBuffer()[2] = (byte)0x00; // Size
		this.encoder.getOutputBuffer()[3] = (byte)(8 + ((this.encoder.getComponentCount()) & 0xff) * 3); // Size
		this.encoder.getOutputBuffer()[4] = (byte)8; // Precision
		this.encoder.getOutputBuffer()[5] = (byte)(((byte)(this.encoder.getImageHeight() >> 8))); // Y
		this.encoder.getOutputBuffer()[6] = (byte)((byte)(this.encoder.getImageHeight() & 0xff));
		this.encoder.getOutputBuffer()[7] = (byte)(((byte)(this.encoder.getImageWidth() >> 8))); // X
		this.encoder.getOutputBuffer()[8] = (byte)((byte)(this.encoder.getImageWidth() & 0xff));
		this.encoder.getOutputBuffer()[9] = this.encoder.getComponentCount(); // Number of components
		// Three bytes per component from offset 10. The per-component arrays are read starting at
		// getFirstComponent, so a header can describe a run of components beginning there.
		for (byte i = 0; ((i) & 0xff) < ((this.encoder.getComponentCount()) & 0xff); i++)
		{
			this.encoder.getOutputBuffer()[10 + ((i) & 0xff) * 3] = this.encoder.getComponentIds()[((this.encoder.getFirstComponent()) & 0xff) + ((i) & 0xff)]; // Component id
			this.encoder.getOutputBuffer()[10 + ((i) & 0xff) * 3 + 1] = this.encoder.getSamplingFactors()[((this.encoder.getFirstComponent()) & 0xff) + ((i) & 0xff)]; // Horizontal sampling | Vertical sampling
			this.encoder.getOutputBuffer()[10 + ((i) & 0xff) * 3 + 2] = this.encoder.getQuantSelectors()[((this.encoder.getFirstComponent()) & 0xff) + ((i) & 0xff)]; // Quantization table selector
		}

		count[0] = 10 + ((this.encoder.getComponentCount()) & 0xff) * 3 & 0xffffffffL;
		buffer[0] = this.encoder.getOutputBuffer();
		this.state++;
	}

	private void writeSoi(byte[][] buffer, long[] count)
	{
		Trace.assertTrue(true);
		this.encoder.getOutputBuffer()[0] = (byte)0xFF; // Marker
		this.encoder.getOutputBuffer()[1] = (byte)0xd8;
		count[0] = 2;
		buffer[0] = this.encoder.getOutputBuffer();
		this.state++;
	}

	/**
	 * SOS segment. The length is 6 + 2·n and 8 + 2·n bytes are written; with 3 components that is
	 * length 12 and 14 bytes. The assertions bound the buffer size and the one-byte length as in
	 * the frame header.
	 */
	private void writeScanHeader(byte[][] buffer, long[] count)
	{
		Trace.assertTrue(2048 >= 8 + ((this.encoder.getComponentCount()) & 0xff) * 2);
		Trace.assertTrue(255 >= 6 + ((this.encoder.getComponentCount()) & 0xff) * 2);
		this.encoder.getOutputBuffer()[0] = (byte)0xFF; // Marker
		this.encoder.getOutputBuffer()[1] = (byte)0xda;
		this.encoder.getOutputBuffer()[2] = (byte)0x00; // Size
		this.encoder.getOutputBuffer()[3] = (byte)(6 + ((this.encoder.getComponentCount()) & 0xff) * 2); // Size
		this.encoder.getOutputBuffer()[4] = this.encoder.getComponentCount(); // Number of components
		for (byte i = 0; ((i) & 0xff) < ((this.encoder.getComponentCount()) & 0xff); i++)
		{
			this.encoder.getOutputBuffer()[5 + ((i) & 0xff) * 2] = this.encoder.getScanComponentIds()[((this.encoder.getFirstComponent()) & 0xff) + ((i) & 0xff)]; // Component id
			this.encoder.getOutputBuffer()[5 + ((i) & 0xff) * 2 + 1] = this.encoder.getScanTableSelectors()[((this.encoder.getFirstComponent()) & 0xff) + ((i) & 0xff)]; // DC / AC table selectors
		}

		// Start 0, end 63 and approximation 0 describe a full sequential scan of all coefficients.
		this.encoder.getOutputBuffer()[5 + ((this.encoder.getComponentCount()) & 0xff) * 2] = (byte)0x00; // Spectral selection Start
		this.encoder.getOutputBuffer()[5 + ((this.encoder.getComponentCount()) & 0xff) * 2 + 1] = (byte)0x3f; // Spectral selection End
		this.encoder.getOutputBuffer()[5 + ((this.encoder.getComponentCount()) & 0xff) * 2 + 2] = (byte)0x00; // Successive approximation
		count[0] = 8 + ((this.encoder.getComponentCount()) & 0xff) * 2 & 0xffffffffL;
		buffer[0] = this.encoder.getOutputBuffer();
		this.state++;
	}
}
