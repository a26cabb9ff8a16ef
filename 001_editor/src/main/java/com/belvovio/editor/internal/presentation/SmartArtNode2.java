package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * SmartArt node
 */
class SmartArtNode2 {
    /// <summary>
    /// Title of the node.
    /// </summary>
    private String title;

    /// <summary>
    /// Text description of the node.
    /// </summary>
    private String description;

    /// <summary>
    /// The type.
    /// </summary>
    private String type;

    /// <summary>
    /// Attribute values of the node.
    /// </summary>
    private List<InkSeriesData> attributes = new List<InkSeriesData>();

    /// <summary>
    /// Gets the children.
    /// </summary>
    private List<SmartArtNode2> children;

    /// <summary>
    /// Gets the connections.
    /// </summary>
    private List<EmptyShape> connections = new List<EmptyShape>();

    /// <summary>
    /// Gets the styles.
    /// </summary>
    private List<NamedReference> styles;


    public final String getTitle() {
        return title;
    }

    public final void setTitle(String value) {
        title = value;
    }


    public final String getDescription() {
        return description;
    }

    public final void setDescription(String value) {
        description = value;
    }


    public final String getType() {
        return type;
    }

    public final void setType(String value) {
        type = value;
    }


    public final List<InkSeriesData> getAttributes() {
        return attributes;
    }


    /**
     * Returns the node's own list, so adding to it changes this node's children.
     */
    public final List<SmartArtNode2> getChildren() {
        return children;
    }


    public final List<EmptyShape> getConnections() {
        return connections;
    }


    public final List<NamedReference> getStyles() {
        return styles;
    }


    /// <summary>
    /// Gets the rules.
    /// </summary>
    private List<PartRelations> rules = new List<PartRelations>();


    public final List<PartRelations> getRules() {
        return rules;
    }

    /**
     * The list fields are never left null. Styles and children are created here and the others at
     * their declaration, so every list getter returns a list, empty at first. The string fields
     * start as null.
     */
    SmartArtNode2() {
        styles = new List<NamedReference>();
        children = new List<SmartArtNode2>();
    }
}
