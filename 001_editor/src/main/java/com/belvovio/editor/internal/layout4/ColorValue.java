/*
 * Abstract colour model that resolves to a concrete colour in two stages. A subclass's convert
 * turns the value into a base colour using the theme, then each attached modifier, in list order,
 * reworks that colour, and an optional extra context is applied last. Modifiers live in a lazily
 * created list that equality, hashing and copying all read. The alpha modifier is the one looked
 * up by key 0.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;

abstract class ColorValue {
    /**
     * Static and not final, so any assignment replaces the default for every caller in the
     * package.
     */
    static ColorValue defaultColor = ColorValue2
            .fromArgbColor(com.belvovio.editor.internal.support.internal.ColorValue2.EMPTY);

    /**
     * Packs r, g and b into an ARGB value with alpha 0, stores it as a hex string, and carries
     * opacity only as a modifier. For example, alpha 0.5 gives the hex colour plus one alpha
     * modifier of 0.5, while alpha 1.0 (equal by NumberUtil.isEqual) adds none.
     */
    public static ColorValue fromArgb(double alpha, int r, int g, int b) {
        ColorValue2 result = new ColorValue2();
        result.setValue(NumberFormatter
                .toHex(new com.belvovio.editor.internal.support.internal.ColorValue2(0, r, g, b).toArgb()));

        if (NumberUtil.isEqual(alpha, 1.0) == false)
            addAlphaModifier(result, alpha);

        return result;
    }

    /**
     * Appends rather than replaces, so calling it on a value that already has an alpha modifier
     * leaves two of them in the list.
     */
    static void addAlphaModifier(ColorValue owner, double alpha) {
        AlphaColorValue modifier = new AlphaColorValue();
        modifier.setValue(alpha);
        ListUtil.add(owner.getModifiers(), modifier);
    }

    public static ColorValue fromColor(com.belvovio.editor.internal.support.internal.ColorValue2 value) {
        // Scales the 0–255 channel to a 0–1 fraction: alpha 128 becomes about 0.502 and gets an
        // alpha modifier, while 255 becomes 1.0 and gets none.
        return fromArgb(((double) value.getAlpha()) / 255, value.getRed(), value.getGreen(), value.getBlue());
    }

    public final com.belvovio.editor.internal.support.internal.ColorValue2 transform(ThemeStyleProvider themeStyle,
            ColorContext selectionStyle2) {
        // Modifiers run before selectionStyle2, which may be null to skip that final step.
        return applyModifiers(convert(themeStyle), selectionStyle2);
    }

    protected abstract com.belvovio.editor.internal.support.internal.ColorValue2 convert(ThemeStyleProvider theme);

    public abstract ColorValue copy();

    /**
     * Each modifier is copied through its own copy method, so the destination does not share
     * modifier objects with this value.
     */
    protected final void copyModifiersTo(ColorValue destination) {
        ArrayList<ColorContext> modifiers = new ArrayList<ColorContext>(getModifiers().size());

        for (ColorContext item : getModifiers())
            ListUtil.add(modifiers, item.copy());

        destination.setModifiers(modifiers);
    }

    /**
     * Default hook does nothing; subclasses may override it.
     */
    public void onAttach(ColorValue newSource) {
    }

    @Override
    public boolean equals(Object other) {
        if ((Object) other == this)
            return true;

        if (MapUtil.isSameClass(this, other) == false)
            return false;

        ColorValue that = (ColorValue) other;

        // A matching class alone is not enough: the type codes must also match before the modifier
        // lists are compared with MapUtil.valuesEqual.
        if (this.getTypeCode() != that.getTypeCode())
            return false;

        return MapUtil.valuesEqual(that.getModifiers(), this.getModifiers());
    }

    @Override
    public int hashCode() {
        // The XOR of per-modifier hashes does not depend on order, so reordering the modifiers
        // leaves the hash unchanged.
        return this.getTypeCode() ^ computeModifiersHash();
    }

    private int computeModifiersHash() {
        int hash = 0;

        for (ColorContext modifier : getModifiers()) {
            hash ^= modifier.hashCode();
        }

        return hash;
    }

    public abstract int getTypeCode();

    /**
     * Returns only the base colour; unlike transform, it applies no modifiers.
     */
    final com.belvovio.editor.internal.support.internal.ColorValue2 toColor(ThemeStyleProvider themeStyle) {
        return convert(themeStyle);
    }

    private ArrayList<ColorContext> modifiers;

    /**
     * The list is created on first access, so callers get an empty list instead of null, even
     * after setModifiers(null).
     */
    public final ArrayList<ColorContext> getModifiers() {
        if (modifiers == null)
            modifiers = new ArrayList<ColorContext>();

        return modifiers;
    }

    public final void setModifiers(ArrayList<ColorContext> value) {
        modifiers = value;
    }

    /**
     * Searches by modifier key, not by position, and returns the first matching list index or -1.
     */
    private int indexOfModifier(int index) {
        for (int i = 0; i < getModifiers().size(); i++)
            if (((ColorContext) getModifiers().get(i)).getKey() == index)
                return i;

        return -1;
    }

    final ColorContext getModifier(int index) {
        int itemIndex = indexOfModifier(index);
        return itemIndex >= 0 ? getModifiers().get(itemIndex) : null;
    }

    final AlphaColorValue getAlphaModifier() {
        int itemIndex = indexOfModifier(0);
        return itemIndex == -1 ? null : ((AlphaColorValue) getModifiers().get(itemIndex));
    }

    /**
     * Replaces an existing key-0 modifier in place, removes it when value is null, or appends
     * value when none exists. A null value with no existing modifier does nothing.
     */
    final void setAlphaModifier(AlphaColorValue value) {
        int index = indexOfModifier(0);

        if (index != -1) {
            if (value != null)
                getModifiers().set(index, value);
            else
                getModifiers().remove(index);

            return;
        }

        if (value != null)
            ListUtil.add(getModifiers(), value);
    }

    /**
     * Reuses the existing alpha modifier when there is one, so repeated calls do not stack
     * modifiers. Returns this so calls can be chained.
     */
    final ColorValue setAlpha(double value) {
        AlphaColorValue modifier = getAlphaModifier();

        if (modifier == null) {
            modifier = new AlphaColorValue();
            ListUtil.add(getModifiers(), modifier);
        }

        modifier.setValue(value);
        return this;
    }

    private com.belvovio.editor.internal.support.internal.ColorValue2 applyModifiers(
            com.belvovio.editor.internal.support.internal.ColorValue2 value, ColorContext selectionStyle2) {
        for (ColorContext modifier : getModifiers())
            value = modifier.normalize(value);

        if (selectionStyle2 != null)
            value = selectionStyle2.normalize(value);

        return value;
    }

    /**
     * Default is false; subclasses may override it.
     */
    boolean isEmpty() {
        return false;
    }
}
