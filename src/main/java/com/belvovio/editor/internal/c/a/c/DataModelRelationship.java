/*
 * Records one data model relationship as the table and column names of its foreign key side and
 * its primary key side, all as plain strings.
 */
package com.belvovio.editor.internal.c.a.c;

public class DataModelRelationship
{
	String foreignKeyTable;
	String foreignKeyColumn;
	String primaryKeyTable;
	String primaryKeyColumn;

	DataModelRelationship()
	{
	}

	void copyFrom(DataModelRelationship source, CopyOptions options)
	{
		// Copies the four name strings; nothing else is held.
		foreignKeyTable = source.foreignKeyTable;
		foreignKeyColumn = source.foreignKeyColumn;
		primaryKeyTable = source.primaryKeyTable;
		primaryKeyColumn = source.primaryKeyColumn;
	}

	public String getForeignKeyTable()
	{
		return foreignKeyTable;
	}

	public String getPrimaryKeyTable()
	{
		return primaryKeyTable;
	}

	public String getForeignKeyColumn()
	{
		return foreignKeyColumn;
	}

	public String getPrimaryKeyColumn()
	{
		return primaryKeyColumn;
	}
}
