/*
 * Shape base that stores style parts and resolves missing ones from a lazily built LazyNodeStyle,
 * which reads the style sheet and the document theme. getLine and getOutline create empty objects
 * on first read. getReflection and getSoftEdge fall back to the resolver on each read, while
 * getGlow stores the resolver's value in effect once. copyShape gives the copy its own copies of
 * each non-null part and resets the resolver, so the copy resolves against its own style sheet.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;

/// Base class for any shape that includes style attributes.
abstract class ShapeProperties8 extends FillableShapeBase implements ShapeAppearance, ShapeStyle3 {
    private ExportState shadow;
    private LineFormat2 outline;
    /**
     * Opacity starts at 255 until setOpacity changes it.
     */
    private int opacity = 255;
    private CellFormatKey fillImage;
    private ShapeGeometry3 lineStyle;
    private ExtensionList<ShapeProperties5> textRuns;
    private PropertySet styleSheet;
    /**
     * Built on the first read that needs a fallback, using the style sheet as it is at that
     * moment. A later setGeometry does not rebuild it.
     */
    private LazyNodeStyle resolver;
    
    boolean isTextBox() {
        return false;
    }
    
    @Override
    AbstractShape copyShape(boolean deep, NodePairComparer context) {
        ShapeProperties8 belongingStyleToCopy = (ShapeProperties8) super.copyShape(deep, context);

        // Each non-null part is replaced by a copy, so later edits to the copy leave the original
        // untouched.
        if (dimensions != null)
            belongingStyleToCopy.dimensions = dimensions.copy();

        if (shadow != null) {
            belongingStyleToCopy.shadow = shadow.copyState();
        }
        if (outline != null) {
            belongingStyleToCopy.outline = outline.clonePropertiesTo();
        }
        if (styleSheet != null) {
            belongingStyleToCopy.styleSheet = styleSheet.deepCopy();
        }
        if (fillImage != null) {
            belongingStyleToCopy.fillImage = fillImage.deepClone();
        }
        if (lineStyle != null) {
            belongingStyleToCopy.lineStyle = lineStyle.copy();
        }
        // Reset so the copy builds its own resolver from its copied style sheet and does not share
        // the original's.
        belongingStyleToCopy.resolver = null;

        if (textRuns != null) {
            belongingStyleToCopy.textRuns = ExtensionHolder.cloneExtensions(textRuns);
        }
        return belongingStyleToCopy;
    }
    
    @Override
    public final ExportState getLine() {
        // A missing value is created here, so getLine never returns null, even after
        // setLine(null).
        if (shadow == null) {
            shadow = new ExportState();
        }
        return shadow;
    }
    @Override
    public final void setLine(ExportState value) {
        shadow = value;
    }
    
    
    /// Gets outline properties.
    @Override
    public final LineFormat2 getOutline() {
        // Like getLine, this creates an empty LineFormat2 when none is stored, so the result is
        // never null.
        if (outline == null) {
            outline = new LineFormat2();
        }
        return outline;
    }
    @Override
    public final void setOutline(LineFormat2 value) {
        outline = value;
    }
    
    
    @Override
    public final int getOpacity4() {
        return opacity;
    }
    @Override
    public final void setOpacity(int value) {
        opacity = value;
    }
    
    /// Gets reflection of the shape, falling back to the style resolver.
    @Override
    public final CellFormatKey getReflection() {
        // An explicitly set value wins. Otherwise the resolver's value is returned on each call
        // and not stored, so it may be null.
        if (fillImage != null) return fillImage;
        return getResolver().getParagraphFormat();
    }
    @Override
    public final void setReflection(CellFormatKey value) {
        fillImage = value;
    }
    
    /// Gets soft edges, falling back to the style resolver.
    @Override
    public final ShapeGeometry3 getSoftEdge() {
        // Same order as getReflection: the stored soft edge first, then the resolver's run format
        // without caching.
        if (lineStyle != null) return lineStyle;
        return getResolver().getRunFormat();
    }
    @Override
    public final void setSoftEdge(ShapeGeometry3 value) {
        lineStyle = value;
    }
    
    /// Gets glow of the shape.
    @Override
    public final ItemList2 getGlow() {
        // Unlike reflection and soft edge, the fallback is written into effect. After that first
        // read the resolver is not consulted again until effect is set back to null.
        if (effect == null && getResolver().getTableFormat() != null) {
            effect = getResolver().getTableFormat();
        }
        return effect;
    }
    @Override
    public final void setGlow(ItemList2 value) {
        effect = value;
    }
    
    @Override
    public final PropertySet getShadow() {
        // Reads the same styleSheet field that setGeometry writes and that the resolver is built
        // from.
        return styleSheet;
    }
    @Override
    public final void setGeometry(PropertySet value) {
        styleSheet = value;
    }
    
    @Override
    public final ExtensionList<ShapeProperties5> getAttributes() {
        return textRuns;
    }
    @Override
    public final void setAttributes(ExtensionList<ShapeProperties5> value) {
        textRuns = value;
    }

    private LazyNodeStyle getResolver() {
        if (resolver == null) {
            // The first fallback read requires the shape to belong to a document, because the
            // theme is taken from that document.
            resolver = new LazyNodeStyle(styleSheet, getShape3().getDocument().getTheme());
        }
        return resolver;
    }
}
