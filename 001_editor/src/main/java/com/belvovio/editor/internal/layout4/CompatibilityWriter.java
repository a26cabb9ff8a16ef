/*
 * Adjusts compatibility data before OOXML output. The constructor fixes a compliance level and an
 * upgrade flag from the save options and settings. applyCompatibility then adds or overwrites
 * named compatibility settings on a CompatibilityOptions. applyPageBorders remaps art-style page
 * border ids according to that level. Both apply methods read only the state set at construction,
 * and each border id they change is reported through the optional warning callback.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;

final class CompatibilityWriter {
    private IWarningCallback warningCallback;
    /**
     * Resolved once at construction; isCompatMode treats any non-zero value as compat mode.
     */
    private int compatLevel;
    /**
     * True only when the save options are OOXML options that request an upgrade.
     */
    private boolean upgradeRequired;

    CompatibilityWriter(SaveOptions options, IWarningCallback warningCallback, ComplianceSettings complianceSettings) {
        OoxmlSaveOptions ooxmlOptions = MapUtil.<OoxmlSaveOptions>cast(options, OoxmlSaveOptions.class);
        this.compatLevel = ComplianceSettings.resolveCompliance(complianceSettings, ooxmlOptions);
        // The flag stays false when the options are not OOXML options and the cast result is null.
        this.upgradeRequired = ooxmlOptions != null && ooxmlOptions.isUpgradeRequested();
        this.warningCallback = warningCallback;
    }

    final void applyCompatibility(CompatibilityOptions options) {
        boolean upgrade;
        // All three conditions must hold: an upgrade was requested, the stored version is below 15
        // and the level is exactly 2. For example, version 14 at level 2 is raised to 15, and the
        // flag then makes every setting below overwrite an existing value.
        if (upgrade = this.upgradeRequired && options.getMswVersion() < 15 && this.compatLevel == 2) {
            options.setMswVersion(15);
        }

        // Versions below 11 get no compatibilityMode entry; otherwise the version is written as
        // decimal text, e.g. 15 as "15".
        if (options.getMswVersion() >= 11) {
            setCompatSetting(options, "compatibilityMode", "http://schemas.microsoft.com/office/word", NumberFormatter.formatInt(options.getMswVersion())
                    , upgrade);
        }

        // Runs for any non-zero compliance level or for version 15 and up, which includes a
        // version the upgrade has just raised.
        if (this.isCompatMode() || options.getMswVersion() >= 15) {
            setCompatSetting(options, "overrideTableStyleFontSizeAndJustification", "http://schemas.microsoft.com/office/word"
                    , getOverrideValue(upgrade, options.getMswVersion()), upgrade);
            setCompatSetting(options, "enableOpenTypeFeatures", "http://schemas.microsoft.com/office/word", "1", upgrade);
            setCompatSetting(options, "doNotFlipMirrorIndents", "http://schemas.microsoft.com/office/word", "1", upgrade);
            setCompatSetting(options, "differentiateMultirowTableHeaders", "http://schemas.microsoft.com/office/word",
                    "1", upgrade);
        }

    }

    /**
     * An upgrade always gives "1". Otherwise versions 12, 14 and 0 give "0", and any other
     * version, e.g. 15, gives "1".
     */
    private static String getOverrideValue(boolean upgrade, int mswVersion) {
        if (upgrade)
            return "1";
        else
            return mswVersion != 12 && mswVersion != 14 && mswVersion != 0 ? "1" : "0";
    }

    /**
     * A missing setting is added. An existing one keeps its value unless overwrite is set, so
     * without an upgrade the values already in the options win.
     */
    private static void setCompatSetting(CompatibilityOptions options, String name, String namespace, String value, boolean overwrite) {
        XmlAttribute3 setting;
        if ((setting = options.getCompatSettings().findByName(name)) == null)
            options.getCompatSettings().add(new XmlAttribute3(name, namespace, value));
        else if (overwrite)
            setting.setValue(value);

    }

    final void applyPageBorders(Section section) {
        this.fixBorderStyle(section.getSectionProperties().getBorderTop());
        this.fixBorderStyle(section.getSectionProperties().getBorderLeft());
        this.fixBorderStyle(section.getSectionProperties().getBorderBottom());
        this.fixBorderStyle(section.getSectionProperties().getBorderRight());
    }

    private void fixBorderStyle(Border border) {
        if (border.isArtStyle())
            border.setLineStyle(this.mapBorderArt(border.getLineStyle()));
    }

    /**
     * In compat mode every id goes through the legacy mapping. Otherwise ids below 228 pass
     * unchanged, 235 becomes 214, 228 becomes 121, and other ids from 228 up use the second
     * mapping.
     */
    private int mapBorderArt(int id) {
        int result = id;
        if (this.isCompatMode()) {
            result = BorderArtLoader.toLegacyBorderArtId(id);
        } else if (id >= 228)
            switch (id) {
                case 235:
                    result = 214;
                    break;
                case 228:
                    result = 121;
                    break;
                default:
                    result = BorderArtLoader.mapLegacyBorderArtId(id);

            }

        // Only a real change warns, so a mapping that returns the same id stays silent.
        if (result != id)
            this.warnReplaced(65536, "Replaced PageBorderArt value with ISO29500-compliant.");

        return result;
    }

    private void warnReplaced(int source, String message) {
        if (this.warningCallback != null)
            this.warningCallback.warning(new WarningInfo(65536, 9, message));

    }

    /**
     * Any non-zero level counts here, while the upgrade check in applyCompatibility needs exactly
     * 2.
     */
    private boolean isCompatMode() {
        if (this.compatLevel != 0)
            return true;
        else
            return false;
    }
}
