/*
 * Models a JPEG header segment: a marker type byte, a precision byte, two 16-bit values stored as
 * spectralEnd and spectralStart, and three bytes per component. read parses the segment body from
 * a JpegStreamReader, and write emits the marker and the same fields in the same order, so a
 * header that is read and then written keeps those fields. Width, height and restart are plain
 * properties that neither method touches.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegStreamWriter;

public class ScanHeader2 {
	private JpegComponentInfo2[] components;

	/**
	 * Defaults to 8 when built with the constructor; read overwrites it with the first byte of the
	 * segment body.
	 */
	private byte precision = 8;

	private byte frameType;

	private int width;

	private int height;

	private int restart;

	private int spectralStart;

	private int spectralEnd;

	public ScanHeader2(byte frameType, JpegComponentInfo2[] components) {
		this.frameType = frameType;
		this.components = components;
	}

	public byte getPrecision() {
		return precision;
	}

	public void setPrecision(byte value) {
		precision = value;
	}

	public JpegComponentInfo2[] getComponents() {
		return components;
	}

	public void setComponents(JpegComponentInfo2[] value) {
		components = value;
	}

	public byte getFrameType() {
		return frameType;
	}

	public void setFrameType(byte value) {
		frameType = value;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int value) {
		width = value;
	}

	// markers 0xC2, 0xC6, 0xCA and 0xCE
	public boolean isLossless() {
		// Java bytes are signed, so 0xC2 compares as -62, 0xC6 as -58, 0xCA as -54 and 0xCE as
		// -50.
		return (frameType == -62 || frameType == -58 || frameType == -54 || frameType == -50);
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int value) {
		height = value;
	}

	public int getRestart() {
		return restart;
	}

	public void setRestart(int value) {
		restart = value;
	}

	public int getSpectralStart() {
		return spectralStart;
	}

	public void setSpectralStart(int value) {
		spectralStart = value;
	}

	public int getSpectralEnd() {
		return spectralEnd;
	}

	public void setSpectralEnd(int value) {
		spectralEnd = value;
	}

	public static ScanHeader2 read(JpegStreamReader reader, byte frameType) {
		// Skips the 2-byte segment length, so the reader must already be past the 0xFF marker and
		// type byte that write emits.
		reader.skip(2);

		int iInit = 0;
		// Values come back through a one-element array, which is reset to 0 before each read.
		int iRef[] = {iInit};
		reader.readUInt8(iRef);
		int channels = iRef[0];

		iRef[0] = 0;
		reader.readUInt16(iRef);
		// The first 16-bit value is stored as spectralEnd and the second as spectralStart, the
		// same order write uses.
		int spectralEnd = iRef[0];

		iRef[0] = 0;
		reader.readUInt16(iRef);
		int spectralStart = iRef[0];

		iRef[0] = iInit;

		reader.readUInt8(iRef);

		// The component count byte sizes the array; a count of 0 gives an empty array and no more
		// reads.
		JpegComponentInfo2[] components = new JpegComponentInfo2[iRef[0]];

		int[] idRef = {0};
		int[] cRef = {0};
		int[] tRef = {0};

		for (int n = 0; n < components.length; n++) {
			JpegComponentInfo2 component = new JpegComponentInfo2();

			idRef[0] = 0;
			reader.readUInt8(idRef);

			cRef[0] = 0;
			reader.readUInt8(cRef);

			tRef[0] = 0;
			reader.readUInt8(tRef);

			component.setComponentId((byte) idRef[0]);
			// Each component takes three bytes: id, table selectors, and a value stored through
			// setSpectralStart.
			component.tableSelectors = (byte) cRef[0];
			component.setSpectralStart((byte) tRef[0]);

			components[n] = component;
		}
		ScanHeader2 scanHeader = new ScanHeader2(frameType, components);
		scanHeader.precision = (byte) channels;

		scanHeader.spectralStart = spectralStart;
		scanHeader.spectralEnd = spectralEnd;

		scanHeader.components = components;

		return scanHeader;
	}

	public static void write(JpegStreamWriter writer, ScanHeader2 header) {
		writer.writeByte((byte) 0xFF);
		writer.writeByte(header.frameType);

		// The length counts itself and every field after the marker: 2 + 1 + 2 + 2 + 1 + 3n, so 3
		// components give 17.
		writer.writeUInt16(8 + 3 * header.components.length);
		writer.writeByte(header.precision);
		writer.writeUInt16(header.spectralEnd);
		writer.writeUInt16(header.spectralStart);
		writer.writeByte((byte) header.components.length);

		for (JpegComponentInfo2 component : header.components) {
			writer.writeByte(component.getComponentId());
			writer.writeByte(component.tableSelectors);
			writer.writeByte(component.getSpectralStart());
		}
	}
}
