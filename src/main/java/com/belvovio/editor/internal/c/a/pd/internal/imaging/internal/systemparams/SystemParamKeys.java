/*
 * Holds the names under which SystemParams writes its values to a PsDictionary and reads them
 * back, one constant per field. toDictionary and fromDictionary both use each name, so changing a
 * constant's value changes the key on both sides at once. A dictionary built elsewhere must use
 * these exact spellings for fromDictionary to pick its values up. The class holds nothing but
 * these constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.systemparams;

/**
 * System parameter dictionary keys.
 */
public final class SystemParamKeys
{
    public static final String byteOrderKey = "ByteOrder";
    public static final String buildTimeKey = "BuildTime";
    public static final String curDisplayListKey = "CurDisplayList";
    public static final String curFontCacheKey = "CurFontCache";
    public static final String curFormCacheKey = "CurFormCache";
    public static final String curOutlineCacheKey = "CurOutlineCache";
    public static final String curPatternCacheKey = "CurPatternCache";
    public static final String curScreenStorageKey = "CurScreenStorage";
    public static final String curSourceListKey = "CurSourceList";
    public static final String curStoredScreenCacheKey = "CurStoredScreenCache";
    public static final String curUPathCacheKey = "CurUPathCache";
    public static final String factoryDefaultsKey = "FactoryDefaults";
    public static final String fontResourceDirKey = "FontResourceDir";
    public static final String genericResourceDirKey = "GenericResourceDir";
    public static final String genericResourcePathSepKey = "GenericResourcePathSep";
    public static final String licenseIdKey = "LicenseID";
    public static final String maxDisplayAndSourceListKey = "MaxDisplayAndSourceList";
    public static final String maxDisplayListKey = "MaxDisplayList";
    public static final String maxFontCacheKey = "MaxFontCache";
    public static final String maxFormCacheKey = "MaxFormCache";
    public static final String maxImageBufferKey = "MaxImageBuffer";
    public static final String maxOutlineCacheKey = "MaxOutlineCache";
    public static final String maxPatternCacheKey = "MaxPatternCache";
    public static final String maxScreenStorageKey = "MaxScreenStorage";
    public static final String maxSourceListKey = "MaxSourceList";
    public static final String maxStoredScreenCacheKey = "MaxStoredScreenCache";
    public static final String maxUPathCacheKey = "MaxUPathCache";
    public static final String pageCountKey = "PageCount";
    public static final String printerNameKey = "PrinterName";
    public static final String realFormatKey = "RealFormat";
    public static final String revisionKey = "Revision";
    /**
     * The two password keys are written and read like the others, with String values.
     */
    public static final String startJobPasswordKey = "StartJobPassword";
    public static final String startupModeKey = "StartupMode";
    public static final String systemParamsPasswordKey = "SystemParamsPassword";


    /**
     * Private and empty so that no instance can be created; only the static constants are used.
     */
    private SystemParamKeys()
    {
    }
}
