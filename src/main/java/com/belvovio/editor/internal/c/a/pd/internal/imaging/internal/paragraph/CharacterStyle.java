/*
 * Keeps a text run's character formatting as named entries in the inherited PropertyContainer
 * dictionary and exposes them through the GraphicsOptions getters and setters. Each accessor reads
 * or writes exactly one string key through getProperty or setProperty, and the class keeps no
 * fields of its own. The constructors decide whether a fixed set of defaults is written into that
 * dictionary first. Two properties are converted on the way: auto-kerning is kept as a Boolean but
 * exposed as 0 or 1, and fill and stroke colors are kept as a nested map of a type number and a
 * list of fractional ARGB components. Copying from and comparing with another GraphicsOptions are
 * handed to ParagraphUtils.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.GraphicsOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.ParagraphUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.PdfObjectParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyContainer;

public class CharacterStyle extends PropertyContainer implements GraphicsOptions {

    public CharacterStyle(Dictionary2<String, Object> properties) {
        // super must run before initDefaults so that getDictionary() returns the store the
        // defaults are written into.
        super(properties);
        initDefaults();
    }

    // When true, the default property values are not written.
    public CharacterStyle(boolean propertiesInitialized) {
        // The implicit super() call has already run, so returning here leaves the inherited store
        // without any of the defaults this class writes.
        if (propertiesInitialized) return;
        initDefaults();
    }

    /**
     * Writes the nine entries that exist before any setter runs; keys not written here, such as
     * Font, Leading or FauxBold, stay absent until set. FontSize and the two scales are written as
     * double literals, so they are boxed as Double, and Kerning and Language as int literals boxed
     * as Integer, matching the class each getter passes to getProperty.
     */
    private void initDefaults() {
        Dictionary2<String, Object> properties = getDictionary();
        properties.set_Item("FontSize", 50.0);
        properties.set_Item("AutoKerning", true);
        properties.set_Item("Kerning", 0);
        properties.set_Item("Language", 14);
        properties.set_Item("HindiNumbers", false);
        properties.set_Item("AutoLeading", true);
        properties.set_Item("Ligatures", true);
        properties.set_Item("VerticalScale", 1.0);
        properties.set_Item("HorizontalScale", 1.0);
    }

    @Override
    public final double getFontSize() {
        return getProperty(Double.class, "FontSize");
    }

    @Override
    public final void setFontSize(double value) {
        setProperty("FontSize", value);
    }

    @Override
    public final int getFont() {
        return getProperty(Integer.class, "Font");
    }

    public final void setFont(int value) {
        setProperty("Font", value);
    }

    @Override
    public final boolean getAutoLeading() {
        return getProperty(Boolean.class, "AutoLeading");
    }

    @Override
    public final void setAutoLeading(boolean value) {
        setProperty("AutoLeading", value);
    }

    @Override
    public final double getLeading() {
        return getProperty(Double.class, "Leading");
    }

    @Override
    public final void setLeading(double value) {
        setProperty("Leading", value);
    }

    @Override
    public final int getTracking() {
        return getProperty(Integer.class, "Tracking");
    }

    @Override
    public final void setTracking(int value) {
        setProperty("Tracking", value);
    }

    @Override
    public final int getAutoKerning() {
        // Auto-kerning is stored as a Boolean but exposed as an int: true reads back as 1 and
        // false as 0.
        return getProperty(Boolean.class, "AutoKerning") ? 1 : 0;
    }

    @Override
    public final void setAutoKerning(int value) {
        // Any nonzero value counts as on, so setAutoKerning(5) stores true and getAutoKerning then
        // returns 1, not 5.
        setProperty("AutoKerning", value != 0);
    }

    @Override
    public final int getKerning() {
        return getProperty(Integer.class, "Kerning");
    }

    @Override
    public final void setKerning(int value) {
        setProperty("Kerning", value);
    }

    @Override
    public final Color2 getFillColor() {
        // The stored value is the nested map built by colorToMap, which colorFromMap turns back
        // into a Color2.
        return colorFromMap(getProperty(Dictionary2.class, "FillColor"));
    }

    @Override
    public final void setFillColor(Color2 value) {
        // The color is stored as a new map of numbers rather than as the Color2 object, so later
        // changes to the caller's color do not reach the stored style; a null value throws on
        // Clone.
        setProperty("FillColor", colorToMap(value.Clone()));
    }

    @Override
    public final Color2 getStrokeColor() {
        return colorFromMap(getProperty(Dictionary2.class, "StrokeColor"));
    }

    @Override
    public final void setStrokeColor(Color2 value) {
        // Uses the same encoding as the fill color, under its own key.
        setProperty("StrokeColor", colorToMap(value.Clone()));
    }

    @Override
    public final int getLanguage() {
        return getProperty(Integer.class, "Language");
    }

    public final void setLanguage(int value) {
        setProperty("Language", value);
    }

    @Override
    public final boolean getHindiNumbers() {
        return getProperty(Boolean.class, "HindiNumbers");
    }

    @Override
    public final void setHindiNumbers(boolean value) {
        setProperty("HindiNumbers", value);
    }

    @Override
    public final boolean getFauxBold() {
        return getProperty(Boolean.class, "FauxBold");
    }

    @Override
    public final void setFauxBold(boolean value) {
        setProperty("FauxBold", value);
    }

    @Override
    public final boolean getFauxItalic() {
        return getProperty(Boolean.class, "FauxItalic");
    }

    @Override
    public final void setFauxItalic(boolean value) {
        setProperty("FauxItalic", value);
    }

    @Override
    public final boolean getUnderline() {
        return getProperty(Boolean.class, "Underline");
    }

    @Override
    public final void setUnderline(boolean value) {
        setProperty("Underline", value);
    }

    @Override
    public final boolean getStrikethrough() {
        return getProperty(Boolean.class, "Strikethrough");
    }

    @Override
    public final void setStrikethrough(boolean value) {
        setProperty("Strikethrough", value);
    }

    @Override
    public final int getFontBaseline() {
        return getProperty(Integer.class, "FontBaseline");
    }

    @Override
    public final void setFontBaseline(int value) {
        setProperty("FontBaseline", value);
    }

    @Override
    public final double getBaselineShift() {
        return getProperty(Double.class, "BaselineShift");
    }

    @Override
    public final void setBaselineShift(double value) {
        setProperty("BaselineShift", value);
    }

    @Override
    public final int getFontCaps() {
        return getProperty(Integer.class, "FontCaps");
    }

    @Override
    public final void setFontCaps(int value) {
        setProperty("FontCaps", value);
    }

    @Override
    public final boolean getLigatures() {
        return getProperty(Boolean.class, "Ligatures");
    }

    @Override
    public final void setLigatures(boolean value) {
        setProperty("Ligatures", value);
    }

    @Override
    public final boolean getDLigatures() {
        return getProperty(Boolean.class, "DLigatures");
    }

    @Override
    public final void setDLigatures(boolean value) {
        setProperty("DLigatures", value);
    }

    @Override
    public final boolean getFractions() {
        return getProperty(Boolean.class, "Fractions");
    }

    @Override
    public final void setFractions(boolean value) {
        setProperty("Fractions", value);
    }

    @Override
    public final boolean getContextualAlternates() {
        return getProperty(Boolean.class, "ContextualAlternates");
    }

    @Override
    public final void setContextualAlternates(boolean value) {
        setProperty("ContextualAlternates", value);
    }

    @Override
    public final double getVerticalScale() {
        return getProperty(Double.class, "VerticalScale");
    }

    @Override
    public final void setVerticalScale(double value) {
        setProperty("VerticalScale", value);
    }

    @Override
    public final double getHorizontalScale() {
        return getProperty(Double.class, "HorizontalScale");
    }

    @Override
    public final void setHorizontalScale(double value) {
        setProperty("HorizontalScale", value);
    }

    @Override
    public final void copyFrom(GraphicsOptions options) {
        // The copy, and the equality test in isSameAs, are both done in ParagraphUtils; this class
        // only passes itself as one side.
        ParagraphUtils.copyStyle(this, options);
    }

    @Override
    public final boolean isSameAs(GraphicsOptions options) {
        return ParagraphUtils.stylesEqual(this, options);
    }

    @Override
    public final void applyFont(int value) {
        // Writes the same Font key as setFont, so the two calls have the same effect.
        setFont(value);
    }

    @Override
    public final void applyLanguage(int value) {
        // Shares the Language key with setLanguage in the same way.
        setLanguage(value);
    }

    /**
     * Reverses colorToMap: the Type entry is converted to an int and handed, with the Values list,
     * to PdfObjectParser.createColor. A map without Type, an empty one for instance, yields black
     * instead, and a null map throws on containsKey.
     */
    private static Color2 colorFromMap(Dictionary2<String, Object> colorState) {
        if (!colorState.containsKey("Type")) {
            return Color2.getBlack();
        }

        return PdfObjectParser.createColor(TypeHelper.convert(colorState.get_Item("Type"), int.class),
                (ObjectList) colorState.get_Item("Values"));
    }

    // Stores the color as type 1 with normalized ARGB components.
    private static Dictionary2<String, Object> colorToMap(Color2 color) {
        // The list order is A, R, G, B; on reading back, colorFromMap passes this list unchanged
        // to createColor.
        Dictionary2<String, Object> result = new Dictionary2<String, Object>();
        ObjectList<Object> values = new ObjectList<Object>();
        // Masking with 0xff keeps only the low eight bits, giving 0 to 255 even for a negative
        // byte. The cast to double comes before the division, so it is not an integer division:
        // 255 gives 1.0 and 128 gives about 0.502.
        values.addItem(((double) (color.getA() & 0xff)) / 255);
        values.addItem(((double) (color.getR() & 0xff)) / 255);
        values.addItem(((double) (color.getG() & 0xff)) / 255);
        values.addItem(((double) (color.getB() & 0xff)) / 255);
        // Boxed as an Integer, which colorFromMap converts back to int with TypeHelper.
        result.addItem("Type", 1);
        result.addItem("Values", values);
        return result;
    }
}
