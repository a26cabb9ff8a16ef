/*
 * Opens the JPEG data embedded in a TIFF page as a JpegImage, with a fallback for streams that
 * cannot be loaded directly. open first loads from the given offset. If that fails with a
 * JpegLoadException of reason 1, and the loader gathered no Huffman table for the scan marker,
 * reconstructJpeg copies all strips into a new segment separated by restart markers, splices it
 * into the source stream, and loads again. Each instance owns the source stream, any rebuilt
 * stream and the decoded image, and dispose releases all three. open disposes them itself whenever
 * it exits by exception.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffrawdata;

import com.belvovio.editor.internal.c.a.i.SplitStreamContainer;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.JpegLoadException;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg.JpegImage;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffBigEndianStreamWriter;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.c.a.i.internal.imageloaders.JpegLoader2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegComponentInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.lists.IntList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.tiff.decode.TiffTagLoader;

public class JpegTiffImage implements IDisposable {
	
	private JpegImage jpeg;
	private StreamContainer sourceStream;
	private StreamContainer reconstructedStream;

	/**
	 * Private, so instances come only from open.
	 */
	private JpegTiffImage() {
	}

	public JpegImage getJpeg() {
		return jpeg;
	}

	public static JpegTiffImage open(TiffTagLoader page, TiffStreamReader streamReader, long offset) {
		// Both return paths set this first; any exception leaves it false, so the finally block
		// disposes the partly built instance.
		boolean success = false;

		JpegTiffImage jpegImage = new JpegTiffImage();
        JpegLoader2 loader = new JpegLoader2();
		try {
			jpegImage.sourceStream = streamReader.toStreamContainer(offset);
			try {
				jpegImage.jpeg = (JpegImage)loader.load(jpegImage.sourceStream, null);
			} catch (FrameworkException ex) {
                // Try to reconstruct JPEG scan data
				if (TypeHelper.isInstance(ex.getCause(), JpegLoadException.class)
						&& ((JpegLoadException)ex.getCause()).getReason() == 1) {
					JpegLoadException jpegLoadException = (JpegLoadException)ex.getCause();
					// (byte)0xda is -38, the value reconstructJpeg tests for.
					byte markerForTag = (byte)0xda;
					IntList list = JpegLoader2.getHuffmanTable(markerForTag, loader.getHuffmanTables());
					// Runs only when the first loader collected no Huffman table for this marker;
					// otherwise the original exception is rethrown.
					if (list == null || list.getCount() == 0) {
						jpegImage.reconstructedStream = reconstructJpeg(jpegImage.sourceStream, markerForTag
                                , jpegLoadException.getComponents(), page, streamReader);
						if (jpegImage.reconstructedStream != null) {
							// A second, fresh loader parses the rebuilt stream; if that load
							// throws, the finally block still disposes both streams.
							jpegImage.jpeg = (JpegImage)new JpegLoader2().load(jpegImage.reconstructedStream, null);
							success = true;
							return jpegImage;
						}
					}
				}
				// Reached when reconstruction does not apply or reconstructJpeg returned null.
				throw ex;
			}
			success = true;
			return jpegImage;
		} finally {
			if (!success) {
				jpegImage.dispose();
			}
		}
	}

	@Override
	public final void dispose() {
		// Each field is set to null after disposal, so calling dispose twice does nothing more.
		if (reconstructedStream != null) {
			reconstructedStream.dispose();
			reconstructedStream = null;
		}
		if (sourceStream != null) {
			sourceStream.dispose();
			sourceStream = null;
		}
		if (jpeg != null) {
			jpeg.dispose();
			jpeg = null;
		}
	}

	// Rebuilds the scan segment from the strip data, separating strips with restart markers,
	// and inserts it into the source stream.
	private static StreamContainer reconstructJpeg(StreamContainer jpegSourceStream, byte markerForTag
            , JpegComponentInfo2[] scanComponents, TiffTagLoader page, TiffStreamReader streamReader) {
		SplitStreamContainer modified = null;
		int scanLength;
		// Returns null, and open then rethrows, unless the marker is -38 and the page has a
		// nonzero JPEG offset and length and both strip arrays.
		if (markerForTag == -38 && page.getJpegOffset() != 0 && page.getJpegLength() != 0
				&& page.getStripOffsets() != null && page.getStripByteCounts() != null) {
			StreamContainer scanSegment = new StreamContainer(new MemoryStream(), true);
			TiffBigEndianStreamWriter scanWriter = new TiffBigEndianStreamWriter(scanSegment);
			int mcusPerRow = 1;
			int mcusPerCol = 1;
			// Starting from 1, each component's DC and AC table ids are combined by least common
			// multiple; for example, ids 2 and 1 across two components give 2 and 1.
			if (scanComponents != null) {
				for (JpegComponentInfo2 component : scanComponents) {
					mcusPerRow = MathUtils.lcm(component.getDcTableId() & 255, mcusPerRow);
					mcusPerCol = MathUtils.lcm(component.getAcTableId() & 255, mcusPerCol);
				}
			}
            // Converts to counts by ceiling division; for example, scan width 1000 with a factor
            // of 2 gives ceil(1000/16) = 63, and 16 rows per strip with a factor of 1 gives 2.
            mcusPerRow = BitMath.ceilDivide(page.getScanWidth(), mcusPerRow * 8);
			mcusPerCol = BitMath.ceilDivide(page.getRowsPerStrip(), mcusPerCol * 8);
			// A nonzero page restart interval takes priority; otherwise the value is the product,
			// for example 63 * 2 = 126.
			scanLength = (page.getRestartInterval() != 0) ? page.getRestartInterval() : (mcusPerRow * mcusPerCol);

			final byte SOI_HEADER0 = -1;// 0xFF;
			final byte SOI_HEADER1 = -35;// 0xDD;
			final int HEADER_LENGTH = 4;
			final int STRIP_CHUNK_SIZE = 65536;

            byte[] marker = new byte[]{SOI_HEADER0, SOI_HEADER1};
            scanWriter.write(marker);
			scanWriter.writeUShort(HEADER_LENGTH);
			// Only the low 16 bits are written, so 65537 would be written as 1.
			scanWriter.writeUShort(scanLength & 0x0000FFFF);

			// Eight markers, 208 through 215, are used in turn between strips.
			List<byte[]> resetMarkers = new List<byte[]>();
			resetMarkers.addItem(new byte[]{SOI_HEADER0, (byte)208});
			resetMarkers.addItem(new byte[]{SOI_HEADER0, (byte)209});
			resetMarkers.addItem(new byte[]{SOI_HEADER0, (byte)210});
			resetMarkers.addItem(new byte[]{SOI_HEADER0, (byte)211});
			resetMarkers.addItem(new byte[]{SOI_HEADER0, (byte)212});
			resetMarkers.addItem(new byte[]{SOI_HEADER0, (byte)213});
			resetMarkers.addItem(new byte[]{SOI_HEADER0, (byte)214});
			resetMarkers.addItem(new byte[]{SOI_HEADER0, (byte)215});
			int resetMarker = 0;

			long[] stripOffsets = page.getStripOffsets();
			long[] byteCounts = page.getStripByteCounts();

			int stripCount = stripOffsets.length;
			// The whole TIFF stream from position 0, which each strip seeks into.
			StreamContainer tiffStream = streamReader.toStreamContainer(0);
			for (int stripNumber = 0; stripNumber < stripCount; stripNumber++) {
				final long offset = stripOffsets[stripNumber];
				final long byteCount = byteCounts[stripNumber];
				long bytesRead = 0;
				// Seeking and reading happen under the stream's sync root, so another user of the
				// shared stream cannot move the position partway through a strip.
				synchronized (tiffStream.getSyncRoot()) {
					tiffStream.setPosition(offset);
					while (byteCount >= 0 && bytesRead < byteCount) {
						// Reads in chunks of at most 65536 bytes; for example, a 150000-byte strip
						// is read as 65536, 65536 and 18928 bytes.
						int chunkLength = (int)Math.min(byteCount - bytesRead, (long)STRIP_CHUNK_SIZE);
						byte[] buffer = new byte[chunkLength];
						long chunkRead = tiffStream.read(buffer, 0, chunkLength);
						// A short read adds any non-negative count and stops; the check below then
						// fails.
						if (chunkRead != chunkLength) {
							bytesRead += Math.max(chunkRead, 0L);
							break;
						}
						scanWriter.write(buffer);
						bytesRead += chunkRead;
					}
					// Any mismatch throws, including a negative byteCount, where the loop never
					// runs and 0 is compared with it.
					if (byteCount != bytesRead) {
						throw new FrameworkException(StringHelper.format(
								"Failed to read strip data. Bytes read = {0} from {1}"
                                , new Object[]{bytesRead, byteCount})
                                , new ImageLoadException("Failed to reconstruct JPEG scan data segment"));
					}
				}

				// Markers go only between strips, so with three strips, 208 follows strip 0, 209
				// follows strip 1, and nothing follows strip 2.
				if (stripNumber != stripCount - 1) {
					scanWriter.write(resetMarkers.get_Item(resetMarker));
				}
                // The index wraps after 7, so the marker after strip 8 is 208 again.
                resetMarker = resetMarker == 7 ? 0 : resetMarker + 1;
			}
			modified = new SplitStreamContainer(jpegSourceStream, true);
			// The rebuilt segment is inserted at the position page.getJpegLength() in the source
			// stream.
			modified.insert(page.getJpegLength(), scanSegment, true);
		}
		return modified;
	}
}
