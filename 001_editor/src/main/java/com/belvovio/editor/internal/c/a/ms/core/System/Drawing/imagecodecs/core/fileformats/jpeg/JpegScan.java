/*
 * Holds the parameters of one JPEG start-of-scan: the scan's components, the spectral selection
 * range, and the successive-approximation bits packed into one byte. `read` parses a scan header
 * from a raw reader and checks it against a frame, and `write` emits the marker and header for a
 * scan. MCU layout fields (membership, maximum sampling factors, blocks per MCU) are only stored
 * here and are set by callers.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class JpegScan {

	/**
	 * 63 is the last coefficient index of an 8×8 block, so a default scan covers every
	 * coefficient.
	 */
	public byte SpectralSelectorEnd = 63;
	public byte SpectralSelectorStart;
	public byte ApproxBit;
	public int[] Components;
	private int[] mCUmembership = new int[10];
	private int maxH;
	private int maxV;
	private int blocksInMcu;

	public JpegScan(byte nSs, byte nSe, int nAh, int nAl, int componentCount) {
		this(nSs, nSe, nAh, nAl, new int[componentCount]);
	}

	/**
	 * Sets the high nibble first, then the low one; starting from zero, Ah=1 and Al=0 give
	 * `ApproxBit` 0x10.
	 */
	public JpegScan(byte nSs, byte nSe, int nAh, int nAl, int[] components) {
		setApproxBitPosHigh(nAh);
		setApproxBitPosLow(nAl);
		SpectralSelectorStart = nSs;
		SpectralSelectorEnd = nSe;
		Components = components;
	}

	public JpegScan() {
	}

	public int getApproxBitPosHigh() {
		// Returns the upper four bits of `ApproxBit` (Ah).
		return Operators.castToInt32(Operators.castToByte(Operators.castToInt32(ApproxBit, 6) >> 4, 9), 6);
	}

	public void setApproxBitPosHigh(int value) {
		// ORs the shifted value into the byte without clearing the old high bits: `ApproxBit` 0x02
		// with value 3 gives 0x32.
		ApproxBit = Operators.castToByte(Operators.castToInt32(ApproxBit, 6) | (value << 4), 9);
	}

	public int getApproxBitPosLow() {
		return Operators.castToInt32(Operators.castToByte(Operators.castToInt32(ApproxBit, 6) & 0x0F, 9), 6);
	}

	public void setApproxBitPosLow(int value) {
		// Keeps the high nibble and ORs in the value as the low nibble; a value above 15 also sets
		// bits in the high nibble.
		ApproxBit = Operators.castToByte((Operators.castToInt32(ApproxBit, 6) & 0xF0) | value, 9);
	}

	public int[] getMCUMembership() {
		return mCUmembership;
	}

	public void setMCUMembership(int[] value) {
		mCUmembership = value;
	}

	public int getMaxH() {
		return maxH;
	}

	public void setMaxH(int value) {
		maxH = value;
	}

	public int getMaxV() {
		return maxV;
	}

	public void setMaxV(int value) {
		maxV = value;
	}

	public int getBlocksInMcu() {
		return blocksInMcu;
	}

	public void setBlocksInMcu(int value) {
		blocksInMcu = value;
	}

	/**
	 * Skips the two-byte segment length, then reads the component count, each component id with
	 * its table selector byte, then Ss, Se and the Ah/Al byte.
	 */
	public static JpegScan read(JpegRawDataReader reader, JpegFrame frame) {
		JpegScan scan = new JpegScan();
		reader.skipInputData(2);
		int ns = 0;
		// Single-element arrays serve as out-parameters for `getByte`.
		int[] readByteResult = {ns};
		reader.getByte(readByteResult);
		ns = readByteResult[0];
		// Rejects a scan that lists more components than the frame has; a count of zero passes and
		// yields an empty array.
		if (ns > frame.getComponentInfos().length) {
			throw new FrameworkException(StringExtensions.Empty, new ImageLoadException(
					"Corrupted Jpeg scan component count definition. Cannot load image."));
		}
		scan.Components = new int[ns];
		int i;
		for (i = 0; i < ns; i++) {
			int id = 0;
			int[] readByteResult1 = {id};
			reader.getByte(readByteResult1);
			id = readByteResult1[0];
			boolean found = false;
			int index = 0;
			for (int j = 0; j < frame.getComponentInfos().length; j++) {
				// Frame ids are masked with 0xff so they compare as unsigned values against the
				// byte just read.
				if ((frame.getComponentInfos()[j].getId() & 0xff) == id) {
					found = true;
					index = j;
					break;
				}
			}
			{
				if (!found) {
					throw new FrameworkException(StringExtensions.Empty, new ImageLoadException(
							"Corrupted Jpeg scan component id definition. Cannot load image."));
				}
			}

			// Stores the component id exactly as read.
			scan.Components[i] = id;
			int b = 0;
			int[] readByteResult2 = {b};
			reader.getByte(readByteResult2);
			b = readByteResult2[0];
			// The selector byte goes onto the matching frame component, so reading a scan also
			// changes the frame.
			frame.getComponentInfos()[index].setEntropySelector((byte) b & 0xff);
		}

		int ss = 0;
		int[] readByteResult1 = {ss};
		reader.getByte(readByteResult1);
		ss = readByteResult1[0];
		int se = 0;
		int[] readByteResult2 = {se};
		reader.getByte(readByteResult2);
		se = readByteResult2[0];
		int approxByte = 0;
		int[] readByteResult3 = {approxByte};
		reader.getByte(readByteResult3);
		approxByte = readByteResult3[0];
		scan.SpectralSelectorStart = (byte) ss;
		scan.SpectralSelectorEnd = (byte) se;
		scan.ApproxBit = (byte) approxByte;
		return scan;
	}

	public static void write(JpegStream stream, JpegFrame jpegFrame, JpegScan scan) {
		// SOS marker: 0xFF 0xDA
		stream.writeByte((byte) -1);
		stream.writeByte((byte) -38);
		// The length covers the length field (2), the count (1), 2 bytes per component, and Ss,
		// Se, Ah/Al (3); three components give 12.
		stream.writeShort(6 + 2 * scan.Components.length & 0xffff);
		stream.writeByte((byte) scan.Components.length);
		for (int i = 0; i < scan.Components.length; i++) {
			// Each entry of `Components` is used as an index into the frame's component array.
			stream.writeByte(jpegFrame.getComponentInfos()[scan.Components[i]].getId());

			// DC table selector in the high nibble and AC selector in the low nibble: DC 1 and AC
			// 1 give 0x11.
			stream.writeByte(
					(byte) (((jpegFrame.getComponentInfos()[scan.Components[i]].getDCSelector() & 0xff) << 4) +
							(jpegFrame.getComponentInfos()[scan.Components[i]].getACSelector() & 0xff)));
		}

		stream.writeByte(scan.SpectralSelectorStart);
		stream.writeByte(scan.SpectralSelectorEnd);
		stream.writeByte(scan.ApproxBit);
	}
}
