/*
 * Creates the concrete element object for an SVG element name and reports the name it was filed
 * under through a one-slot output array. The name is looked up in a keyword table, and its
 * position there selects the class. Names missing from the table fall through to a generic
 * element, and the output slot is changed to "default-element". A null name throws before anything
 * is written.
 */
package com.belvovio.editor.internal.c.a.i.internal.svgelements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.elements.AltGlyphElement;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.elements.CircleElement;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.elements.ElementBase;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.elements.EllipseElement;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.elements.GenericElement;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.elements.LineElement;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.elements.PathElement;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.elements.PolygonElement;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.elements.PolylineElement;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.elements.RawTextElement;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.elements.RectElement;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.elements.TRefElement;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.elements.TSpanElement;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.elements.TextElement;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.elements.TextPathElement;
import com.belvovio.editor.internal.shaded.thirdparty.graphics.internal.elements.UseElement;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public final class SvgElementFactory {
    /**
     * Case labels in createElement are positions in this list, not the order of the switch, so
     * inserting or reordering names remaps them: "rect" is 2 and "use" is 13.
     */
    private static final KeywordTable elementNames = new KeywordTable(
            "circle", "ellipse", "rect", "line", "polyline", "polygon",
            "path", "text", "tspan", "tref", "textPath", "altGlyph", "rawText", "use");

    /**
     * svgElement must be a non-null array with at least one slot, or the write below throws; its
     * first slot receives the element name.
     */
    public static ElementBase createElement(String svgElementName, String[] svgElement) {
        if (svgElementName == null)
            throw new ArgumentNullException("svgElementName");
        // Written before the lookup so that each recognised name is echoed back unchanged; only
        // the default branch overwrites it.
        svgElement[0] = svgElementName;
        // Declared as GenericElement, so each class created below must be assignable to it; it is
        // returned as the wider ElementBase.
        GenericElement element;
        switch (elementNames.indexOf(svgElementName)) {
            case 0:
                element = new CircleElement();
                break;
            case 1:
                element = new EllipseElement();
                break;
            case 12:
                element = new RawTextElement();
                break;
            case 3:
                element = new LineElement();
                break;
            case 4:
                element = new PolylineElement();
                break;
            case 5:
                element = new PolygonElement();
                break;
            case 6:
                element = new PathElement();
                break;
            case 2:
                element = new RectElement();
                break;
            case 13:
                element = new UseElement();
                break;
            case 10:
                element = new TextPathElement();
                break;
            case 7:
                element = new TextElement();
                break;
            case 8:
                element = new TSpanElement();
                break;
            case 9:
                element = new TRefElement();
                break;
            case 11:
                element = new AltGlyphElement();
                break;
            // Names outside the table, such as "g", end here with a plain element.
            default:
                svgElement[0] = "default-element";
                element = new GenericElement();
                break;
        }
        return element;
    }

    /**
     * Private, so the class cannot be instantiated from outside; all use goes through the static
     * method.
     */
    private SvgElementFactory() {
    }
}
