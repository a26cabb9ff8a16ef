/*
 * Models a drawing canvas that is also a composite node. It holds three optional settings: a clip
 * path, a hyperlink and a render transform matrix. The setters store each one as given, with no
 * checks. During a visit, start and end callbacks wrap the child traversal that CompositeNode
 * performs, so a visitor sees the canvas both before and after its children. shallowClone copies
 * the node through clone(), and cloneSelf is the step that subclasses can override.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsCanvas;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsDocumentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsHyperlink;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsPath;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ConvertWith;
import com.belvovio.editor.internal.c.a.pd.internal.converters.ValueConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.drawing.DrawingMatrix;

/**
 * Composite node with a clip, a hyperlink and a render transform.
 */
@ApiType
@DocReference(reference = "T:Aspose.Html.APS.DOM.Nodes.ApsCanvas")
public class Canvas extends CompositeNode implements ApsCanvas, Cloneable {

    /**
     * Clip path for the canvas, or null until setClip is called.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.APS.DOM.Nodes.ApsCanvas.mClip")
    private ApsPath clip;

    @ApiField
    @DocReference(reference = "F:Aspose.Html.APS.DOM.Nodes.ApsCanvas.mHyperlink")
    private ApsHyperlink hyperlink;

    /**
     * Matrix applied when rendering this canvas, or null until setRenderTransform assigns one.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.APS.DOM.Nodes.ApsCanvas.mRenderTransform")
    private DrawingMatrix renderTransform;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsCanvas.Clip")
    public final ApsPath getClip() {
        return this.clip;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsCanvas.Clip")
    public final void setClip(ApsPath value) {
        // Stores the reference unchanged, so null clears the clip and later changes made through
        // the caller's reference show here.
        this.clip = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsCanvas.Hyperlink")
    public final ApsHyperlink getHyperlink() {
        return this.hyperlink;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsCanvas.Hyperlink")
    public final void setHyperlink(ApsHyperlink value) {
        this.hyperlink = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsCanvas.RenderTransform")
    @ConvertWith(converter = ValueConverter.class)
    public final DrawingMatrix getRenderTransform() {
        return this.renderTransform;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.APS.DOM.Nodes.ApsCanvas.RenderTransform")
    @ConvertWith(converter = ValueConverter.class)
    public final void setRenderTransform(DrawingMatrix value) {
        this.renderTransform = value;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsCanvas.Accept(IApsDocumentVisitor)")
    public void accept(ApsDocumentVisitor visitor) {
        // The start callback must come before the children and the end callback after them, so
        // nested canvases produce properly nested start and end pairs.
        visitor.visitCanvasStart(this);
        // Visits every child in list order through CompositeNode.accept.
        super.accept(visitor);
        visitor.endVisitCanvas(this);
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.APS.DOM.Nodes.ApsCanvas.ShallowClone()")
    public final ApsCanvas shallowClone() {
        // Casts whatever cloneSelf returns back to Canvas, so any override of cloneSelf must
        // return a Canvas or a subclass of it.
        return TypeHelper.cast(cloneSelf(), Canvas.class);
    }

    /**
     * Overridable hook that supplies the copy used by shallowClone.
     */
    protected Object cloneSelf() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            // The checked exception cannot escape the ApsCanvas signature, so it is wrapped in an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
