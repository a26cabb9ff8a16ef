/*
 * Resolves a property by mapping each PropertyId to an index in the StyleResolver taken from the
 * StyleContext's model, then asking that resolver for the root property under a style name.
 * Sources made through the public constructor or the public create have a null style name. The
 * node-table getters build new sources for the same context, scoped to the formatted name of a
 * NodeKind. The typed getters delegate to the base-class helpers or to parse methods, and the
 * style getters wrap this source.
 */
package com.belvovio.editor.internal.c.a.i.internal.css4;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.lib.markup.core.internal.css.StyleContext;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;
import com.belvovio.editor.internal.constants.internal.kinds.Marks;
import com.belvovio.editor.internal.lib.markup.core.internal.kinds.StyleFlags;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.styles2.ParagraphStyle;
import com.belvovio.editor.internal.c.a.i.internal.styles2.ShapeStyle;
import com.belvovio.editor.internal.lib.markup.core.internal.styles.TextStyle;
import com.belvovio.editor.internal.lib.markup.core.internal.values.ContentSetValue;
import com.belvovio.editor.internal.c.a.i.internal.values.ContentValue;
import com.belvovio.editor.internal.c.a.i.internal.values.LengthValue;

/**
 * Contains objects that is used to resolve properties.
 */
public class StylePropertySource extends PropertySource {
    private final StyleContext context;
    /**
     * Cast from context.getModel() in the constructor, so the context's model must be a
     * StyleResolver or construction throws ClassCastException.
     */
    private final StyleResolver model;
    /**
     * Passed to the resolver on every resolveNode call; it is null for sources made through the
     * public constructor.
     */
    private final String styleName;

    public StylePropertySource(StyleContext context) {
        this(context, null);
    }

    private StylePropertySource(StyleContext context, String styleName) {
        this.context = context;
        this.styleName = styleName;
        this.model = (StyleResolver) context.getModel();
    }

    public static StylePropertySource create(StyleContext context) {
        return new StylePropertySource(context);
    }

    static StylePropertySource create(StyleContext context, String styleName) {
        return new StylePropertySource(context, styleName);
    }

    /**
     * Resolves the property.
     */
    @Override
    public CssValue resolveNode(PropertyId property) {
        // The property is first mapped to the resolver's index, and that index together with this
        // source's style name selects the value.
        int index = model.getIndexByKey(property);
        return model.resolveRootProperty(styleName, index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CssValue resolveNodeNamed(PropertyId node, String style) {
        // Performs the same lookup as resolveNode, except that the caller's style replaces the
        // stored style name.
        int index = model.getIndexByKey(node);
        return model.resolveRootProperty(style, index);
    }

    /**
     * Gets the combined style flags.
     */
    public StyleFlags getStyleFlags() {
        // getCombinedValue ORs the flags of all list items together, while a single non-list value
        // is parsed directly.
        return getCombinedValue(PropertyId.STYLE_FLAGS, StyleFlags.class);
    }

    public ContentSetValue getDocumentInfo() {
        return ContentSetValue.parse(resolveNode(PropertyId.DOCUMENT_INFO));
    }

    /**
     * Gets the combined font settings.
     */
    public Marks getFontSettings() {
        return getCombinedValue(PropertyId.FONT_SETTINGS, Marks.class);
    }

    public LengthValue getTextAlignment() {
        return getTypedValue(PropertyId.TEXT_ALIGNMENT);
    }

    public NodeTable getChildren() {
        return new NodeTable(this);
    }

    /**
     * Gets section meaningful nodes.
     */
    public NodeTable getSectionNodes() {
        // Each call creates a new source that shares this context but is bound to the formatted
        // SECTION name, so resolveNode on it looks under that style; the row and cell getters do
        // the same with their kinds.
        return new NodeTable(new StylePropertySource(context, HandlerRegistry.format(NodeKind.SECTION, NodeKind.class)));
    }

    public NodeTable getRowNodes() {
        return new NodeTable(new StylePropertySource(context, HandlerRegistry.format(NodeKind.ROW, NodeKind.class)));
    }

    public NodeTable getCellNodes() {
        return new NodeTable(new StylePropertySource(context, HandlerRegistry.format(NodeKind.CELL, NodeKind.class)));
    }

    public ContentValue getLineSpacing() {
        return ContentValue.parse(resolveNode(PropertyId.LINE_SPACING));
    }

    public ShapeStyle getTextRuns() {
        return new ShapeStyle(this);
    }

    public TextStyle getImages() {
        return new TextStyle(this);
    }

    public ParagraphStyle getHyperlinks() {
        return new ParagraphStyle(this);
    }
}
