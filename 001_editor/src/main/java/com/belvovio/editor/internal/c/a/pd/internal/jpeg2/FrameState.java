/*
 * Carries per-frame values (size, precision, sample maximum, restart and scan counts), the table
 * maps and option objects for the frame, and an ordered list of ScanHeader entries. The public
 * currentFrame counter picks which list entry getCurrentComponent returns. hasScan reports whether
 * a scan header has been set and the scan count is non-zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.JpegOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class FrameState { 
    private int height; 
	private int width;
    private int precision; 
    private int numComponents; 
    private int restartInterval;
    private int scanCount; 
    /**
     * This field is public and unchecked. It must stay between 0 and the components list size
     * minus one for getCurrentComponent to address an entry, and it starts at 0, the first entry.
     */
    public int currentFrame = 0; 
    private int maxValue; 

    private JpegFrameHeader scanHeader; 
    private Dictionary2<Byte, HuffmanTable> huffmanTables; 
    private Dictionary2<Byte, QuantizationTable> dcTables; 
    /**
     * Only this field is initialised at declaration. The two dictionaries, scanHeader, frameHeader
     * and quantizationTables stay null until their setters run, so their getters return null on a
     * fresh object.
     */
    private GenericList<ScanHeader> components = new GenericList<ScanHeader>(); 

    private BitWriter frameHeader; 
    private JpegOptions2 quantizationTables;

    public int getWidth() { 
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Reads through whichever list is current, so after setComponents the same index addresses the
     * new list; with currentFrame 2 it returns the third ScanHeader.
     */
    public ScanHeader getCurrentComponent() { 
        return components.get_Item(currentFrame);
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Dictionary2<Byte, HuffmanTable> getHuffmanTables() {
        return huffmanTables;
    }

    public void setHuffmanTables(Dictionary2<Byte, HuffmanTable> huffmanTables) {
        this.huffmanTables = huffmanTables;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public JpegFrameHeader getScanHeader() {
        return scanHeader;
    }

    public void setScanHeader(JpegFrameHeader scanHeader) {
        this.scanHeader = scanHeader;
    }

    public JpegOptions2 getQuantizationTables() {
        return quantizationTables;
    }

    public void setQuantizationTables(JpegOptions2 quantizationTables) {
        this.quantizationTables = quantizationTables;
    }

    public int getRestartInterval() {
        return numComponents;
    }

    public void setRestartInterval(int numComponents) {
        this.numComponents = numComponents;
    }

    public int getNumComponents() {
        return restartInterval;
    }

    public void setNumComponents(int restartInterval) {
        this.restartInterval = restartInterval;
    }

    public Dictionary2<Byte, QuantizationTable> getDcTables() {
        return dcTables;
    }

    public void setDcTables(Dictionary2<Byte, QuantizationTable> dcTables) {
        this.dcTables = dcTables;
    }

    public BitWriter getFrameHeader() {
        return frameHeader;
    }

    public void setFrameHeader(BitWriter frameHeader) {
        this.frameHeader = frameHeader;
    }

    public int getScanCount() {
        return scanCount;
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

    public GenericList<ScanHeader> getComponents() {
        return components;
    }

    public void setComponents(GenericList<ScanHeader> components) {
        this.components = components;
    }

	/**
	 * Both conditions must hold: a set header with a scan count of 0 gives false. The count is
	 * only compared with 0, so a negative count gives true.
	 */
	public boolean hasScan() {
		return getScanHeader() != null && getScanCount() != 0;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}
}
