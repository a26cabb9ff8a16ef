/*
 * Collects a run of numeric bytes from the node's data and parses it as a double. matchPattern
 * starts a match only at a numeric byte. advance appends each byte to a buffer as an ASCII
 * character, and matchAt closes the run at the first non-numeric byte. finish converts the
 * buffered text with NumberParser.parseNumber and stores the result for getCursor.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class DoubleTextRecord extends LookupNode
{
	private double numericValue;
	private TextBuilder2 buffer;
	
	public DoubleTextRecord(LookupNode parentTokenizer, byte[] sourceData)
	{
		super(parentTokenizer, sourceData);
		inputPatterns = new byte[][] {  };
		patterns = new byte[][] {  };
		buffer = new TextBuilder2();
	}
	
	public final double getCursor()
	{
		return numericValue;
	}
	
	/** 
	 Returns state of object to initial
	*/
	@Override
	public void reset()
	{
		// A fresh buffer is needed so that text from an earlier run is not parsed again.
		this.numericValue = -Double.MAX_VALUE;
		this.buffer = new TextBuilder2();
		super.reset();
	}
	
	@Override
	protected boolean matchPattern(int position, byte[][] patternRequired, int[] ignored)
	{
		ignored[0] = -1;
		patternRequired[0] = null;
		// On a match, the start position and an empty pattern are returned through the one-element
		// arrays.
		if (com.belvovio.editor.internal.opentype.NumberParser.isNumericAt(data, position))
		{
			ignored[0] = position;
			patternRequired[0] = new byte[] {};
			return true;
		}
		return false;
	}
	
	@Override
	protected byte[] matchAt(int position, int[] ignored)
	{
		ignored[0] = -1;
		if (!com.belvovio.editor.internal.opentype.NumberParser.isNumericAt(data, position))
		{
			// The run ends on the byte before the first non-numeric one; null is returned while
			// bytes stay numeric.
			ignored[0] = position - 1;
			return new byte[] {};
		}
		return null;
	}
	
	@Override
	protected void advance(int position)
	{
		buffer.append(TextEncodings.getAscii().getString(new byte[] {data[position]}));
		super.advance(position);
	}
	
	@Override
	protected void finish()
	{
		numericValue = NumberParser.parseNumber(buffer.toString());
		super.finish();
	}
}
