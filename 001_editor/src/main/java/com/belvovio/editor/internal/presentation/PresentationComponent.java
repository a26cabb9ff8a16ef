/*
 * Bundles a component's shape properties with a fixed set of ShapeEffectsObject and
 * TextStyleProperties collections, each created once in the constructor with this object as
 * parent. The constructor takes its attributes from the Guid2 value and its name from the
 * namespace string. Presentation lookups go upward: getPresentation asks getOwnerComponent, which
 * searches the parent chain for the nearest IPresentationComponent on first use and caches it. The
 * immediate parent is kept separately and returned as given.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

class PresentationComponent implements IPresentationComponent, ParentProvider {
    private ParentProvider parent;
    /**
     * Cached result of the ancestor search in getOwnerComponent; null until a search has set it.
     */
    private IPresentationComponent ownerComponent;
    /**
     * Initialised at its declaration, so it already exists when the constructor body calls
     * getProperties on it.
     */
    private ShapeInfo properties = new ShapeInfo();
    private ChildNode documentRoot;
    private ShapeEffectsObject shapes;
    private ShapeEffectsObject frames;
    private ShapeEffectsObject paragraphs;
    private ShapeEffectsObject tables;
    private ShapeEffectsObject charts;
    private ShapeEffectsObject pictures;
    private ShapeEffectsObject connectors;
    private ShapeEffectsObject groups;
    private ShapeEffectsObject notes;
    private ShapeEffectsObject comments;
    private ShapeEffectsObject hyperlinks;
    private ShapeEffectsObject masters;
    private ShapeEffectsObject layouts;
    private TextStyleProperties fillFormats;
    private TextStyleProperties lineFormats;
    private TextStyleProperties effects;
    private TextStyleProperties shadows;
    private TextStyleProperties textEffects;
    private TextStyleProperties geometries;
    private TextStyleProperties transforms;
    private TextStyleProperties animations;
    private TextStyleProperties transitions;
    private TextStyleProperties timings;
    private TextStyleProperties bindings;
    private TextStyleProperties styles;
    private TextStyleProperties extensions;

    PresentationComponent(ParentProvider parent, Guid2 odpContext, String namespace) {
        this.parent = parent;
        // Attributes come from the Guid2 value and the name from the namespace argument; these are
        // the only properties set during construction.
        getProperties().copyAttributesTo(odpContext.getValue());
        getProperties().setName(namespace);

        // The root and every collection below receive this object, which lets them reach the
        // component through ParentProvider.
        this.documentRoot = new ChildNode(this);

        this.shapes = new ShapeEffectsObject(this);
        this.frames = new ShapeEffectsObject(this);
        this.paragraphs = new ShapeEffectsObject(this);
        this.tables = new ShapeEffectsObject(this);

        this.charts = new ShapeEffectsObject(this);
        this.pictures = new ShapeEffectsObject(this);
        this.connectors = new ShapeEffectsObject(this);

        this.groups = new ShapeEffectsObject(this);
        this.notes = new ShapeEffectsObject(this);
        this.comments = new ShapeEffectsObject(this);
        this.hyperlinks = new ShapeEffectsObject(this);
        this.masters = new ShapeEffectsObject(this);
        this.layouts = new ShapeEffectsObject(this);

        this.fillFormats = new TextStyleProperties(this);
        this.lineFormats = new TextStyleProperties(this);
        this.effects = new TextStyleProperties(this);
        this.shadows = new TextStyleProperties(this);
        this.textEffects = new TextStyleProperties(this);
        this.geometries = new TextStyleProperties(this);
        this.transforms = new TextStyleProperties(this);
        this.animations = new TextStyleProperties(this);
        this.transitions = new TextStyleProperties(this);
        this.timings = new TextStyleProperties(this);
        this.bindings = new TextStyleProperties(this);
        this.styles = new TextStyleProperties(this);
        this.extensions = new TextStyleProperties(this);
    }

    final ShapeInfo getProperties() {
        return properties;
    }

    @Override
    public final IPresentation getPresentation() {
        return getOwnerComponent().getPresentation();
    }

    final ChildNode getDocumentRoot() {
        return documentRoot;
    }

    /**
     * The getters below hand out the instances made in the constructor; these fields are assigned
     * only there, so every call returns the same object.
     */
    final ShapeEffectsObject getShapes() {
        return shapes;
    }

    final ShapeEffectsObject getFrames() {
        return frames;
    }

    final ShapeEffectsObject getParagraphs() {
        return paragraphs;
    }

    final ShapeEffectsObject getTables() {
        return tables;
    }

    final ShapeEffectsObject getCharts() {
        return charts;
    }

    final ShapeEffectsObject getPictures() {
        return pictures;
    }

    final ShapeEffectsObject getConnectors() {
        return connectors;
    }

    final ShapeEffectsObject getGroups() {
        return groups;
    }

    final ShapeEffectsObject getNotes() {
        return notes;
    }

    final ShapeEffectsObject getComments() {
        return comments;
    }

    final ShapeEffectsObject getHyperlinks() {
        return hyperlinks;
    }

    final ShapeEffectsObject getMasters() {
        return masters;
    }

    final ShapeEffectsObject getLayouts() {
        return layouts;
    }

    /**
     * The style-property holders are likewise created once per component and shared by all
     * callers.
     */
    final TextStyleProperties getFillFormats() {
        return fillFormats;
    }

    final TextStyleProperties getLineFormats() {
        return lineFormats;
    }

    final TextStyleProperties getEffects() {
        return effects;
    }

    final TextStyleProperties getShadows() {
        return shadows;
    }

    final TextStyleProperties getTextEffects() {
        return textEffects;
    }

    final TextStyleProperties getGeometries() {
        return geometries;
    }

    final TextStyleProperties getTransforms() {
        return transforms;
    }

    final TextStyleProperties getAnimations() {
        return animations;
    }

    final TextStyleProperties getTransitions() {
        return transitions;
    }

    final TextStyleProperties getTimings() {
        return timings;
    }

    final TextStyleProperties getBindings() {
        return bindings;
    }

    final TextStyleProperties getStyles() {
        return styles;
    }

    final TextStyleProperties getExtensions() {
        return extensions;
    }

    @Override
    public final ParentProvider getParent_Immediate() {
        // Direct parent exactly as passed to the constructor, unlike getOwnerComponent, which
        // walks upward to find a component.
        return parent;
    }


    final IPresentationComponent getOwnerComponent() {
        // The search runs only while the cache is null; if it leaves the slot null, the field
        // stays null and the next call searches again.
        if (this.ownerComponent == null) {
            // Single-element array acts as an out parameter; it starts as null because the cached
            // field is null in this branch.
            IPresentationComponent[] ownerRef = new IPresentationComponent[]{this.ownerComponent};
            // The search is handed the parent, not this object, so it looks only above this
            // component.
            AncestorFinder.findAncestor(IPresentationComponent.class, this.parent, ownerRef);
            this.ownerComponent = (IPresentationComponent) ownerRef[0];
        }
        return this.ownerComponent;
    }
}
