package com.belvovio.editor.internal.c.a.pd.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsDocumentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DrFont;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

/**
 * Represents an option of combo box or list.
 */
@ApiType
@DocReference(reference = "T:Aspose.Html.APS.DOM.Nodes.ApsOption")
public class ApsOption extends FormField2 implements com.belvovio.editor.internal.c.a.pd.internal.aps.ApsOption {

    /**
     * Gets bounding box.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsOption.BoundingBox")
    public RectangleF2 getBoundingBox() {
        // The rectangle combines the inherited origin with this option's own size. It is a new
        // object each call, so changes to it are not written back.
        return new RectangleF2(this.getOrigin().getX(), this.getOrigin().getY(), this.size.getWidth(),
                this.size.getHeight());
    }

    /**
     * Holds option's default font.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.APS.DOM.Nodes.ApsOption.mDefFont")
    private DrFont defaultFont;

    /**
     * Gets option's default font
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsOption.DefaultFont")
    public final DrFont getDefaultFont() {
        return this.defaultFont;
    }

    /**
     * Sets option's default font
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsOption.DefaultFont")
    public final void setDefaultFont(DrFont defaultFont) {
        this.defaultFont = defaultFont;
    }

    /**
     * Holds DOM node.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.APS.DOM.Nodes.ApsOption._node")
    private Object node;

    /**
     * Gets DOM node.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsOption.Node")
    public final Object getNode() {
        // Stored and returned as given, with no type check.
        return this.node;
    }

    /**
     * Sets DOM node.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsOption.Node")
    public final void setNode(Object node) {
        this.node = node;
    }

    /**
     * A value indicating whether option is selected.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.APS.DOM.Nodes.ApsOption._selected")
    private boolean selected = false;

    /**
     * Gets a value indicating whether option is selected.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsOption.Selected")
    public final boolean getSelected() {
        return this.selected;
    }

    /**
     * Sets a value indicating whether option is selected.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsOption.Selected")
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Holds size.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.APS.DOM.Nodes.ApsOption._size")
    private Size2 size = Size2.getEmpty();

    /**
     * Gets size
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsOption.Size")
    public final Size2 getSize() {
        // Returns the live field; mutating it resizes the option and its bounding box.
        return this.size;
    }

    /**
     * Sets size
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsOption.Size")
    public final void setSize(Size2 size) {
        // Copies the values so the caller's size is never shared. A null argument throws
        // NullPointerException.
        size.copyTo(this.size);
    }

    /**
     * Creates a new instance of the APS IR <see cref = "ApsOption" />.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsOption.#ctor(PointF,SizeF,bool)")
    public ApsOption(PointF2 origin, Size2 size, boolean selected) {
        // The option always starts with an empty string value. Field initializers run only after
        // super returns, so size is null while the FormField2 constructor runs.
        super(origin.copy(), "");
        size.copyTo(this.size);
        // Overrides the false default from the field initializer.
        this.selected = selected;
    }

    /**
     * Does nothing for an option.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsOption.Accept(IApsDocumentVisitor)")
    public void accept(ApsDocumentVisitor visitor) {
    }
}
