package com.belvovio.editor.internal.c.a.pd.internal.serviceimpl;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.IFontFactory;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.html.FontsSettings;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IUserAgentService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IUserAgentSettings;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceBase;
import com.belvovio.editor.internal.c.a.pd.internal.threading.Thread;

/**
 * Represents the user agent service.
 */
@DocReference(value = "T:Aspose.Html.Services.Impl.UserAgentService")
@ApiType
public class UserAgentService extends ServiceBase implements IUserAgentService, IUserAgentSettings {

    private int cssEngineMode;
    private FontsSettings fontsSettings;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Services.Impl.UserAgentService.charSet")
    private String charSet;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Services.Impl.UserAgentService.language")
    private String language;
    /**
     * Set only by setLanguage. The constructor assigns the culture default directly, so this stays
     * false until a caller picks a language. No member here clears it.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Services.Impl.UserAgentService.isLanguageChanged")
    private boolean isLanguageChanged;
    /**
     * Once true, later language changes stop overwriting charSet. No member here clears it.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Services.Impl.UserAgentService.isCharSetChanged")
    private boolean isCharSetChanged;
    private String userStyleSheet;
    private int vendor;

    /**
     * Gets the processing mode of CSS engine.
     *
     * @return CSSEngineMode.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.UserAgentService.CSSEngineMode")
    public final int getCSSEngineMode() {
        return cssEngineMode;
    }

    /**
     * Sets the processing mode of CSS engine.
     *
     * @param value CSSEngineMode.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.UserAgentService.CSSEngineMode")
    public final void setCSSEngineMode(int value) {
        cssEngineMode = value;
    }

    /**
     * Gets the names of accepted or used character encoding for current context.
     *
     * @return A string that represents charset value like "iso-8859-9".
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.UserAgentService.CharSet")
    public final String getCharSet() {
        return charSet;
    }

    /**
     * Sets the names of accepted or used character encoding for current context.
     *
     * @param value A string that represents charset value like "iso-8859-9".
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.UserAgentService.CharSet")
    public final void setCharSet(String value) {
        // Any explicit value, null included, marks the charset as chosen by the caller. From then
        // on setLanguage leaves it untouched.
        charSet = value;
        isCharSetChanged = true;
    }

    /**
     * Gets the document fonts settings.
     *
     * @return FontsSettings.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.UserAgentService.FontsSettings")
    public final FontsSettings getFontsSettings() {
        return fontsSettings;
    }

    /**
     * Sets the document fonts settings.
     *
     * @param value FontsSettings.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.UserAgentService.FontsSettings")
    private void setFontsSettings(FontsSettings value) {
        fontsSettings = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.UserAgentService.IsCharSetChanged")
    public final boolean isCharSetChanged() {
        return isCharSetChanged;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.UserAgentService.IsLanguageChanged")
    public final boolean isLanguageChanged() {
        return isLanguageChanged;
    }

    /**
     * Gets the preferred language of the agent.
     *
     * @return The preferred language.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.UserAgentService.Language")
    public final String getLanguage() {
        return language;
    }

    /**
     * Sets the preferred language of the agent.
     *
     * @param value The preferred language.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.UserAgentService.Language")
    public final void setLanguage(String value) {
        language = value;
        isLanguageChanged = true;
        // Runs after language is updated. It recomputes charSet from the new language only if
        // setCharSet was never called.
        updateCharacterSet(language);
    }

    /**
     * Gets the user style sheet.
     *
     * @return The user style sheet.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.UserAgentService.UserStyleSheet")
    public final String getUserStyleSheet() {
        return userStyleSheet;
    }

    /**
     * Sets the user style sheet.
     *
     * @param value The user style sheet.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.UserAgentService.UserStyleSheet")
    public final void setUserStyleSheet(String value) {
        userStyleSheet = value;
    }

    /**
     * Gets the vendor.
     *
     * @return The vendor.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.UserAgentService.Vendor")
    public final int getVendor() {
        return vendor;
    }

    /**
     * Sets the vendor.
     *
     * @param value The vendor.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.UserAgentService.Vendor")
    public final void setVendor(int value) {
        vendor = value;
    }

    /**
     * Initializes a new instance of the UserAgentService class.
     * @param fontFactory The font factory.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.UserAgentService.#ctor(IFontFactory)")
    public UserAgentService(IFontFactory fontFactory) {
        // The fonts settings setter is private, so this is the only place the field is assigned.
        setFontsSettings(new FontsSettings(fontFactory));
        setVendor(0);
        // Assigned directly rather than through setLanguage, so isLanguageChanged stays false for
        // the culture default.
        language = Thread.currentThread().getCurrentCulture().getName();
        // isCharSetChanged is still false at this point, so the initial charset is always derived
        // from the culture name.
        updateCharacterSet(language);
    }

    /**
     * Derives the character set from the language unless it was set explicitly.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Services.Impl.UserAgentService.UpdateCharacterSet(string)")
    private void updateCharacterSet(String language) {
        if (!isCharSetChanged) {
            Encoding encoding;
            // The language string is passed to Encoding.getEncoding as it stands, and charSet
            // keeps that encoding's web name.
            encoding = Encoding.getEncoding(language);
            charSet = encoding.getWebName();
        }
    }
}
