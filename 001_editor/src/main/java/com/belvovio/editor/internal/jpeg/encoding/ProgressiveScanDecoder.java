/*
 * Decodes the entropy-coded data of progressive JPEG scans into coefficient blocks. prepare must
 * run before each scan. It sizes the per-component coefficient tables and scratch predictors,
 * marks the spectral positions this scan covers, picks one of four modes, and selects DC tables or
 * the AC table. encode then sends each call to the matching decoder. Every decoder passes the
 * readerState field to the inherited bit helpers inside a one-element array and copies the updated
 * state back, so the field keeps the current read position. eobRun and mcusUntilRestart carry over
 * between calls, and a return of -1 means a bit or symbol read failed.
 */
package com.belvovio.editor.internal.jpeg.encoding;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.HuffmanTable;
import com.belvovio.editor.internal.c.a.s.internal.codec.ScanContext;
import com.belvovio.editor.internal.c.a.s.internal.huffman.Huffman;

/**
 Scan decoder for progressive JPEG files.
 
*/
public class ProgressiveScanDecoder extends HuffmanBase {
	/**
	 * Indexed by the component's ComponentFlags byte; prepare fills these only for first DC scans.
	 */
	private final HuffmanTable[] dcTables = new HuffmanTable[4];
	private HuffmanTable acTable;
	/**
	 * Number of blocks still covered by the current end-of-band run after the one being decoded.
	 */
	private int eobRun;
	private int mode;
	/**
	 * Decremented once per decode call; when it reaches zero and a restart interval is set, the
	 * next call reads a restart marker first.
	 */
	private int mcusUntilRestart;
	private BitState readerState = new BitState();
    
    /**
     Initializes a new instance of the ProgressiveScanDecoder class.
     
     @param context The decoder context.
    */
	public ProgressiveScanDecoder(ScanContext context)
    {
        super(context);
        // Ten tables of 64 positions, all -1, meaning no scan has covered that coefficient yet;
        // ensureTableCapacity replaces them only when a component id is 10 or more.
        int[][] tables = new int[10][];
        int i = 0;
        for (i = 0; i < tables.length; i++) {
            int[] table = new int[64];
            int j = 0;
            for (j = 0; j < table.length; j++) {
                table[j] = -1;
            }
            tables[i] = table;
        }
        context.setCoefficientTables(tables);
    }
    
	public final int decodeAcFirst(short[][] blocks) {
		if (context.getRestartInterval() != 0 && mcusUntilRestart == 0) {
			readRestartMarker();
		}
		int returnValue = 0;
		if (eobRun <= 0) {
			byte spectralStart = context.getScanHeader().spectralStart;
			byte spectralEnd = context.getScanHeader().spectralEnd;
			short[] block = blocks[0];
			int approxLow = context.getScanHeader().getApproxLow();
			// Clamping to 63 keeps a larger spectral end from the header within the zigzag table.
			int end = Math.min(spectralEnd & 255, 63);
			for (int k = spectralStart & 255; k <= end; k++) {
                boolean noError = false;
                int rs = 0;               
                int[] s = new int[]{ 0 };
                BitState[] readerState = new BitState[] { this.readerState };
                // decodeValue puts the decoded symbol in s[0] and the advanced reader state in
                // readerState[0].
                noError = decodeValue(acTable, s, readerState);
                rs = s[0];
                // Copy the updated reader state back into the field.
                readerState[0].copyTo(this.readerState);
                
				if (!noError) {
					return -1;
				}
				// The high nibble is a run of zero positions and the low nibble is a bit size; for
				// rs 0x23, two positions are skipped and 3 bits are read.
				int rrrr = rs >> 4;
				int ssss = rs & 15;
				if (ssss != 0) {
					k += rrrr;
					readerState = new BitState[] { this.readerState };                    
					noError = ensureBits(ssss, readerState);
					readerState[0].copyTo(this.readerState);
					if (!noError) {
						return -1;
					}                    
					readerState = new BitState[] { this.readerState };                    
					int bits = readBits(ssss, readerState);
					readerState[0].copyTo(this.readerState);
                    
					// The magnitude bits were read just above, so they are consumed even when the
					// run passes the band end.
					if (k > end) {
						break;
					}
					// The sign-extended value is shifted left by approxLow, leaving the low bits
					// for refinement scans.
					block[Huffman.getZigZagOrder()[k]] = (short) (extendSign(bits, ssss) << approxLow);
				}
				else if (rrrr != 15) {
					// End-of-band run.
					eobRun = 1 << rrrr;
					// The run length is 2^rrrr plus rrrr extra bits; for rrrr 2 and bits 3 it is 7
					// blocks including this one, so 6 remain after the decrement.
					if (rrrr != 0) {
						readerState = new BitState[] { this.readerState };                        
						noError = ensureBits(rrrr, readerState);
						readerState[0].copyTo(this.readerState);                        
						if (!noError) {
							return -1;
						}
						int r = 0;                        
						readerState = new BitState[] { this.readerState };                        
						r = readBits(rrrr, readerState);
						readerState[0].copyTo(this.readerState);
						eobRun += r;
					}
					eobRun--;
					break;
				}
				else {
					// Symbol 0xF0 skips sixteen zero positions: 15 here plus the loop increment.
					k += 15;
				}
			}
			returnValue = 1;
		}
		else {
			// A block inside an end-of-band run reads no bits; its coefficients stay unchanged.
			eobRun--;
		}
		mcusUntilRestart--;
		return returnValue;
	}
    
	@Override
	public int encode(short[][] blocks) {
		switch (mode) {
			case 0: {
				return decodeDcFirst(blocks);
			}
			case 1: {
				return decodeAcFirst(blocks);
			}
			case 2: {
				return decodeDcRefine(blocks);
			}
			case 3: {
				return decodeAcRefine(blocks);
			}
		}
		// Thrown when mode is outside 0 to 3.
		throw new ArgumentOutOfRangeException();
	}
    
	/**
	 Prepares huffman tables for the decoder based on the scan header.
	*/
	@Override
	public void prepare() {
		ensureTableCapacity(context.getScanHeader().componentIds);
		if (context.getRestartInterval() > 0) {
			mcusUntilRestart = context.getRestartInterval();
		}              
		// A spectral start of 0 marks a DC scan.
		boolean isDcScan = (context.getScanHeader().spectralStart & 255) == 0;
		int i = 0;
		for (i = 0; i < context.getScanHeader().componentIds.length; i++) {
			int componentId = context.getScanHeader().componentIds[i];
			int k = context.getScanHeader().spectralStart & 255;
			int end = Math.min(context.getScanHeader().spectralEnd & 255, 63);
			while (k <= end) {
				// Records approxLow for every position this scan covers, per component.
				context.getCoefficientTables()[componentId][k] = context.getScanHeader().getApproxLow();
				k++;
			}
			// Resets the DC predictor, so the first DC difference of the scan is taken from zero.
			scratch[componentId] = 0;
		}
		// 0: DC first, 1: AC first, 2: DC refine, 3: AC refine.
		if (context.getScanHeader().getApproxHigh() == 0) {
			mode = isDcScan ? 0 : 1;
		}
		else {
			mode = isDcScan ? 2 : 3;
		}
		// Uses getMcuIndex entries of getDcPredictors as component ids, the same count the DC
		// decoders treat as blocks per call.
		for (i = 0; i < context.getScanHeader().getMcuIndex(); i++) {
			int componentId = context.getScanHeader().getDcPredictors()[i];
			FrameHeader component = context.getFrameHeader().getComponents()[componentId];
			if (isDcScan) {
				if (context.getScanHeader().getApproxHigh() == 0) {
					// Only first DC scans decode Huffman symbols; DC refinement reads raw bits and
					// needs no table.
					dcTables[component.getComponentFlags() & 255] = context.getHuffmanTables().get_Item(component.getComponentFlags() & 255);
				}
			}
			else {
				// acTable is a single field, so when several components are listed the last one's
				// table remains.
				acTable = context.getHuffmanTables().get_Item(0x10 | (component.getPredictorMode() & 255));
			}
		}
		eobRun = 0;
		readerState = new BitState();
	}
    
	public final int decodeAcRefine(short[][] blocks) {
		// For approxLow 2, p1 is 4 and m1 is -4: the magnitudes added by a correction bit.
		int p1 = 1 << context.getScanHeader().getApproxLow();
		int m1 = ((int) -1) << context.getScanHeader().getApproxLow();
		if (context.getRestartInterval() != 0 && mcusUntilRestart == 0) {
			readRestartMarker();
		}
		int k = context.getScanHeader().spectralStart & 255;
		int end = Math.min(context.getScanHeader().spectralEnd & 255, 63);
		if (eobRun == 0) {
			while (k <= end) {
                boolean noError = false;
                int rs = 0;                
                int[] s = new int[]{ 0 };
                BitState[] readerState = new BitState[] { this.readerState };
                noError = decodeValue(acTable, s, readerState);
                rs = s[0];
                readerState[0].copyTo(this.readerState);

				if (!noError) {
					return -1;
				}
                
				int rrrr = rs >> 4;
				int ssss = rs & 15;
				// A new coefficient takes magnitude p1, positive when the following bit is 1; ssss
				// is reused to hold its value.
				if (ssss != 0) {
					readerState = new BitState[] { this.readerState }; 
					noError = ensureBits(1, readerState);
					readerState[0].copyTo(this.readerState);
					if (!noError) {
						return -1;
					}
					readerState = new BitState[] { this.readerState }; 
					if (readBits(1, readerState) != 0) {
						ssss = p1;
					}
					else {
						ssss = m1;
					}
					readerState[0].copyTo(this.readerState);
				}
				else {
					// With rrrr 15 and no size, no coefficient is created; the walk below skips
					// sixteen zero positions.
					if (rrrr != 15) {
						// End-of-band run.
						eobRun = 1 << rrrr;
						if (rrrr != 0) {
							readerState = new BitState[] { this.readerState }; 
							noError = ensureBits(rrrr, readerState);
							readerState[0].copyTo(this.readerState);                            
							if (!noError) {
								return -1;
							}                            
							readerState = new BitState[] { this.readerState }; 							
							int r = readBits(rrrr, readerState);
							readerState[0].copyTo(this.readerState);                            
							eobRun += r;
						}
						break;
					}
				}
				// Walks the band: each existing nonzero coefficient reads one correction bit and
				// moves away from zero by p1 when the bit is set and that bit is still clear; each
				// zero position uses up one of the run, and the walk stops at the zero where the
				// run goes negative.
				do {
					int i = Huffman.getZigZagOrder()[k];
					if (blocks[0][i] != 0) {
						readerState = new BitState[] { this.readerState }; 
						noError = ensureBits(1, readerState);
						readerState[0].copyTo(this.readerState);
						if (!noError) {
							return -1;
						}
						readerState = new BitState[] { this.readerState }; 
						if (readBits(1, readerState) != 0 && (blocks[0][i] & p1) == 0) {
							if (blocks[0][i] >= 0) {
								blocks[0][i] += (short) p1;
							}
							else {
								blocks[0][i] += (short) m1;
							}
						}
						readerState[0].copyTo(this.readerState);
					}
					else {
						rrrr--;
						if (rrrr < 0) {
							break;
						}
					}
					k++;
				} while (k <= end);
				// The new coefficient goes to the zero position where the walk stopped.
				if (ssss != 0 && k <= end) {
					int i = Huffman.getZigZagOrder()[k];
					blocks[0][i] = (short) ssss;
				}
				k++;
			}
		}
		// Nonzero coefficients in blocks covered by an end-of-band run still read correction bits;
		// k continues from where the symbol loop broke off.
		if (eobRun > 0) {			
			while (k <= end) {			
				int i = Huffman.getZigZagOrder()[k];
				if (blocks[0][i] != 0) {
					BitState[] readerState = new BitState[] { this.readerState }; 
					boolean noError = ensureBits(1, readerState);
					readerState[0].copyTo(this.readerState);					
					if (!noError) {
						return -1;
					}
					
					readerState = new BitState[] { this.readerState }; 
					if (readBits(1, readerState) != 0 && (blocks[0][i] & p1) == 0) {
						if (blocks[0][i] >= 0) {
							blocks[0][i] += (short) p1;
						}
						else {
							blocks[0][i] += (short) m1;
						}
					}
					readerState[0].copyTo(this.readerState);
				}
				k++;
			}
			eobRun--;
		}
		mcusUntilRestart--;
		return 1;
	}
    
	public final int decodeDcRefine(short[][] blocks) {
		if (context.getRestartInterval() != 0 && mcusUntilRestart == 0) {
			readRestartMarker();
		}
		// One bit is read per block, with no Huffman decoding.
		int mcusPerLine = context.getScanHeader().getMcuIndex();
		int p1 = 1 << context.getScanHeader().getApproxLow();
		for (int i = 0; i < mcusPerLine; i++) {
			BitState[] readerState = new BitState[] { this.readerState }; 
			boolean noError = ensureBits(1, readerState);
			readerState[0].copyTo(this.readerState);
			if (!noError) {
				return -1;
			}
			
			readerState = new BitState[] { this.readerState }; 
			if (readBits(1, readerState) != 0) {
				// Sets the refinement bit at approxLow in the DC coefficient.
				blocks[i][0] |= (short) p1;
			}
			readerState[0].copyTo(this.readerState);
		}
		mcusUntilRestart--;
		return mcusPerLine;
	}
    
	private int decodeDcFirst(short[][] blocks) {
		if (context.getRestartInterval() != 0 && mcusUntilRestart == 0) {
			readRestartMarker();
		}
		int mcusPerLine = context.getScanHeader().getMcuIndex();
		int i = 0;
		while (i < mcusPerLine) {
			int componentId = context.getScanHeader().getDcPredictors()[i];
			int value = 0;
            
			int[] s = new int[]{ 0 };            
			BitState[] readerState = new BitState[] { this.readerState }; 			
			FrameHeader component = context.getFrameHeader().getComponents()[componentId];
			// The decoded symbol is the bit size of the DC difference.
			boolean noError = decodeValue(dcTables[component.getComponentFlags() & 255], s, readerState);
			value = s[0];
			readerState[0].copyTo(this.readerState);
			
			if (!noError) {
				return -1;
			}
			
			if (value != 0) {
				readerState = new BitState[] { this.readerState }; 
				noError = ensureBits(value, readerState);
				readerState[0].copyTo(this.readerState);
				if (!noError) {
					return -1;
				}
				
				readerState = new BitState[] { this.readerState }; 
				int s2 = readBits(value, readerState);
				readerState[0].copyTo(this.readerState);
				value = extendSign(s2, value);
			}
			// DC values are coded as differences from the previous block of the component.
			value += scratch[componentId];
			scratch[componentId] = value;
			// Shifting by approxLow leaves the low bits for DC refinement scans.
			blocks[i][0] = (short) (value << context.getScanHeader().getApproxLow());
			i++;
		}
		mcusUntilRestart--;
		return mcusPerLine;
	}
    
	private void readRestartMarker() {
		mcusUntilRestart = context.getRestartInterval();		
		// The next marker must be RST0 to RST7 (0xD0 to 0xD7), or decoding stops with an
		// exception.
		byte marker = source.peekMarker();		
		// Restart markers RST0..RST7 are 0xD0..0xD7.
		if (!((marker & 255) >= 208 && (marker & 255) <= 215)) {
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Invalid jpeg marker");
		}		
		// A restart clears every DC predictor and any pending end-of-band run.
		int i = 0;
		while (i < scratch.length) {
			scratch[i] = 0;
			i++;
		}		
		eobRun = 0;
	}
    
	private void allocateTables(int length) {
		int[][] tables = new int[length][];
		int i = 0;
		while (i < length) {
			tables[i] = new int[64];
			int j = 0;
			while (j < 64) {
				tables[i][j] = -1;
				j++;
			}
			i++;
		}
		context.setCoefficientTables(tables);
	}
   
	/**
	 * Tables and scratch grow to hold the largest component id and never shrink.
	 */
	private void ensureTableCapacity(int[] componentIds) {
		int maxId = findMax(componentIds);
		if (context.getCoefficientTables().length < maxId + 1) {
			allocateTables(maxId + 1);
		}
		if (scratch.length < maxId + 1) {
			scratch = new int[maxId + 1];
		}
	}
    
	private int findMax(int[] array) {
        // Starting from 0 makes an empty or all-negative array give 0, so at least one table is
        // always kept.
        int max = 0;
        for(int value: array) {
            max = value > max ? value : max;
        }
        return max;
	}
}
