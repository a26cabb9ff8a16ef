/*
 * Stores paragraph formatting values (justification, indents, spacing before and after,
 * hyphenation limits, word, letter and glyph spacing, leading and composer flags) in a property
 * dictionary and exposes them through the ProcessingOptions interface. Each accessor pair reads or
 * writes one fixed key, and the interface names differ from the keys: getCapacity reads
 * "Justification" and getOpacity reads "Zone". The three spacing entries are stored as
 * three-element object lists and are converted to and from double arrays. copyFrom copies all 21
 * accessor pairs from another ProcessingOptions, and isSameAs hands the comparison to
 * ParagraphUtils.paragraphsEqual.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.ParagraphUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.ProcessingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyContainer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class ParagraphSettings extends PropertyContainer implements ProcessingOptions {
    public ParagraphSettings(Dictionary2<String, Object> baseDictionary) {
        // initDefaults runs after the base constructor even when a dictionary is passed in, so the
        // defaults are written into whatever getDictionary returns at that point.
        super(baseDictionary);
        initDefaults();
    }

    /**
     * With true, none of the default keys are written, and they stay absent until a setter or the
     * dictionary supplies them. With false, every default is written.
     */
    public ParagraphSettings(boolean ignoreDefaultProperties) {
        if (!ignoreDefaultProperties) {
            initDefaults();
        }
    }

    /**
     * Writes straight into the dictionary with set_Item rather than through setProperty. The boxed
     * types matter because the getters ask for Integer, Double or Boolean: Justification is stored
     * as int 0, while the indents and spacing are stored as 0.0 doubles.
     */
    private void initDefaults() {
        Dictionary2<String, Object> dict = getDictionary();
        dict.set_Item("Justification", 0);
        dict.set_Item("FirstLineIndent", 0.000000d);
        dict.set_Item("StartIndent", 0.000000d);
        dict.set_Item("EndIndent", 0.000000d);
        dict.set_Item("SpaceBefore", 0.000000d);
        dict.set_Item("SpaceAfter", 0.000000d);
        dict.set_Item("AutoHyphenate", true);
        // The hyphenation limits start at 6 for word size, 2 before and 2 after the hyphen, and 8
        // consecutive hyphens. They are read back by getRows, getColumns, getDepth and getStride.
        dict.set_Item("HyphenatedWordSize", 6);
        dict.set_Item("PreHyphen", 2);
        dict.set_Item("PostHyphen", 2);
        dict.set_Item("ConsecutiveHyphens", 8);
        // Zone is stored as the double 36.0, so getOpacity returns 36.0.
        dict.set_Item("Zone", 36d);
        // WordSpacing holds three doubles, 0.8, 1.0 and 1.33, in that order; getValues turns them
        // into the array {0.8, 1.0, 1.33}.
        ObjectList<Object> wordSpacing = new ObjectList<>();
        wordSpacing.addItem(0.800d);
        wordSpacing.addItem(1d);
        wordSpacing.addItem(1.33d);
        dict.set_Item("WordSpacing", wordSpacing);
        // LetterSpacing defaults to three zeros and GlyphSpacing to three ones; they are read back
        // through getBounds and getPoints.
        ObjectList<Object> letterSpacing = new ObjectList<>();
        letterSpacing.addItem(0d);
        letterSpacing.addItem(0d);
        letterSpacing.addItem(0d);
        dict.set_Item("LetterSpacing", letterSpacing);
        ObjectList<Object> glyphSpacing = new ObjectList<>();
        glyphSpacing.addItem(1d);
        glyphSpacing.addItem(1d);
        glyphSpacing.addItem(1d);
        dict.set_Item("GlyphSpacing", glyphSpacing);
        // AutoLeading is the double 1.2, read by getThreshold. LeadingType and KinsokuOrder are
        // int 0, and the Hanging, Burasagari and EveryLineComposer flags start false.
        dict.set_Item("AutoLeading", 1.2);
        dict.set_Item("LeadingType", 0);
        dict.set_Item("Hanging", false);
        dict.set_Item("Burasagari", false);
        dict.set_Item("KinsokuOrder", 0);
        dict.set_Item("EveryLineComposer", false);
    }

    @Override
    public final int getCapacity() {
        // The Integer from getProperty is auto-unboxed to int, so a null result throws
        // NullPointerException here. The same holds for every primitive getter in this class.
        return getProperty(Integer.class, "Justification");
    }

    @Override
    public final void setCapacity(int value) {
        setProperty("Justification", value);
    }

    @Override
    public final double getScale() {
        return getProperty(Double.class, "FirstLineIndent");
    }

    @Override
    public final void setScale(double value) {
        setProperty("FirstLineIndent", value);
    }

    @Override
    public final double getOffsetX() {
        return getProperty(Double.class, "StartIndent");
    }

    @Override
    public final void setOffsetX(double value) {
        setProperty("StartIndent", value);
    }

    @Override
    public final double getOffsetY() {
        return getProperty(Double.class, "EndIndent");
    }

    @Override
    public final void setOffsetY(double value) {
        setProperty("EndIndent", value);
    }

    @Override
    public final double getMinimum() {
        return getProperty(Double.class, "SpaceBefore");
    }

    @Override
    public final void setMinimum(double value) {
        setProperty("SpaceBefore", value);
    }

    @Override
    public final double getMaximum() {
        return getProperty(Double.class, "SpaceAfter");
    }

    @Override
    public final void setMaximum(double value) {
        setProperty("SpaceAfter", value);
    }

    @Override
    public final boolean isVisible() {
        return getProperty(Boolean.class, "AutoHyphenate");
    }

    @Override
    public final void setVisible(boolean value) {
        setProperty("AutoHyphenate", value);
    }

    @Override
    public final int getRows() {
        return getProperty(Integer.class, "HyphenatedWordSize");
    }

    @Override
    public final void setRows(int value) {
        setProperty("HyphenatedWordSize", value);
    }

    @Override
    public final int getColumns() {
        return getProperty(Integer.class, "PreHyphen");
    }

    @Override
    public final void setColumns(int value) {
        setProperty("PreHyphen", value);
    }

    @Override
    public final int getDepth() {
        return getProperty(Integer.class, "PostHyphen");
    }

    @Override
    public final void setDepth(int value) {
        setProperty("PostHyphen", value);
    }

    @Override
    public final int getStride() {
        return getProperty(Integer.class, "ConsecutiveHyphens");
    }

    @Override
    public final void setStride(int value) {
        setProperty("ConsecutiveHyphens", value);
    }

    @Override
    public final double getOpacity() {
        return getProperty(Double.class, "Zone");
    }

    @Override
    public final void setOpacity(double value) {
        setProperty("Zone", value);
    }

    @Override
    public final double[] getValues() {
        return CadObject.toDoubleArray(getProperty(ObjectList.class, "WordSpacing"));
    }

    @Override
    public final void setValues(double[] value) {
        // Boxes the array, wraps it in a new ObjectList, passes it with the current list to
        // CadObject.copyList, and stores the result. setBounds and setPoints follow the same
        // pattern for their keys.
        setProperty("WordSpacing", CadObject.copyList(getProperty(ObjectList.class, "WordSpacing"), new ObjectList<>(ArrayUtils.toEnumerable(ArrayUtils.toBoxedArray(value)))));
    }

    @Override
    public final double[] getBounds() {
        return CadObject.toDoubleArray(getProperty(ObjectList.class, "LetterSpacing"));
    }

    @Override
    public final void setBounds(double[] value) {
        setProperty("LetterSpacing", CadObject.copyList(getProperty(ObjectList.class, "LetterSpacing"), new ObjectList<>(ArrayUtils.toEnumerable(ArrayUtils.toBoxedArray(value)))));
    }

    @Override
    public final double[] getPoints() {
        return CadObject.toDoubleArray(getProperty(ObjectList.class, "GlyphSpacing"));
    }

    @Override
    public final void setPoints(double[] value) {
        setProperty("GlyphSpacing", CadObject.copyList(getProperty(ObjectList.class, "GlyphSpacing"), new ObjectList<>(ArrayUtils.toEnumerable(ArrayUtils.toBoxedArray(value)))));
    }

    @Override
    public final double getThreshold() {
        return getProperty(Double.class, "AutoLeading");
    }

    @Override
    public final void setThreshold(double value) {
        setProperty("AutoLeading", value);
    }

    @Override
    public final int getPriority() {
        return getProperty(Integer.class, "LeadingType");
    }

    @Override
    public final void setPriority(int value) {
        setProperty("LeadingType", value);
    }

    @Override
    public final boolean isEnabled() {
        return getProperty(Boolean.class, "Hanging");
    }

    @Override
    public final void setEnabled(boolean value) {
        setProperty("Hanging", value);
    }

    @Override
    public final boolean isLocked() {
        return getProperty(Boolean.class, "Burasagari");
    }

    @Override
    public final void setLocked(boolean value) {
        setProperty("Burasagari", value);
    }

    @Override
    public final int getIndex() {
        return getProperty(Integer.class, "KinsokuOrder");
    }

    @Override
    public final void setIndex(int value) {
        setProperty("KinsokuOrder", value);
    }

    @Override
    public final boolean isReadOnly() {
        return getProperty(Boolean.class, "EveryLineComposer");
    }

    @Override
    public final void setReadOnly(boolean value) {
        setProperty("EveryLineComposer", value);
    }

    /**
     * Writes one key at a time through this object's own setters, so each value goes through
     * setProperty. The three array values go through the list conversion in setValues, setBounds
     * and setPoints.
     */
    @Override
    public final void copyFrom(ProcessingOptions source) {
        setPriority(source.getPriority());
        setVisible(source.isVisible());
        setThreshold(source.getThreshold());
        setLocked(source.isLocked());
        setStride(source.getStride());
        setReadOnly(source.isReadOnly());
        setScale(source.getScale());
        setPoints(source.getPoints());
        setEnabled(source.isEnabled());
        setRows(source.getRows());
        setMinimum(source.getMinimum());
        setMaximum(source.getMaximum());
        setOffsetX(source.getOffsetX());
        setOffsetY(source.getOffsetY());
        setIndex(source.getIndex());
        setCapacity(source.getCapacity());
        setColumns(source.getColumns());
        setDepth(source.getDepth());
        setValues(source.getValues());
        setOpacity(source.getOpacity());
        setBounds(source.getBounds());
    }

    @Override
    public final boolean isSameAs(ProcessingOptions source) {
        // No fields are compared here; the result is whatever ParagraphUtils.paragraphsEqual
        // returns for the two objects.
        return ParagraphUtils.paragraphsEqual(this, source);
    }
}
