/*
 * Serves as the base for property elements. Subclasses must supply the fill, line, effect,
 * text-fill, glow and background parts. The remaining properties come in two kinds: the extension
 * and shape-property accessors default to nothing, while the flag and text accessors throw unless
 * a subclass overrides them.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;

public abstract class AbstractProperties extends TextElementBase {
    public abstract TextBody getGlow();

    /**
     * Returns null unless overridden, and the matching setter ignores its value, so a subclass
     * without an extension reports none.
     */
    public ItemGroup getExtension() {
        return null;
    }

    public void setExtension(ItemGroup value) {
    }

    public abstract ChartShapeBase getFill();

    public abstract StyleReferences getEffectList();

    public abstract StyleReferences getTextFill();

    public abstract ShapeProperties6 getLine();

    public abstract TextBody getBackground();

    /**
     * This accessor and every other flag or text accessor below throw when not overridden; callers
     * may use them only on subclasses that provide them.
     */
    public boolean isEnabled() {
        throw new Exception("Access to only overriden property.");
    }

    public void setEnabled(boolean value) {
        throw new Exception("Access to only overriden property.");
    }

    public String getTitle() {
        throw new Exception("Access to only overriden property.");
    }

    public void setTitle(String value) {
        throw new Exception("Access to only overriden property.");
    }

    public String getDescription() {
        throw new Exception("Access to only overriden property.");
    }

    public void setDescription(String value) {
        throw new Exception("Access to only overriden property.");
    }

    public boolean isLocked() {
        throw new Exception("Access to only overriden property.");
    }

    public void setLocked(boolean value) {
        throw new Exception("Access to only overriden property.");
    }

    public boolean isHidden() {
        throw new Exception("Access to only overriden property.");
    }

    public void setHidden(boolean value) {
        throw new Exception("Access to only overriden property.");
    }

    public String getAltText() {
        throw new Exception("Access to only overriden property.");
    }

    public void setAltText(String value) {
        throw new Exception("Access to only overriden property.");
    }

    /**
     * Like the extension pair, returns null by default, and the setter discards its value.
     */
    public Transform2D getShapeProperties() {
        return null;
    }

    public void setShapeProperties(Transform2D value) {
    }
}
