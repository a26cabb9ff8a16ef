package com.belvovio.editor.internal.c.a.t;

/**
 Copy to options.

*/
public class CopyToOptions
{
	private boolean copyViewData;

	/**
	 Initializes a new instance of the class.
	*/
	public CopyToOptions()
	{
		setCopyViewData(true);
	}

	/**
	 Gets a value indicating whether view data should be copied. Default is true.
	*/
	public final boolean getCopyViewData()
	{
		return this.copyViewData;
	}

	/**
	 Sets a value indicating whether view data should be copied. Default is true.
	*/
	public final void setCopyViewData(boolean value)
	{
		this.copyViewData = value;
	}
}
