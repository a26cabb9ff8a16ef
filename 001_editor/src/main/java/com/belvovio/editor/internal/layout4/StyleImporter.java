/*
 * Imports one style element from the cursor into a property holder chosen by its family attribute,
 * then registers it with the context's style sink. Attributes are read first, then child property
 * elements, each dispatched by its position in KNOWN_NAMES to a reader for the matching holder
 * type. The presentation and drawing-page families are logged and dropped; any other unlisted
 * family throws.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class StyleImporter
{
    /**
     * The switch cases below use positions in this table: 0 to 11 are child elements, 12 to 23
     * families, 24 to 34 attributes, so inserting or reordering entries shifts every case number.
     */
    private static final KeywordTable KNOWN_NAMES = new KeywordTable(
            "text-properties",
            "paragraph-properties",
            "section-properties",
            "table-properties",
            "table-column-properties",
            "table-row-properties",
            "table-cell-properties",
            "graphic-properties",
            "chart-properties",
            "ruby-properties",
            "drawing-page-properties",
            "map",
            "text",
            "paragraph",
            "section",
            "table",
            "table-column",
            "table-row",
            "table-cell",
            "graphic",
            "chart",
            "ruby",
            "presentation",
            "drawing-page",
            "family",
            "master-page-name",
            "default-outline-level",
            "parent-style-name",
            "data-style-name",
            "auto-update",
            "class",
            "list-level",
            "list-style-name",
            "next-style-name",
            "percentage-data-style-name");

    static void importStyle(ImportContext ctx, boolean defaultStyle)
    {
        ElementCursor2 cr = ctx.getCursor();
        String sname = cr.getLocalName();
        String family = cr.getAttribute("family", null);
        TextPropertyHolder style;

        // A null holder means the family was logged as not imported, so nothing is read or
        // registered.
        if ((style = createStyleFamily(ctx, family)) == null)
            return;

        // Attributes are consumed before the cursor moves into child elements; the element's local
        // name bounds the child loop.
        importAttributes(ctx, sname, style);
        importChildren(ctx, sname, style);

        // Registration comes last so the sink receives the fully populated holder under the
        // context's current style name.
        ctx.getStyleSink().register(style, ctx.getStyleName(), defaultStyle);
    }


    private static void importChildren(ImportContext ctx, String parent, TextPropertyHolder style)
    {
        ElementCursor2 cr = ctx.getCursor();

        String elem;
        // The loop ends only once the cursor leaves parent, so each branch relies on its call to
        // advance the cursor; unknown children are skipped whole.
        while (cr.isAt(parent))
        {
            elem = cr.getLocalName();
            switch (KNOWN_NAMES.indexOf(elem))
            {
                case 0: // text-properties
                    TextBoxState s = MapUtil.cast(style, TextBoxState.class);
                    TextStyleConverter.applyTextProperties(ctx, s);
                    break;

                case 1: // paragraph-properties
                    // Readers here run only when the cast yields a non-null holder.
                    Entity2 p = MapUtil.cast(style, Entity2.class);
                    if (p != null)
                        ParagraphStyleParser.parseParagraph(ctx, p);
                    break;

                case 2: // section-properties
                    LayoutHolder sp = MapUtil.cast(style, LayoutHolder.class);
                    if (sp != null)
                        SectionPropertiesReader.readSectionProperties(ctx, sp);
                    break;

                case 3: // table-properties
                    FormatBase tp = MapUtil.cast(style, FormatBase.class);
                    if (tp != null)
                        StyleApplier.apply(ctx, tp);
                    break;

                case 4: // table-column-properties
                    TaggedNode tcp = MapUtil.cast(style, TaggedNode.class);
                    if (tcp != null)
                        StyleApplier.apply(ctx, tcp);
                    break;

                case 5: // table-row-properties
                    OwnerHolder trp = MapUtil.cast(style, OwnerHolder.class);
                    if (trp != null)
                        StyleApplier.apply(ctx, trp);
                    break;

                case 6: // table-cell-properties
                    CellProperties2 cp = MapUtil.cast(style, CellProperties2.class);
                    if (cp != null)
                        StyleApplier.apply(ctx, cp);
                    break;

                case 7: // graphic-properties
                    // Graphic properties go to the geometry reader for graphic styles; for
                    // paragraph styles only their fill properties are applied.
                    if (style instanceof ShapeGeometry2)
                        ShapeGeometryReader.read(ctx, (ShapeGeometry2) style);
                    else if (style instanceof Entity2)
                        ParagraphStyleParser.applyFillProperties(ctx, (Entity2) style);
                    break;

                case 8: // chart-properties
                    ChartObject c = MapUtil.cast(style, ChartObject.class);
                    if (c != null)
                        ChartPropertiesReader.readChartProperties(ctx, c);
                    break;

                case 9: // ruby-properties
                    RubyProperties r = MapUtil.cast(style, RubyProperties.class);
                    if (r != null)
                    {
                        // Only ruby-align is applied; ruby-position is read without being stored,
                        // and the report below is issued whether or not the holder is a
                        // RubyProperties.
                        String align = ctx.getCursor().getAttribute("ruby-align", null);
                        r.setAlign(EnumConverter.parse(align));

                        ctx.getCursor().getAttribute("ruby-position", null);
                    }

                    ctx.report(256, false, "style:ruby-properties", "style:ruby-position");
                    break;

                case 10: // drawing-page-properties
                case 11: // map
                    // Both are reported with the flag true against the parent element name, and
                    // nothing else is read from them.
                    ctx.report(256, true, parent);
                    break;

                default:
                    cr.skipElement();
                    break;
            }
        }
    }

    private static TextPropertyHolder createStyleFamily(ImportContext ctx, String family)
    {
        switch (KNOWN_NAMES.indexOf(family))
        {
            case 12: // text
                return new TextBoxState();

            case 13: // paragraph
                return new Entity2();

            case 14: // section
                return new LayoutHolder();

            case 15: // table
                return new FormatBase();

            case 16: // table-column
                return new TaggedNode();

            case 17: // table-row
                return new OwnerHolder();

            case 18: // table-cell
                return new CellProperties2();

            case 19: // graphic
                return new ShapeGeometry2();

            case 20: // chart
                return new ChartObject();

            case 21: // ruby
                return new RubyProperties();

            case 22: // presentation
            case 23: // drawing-page
                ctx.log(1,
                        StringFormatter.format(
                                "'style:style' and 'style:default-style' elements are not imported when their 'style:family' attribute is equal to: '{0}'.",
                                family));

                return null;

            default:
                // Reached for any family outside table indexes 12 to 23.
                throw new IllegalStateException(StringFormatter.format("Unknown style family '{0}'.", family));
        }
    }

    private static void importAttributes(ImportContext ctx, String parent, TextPropertyHolder style)
    {
        ElementCursor2 cr = ctx.getCursor();
        String value;

        // Restarts attribute iteration so every attribute of the element is visited from the
        // first.
        cr.resetAttributes();
        while (cr.hasNextAttribute())
        {
            // Attributes handled generically by ImportContext are consumed here and never reach
            // the switch.
            if (ImportContext.handleAttribute(cr, style))
                continue;

            value = cr.getValue();
            switch (KNOWN_NAMES.indexOf(cr.getLocalName()))
            {
                case 24: // family
                    style.setFieldFirst(value);
                    break;
                case 25: // master-page-name
                    // Style names pass through OdfValueUtils.normalizeStyleName before storing, as
                    // parent and data style names do.
                    style.setFieldSecond(OdfValueUtils.normalizeStyleName(value));
                    break;
                case 26: // default-outline-level
                    // Applies only to paragraph styles with numeric values; the stored index is
                    // the cursor's getIndex() minus one, so 3 becomes 2.
                    if (style instanceof Entity2 && StringUtils.isNumber(value))
                        ((Entity2) style).setIndex(cr.getIndex() - 1);
                    break;
                case 27: // parent-style-name
                    style.setFieldThird(OdfValueUtils.normalizeStyleName(value));
                    break;
                case 28: // data-style-name
                    style.setFieldFourth(OdfValueUtils.normalizeStyleName(value));
                    break;
                case 29: // auto-update
                case 30: // class
                case 31: // list-level
                case 32: // list-style-name
                case 33: // next-style-name
                case 34: // percentage-data-style-name
                    // Recognised but not imported: each is reported against the parent element
                    // rather than treated as unknown.
                    ctx.report(256, false, parent);
                    break;

                default:
                    // Unknown attributes are reported.
                    ctx.reportUnknown(parent, cr.getLocalName());
                    break;
            }
        }
    }
}
