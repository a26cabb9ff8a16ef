/*
 * Resolves the command, command type and connection string of a data model connection from its
 * dbProperties, falling back to the owning collection's named ranges and pivot tables. getCommand
 * tries the OLE DB command text first, then the connection name, then the first source reference
 * of a lazily bound pivot table. The three setters ignore their values, so these results are
 * always derived from current state.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.spreadsheet.core.model.runtime.lang.CastHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class DataModelConnection extends ExternalConnection
{
	/**
	 * Read by getCommand, which asks the parent collection to bind pivot tables when this is null
	 * and then checks it again; copyFrom does not copy it.
	 */
	PivotTable pivotTable;

	DataModelConnection(ExternalConnectionCollection par)
	{
		super(par);
	}

	@Override
	public int getClassType()
	{
		return 3;
	}

	@Override
	public String getCommand()
	{
		if (dbProperties != null)
		{
			if (dbProperties.connectionData != null)
			{
				switch (dbProperties.connectionData.getKind())
				{
					case 3:
					{
						// Kind 3 is cast to OLE DB data; every path through this case returns, so
						// the pivot table fallback below is reached only for other kinds.
						OleDbConnectionData oledb = (OleDbConnectionData)CastHelper.cast(dbProperties.connectionData, OleDbConnectionData.class);
						if (!StringHelper.isNullOrEmpty((oledb.commandText)))
						{
							if (oledb.commandText.startsWith("_xlcn.WorksheetConnection_"))
							{
								Name name = parentCollection.workbook.getWorksheets().namedRanges.get(oledb.commandText);
								if (name != null)
								{
									String refersTo = name.getRefersTo();
									// Example: a refersTo of "=Table1[]" yields "Table1"; a
									// missing name, or a value of two characters or fewer, falls
									// through to the connection-name logic below.
									if (refersTo != null && refersTo.length() > 2)
									{
										// Drop the leading character and a trailing "[]"
										String unquoted = refersTo.substring(1);
										if (unquoted.endsWith("[]"))
											unquoted = unquoted.substring(0, unquoted.length() - 2);
										return unquoted;
									}
								}
							}
							else
								return oledb.commandText;
						}
						String command = dbProperties.command;
						// Example: for "WorksheetConnection_Sheet1!A1:B2", a "Range" command gives
						// "Sheet1!A1:B2" and any other command gives "A1:B2"; names containing a
						// dot keep the stored command.
						if (connectionName.startsWith("WorksheetConnection_") && connectionName.indexOf('.') == -1)
						{
							if ("Range".equals(command))
								command = connectionName.substring("WorksheetConnection_".length());
							else
							{
								int ix = connectionName.lastIndexOf('!');
								if (ix != -1)
									command = connectionName.substring(ix + 1);
								else
									command = connectionName.substring("WorksheetConnection_".length());
							}
						}
						else
						{
							command = dbProperties.command;
						}
						return command;
					}
				}
			}
			if (pivotTable == null)
				parentCollection.bindPivotTables();
			if (pivotTable != null && pivotTable.sourceData != null && pivotTable.sourceData.references != null && pivotTable.sourceData.references.size() > 0)
			{
				// Strip the enclosing quotes and refer to the sheet as a table
				String dataRef = ((SourceReference)pivotTable.sourceData.references.get(0)).reference;
				// Drops the first and last characters, so a reference 'Sales' is returned as
				// "Sales$" wrapped in double quotes.
				String cacheSource = dataRef.substring(1, 1 + dataRef.length() - 2);
				dataRef = "\"" + cacheSource + "$\"";
				return dataRef;
			}
		}
		return null;
	}

	@Override
	public void setCommand(String value)
	{
		// Does nothing
	}

	@Override
	public int getCommandType()
	{
		// Kind 0 gives 2; every other case, including missing properties or connection data, gives
		// 6.
		int connectionType = 6;
		if (dbProperties != null)
		{
			if (dbProperties.connectionData != null)
			{
				switch (dbProperties.connectionData.getKind())
				{
					case 0:
						connectionType = 2;
						break;
				}
			}

		}

		return connectionType;
	}

	@Override
	public void setCommandType(int value)
	{
		// Does nothing
	}

	@Override
	public String getConnectionString()
	{
		String val = null;
		if (dbProperties != null)
		{
			if (dbProperties.connectionData != null)
			{
				switch (dbProperties.connectionData.getKind())
				{
					case 0:
					case 1:
						OdbcConnectionData odbcConnection = (OdbcConnectionData)CastHelper.cast(dbProperties.connectionData, OdbcConnectionData.class);
						return odbcConnection.connectionString;
				}
			}
			// Reached for kinds other than 0 and 1; only source type 100 gets a built string with
			// sourceFile as the data source, otherwise null is returned.
			if (getSourceType() == 100)
			{
				val =
				  "Provider=Microsoft.ACE.OLEDB.12.0;User ID=Admin;Data Source=\"" + sourceFile + "\";"
				+
				  "Mode=Share Deny Write;"
				+ "Extended Properties=\"HDR=YES;\";"
				+ "Jet OLEDB:System database=;"
				+ "Jet OLEDB:Registry Path=;"
				+ "Jet OLEDB:Database Pass" + passwordClause()
				+ "Jet OLEDB:Engine Type=37;"
				+ "Jet OLEDB:Database Locking Mode=0;"
				+ "Jet OLEDB:Global Partial Bulk Ops=2;"
				+ "Jet OLEDB:Global Bulk Transactions=1;"
				+ "Jet OLEDB:New Database Pass" + passwordClause()
				+ "Jet OLEDB:Create System Database=False;"
				+ "Jet OLEDB:Encrypt Database=False;"
				+ "Jet OLEDB:Don't Copy Locale on Compact=False;"
				+ "Jet OLEDB:Compact Without Replica Repair=False;"
				+ "Jet OLEDB:SFP=False;"
				+ "Jet OLEDB:Support Complex Data=False;"
				+ "Jet OLEDB:Bypass UserInfo Validation=False;"
				+ "Jet OLEDB:Limited DB Caching=False;"
				+ "Jet OLEDB:Bypass ChoiceField Validation=False";
			}
		}

		return val;
	}

	private static String passwordClause()
	{
		// Completes the key text written just before each call and ends it with a semicolon.
		String s = "word=;";
		return s;
	}

	@Override
	public void setConnectionString(String value)
	{
		// Does nothing
	}

	@Override
	void copyFrom(ExternalConnection source, CopyOptions options)
	{
		super.copyFrom(source, options);
	}

}
