/*
 * A glue-like box that records stretch, shrink and a column count; it can turn itself into
 * horizontal or vertical glue that carries its dimensions, and it prints itself as unset with its
 * optional parts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

class SpanGlue extends SizedBox {
    GlueComponent stretch;
    GlueComponent shrink;
    int columns;

    SpanGlue() {
        super(13);
    }

    /**
     * The new glue gets the list returned by ensureChildren along with the three dimensions, and
     * its shrinkGlue comes from the stretch order, so stretch must be set.
     */
    ElementBox toHorizontalGlue() {
        ElementBox result = new ElementBox();
        result.setChildren(ensureChildren());
        result.depth = depth;
        result.width = width;
        result.height = height;
        result.shrinkGlue = stretch.order;
        return result;
    }

    VerticalGlue toVerticalGlue() {
        VerticalGlue result = new VerticalGlue();
        result.setChildren(ensureChildren());
        result.depth = depth;
        result.width = width;
        result.height = height;
        result.shrinkGlue = stretch.order;
        return result;
    }

    @Override
    void writeTo(ContentWriter writer) {
        writer.writeString("unset");
        super.writeTo(writer);
        // Appends text only for a nonzero count; for example, 3 prints " (3 columns)".
        if (columns != 0) {
            writer.append(" (").append(columns).append(" columns)");
        }

        // Stretch and shrink each print only when present and with a nonzero amount.
        if (stretch != null && stretch.amount != 0) {
            writer.append(", stretch ");
            stretch.print(writer);
        }

        if (shrink != null && shrink.amount != 0) {
            writer.append(", shrink ");
            shrink.print(writer);
        }

    }

    @Override
    ContentNode copy() {
        // Unlike the conversions, the copy gets new GlueComponent instances and copied children,
        // so changes to the copy do not reach this box through them.
        SpanGlue result = new SpanGlue();
        result.depth = depth;
        result.width = width;
        result.height = height;
        result.stretch = new GlueComponent(stretch);
        result.shrink = new GlueComponent(shrink);
        result.columns = columns;
        result.ensureChildren().addRange(copyChildren(ensureChildren()));
        return result;
    }
}
