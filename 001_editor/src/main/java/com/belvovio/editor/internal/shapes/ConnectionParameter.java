package com.belvovio.editor.internal.shapes;

/**
 * One parameter of an external connection.
 */
public class ConnectionParameter
{
	ExternalConnection connection;

	/**
	 * Represents an parameter item of a connection's parameter collection. Initializes a new instance of the ConnectionParameter class.
	 * 
	 * @param conn
	 *            The connection.
	 */
	ConnectionParameter(ExternalConnection conn)
	{
		connection = conn;

		refreshOnChange = false;
		// Default type 1 is ConnectionParameterType.PROMPT.
		type = 1;
		sqlType = 0;
	}

	boolean reserved;

	/**
	 * Gets a value indicating the SQL data type of the parameter.
	 */
	int sqlType;
	public int getSqlType()
	{
		return sqlType;
	}

	public void setSqlType(int value)
	{
		sqlType = value;
	}

	boolean refreshOnChange;
	/**
	 * Gets a value that indicates whether the query is refreshed when the parameter value is changed.
	 */
	public boolean getRefreshOnChange()
	{
		return refreshOnChange;
	}

	public void setRefreshOnChange(boolean value)
	{
		refreshOnChange = value;
	}

	/**
	 * Gets or sets the prompt string for the parameter.
	 */
	public String getPrompt()
	{
		// A prompt is returned only when the type is PROMPT and the value is a string.
		if (type == ConnectionParameterType.PROMPT && value instanceof String)
			return (String)value;
		return null;
	}

	public void setPrompt(String value)
	{
		// The type is not changed here, so the prompt reads back only if the type is already
		// PROMPT.
		this.value = value;
	}

	int type;
	/**
	 * Gets the type of the parameter.
	 */
	public int getType()
	{
		return type;
	}

	public void setType(int value)
	{
		type = value;
	}

	String name;
	/**
	 * Gets the parameter name.
	 */
	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	/**
	 * Gets or sets the cell reference.
	 */
	public String getCellReference()
	{
		if (type == ConnectionParameterType.CELL && value != null)
		{
			// For CELL parameters the value holds parsed formula bytes, which this cast expects.
			byte[] bytes = (byte[])value;
			String refersTo = connection.connections.workbook.getWorksheets().getFormulaRenderer().render(-1, -1, bytes, 0, 0, true, false, -1);
			if (refersTo != null)
				return refersTo.substring(1);
		}
		return null;
	}

	
	public void setCellReference(String value)
	{
		// Setting a reference switches the type to CELL and replaces any earlier value.
		type = ConnectionParameterType.CELL;
		this.value = connection.connections.workbook.getWorksheets().getFormulaParser().parse(-1, value, 0, 0, 0, 32, false, true, false);
	}

	/**
	 * Gets or sets value of the parameter, when type is ConnectionParameterType.VALUE.
	 */
	Object value;
	public Object getValue()
	{
		return value;
	}

	public void setValue(Object val)
	{
		this.value = val;

	}

	void copyFrom(ConnectionParameter parm)
	{
		// The value is shared with the source, not cloned.
		value = parm.value;
		name = parm.getName();
		type = parm.getType();
		refreshOnChange = parm.getRefreshOnChange();
		sqlType = parm.getSqlType();
	}
	
}
