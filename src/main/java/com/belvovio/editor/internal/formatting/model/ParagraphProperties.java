/*
 * Exposes a paragraph's formatting values (justification, indents, spacing, hyphenation, leading
 * and composer flags) through the ChannelData interface, with each accessor reading or writing one
 * dictionary key. The interface method names do not match the keys, so the mapping is fixed pair
 * by pair: for example, getRed reads FirstLineIndent and getCount reads KinsokuOrder. initDefaults
 * writes a baseline for all 21 keys into the inherited dictionary, and copyFrom transfers all 21
 * properties through the setters. Equality is delegated to ParagraphUtils.
 */
package com.belvovio.editor.internal.formatting.model;

import com.belvovio.editor.internal.c.a.i.internal.textengine.ChannelData;
import com.belvovio.editor.internal.c.a.i.internal.textengine.ParagraphUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.pdf.serialization.DictionaryObject;
import com.belvovio.editor.internal.pdf.serialization.PdfSerializer;

public class ParagraphProperties extends DictionaryObject implements ChannelData {

    /**
     * initDefaults, getValues and setValues all use this key.
     */
    private static final String wordSpacingKey = "WordSpacing";

    public ParagraphProperties(Dictionary<String, Object> paragraphProperties) {
        // When an existing dictionary is wrapped, initDefaults runs after super on every call,
        // whatever the dictionary already contains.
        super(paragraphProperties);
        initDefaults();
    }

    public ParagraphProperties(boolean createDefault) {
        // The inherited defaults are filled in only when the flag is false
        if (!createDefault) {
            initDefaults();
        }
    }

    /**
     * The defaults go through set_Item into the dictionary returned by getInheritedDict, while
     * every setter below writes through setValue.
     */
    private void initDefaults() {
        Dictionary<String, Object> dict = this.getInheritedDict();
        dict.set_Item("Justification", 0);
        dict.set_Item("FirstLineIndent", 0.0);
        dict.set_Item("StartIndent", 0.0);
        dict.set_Item("EndIndent", 0.0);
        dict.set_Item("SpaceBefore", 0.0);
        dict.set_Item("SpaceAfter", 0.0);
        dict.set_Item("AutoHyphenate", true);
        dict.set_Item("HyphenatedWordSize", 6);
        dict.set_Item("PreHyphen", 2);
        dict.set_Item("PostHyphen", 2);
        dict.set_Item("ConsecutiveHyphens", 8);
        dict.set_Item("Zone", 36.0);

        // Each of the three spacing lists is a List<Object> holding three boxed Doubles;
        // getValues, getPoints and getCoefficients convert these lists to double[].
        List<Object> WordSpacing = new List<Object>();
        WordSpacing.addItem(0.8);
        WordSpacing.addItem(1.0);
        WordSpacing.addItem(1.33);

        dict.set_Item(wordSpacingKey, WordSpacing);

        List<Object> LetterSpacing = new List<Object>();
        LetterSpacing.addItem(0.0);
        LetterSpacing.addItem(0.0);
        LetterSpacing.addItem(0.0);

        dict.set_Item("LetterSpacing", LetterSpacing);

        List<Object> GlyphSpacing = new List<Object>();
        GlyphSpacing.addItem(1.0);
        GlyphSpacing.addItem(1.0);
        GlyphSpacing.addItem(1.0);

        dict.set_Item("GlyphSpacing", GlyphSpacing);

        dict.set_Item("AutoLeading", 1.2);
        dict.set_Item("LeadingType", 0);
        dict.set_Item("Hanging", false);
        dict.set_Item("Burasagari", false);
        dict.set_Item("KinsokuOrder", 0);
        dict.set_Item("EveryLineComposer", false);
    }

    @Override
    public final int getChannelId() {
        // getChannelId and setChannelId carry Justification as an int.
        return this.<Integer>getValue(Integer.class, "Justification");
    }

    @Override
    public final void setChannelId(int value) {
        this.setValue("Justification", value);
    }

    @Override
    public final double getRed() {
        // Red, Green, Blue, Alpha and Cyan map in turn to FirstLineIndent, StartIndent, EndIndent,
        // SpaceBefore and SpaceAfter, all stored as doubles.
        return this.<Double>getValue(Double.class, "FirstLineIndent");
    }

    @Override
    public final void setRed(double value) {
        this.setValue("FirstLineIndent", value);
    }

    @Override
    public final double getGreen() {
        return this.<Double>getValue(Double.class, "StartIndent");
    }

    @Override
    public final void setGreen(double value) {
        this.setValue("StartIndent", value);
    }

    @Override
    public final double getBlue() {
        return this.<Double>getValue(Double.class, "EndIndent");
    }

    @Override
    public final void setBlue(double value) {
        this.setValue("EndIndent", value);
    }

    @Override
    public final double getAlpha() {
        return this.<Double>getValue(Double.class, "SpaceBefore");
    }

    @Override
    public final void setAlpha(double value) {
        this.setValue("SpaceBefore", value);
    }

    @Override
    public final double getCyan() {
        return this.<Double>getValue(Double.class, "SpaceAfter");
    }

    @Override
    public final void setCyan(double value) {
        this.setValue("SpaceAfter", value);
    }

    @Override
    public final boolean isVisible() {
        // isVisible and setVisible carry the AutoHyphenate flag.
        return this.<Boolean>getValue(Boolean.class, "AutoHyphenate");
    }

    @Override
    public final void setVisible(boolean value) {
        this.setValue("AutoHyphenate", value);
    }

    @Override
    public final int getDepth() {
        // Depth, Width, Height and Mode map to HyphenatedWordSize, PreHyphen, PostHyphen and
        // ConsecutiveHyphens, all stored as ints.
        return this.<Integer>getValue(Integer.class, "HyphenatedWordSize");
    }

    @Override
    public final void setDepth(int value) {
        this.setValue("HyphenatedWordSize", value);
    }

    @Override
    public final int getWidth() {
        return this.<Integer>getValue(Integer.class, "PreHyphen");
    }

    @Override
    public final void setWidth(int value) {
        this.setValue("PreHyphen", value);
    }

    @Override
    public final int getHeight() {
        return this.<Integer>getValue(Integer.class, "PostHyphen");
    }

    @Override
    public final void setHeight(int value) {
        this.setValue("PostHyphen", value);
    }

    @Override
    public final int getMode() {
        return this.<Integer>getValue(Integer.class, "ConsecutiveHyphens");
    }

    @Override
    public final void setMode(int value) {
        this.setValue("ConsecutiveHyphens", value);
    }

    @Override
    public final double getBlack() {
        // Black carries Zone as a double.
        return this.<Double>getValue(Double.class, "Zone");
    }

    @Override
    public final void setBlack(double value) {
        this.setValue("Zone", value);
    }

    @Override
    public final double[] getValues() {
        return PdfSerializer.toDoubleArray(this.getValue(List.class, wordSpacingKey));
    }

    @Override
    public final void setValues(double[] value) {
        // copyInto refills the list currently stored under the key with the boxed values. The
        // result is written back.
        this.setValue(wordSpacingKey, PdfSerializer.copyInto(
                this.getValue(List.class, wordSpacingKey), value));
    }

    @Override
    public final double[] getPoints() {
        return PdfSerializer.toDoubleArray(this.getValue(List.class, "LetterSpacing"));
    }

    @Override
    public final void setPoints(double[] value) {
        // Uses the same copyInto-then-store pattern as setValues, applied to LetterSpacing.
        this.setValue("LetterSpacing", PdfSerializer.copyInto(
                this.getValue(List.class, "LetterSpacing"), value));
    }

    @Override
    public final double[] getCoefficients() {
        return PdfSerializer.toDoubleArray(this.getValue(List.class, "GlyphSpacing"));
    }

    @Override
    public final void setCoefficients(double[] value) {
        this.setValue("GlyphSpacing", PdfSerializer.copyInto(
                this.getValue(List.class, "GlyphSpacing"), value));
    }

    @Override
    public final double getGray() {
        // Gray maps to AutoLeading (a double), and Offset maps to LeadingType (an int).
        return this.<Double>getValue(Double.class, "AutoLeading");
    }

    @Override
    public final void setGray(double value) {
        this.setValue("AutoLeading", value);
    }

    @Override
    public final int getOffset() {
        return this.<Integer>getValue(Integer.class, "LeadingType");
    }

    @Override
    public final void setOffset(int value) {
        this.setValue("LeadingType", value);
    }

    @Override
    public final boolean isEnabled() {
        // Enabled, Locked and Closed map to Hanging, Burasagari and EveryLineComposer, and Count
        // maps to KinsokuOrder.
        return this.<Boolean>getValue(Boolean.class, "Hanging");
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.setValue("Hanging", enabled);
    }

    @Override
    public final boolean isLocked() {
        return this.<Boolean>getValue(Boolean.class, "Burasagari");
    }

    @Override
    public final void setLocked(boolean locked) {
        this.setValue("Burasagari", locked);
    }

    @Override
    public final int getCount() {
        return this.<Integer>getValue(Integer.class, "KinsokuOrder");
    }

    @Override
    public final void setCount(int value) {
        this.setValue("KinsokuOrder", value);
    }

    @Override
    public final boolean isClosed() {
        return this.<Boolean>getValue(Boolean.class, "EveryLineComposer");
    }

    @Override
    public final void setClosed(boolean closed) {
        this.setValue("EveryLineComposer", closed);
    }

    /**
     * Copies every ChannelData property through its setter; each setter writes a distinct key, so
     * the order of the calls does not change the result. The three array properties pass through
     * copyInto onto this object's stored lists. For example, copying from an object whose getRed()
     * is 12.0 sets FirstLineIndent here to 12.0.
     */
    @Override
    public final void copyFrom(ChannelData other) {
        this.setOffset(other.getOffset());
        this.setVisible(other.isVisible());
        this.setGray(other.getGray());
        this.setLocked(other.isLocked());
        this.setMode(other.getMode());
        this.setClosed(other.isClosed());
        this.setRed(other.getRed());
        this.setCoefficients(other.getCoefficients());
        this.setEnabled(other.isEnabled());
        this.setDepth(other.getDepth());
        this.setAlpha(other.getAlpha());
        this.setCyan(other.getCyan());
        this.setGreen(other.getGreen());
        this.setBlue(other.getBlue());
        this.setCount(other.getCount());
        this.setChannelId(other.getChannelId());
        this.setWidth(other.getWidth());
        this.setHeight(other.getHeight());
        this.setValues(other.getValues());
        this.setBlack(other.getBlack());
        this.setPoints(other.getPoints());
    }

    /**
     * Equality is decided entirely by ParagraphUtils.arePropertiesEqual. Nothing here compares keys
     * directly.
     */
    @Override
    public final boolean isSameAs(ChannelData other) {
        return ParagraphUtils.arePropertiesEqual(this, other);
    }
}
