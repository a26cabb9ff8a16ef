package com.belvovio.editor.internal.c.a.pd.internal.defaults;

import com.belvovio.editor.internal.c.a.pd.internal.enumerations.Code;
import com.belvovio.editor.internal.c.a.pd.internal.html.StringArrayHolder;
import com.belvovio.editor.internal.c.a.pd.internal.html.Utf8Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.BrowserServicesBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IUserAgentService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IUserAgentSettings;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Property;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.ManagedThread;

/**
 * User agent settings. The character set follows the language until it is set explicitly.
 */
public class UserAgentSettings extends BrowserServicesBase
        implements IUserAgentService, IUserAgentSettings {
    /**
     * @see UserAgentSettings#getCSSEngineMode()
     * @see UserAgentSettings#setCSSEngineMode(int)
     */
    private int cssEngineMode;
    /**
     * @see UserAgentSettings#getFontsSettings()
     */
    private StringArrayHolder fontsSettings;
    /**
     * @see UserAgentSettings#getVendor()
     * @see UserAgentSettings#setVendor(Code)
     */
    private Code vendor;
    /**
     * @see UserAgentSettings#getUserStyleSheet()
     * @see UserAgentSettings#setUserStyleSheet(String)
     */
    private String userStyleSheet;

    /**
     * @see UserAgentSettings#getLanguage()
     * @see UserAgentSettings#setLanguage(String)
     */
    private String language;

    /**
     * @see UserAgentSettings#getCharSet()
     * @see UserAgentSettings#setCharSet(String)
     */
    private String charSet;

    /**
     * @see UserAgentSettings#isLanguageChanged()
     */
    private boolean languageChanged;

    /**
     * @see UserAgentSettings#isCharSetChanged()
     */
    private boolean charSetChanged;

    /**
     * Creates a new instance of {@link UserAgentSettings} class.
     */
    public UserAgentSettings() {
        // The setter is private, so the getter always returns this instance.
        setFontsSettings(new StringArrayHolder());
        setVendor(Code.DEFAULT);
        // Lets default to the current culture
        this.language = ManagedThread.getCurrent().getCulture().getName();
        // charSetChanged is still false here, so the character set is always derived from the
        // default language.
        updateCharSetFromLanguage(this.language);
    }

    /**
     * Gets the web layout engine mode.
     */
    @Override
    @Property(name = "CSSEngineMode")
    public final int getCSSEngineMode() {
        return this.cssEngineMode;
    }

    /**
     * Sets the web layout engine mode.
     */
    @Override
    @Property(name = "CSSEngineMode")
    public final void setCSSEngineMode(int value) {
        this.cssEngineMode = value;
    }

    /**
     * Gets the fonts settings.
     */
    @Override
    @Property(name = "FontsSettings")
    public final StringArrayHolder getFontsSettings() {
        return this.fontsSettings;
    }

    /**
     * Sets the fonts settings.
     */
    @Property(name = "FontsSettings")
    private void setFontsSettings(StringArrayHolder value) {
        this.fontsSettings = value;
    }

    /**
     * Gets the browser vendor.
     */
    @Override
    @Property(name = "Vendor")
    public final Code getVendor() {
        return this.vendor;
    }

    /**
     * Sets the browser vendor.
     */
    @Override
    @Property(name = "Vendor")
    public final void setVendor(Code value) {
        this.vendor = value;
    }

    /**
     * Gets the user style sheet.
     */
    @Override
    @Property(name = "UserStyleSheet")
    public final String getUserStyleSheet() {
        return this.userStyleSheet;
    }

    /**
     * Sets the user style sheet.
     */
    @Override
    @Property(name = "UserStyleSheet")
    public final void setUserStyleSheet(String value) {
        this.userStyleSheet = value;
    }

    /**
     * Gets the preferred language of the user.
     */
    @Override
    @Property(name = "Language")
    public final String getLanguage() {
        return this.language;
    }

    /**
     * Sets the preferred language of the user.
     */
    @Override
    @Property(name = "Language")
    public final void setLanguage(String value) {
        this.language = value;
        // The flag is set on every call, even when the value is unchanged.
        languageChanged = true;
        // A language change also updates the character set unless it was set explicitly. For
        // example, calling setCharSet and then setLanguage keeps the explicit character set.
        updateCharSetFromLanguage(value);
    }

    /**
     * Gets the character set of the user.
     */
    @Override
    @Property(name = "CharSet")
    public final String getCharSet() {
        return this.charSet;
    }

    /**
     * Sets the character set of the user.
     */
    @Override
    @Property(name = "CharSet")
    public final void setCharSet(String value) {
        this.charSet = value;
        // Nothing in this class clears this flag, so later language changes no longer affect the
        // character set.
        charSetChanged = true;
    }

    private void updateCharSetFromLanguage(String value) {
        // The character set name comes from the encoding that Utf8Encoding.fromLanguage picks for
        // the language.
        if (!charSetChanged)
            this.charSet = Utf8Encoding.fromLanguage(value).getCharSetName();
    }

    @Property(name = "IsLanguageChanged")
    public final boolean isLanguageChanged() {
        return languageChanged;
    }

    @Property(name = "IsCharSetChanged")
    public final boolean isCharSetChanged() {
        return charSetChanged;
    }
}
