/*
 * Holds the per-frame decoding state of a JPEG: the Huffman and quantization table lists, the
 * frame header, channel settings, options, size counters and the list of scan headers. Each value
 * is exposed through a plain getter and setter with no checks. index is a public cursor into the
 * components list, and getCurrentComponent reads the entry it points at, so callers must keep
 * index inside the list before calling it. hasHeaderAndScans is the only derived query.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.i.internal.channels.ChannelSettings;
import com.belvovio.editor.internal.c.a.i.internal.entries.CdrEntryList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class FrameState {
	/**
	 * Starts at 0, so getCurrentComponent reads the first scan header until a caller moves the
	 * cursor.
	 */
	public int index = 0;

	private int rowCount;

	private CdrEntryList<HuffmanTable> buffer;

	private int lineCount;

	private ScanHeader2 header;

	private ChannelSettings profile;

	private int stride;

	private CdrEntryList<QuantizationTable> output;

	private JpegOptions2 settings;

	private int scanCount;

	/**
	 * Starts as an empty list and holds no entries until headers are added or setComponents
	 * replaces the whole list.
	 */
	private List<ScanHeader> components = new List<ScanHeader>();

	private int pointCount;

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int value) {
		rowCount = value;
	}

	public ScanHeader getCurrentComponent() {
		return this.components.get_Item(this.index);
	}

	public CdrEntryList<HuffmanTable> getBuffer() {
		return buffer;
	}

	public void setBuffer(CdrEntryList<HuffmanTable> value) {
		buffer = value;
	}

	public int getLineCount() {
		return lineCount;
	}

	public void setLineCount(int value) {
		lineCount = value;
	}

	public ScanHeader2 getHeader() {
		return header;
	}

	public void setHeader(ScanHeader2 value) {
		header = value;
	}

	public ChannelSettings getProfile() {
		return profile;
	}

	public void setProfile(ChannelSettings value) {
		profile = value;
	}

	public int getStride() {
		return stride;
	}

	public void setStride(int value) {
		stride = value;
	}

	public CdrEntryList<QuantizationTable> getOutput() {
		return output;
	}

	public void setOutput(CdrEntryList<QuantizationTable> value) {
		output = value;
	}

	public JpegOptions2 getSettings() {
		return settings;
	}

	public void setSettings(JpegOptions2 value) {
		settings = value;
	}

	public int getScanCount() {
		return scanCount;
	}

	public void setScanCount(int value) {
		scanCount = value;
	}

	public List<ScanHeader> getComponents() {
		return components;
	}

	public void setComponents(List<ScanHeader> value) {
		components = value;
	}

	/**
	 * True only when a header has been set and scanCount is nonzero; a negative count also passes
	 * this test.
	 */
	public boolean hasHeaderAndScans() {
		return (getHeader() != null && getScanCount() != 0);
	}

	public int getPointCount() {
		return pointCount;
	}

	public void setPointCount(int value) {
		pointCount = value;
	}
}
