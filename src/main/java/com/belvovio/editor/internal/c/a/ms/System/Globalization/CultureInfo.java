/*
 * Maps culture names to Windows locale ids and back, and wraps each culture around a
 * java.util.Locale. A static table fills three maps once, and each language's neutral culture
 * comes from the first specific entry of that language. Constructors canonicalize a name through
 * Locale and look it up in those maps. The invariant culture is one shared instance, returned by
 * the several invariant accessors, by getCultureInfo for "" or 0x7F, and by fromJava for the root
 * locale. The current culture comes from the JVM's default format locale, widened to a specific
 * culture by specificOf.
 */
package com.belvovio.editor.internal.c.a.ms.System.Globalization;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A culture named by its RFC 4646 name ("" is the invariant culture) and its Windows LCID, over a
 * java.util.Locale. A specific culture with no known LCID gets LOCALE_CUSTOM_UNSPECIFIED (0x1000).
 */
public class CultureInfo {
    public static final int INVARIANT_LCID = 0x007F;
    public static final int LOCALE_CUSTOM_UNSPECIFIED = 0x1000;

    /**
     * Keys are lowercase so a lookup ignores case, while NAME_BY_LCID keeps the table's casing for
     * the name a culture reports.
     */
    private static final Map<String, Integer> LCID_BY_NAME = new HashMap<String, Integer>();
    private static final Map<Integer, String> NAME_BY_LCID = new HashMap<Integer, String>();
    /**
     * Maps a neutral id to the specific id of the first table entry with that language, which
     * specificOf uses.
     */
    private static final Map<Integer, Integer> SPECIFIC_BY_NEUTRAL = new HashMap<Integer, Integer>();

    static {
        // Windows language identifiers of the specific cultures (MS-LCID).
        Object[] table = {
                "ar-SA", 0x0401, "bg-BG", 0x0402, "ca-ES", 0x0403, "zh-TW", 0x0404, "cs-CZ", 0x0405,
                "da-DK", 0x0406, "de-DE", 0x0407, "el-GR", 0x0408, "en-US", 0x0409, "es-ES", 0x0C0A,
                "fi-FI", 0x040B, "fr-FR", 0x040C, "he-IL", 0x040D, "hu-HU", 0x040E, "is-IS", 0x040F,
                "it-IT", 0x0410, "ja-JP", 0x0411, "ko-KR", 0x0412, "nl-NL", 0x0413, "nb-NO", 0x0414,
                "pl-PL", 0x0415, "pt-BR", 0x0416, "ro-RO", 0x0418, "ru-RU", 0x0419, "hr-HR", 0x041A,
                "sk-SK", 0x041B, "sq-AL", 0x041C, "sv-SE", 0x041D, "th-TH", 0x041E, "tr-TR", 0x041F,
                "ur-PK", 0x0420, "id-ID", 0x0421, "uk-UA", 0x0422, "be-BY", 0x0423, "sl-SI", 0x0424,
                "et-EE", 0x0425, "lv-LV", 0x0426, "lt-LT", 0x0427, "fa-IR", 0x0429, "vi-VN", 0x042A,
                "hy-AM", 0x042B, "az-Latn-AZ", 0x042C, "eu-ES", 0x042D, "mk-MK", 0x042F, "af-ZA", 0x0436,
                "ka-GE", 0x0437, "hi-IN", 0x0439, "ms-MY", 0x043E, "kk-KZ", 0x043F, "sw-KE", 0x0441,
                "bn-IN", 0x0445, "pa-IN", 0x0446, "gu-IN", 0x0447, "ta-IN", 0x0449, "te-IN", 0x044A,
                "kn-IN", 0x044B, "mr-IN", 0x044E, "gl-ES", 0x0456, "ar-IQ", 0x0801, "zh-CN", 0x0804,
                "de-CH", 0x0807, "en-GB", 0x0809, "es-MX", 0x080A, "fr-BE", 0x080C, "it-CH", 0x0810,
                "nl-BE", 0x0813, "nn-NO", 0x0814, "pt-PT", 0x0816, "sv-FI", 0x081D, "ar-EG", 0x0C01,
                "zh-HK", 0x0C04, "de-AT", 0x0C07, "en-AU", 0x0C09, "fr-CA", 0x0C0C, "zh-SG", 0x1004,
                "de-LU", 0x1007, "en-CA", 0x1009, "fr-CH", 0x100C, "zh-MO", 0x1404, "en-NZ", 0x1409,
                "en-IE", 0x1809, "en-ZA", 0x1C09, "es-AR", 0x2C0A, "en-IN", 0x4009, "en-SG", 0x4809,
        };
        // Entries alternate name and id, so i steps by two.
        for (int i = 0; i < table.length; i += 2) {
            String name = (String) table[i];
            int lcid = (Integer) table[i + 1];
            LCID_BY_NAME.put(name.toLowerCase(Locale.ROOT), lcid);
            NAME_BY_LCID.put(lcid, name);
            // The neutral culture of a language carries the primary language id alone.
            String language = name.substring(0, name.indexOf('-'));
            // Only the first entry of a language defines its neutral culture. For en-US at 0x0409,
            // "en" gets 0x0409 & 0x3FF = 0x009 and points back to 0x0409, and the later en-GB row
            // adds no neutral entry.
            if (!LCID_BY_NAME.containsKey(language)) {
                LCID_BY_NAME.put(language, lcid & 0x3FF);
                NAME_BY_LCID.put(lcid & 0x3FF, language);
                SPECIFIC_BY_NEUTRAL.put(lcid & 0x3FF, lcid);
            }
        }
        // The invariant culture has no row in the table, so it is entered here by hand.
        LCID_BY_NAME.put("", INVARIANT_LCID);
        NAME_BY_LCID.put(INVARIANT_LCID, "");
    }

    /**
     * Declared after the static block so the maps are filled before this constructor reads them,
     * since static initializers run in textual order.
     */
    private static final CultureInfo INVARIANT = new CultureInfo("");

    private final String name;
    private final int lcid;
    private final Locale locale;
    /**
     * Left null until getCompareInfo first asks for it.
     */
    private CompareInfo compareInfo;

    public CultureInfo(String name) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }
        // Underscores become hyphens so Java-style names such as "en_US" parse like "en-US".
        Locale parsed = Locale.forLanguageTag(name.replace('_', '-'));
        // A non-empty name that yields no language is rejected, while "" alone means the invariant
        // culture.
        if (!name.isEmpty() && parsed.getLanguage().isEmpty()) {
            throw new ArgumentException("Culture name '" + name + "' is not supported.");
        }
        this.locale = name.isEmpty() ? Locale.ROOT : parsed;
        String canonical = name.isEmpty() ? "" : parsed.toLanguageTag();
        // Example: "EN-us" canonicalizes to "en-US", matches 0x0409 and takes the table name
        // "en-US". A name missing from the table keeps its canonical form and gets
        // LOCALE_CUSTOM_UNSPECIFIED.
        Integer known = LCID_BY_NAME.get(canonical.toLowerCase(Locale.ROOT));
        this.name = known != null ? NAME_BY_LCID.get(known) : canonical;
        this.lcid = known != null ? known : LOCALE_CUSTOM_UNSPECIFIED;
    }

    public CultureInfo(int culture) {
        // Goes through the name, so 0x0409 builds the same culture as "en-US", and an unknown id
        // throws in nameOf.
        this(nameOf(culture));
    }

    /** Whether new CultureInfo(lcid) accepts the id (a culture of the table, or the invariant one). */
    public static boolean isKnownLcid(int lcid) {
        return NAME_BY_LCID.containsKey(lcid);
    }

    private static String nameOf(int lcid) {
        String name = NAME_BY_LCID.get(lcid);
        if (name == null) {
            // The message shows the id in decimal and in hex, for example 4096 (0x1000).
            throw new ArgumentException("Culture ID " + lcid + " (0x" + Integer.toHexString(lcid).toUpperCase()
                    + ") is not a supported culture.");
        }
        return name;
    }

    /**
     * Returns the shared instance, as getInvariant and invariant also do.
     */
    public static CultureInfo getInvariantCulture() {
        return INVARIANT;
    }

    public static CultureInfo getInvariant() {
        return INVARIANT;
    }

    public static CultureInfo invariant() {
        return INVARIANT;
    }

    public static CultureInfo current() {
        return getCurrentCulture();
    }

    /**
     * The culture of the JVM's default format locale. Like the thread culture of .NET it is never
     * neutral: a locale without a country gives its language's first specific culture (en: en-US).
     */
    public static CultureInfo getCurrentCulture() {
        return specificOf(fromJava(Locale.getDefault(Locale.Category.FORMAT)));
    }

    static CultureInfo specificOf(CultureInfo culture) {
        // A neutral id such as 0x009 maps to 0x0409, so "en" becomes en-US. Specific, custom and
        // invariant cultures are returned unchanged.
        Integer specific = SPECIFIC_BY_NEUTRAL.get(culture.lcid);
        return specific != null && culture.lcid != specific ? new CultureInfo(specific) : culture;
    }

    public static CultureInfo getCultureInfo(String name) {
        // Only "" takes the shared invariant. A null name reaches the constructor and throws
        // ArgumentNullException.
        return name != null && name.isEmpty() ? INVARIANT : new CultureInfo(name);
    }

    public static CultureInfo getCultureInfo(int culture) {
        // 0x7F returns the shared invariant instead of building a new instance.
        return culture == INVARIANT_LCID ? INVARIANT : new CultureInfo(culture);
    }

    public static CultureInfo fromJava(Locale locale) {
        // Null and the root locale both give the invariant culture.
        if (locale == null || Locale.ROOT.equals(locale)) {
            return INVARIANT;
        }
        return new CultureInfo(locale.toLanguageTag());
    }

    public static Locale toJava(CultureInfo culture) {
        return culture == null ? null : culture.locale;
    }

    public String getName() {
        return name;
    }

    public int getLCID() {
        return lcid;
    }

    /** The ISO 639-2 three-letter code of the language ("ivl" for the invariant culture). */
    public String getThreeLetterISOLanguageName() {
        return name.isEmpty() ? "ivl" : locale.getISO3Language();
    }

    public boolean isNeutralCulture() {
        // Neutral means a named culture whose locale has no country, so the invariant culture is
        // not neutral.
        return !name.isEmpty() && locale.getCountry().isEmpty();
    }

    public CompareInfo getCompareInfo() {
        // Created on the first call and reused on later ones.
        if (compareInfo == null) {
            compareInfo = new CompareInfo(this);
        }
        return compareInfo;
    }

    @Override
    public boolean equals(Object value) {
        if (this == value) {
            return true;
        }
        if (!(value instanceof CultureInfo)) {
            return false;
        }
        CultureInfo other = (CultureInfo) value;
        // Compares name and id. hashCode uses the name only, which stays consistent because equal
        // cultures have equal names.
        return name.equals(other.name) && lcid == other.lcid;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
