package com.belvovio.editor.internal.shapes;

/**
 * Connection source type codes. WORKSHEET_DATA_MODEL and TABLE share 102, so a stored value cannot
 * tell them apart. UNKNOWN is 255.
 */
public final class ConnectionDataSourceType
{
	/**
	 * Constants only, so the class cannot be instantiated.
	 */
	private ConnectionDataSourceType()
	{
	}

	/**
	 * Source type for an ODBC connection.
	 */
	public static final int ODBC_BASED_SOURCE = 1;
	/**
	 * Source type for a DAO connection.
	 */
	public static final int DAO_BASED_SOURCE = 2;
	/**
	 * Source type for a file-based database connection.
	 */
	public static final int FILE_BASED_DATA_BASE_SOURCE = 3;
	/**
	 * Source type for a web query.
	 */
	public static final int WEB_QUERY = 4;
	/**
	 * Source type for an OLEDB connection.
	 */
	public static final int OLEDB_BASED_SOURCE = 5;
	/**
	 * Source type for text source.
	 */
	public static final int TEXT_BASED_SOURCE = 6;
	/**
	 * Source type for ADO record Set source.
	 */
	public static final int ADO_RECORD_SET = 7;
	/**
	 * Source type for DSP.
	 */
	public static final int DSP = 8;
	/**
	 * Source type for an OLEDB data model.
	 */
	public static final int OLEDB_DATA_MODEL = 100;
	/**
	 * Source type for the data feed model.
	 */
	public static final int DATA_FEED_DATA_MODEL = 101;
	/**
	 * Source type for a worksheet data model.
	 */
	public static final int WORKSHEET_DATA_MODEL = 102;
	/**
	 * Source type for a table.
	 */
	public static final int TABLE = 102;
	/**
	 * Source type for a text data model.
	 */
	public static final int TEXT_DATA_MODEL = 103;
	/**
	 * Source type is unknown.
	 */
	public static final int UNKNOWN = 255;
}
