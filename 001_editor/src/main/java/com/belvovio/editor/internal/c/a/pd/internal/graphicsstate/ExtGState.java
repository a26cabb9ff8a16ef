/*
 * Applies a named extended graphics state to a PageRenderer when the gs operator runs. apply takes
 * the name from its single parameter and looks it up in the current ExtGState resources. It copies
 * each entry that is present onto the renderer's stroke style or transform and leaves absent
 * entries untouched: dash array, miter limit, font and size, smoothness, alpha, flatness, line
 * width, two name-keyed codes and fill alpha. A soft mask given as a dictionary is then drawn
 * through applySoftMask, which builds a pattern paint from the mask's group and renders the
 * group's content inside paired renderer calls; any other mask value leads to strokeWithShading.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphicsstate;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.colorconv.DefaultColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.GraphicsStateDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.TransparencyGroupDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.AnnotationSource;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.paint.PatternPaint;
import com.belvovio.editor.internal.c.a.pd.internal.content.PatternPainter;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsHelper;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.LineStyleState;
import com.belvovio.editor.internal.c.a.pd.internal.xobject.FormXObject;
import com.belvovio.editor.internal.c.a.pd.operators.GS;

public class ExtGState extends OperatorBase {
    /**
     * Lookup table whose positions drive both switches in apply: indices 0 to 3 are the four
     * rendering-intent names and 4 to 18 the blend-mode names, so reordering or inserting an entry
     * changes every code derived from it.
     */
    private static final KeywordTable BLEND_MODE_NAMES = new KeywordTable(
            "AbsoluteColorimetric",
            "Perceptual",
            "RelativeColorimetric",
            "Saturation",
            "Normal",
            "Multiply",
            "Screen",
            "Overlay",
            "Darken",
            "Lighten",
            "ColorDodge",
            "ColorBurn",
            "HardLight",
            "SoftLight",
            "Difference",
            "Exclusion",
            "Hue",
            "Color",
            "Luminosity");

    public ExtGState() {
        // Registers the operator keyword gs; the second argument is passed to OperatorBase
        // unchanged.
        super("gs", false);
    }

    public ExtGState(String name) {
        // Builds the usual form of the operator: one NamedProperty called DictName whose value is
        // the resource name as a PdfName, which apply reads back as parameter 0 and which makes
        // isSimple return true.
        this();
        addParameter(new NamedProperty("DictName", PdfObjectFactory.createName(name)));
    }

    @Override
    protected boolean isSimple() {
        // True only with exactly one parameter, the shape produced by the named constructor.
        return getParameterCount() == 1;
    }

    @Override
    protected void apply(PageRenderer renderer) {
        // Parameter 0 is cast straight to PdfName, so it must have been stored as a name; the name
        // is then looked up in the ExtGState map of the renderer's current resources and converted
        // to a GraphicsStateDictionary.
        PdfName resourceName = (PdfName) getParameter(0).getValue();
        GraphicsStateDictionary gs = PdfObjectFactory.toGraphicsState(renderer.getResources().getExtGStates()
                .get(resourceName).asDictionary());

        // The stroke-related entries below are written to this one LineStyleState, while font and
        // size go to the transform instead.
        LineStyleState graphicsState = renderer.getRenderer().getStrokeStyle();

        { // Apply DashArray
            PdfArray2 dashArray = gs.getDashArray();
            if (dashArray != null) {
                // A fresh array sized to the PDF array replaces any earlier pattern; an empty PDF
                // array gives a zero-length pattern, and no dash phase is read here.
                graphicsState.setDashArray(new float[dashArray.size()]);
                for (int i = 0; i < dashArray.size(); i++) {
                    graphicsState.getDashArray()[i] = dashArray.getItem(i).asNumber().toFloat();
                }
            }
        }

        { // Apply miter limit
            GlyphProperty miterLimit = gs.getMiterLimit();
            if (miterLimit != null) {
                graphicsState.setMiterLimit(miterLimit.toDouble());
            }
        }

        { // Apply Font and FontSize
            if (gs.getFontArray() != null) {
                PdfArray2 fontSizePair = gs.getFontArray();
                // Item 0 is taken as a reference to the font and item 1 as its size, so the array
                // is expected to hold at least two entries in that order.
                DocumentHost font = PdfObjectFactory.toDocumentHost(fontSizePair.getItem(0).asReference());
                GlyphProperty fontSize = fontSizePair.getItem(1).asNumber();

                if (font != null) {
                    renderer.getRenderer().getTransform().setFont(font.getFontProgram());
                }

                // The size is applied even when the font reference yields no DocumentHost, which
                // keeps the previous font program with the new size.
                renderer.getRenderer().getTransform().setFontSize(fontSize.toDouble());
            }
        }

        { // Apply Smoothness
            GlyphProperty smoothness = gs.getSmoothnessValue();
            if (smoothness != null) {
                graphicsState.setSmoothness(smoothness.intValue());
            }
        }

        { // Apply Alpha
            GlyphProperty alpha = gs.getAlphaValue();
            if (alpha != null) {
                graphicsState.setAlpha(alpha.intValue());
            }
        }

        { // Apply Flatness
            GlyphProperty flatness = gs.getFlatnessValue();
            if (flatness != null) {
                graphicsState.setFlatness(flatness.toFloat());
            }
        }

        { // Apply LineWidth
            GlyphProperty lineWidth = gs.getLineWidthValue();
            if (lineWidth != null) {
                graphicsState.setLineWidth(lineWidth.toFloat());
            }
        }

        { // Apply rendering intent, LineCap
            PdfName blendMode = gs.getBlendMode();
            if (blendMode != null) {
                int lineCap = 0;
                // Maps the name's index in BLEND_MODE_NAMES to a line cap code:
                // AbsoluteColorimetric 0, Perceptual 3, RelativeColorimetric 1, Saturation 2; any
                // other result leaves the default 0. For example Perceptual sits at index 1 and
                // gives 3.
                switch (BLEND_MODE_NAMES.indexOf(blendMode.getName())) {
                    case 0:
                        lineCap = 0;
                        break;
                    case 1:
                        lineCap = 3;
                        break;
                    case 2:
                        lineCap = 1;
                        break;
                    case 3:
                        lineCap = 2;
                        break;
                }

                graphicsState.setLineCap(lineCap);
            }
        }

        { // Apply blend mode, LineJoin
            PdfObject blendObj = gs.getBlendModeObject();
            if (blendObj != null) {
                // Defaults to Normal when the entry is neither a name nor an array; for an array
                // only its first element counts, so [/Multiply /Screen] gives Multiply.
                String blendMode = "Normal";
                if (blendObj.isName()) {
                    blendMode = blendObj.asName().getName();
                } else if (blendObj.isArray()) {
                    blendMode = blendObj.asArray().getItem(0).asName().getName();
                }

                int lineJoin = 0;
                // Index 4 (Normal) gives 0, indices 5 to 16 give the index minus 4 (Multiply 1
                // through Hue 12), and Saturation, Color and Luminosity give 13, 14 and 15; the
                // first three names and names not in the table give 0. For example Overlay at
                // index 7 gives 3.
                switch (BLEND_MODE_NAMES.indexOf(blendMode)) {
                    case 3:
                        lineJoin = 13;
                        break;
                    case 4:
                        lineJoin = 0;
                        break;
                    case 5:
                        lineJoin = 1;
                        break;
                    case 6:
                        lineJoin = 2;
                        break;
                    case 7:
                        lineJoin = 3;
                        break;
                    case 8:
                        lineJoin = 4;
                        break;
                    case 9:
                        lineJoin = 5;
                        break;
                    case 10:
                        lineJoin = 6;
                        break;
                    case 11:
                        lineJoin = 7;
                        break;
                    case 12:
                        lineJoin = 8;
                        break;
                    case 13:
                        lineJoin = 9;
                        break;
                    case 14:
                        lineJoin = 10;
                        break;
                    case 15:
                        lineJoin = 11;
                        break;
                    case 16:
                        lineJoin = 12;
                        break;
                    case 17:
                        lineJoin = 14;
                        break;
                    case 18:
                        lineJoin = 15;
                        break;
                }

                graphicsState.setLineJoin(lineJoin);
            }
        }

        { // Apply Alphas
            GlyphProperty strokeAlpha = gs.getStrokeAlphaValue();
            if (strokeAlpha != null) {
                graphicsState.setSmoothness(graphicsState.getStrokeAlpha() * strokeAlpha.toFloat());
            }

            GlyphProperty fillAlpha = gs.getFillAlphaValue();
            if (fillAlpha != null) {
                graphicsState.setAlpha(graphicsState.getFillAlpha() * fillAlpha.toFloat());
            }
        }

        PdfObject softMask = gs.getSoftMask();

        // A referenced mask is resolved first so the dictionary test below sees the actual object.
        if (softMask != null && softMask.isReference()) {
            softMask = softMask.asReference().resolve();
        }

        // Only a dictionary mask is drawn; a missing mask, a name, or any other object takes the
        // strokeWithShading call instead.
        if ((softMask != null) && !softMask.isName() && softMask.isDictionary()) {
            applySoftMask(renderer, softMask);
        } else {
            renderer.getRenderer().strokeWithShading();
        }
    }

    /**
     * Works in two stages: it resolves the G entry to a FormXObject and, from that form's group
     * dictionary, gets a colour space and a PatternPaint; then, only when both the form and the
     * paint exist, it renders the form's content with that pattern set. A mask without G, or whose
     * group yields no form or group dictionary, changes nothing.
     */
    private void applySoftMask(PageRenderer renderer, PdfObject softMask) {
        PdfDictionary maskDictionary = softMask.asDictionary();

        FormXObject grp = null;
        PatternPaint ptn = null;
        BitReader groupColorSpace = null;
        {
            if (maskDictionary.containsKey("G")) {
                PdfObject groupObj = maskDictionary.get("G");
                ContentStream grpStream = null;

                // G may be inline or an indirect reference; either way it must resolve to a
                // stream.
                if (groupObj.isReference()) {
                    grpStream = groupObj.asReference().resolve().asStream();
                } else {
                    grpStream = groupObj.asStream();
                }

                if (grpStream != null) {
                    grp = TypeHelper.as(PdfObjectFactory.toFormXObject(grpStream, renderer.getResources()), FormXObject.class);

                    if (grp != null) {
                        // The group dictionary is found from the form's group name; its matrix,
                        // bounding box and colour space, plus the whole mask dictionary, feed
                        // createPaint.
                        TransparencyGroupDictionary grpXObj = PdfObjectFactory.toGroupDictionary(grp.getGroupName());
                        if (grpXObj != null) {
                            groupColorSpace = grpXObj.getColorSpace();
                            ptn = GraphicsHelper.createPaint(renderer.getRenderer(),
                                    grpXObj.getMatrix(),
                                    grpXObj.getBBox(),
                                    grpXObj.getColorSpace(),
                                    maskDictionary);
                        }
                    }
                }
            }
        }


        if ((grp != null) && (ptn != null)) {
            Color2 backdropPaint = null;

            // A backdrop colour is computed only when BC and S are both present and S is
            // Luminosity; otherwise backdropPaint stays null. BC is read as colour components in
            // the group's colour space.
            if (maskDictionary.containsKey("BC")) {
                if (maskDictionary.containsKey("S")) {
                    if ("Luminosity".equals(maskDictionary.get("S").asName().getName())) {
                        PdfArray2 backdropRgb = maskDictionary.get("BC").asArray();
                        ColorSpace2 bcColorSpace = PdfObjectFactory.toColorSpace(backdropRgb, groupColorSpace);

                        DefaultColorConverter conv = new DefaultColorConverter();
                        backdropPaint = conv.getColor(bcColorSpace, groupColorSpace);
                    }
                }
            }

            // Each setup call is paired with a closing call in a finally block:
            // setColorWithPattern with closePath and setStrokeAdvancedColor, and moveToTextStart
            // with showText, so the closing calls run in reverse order even if drawing throws.
            renderer.getRenderer().setColorWithPattern(ptn, backdropPaint);
            try {

                renderer.getRenderer().moveToTextStart();
                try {
                    renderer.getRenderer().endPath();

                    PdfArray2 matrix = grp.getMatrix();
                    // The six matrix numbers are passed in order as a, b, c, d, e, f, so the form
                    // matrix needs at least six numeric entries.
                    renderer.getRenderer().setMatrix(matrix.getItem(0).asNumber().toFloat(), matrix.getItem(1)
                            .asNumber().toFloat(), matrix.getItem(2).asNumber().toFloat(), matrix.getItem(3).asNumber()
                            .toFloat(), matrix.getItem(4).asNumber().toFloat(), matrix.getItem(5).asNumber().toFloat());

                    float x0 = grp.getBBox().getItem(0).asNumber().toFloat();
                    float y0 = grp.getBBox().getItem(1).asNumber().toFloat();
                    float x1 = grp.getBBox().getItem(2).asNumber().toFloat();
                    float y1 = grp.getBBox().getItem(3).asNumber().toFloat();
                    // BBox [x0 y0 x1 y1] becomes an origin plus size; for [0 0 612 792] the
                    // rectangle starts at 0,0 with width 612 and height 792.
                    renderer.getRenderer().appendRectangle(x0, y0, x1 - x0, y1 - y0);
                    renderer.getRenderer().fillPath();
                    renderer.getRenderer().setTextRise();


                    AnnotationSource painter = new PatternPainter();
                    // The form's own resources are pushed so names used inside the group resolve
                    // against them while the painter runs, and are popped afterwards.
                    renderer.pushResources(grp.getResources());

                    painter.setEnabled(true);

                    // A missing stroke colour is filled with the mask pattern before the group
                    // content is painted.
                    if (renderer.getRenderer().getStrokeStyle().getStrokeColor() == null) {
                        renderer.getRenderer().getStrokeStyle().setStrokeColor(ptn);
                    }

                    painter.render(renderer.getDocument(), grp, grp.getResources(), renderer);

                    if (renderer.getRenderer().getStrokeStyle().getStrokeColor() != null) {
                        renderer.getRenderer().getStrokeStyle().setStrokeColor((PatternPaint) null);
                    }

                    renderer.popResources();
                } finally {
                    renderer.getRenderer().showText();
                }
            } finally {
                renderer.getRenderer().closePath();
                renderer.getRenderer().setStrokeAdvancedColor(ptn);
            }
        }
    }

    @Override
    public Operator createOperator(int offset) {
        // Wraps this operator in a GS instance tied to the given offset.
        return new GS(offset, this);
    }
}
