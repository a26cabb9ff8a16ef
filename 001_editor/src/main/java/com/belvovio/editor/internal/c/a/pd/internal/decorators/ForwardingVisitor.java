/*
 * Wraps another visitor and passes each traversal callback on to it unchanged: begin and end,
 * paired visit and leave calls for layout, drawing and markup node types, the content, attribute
 * and text hooks, and the final result. Data and control go from the caller into this object, then
 * straight into the wrapped visitor, which does the real work and keeps any state. A subclass
 * overrides only the callbacks it wants to change and can call the inherited method to keep
 * forwarding. Because the wrapped object is itself a BaseVisitor, wrappers can be stacked.
 */
package com.belvovio.editor.internal.c.a.pd.internal.decorators;

import com.belvovio.editor.internal.c.a.pd.internal.fo.Curve2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Ellipse2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Form2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Line2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Rect2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Rule;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Annotation2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.BlockContainer;
import com.belvovio.editor.internal.c.a.pd.internal.fo.FoBlock;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Layer;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Link;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Mask;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Path2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Shading2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Widget;
import com.belvovio.editor.internal.c.a.pd.internal.render7.LengthAccumulator;
import com.belvovio.editor.internal.c.a.pd.internal.render7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.markers.Marker;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.BorderBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.CellSpec;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ClipPath;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ContainerBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ContainerElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ElementList;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.Pattern2;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo2.Fill2;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo2.Gradient;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo2.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo2.SingleChildNode;

/* Decorator pattern */
public abstract class ForwardingVisitor extends BaseVisitor {

    /**
     * The visitor that receives every forwarded call. It is fixed at construction, so one wrapper
     * serves one wrapped visitor for its whole life.
     */
    private final BaseVisitor delegate;

    /**
     * A null delegate fails at once with a NullPointerException, because its getNode is called
     * before anything else happens.
     */
    public ForwardingVisitor(BaseVisitor delegate) {
        // The superclass constructor needs a node, so the delegate's node is read here. The field
        // below is assigned only after the superclass constructor returns.
        super(delegate.getNode());
        this.delegate = delegate;
    }

    /**
     * Reads the node from the delegate on each call instead of using the one handed to the
     * superclass. Callers therefore see the delegate's node even if it changes after this wrapper
     * is built.
     */
    @Override
    public RenderContext2 getNode() {
        return delegate.getNode();
    }

    /**
     * Begin and end are passed on as they arrive, so the delegate sees the same order of calls as
     * the caller makes. With a chain C wrapping B wrapping A, C.visitBegin reaches A through B
     * unless B or C overrides it.
     */
    @Override
    public void visitBegin() {
        delegate.visitBegin();
    }

    @Override
    public void visitEnd() {
        delegate.visitEnd();
    }

    /**
     * Each visit and its leave are forwarded one to one, so the delegate gets them nested exactly
     * as the traversal makes them. If a subclass overrides a visit without passing it on, it
     * should treat the matching leave the same way, or the delegate sees a leave with no visit.
     */
    @Override
    public void visit(LayoutNode layoutNode) {
        delegate.visit(layoutNode);
    }

    @Override
    public void leave(LayoutNode layoutNode) {
        delegate.leave(layoutNode);
    }

    @Override
    public void visit(SingleChildNode singleChildNode) {
        delegate.visit(singleChildNode);
    }

    @Override
    public void leave(SingleChildNode singleChildNode) {
        delegate.leave(singleChildNode);
    }

    @Override
    public void visit(Curve2 curve2) {
        delegate.visit(curve2);
    }

    @Override
    public void leave(Curve2 curve2) {
        delegate.leave(curve2);
    }

    @Override
    public void visit(Rule rule) {
        delegate.visit(rule);
    }

    @Override
    public void leave(Rule rule) {
        delegate.leave(rule);
    }

    @Override
    public void visit(Line2 line2) {
        delegate.visit(line2);
    }

    @Override
    public void leave(Line2 line2) {
        delegate.leave(line2);
    }

    @Override
    public void visit(Fill2 fill) {
        delegate.visit(fill);
    }

    @Override
    public void leave(Fill2 fill) {
        delegate.leave(fill);
    }

    @Override
    public void visit(FoBlock foBlock) {
        delegate.visit(foBlock);
    }

    @Override
    public void leave(FoBlock foBlock) {
        delegate.leave(foBlock);
    }

    @Override
    public void visit(BlockContainer blockContainer) {
        delegate.visit(blockContainer);
    }

    @Override
    public void leave(BlockContainer blockContainer) {
        delegate.leave(blockContainer);
    }

    @Override
    public void visit(Path2 path) {
        delegate.visit(path);
    }

    @Override
    public void leave(Path2 path) {
        delegate.leave(path);
    }

    @Override
    public void visit(ElementList elementList) {
        delegate.visit(elementList);
    }

    @Override
    public void leave(ElementList elementList) {
        delegate.leave(elementList);
    }

    @Override
    public void visit(CellSpec cellSpec) {
        delegate.visit(cellSpec);
    }

    @Override
    public void leave(CellSpec cellSpec) {
        delegate.leave(cellSpec);
    }

    @Override
    public void visit(ContainerElement containerElement) {
        delegate.visit(containerElement);
    }

    @Override
    public void leave(ContainerElement containerElement) {
        delegate.leave(containerElement);
    }

    @Override
    public void visit(ClipPath clipPath) {
        delegate.visit(clipPath);
    }

    @Override
    public void leave(ClipPath clipPath) {
        delegate.leave(clipPath);
    }

    @Override
    public void visit(Pattern2 pattern2) {
        delegate.visit(pattern2);
    }

    @Override
    public void leave(Pattern2 pattern2) {
        delegate.leave(pattern2);
    }

    @Override
    public void visit(BorderBox borderBox) {
        delegate.visit(borderBox);
    }

    @Override
    public void leave(BorderBox borderBox) {
        delegate.leave(borderBox);
    }

    @Override
    public void visit(ContainerBox containerBox) {
        delegate.visit(containerBox);
    }

    @Override
    public void leave(ContainerBox containerBox) {
        delegate.leave(containerBox);
    }

    @Override
    public void visit(Annotation2 annotation2) {
        delegate.visit(annotation2);
    }

    @Override
    public void leave(Annotation2 annotation2) {
        delegate.leave(annotation2);
    }

    @Override
    public void visit(Link link) {
        delegate.visit(link);
    }

    @Override
    public void leave(Link link) {
        delegate.leave(link);
    }

    @Override
    public void visit(Gradient gradient) {
        delegate.visit(gradient);
    }

    @Override
    public void leave(Gradient gradient) {
        delegate.leave(gradient);
    }

    /**
     * The content and attribute hooks take no node argument. The delegate decides what they act
     * on, based on its own state.
     */
    @Override
    public void visitContent() {
        delegate.visitContent();
    }

    @Override
    public void visitAttributes() {
        delegate.visitAttributes();
    }

    @Override
    public void visit(Widget widget) {
        delegate.visit(widget);
    }

    @Override
    public void leave(Widget widget) {
        delegate.leave(widget);
    }

    /**
     * For Shading2 this class overrides only visit; no leave(Shading2) is declared here.
     */
    @Override
    public void visit(Shading2 shading2) {
        delegate.visit(shading2);
    }

    /**
     * Forwarded like the other hooks that take no argument. Any text state lives in the delegate,
     * not in this wrapper.
     */
    @Override
    public void visitText() {
        delegate.visitText();
    }

    @Override
    public void visit(Mask mask) {
        delegate.visit(mask);
    }

    @Override
    public void leave(Mask mask) {
        delegate.leave(mask);
    }

    @Override
    public void visit(Form2 form) {
        delegate.visit(form);
    }

    @Override
    public void leave(Form2 form) {
        delegate.leave(form);
    }

    @Override
    public void visit(Layer layer) {
        delegate.visit(layer);
    }

    @Override
    public void leave(Layer layer) {
        delegate.leave(layer);
    }

    @Override
    public void visit(Region2 region) {
        delegate.visit(region);
    }

    @Override
    public void leave(Region2 region) {
        delegate.leave(region);
    }

    @Override
    public void visit(Rect2 rect2) {
        delegate.visit(rect2);
    }

    @Override
    public void leave(Rect2 rect2) {
        delegate.leave(rect2);
    }

    /**
     * For Ellipse2, as for TextNode and Shading2, only visit is declared in this class.
     */
    @Override
    public void visit(Ellipse2 ellipse2) {
        delegate.visit(ellipse2);
    }

    /**
     * TextNode is used without an import, so it is found in this class's own package.
     */
    @Override
    public void visit(TextNode textNode) {
        delegate.visit(textNode);
    }

    @Override
    public void visit(Marker marker) {
        delegate.visit(marker);
    }

    @Override
    public void leave(Marker marker) {
        delegate.leave(marker);
    }

    /**
     * The accumulator comes from the delegate, so whatever lengths the chain gathered are read
     * from the innermost visitor that does not forward. A subclass that wants to adjust the result
     * must override this method as well.
     */
    @Override
    public LengthAccumulator getResult() {
        return delegate.getResult();
    }
}
