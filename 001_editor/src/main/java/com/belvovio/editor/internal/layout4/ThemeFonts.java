/*
 * Holds a theme's Latin, East Asian and Complex Script font names, plus a map of further named
 * font entries, and records whether any of the three names changed. Each setter compares the new
 * value with its getter, which reports a missing font as "". Only a real change replaces the font
 * and raises the modified flag. deepCopy starts from a field-by-field clone, then swaps in fresh
 * fonts and a fresh map so the copy shares none of them.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ThemeFonts implements Cloneable {
    private HashMap<String, StringPair2> fontEntries = new HashMap<String,StringPair2>();
    FontInfo latinFont;
    FontInfo eastAsianFont;
    FontInfo complexScriptFont;
    private boolean modified;

    ThemeFonts() {
    }

    final ThemeFonts deepCopy() {
        // The clone copies the modified flag and every reference as they are; without the steps
        // below, edits to the copy's fonts would reach this instance.
        ThemeFonts tf = (ThemeFonts)memberwiseClone();
        if (complexScriptFont != null)
            tf.complexScriptFont = complexScriptFont.deepCopy();
        if (eastAsianFont != null)
            tf.eastAsianFont = eastAsianFont.deepCopy();
        if (latinFont != null)
            tf.latinFont = latinFont.deepCopy();

        // The cloned field still points at this instance's map, so a new one is built; each value
        // is replaced by its copy() result, while the String keys are shared.
        tf.fontEntries = new HashMap<String,StringPair2>();
        for (Map.Entry<String, StringPair2> entry : fontEntries.entrySet()) {
            MapUtil.put(tf.fontEntries, entry.getKey(), entry.getValue().copy());
        }
        return tf;
    }

    /**
     * The Latin font for the document.
     */

    public String getLatin() {
        if (latinFont != null)
            return latinFont.getName();
        return "";
    }

    public void setLatin(String value) {
        // The getter yields "" for a missing font, so setting "" on an unset font, or the same
        // name again, returns here and leaves the modified flag alone.
        if (StringFormatter.areEqual(value, getLatin()))
            return;

        // An empty value clears the font to null rather than storing an empty name;
        // setLatin("Arial") followed by setLatin("") leaves getLatin() returning "" and modified
        // true.
        latinFont = StringUtils.isNotEmpty(value) ? new FontInfo(value) : null;
        modified = true;
    }

    /**
     * The East Asian font for the document.
     */

    public String getEastAsian() {
        if (eastAsianFont != null)
            return eastAsianFont.getName();
        return "";
    }

    public void setEastAsian(String value) {
        if (StringFormatter.areEqual(value, getEastAsian()))
            return;

        eastAsianFont = StringUtils.isNotEmpty(value) ? new FontInfo(value) : null;
        modified = true;
    }

    /**
     * The Complex Script font for the document.
     */

    public String getComplexScript() {
        if (complexScriptFont != null)
            return complexScriptFont.getName();
        return "";
    }

    public void setComplexScript(String value) {
        if (StringFormatter.areEqual(value, getComplexScript()))
            return;

        complexScriptFont = StringUtils.isNotEmpty(value) ? new FontInfo(value) : null;
        modified = true;
    }

    /**
     * Returns the live map, so changes made through it alter this instance directly and never set
     * the modified flag.
     */
    final Map<String, StringPair2> getFontEntries() {
        return fontEntries;
    }

        /**
     * Gets a value indicating whether theme fonts were modified.
     */
    final boolean isModified() {
        return modified;
    }

    protected Object memberwiseClone() {

        try {
            return clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
