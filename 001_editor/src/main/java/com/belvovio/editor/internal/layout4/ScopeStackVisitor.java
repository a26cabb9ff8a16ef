package com.belvovio.editor.internal.layout4;

/**
 * Builds a styled copy of a shape tree while visiting it. A stack holds the open group copies,
 * with an empty root result at the bottom. Group start pushes an emptied copy that is also
 * inserted into the current scope, and group end pops it, dropping it if nothing was added. Shapes
 * and glyph images become ShapeNodes with a stroke style, character properties from scale and
 * outlined, and, for stroked shapes and images, a black fill. collect runs the visit and returns
 * the root.
 */
final class ScopeStackVisitor extends com.belvovio.editor.internal.support.internal.RenderVisitor {
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack<com.belvovio.editor.internal.support.internal.ShapeResult> stack = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack <com.belvovio.editor.internal.support.internal.ShapeResult > ();
    private float scale;
    private boolean outlined;

    private ScopeStackVisitor(float scale, boolean outlined) {
        this.stack.push(new com.belvovio.editor.internal.support.internal.ShapeResult());
        this.scale = scale;
        this.outlined = outlined;
    }

    public static com.belvovio.editor.internal.support.internal.ShapeResult collect(com.belvovio.editor.internal.support.internal.ShapeElement2 element, float scale, boolean outlined) throws Exception {
        ScopeStackVisitor visitor = new ScopeStackVisitor(scale, false);
        element.accept(visitor);
        // After a balanced visit only the root remains on the stack, so this returns it.
        return visitor.currentScope();
    }

    @Override
    public final void visitGroupStart(com.belvovio.editor.internal.support.internal.ShapeResult scope) {
        // The copy's children are cleared so that it holds only the nodes visited inside this
        // group.
        com.belvovio.editor.internal.support.internal.ShapeResult scope1 =
                (com.belvovio.editor.internal.support.internal.ShapeResult)scope.copy();
        scope1.clear();
        this.pushScope(scope1);
    }

    @Override
    public final void visitGroupEnd(com.belvovio.editor.internal.support.internal.ShapeResult scope) {
        this.popScope();
    }

    @Override
    public final void visitShape(com.belvovio.editor.internal.support.internal.ShapeNode previousElement) {
        com.belvovio.editor.internal.support.internal.ShapeNode previousElement1 =
                (com.belvovio.editor.internal.support.internal.ShapeNode)previousElement.copy();
        // The visited shape is copied before styling; only copies that have a stroke get the black
        // fill.
        boolean hasContent = previousElement1.getStroke() != null;
        this.applyBorder(previousElement1, hasContent, 0);
    }

    @Override
    public final void visitImage(com.belvovio.editor.internal.support.internal.GlyphBox glyph) {
        this.applyBorder(
                com.belvovio.editor.internal.support.internal.ShapeNode.of(glyph.getCharCode()), true, 0);
    }

    private void applyBorder(com.belvovio.editor.internal.support.internal.ShapeNode text, boolean addShapeText, int index) {
        if (addShapeText)
            text.setFill(new com.belvovio.editor.internal.support.internal.SolidFill2(com.belvovio.editor.internal.support.internal.ColorValue2.BLACK));

        // Outlined mode pairs a black color built with the argument 30 with the scale; otherwise
        // the color is transparent.
        text.setProperties(new com.belvovio.editor.internal.support.internal.CharacterProperties(this.outlined ? new com.belvovio.editor.internal.support.internal.ColorValue2(30, com.belvovio.editor.internal.support.internal.ColorValue2.BLACK) : com.belvovio.editor.internal.support.internal.ColorValue2.TRANSPARENT, this.scale));

        text.getStroke().setStyle(2);
        // Shapes and images use index 0, so each new node goes before its siblings and a scope
        // lists children in reverse visit order.
        this.currentScope().insert(index, text);
    }

    private void pushScope(com.belvovio.editor.internal.support.internal.ShapeResult scope) {
        // The group is inserted into its parent before it is pushed, so popScope can find it there
        // with indexOf.
        this.currentScope().insert(0, scope);
        this.stack.push(scope);
    }

    private void popScope() {
        com.belvovio.editor.internal.support.internal.ShapeResult scope = (com.belvovio.editor.internal.support.internal.ShapeResult)this.stack.pop();
        int insertIndex = this.currentScope().indexOf((com.belvovio.editor.internal.support.internal.ShapeElement2)scope);
        // An empty group is removed. A non-empty group with content gets a ShapeNode of that
        // content's value at the group's index, ahead of the group, without the black fill.
        if (scope.getCount() == 0) {
            this.currentScope().removeAt(insertIndex);
        } else if (scope.getContent() != null) {
            com.belvovio.editor.internal.support.internal.ShapeNode text =
                    new com.belvovio.editor.internal.support.internal.ShapeNode(scope.getContent().getValue());
            this.applyBorder(text, false, insertIndex);
        }

    }

    private com.belvovio.editor.internal.support.internal.ShapeResult currentScope() {
        return (com.belvovio.editor.internal.support.internal.ShapeResult)this.stack.peek();
    }
}
