/*
 * Converts fill and stroke settings between shape markup nodes and the IFillFormat and ILineFormat
 * model, in both directions. On the reading side, a shape's node can first be merged with its
 * shape type's node. The reader then sets the fill type and its gradient, pattern or picture
 * details, then the stroke width, style and dash. Last, it parses up to four colour strings that
 * may refer to one another by name. On the writing side, the code dispatches on the fill type:
 * opaque solid fills go onto the node itself, every other fill goes into a fill child, and the
 * line is written as stroke attributes. Pattern and picture fills add an image part whose id is
 * set at once or queued on the slide state.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.xb;
import com.belvovio.editor.internal.presentation.text.tm;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ut;
import com.belvovio.editor.internal.markup.elements.blh;
import com.belvovio.editor.internal.markup.elements.c9;
import com.belvovio.editor.internal.markup.elements.jpb;
import com.belvovio.editor.internal.markup.elements.puj;
import com.belvovio.editor.internal.markup.elements.vh3;
import com.belvovio.editor.internal.markup.elements.x7;
import com.belvovio.editor.internal.imaging.util.cp;
import com.belvovio.editor.internal.c.a.s.internal.e0.kq;
import com.belvovio.editor.internal.imaging.util.ya;
import com.belvovio.editor.internal.opc.contenttypes.i8;
import com.belvovio.editor.internal.opc.contenttypes.ok;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.qx;
import com.belvovio.editor.internal.c.a.s.ms.System.cc;
import com.belvovio.editor.internal.c.a.s.ms.System.pt;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;
import com.belvovio.editor.internal.c.a.s.ms.System.vt;

import java.util.Iterator;

class g8 {
    /**
     * Named dash values; the dash reader passes any non-numeric dash value to this table's w9 to
     * get the dash style code.
     */
    private static final kq w9 = new kq(new String[] {
        "solid",
        "dot",
        "dash",
        "longdash",
        "dashdot",
        "longdashdot",
        "longdashdotdot",
        "shortdash",
        "shortdot",
        "shortdashdot",
        "shortdashdotdot" });

    /**
     * Reference names for the four colour slots, in the order of the reader's colors array (fore,
     * back, line, line back); a colour string in which sz.xb finds one of these names waits until
     * that slot is resolved.
     */
    private static final String[] ky_3 = { "fill", "fillback", "line", "lineback" };

    /**
     * Merges the shape's node over its shape type first, so values the shape leaves unset come
     * from the type.
     */
    public static void w9(IFillFormat fillFormat, ILineFormat lineFormat, c9 node, vh3 shapeType, vzx context) {
        node = w9(node, shapeType);
        w9(fillFormat, lineFormat, node, context);
    }

    /**
     * Reads with both defaults on, so without an explicit flag the fill and the line count as on.
     */
    public static void w9(IFillFormat fillFormat, ILineFormat lineFormat, c9 node, vzx context) {
        w9(fillFormat, lineFormat, node, true, true, context);
    }

    /**
     * Returns without changes when either format is null. Fill types are set first, then the
     * stroke, then colours are parsed into the colour objects of the chosen types, then opacities
     * and gradient stops; the colour step must follow because its targets depend on the fill and
     * line types just set.
     */
    public static void w9(IFillFormat fillFormat, ILineFormat lineFormat, c9 node, boolean fillDefaultForeColor, boolean lineDefaultOn, vzx context) {
        if (fillFormat == null || lineFormat == null) {
            return;
        }

        // The fill child overrides the node's own colour and on flag; without one only the node's
        // attributes are used.
        puj vmlFill = (puj) node.w9("fill");
        String foreColorValue = node.xb();
        String backColorValue = null;
        String stopsValue = null;
        float vmlFillOpacity = 1;
        float vmlFillBackOpacity = 1;

        // c9.w9 combines the node's flag with the default; the fill child's flag then takes this
        // result as its default.
        boolean on = c9.w9(node.eb(), fillDefaultForeColor);
        if (vmlFill != null) {
            if (vmlFill.ut() != null) {
                foreColorValue = vmlFill.ut();
            }

            on = c9.w9(vmlFill.ky(), on);
            vmlFillOpacity = ky(vmlFill.dz(), "1");
            if (on) {
                // Fill kinds: 0 and 1 solid, 2 linear gradient, 3 gradient with a focus point, 4
                // and 6 picture in fill modes 0 and 1, 5 pattern; any other kind leaves the fill
                // type untouched.
                switch (vmlFill.w9()) {
                    case 1:
                    case 0:
                        fillFormat.setFillType((byte) 1);
                        break;

                    case 2: {
                        fillFormat.setFillType((byte) 2);
                        fillFormat.getGradientFormat().setGradientShape((byte) 0);
                        // The angle defaults to 0 when the fill gives none.
                        fillFormat.getGradientFormat().setLinearGradientAngle(ky(vmlFill.eb(), "0"));
                        fillFormat.getGradientFormat().setLinearGradientScaled((byte) 1);
                        vmlFillBackOpacity = ky(vmlFill.q0(), "1");
                        backColorValue = vmlFill.v6();
                        stopsValue = vmlFill.po();
                        break;
                    }

                    case 4:
                        w9(vmlFill, fillFormat, context);
                        fillFormat.getPictureFillFormat().setPictureFillMode(0);
                        break;

                    case 3:
                        fillFormat.setFillType((byte) 2);
                        fillFormat.getGradientFormat().setGradientShape((byte) 1);
                        vmlFillBackOpacity = ky(vmlFill.q0(), "1");
                        backColorValue = vmlFill.v6();
                        stopsValue = vmlFill.po();
                        // The focus is given as an x,y string and defaults to 0.5,0.5.
                        String center = vmlFill.xb();
                        if (center == null) {
                            center = "0.5,0.5";
                        }

                        cp parser = new cp(center);
                        float centerX = parser.dz();
                        // A coordinate rejected by pt.ut falls back to 0, and y stays 0 when
                        // nothing follows x. E.g. "0.5,0.5" gives x 0.5, then the separator is
                        // skipped and y is 0.5.
                        if (pt.ut(centerX)) {
                            centerX = 0;
                        }

                        float centerY = 0;
                        parser.xb();
                        if (parser.po() > 0) {
                            parser.eb(); // Skip separator.
                            centerY = parser.dz();
                            if (pt.ut(centerY)) {
                                centerY = 0;
                            }
                        }

                        ((GradientFormat) fillFormat.getGradientFormat()).w9(centerX, centerY, 0.0F, 0.0F);
                        break;

                    case 6:
                        w9(vmlFill, fillFormat, context);
                        fillFormat.getPictureFillFormat().setPictureFillMode(1);
                        break;

                    // For a pattern only the back colour and its opacity are read here; the fore
                    // colour comes from foreColorValue.
                    case 5:
                        fillFormat.setFillType((byte) 3);

                        vmlFillBackOpacity = ky(vmlFill.q0(), "1");
                        backColorValue = vmlFill.v6();
                        break;

                    default:
                        break;
                }
            }
        } else if (on) {
            // With no fill child, a fill that is on is solid.
            fillFormat.setFillType((byte) 1);
        }

        // Clears the fill type whenever the flag ends up off, including when the fill child turned
        // it off.
        if (!on) {
            fillFormat.setFillType((byte) 0);
        }

        jpb stroke = (jpb) node.w9("stroke");

        // Line defaults are weight "1" and an empty colour string, which the colour loop skips
        // without parsing.
        boolean lineOn = c9.w9(node.ng(), lineDefaultOn);
        String lineWeight = node.mp();
        if (lineWeight == null) {
            lineWeight = "1";
        }

        String lineValue = node.it();
        if (lineValue == null) {
            lineValue = "";
        }

        String lineBackColor = null;
        float lineOpacity = 1;
        // Stroke child values override the node's weight and colour. Style, join, cap and dash are
        // set only when the line is on; -1 means unset and maps to 0, 0 and 2 respectively.
        if (stroke != null) {
            if (stroke.ky() != null) {
                lineWeight = stroke.ky();
            }

            if (stroke.ut() != null) {
                lineValue = stroke.ut();
            }

            lineOn = c9.w9(stroke.w9(), lineOn);
            if (lineOn) {
                lineOpacity = ky(stroke.dz(), "1");
                lineBackColor = stroke.ng();

                lineFormat.setStyle(stroke.v6() != -1 ? stroke.v6() : (byte) 0);
                lineFormat.setJoinStyle(stroke.eb() != -1 ? stroke.eb() : (byte) 0);
                if (lineFormat.getJoinStyle() == 2) {
                    // The miter limit is set only for join style 2, defaulting to 8.
                    lineFormat.setMiterLimit(ky(stroke.po(), "8"));
                }

                lineFormat.setCapStyle(stroke.xb() != -1 ? stroke.xb() : (byte) 2);
                w9(stroke, lineFormat);
            }
        }

        // A line that is on, even without a stroke child, gets a solid line fill and a width
        // parsed from the weight string.
        if (lineOn) {
            lineFormat.getFillFormat().setFillType((byte) 1);
            lineFormat.setWidth(new cp(lineWeight).b4());
        }

        // Each slot holds the colour object to fill in. A slot stays null when the type has no
        // such colour; e.g. fill type 0 or a picture fill leaves slots 0 and 1 null.
        IColorFormat[] colors = new IColorFormat[4]; // foreColor, backColor, lineColor, lineBackColor.
        switch (fillFormat.getFillType()) {
            case 1:
                colors[0] = fillFormat.getSolidFillColor();
                colors[1] = fillFormat.getPatternFormat().getBackColor();
                break;

            case 2:
                // A gradient starts with two preset stops at 0 and 1, whose colour objects become
                // the fore and back targets; a stops string later replaces these stops.
                fillFormat.getGradientFormat().getGradientStops().addPresetColor(0.0F, 7);
                fillFormat.getGradientFormat().getGradientStops().addPresetColor(1.0F, 136);
                colors[0] = fillFormat.getGradientFormat().getGradientStops().get_Item(0).getColor();
                colors[1] = fillFormat.getGradientFormat().getGradientStops().get_Item(1).getColor();
                break;

            case 3:
                colors[0] = fillFormat.getPatternFormat().getForeColor();
                colors[1] = fillFormat.getPatternFormat().getBackColor();
                break;

            default:
                break;
        }

        // Line colour slots are filled only for a solid line fill, which the stroke step sets
        // whenever the line is on.
        if (lineFormat.getFillFormat().getFillType() == 1) {
            colors[2] = lineFormat.getFillFormat().getSolidFillColor();
            colors[3] = lineFormat.getFillFormat().getPatternFormat().getBackColor();
        }

        // Resolve each colour only after the colours its value refers to have been resolved.
        byte done = 0;
        // done is a bit set over the four slots. Each pass resolves any slot whose string names no
        // unresolved slot, so one slot can unblock a later one within the same pass. Null or empty
        // strings and null targets are just marked done. E.g. if the line string names "fill",
        // slot 0 resolves first and slot 2 resolves in the same pass.
        String[] colorStrings = new String[] { foreColorValue, backColorValue, lineValue, lineBackColor };
        while (true) {
            byte doneLast = done;

            for (int i = 0; i < colors.length; i++) {
                if ((done & (1 << i)) != 0) {
                    continue;
                }

                if (colorStrings[i] == null || "".equals(colorStrings[i])) {
                    done |= (1 << i);
                    continue;
                }

                boolean avail = true;
                for (int j = 0; j < colors.length; j++) {
                    if ((done & (1 << j)) == 0 && sz.xb(colorStrings[i], ky_3[j]) >= 0) {
                        avail = false;
                        break;
                    }
                }

                if (avail) {
                    if (colors[i] != null) {
                        new cp(colorStrings[i]).w9(colors[i], colors[0], colors[1], colors[2], colors[3]);
                    }

                    done |= (1 << i);
                }
            }

            // The loop ends once a pass resolves nothing. Slots left over refer to each other in a
            // cycle, e.g. fore naming "line" while line names "fill".
            if (done == doneLast) {
                break;
            }
        }

        // Leftover slots are parsed with the single-argument form, which is given none of the
        // other colours.
        for (int i = 0; i < colors.length; i++) {
            if ((done & (1 << i)) != 0) {
                continue;
            }

            new cp(colorStrings[i]).w9(colors[i]);
        }

        // An opacity below 1 becomes a colour operation of type 5, the type the writer turns back
        // into the opacity attribute. With fill type 0 the fill opacities are ignored.
        if (fillFormat.getFillType() != 0) {
            if (vmlFillOpacity < 1) {
                colors[0].getColorTransform().add(5, vmlFillOpacity);
            }

            if (vmlFillBackOpacity < 1) {
                colors[1].getColorTransform().add(5, vmlFillBackOpacity);
            }
        }

        // lineOpacity only drops below 1 when the line is on, so slot 2 then holds the line
        // colour.
        if (lineOpacity < 1) {
            colors[2].getColorTransform().add(5, lineOpacity);
        }

        // A non-empty stops string replaces the preset stops. Each entry is an offset followed by
        // a colour, and the colour may refer to the four resolved slots. Parsing ends at the end
        // of the string or at the first offset that pt.ut rejects.
        if (fillFormat.getFillType() == 2 && stopsValue != null && !"".equals(stopsValue)) {
            fillFormat.getGradientFormat().getGradientStops().clear();
            cp parser = new cp(stopsValue);
            parser.xb();
            while (parser.po() > 0) {
                float offset = parser.dz();
                if (pt.ut(offset)) {
                    break;
                }

                fillFormat.getGradientFormat().getGradientStops().addPresetColor(offset, -1);
                parser.w9(fillFormat.getGradientFormat().getGradientStops().get_Item(fillFormat.getGradientFormat().getGradientStops().size() - 1).getColor(), colors[0], colors[1], colors[2], colors[3]);
                parser.xb();
                if (parser.po() > 0) { // Skip the separator.
                    parser.eb();
                }

                parser.xb();
            }
        }
    }

    /**
     * Sets the dash style from the stroke's dash value, which defaults to "solid". If the first
     * character after parser.xb() is a digit, numbers are read until cp.dz gives one that pt.ut
     * rejects, and they are stored as a custom pattern with style 11. Any other value goes through
     * the named table.
     */
    private static void w9(jpb stroke, ILineFormat lineFormat) {
        String value = stroke.q0();
        if (value == null) {
            value = "solid";
        }

        value = sz.w9(value, com.belvovio.editor.internal.c.a.s.internal.xj.ky.ut());
        cp parser = new cp(value);
        parser.xb();
        if (parser.v6() >= '0' && parser.v6() <= '9') {
            List<Float> pattern = new List<>();
            float dashLength;
            while (!pt.ut(dashLength = parser.dz())) {
                pattern.addItem(dashLength);
            }

            lineFormat.setDashStyle((byte) 11);
            lineFormat.setCustomDashPattern(ya.v6(pattern));
        } else {
            lineFormat.setDashStyle((byte) w9.w9(value));
        }
    }

    /**
     * Marks the fill as a picture. When the fill has a relationship id, the id is resolved through
     * the context's relationships and the target image is loaded; without an id the picture is
     * left as it was.
     */
    private static void w9(puj vmlFill, IFillFormat fillFormat, vzx context) {
        fillFormat.setFillType((byte) 4);

        String pictureID = vmlFill.b4();
        if (pictureID != null) {
            i8 rels = context.c9();
            fillFormat.getPictureFillFormat().getPicture().setImage(context.w9(rels.w9(pictureID).ky()));
        }
    }

    // Combines the shape's own styles with those of its shape type; the shape's values win.
    private static c9 w9(c9 src, vh3 shapeType) {
        // Returns src unchanged when shapeType is null, and null when src is null.
        if (src == null || shapeType == null) {
            return src != null ? src : shapeType != null ? src : null;
        }

        // The merge builds a new node. A fill or stroke child present on only one side is attached
        // to the result as it is.
        blh result = new blh();

        // Copy common styles.
        result.v6(w9(src.xb(), shapeType.xb()));
        result.ut(w9(src.eb(), shapeType.eb()));
        puj srcfill = (puj) src.w9("fill");
        puj typeFill = (puj) shapeType.w9("fill");
        // When both sides have a fill child, each value is merged separately: strings take the
        // shape's value unless it is null, and the kind takes the shape's value unless it is 0.
        if (srcfill != null && typeFill != null) {
            puj fill = new puj();
            result.w9(new x7("fill", fill));

            fill.w9(ky(srcfill.w9(), typeFill.w9()));
            fill.v6(w9(srcfill.eb(), typeFill.eb()));
            fill.w9(w9(srcfill.ut(), typeFill.ut()));
            fill.ut(w9(srcfill.v6(), typeFill.v6()));
            fill.dz(w9(srcfill.po(), typeFill.po()));
            fill.ky(w9(srcfill.ky(), typeFill.ky()));
            fill.ky(w9(srcfill.dz(), typeFill.dz()));
            fill.q0(w9(srcfill.q0(), typeFill.q0()));
            fill.xb(w9(srcfill.xb(), typeFill.xb()));
            fill.b4(w9(srcfill.b4(), typeFill.b4()));
        } else if (srcfill != null) {
            result.w9(new x7("fill", srcfill));
        } else if (typeFill != null) {
            result.w9(new x7("fill", typeFill));
        }

        result.v6(w9(src.ng(), shapeType.ng()));
        result.eb(w9(src.it(), shapeType.it()));
        result.xb(w9(src.mp(), shapeType.mp()));

        jpb srcstroke = (jpb) src.w9("stroke");
        jpb typeStroke = (jpb) shapeType.w9("stroke");
        // Stroke children merge the same way, except that style, join and cap use -1 as unset.
        if (srcstroke != null && typeStroke != null) {
            jpb stroke = new jpb();
            result.w9(new x7("stroke", stroke));

            stroke.ky(ky(srcstroke.b4(), typeStroke.b4()));
            stroke.w9(w9(srcstroke.ky(), typeStroke.ky()));
            stroke.ky(w9(srcstroke.ut(), typeStroke.ut()));
            stroke.v6(w9(srcstroke.ng(), typeStroke.ng()));
            stroke.dz(w9(srcstroke.q0(), typeStroke.q0()));
            stroke.ky(srcstroke.eb() != -1 ? srcstroke.eb() : typeStroke.eb());
            stroke.w9(srcstroke.v6() != -1 ? srcstroke.v6() : typeStroke.v6());
            stroke.ut(srcstroke.xb() != -1 ? srcstroke.xb() : typeStroke.xb());
            stroke.ut(w9(srcstroke.po(), typeStroke.po()));
            stroke.w9(w9(srcstroke.w9(), typeStroke.w9()));
        } else if (srcstroke != null) {
            result.w9(new x7("stroke", srcstroke));
        } else if (typeStroke != null) {
            result.w9(new x7("stroke", typeStroke));
        }

        return result;
    }

    /**
     * Null means unset, so the first value wins unless it is null.
     */
    private static String w9(String value, String nullValue) {
        String result = value;
        if (result == null) {
            result = nullValue;
        }

        return result;
    }

    /**
     * Here 0 means unset; w9 and ky give the same result.
     */
    private static int w9(int n1, int n2) {
        return n1 != 0 ? n1 : n2;
    }

    private static int ky(int n1, int n2) {
        return n1 != 0 ? n1 : n2;
    }

    /**
     * Writes without slide state, so pattern and picture image ids are set only when context.eb()
     * is present.
     */
    public static void w9(c9 nvpr, IFillFormat fillFormat, ILineFormat lineFormat, u6q context) {
        w9(nvpr, fillFormat, lineFormat, null, context);
    }

    /**
     * Writes the fill by type: 1 solid, 2 gradient, 3 pattern, 4 picture. Any other type,
     * including 0, writes ut(2) on the node, where an opaque solid fill writes ut(1).
     */
    public static void w9(c9 node, IFillFormat fillFormat, ILineFormat lineFormat, qt6 slideState, u6q context) {
        switch (fillFormat.getFillType()) {
            case 1:
                w9(node, fillFormat);
                break;

            case 2:
                ky(node, fillFormat);
                break;

            case 3:
                w9(node, fillFormat, slideState, context);
                break;

            case 4:
                w9(node, fillFormat.getPictureFillFormat(), slideState, context);
                break;

            default:
                node.ut(2);
                break;
        }

        // A line fill type of 0 or -1 writes the line as off. Otherwise the width is written with
        // a pt suffix unless vt.ut flags it, and the line is marked on with its colour string.
        if (lineFormat.getFillFormat().getFillType() == 0 || lineFormat.getFillFormat().getFillType() == -1) {
            node.v6(2);
        } else {
            if (!vt.ut(lineFormat.getWidth())) {
                node.xb(sz.w9("{0}pt", new Object[] { qx.w9(lineFormat.getWidth()) }));
            }

            node.v6(1);
            node.eb(lineFormat.getFillFormat().getSolidFillColor().toString(0));
        }
    }

    /**
     * An opaque solid fill goes straight onto the node. A fill whose resolved colour has a low b4
     * byte under 255 needs a fill child, so the opacity can be written along with the colour.
     */
    private static void w9(c9 node, IFillFormat fillFormat) {
        xb foreColor = w9(fillFormat.getSolidFillColor(), xb.tv().ds());
        if ((foreColor.b4() & 0xff) < 255) {
            puj fill = w9(node);
            fill.ky(1);
            fill.w9(1);
            w9(fill, fillFormat.getSolidFillColor());
        } else {
            node.ut(1);
            node.v6(fillFormat.getSolidFillColor().toString(0));
        }
    }

    /**
     * Linear gradients (shape 0 or -1) write kind 2 with the rotation flag and angle. Other shapes
     * write kind 3 with the two points of gradient.po().ky() as "x,y" strings; the reader takes
     * the first string back as the focus.
     */
    private static void ky(c9 node, IFillFormat fillFormat) {
        puj fill = w9(node);
        fill.ky(1);
        GradientFormat gradient = (GradientFormat) fillFormat.getGradientFormat();
        if (gradient.getGradientShape() == 0 || gradient.getGradientShape() == -1) {
            fill.w9(2);
            fill.dz(w9(fillFormat.getRotateWithShape()));
            fill.v6(qx.w9(gradient.getLinearGradientAngle()));
        } else {
            fill.w9(3);
            erm b = gradient.po().ky();
            fill.xb(sz.w9("{0},{1}", new Object[] {
                    qx.w9(b.w9.w9),
                    qx.w9(b.w9.ky) }));
            fill.eb(sz.w9("{0},{1}", new Object[] {
                    qx.w9(b.ky.w9),
                    qx.w9(b.ky.ky) }));
        }

        if (gradient.getGradientStops().size() > 0) {
            // Two or fewer stops spanning exactly 0 to 1 need no stops string and only set ut(5).
            // More stops are written as "position colour" pairs joined by "; ", e.g. three stops
            // give "0 A; 0.5 B; 1 C".
            if (gradient.getGradientStops().size() <= 2) {
                // This could be a linear gradient.
                if (gradient.getGradientStops().get_Item(0).getPosition() == 0.0F
                        && gradient.getGradientStops().get_Item(gradient.getGradientStops().size() - 1).getPosition() == 1.0F) {
                    fill.ut(5);
                }
            } else {
                tm sb = new tm();
                if (gradient.getGradientStops().size() > 0) {
                    sb.w9(qx.w9(gradient.getGradientStops().get_Item(0).getPosition()));
                    sb.w9(' ');
                    sb.w9(gradient.getGradientStops().get_Item(0).getColor().toString(0));
                }

                for (int i = 1; i < gradient.getGradientStops().size(); i++) {
                    sb.w9("; ");
                    sb.w9(qx.w9(gradient.getGradientStops().get_Item(i).getPosition()));
                    sb.w9(' ');
                    sb.w9(gradient.getGradientStops().get_Item(i).getColor().toString(0));
                }

                fill.dz(sb.toString());
            }

            // Whenever there is at least one stop, the first and last stop colours become the fore
            // and back colours.
            w9(fill, gradient.getGradientStops().get_Item(0).getColor());
            ky(fill, gradient.getGradientStops().get_Item(gradient.getGradientStops().size() - 1).getColor());
        }

        fill.po("100%");
    }

    /**
     * A pattern is written as kind 5 with an image rendered from the pattern using two default
     * colours. The image part's id is set at once when context.eb() exists; otherwise the fill and
     * part are queued in slideState.dz(); with neither, no id is set.
     */
    private static void w9(c9 node, IFillFormat fillFormat, qt6 slideState, u6q context) {
        puj fill = w9(node);
        fill.ky(1);
        fill.w9(5);
        fill.dz(w9(fillFormat.getRotateWithShape()));

        com.belvovio.editor.internal.c.a.s.internal.c2.ky image = ((PatternFormat) fillFormat.getPatternFormat()).w9(xb.tv().ds(), xb.zy().ds());
        ok imagePart = context.w9().w9(image);
        if (context.eb() != null) {
            fill.b4(context.eb().mp().ky(imagePart).v6());
        } else if (slideState != null) {
            slideState.dz().addItem(fill, imagePart);
        }

        w9(fill, fillFormat.getPatternFormat().getForeColor());
        ky(fill, fillFormat.getPatternFormat().getBackColor());
    }

    /**
     * Picture fill mode 0 writes kind 4 and any other mode writes kind 6, matching the reader. The
     * id is assigned as for patterns, and nothing beyond the kind is written without an image.
     */
    private static void w9(c9 node, IPictureFillFormat pictureFillFormat, qt6 slideState, u6q context) {
        puj fill = w9(node);
        fill.ky(1);
        fill.w9(pictureFillFormat.getPictureFillMode() == 0 ? 4 : 6);
        if (pictureFillFormat.getPicture().getImage() != null) {
            ok imagePart = context.w9().ky(pictureFillFormat.getPicture().getImage());
            if (context.eb() != null) {
                fill.b4(context.eb().mp().ky(imagePart).v6());
            } else if (slideState != null) {
                slideState.dz().addItem(fill, imagePart);
            }
        }
    }

    private static puj w9(c9 node) {
        return (puj) node.po("fill").ky();
    }

    /**
     * Writes the fore colour and opacity; ky below writes the same pair as the back colour.
     */
    private static void w9(puj fill, IColorFormat colorFormat) {
        String value = null;
        String opacity = null;
        String[] out_value = new String[] { value };
        String[] out_opacity = new String[] { opacity };
        w9(colorFormat, out_value, out_opacity);
        value = out_value[0];
        opacity = out_opacity[0];
        fill.w9(value);
        fill.ky(opacity);
    }

    private static void ky(puj fill, IColorFormat colorFormat) {
        String value = null;
        String opacity = null;
        String[] out_value = new String[] { value };
        String[] out_opacity = new String[] { opacity };
        w9(colorFormat, out_value, out_opacity);
        value = out_value[0];
        opacity = out_opacity[0];
        fill.ut(value);
        fill.q0(opacity);
    }

    /**
     * Gives the colour string plus an opacity taken from colour operations of type 5. If there are
     * several such operations the last one wins, and with none the opacity stays null.
     */
    private static void w9(IColorFormat colorFormat, String[] foreColor, String[] opacity) {
        foreColor[0] = colorFormat.toString(0);
        opacity[0] = null;
        Iterator<IColorOperation> iterator = colorFormat.getColorTransform().iterator();
        try {
            while (iterator.hasNext()) {
                IColorOperation it = iterator.next();
                switch (it.getOperationType()) {
                    case 5:
                        // The parameter is scaled by 65536 before ut.dz converts it, e.g. 0.5
                        // becomes 32768; "f" is then appended.
                        int value = ut.dz(Float.valueOf(it.getParameter() * 65536.0F), 13);
                        opacity[0] = sz.w9(new String[] { cc.ky(value), "f" });
                        break;

                    default:
                        break;
                }
            }
        } finally {
            // The iterator is disposed in the finally block, but only when it implements
            // IDisposable.
            if (ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private static xb w9(IColorFormat colorFormat, xb defaultColor) {
        // For colour type 3 with scheme colour 12, the RGB values are set from xb.zy() so a
        // resolved colour can be read. Type and scheme are then set back to 3 and 12 after the RGB
        // setters.
        if (colorFormat.getColorType() == 3 && colorFormat.getSchemeColor() == 12) {
            colorFormat.setR(xb.zy().ng());
            colorFormat.setG(xb.zy().it());
            colorFormat.setB(xb.zy().mp());
            xb assignedColor = ((ColorFormat) colorFormat).dz().ds();
            colorFormat.setColorType(3);
            colorFormat.setSchemeColor(12);
            return assignedColor;
        }

        return ((ColorFormat) colorFormat).dz();
    }

    /**
     * Parses a number with cp, using the default string when the value is null; e.g. a missing
     * opacity with default "1" gives 1.
     */
    private static float ky(String src, String nullValue) {
        if (src == null) {
            src = nullValue;
        }

        cp parser = new cp(src);
        return parser.dz();
    }

    /**
     * Only 1 gives 1; every other value, including -1, gives 2.
     */
    private static int w9(byte rotateWithShape) {
        return rotateWithShape == 1 ? 1 : 2;
    }
}
