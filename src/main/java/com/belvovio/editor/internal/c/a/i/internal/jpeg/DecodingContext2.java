/*
 * Carries the mutable state shared while a JPEG stream is decoded: the reader, Huffman and
 * quantization tables keyed by integer ids, the current frame and scan headers, JPEG-LS preset
 * parameters, sample precision, restart interval, a mapping table, a sample buffer and position
 * counters. It does no work of its own. Decoder code reads and replaces these values through plain
 * accessors, so every holder of the same context sees the same tables and reader.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg.JpegLsPresetCodingParameters;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2.SampleBuffer;
import com.belvovio.editor.internal.c.a.i.internal.loadoptions.JpegLoadOptions2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class DecodingContext2 {
	/**
	 * Created empty along with the object; setSegments replaces the whole map rather than merging
	 * into it.
	 */
	private IntKeyMap<HuffmanTable> segments = new IntKeyMap<HuffmanTable>();

	private boolean flag;

	private MemoryStream stream;

	private boolean done;

	private ScanHeader2 header;

	private JpegLoadOptions2 profile;

	private ScanHeader current;

	private JpegLsPresetCodingParameters presets;

	private int bitsPerSample;

	private int restartInterval;

	private int[][] mappingTable;

	/**
	 * Quantization tables by id, kept apart from the Huffman map above; the constructor creates it
	 * empty.
	 */
	private IntKeyMap<QuantizationTable> pending;

	private SampleBuffer filter;

	private JpegStreamReader reader;

	private int position;

	private int count;

	/**
	 * Only the reader and an empty quantization map are set here; the other references stay null
	 * and the numeric and boolean fields stay at 0 or false until a setter runs.
	 */
	public DecodingContext2(JpegStreamReader reader) {
		this.pending = new IntKeyMap<QuantizationTable>();
		this.reader = reader;
	}

	public IntKeyMap<HuffmanTable> getSegments() {
		return segments;
	}

	public void setSegments(IntKeyMap<HuffmanTable> value) {
		segments = value;
	}

	public boolean getFlag() {
		return flag;
	}

	public void setFlag(boolean value) {
		flag = value;
	}

	public MemoryStream getStream() {
		return stream;
	}

	public void setStream(MemoryStream value) {
		stream = value;
	}

	public boolean isDone() {
		return done;
	}

	public void setDone(boolean value) {
		done = value;
	}

	public ScanHeader2 getHeader() {
		return header;
	}

	public void setHeader(ScanHeader2 value) {
		header = value;
	}

	public JpegLoadOptions2 getProfile() {
		return profile;
	}

	public void setProfile(JpegLoadOptions2 value) {
		profile = value;
	}

	public ScanHeader getCurrent() {
		return current;
	}

	public void setCurrent(ScanHeader value) {
		current = value;
	}

	public JpegLsPresetCodingParameters getPresets() {
		return presets;
	}

	public void setPresets(JpegLsPresetCodingParameters value) {
		presets = value;
	}

	public int getBitsPerSample() {
		return bitsPerSample;
	}

	public void setBitsPerSample(int value) {
		bitsPerSample = value;
	}

	public int getRestartInterval() {
		return restartInterval;
	}

	public void setRestartInterval(int value) {
		restartInterval = value;
	}

	public int[][] getMappingTable() {
		return mappingTable;
	}

	public void setMappingTable(int[][] value) {
		mappingTable = value;
	}

	public IntKeyMap<QuantizationTable> getPending() {
		return pending;
	}

	/**
	 * Replaces the whole quantization map, so tables stored in the previous map are no longer
	 * reachable through this context.
	 */
	public void setPending(IntKeyMap<QuantizationTable> value) {
		pending = value;
	}

	public SampleBuffer getFilter() {
		return filter;
	}

	public void setFilter(SampleBuffer value) {
		filter = value;
	}

	public JpegStreamReader getReader() {
		return reader;
	}

	public void setReader(JpegStreamReader value) {
		reader = value;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int value) {
		position = value;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int value) {
		count = value;
	}
}
