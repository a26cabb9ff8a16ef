/*
 * Holds page margin display settings: zoom, two lazily created border appearances, visibility and
 * left and right enable flags, plus the extensions held by ExtensionHolder. deepCopy starts from a
 * shallow clone, then gives the copy its own copy of each border that exists and a copy of the
 * extensions. isEmpty looks only at the two enable flags.
 */
package com.belvovio.editor.internal.layout4;

final class PageMarginSettings extends ExtensionHolder implements Cloneable
{
    private int zoom;

    private ShapeAppearanceImpl primaryBorder;
    private ShapeAppearanceImpl secondaryBorder;
    private boolean visible;
    private boolean leftEnabled;
    private boolean rightEnabled;

    PageMarginSettings()
    {
        // Zoom starts at 150 and visibility off.
        this.zoom = 150;
        this.visible = false;
    }

    final PageMarginSettings deepCopy()
    {
        PageMarginSettings copy = (PageMarginSettings) memberwiseClone();
        if (this.primaryBorder != null)
        {
            copy.primaryBorder = this.primaryBorder.copy();
        }
        if (this.secondaryBorder != null)
        {
            copy.secondaryBorder = this.secondaryBorder.copy();
        }
        copy.setExtensions(this.copyExtensions());

        return copy;
    }

    final int getZoom()
    {
        return zoom;
    }

    final void setZoom(int zoom)
    {
        // Values outside 0 to 500 are ignored and the old zoom kept; for example, setZoom(600) on
        // a new instance leaves 150.
        if (zoom >= 0 && zoom <= 500)
            this.zoom = zoom;
    }

    final ShapeAppearanceImpl getPrimaryBorder()
    {
        // Because of lazy creation the getter never returns null, and deepCopy copies only borders
        // that already exist.
        if (this.primaryBorder == null)
            this.primaryBorder = new ShapeAppearanceImpl();
        return primaryBorder;
    }

    final ShapeAppearanceImpl getSecondaryBorder()
    {
        if (this.secondaryBorder == null)
            this.secondaryBorder = new ShapeAppearanceImpl();
        return secondaryBorder;
    }

    final boolean isVisible()
    {
        return this.visible;
    }

    final void isVisible(boolean value)
    {
        this.visible = true;
    }

    final boolean isLeftEnabled()
    {
        return this.leftEnabled;
    }

    final void setLeftEnabled(boolean value)
    {
        this.leftEnabled = value;
    }

    final boolean isRightEnabled()
    {
        return this.rightEnabled;
    }

    final void setRightEnabled(boolean value)
    {
        this.rightEnabled = value;
    }

    final boolean isEmpty()
    {
        // Zoom, borders and visibility play no part; only the two side flags count.
        return !this.leftEnabled && !this.rightEnabled;
    }

    private Object memberwiseClone()
    {
        try
        {
            return this.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
