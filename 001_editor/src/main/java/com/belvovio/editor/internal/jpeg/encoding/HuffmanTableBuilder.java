package com.belvovio.editor.internal.jpeg.encoding;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.codec.BitWriter;
import com.belvovio.editor.internal.c.a.s.internal.codec.EncoderState;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.HuffmanTable;
import com.belvovio.editor.internal.c.a.s.internal.codec.ScanHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Counts the character frequencies, builds the Huffman table and encodes text
 * with this table
 * 
 */
public class HuffmanTableBuilder {
	/**
	 * Both arrays are indexed by component flags, so only 0 to 3 fit.
	 */
	private final long[][] frequencies = new long[4][];
	private final HuffmanTable[] huffmanTables = new HuffmanTable[4];
	private EncoderState encoderState;
	private BitWriter rawDataWriter;
    
    /**
     Initializes a new instance of the HuffmanTableBuilder class
     
     @param encoderState The encoder state
     @param rawDataWriter The writer
    */
	public HuffmanTableBuilder(EncoderState encoderState, BitWriter rawDataWriter) {
        if (encoderState == null) {
            throw new ArgumentNullException("encoderState");
        }
        if (rawDataWriter == null) {
            throw new ArgumentNullException("rawDataWriter");
        }
		this.encoderState = encoderState;
		this.rawDataWriter = rawDataWriter;
    }
    
    /**
     Allocate frequencies arrays.
     Creates arrays with the size of 257.
    */
	public final void allocateFrequencies() {
		ScanHeader scan = encoderState.getCurrentScan();
		int i = 0;
		while (i < scan.componentIds.length) {
			int componentId = scan.componentIds[i];
			int componentFlags = encoderState.getFrameHeader().getComponents()[componentId].getComponentHighNibble()
				& 255;
			// Each array is allocated once, so counts add up over every call.
			if (frequencies[componentFlags] == null) {
				frequencies[componentFlags] = new long[257];
			}
			i++;
		}
	}
    
    /**
     Counts the bytes frequencies of the block.
     
     @param block The block.
    */
	public final void countBlockFrequencies(short[] block) {
		ScanHeader scan = encoderState.getCurrentScan();
		int i = 0;
		// block[i] belongs to the i-th component of the MCU.
		while (i < encoderState.getBlockCount()) {
			int componentId = scan.getDcPredictors()[i];
			FrameHeader component = encoderState.getFrameHeader().getComponents()[componentId];
            
			/* Count byte frequencies */
			countMagnitude(block[i], frequencies[component.getComponentHighNibble() & 255]);

			i++;
		}
    }
    
    /**
     Count the DC frequency
     
     @param value The value
    */
	public final void countDcFrequency(short value) {
		// A DC-only MCU always counts against component 0's table.
		FrameHeader component = encoderState.getFrameHeader().getComponents()[0];
        
        /* Count byte frequencies */
		countMagnitude(value, frequencies[component.getComponentHighNibble() & 255]);
	}
    
    /**
     Build the optimized huffman tables for image data.
     
     @return The optimized huffman tables.
    */
	public final HuffmanTable[] buildTables() {
		List<HuffmanTable> huffmanTables = new List<HuffmanTable>();
		boolean [] builtTables = new boolean[4];
		ScanHeader scan = encoderState.getCurrentScan();
		int i = 0;
		// One DC table (class 0) per distinct flags value, in the order first met.
		while (i < scan.componentIds.length) {
			int componentId = scan.componentIds[i];
			byte Id = encoderState.getFrameHeader().getComponents()[componentId].getComponentHighNibble();
			if (!builtTables[Id & 255]) {
				HuffmanTable huffmanTable = ScanEncoderBase.buildHuffmanTable(frequencies[Id & 255]);
				huffmanTable.setClassType((byte) 0);
				huffmanTable.setId(Id);
				huffmanTables.addItem(huffmanTable);
				builtTables[Id & 255] = true;
			}
			i++;
		}
		return huffmanTables.toArray(new HuffmanTable[0]);
	}
    
    /**
     Associates huffman tables with color channels
    */
	public final void assignTables() {
		int i = 0;
		// For each MCU component, the first non-null table whose id equals its flags is used.
		do {
			if (i >= encoderState.getBlockCount()) {
				return;
			}
			int componentId = encoderState.getCurrentScan().getDcPredictors()[i];
			FrameHeader component = encoderState.getFrameHeader().getComponents()[componentId];
            Iterator<HuffmanTable> iterator = encoderState.getHuffmanTables().getValues().iterator();
			try {
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    HuffmanTable table = iterator.next();
                    if (table == null || table.getId() != component.getComponentHighNibble()) {
                        continue;
                    }
                    huffmanTables[component.getComponentHighNibble() & 255] = table;
                    break;
                } while (true);
            }
            finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
            }
            i++;
		} while (true);
    }
    
	public final void flushWriter() {
		rawDataWriter.flush();
	}
    
    /**
     Encode the block.
     
     @param zigzagBlocks The blocks in the MCU.
    */
	public final void emitBlock(short[] zigzagBlocks) {
		ScanHeader scan = encoderState.getCurrentScan();
		int i = 0;
		while (i < zigzagBlocks.length) {
			int componentId = scan.getDcPredictors()[i];
			FrameHeader component = encoderState.getFrameHeader().getComponents()[componentId];
			emitValue(zigzagBlocks[i], huffmanTables[component.getComponentHighNibble() & 255]);
			i++;
		}
	}
    
    /**
     Encode the MCU with DC value only.
     
     @param value The DC value
    */
	public final void emitDc(short value) {
		FrameHeader component = encoderState.getFrameHeader().getComponents()[0];
		emitValue(value, huffmanTables[component.getComponentHighNibble() & 255]);
    }
    
    /**
     * Count the byte frequency.
     * 
     * @param value The value
     * @param frequencies Frequencies of the coefficients in each channel.
     */
	private static void countMagnitude(short value, long[] frequencies) {
		// ssss is the bit length of |value|, e.g. -5 gives 3 and 0 gives 0.
		int s = value;
		int ssss = 0;
		if (s < 0) {
			s = -s;
		}
		while (s != 0) {
			ssss++;
			s >>= 1;
		}
		frequencies[ssss]++;
	}
    
    /**
     Encodes the entropy coded data.
     
     Used when saving an image with the huffman table that optimized for this image.
     
     @param value The value.
     @param table The optimized table.
    */
	private void emitValue(short value, HuffmanTable table) {
		int s = value;
		// Negatives are sent as value - 1. The low three bits of -6 are 010, the ones' complement
		// of 5 (101).
		int ssss = value;
		if (s < 0) {
			s = -s;
			ssss--;
		}
		int bitCount = 0;
		while (s != 0) {
			bitCount++;
			s >>= 1;
		}
		// The category code goes first, then bitCount value bits. Zero sends only the code.
		rawDataWriter.writeBits(table.getCodes()[bitCount], table.getCodeLengths()[bitCount]);
		if (bitCount != 0) {
			rawDataWriter.writeBits(ssss, bitCount);
		}
	}
}
