package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;

/**
* This interface represents a custom data source for MailMerge feature.
*/
public interface IMailMergeDataSource
{
	/**
	 Advances the data source to the next record in the data table.
	 
	 @return 
		True if there is another record; false otherwise.
	*/
	boolean moveNext() throws Exception;
	
	/**
	 Gets name for this data table.
	 
	 @return 
		The table name.
	*/
	String getTableName() throws Exception;
	
	/**
	 Get value of specified column.
	 
	 @param columnName 
		Name of the column from where to get value.
		
	 @param value 
		Value of the column at the current record.
		
	 @return 
		True if <c>value</c> was set; false otherwise.
	*/
	boolean getValue(String columnName, Ref<Object> value) throws Exception;
	
	/**
	 Gets a child data source for this data table.
	 
	 @param tableName 
		Child table name.
		
	 @return 
		The child mail merge data source.
	*/
	IMailMergeDataSource getChildDataSource(String tableName) throws Exception;
}
