package com.belvovio.editor.internal.layout4;

/** 
 Contains data about the progress of a fields update.
*/
public final class FieldUpdatingProgressArgs
{
	/**
	 * The values are fixed at construction and there are no setters. Each instance is a snapshot
	 * of progress at one moment.
	 */
	FieldUpdatingProgressArgs(int totalFieldsCount, int updatedFieldsCount, boolean updateCompleted)
	{
		this.totalFieldsCount = totalFieldsCount;
		this.updatedFieldsCount = updatedFieldsCount;
		this.updateCompleted = updateCompleted;
	}

	/** 
	 Gets total fields count.
	*/
private int totalFieldsCount;

public final int getTotalFieldsCount()
{
	return totalFieldsCount;
}

	/** 
	 Gets fields updated count.
	*/
private int updatedFieldsCount;

public final int getUpdatedFieldsCount()
{
	return updatedFieldsCount;
}

	/** 
	 Gets a value indicating whether update is completed.
	*/
private boolean updateCompleted;

public final boolean getUpdateCompleted()
{
	return updateCompleted;
}
}
