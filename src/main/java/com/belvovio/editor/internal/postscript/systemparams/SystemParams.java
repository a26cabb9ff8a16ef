/*
 * Holds one set of system parameter values as typed fields and converts them to and from a
 * DictionaryObject keyed by the SystemParamKeys constants. toDictionary boxes every field into a
 * new dictionary. fromDictionary goes through the keys one by one, and for each key readParam
 * looks up the value, checks its class, and hands it to a small delegate that assigns the matching
 * field. Keys that are missing or hold the wrong type leave their field untouched. Values survive
 * a round trip only when both methods keep the same key and type for each field.
 */
package com.belvovio.editor.internal.postscript.systemparams;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.DictionaryObject;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Fields start at Java defaults (false, 0 or null) until fromDictionary sets them, and
 * toDictionary writes whatever values they hold at that moment.
 */
public class SystemParams {
    /**
     * Boolean field: fromDictionary assigns it only when the ByteOrder entry is a Boolean.
     */
    private boolean byteOrder;
    /**
     * Int fields are filled from Integer entries and unboxed on assignment in their delegates.
     */
    private int buildTime;
    /**
     * Each Cur counter is paired with a Max field of the same suffix further down, and each pair
     * is read and written through its own key.
     */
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
     * Set only from a Boolean entry; otherwise it keeps its earlier value.
     */
    private boolean factoryDefaults;
    /**
     * String fields stay null until fromDictionary finds a String under their key, and
     * toDictionary passes them to put as they are, null included.
     */
    private String fontResourceDir;
    private String genericResourceDir;
    private String genericResourcePathSep;
    private String licenseId;
    /**
     * Max fields follow the same Integer rule as the Cur fields above.
     */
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
    /**
     * Int field read back from an Integer entry under PageCount.
     */
    private int pageCount;
    /**
     * String fields read back from String entries.
     */
    private String printerName;
    private String realFormat;
    /**
     * Integer-valued, like the counters above.
     */
    private int revision;
    /**
     * Read from and written to the dictionary like the other String fields, under
     * StartJobPassword.
     */
    private String startJobPassword;
    /**
     * Integer-valued, read under StartupMode.
     */
    private int startupMode;
    /**
     * String-valued, the last key in both methods.
     */
    private String systemParamsPassword;

    /**
     * Converts to dictionary.
     *
     * @return the dictionary object
     */
    public final DictionaryObject toDictionary() {
        // A new dictionary is built on each call, so later changes to the fields do not show up in
        // a dictionary returned earlier. The keys are written in the same order that
        // fromDictionary reads them.
        DictionaryObject dictionary = new DictionaryObject();
        // Primitive fields are autoboxed here, boolean to Boolean and int to Integer, which are
        // the classes fromDictionary asks readParam to accept.
        dictionary.put(SystemParamKeys.BYTE_ORDER, this.byteOrder);
        dictionary.put(SystemParamKeys.BUILD_TIME, this.buildTime);
        dictionary.put(SystemParamKeys.CUR_DISPLAY_LIST, this.curDisplayList);
        dictionary.put(SystemParamKeys.CUR_FONT_CACHE, this.curFontCache);
        dictionary.put(SystemParamKeys.CUR_FORM_CACHE, this.curFormCache);
        dictionary.put(SystemParamKeys.CUR_OUTLINE_CACHE, this.curOutlineCache);
        dictionary.put(SystemParamKeys.CUR_PATTERN_CACHE, this.curPatternCache);
        dictionary.put(SystemParamKeys.CUR_SCREEN_STORAGE, this.curScreenStorage);
        dictionary.put(SystemParamKeys.CUR_SOURCE_LIST, this.curSourceList);
        dictionary.put(SystemParamKeys.CUR_STORED_SCREEN_CACHE, this.curStoredScreenCache);
        dictionary.put(SystemParamKeys.CUR_UPATH_CACHE, this.curUPathCache);
        dictionary.put(SystemParamKeys.FACTORY_DEFAULTS, this.factoryDefaults);
        // String fields that were never set go in as null.
        dictionary.put(SystemParamKeys.FONT_RESOURCE_DIR, this.fontResourceDir);
        dictionary.put(SystemParamKeys.GENERIC_RESOURCE_DIR, this.genericResourceDir);
        dictionary.put(SystemParamKeys.GENERIC_RESOURCE_PATH_SEP, this.genericResourcePathSep);
        dictionary.put(SystemParamKeys.LICENSE_ID, this.licenseId);
        dictionary.put(SystemParamKeys.MAX_DISPLAY_AND_SOURCE_LIST, this.maxDisplayAndSourceList);
        dictionary.put(SystemParamKeys.MAX_DISPLAY_LIST, this.maxDisplayList);
        dictionary.put(SystemParamKeys.MAX_FONT_CACHE, this.maxFontCache);
        dictionary.put(SystemParamKeys.MAX_FORM_CACHE, this.maxFormCache);
        dictionary.put(SystemParamKeys.MAX_IMAGE_BUFFER, this.maxImageBuffer);
        dictionary.put(SystemParamKeys.MAX_OUTLINE_CACHE, this.maxOutlineCache);
        dictionary.put(SystemParamKeys.MAX_PATTERN_CACHE, this.maxPatternCache);
        dictionary.put(SystemParamKeys.MAX_SCREEN_STORAGE, this.maxScreenStorage);
        dictionary.put(SystemParamKeys.MAX_SOURCE_LIST, this.maxSourceList);
        dictionary.put(SystemParamKeys.MAX_STORED_SCREEN_CACHE, this.maxStoredScreenCache);
        dictionary.put(SystemParamKeys.MAX_UPATH_CACHE, this.maxUPathCache);
        dictionary.put(SystemParamKeys.PAGE_COUNT, this.pageCount);
        dictionary.put(SystemParamKeys.PRINTER_NAME, this.printerName);
        dictionary.put(SystemParamKeys.REAL_FORMAT, this.realFormat);
        dictionary.put(SystemParamKeys.REVISION, this.revision);
        dictionary.put(SystemParamKeys.START_JOB_PASSWORD, this.startJobPassword);
        dictionary.put(SystemParamKeys.STARTUP_MODE, this.startupMode);
        dictionary.put(SystemParamKeys.SYSTEM_PARAMS_PASSWORD, this.systemParamsPassword);
        // The caller receives the dictionary and has no other reference to it here.
        return dictionary;
    }

    /**
     * Fill system parameters from dictionary object.
     *
     * @param dictionary Dictionary object where to get the System Parameters.
     */
    public final void fromDictionary(DictionaryObject dictionary) {
        // A null argument fails before any field is written, so the instance is never half-filled
        // by this check.
        if (dictionary == null) {
            throw new ArgumentNullException("dictionary");
        }

        // Inside the anonymous delegates, this refers to the delegate, so the outer instance is
        // captured in the final local self to reach its private fields.
        final SystemParams self = this;
        // Each call is independent and writes a distinct field, so the order of the calls does not
        // change the result. A key that is absent, or whose value TypeHelper.is rejects for the
        // requested class, simply skips its delegate, with no error and no reset of the field.
        SystemParams.readParam(Boolean.class, dictionary, SystemParamKeys.BYTE_ORDER, new TypedDelegate<Boolean>() {
            @Override
            public void invoke(Boolean argument) {
                self.byteOrder = argument;
            }
        });
        // The Integer argument is unboxed into the int field when the delegate runs.
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.BUILD_TIME, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.buildTime = argument;
            }
        });
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.CUR_DISPLAY_LIST, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) { self.curDisplayList = argument; }
        });
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.CUR_FONT_CACHE, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) { self.curFontCache = argument; }
        });
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.CUR_FORM_CACHE, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.curFormCache = argument;
            }
        });
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.CUR_OUTLINE_CACHE, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.curOutlineCache = argument;
            }
        });
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.CUR_PATTERN_CACHE, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.curPatternCache = argument;
            }
        });
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.CUR_SCREEN_STORAGE, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.curScreenStorage = argument;
            }
        });
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.CUR_SOURCE_LIST, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.curSourceList = argument;
            }
        });
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.CUR_STORED_SCREEN_CACHE, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.curStoredScreenCache = argument;
            }
        });
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.CUR_UPATH_CACHE, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.curUPathCache = argument;
            }
        });
        // Boolean entries are read with Boolean.class and unboxed into the boolean field.
        SystemParams.readParam(Boolean.class, dictionary, SystemParamKeys.FACTORY_DEFAULTS, new TypedDelegate<Boolean>() {
            @Override
            public void invoke(Boolean argument) {
                self.factoryDefaults = argument;
            }
        });
        // String entries replace the field only when a String is found, so an absent key keeps the
        // earlier path.
        SystemParams.readParam(String.class, dictionary, SystemParamKeys.FONT_RESOURCE_DIR, new TypedDelegate<String>() {
            @Override
            public void invoke(String argument) {
                self.fontResourceDir = argument;
            }
        });
        SystemParams.readParam(String.class, dictionary, SystemParamKeys.GENERIC_RESOURCE_DIR, new TypedDelegate<String>() {
            @Override
            public void invoke(String argument) {
                self.genericResourceDir = argument;
            }
        });
        SystemParams.readParam(String.class, dictionary, SystemParamKeys.GENERIC_RESOURCE_PATH_SEP, new TypedDelegate<String>() {
            @Override
            public void invoke(String argument) {
                self.genericResourcePathSep = argument;
            }
        });
        SystemParams.readParam(String.class, dictionary, SystemParamKeys.LICENSE_ID, new TypedDelegate<String>() {
            @Override
            public void invoke(String argument) {
                self.licenseId = argument;
            }
        });
        // The class passed here must match the field's type, or the unboxing or assignment in the
        // delegate would not fit the value.
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.MAX_DISPLAY_AND_SOURCE_LIST, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.maxDisplayAndSourceList = argument;
            }
        });
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.MAX_DISPLAY_LIST, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.maxDisplayList = argument;
            }
        });
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.MAX_FONT_CACHE, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.maxFontCache = argument;
            }
        });
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.MAX_FORM_CACHE, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.maxFormCache = argument;
            }
        });
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.MAX_IMAGE_BUFFER, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.maxImageBuffer = argument;
            }
        });
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.MAX_OUTLINE_CACHE, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.maxOutlineCache = argument;
            }
        });
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.MAX_PATTERN_CACHE, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.maxPatternCache = argument;
            }
        });
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.MAX_SCREEN_STORAGE, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.maxScreenStorage = argument;
            }
        });
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.MAX_SOURCE_LIST, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.maxSourceList = argument;
            }
        });
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.MAX_STORED_SCREEN_CACHE, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.maxStoredScreenCache = argument;
            }
        });
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.MAX_UPATH_CACHE, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.maxUPathCache = argument;
            }
        });
        // PageCount follows the same Integer rule as the cache limits.
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.PAGE_COUNT, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.pageCount = argument;
            }
        });
        SystemParams.readParam(String.class, dictionary, SystemParamKeys.PRINTER_NAME, new TypedDelegate<String>() {
            @Override
            public void invoke(String argument) {
                self.printerName = argument;
            }
        });
        SystemParams.readParam(String.class, dictionary, SystemParamKeys.REAL_FORMAT, new TypedDelegate<String>() {
            @Override
            public void invoke(String argument) {
                self.realFormat = argument;
            }
        });
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.REVISION, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.revision = argument;
            }
        });
        SystemParams.readParam(String.class, dictionary, SystemParamKeys.START_JOB_PASSWORD, new TypedDelegate<String>() {
            @Override
            public void invoke(String argument) {
                self.startJobPassword = argument;
            }
        });
        SystemParams.readParam(Integer.class, dictionary, SystemParamKeys.STARTUP_MODE, new TypedDelegate<Integer>() {
            @Override
            public void invoke(Integer argument) {
                self.startupMode = argument;
            }
        });
        // The last read; after it, every key present with the right type has been copied into its
        // field.
        SystemParams.readParam(String.class, dictionary, SystemParamKeys.SYSTEM_PARAMS_PASSWORD, new TypedDelegate<String>() {
            @Override
            public void invoke(String argument) {
                self.systemParamsPassword = argument;
            }
        });
    }

    /**
     * Shared lookup for every parameter: it asks the dictionary for key and runs action with the
     * value only when the key exists and the value passes TypeHelper.is for type. Otherwise it
     * returns without calling action, so callers need no null or type checks of their own.
     */
    private static <T> void readParam(Class<T> type, DictionaryObject dictionary, String key, TypedDelegate<T> action) {
        // One-element array used as the out parameter that tryGet fills.
        Object[] value = {null};
        // The && short-circuits, so TypeHelper.is is only consulted after tryGet reports that the
        // key exists.
        if (dictionary.tryGet(key, value) && TypeHelper.is(value[0], type)) {
            // The cast to T is unchecked because of erasure. The preceding TypeHelper.is check is
            // what keeps a mismatched value from reaching the delegate.
            action.invoke((T) value[0]);
        }
    }
}
