/*
 * Holds a label, an index, a length and an int array of values.
 */
package com.belvovio.editor.internal.rawmodel;

public class LabeledTable
  {

  	private String label;
  	public String getLabel()
	{
		return label;
	}
	public void setLabel(String label)
	{
		this.label = label;
	}
	private int index;
	public int getIndex()
	{
		return index;
	}
	public void setIndex(int index)
	{
		this.index = index;
	}
	private int length;
	public int getLength()
	{
		return length;
	}
	public void setLength(int length)
	{
		this.length = length;
	}
	/**
	 * Stores values as given, without the 12-entry normalisation that setValues applies; length is
	 * never derived from the array.
	 */
	public LabeledTable(String label, int index, int length, int[] values)
	  {
	    this.label = label;
	    this.index = index;
	    this.length = length;
	    this.values = values;
	  }

  	private int[] values;
	public int[] getValues()
	{
		return values;
	}


	/**
	 * Normalises to 12 entries. Null gives 12 zeros, a 12-entry array is stored by reference, and
	 * a shorter one is copied and zero-padded: for example, 5 values fill slots 0 to 4. A longer
	 * array makes arraycopy throw IndexOutOfBoundsException.
	 */
	public void setValues(int[] values)
	{
		if(values == null)
			this.values = new int[12];
		else if(values.length == 12)
			this.values = values;
		else
		{
			this.values = new int[12];
			System.arraycopy(values, 0, this.values, 0, values.length);
		}
	}



  }
