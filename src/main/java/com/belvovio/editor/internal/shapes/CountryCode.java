package com.belvovio.editor.internal.shapes;

// Specifies the country or regional version of Microsoft Office settings of a workbook.
// This class cannot be inherited.
public final class CountryCode
{	
	// Country default
	public static final int DEFAULT = 0;
	// United States
	public static final int USA = 1;
	// Canada
	public static final int CANADA = 2;
	// Latin America
	public static final int LATIN_AMERIC = 3;
	// Russia
	public static final int RUSSIA = 7;
	// Egypt
	public static final int EGYPT = 20;
	// Greece
	public static final int GREECE = 30;
	// Netherlands
	public static final int NETHERLANDS = 31;
	// Belgium
	public static final int BELGIUM = 32;
	// France
	public static final int FRANCE = 33;
	// Spain
	public static final int SPAIN = 34;
	// Hungary
	public static final int HUNGARY = 36;
	// Italy
	public static final int ITALY = 39;
	// Switzerland
	public static final int SWITZERLAND = 41;
	// Austria
	public static final int AUSTRIA = 43;
	// United Kingdom
	public static final int UNITED_KINGDOM = 44;
	// Denmark
	public static final int DENMARK = 45;
	// Sweden
	public static final int SWEDEN = 46;
	// Norway
	public static final int NORWAY = 47;
	// Poland
	public static final int POLAND = 48;
	// Germany
	public static final int GERMANY = 49;
	// Mexico
	public static final int MEXICO = 52;
	// Brazil
	public static final int BRAZIL = 55;
	// Australia
	public static final int AUSTRALIA = 61;
	// New Zealand
	public static final int NEW_ZEALAND = 64;
	// Thailand
	public static final int THAILAND = 66;
	// Japan
	public static final int JAPAN = 81;
	// South Korea
	public static final int SOUTH_KOREA = 82;
	// Viet Nam
	public static final int VIET_NAM = 84;
	// China
	public static final int CHINA = 86;
	// Turkey
	public static final int TURKEY = 90;
	// India
	public static final int INDIA = 91;
	// Algeria
	public static final int ALGERIA = 213;
	// Morocco
	public static final int MOROCCO = 216;
	// Libya
	public static final int LIBYA = 218;
	// Portugal
	public static final int PORTUGAL = 351;
	// Iceland
	public static final int ICELAND = 354;
	// Finland
	public static final int FINLAND = 358;
	// Czech
	public static final int CZECH = 420;
	// Taiwan
	public static final int TAIWAN = 886;
	// Lebanon
	public static final int LEBANON = 961;
	// Jordan
	public static final int JORDAN = 962;
	// Syria
	public static final int SYRIA = 963;
	// Iraq
	public static final int IRAQ = 964;
	// Kuwait
	public static final int KUWAIT = 965;
	// Saudi Arabia
	public static final int SAUDI = 966;
	// United Arab Emirates
	public static final int UNITED_ARAB_EMIRATES = 971;
	// Israel
	public static final int ISRAEL = 972;
	// Qatar
	public static final int QATAR = 974;
	// Iran
	public static final int IRAN = 981;
    
	/**
	 * Private constructor: constants only. The values are sparse and many equal international
	 * telephone calling codes, for example FRANCE 33 and JAPAN 81. They cannot serve as array
	 * indexes or be walked as a range; compare only against the named constants.
	 */
	private CountryCode() {
	}
}
