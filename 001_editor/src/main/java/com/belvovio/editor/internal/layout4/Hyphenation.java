/*
 * Keeps one process-wide map from numeric language id to loaded hyphenation dictionary, and every
 * access to it is guarded by a single lock object. The register methods turn a language tag into
 * an id with toLanguageId and read the whole dictionary through loadDictionary. Only then do they
 * put the result into the map under the lock, so a failed read leaves the previous entry in place.
 * getDictionary is the lookup used during layout: on a miss it asks the registered callback once
 * for a dictionary, looks again, and otherwise warns and returns null. An EMPTY entry acts as a
 * disabler: isDictionaryRegistered treats it as absent and getDictionary returns null for it.
 */
package com.belvovio.editor.internal.layout4;

import java.io.InputStream;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.FileDictionarySource;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.LanguageTags;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Provides static methods for registering and removing hyphenation dictionary files.
 */
public class Hyphenation {

    /**
     * Keyed by the locale id that toLanguageId produces; each read and write below holds
     * dictionaryLock.
     */
    private static IntKeyMap<HyphenationDictionary> dictionaries;
    private static Object dictionaryLock;
    /**
     * Static and shared by all documents; getDictionary calls it at most once per lookup when no
     * entry exists.
     */
    private static IHyphenationCallback callback;
    /**
     * Handed to every HyphenationDictionary built in loadDictionary; getDictionary reports a
     * missing dictionary through the layout's own callback instead.
     */
    private static IWarningCallback warningCallback;

    static {
        dictionaries = new IntKeyMap<HyphenationDictionary>();
        dictionaryLock = new Object();
    }

    private Hyphenation() {
    }

    /**
     * Shared path for stream registration: it checks the language first so the error names
     * "language", then converts it and stores the dictionary.
     */
    private static void registerDictionarySource(String language, DataStream source) throws Exception {
        if (language == null) {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: language");
        }

        final int languageId = toLanguageId(language);
        storeDictionary(languageId, source);
    }

    public static void registerDictionary(String language, InputStream stream) throws Exception {
        registerDictionarySource(language, DataStream.fromStream(stream));
    }

    public static void registerDictionary(String language, String path) throws Exception {
        if (language == null) {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: language");
        }

        final int languageId = toLanguageId(language);
        if (StringUtils.isNotEmpty(path)) {
            // The finally block closes this source whether loading succeeds or throws.
            DataStream source = new FileDictionarySource(path, 3, 1);
            try {
                storeDictionary(languageId, source);
            } finally {
                source.close();
            }
        } else {
            // A null or empty file name sets an empty dictionary, which disables hyphenation for the language.
            synchronized (dictionaryLock) {
                dictionaries.set(languageId, HyphenationDictionary.EMPTY);
            }
        }
    }

    /**
     * The dictionary is parsed before the lock is taken, so a long read does not block lookups,
     * and an exception from parsing leaves the map unchanged.
     */
    private static void storeDictionary(int languageId, DataStream source) throws Exception {
        if (source == null) {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: stream");
        }

        HyphenationDictionary dictionary = loadDictionary(source);

        // Everything was successful now, store the dictionary into the working set
        synchronized (dictionaryLock) {
            dictionaries.set(languageId, dictionary);
        }
    }

    /**
     * A non-empty tag removes only that language; a null or empty tag clears every entry,
     * disablers included. An unsupported tag throws from toLanguageId.
     */
    public static void unregisterDictionary(String language) {
        boolean hasLanguage;
        if (hasLanguage = StringUtils.isNotEmpty(language)) {
            final int languageId = toLanguageId(language);

            synchronized (dictionaryLock) {
                dictionaries.remove(languageId);
            }
        } else {
            synchronized (dictionaryLock) {
                dictionaries.clear();
            }
        }
    }

    public static boolean isDictionaryRegistered(String language) {
        if (language == null) {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: language");
        }

        boolean isRegistered;
        final int languageId = toLanguageId(language);
        synchronized (dictionaryLock) {
            HyphenationDictionary dictionary;
            // An EMPTY disabler counts as not registered, the same as a missing entry.
            isRegistered = (dictionary = dictionaries.get(languageId)) != null && !dictionary.isEmpty();
        }
        return isRegistered;
    }

    public static IHyphenationCallback getCallback() {
        return callback;
    }

    public static void setCallback(IHyphenationCallback value) {
        callback = value;
    }

    public static IWarningCallback getWarningCallback() {
        return warningCallback;
    }

    public static void setWarningCallback(IWarningCallback value) {
        warningCallback = value;
    }

    /**
     * The loop runs at most twice. On the first miss the callback is asked, and the next pass
     * looks again; for example, if requestDictionary registers a dictionary for that language, the
     * second pass returns it. If the callback registers nothing, or none is set, the lookup warns
     * (only when layout is non-null) and returns null.
     */
    static HyphenationDictionary getDictionary(int languageId, DocumentLayout layout) throws Exception {
        boolean requested = false;
        HyphenationDictionary dictionary;
        while (true) {
            synchronized (dictionaryLock) {
                dictionary = dictionaries.get(languageId);
            }

            if (dictionary != null) {
                // Dictionary found
                if (dictionary.isEmpty()) {
                    // This is a dictionary "disabler". Return null means word wrapping without hyphenation.
                    dictionary = null;
                }
                break;
            }

            // Dictionary does not exist:
            // Try to request it if the callback is set.
            // But only at the first time (in any case prevent loops).
            IHyphenationCallback requester;
            if (!requested && (requester = getCallback()) != null) {
                requester.requestDictionary(LanguageTags.toLanguageTag(languageId));
                requested = true;
            } else {
                if (layout != null) {
                    WarningHelper.warn(layout.getWarningCallback(), WarningSource.LAYOUT, "Missing hyphenation dictionary. Lines of text can wrap differently.", (Object[])null);
                }
                dictionary = null;
                break;
            }
        }
        return dictionary;
    }

    /**
     * A null tag is rejected with the parameter name "tag"; a tag with no known id throws with the
     * tag quoted in the message.
     */
    private static int toLanguageId(String language) {
        if (language == null) {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: tag");
        }

        int languageId;
        // 127 marks a language tag that has no known id
        if ((languageId = LanguageTags.toLocaleId(language)) == 127) {
            throw new IllegalArgumentException(StringFormatter.format(
                    "Language name '{0}' is not supported.", language));
        }
        return languageId;
    }

    /**
     * All lines and their detected encoding are read from the source before the dictionary is
     * built.
     */
    private static HyphenationDictionary loadDictionary(DataStream source) throws Exception {
        final TextLinesReader reader;
        (reader = new TextLinesReader()).readLines(source);
        return new HyphenationDictionary(reader.getLines(), reader.getEncoding(), getWarningCallback());
    }
}
