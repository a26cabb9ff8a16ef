package com.belvovio.editor.internal.c.a.pd.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsButton;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsDocumentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DrFont;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

/**
 * A form-field button whose bounding box is its origin plus its own size.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.APS.DOM.Nodes.ApsButton")
public class Button extends FormField2 implements ApsButton {

    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsButton._caption")
    private String caption;
    /**
     * Never reassigned. setSize and the constructor write into this instance.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsButton._size")
    private Size2 size = new Size2();
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsButton.mDefFont")
    private DrFont defaultFont;

    /**
     * Gets an area to draw an active element.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsButton.BoundingBox")
    public RectangleF2 getBoundingBox() {
        // The box is built from the inherited origin and this button's size, so it follows later
        // setSize calls.
        return new RectangleF2(getOrigin().copy(), Size2.to_SizeF(size));
    }

    /**
     * Gets a caption.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsButton.Caption")
    public final String getCaption() {
        return caption;
    }

    /**
     * Sets a caption.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsButton.Caption")
    public final void setCaption(String value) {
        caption = value;
    }

    /**
     * Gets a default font.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsButton.DefaultFont")
    public final DrFont getDefaultFont() {
        return defaultFont;
    }

    /**
     * Sets a default font.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsButton.DefaultFont")
    public final void setDefaultFont(DrFont value) {
        defaultFont = value;
    }

    /**
     * Gets a size of the button in two rectangular coordinates.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsButton.Size")
    public final Size2 getSize() {
        // Returns the live instance, so changes through it alter getBoundingBox.
        return size;
    }

    /**
     * Sets a size of the button in two rectangular coordinates.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsButton.Size")
    public final void setSize(Size2 value) {
        // value must be non-null. It is copied into the existing size instance.
        value.copyTo(size);
    }

    /**
     * Creates a new instance of the Button class.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsButton.#ctor()")
    public Button() {
    }

    /**
     * Creates a new instance of the Button class.
     *
     * @param p    The top-left corner point in a base-line coordinate system.
     * @param name The button name.
     * @param size The button size.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsButton.#ctor(PointF,string,SizeF)")
    public Button(PointF2 p, String name, Size2 size) {
        // p is copied before being passed up, and the size argument is written into this button's
        // own instance.
        super(p.copy(), name);
        size.copyTo(this.size);
    }

    /**
     * Accepts the composite document visitor.
     *
     * @param visitor The composite document visitor.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsButton.Accept(IApsDocumentVisitor)")
    public void accept(ApsDocumentVisitor visitor) {
        visitor.visitFormFieldButton(this);
    }
}
