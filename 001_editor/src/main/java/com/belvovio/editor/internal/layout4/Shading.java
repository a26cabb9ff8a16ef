/*
 * Holds one shading attribute: a texture number plus a foreground and a background color, each
 * stored either as a direct color value or as a theme color name with optional tint and shade
 * strings. An instance can be inherited: while inheritedSource is set, the texture and
 * color-object getters read through to a Shading that the host returns for inheritedIndex. The
 * first call to setTexture or a color-object setter copies those values in and drops the link. The
 * theme color, tint/shade and raw string setters write fields directly and never detach. Cloning
 * is refused while the instance is inherited.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.awt.Color;

public class Shading extends InternableComplexAttr implements ComplexAttribute2, Cloneable {
    /**
     * Host that supplies the values while this instance is inherited; null means the instance's
     * own fields are authoritative, as isInherited checks.
     */
    private ShadingAttrHost inheritedSource;
    /**
     * Index passed to the host's fetchInheritedShadingAttr to pick which shading to read through
     * to; it is kept even after the link is cleared.
     */
    private int inheritedIndex;
    private int texture;
    private ColorValue2 foregroundColorObject;
    private ColorValue2 backgroundColorObject;
    private String foregroundThemeColorName;
    private String foregroundShadeValue;
    private String foregroundTintValue;
    private String backgroundThemeColorName;
    private String backgroundShadeValue;
    private String backgroundTintValue;

    /**
     * Standalone shading: clearFormatting leaves texture 0 and both color objects EMPTY rather
     * than null.
     */
    Shading() {
        this.clearFormatting();

    }


    /**
     * Inherited shading: only the link is set, so the own fields stay at Java defaults (texture 0,
     * null colors) until detachFromParent overwrites them.
     */
    Shading(ShadingAttrHost inheritedSource, int attributeIndex) {
        this.inheritedSource = inheritedSource;
        this.inheritedIndex = attributeIndex;
    }

    /**
     * Also drops the inheritance link without calling notifyChanging, so afterwards getters return
     * these reset values, not the host's.
     */
    public void clearFormatting() {
        this.inheritedSource = null;
        this.texture = 0;
        this.foregroundColorObject = ColorValue2.EMPTY;
        this.backgroundColorObject = ColorValue2.EMPTY;
        this.foregroundThemeColorName = null;
        this.foregroundShadeValue = null;
        this.foregroundTintValue = null;
        this.backgroundThemeColorName = null;
        this.backgroundShadeValue = null;
        this.backgroundTintValue = null;
    }

    /**
     * Texture and color objects are compared through their getters, so inherited values are
     * resolved, while the six theme, shade and tint strings are compared field by field; any
     * exception during the comparison is rethrown wrapped in a RuntimeException.
     */
    public boolean equals(Shading other) {
        try {
            if (MapUtil.isSameReference(null, other)) {
                return false;
            } else if (MapUtil.isSameReference(this, other)) {
                return true;
            } else {
                return this.getTexture() == other.getTexture() && ColorValue2.areEqual(this.getForegroundColorObject(), other.getForegroundColorObject()) && ColorValue2.areEqual(this.getBackgroundColorObject(), other.getBackgroundColorObject()) && StringFormatter.stringsEqual(this.foregroundThemeColorName, other.foregroundThemeColorName) && StringFormatter.stringsEqual(this.foregroundShadeValue, other.foregroundShadeValue) && StringFormatter.stringsEqual(this.foregroundTintValue, other.foregroundTintValue) && StringFormatter.stringsEqual(this.backgroundThemeColorName, other.backgroundThemeColorName) && StringFormatter.stringsEqual(this.backgroundShadeValue, other.backgroundShadeValue) && StringFormatter.stringsEqual(this.backgroundTintValue, other.backgroundTintValue);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (MapUtil.isSameReference(null, other)) {
            return false;
        } else if (MapUtil.isSameReference(this, other)) {
            return true;
        } else {
            // Exact class match, so an instance of a subclass is never equal to a Shading.
            return other.getClass() != Shading.class ? false : this.equals((Shading) other);
        }
    }

    @Override
    public int hashCode() {
        // Combines each field by multiplying by 397 and xoring; fields are read directly, not
        // through inheritance, and a null field contributes 0.
        int hashCode = this.texture;
        hashCode = hashCode * 397 ^ (this.foregroundColorObject != null ? this.foregroundColorObject.hashCode() : 0);
        hashCode = hashCode * 397 ^ (this.backgroundColorObject != null ? this.backgroundColorObject.hashCode() : 0);
        hashCode = hashCode * 397 ^ (this.foregroundThemeColorName != null ? this.foregroundThemeColorName.hashCode() : 0);
        hashCode = hashCode * 397 ^ (this.foregroundShadeValue != null ? this.foregroundShadeValue.hashCode() : 0);
        hashCode = hashCode * 397 ^ (this.foregroundTintValue != null ? this.foregroundTintValue.hashCode() : 0);
        hashCode = hashCode * 397 ^ (this.backgroundThemeColorName != null ? this.backgroundThemeColorName.hashCode() : 0);
        hashCode = hashCode * 397 ^ (this.backgroundShadeValue != null ? this.backgroundShadeValue.hashCode() : 0);
        hashCode = hashCode * 397 ^ (this.backgroundTintValue != null ? this.backgroundTintValue.hashCode() : 0);
        return hashCode;
    }

    /**
     * Called by each setter that must not change shared inherited values: notifyChanging runs
     * first, then the resolved values are copied in and only then is the link cleared, because
     * getInheritedShading needs inheritedSource to still be set.
     */
    private void detachFromParent() {
        this.notifyChanging();
        if (this.isInherited()) {
            this.copyFrom(this.getInheritedShading());
            this.inheritedSource = null;
        }

    }

    /**
     * Texture and colors come through src's getters, so any inheritance on src is resolved; the
     * strings and the link fields are copied raw, which is why detachFromParent clears
     * inheritedSource afterwards.
     */
    private void copyFrom(Shading src) {
        if (src == null) {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: src");
        } else {
            this.inheritedSource = src.inheritedSource;
            this.inheritedIndex = src.inheritedIndex;
            this.texture = src.getTexture();
            this.foregroundColorObject = src.getForegroundColorObject();
            this.backgroundColorObject = src.getBackgroundColorObject();
            this.foregroundThemeColorName = src.foregroundThemeColorName;
            this.foregroundShadeValue = src.foregroundShadeValue;
            this.foregroundTintValue = src.foregroundTintValue;
            this.backgroundThemeColorName = src.backgroundThemeColorName;
            this.backgroundShadeValue = src.backgroundShadeValue;
            this.backgroundTintValue = src.backgroundTintValue;
        }
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean isInheritedComplexAttr() {
        return this.isInherited();
    }

    /**
     * A shallow copy through Object.clone, so the copy shares the same ColorValue2 instances;
     * inherited instances are rejected because the copy would still point to the host.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public ComplexAttribute2 deepCloneComplexAttr() {
        if (this.isInherited()) {
            throw new IllegalStateException("Cannot clone an inherited attribute.");
        } else {
            return (Shading) this.memberwiseClone();
        }
    }

    final boolean isInherited() {
        return this.inheritedSource != null;
    }

    public Color getBackgroundPatternColor() {
        return this.getBackgroundColorObject().toColor();
    }

    /**
     * A direct color replaces any theme color, so the theme name and its tint and shade are
     * cleared after the color is set.
     */
    public void setBackgroundPatternColor(Color value) {
        this.setBackgroundColorObject(ColorValue2.fromColor(value));
        this.backgroundThemeColorName = null;
        this.backgroundShadeValue = null;
        this.backgroundTintValue = null;
    }

    final ColorValue2 getBackgroundColorObject() {
        // Inherited instances delegate to the host's shading, which may itself be inherited and
        // delegate further.
        return this.isInherited() ? this.getInheritedShading().getBackgroundColorObject() : this.backgroundColorObject;
    }

    final void setBackgroundColorObject(ColorValue2 value) {
        this.detachFromParent();
        this.backgroundColorObject = value;
    }

    public Color getForegroundPatternColor() {
        return this.getForegroundColorObject().toColor();
    }

    /**
     * Mirrors setBackgroundPatternColor: the foreground theme name, tint and shade are cleared
     * once the direct color is stored.
     */
    public void setForegroundPatternColor(Color value) {
        this.setForegroundColorObject(ColorValue2.fromColor(value));
        this.foregroundThemeColorName = null;
        this.foregroundShadeValue = null;
        this.foregroundTintValue = null;
    }

    final ColorValue2 getForegroundColorObject() {
        return this.isInherited() ? this.getInheritedShading().getForegroundColorObject() : this.foregroundColorObject;
    }

    final void setForegroundColorObject(ColorValue2 value) {
        this.detachFromParent();
        this.foregroundColorObject = value;
    }

    public int getTexture() {
        return this.isInherited() ? this.getInheritedShading().getTexture() : this.texture;
    }

    public void setTexture(int value) {
        this.detachFromParent();
        this.texture = value;
    }

    public int getForegroundPatternThemeColor() {
        return ThemeColorMapper.parseThemeColorIndex(this.foregroundThemeColorName);
    }

    /**
     * Stores the theme color by name and resets the direct color field to EMPTY, writing the field
     * without detaching from an inherited source.
     */
    public void setForegroundPatternThemeColor(int value) {
        this.foregroundThemeColorName = ThemeColorMapper.toString(value);
        this.foregroundColorObject = ColorValue2.EMPTY;
    }

    public int getBackgroundPatternThemeColor() {
        return ThemeColorMapper.parseThemeColorIndex(this.backgroundThemeColorName);
    }

    public void setBackgroundPatternThemeColor(int value) {
        this.backgroundThemeColorName = ThemeColorMapper.toString(value);
        this.backgroundColorObject = ColorValue2.EMPTY;
    }

    /**
     * A tint wins over a shade when both are set. A parsed tint h gives 1 - h/255; for example,
     * 128 gives about 0.498. A parsed shade h gives -1 + h/255; for example, 191 gives about
     * -0.251. With neither set, the result is 0.
     */
    public double getForegroundTintAndShade() {
        if (StringUtils.hasText(this.foregroundTintValue)) {
            return 1.0 - (double) NumberFormatter.parseHex(this.foregroundTintValue) / 255.0;
        } else if (StringUtils.hasText(this.foregroundShadeValue)) {
            return -1.0 - (double) NumberFormatter.parseHex(this.foregroundShadeValue) / -255.0;
        } else {
            return 0.0;
        }
    }

    /**
     * Requires a theme color name. The range check runs before anything is cleared, so an
     * out-of-range value leaves the old tint or shade intact. Both are then reset, so exactly 0
     * leaves neither set.
     */
    public void setForegroundTintAndShade(double value) {
        if (!StringUtils.hasText(this.foregroundThemeColorName)) {
            throw new IllegalStateException("ForegroundTintAndShade cannot be applied to a non-theme color.");
        } else {
            MapUtil.checkRange(value, -1.0, 1.0, "ForegroundTintAndShade");
            this.foregroundTintValue = null;
            this.foregroundShadeValue = null;
            // A positive value is stored as a tint of 255 * (1 - value), a negative one as a shade of 255 * (1 + value).
            if (value > 0.0) {
                this.foregroundTintValue = NumberFormatter.toHex((int) (255.0 * (1.0 - value)));
            }

            if (value < 0.0) {
                this.foregroundShadeValue = NumberFormatter.toHex((int) (-255.0 * (-1.0 - value)));
            }

        }
    }

    /**
     * Same decoding as getForegroundTintAndShade, applied to the background strings.
     */
    public double getBackgroundTintAndShade() {
        if (StringUtils.hasText(this.backgroundTintValue)) {
            return 1.0 - (double) NumberFormatter.parseHex(this.backgroundTintValue) / 255.0;
        } else if (StringUtils.hasText(this.backgroundShadeValue)) {
            return -1.0 - (double) NumberFormatter.parseHex(this.backgroundShadeValue) / -255.0;
        } else {
            return 0.0;
        }
    }

    /**
     * Same rules as setForegroundTintAndShade, applied to the background theme color.
     */
    public void setBackgroundTintAndShade(double value) {
        if (!StringUtils.hasText(this.backgroundThemeColorName)) {
            throw new IllegalStateException("BackgroundTintAndShade cannot be applied to a non-theme color.");
        } else {
            MapUtil.checkRange(value, -1.0, 1.0, "BackgroundTintAndShade");
            this.backgroundTintValue = null;
            this.backgroundShadeValue = null;
            if (value > 0.0) {
                this.backgroundTintValue = NumberFormatter.toHex((int) (255.0 * (1.0 - value)));
            }

            if (value < 0.0) {
                this.backgroundShadeValue = NumberFormatter.toHex((int) (-255.0 * (-1.0 - value)));
            }

        }
    }

    /**
     * Raw accessors used below the public API: they touch fields only, with no inheritance lookup,
     * detach or clearing of related values.
     */
    final String getForegroundThemeColorName() {
        return this.foregroundThemeColorName;
    }

    final void setForegroundThemeColorName(String value) {
        this.foregroundThemeColorName = value;
    }

    final String getForegroundShadeValue() {
        return this.foregroundShadeValue;
    }

    final void setForegroundShadeValue(String value) {
        this.foregroundShadeValue = value;
    }

    final String getForegroundTintValue() {
        return this.foregroundTintValue;
    }

    final void setForegroundTintValue(String value) {
        this.foregroundTintValue = value;
    }

    final String getBackgroundThemeColorName() {
        return this.backgroundThemeColorName;
    }

    final void setBackgroundThemeColorName(String value) {
        this.backgroundThemeColorName = value;
    }

    final String getBackgroundShadeValue() {
        return this.backgroundShadeValue;
    }

    final void setBackgroundShadeValue(String value) {
        this.backgroundShadeValue = value;
    }

    final String getBackgroundTintValue() {
        return this.backgroundTintValue;
    }

    final void setBackgroundTintValue(String value) {
        this.backgroundTintValue = value;
    }

    /**
     * A standalone shading filled with one color: texture 0 (clear) with the color as background,
     * so an empty color gives an invisible shading.
     */
    static Shading fromColor(ColorValue2 color) {
        Shading shading = new Shading();
        // Goes through the setter, so notifyChanging runs even on this fresh, uninherited
        // instance.
        shading.setBackgroundColorObject(color);
        return shading;
    }

    final boolean isVisible() {
        // Texture 65535 is never visible. Texture 0 is visible only with a non-empty background,
        // so a default shading from new Shading() is invisible. Any other texture is visible
        // regardless of colors.
        return this.getTexture() != 65535 && (this.getTexture() != 0 || !this.getBackgroundColorObject().isEmpty());
    }

    /**
     * Same check and shallow copy as deepCloneComplexAttr, typed as Shading for package callers.
     */
    final Shading cloneDetached() {
        if (this.isInherited()) {
            throw new IllegalStateException("Cannot clone an inherited attribute.");
        } else {
            return (Shading) this.memberwiseClone();
        }
    }

    /**
     * Precondition: inheritedSource is non-null, which every caller checks first through
     * isInherited; the host's result is cast to Shading.
     */
    private Shading getInheritedShading() {
        return (Shading) this.inheritedSource.fetchInheritedShadingAttr(this.inheritedIndex);
    }

    /**
     * The class implements Cloneable, so Object.clone should not throw here; the checked exception
     * is turned into an IllegalStateException anyway.
     */
    protected Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
