/*
 * Exposes character formatting as an EditableTextStyle, where each accessor reads or writes one
 * key of the backing dictionary. Interface names often differ from the keys they use: getScale
 * reads FontSize, getLength reads Font and isBold reads Strikethrough. The name is the only value
 * held outside the dictionary. Colors are converted between Color objects and small dictionaries
 * holding a Type code and a list of channel fractions. Copying from and comparing with another
 * style are delegated to ParagraphUtils.
 */
package com.belvovio.editor.internal.formatting.model;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.internal.textengine.EditableTextStyle;
import com.belvovio.editor.internal.c.a.i.internal.textengine.LayerSettings;
import com.belvovio.editor.internal.c.a.i.internal.textengine.ObjectParser;
import com.belvovio.editor.internal.c.a.i.internal.textengine.ParagraphUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.pdf.serialization.DictionaryObject;

public class FontProperties extends DictionaryObject implements EditableTextStyle {

    // Kept in a field rather than in the dictionary
    private String name;

    /**
     * Defaults are applied every time a dictionary is wrapped, by writing through getInheritedDict
     * after the base constructor has run.
     */
    public FontProperties(Dictionary<String, Object> data) {
        super(data);

        initDefaults();
    }

    /**
     * Passing true leaves the dictionary without defaults, so getters for those keys find nothing
     * stored. Passing false fills in the nine defaults.
     */
    public FontProperties(boolean forPlainText) {
        if (forPlainText) {
            return;
        }

        initDefaults();
    }

    /**
     * Only nine keys get values here. Font, Leading, Tracking, the colors, the Faux flags,
     * Underline and the other keys stay unset, so their getters depend on what the wrapped
     * dictionary already holds.
     */
    private void initDefaults() {
        Dictionary<String, Object> d = getInheritedDict();
        d.set_Item("FontSize", 50.0);
        d.set_Item("AutoKerning", true);
        d.set_Item("Kerning", 0);
        d.set_Item("Language", 14);
        d.set_Item("HindiNumbers", false);
        d.set_Item("AutoLeading", true);
        d.set_Item("Ligatures", true);
        d.set_Item("VerticalScale", 1.0);
        d.set_Item("HorizontalScale", 1.0);
    }

    @Override
    public final double getScale() {
        // Unboxes the stored Double. If the key is absent and getValue returns null, unboxing
        // throws a NullPointerException, and the same applies to every primitive getter below.
        return getValue(Double.class, "FontSize");
    }

    @Override
    public final void setScale(double value) {
        setValue("FontSize", value);
    }

    /**
     * Reads the Font key, the same key that setFont and setLength write.
     */
    @Override
    public final int getLength() {
        return getValue(Integer.class, "Font");
    }

    public final void setFont(int value) {
        setValue("Font", value);
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void setName(String value) {
        name = value;
    }

    @Override
    public final boolean isActive() {
        return getValue(Boolean.class, "AutoLeading");
    }

    @Override
    public final void setActive(boolean value) {
        setValue("AutoLeading", value);
    }

    @Override
    public final double getOpacity() {
        return getValue(Double.class, "Leading");
    }

    @Override
    public final void setOpacity(double value) {
        setValue("Leading", value);
    }

    @Override
    public final int getLevel() {
        return getValue(Integer.class, "Tracking");
    }

    @Override
    public final void setLevel(int value) {
        setValue("Tracking", value);
    }

    /**
     * AutoKerning is stored as a boolean but reported as an int. setIndex(5) stores true and
     * getIndex then returns 1, while setIndex(0) stores false and reads back as 0.
     */
    @Override
    public final int getIndex() {
        return getValue(Boolean.class, "AutoKerning").booleanValue() ? 1 : 0;
    }

    @Override
    public final void setIndex(int value) {
        setValue("AutoKerning", value != 0);
    }

    @Override
    public final int getSize() {
        return getValue(Integer.class, "Kerning");
    }

    @Override
    public final void setSize(int value) {
        setValue("Kerning", value);
    }

    @Override
    public final Color getColor() {
        return colorFromDictionary(getValue(Dictionary.class, "FillColor"));
    }

    /**
     * Only the converted dictionary is stored, so later changes to the caller's Color object are
     * not reflected in FillColor.
     */
    @Override
    public final void setColor(Color value) {
        setValue("FillColor", colorToDictionary(value.Clone()));
    }

    @Override
    public final Color getBackground() {
        return colorFromDictionary(getValue(Dictionary.class, "StrokeColor"));
    }

    /**
     * StrokeColor uses the same dictionary encoding as FillColor.
     */
    @Override
    public final void setBackground(Color value) {
        setValue("StrokeColor", colorToDictionary(value.Clone()));
    }

    @Override
    public final int getCapacity() {
        return getValue(Integer.class, "Language");
    }

    public final void setLanguage(int value) {
        setValue("Language", value);
    }

    @Override
    public final boolean isHidden() {
        return getValue(Boolean.class, "HindiNumbers");
    }

    @Override
    public final void setHidden(boolean value) {
        setValue("HindiNumbers", value);
    }

    @Override
    public final boolean isSelected() {
        return getValue(Boolean.class, "FauxBold");
    }

    @Override
    public final void setSelected(boolean value) {
        setValue("FauxBold", value);
    }

    @Override
    public final boolean isFixed() {
        return getValue(Boolean.class, "FauxItalic");
    }

    @Override
    public final void setFixed(boolean value) {
        setValue("FauxItalic", value);
    }

    @Override
    public final boolean isDirty() {
        return getValue(Boolean.class, "Underline");
    }

    @Override
    public final void setDirty(boolean value) {
        setValue("Underline", value);
    }

    @Override
    public final boolean isBold() {
        return getValue(Boolean.class, "Strikethrough");
    }

    @Override
    public final void setBold(boolean value) {
        setValue("Strikethrough", value);
    }

    @Override
    public final int getPriority() {
        return getValue(Integer.class, "FontBaseline");
    }

    @Override
    public final void setPriority(int value) {
        setValue("FontBaseline", value);
    }

    @Override
    public final double getWeight() {
        return getValue(Double.class, "BaselineShift");
    }

    @Override
    public final void setWeight(double value) {
        setValue("BaselineShift", value);
    }

    @Override
    public final int getStart() {
        return getValue(Integer.class, "FontCaps");
    }

    @Override
    public final void setStart(int value) {
        setValue("FontCaps", value);
    }

    @Override
    public final boolean isReadOnly() {
        return getValue(Boolean.class, "Ligatures");
    }

    @Override
    public final void setReadOnly(boolean value) {
        setValue("Ligatures", value);
    }

    @Override
    public final boolean isTransparent() {
        return getValue(Boolean.class, "DLigatures");
    }

    @Override
    public final void setTransparent(boolean value) {
        setValue("DLigatures", value);
    }

    @Override
    public final boolean isEmpty() {
        return getValue(Boolean.class, "Fractions");
    }

    @Override
    public final void setEmpty(boolean value) {
        setValue("Fractions", value);
    }

    @Override
    public final boolean isEditable() {
        return getValue(Boolean.class, "ContextualAlternates");
    }

    @Override
    public final void setEditable(boolean value) {
        setValue("ContextualAlternates", value);
    }

    @Override
    public final double getMargin() {
        return getValue(Double.class, "VerticalScale");
    }

    @Override
    public final void setMargin(double value) {
        setValue("VerticalScale", value);
    }

    @Override
    public final double getSpacing() {
        return getValue(Double.class, "HorizontalScale");
    }

    @Override
    public final void setSpacing(double value) {
        setValue("HorizontalScale", value);
    }

    /**
     * Because of the cast, src must be an EditableTextStyle; any other LayerSettings throws a
     * ClassCastException.
     */
    @Override
    public final void applyStyle(LayerSettings src) {
        ParagraphUtils.copyTextStyle(this, (EditableTextStyle) src);
    }

    @Override
    public final boolean isSameAs(LayerSettings src) {
        return ParagraphUtils.areCharacterPropertiesEqual(this, src);
    }

    /**
     * setLength and setCapacity forward to setFont and setLanguage, which write the Font and
     * Language keys.
     */
    @Override
    public final void setLength(int value) {
        setFont(value);
    }

    @Override
    public final void setCapacity(int value) {
        setLanguage(value);
    }

    /**
     * A dictionary without a Type entry yields black. Otherwise Type is converted to an int and
     * passed, together with the Values list, to ObjectParser.createColor.
     */
    private static Color colorFromDictionary(Dictionary<String, Object> data) {
        if (!data.containsKey("Type")) {
            return Color.getBlack();
        }

        int type = TypeHelper.convert(data.get_Item("Type"), int.class);

        return ObjectParser.createColor(type, (List<Object>) data.get_Item("Values"));
    }

    /**
     * Each channel is masked to the range 0 to 255 and divided by 255.0, stored in A, R, G, B
     * order under Type 1. For example, alpha 255 becomes 1.0 and red 128 becomes about 0.502.
     */
    private static Dictionary<String, Object> colorToDictionary(Color value) {
        Dictionary<String, Object> dict = new Dictionary();
        List<Object> values = new List();

        values.addItem((value.getA() & 0xff) / 255.0);
        values.addItem((value.getR() & 0xff) / 255.0);
        values.addItem((value.getG() & 0xff) / 255.0);
        values.addItem((value.getB() & 0xff) / 255.0);

        dict.addItem("Type", 1);
        dict.addItem("Values", values);

        return dict;
    }
}
