package com.belvovio.editor.utils;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.shaded.common.diagnostics.logging.LicenseLogger;
import com.belvovio.editor.utils.common.Public;

import java.util.Locale;

/**
 * This class is a replacement for {@link com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo}
 * based on a Java locale name
 */
@Public
public class CultureInfo implements IFormatProvider {
    private final String localeName;
    /**
     * Returned by getDefault until setDefault replaces it.
     */
    private static CultureInfo defaultCulture = new CultureInfo("en-US");

    /**
     * Initializes a new instance of the {@link CultureInfo} class by using the specified culture name.
     * @param language A culture name or the language part of a name.
     * @param country Country part of the culture name; ignored if null or empty.
     */
    @Public
    public CultureInfo(String language, String country) {
        this.localeName = normalizeName(language, country);
    }

    /**
     * Initializes a new instance of the {@link CultureInfo} class by using the specified culture name.
     * @param language A culture name or the language part of a name.
     */
    @Public
    public CultureInfo(String language) {
        this.localeName = normalizeName(language, null);
    }

    /**
     * Initializes a new instance of the {@link CultureInfo} class based on the culture.
     * @param locale Java {@link Locale}
     */
    @Public
    public CultureInfo(Locale locale) {
        if (locale == null) {
            throw new ArgumentNullException("locale is null");
        }
        // Locale.toString() uses underscores, for example "en_US", unlike the hyphenated names
        // that normalizeName builds.
        this.localeName = locale.toString();
    }

    /**
     * Returns {@link com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo} from current locale
     * @return .Net {@link com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo} locale
     */
    public com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo toNetCulture() {
        // The whole stored name is passed as the language argument. It is not split into language
        // and country first.
        return com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo.fromJava(new Locale(localeName));
    }

    @Override
    public Object getFormat(RuntimeType type) {
        return com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.fromLocale(new Locale(localeName)).getFormat(type);
    }

    @Public
    public static CultureInfo getDefault() {
        return CultureInfo.defaultCulture;
    }

    @Public
    public static void setDefault(String language) {
        setDefault(language, "");
    }
    @Public
    public static void setDefault(String language, String country) {
        // The name is normalized first so that a null language throws before the JVM default
        // Locale is changed.
        String name = normalizeName(language, country);
        // The Locale constructor rejects a null country, so null becomes empty.
        country = (country == null) ? "" : country;
        // The Locale gets the raw language string, while the thread culture uses the normalized
        // name.
        Locale.setDefault(new Locale(language, country));
        try {
            com.belvovio.editor.internal.c.a.ms.System.Threading.Thread.getCurrentThread().setCurrentCulture(com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo.getCultureInfo(name));
        } catch (ArgumentException | NotSupportedException ex) {
            // Unsupported or neutral culture names fall back to the invariant culture instead of
            // failing. Any other error is logged and rethrown. In that case defaultCulture is left
            // unchanged, but the JVM default Locale has already been set.
            if (ex.getMessage() != null && (ex.getMessage().contains("Culture Name") && ex.getMessage().contains("is not a supported culture") ||
                    ex.getMessage().contains("Neutral cultures cannot be used in formatting and parsing and therefore cannot be set as the thread's current culture"))) {
                com.belvovio.editor.internal.c.a.ms.System.Threading.Thread.getCurrentThread().setCurrentCulture(com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo.getInvariantCulture());
            } else {
                LicenseLogger.error(ex, "d3c89b3bc65f - Can't set thread culture info");
                throw new BelvoVioException(ex);
            }
        }
        // This records the requested name even when the thread culture fell back to invariant.
        defaultCulture = new CultureInfo(name);
    }


    /**
     * Normalize culture name
     * @param language A culture name or the language part of a name
     * @param country Country part of the culture name; ignored if null or empty
     * @return a new {@code String} name
     *
     * @throws com.belvovio.editor.exception.ArgumentNullException if the language is null
     */
    private static String normalizeName(String language, String country) {
        if (language == null) {
            throw new com.belvovio.editor.exception.ArgumentNullException("language is null");
        }
        // Without a country, the language is returned unchanged, including any hyphenated culture
        // name.
        if (StringExtensions.isNullOrEmpty(country)) {
            return language;
        }
        // With a hyphenated language, the given country is replaced by the second segment. For
        // example, ("en-US", "GB") gives "en-US", and ("zh-Hant-TW", "X") gives "zh-Hant".
        if (language.contains("-")) {
            String[] splitCultureName = language.split("-");
            language = splitCultureName[0];
            country = splitCultureName[1];
        }
        // For example, ("en", "US") gives "en-US".
        return String.format("%s-%s", language, country);
    }

    @Public
    public String getName() {
        return localeName;
    }
    
    /**
     * Returns the shaded invariant culture itself, not a wrapper of this class.
     */
    public static com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo invariantCulture() {
        return com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo.getInvariantCulture();
    }
}
