package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * <p>
 * ConnectorLineKind class.</p>
 */
public class ConnectorLineKind
{
	private static final NameIndexTable connectorLineNames = new NameIndexTable(
        1,
        new String[]{
        "none",
        "line",
        "both"});


	/**
	 * Convert string to enum value.
	 + @param value	The value.
	 + @return	The matching value, or 0 if the name is unknown.
	 */
	public static int parseConnectorLine(String value)
	{
		if (!connectorLineNames.contains(value))
			return 0;

		return connectorLineNames.indexOf(value);
	}


	/**
	 * Convert enum value to string equivalent.
	 + @param value	The value.
	 + @return	The name of the value.
	 */
	public static String formatConnectorLine(int value)
	{
		return connectorLineNames.nameAt(value);
	}
}
