/*
 * Holds the mutable state shared by one decode pass: flags, restart counters, block dimensions,
 * the current scan and component, coefficient storage and three table maps, each behind a plain
 * getter and setter. The constructor wraps the given sub-stream in an InputBuffer for bit reading
 * and creates the map returned by getHuffmanTables. Every other reference field except
 * componentMap stays null until a caller sets it, and the ints and flags start at zero or false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.jpegtables.ImageDirectory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

public class DecoderContext 
{
    /**
     * Only bitReader and huffmanTables are built here. Coefficients, scan, component, reader,
     * dataSource and colorConverter must be set before any code reads them.
     */
    public DecoderContext(SubStream subStream) {
		this.bitReader = new InputBuffer(subStream);
        huffmanTables = new Dictionary2<Integer, QuantizationTable>();
	}

	private boolean progressive;
	public boolean isProgressive() { return progressive; }
	public void setProgressive(boolean value) { progressive = value; }

	private boolean adobeTransform;
	public boolean isAdobeTransform() { return adobeTransform; }
	public void setAdobeTransform(boolean value) { adobeTransform = value; }

	private int[][] coefficients;
	public int[][] getCoefficients() { return coefficients; }
	/**
	 * Stores the array reference as given, so writes through the returned array are seen by every
	 * holder of that reference.
	 */
	public void setCoefficients(int[][] value) { coefficients = value; }
    
	private InputBuffer bitReader;
	public InputBuffer getBitReader() { return bitReader; }
	/**
	 * Replacing the reader drops the InputBuffer that the constructor built around the original
	 * sub-stream.
	 */
	public void setBitReader(InputBuffer value) { bitReader = value; }

	private int restartCount;
	public int getRestartCount() { return restartCount; }
	public void setRestartCount(int value) { restartCount = value; }

	private int restartMarker;
	public int getRestartMarker() { return restartMarker; }
	public void setRestartMarker(int value) { restartMarker = value; }
    
	private JpegFrameHeader scan;
	public JpegFrameHeader getScan() { return scan; }
	public void setScan(JpegFrameHeader value) { scan = value; }
    
	private MemoryStream2 dataSource;
	public MemoryStream2 getDataSource() { return dataSource; }
	public void setDataSource(MemoryStream2 value) { dataSource = value; }
    
	private ScanHeader component;
	public ScanHeader getComponent() { return component; }
	public void setComponent(ScanHeader value) { component = value; }
    
	private int blockHeight;
	public int getBlockHeight() { return blockHeight; }
	public void setBlockHeight(int value) { blockHeight = value; }
	
    private int blockWidth;
    
    public int getBlockWidth() { return blockWidth; }
    public void setBlockWidth(int value) { blockWidth = value; }
	
	private ScanReader reader;
	public ScanReader getReader() { return reader; }
	public void setReader(ScanReader value) { reader = value; }
	
	private ImageDirectory colorConverter;
	public ImageDirectory getColorConverter() { return colorConverter; }
	public void setColorConverter(ImageDirectory value) { colorConverter = value; }
	
	private Dictionary2<Integer, HuffmanTable> componentMap = new Dictionary2<Integer, HuffmanTable>();
	public Dictionary2<Integer, HuffmanTable> getComponentMap() {return componentMap; }
	/**
	 * Both map setters swap in a whole dictionary, so entries added to the previous instance are
	 * not carried over.
	 */
	public void setComponentMap(Dictionary2<Integer, HuffmanTable> value) { componentMap = value; }
	
	private Dictionary2<Integer, QuantizationTable> huffmanTables;
	public Dictionary2<Integer, QuantizationTable> getHuffmanTables() { return huffmanTables; }
	public void setHuffmanTables(Dictionary2<Integer, QuantizationTable> value) { huffmanTables = value; }
	
}
