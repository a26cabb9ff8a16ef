/*
 * Settings for an insert operation. Only copyFormatType and updateReference have public accessors,
 * while preserveLayout, which starts true, and insertAsNew, which starts false, are read and set
 * directly within the package.
 */
package com.belvovio.editor.internal.shapes;

public class InsertOptions
{
	boolean preserveLayout = true;
	int copyFormatType = 0;
	boolean updateReference = false;
	boolean insertAsNew = false;

	public int getCopyFormatType()
	{
		return copyFormatType;
	}

	public void setCopyFormatType(int copyFormatType)
	{
		this.copyFormatType = copyFormatType;
	}

	public boolean getUpdateReference()
	{
		return updateReference;
	}

	public void setUpdateReference(boolean updateReference)
	{
		this.updateReference = updateReference;
	}
}
