/*
 * Maps an SVG element name to a new element object, using the name's position in a fixed keyword
 * table to pick the class to instantiate. Recognised names are reported back unchanged through the
 * one-slot name array, while any other name yields a base CadEntity and the name
 * "default-element".
 */
package com.belvovio.editor.internal.embedded.lib.pd.internal.imaging.internal.svg;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.embedded.lib.pd.internal.imaging.internal.svgelements.AltGlyphElement;
import com.belvovio.editor.internal.embedded.lib.pd.internal.imaging.internal.svgelements.CadEntity;
import com.belvovio.editor.internal.embedded.lib.pd.internal.imaging.internal.svgelements.CellStyle;
import com.belvovio.editor.internal.embedded.lib.pd.internal.imaging.internal.svgelements.CircleElement;
import com.belvovio.editor.internal.embedded.lib.pd.internal.imaging.internal.svgelements.Block2;
import com.belvovio.editor.internal.embedded.lib.pd.internal.imaging.internal.svgelements.Element2;
import com.belvovio.editor.internal.embedded.lib.pd.internal.imaging.internal.svgelements.EllipseElement;
import com.belvovio.editor.internal.embedded.lib.pd.internal.imaging.internal.svgelements.ElementDefaults;
import com.belvovio.editor.internal.embedded.lib.pd.internal.imaging.internal.svgelements.Image2;
import com.belvovio.editor.internal.embedded.lib.pd.internal.imaging.internal.svgelements.PixelSource;
import com.belvovio.editor.internal.embedded.lib.pd.internal.imaging.internal.svgelements.PolygonElement;
import com.belvovio.editor.internal.embedded.lib.pd.internal.imaging.internal.svgelements.PolylineElement;
import com.belvovio.editor.internal.embedded.lib.pd.internal.imaging.internal.svgelements.RawTextElement;
import com.belvovio.editor.internal.embedded.lib.pd.internal.imaging.internal.svgelements.TextElement;
import com.belvovio.editor.internal.embedded.lib.pd.internal.imaging.internal.svgelements.TextPathElement;
import com.belvovio.editor.internal.embedded.lib.pd.internal.imaging.internal.svgelements.UseElement;
import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Factory that instantiates SVG element implementations.
 */
public final class SvgElementFactory {
    /**
     * Each name's position in this table is the case number in createElement's switch, so
     * inserting, removing or reordering entries changes which class a name produces unless the
     * switch is updated to match.
     */
    private static final KeywordTable elementNames = new KeywordTable(
            "circle",
            "ellipse",
            "rect",
            "line",
            "polyline",
            "polygon",
            "path",
            "text",
            "tspan",
            "tref",
            "textPath",
            "altGlyph",
            "rawText",
            "use");

    /**
     * The name argument is an output slot, so callers must pass an array with at least one
     * element. For example, "circle" gives a CircleElement and leaves name[0] as "circle", while
     * "g" gives a CadEntity and sets name[0] to "default-element".
     */
    public static ElementDefaults createElement(String svgElementName, String[] name) {
        if (svgElementName == null) {
            throw new ArgumentNullException("svgElementName");
        }
        // The input name is written before the lookup so every recognised name is echoed back as
        // given; only the default branch overwrites it.
        name[0] = svgElementName;

        CadEntity result;

        // Matching is done by the keyword table, and any index outside 0 to 13 falls through to
        // the default branch.
        switch (elementNames.indexOf(svgElementName)) {
            case 0:
                result = new CircleElement();
                break;
            case 1:
                result = new EllipseElement();
                break;
            case 2: // <rect>
                result = new CellStyle();
                break;
            case 3: // <line>
                result = new Image2();
                break;
            case 4: // <polyline>
                result = new PolylineElement();
                break;
            case 5: // <polygon>
                result = new PolygonElement();
                break;
            case 6: // <path>
                result = new Block2();
                break;
            case 7: // <text>
                result = new TextElement();
                break;
            case 8: // <tspan>
                result = new PixelSource();
                break;
            case 9: // <tref>
                result = new Element2();
                break;
            case 10: // <textPath>
                result = new TextPathElement();
                break;
            case 11: // <altGlyph>
                result = new AltGlyphElement();
                break;
            case 12: // RawText
                result = new RawTextElement();
                break;
            case 13: // <use>
                result = new UseElement();
                break;
            // Unknown names are not rejected; they get the base entity type instead.
            default:
                name[0] = "default-element";
                result = new CadEntity();
                break;
        }

        return result;
    }


    /**
     * The private constructor prevents instantiation, since the class only holds static members.
     */
    private SvgElementFactory() {
    }
}
