/*
 * Holds a flat set of PostScript system parameter values and converts them to and from a
 * PsDictionary keyed by SystemParamKeys. toDictionary builds a fresh dictionary and stores every
 * field under its key. fromDictionary reads the keys back one by one through readValue. It assigns
 * a field only when the key is present and its value has the expected Boolean, Integer or String
 * type; otherwise the field keeps its current value. Until some dictionary supplies them, fields
 * hold Java defaults: false, 0 or null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.systemparams;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * PostScript system parameters.
 */
public class SystemParams {

    /**
     * Exported under ByteOrder and imported only from a Boolean value.
     */
    private boolean byteOrder;
    /**
     * The int fields from here on are filled only from Integer values; a value of another type
     * under their key leaves them unchanged.
     */
    private int buildTime;
    private int curDisplayList;
    private int curFontCache;
    private int curFormCache;
    private int curOutlineCache;
    private int curPatternCache;
    private int curScreenStorage;
    private int curSourceList;
    private int curStoredScreenCache;
    private int curUPathCache;
    /**
     * Second boolean parameter; like byteOrder, it is imported only from a Boolean value.
     */
    private boolean factoryDefaults;
    /**
     * The String fields stay null until fromDictionary finds a String under their key, and
     * toDictionary passes them on as they are, null included.
     */
    private String fontResourceDir;
    private String genericResourceDir;
    private String genericResourcePathSep;
    private String licenseId;
    private int maxDisplayAndSourceList;
    private int maxDisplayList;
    private int maxFontCache;
    private int maxFormCache;
    private int maxImageBuffer;
    private int maxOutlineCache;
    private int maxPatternCache;
    private int maxScreenStorage;
    private int maxSourceList;
    private int maxStoredScreenCache;
    private int maxUPathCache;
    private int pageCount;
    private String printerName;
    private String realFormat;
    private int revision;
    private String startJobPassword;
    private int startupMode;
    private String systemParamsPassword;


    /**
     * A new dictionary is built on each call. Every field is written under its own key in
     * declaration order, and the fields themselves are not changed.
     */
    public final PsDictionary toDictionary()
    {
        PsDictionary dictionary = new PsDictionary();
        // Booleans and ints are boxed at the call, so the dictionary receives Boolean and Integer
        // objects for these entries.
        dictionary.set(SystemParamKeys.byteOrderKey, byteOrder);
        dictionary.set(SystemParamKeys.buildTimeKey, buildTime);
        dictionary.set(SystemParamKeys.curDisplayListKey, curDisplayList);
        dictionary.set(SystemParamKeys.curFontCacheKey, curFontCache);
        dictionary.set(SystemParamKeys.curFormCacheKey, curFormCache);
        dictionary.set(SystemParamKeys.curOutlineCacheKey, curOutlineCache);
        dictionary.set(SystemParamKeys.curPatternCacheKey, curPatternCache);
        dictionary.set(SystemParamKeys.curScreenStorageKey, curScreenStorage);
        dictionary.set(SystemParamKeys.curSourceListKey, curSourceList);
        dictionary.set(SystemParamKeys.curStoredScreenCacheKey, curStoredScreenCache);
        dictionary.set(SystemParamKeys.curUPathCacheKey, curUPathCache);
        dictionary.set(SystemParamKeys.factoryDefaultsKey, factoryDefaults);
        // String fields are handed over without any conversion; a field never set is passed as
        // null.
        dictionary.set(SystemParamKeys.fontResourceDirKey, fontResourceDir);
        dictionary.set(SystemParamKeys.genericResourceDirKey, genericResourceDir);
        dictionary.set(SystemParamKeys.genericResourcePathSepKey, genericResourcePathSep);
        dictionary.set(SystemParamKeys.licenseIdKey, licenseId);
        dictionary.set(SystemParamKeys.maxDisplayAndSourceListKey, maxDisplayAndSourceList);
        dictionary.set(SystemParamKeys.maxDisplayListKey, maxDisplayList);
        dictionary.set(SystemParamKeys.maxFontCacheKey, maxFontCache);
        dictionary.set(SystemParamKeys.maxFormCacheKey, maxFormCache);
        dictionary.set(SystemParamKeys.maxImageBufferKey, maxImageBuffer);
        dictionary.set(SystemParamKeys.maxOutlineCacheKey, maxOutlineCache);
        dictionary.set(SystemParamKeys.maxPatternCacheKey, maxPatternCache);
        dictionary.set(SystemParamKeys.maxScreenStorageKey, maxScreenStorage);
        dictionary.set(SystemParamKeys.maxSourceListKey, maxSourceList);
        dictionary.set(SystemParamKeys.maxStoredScreenCacheKey, maxStoredScreenCache);
        dictionary.set(SystemParamKeys.maxUPathCacheKey, maxUPathCache);
        dictionary.set(SystemParamKeys.pageCountKey, pageCount);
        dictionary.set(SystemParamKeys.printerNameKey, printerName);
        dictionary.set(SystemParamKeys.realFormatKey, realFormat);
        dictionary.set(SystemParamKeys.revisionKey, revision);
        dictionary.set(SystemParamKeys.startJobPasswordKey, startJobPassword);
        dictionary.set(SystemParamKeys.startupModeKey, startupMode);
        dictionary.set(SystemParamKeys.systemParamsPasswordKey, systemParamsPassword);
        return dictionary;
    }

    /**
     * Each key is handled on its own, so a partial dictionary updates only the parameters it
     * contains. For example, a dictionary holding only PageCount = 5 sets pageCount to 5 and
     * leaves everything else as it was.
     */
    public final void fromDictionary(PsDictionary dictionary)
    {
        if (dictionary == null)
        {
            throw new ArgumentNullException("dictionary");
        }
        // The anonymous callbacks assign through this alias, because inside them this would refer
        // to the callback object rather than to these parameters.
        final SystemParams self = this;
        // ByteOrder needs a Boolean value, so an Integer 1 stored under that key is ignored.
        readValue(Boolean.class, dictionary,
                SystemParamKeys.byteOrderKey,
                new TaskAction<Boolean>()
                {
                    @Override
                    public void execute(Boolean value)
                    {
                        self.byteOrder = value;
                    }
                });

        // BuildTime needs an Integer; a value of any other numeric type leaves buildTime at its
        // previous value.
        readValue(Integer.class, dictionary,
                SystemParamKeys.buildTimeKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.buildTime = value;
                    }
                });

        // The Cur... keys that follow are all read as Integer, one readValue call each, in the
        // same order as toDictionary writes them.
        readValue(Integer.class, dictionary,
                SystemParamKeys.curDisplayListKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.curDisplayList = value;
                    }
                });

        readValue(Integer.class, dictionary,
                SystemParamKeys.curFontCacheKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.curFontCache = value;
                    }
                });

        readValue(Integer.class, dictionary,
                SystemParamKeys.curFormCacheKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.curFormCache = value;
                    }
                });

        readValue(Integer.class, dictionary,
                SystemParamKeys.curOutlineCacheKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.curOutlineCache = value;
                    }
                });

        readValue(Integer.class, dictionary,
                SystemParamKeys.curPatternCacheKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.curPatternCache = value;
                    }
                });

        readValue(Integer.class, dictionary,
                SystemParamKeys.curScreenStorageKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.curScreenStorage = value;
                    }
                });

        readValue(Integer.class, dictionary,
                SystemParamKeys.curSourceListKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.curSourceList = value;
                    }
                });

        readValue(Integer.class, dictionary,
                SystemParamKeys.curStoredScreenCacheKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.curStoredScreenCache = value;
                    }
                });

        readValue(Integer.class, dictionary,
                SystemParamKeys.curUPathCacheKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.curUPathCache = value;
                    }
                });

        // FactoryDefaults, like ByteOrder, is accepted only as a Boolean.
        readValue(Boolean.class, dictionary,
                SystemParamKeys.factoryDefaultsKey,
                new TaskAction<Boolean>()
                {
                    @Override
                    public void execute(Boolean value)
                    {
                        self.factoryDefaults = value;
                    }
                });

        // The resource directory and path separator keys that follow are read as String; a value
        // of any other type under them is skipped.
        readValue(String.class, dictionary,
                SystemParamKeys.fontResourceDirKey,
                new TaskAction<String>()
                {
                    @Override
                    public void execute(String value)
                    {
                        self.fontResourceDir = value;
                    }
                });

        readValue(String.class, dictionary,
                SystemParamKeys.genericResourceDirKey,
                new TaskAction<String>()
                {
                    @Override
                    public void execute(String value)
                    {
                        self.genericResourceDir = value;
                    }
                });

        readValue(String.class, dictionary,
                SystemParamKeys.genericResourcePathSepKey,
                new TaskAction<String>()
                {
                    @Override
                    public void execute(String value)
                    {
                        self.genericResourcePathSep = value;
                    }
                });

        // LicenseID is read as a String, not a number.
        readValue(String.class, dictionary,
                SystemParamKeys.licenseIdKey,
                new TaskAction<String>()
                {
                    @Override
                    public void execute(String value)
                    {
                        self.licenseId = value;
                    }
                });

        // The Max... keys that follow are Integer-typed like the Cur... group; each missing or
        // mistyped key is simply passed over.
        readValue(Integer.class, dictionary,
                SystemParamKeys.maxDisplayAndSourceListKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.maxDisplayAndSourceList = value;
                    }
                });

        readValue(Integer.class, dictionary,
                SystemParamKeys.maxDisplayListKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.maxDisplayList = value;
                    }
                });

        readValue(Integer.class, dictionary,
                SystemParamKeys.maxFontCacheKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.maxFontCache = value;
                    }
                });

        readValue(Integer.class, dictionary,
                SystemParamKeys.maxFormCacheKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.maxFormCache = value;
                    }
                });

        readValue(Integer.class, dictionary,
                SystemParamKeys.maxImageBufferKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.maxImageBuffer = value;
                    }
                });

        readValue(Integer.class, dictionary,
                SystemParamKeys.maxOutlineCacheKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.maxOutlineCache = value;
                    }
                });

        readValue(Integer.class, dictionary,
                SystemParamKeys.maxPatternCacheKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.maxPatternCache = value;
                    }
                });

        readValue(Integer.class, dictionary,
                SystemParamKeys.maxScreenStorageKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.maxScreenStorage = value;
                    }
                });

        readValue(Integer.class, dictionary,
                SystemParamKeys.maxSourceListKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.maxSourceList = value;
                    }
                });

        readValue(Integer.class, dictionary,
                SystemParamKeys.maxStoredScreenCacheKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.maxStoredScreenCache = value;
                    }
                });

        readValue(Integer.class, dictionary,
                SystemParamKeys.maxUPathCacheKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.maxUPathCache = value;
                    }
                });

        // PageCount is an Integer; a dictionary without it leaves pageCount at 0 on a fresh
        // object.
        readValue(Integer.class, dictionary,
                SystemParamKeys.pageCountKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.pageCount = value;
                    }
                });

        // PrinterName and RealFormat are both read as strings.
        readValue(String.class, dictionary,
                SystemParamKeys.printerNameKey,
                new TaskAction<String>()
                {
                    @Override
                    public void execute(String value)
                    {
                        self.printerName = value;
                    }
                });

        readValue(String.class, dictionary,
                SystemParamKeys.realFormatKey,
                new TaskAction<String>()
                {
                    @Override
                    public void execute(String value)
                    {
                        self.realFormat = value;
                    }
                });

        // Revision is an Integer like BuildTime.
        readValue(Integer.class, dictionary,
                SystemParamKeys.revisionKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.revision = value;
                    }
                });

        // The start-job password is read as a String and stored without change.
        readValue(String.class, dictionary,
                SystemParamKeys.startJobPasswordKey,
                new TaskAction<String>()
                {
                    @Override
                    public void execute(String value)
                    {
                        self.startJobPassword = value;
                    }
                });

        // StartupMode is read as an Integer, unlike the string-valued parameters around it.
        readValue(Integer.class, dictionary,
                SystemParamKeys.startupModeKey,
                new TaskAction<Integer>()
                {
                    @Override
                    public void execute(Integer value)
                    {
                        self.startupMode = value;
                    }
                });

        // The last key read; the order of these calls does not matter, because each one touches
        // only its own field.
        readValue(String.class, dictionary,
                SystemParamKeys.systemParamsPasswordKey,
                new TaskAction<String>()
                {
                    @Override
                    public void execute(String value)
                    {
                        self.systemParamsPassword = value;
                    }
                });
    }


    /**
     * Looks up key and calls action only when a value is found and is of type. A missing key and a
     * mistyped value have the same effect: nothing happens and no exception is raised.
     */
    private static <T> void readValue(Class<T> type, PsDictionary dictionary, String key,
                                      TaskAction<T> action)
    {
        // A one-element array serves as the out slot that tryGet fills. The && evaluates the type
        // check only after the lookup succeeds.
        Object[] result = new Object[] { null };
        boolean found = dictionary.tryGet(key, result) && TypeHelper.isOfType(result[0], type);
        if (found)
        {
            // The cast is unchecked, but the isOfType test before it ensures the value matches
            // type.
            action.execute((T) result[0]);
        }
    }
}
