package com.belvovio.editor.internal.layout4;

/**
 Font substitution settings.
 */
public class FontSubstitutionSettings {
    private TableSubstitutionRule tableSubstitution;
    private FontInfoSubstitutionRule fontInfoSubstitution;
    private DefaultFontSubstitutionRule defaultFontSubstitution;
    private FontConfigSubstitutionRule fontConfigSubstitution;
    private FontNameSubstitutionRule fontNameSubstitution;

    /**
     * All five rules are built on the owning FontSettings lock, so enabling or disabling a rule is
     * ordered with font lookups.
     */
    FontSubstitutionSettings(Object lock) {
        tableSubstitution = new TableSubstitutionRule(lock);
        fontInfoSubstitution = new FontInfoSubstitutionRule(lock);
        defaultFontSubstitution = new DefaultFontSubstitutionRule(lock);
        fontConfigSubstitution = new FontConfigSubstitutionRule(lock);
        // This is the only rule disabled at construction. The others keep the enabled default from
        // FontSubstitutionRule.
        fontConfigSubstitution.setEnabled(false);
        fontNameSubstitution = new FontNameSubstitutionRule(lock);
    }

    /**
     Table substitution rule. This rule is enabled by default.
     */
    public TableSubstitutionRule getTableSubstitution() {
        return tableSubstitution;
    }

    /**
     Font substitution rule based on FontInfo. This rule is enabled by default.
     */
    public FontInfoSubstitutionRule getFontInfoSubstitution() {
        return fontInfoSubstitution;
    }

    /**
     Default font substitution rule. This rule is enabled by default.
     */
    public DefaultFontSubstitutionRule getDefaultFontSubstitution() {
        return defaultFontSubstitution;
    }

    /**
     Font substitution rule based on fontconfig. This rule is disabled by default! If you need this option, you should enable it via "Enabled" property.
     */
    public FontConfigSubstitutionRule getFontConfigSubstitution() {
        return fontConfigSubstitution;
    }

    /**
     Font substitution rule based on substituted font name. This rule is enabled by default.
     */
    public FontNameSubstitutionRule getFontNameSubstitution() {
        return fontNameSubstitution;
    }
}
