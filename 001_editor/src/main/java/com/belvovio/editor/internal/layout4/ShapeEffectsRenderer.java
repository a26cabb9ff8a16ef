/*
 * Rebuilds a shape tree as a copy that keeps only text-bearing shapes and glyph text, restyled
 * with a fill color and a stroke width taken from the context's radius. renderEffects is the entry
 * point and returns the input unchanged for a zero radius. While the visitor walks the tree,
 * groupStack holds empty copies of the open groups, so each emitted shape lands in the copy of its
 * own group. Mode 0 fills each shape directly; other modes pass the raw copies through opacity
 * handling and DmlEffectsRenderer.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.GlyphBox;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.RenderVisitor;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;

final class ShapeEffectsRenderer extends RenderVisitor {
    /**
     * The page setup's effects rendering mode; 0 fills each emitted shape, and any other value
     * adds shapes as they are.
     */
    private int renderMode = 0;
    private double strokeWidth;
    private ColorValue2 fillColor;
    /**
     * Bottom of groupStack and top-level container of the result.
     */
    private ShapeResult rootGroup;
    private ObjectStack<ShapeResult> groupStack = new ObjectStack<>();

    private ShapeEffectsRenderer(double lineWidth, ColorValue2 fillColor, int renderMode) {
        this.strokeWidth = lineWidth;
        this.fillColor = fillColor;
        this.renderMode = renderMode;
        this.rootGroup = new ShapeResult();
        this.groupStack.push(this.rootGroup);
    }

    /**
     * The radius serves both as stroke width and, halved and converted to pixels, as the effect
     * size. argb is read before mode 2 rebuilds the color, so the opacity test below uses the
     * resolved theme color.
     */
    static ShapeResult renderEffects(ShapeResult dml, ListLabelFilter context, LayoutContext3 ctx) throws Exception {
        if (NumberUtil.isZero(context.getContext4().getRadius())) {
            return dml;
        } else {
            int dmlEffectsRenderingMode = ctx.getPageSetup().getDmlEffectsRenderingMode();
            ColorValue2 color = context.getContext4().getThemeFill().resolve(ctx.getThemeProvider(), null);
            int argb = color.toInt();
            if (dmlEffectsRenderingMode == 2) {
                color = new ColorValue2(255, color);
            }

            ShapeEffectsRenderer renderer = new ShapeEffectsRenderer(context.getContext4().getRadius(), color, dmlEffectsRenderingMode);
            dml.accept(renderer);
            if (dmlEffectsRenderingMode == 0) {
                // With balanced group start and end visits only the root remains on the stack, so
                // this returns the root group.
                return renderer.currentGroup();
            } else {
                // Opacity handling is skipped when argb equals 255.
                ShapeResult results = argb == 255 ? renderer.currentGroup() : StyleResolver2.applyOpacity(renderer.currentGroup(), argb, 12700, ctx.getDocument());
                PropertyHolder size = new PropertyHolder();
                size.setValue(context.toPixels(context.getContext4().getRadius() / 2.0D));
                return (new DmlEffectsRenderer(size, context.getContext())).prepareContext(results);
            }
        }
    }

    @Override
    public final void visitGroupStart(ShapeResult group) {
        this.pushGroup(group);
    }

    @Override
    public final void visitGroupEnd(ShapeResult group) {
        this.popGroup();
    }

    @Override
    public final void visitShape(ShapeNode shape) {
        ShapeNode ds;
        // Shapes with no non-empty text path, on themselves or on their text frame, produce
        // nothing.
        if ((shape.getTextPath() == null || shape.getTextPath().isEmpty()) && (shape.getTextFrame() == null || shape.getTextFrame().getTextPath() == null || shape.getTextFrame().getTextPath().isEmpty())) {
            return;
        }

        (ds = shape.copy()).setTextPath(null);
        ds.applyProperties(new CharacterProperties(this.fillColor, (float)this.strokeWidth));
        ds.getTextFrame().setWrapMode(2);
        if (this.renderMode == 0) {
            this.currentGroup().add(StyleResolver2.applyFill(ds, this.strokeWidth, this.fillColor));
        } else {
            this.currentGroup().add(ds);
        }

    }

    @Override
    public final void visitImage(GlyphBox text) {
        ShapeNode shapeText;
        (shapeText = ShapeNode.fromText(text.getText())).applyProperties(new CharacterProperties(this.fillColor, (float)this.strokeWidth));
        shapeText.getTextFrame().setWrapMode(2);
        if (this.renderMode == 0) {
            this.currentGroup().add(StyleResolver2.applyFill(shapeText, this.strokeWidth, this.fillColor));
        } else {
            this.currentGroup().add(shapeText);
        }

    }

    /**
     * The empty copy is added to the enclosing group before being pushed, so later shapes nest
     * inside it.
     */
    private void pushGroup(ShapeResult group) {
        ShapeResult copy = createEmptyGroup(group);
        this.currentGroup().add(copy);
        this.groupStack.push(copy);
    }

    private void popGroup() {
        this.groupStack.pop();
    }

    private static ShapeResult createEmptyGroup(ShapeResult group) {
        ShapeResult copy;
        (copy = (ShapeResult)group.copy()).setColumns((ColumnCollection)null);
        copy.clear();
        return copy;
    }

    private ShapeResult currentGroup() {
        return this.groupStack.peek();
    }
}
