package com.belvovio.editor.internal.c.a.s.internal.histogram;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpStateException;
import com.belvovio.editor.internal.pixels3.ObjectCloner;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/** 
 A set of the quantization tables, unique to specific color component of the image
*/
@Attribute2
public class QuantizationTables
{
	private final Dictionary<Integer, int[]> indexTables;
	private final Dictionary<Integer, int[]> valueTables;
	private final Dictionary<Integer, double[]> costTables;

	public QuantizationTables(int blocks)
	{
		indexTables = new Dictionary<Integer, int[]>();
		valueTables = new Dictionary<Integer, int[]>();
		costTables = new Dictionary<Integer, double[]>();
	}

	/** 
	 Number of the color components in color profile to which the tables applies
	*/
	public final int getTableCount()
	{
		// Counts added tables, one per component key.
		return indexTables.size();
	}

	/** 
	 Makes a deep copy of the quantization tables
	 
	 @return QuantizationTables type object
	*/
	public final QuantizationTables copy()
	{
		// The copy is whatever ObjectCloner.cloneObject produces for this object.
		return (QuantizationTables) ObjectCloner.cloneObject(this);
	}

	/** 
	 Gets index matrix of specific color component quantization, if the index is correct
	 
	 @param colorComponentNumber Number of the color component to obtain index matrix
	 @return Index matrix, is a raw indexes of zigzag-ordered DCT coefficients
	*/
	public final byte[] getIndexBytes(byte colorComponentNumber)
	{
		// checks the bounds
		if (((colorComponentNumber) & 0xFF & 0xff) >= 0 && ((colorComponentNumber) & 0xFF) < indexTables.size())
		{
			byte[] result = new byte[indexTables.get_Item((colorComponentNumber) & 0xFF).length];
			for (int i = 0; i < result.length; i++)
			{
				// Each int is narrowed to its low 8 bits. For example, 300 becomes 44.
				result[i] = (byte) indexTables.get_Item(colorComponentNumber & 0xFF)[i];
			}

			return result;
		}
		else
		{
			throw new XmpStateException("Color component number is out of range");
		}
	}

	/** 
	 Adds the index, value and costs sequences of for the specific color component
	 
	 @param colorComponentNumber Number of the color component that sequences are built for
	 @param indexPairs Rounded raw values of zigzag-ordered DCT coefficients to be reconstructed
	 @param valuePairs Actual quantization values
	 @param costPairs Pre-calculated distortion costs, that were the estimation base to build tables
	*/
	final void addTables(int colorComponentNumber, int[] indexPairs, int[] valuePairs, double[] costPairs)
	{
		indexTables.addItem(colorComponentNumber, indexPairs);
		valueTables.addItem(colorComponentNumber, valuePairs);
		costTables.addItem(colorComponentNumber, costPairs);
	}
}
