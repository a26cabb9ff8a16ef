package com.belvovio.editor.internal.layout4;

/** 
 Specifies the WebExtension Store Type(s).

*/
public final class WebExtensionStoreType
{
	private WebExtensionStoreType()
	{
	}
	/** 
	 Represents a SharePoint Catalog; Default is equivalent to this.

	*/
	public static final int SP_CATALOG = 0;

	/** 
	 Represents the Office Marketplace Store.

	*/
	public static final int OMEX = 1;

	/** 
	 Represents a SharePoint App Store.

	*/
	public static final int SP_APP = 2;

	/** 
	 Represents an Exchange Server.

	*/
	public static final int EXCHANGE = 3;

	/** 
	 Represents the file system.

	*/
	public static final int FILE_SYSTEM = 4;

	/** 
	 Represents the Windows Registry.

	*/
	public static final int REGISTRY = 5;

	public static final int EX_CATALOG = 6;

	/** 
	 Represents a Default or SharePoint Catalog and it's the same thing.

	*/
	public static final int DEFAULT = 0;

	/**
	 * Counts eight entries because getValues lists DEFAULT separately, though only seven distinct
	 * numbers exist.
	 */
	public static final int length = 8;

	/**
	 * SP_CATALOG and DEFAULT share 0, so one case returns both names; a separate DEFAULT case
	 * would be a duplicate label.
	 */
	public static String getName(int value)
	{
		switch (value)
		{
			case SP_CATALOG:
				return "SP_CATALOG | DEFAULT";
			case OMEX:
				return "OMEX";
			case SP_APP:
				return "SP_APP";
			case EXCHANGE:
				return "EXCHANGE";
			case FILE_SYSTEM:
				return "FILE_SYSTEM";
			case REGISTRY:
				return "REGISTRY";
			case EX_CATALOG:
				return "EX_CATALOG";
			default:
				// Unknown values return this message instead of throwing.
				return "Unknown WebExtensionStoreType value.";
		}
	}

	public static String toString(int value)
	{
		switch (value)
		{
			case SP_CATALOG:
				return "SPCatalog | Default";
			case OMEX:
				return "OMEX";
			case SP_APP:
				return "SPApp";
			case EXCHANGE:
				return "Exchange";
			case FILE_SYSTEM:
				return "FileSystem";
			case REGISTRY:
				return "Registry";
			case EX_CATALOG:
				return "ExCatalog";
			default:
				return "Unknown WebExtensionStoreType value.";
		}
	}

	/**
	 * Names must match exactly and case-sensitively; "SP_CATALOG" and "DEFAULT" both give 0, and
	 * any other string, null included, throws.
	 */
	public static int fromName(String str)
	{
		if ("SP_CATALOG".equals(str))
		{
			return SP_CATALOG;
		}
		if ("OMEX".equals(str))
		{
			return OMEX;
		}
		if ("SP_APP".equals(str))
		{
			return SP_APP;
		}
		if ("EXCHANGE".equals(str))
		{
			return EXCHANGE;
		}
		if ("FILE_SYSTEM".equals(str))
		{
			return FILE_SYSTEM;
		}
		if ("REGISTRY".equals(str))
		{
			return REGISTRY;
		}
		if ("EX_CATALOG".equals(str))
		{
			return EX_CATALOG;
		}
		if ("DEFAULT".equals(str))
		{
			return DEFAULT;
		}
		throw new IllegalArgumentException("Unknown WebExtensionStoreType name.");
	}

	public static int[] getValues()
	{
		// A new array is built on every call, and 0 appears twice, for SP_CATALOG and DEFAULT.
		return new int[] { SP_CATALOG, OMEX, SP_APP, EXCHANGE, FILE_SYSTEM, REGISTRY, EX_CATALOG, DEFAULT };
	}

	/**
	 * The storeType keyword of the web extension part, e.g. "SPCatalog" or "OMEX".
	 */
	static String toXmlName(int value)
	{
		switch (value)
		{
			case OMEX:
				return "OMEX";
			case SP_APP:
				return "SPApp";
			case EXCHANGE:
				return "Exchange";
			case FILE_SYSTEM:
				return "FileSystem";
			case REGISTRY:
				return "Registry";
			case EX_CATALOG:
				return "EXCatalog";
			default:
				return "SPCatalog";
		}
	}

	/**
	 * Parses a lower-cased storeType keyword; an unknown one gives DEFAULT.
	 */
	static int fromXmlName(String value)
	{
		if ("omex".equals(value))
			return OMEX;
		if ("spapp".equals(value))
			return SP_APP;
		if ("exchange".equals(value))
			return EXCHANGE;
		if ("filesystem".equals(value))
			return FILE_SYSTEM;
		if ("registry".equals(value))
			return REGISTRY;
		if ("excatalog".equals(value))
			return EX_CATALOG;
		return DEFAULT;
	}
}
