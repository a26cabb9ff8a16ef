/*
 * Holds a data model table's id, name and bound connection name, and resolves that connection and,
 * for worksheet-backed OLE DB connections, the workbook named range it points at.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.spreadsheet.core.model.runtime.lang.CastHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class DataModelTable
{
	/**
	 Represents string identifier of data table.
	*/
	String id;
	/**
	 Represents name of data table.
	*/
	String name;
	/**
	 Represents name of connection, which is bound to this data table.
	*/
	String connectionName;

	DataModelTable()
	{
	}

	void copyFrom(DataModelTable source, CopyOptions options)
	{
		id = source.id;
		name = source.name;
		connectionName = source.connectionName;
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getConnectionName()
	{
		return connectionName;
	}

	ExternalConnection getConnection(Workbook workbook)
	{
		// Looks the connection up by connectionName in the workbook's data connections;
		// getWorksheet treats a null result as no connection.
		return workbook.getDataConnections().get(connectionName);
	}

	Name getWorksheet(Workbook workbook)
	{
		// Returns the named range only when the connection exists, has kind 3 connection data and
		// its command text starts with the worksheet connection prefix; every other case gives
		// null.
		ExternalConnection connection = getConnection(workbook);
		if (connection != null && connection.dbProperties != null && connection.dbProperties.connectionData != null &&
			connection.dbProperties.connectionData.getKind() == 3)
		{
			OleDbConnectionData oledb = (OleDbConnectionData)CastHelper.cast(connection.dbProperties.connectionData, OleDbConnectionData.class);
			if (!StringHelper.isNullOrEmpty((oledb.commandText)))
			{
				String WorksheetConnectionPrefix = "_xlcn.WorksheetConnection_";
				if (oledb.commandText.startsWith(WorksheetConnectionPrefix))
					return workbook.getWorksheets().namedRanges.get(oledb.commandText);
			}
		}
		return null;
	}
}
