package com.belvovio.editor.internal.layout4;

/**
 Implement this interface to provide the data for the DATABASE field when it is updated.
*/
public interface IFieldDatabaseProvider {
	/**
	 Returns the data of the query for the field's data source (file name and connection string),
	 or null when the data source cannot be opened.
	*/
	FieldDatabaseDataTable getQueryResult(String fileName, String connection, String query, FieldDatabase field) throws Exception;
}
