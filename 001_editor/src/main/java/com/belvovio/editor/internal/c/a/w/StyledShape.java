/*
 * Shape whose fill and outline live on its render context, the fill in the layout options and the
 * outline in the text frame, rather than on the shape. Alternative text, title, name, hidden and
 * aspect-ratio lock apply only when getShape3() reports a top-level shape. Nested shapes read
 * empty strings or false and ignore those setters. applyLayout hands the shape to a new
 * SmartArtShapeProvider.
 */
package com.belvovio.editor.internal.c.a.w;

class StyledShape extends AbstractShape implements ShapeStyle3 {
    private ShapeRenderContext renderContext;
    private StyleProperties5 properties;
    private StyleDefinition style;
    private ElementInfo element;

    final StyleProperties5 getProperties() {
        return properties;
    }

    final void setProperties(StyleProperties5 properties) {
        this.properties = properties;
    }

    final ShapeRenderContext getRenderContext() {
        return renderContext;
    }

    final void setRenderContext(ShapeRenderContext renderContext) {
        this.renderContext = renderContext;
    }

    final ElementInfo getElement() {
        return element;
    }

    final void setElement(ElementInfo element) {
        this.element = element;
    }

    final StyleDefinition getStyle() {
        return style;
    }

    final void setStyle(StyleDefinition style) {
        this.style = style;
    }

    @Override
    public final ShapeElement2 getFill() {
        // renderContext must be set before this call; the value is read from and written to its
        // layout options, so it follows that context.
        return renderContext.getLayoutOptions().getFill();
    }

    @Override
    public final void setFill(ShapeElement2 value) {
        renderContext.getLayoutOptions().setFill(value);
    }

    @Override
    public final LineFormat2 getOutline() {
        // The outline is kept on the render context's text frame, so setRenderContext must come
        // first here too.
        return  renderContext.getTextFrame().getOutline();
    }

    @Override
    public final void setOutline(LineFormat2 value) {
        renderContext.getTextFrame().setOutline(value);
    }

    @Override
    public final PropertySet getShadow() {
        return null;
    }

    @Override
    public final void setGeometry(PropertySet value) {
    }

    @Override
    final int getShapeKind() {
        return 7;
    }

    final void applyLayout(LayoutState2 state) throws Exception {
        // A fresh provider wraps this shape on each call and applies the given layout state to it.
        SmartArtShapeProvider shapeProvider = new SmartArtShapeProvider(this);
        shapeProvider.applyShape(state);
    }

    @Override
    public final String getAlternativeText() {
        // Nested shapes always report an empty string, whatever the base class holds.
        if (!getShape3().isTopLevel()) {
            return "";
        }
        return super.getAlternativeText();
    }

    @Override
    public final void setAlternativeText(String value) {
        // For a nested shape the value is dropped without error.
        if (getShape3().isTopLevel()) {
            super.setAlternativeText(value);
        }
    }

    @Override
    public final String getTitle() {
        if (!getShape3().isTopLevel()) {
            return "";
        }
        return super.getTitle();
    }

    @Override
    public final void setTitle(String value) {
        if (getShape3().isTopLevel()) {
            super.setTitle(value);
        }
    }

    @Override
    public final String getName() {
        if (!getShape3().isTopLevel()) {
            return "";
        }
        return super.getName();
    }

    @Override
    public final void setName(String value) {
        if (getShape3().isTopLevel()) {
            super.setName(value);
        }
    }

    @Override
    final boolean getHidden() {
        // A nested shape reports false even when the base class has the flag set.
        return getShape3().isTopLevel() && super.getHidden();
    }

    @Override
    final boolean getAspectRatioLocked() {
        return getShape3().isTopLevel() && super.getAspectRatioLocked();
    }

    @Override
    final void setAspectRatioLocked(boolean value) {
        if (getShape3().isTopLevel()) {
            super.setAspectRatioLocked(value);
        }
    }
}
