package com.belvovio.editor.internal.layout4;

/**
* This interface represents a root of custom data sources for MailMerge feature.
*/
public interface IMailMergeDataSourceRoot
{
	/**
	 Gets a data source for the specified table name.
	 
	 @param tableName 
		Table name.
		
	 @return 
		The mail merge data source.
	*/
	IMailMergeDataSource getDataSource(String tableName) throws Exception;
}
