/*
 * A mutable holder of nine optional property references, each with a plain getter and setter.
 * Nothing is checked, copied or defaulted: each field starts null, a setter stores exactly the
 * reference it is given, and a getter returns that same reference.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.Borders;
import com.belvovio.editor.internal.markup.elements.CellStyles;
import com.belvovio.editor.internal.markup.elements.Colors;
import com.belvovio.editor.internal.markup.elements.CountedFill;
import com.belvovio.editor.internal.markup.elements.CountedItemList;
import com.belvovio.editor.internal.markup.elements.DifferentialFormats;
import com.belvovio.editor.internal.markup.elements.ExtensionList;
import com.belvovio.editor.internal.markup.elements.FontCollection3;
import com.belvovio.editor.internal.markup.elements.TableStyles;

class DrawingPropertyHolder extends AbstractShapeElement {

    /**
     * Null until setFillProperties is called; getFillProperties then returns the same instance.
     */
    private FontCollection3 fillProperties;

    private CountedFill lineProperties;

    private Borders effectProperties;

    private CountedItemList shadowProperties;

    private CellStyles scene3dProperties;

    private DifferentialFormats shape3dProperties;

    private TableStyles pictureProperties;

    private Colors blipProperties;

    private ExtensionList hyperlinkProperties;

    public FontCollection3 getFillProperties() {
        return fillProperties;
    }

    /**
     * Accepts null, which clears the value; the same holds for every setter in this class.
     */
    public void setFillProperties(FontCollection3 fillProperties) {
        this.fillProperties = fillProperties;
    }

    /**
     * Gives no default when unset, so callers must handle null here and in every other getter of
     * this class.
     */
    public CountedFill getLineProperties() {
        return lineProperties;
    }

    public void setLineProperties(CountedFill lineProperties) {
        this.lineProperties = lineProperties;
    }

    public Borders getEffectProperties() {
        return effectProperties;
    }

    /**
     * Stores the reference without copying it, so later changes to the Borders object are visible
     * through getEffectProperties.
     */
    public void setEffectProperties(Borders effectProperties) {
        this.effectProperties = effectProperties;
    }

    public CountedItemList getShadowProperties() {
        return shadowProperties;
    }

    public void setShadowProperties(CountedItemList shadowProperties) {
        this.shadowProperties = shadowProperties;
    }

    public CellStyles getScene3dProperties() {
        return scene3dProperties;
    }

    public void setScene3dProperties(CellStyles scene3dProperties) {
        this.scene3dProperties = scene3dProperties;
    }

    public DifferentialFormats getShape3dProperties() {
        return shape3dProperties;
    }

    public void setShape3dProperties(DifferentialFormats shape3dProperties) {
        this.shape3dProperties = shape3dProperties;
    }

    public TableStyles getPictureProperties() {
        return pictureProperties;
    }

    public void setPictureProperties(TableStyles pictureProperties) {
        this.pictureProperties = pictureProperties;
    }

    public Colors getBlipProperties() {
        return blipProperties;
    }

    public void setBlipProperties(Colors blipProperties) {
        this.blipProperties = blipProperties;
    }

    /**
     * Every property is independent of the others; setting one never changes another.
     */
    public ExtensionList getHyperlinkProperties() {
        return hyperlinkProperties;
    }

    public void setHyperlinkProperties(ExtensionList hyperlinkProperties) {
        this.hyperlinkProperties = hyperlinkProperties;
    }
}
