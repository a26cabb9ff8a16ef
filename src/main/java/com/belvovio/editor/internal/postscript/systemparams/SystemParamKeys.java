/*
 * Holds the string keys under which SystemParams writes each of its fields into a
 * DictionaryObject, and the keys it looks up again when filling its fields from one.
 */
package com.belvovio.editor.internal.postscript.systemparams;

public final class SystemParamKeys {

	/**
	 * Private and empty, so the class cannot be instantiated and serves only to hold the
	 * constants.
	 */
	private SystemParamKeys() {
	}

	/**
	 * The same constant serves both toDictionary and fromDictionary, so changing a value renames
	 * the entry on both sides. The value stored under this key must be a Boolean for
	 * fromDictionary to read it back.
	 */
	public static final String BYTE_ORDER = "ByteOrder";

	/**
	 * fromDictionary reads this value back only when it is an Integer.
	 */
	public static final String BUILD_TIME = "BuildTime";

	/**
	 * This key and every other Cur key below are read back as Integer values.
	 */
	public static final String CUR_DISPLAY_LIST = "CurDisplayList";

	public static final String CUR_FONT_CACHE = "CurFontCache";

	public static final String CUR_FORM_CACHE = "CurFormCache";

	public static final String CUR_OUTLINE_CACHE = "CurOutlineCache";

	public static final String CUR_PATTERN_CACHE = "CurPatternCache";

	public static final String CUR_SCREEN_STORAGE = "CurScreenStorage";

	public static final String CUR_SOURCE_LIST = "CurSourceList";

	public static final String CUR_STORED_SCREEN_CACHE = "CurStoredScreenCache";

	public static final String CUR_UPATH_CACHE = "CurUPathCache";

	/**
	 * fromDictionary reads this value back as a Boolean, like ByteOrder.
	 */
	public static final String FACTORY_DEFAULTS = "FactoryDefaults";

	/**
	 * This key and the next three carry String values.
	 */
	public static final String FONT_RESOURCE_DIR = "FontResourceDir";

	public static final String GENERIC_RESOURCE_DIR = "GenericResourceDir";

	public static final String GENERIC_RESOURCE_PATH_SEP = "GenericResourcePathSep";

	public static final String LICENSE_ID = "LicenseID";

	/**
	 * Every Max key, together with PageCount and Revision, is read back as an Integer.
	 */
	public static final String MAX_DISPLAY_AND_SOURCE_LIST = "MaxDisplayAndSourceList";

	public static final String MAX_DISPLAY_LIST = "MaxDisplayList";

	public static final String MAX_FONT_CACHE = "MaxFontCache";

	public static final String MAX_FORM_CACHE = "MaxFormCache";

	public static final String MAX_IMAGE_BUFFER = "MaxImageBuffer";

	public static final String MAX_OUTLINE_CACHE = "MaxOutlineCache";

	public static final String MAX_PATTERN_CACHE = "MaxPatternCache";

	public static final String MAX_SCREEN_STORAGE = "MaxScreenStorage";

	public static final String MAX_SOURCE_LIST = "MaxSourceList";

	public static final String MAX_STORED_SCREEN_CACHE = "MaxStoredScreenCache";

	public static final String MAX_UPATH_CACHE = "MaxUPathCache";

	public static final String PAGE_COUNT = "PageCount";

	/**
	 * PrinterName and RealFormat carry String values.
	 */
	public static final String PRINTER_NAME = "PrinterName";

	public static final String REAL_FORMAT = "RealFormat";

	public static final String REVISION = "Revision";

	/**
	 * StartJobPassword and SystemParamsPassword carry String values, while StartupMode between
	 * them is an Integer.
	 */
	public static final String START_JOB_PASSWORD = "StartJobPassword";

	public static final String STARTUP_MODE = "StartupMode";

	public static final String SYSTEM_PARAMS_PASSWORD = "SystemParamsPassword";
}
