/*
 * Carries the raw sample buffer, input stream, three block tables, image parameters and workspace
 * through a decode, then drops them all in release. Fields start null and are filled only through
 * setters, and getters return the stored references, not copies.
 */
package com.belvovio.editor.internal.rawmodel;

import com.belvovio.editor.internal.c.a.i.fileformats.dng.decoder.ImageParameters;
import com.belvovio.editor.internal.c.a.i.internal.streams.DecodingStream;
import com.belvovio.editor.internal.c.a.i.internal.streams.SourceBuffer;

import java.util.Arrays;

/**
 Contains information required by decoder.
*/
public class DecoderState
{
	public short[] getRawSamples()
	{
		return rawSamples;
	}
	public void setRawSamples(short[] value)
	{
		rawSamples = value;
	}

	public SourceBuffer getSourceBuffer()
	{
		return sourceBuffer;
	}
	public void setSourceBuffer(SourceBuffer value)
	{
		sourceBuffer = value;
	}

	public DecodingStream getStreamReader()
	{
		return streamReader;
	}
	public void setStreamReader(DecodingStream value)
	{
		streamReader = value;
	}

	public int[][] getBlockTableA()
	{
		return blockTableA;
	}
	public void setBlockTableA(int[][]value)
	{
		blockTableA = value;
	}

	public int[][] getBlockTableB()
	{
		return blockTableB;
	}
	public void setBlockTableB(int[][]value)
	{
		blockTableB = value;
	}

	public int[][] getBlockTableC()
	{
		return blockTableC;
	}
	public void setBlockTableC(int[][]value){blockTableC = value;}

	public ImageParameters getParameters()
	{
	    return parameters;
	}
	public  void setParameters(ImageParameters value)
	{
	    parameters = value;
	}

	public ImageInfo getHuffman()
	{
	    return huffman;
	}
	public void setHuffman(ImageInfo value)
	{
	    huffman = value;
	}

	public FrameInfo getLookup()
	{
	    return lookup;
	}
	public  void setLookup(FrameInfo value)
	{
	    lookup = value;
	}

	public DecodeWorkspace getWorkspace()
	{
	    return workspace;
	}
	public void setWorkspace(DecodeWorkspace value)
	{
	    workspace = value;
	}

	/**
	 * Clears every reference so the buffers can be collected, after which every getter returns
	 * null until set again. Calling it twice is harmless because each array is checked for null
	 * before it is filled.
	 */
	public void release()
	{
		// Filling with null also clears the row references inside the shared outer array, so any
		// other holder of the same table array sees null rows after release.
		if (blockTableA != null)
		{
			java.util.Arrays.fill(blockTableA, null);
			blockTableA = null;
		}

		streamReader = null;
		workspace = null;
		lookup = null;
		parameters = null;

		if (blockTableB != null)
		{
			java.util.Arrays.fill(blockTableB, null);
			blockTableB = null;
		}

		if (blockTableC != null)
		{
			java.util.Arrays.fill(blockTableC, null);
			blockTableC = null;
		}

		// The raw samples and source buffer are only unreferenced, not cleared, so code still
		// holding them keeps their contents.
		rawSamples = null;
		sourceBuffer = null;
		huffman = null;
	}
	  private short[] rawSamples;
	  private SourceBuffer sourceBuffer;
	  private DecodingStream streamReader;
	  private int [][] blockTableA;
	  private int [][] blockTableB;
	  private int [][] blockTableC;
	  private ImageParameters parameters;
	  private ImageInfo huffman;
	  private FrameInfo lookup;
	  private DecodeWorkspace workspace;

}
