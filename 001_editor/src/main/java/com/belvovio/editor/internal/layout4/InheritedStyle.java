/*
 * Holds the inputs of a style that inherits from an optional StyleContainer, and builds the
 * effective properties on first request. getProps starts from the container's first entry style,
 * or from new FormattingProperties when there is no container, and applies baseProps to it with
 * shareProperties. getTabs does the same for the first entry's character properties, using
 * copyStyleFrom with baseTabs.
 */
package com.belvovio.editor.internal.layout4;

final class InheritedStyle {
    private StyleContainer parent;
    private ShapeAppearanceImpl story;
    private FormattingProperties baseProps;
    private ParagraphProperties2 baseTabs;
    private ShapeStyleRenderer layout;
    private float scale;
    private FormattingProperties cachedProps;
    private ParagraphProperties2 cachedTabs;

    InheritedStyle(StyleContainer parent, ShapeAppearanceImpl story, FormattingProperties baseProps, ParagraphProperties2 baseTabs, ShapeStyleRenderer layout, float scale) {
        this.parent = parent;
        this.story = story;
        this.baseProps = baseProps;
        this.baseTabs = baseTabs;
        this.layout = layout;
        this.scale = scale;
    }

    final float getScale() {
        return scale;
    }

    final FormattingProperties getProps() {
        if (cachedProps == null) {
            // The first call fixes the result; later calls return the same object even if the
            // container or baseProps change meanwhile.
            cachedProps = parent != null ? parent.getFirstEntryStyle() : new FormattingProperties();

            cachedProps.shareProperties(baseProps);
        }

        return cachedProps;
    }

    final ParagraphProperties2 getTabs() {
        if (cachedTabs == null) {
            cachedTabs = parent != null ? parent.getFirstEntry().getCharProps() : new ParagraphProperties2();

            cachedTabs.copyStyleFrom(baseTabs);
        }

        return cachedTabs;
    }

    final BodyProps getOwnerFrame() {
        if (parent != null) {
            // Without a container there is no owner frame, and null is returned.
            return parent.getActiveStyle();
        }

        return null;
    }

    final ShapeAppearanceImpl getStory() {
        return story;
    }

    final StyleContainer getParent() {
        return parent;
    }

    final ShapeStyleRenderer getLayout() {
        return layout;
    }
}
