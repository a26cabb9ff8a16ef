/*
 * Turns one SVG filter element and its child primitive elements into a FilterEffect model.
 * parseFilter reads the filter's own region, registers the filter under its id, and passes each
 * child to parsePrimitive. parsePrimitive picks a builder by the child's tag name, fills
 * primitive-specific values, then applies the region, input, id and result that every primitive
 * shares. Tag names and keyword values are all matched through one shared name list. The parent
 * FilterEffect is threaded through every call, so a named input can be checked against results the
 * filter already holds.
 */
package com.belvovio.editor.internal.c.a.i.internal.svgfilter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.svgdom.ShapeNode;
import com.belvovio.editor.internal.c.a.i.internal.filteritems.FilterItem;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.constants.ArrayConstants;
import com.belvovio.editor.internal.c.a.i.internal.nC.InstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.globalization.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.registry.KeyedRegistry;
import com.belvovio.editor.internal.c.a.i.internal.builders.FloatArrayBuilder;
import com.belvovio.editor.internal.c.a.i.internal.text.FloatFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.i.internal.util.GuidLookup;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.svg.filter.ArithmeticComposite;
import com.belvovio.editor.internal.svg.filter.BlendMode;
import com.belvovio.editor.internal.svg.filter.BlendPrimitive;
import com.belvovio.editor.internal.svg.filter.ColorMatrixPrimitive;
import com.belvovio.editor.internal.svg.filter.ColorMatrixType;
import com.belvovio.editor.internal.svg.filter.ComponentTransferPrimitive;
import com.belvovio.editor.internal.svg.filter.CompositeOperator;
import com.belvovio.editor.internal.svg.filter.ConvolveMatrix;
import com.belvovio.editor.internal.svg.filter.DiffuseLighting;
import com.belvovio.editor.internal.svg.filter.DisplacementMap;
import com.belvovio.editor.internal.svg.filter.DistantLight;
import com.belvovio.editor.internal.svg.filter.DropShadow;
import com.belvovio.editor.internal.svg.filter.EdgeMode;
import com.belvovio.editor.internal.svg.filter.FilterEffect;
import com.belvovio.editor.internal.svg.filter.FilterInput;
import com.belvovio.editor.internal.svg.filter.FilterRegion;
import com.belvovio.editor.internal.svg.filter.FilterTile;
import com.belvovio.editor.internal.svg.filter.FloodEffect;
import com.belvovio.editor.internal.svg.filter.GaussianBlur;
import com.belvovio.editor.internal.svg.filter.ImageReference;
import com.belvovio.editor.internal.svg.filter.LightSource;
import com.belvovio.editor.internal.svg.filter.Merge;
import com.belvovio.editor.internal.svg.filter.MergePrimitive;
import com.belvovio.editor.internal.svg.filter.Morphology;
import com.belvovio.editor.internal.svg.filter.MorphologyOperator;
import com.belvovio.editor.internal.svg.filter.NoiseType;
import com.belvovio.editor.internal.svg.filter.Offset;
import com.belvovio.editor.internal.svg.filter.PointLight;
import com.belvovio.editor.internal.svg.filter.SpecularLighting;
import com.belvovio.editor.internal.svg.filter.SpotLight;
import com.belvovio.editor.internal.svg.filter.TransferFunction;
import com.belvovio.editor.internal.svg.filter.TransferType;
import com.belvovio.editor.internal.svg.filter.TurbulencePrimitive;
import com.belvovio.editor.internal.svg.filter.TwoInputPrimitive;
import com.belvovio.editor.internal.svg.filter.UnitType2;

import java.util.Iterator;

/**
 * Parses SVG filter element trees into {@link FilterEffect} models.
 */
final class SvgFilterParser {

    /**
     * Holds both element tag names and keyword values in one list. The case labels in this file
     * are positions in this list: 0 is feGaussianBlur, 21 is sourcegraphic, 27 is normal, 45 is
     * over and 56 is feSpotLight. Inserting, removing or reordering an entry shifts every later
     * position, so each switch below that uses indexOf must be renumbered to match.
     */
    private static final GuidLookup filterPrimitiveNames = new GuidLookup(
        "feGaussianBlur", "feFlood", "feBlend", "feOffset", "feComposite",
        "feTile", "feDisplacementMap", "feMerge", "feImage", "feConvolveMatrix",
        "feSpecularLighting", "feDiffuseLighting", "feDropShadow", "feMorphology",
        "feTurbulence", "feColorMatrix", "feComponentTransfer",
        "feFuncR", "feFuncG", "feFuncB", "feFuncA",
        "sourcegraphic", "sourcealpha", "backgroundimage", "backgroundalpha",
        "fillpaint", "strokepaint", "normal", "multiply", "screen", "overlay",
        "darken", "lighten", "colordodge", "colorburn", "hardlight", "softlight",
        "difference", "exclusion", "hue", "saturation", "color", "luminosity",
        "fractalNoise", "dilate", "over", "in", "out", "atop", "xor", "arithmetic",
        "saturate", "huerotate", "luminancetoalpha", "feDistantLight",
        "fePointLight", "feSpotLight"
    );

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private SvgFilterParser() {
    }

    /**
     * The filter is added to filterDict before its children are parsed, and each primitive is
     * appended only after it has been parsed. When a later child's inputs are resolved through
     * parent.findByResult, the parent therefore already holds every earlier sibling.
     */
    public static void parseFilter(ShapeNode node, Dictionary<String, FilterEffect> filterDict, ReferenceResolver resolver, SizeF2 screenSize) {
        FilterEffect filter = new FilterEffect();
        String id = (String) node.getAttributes().get("id");
        // Reads x, y, width and height from the filter element itself. parsePrimitive reads the
        // same attributes separately for each primitive's own subregion.
        readRegion(node, (FilterRegion) filter);
        filterDict.addItem(id, filter);

        KeyedRegistry children = node.children;
        int count = children.getCount();
        for (int i = 0; i < count; i++) {
            ShapeNode child = (ShapeNode) children.get(i);
            FilterItem item = parsePrimitive(child, filter, resolver);
            // parsePrimitive returns null for any tag that has no case, such as a stray
            // feMergeNode or feFuncR directly under the filter. Those children are skipped and
            // never added to the inputs.
            if (item != null) {
                filter.getInputs().addItem(item);
            }
        }
    }

    /**
     * Builds at most one FilterItem from a single primitive element. The first switch creates the
     * concrete type and sets the values that only that type has. The block after the switch then
     * sets the subregion, the "in" input, the id and the result for any item that was created. For
     * a tag with no case, item stays null, the shared block is skipped and null is returned.
     */
    private static FilterItem parsePrimitive(ShapeNode node, FilterEffect parent, ReferenceResolver resolver) {
        FilterItem item = null;

        switch (filterPrimitiveNames.indexOf(node.tagName)) {
            case 0: { // feGaussianBlur
                String stdDev = node.getAttribute("stdDeviation");
                // With stdDeviation "2 3", sx is 2 and sy is 3. With "4", sy copies sx, so both
                // are 4. When the attribute is absent, parseFloatList(null) gives an empty array
                // and both values are 0.
                float[] values = parseFloatList(stdDev);
                float sx = values.length > 0 ? values[0] : 0;
                float sy = values.length > 1 ? values[1] : sx;
                GaussianBlur gb = new GaussianBlur();
                item = gb;
                gb.setStdDeviationX(sx);
                gb.setStdDeviationY(sy);
                gb.setEdgeMode(parseEdgeMode(node.getAttribute("edgeMode")));
                break;
            }
            case 1: { // feFlood
                // The color is resolved once and converted to the drawing color type. Its packed
                // ARGB value is what gets stored.
                InstanceFactory color = resolver.getColorResolver().resolve(node.getAttribute("flood-color")).toDrawingColor();
                FloodEffect fe = new FloodEffect();
                item = fe;
                fe.setColor(color.toArgb());
                fe.setOpacity(LengthResolver.parseLength(node.getAttribute("flood-opacity")));
                break;
            }
            case 2: { // feBlend
                // The raw in2 text is kept so resolveInput can later use the name itself, not just
                // the FilterInput category that parseInput returns.
                String in2Attr = node.getAttribute("in2");
                FilterInput in2 = parseInput(in2Attr, parent);
                BlendPrimitive bp = new BlendPrimitive();
                item = bp;
                bp.setSource2(in2);
                String modeVal = node.getAttribute("mode");
                // A missing mode attribute throws here rather than defaulting. A mode that is
                // present but not recognized falls through to Normal.
                if (modeVal == null) { throw new ArgumentNullException("mode"); }
                // Builds the lookup key by trimming, dropping hyphens and spaces, then
                // lower-casing. For example, " Color-Dodge " becomes "colordodge", which is
                // position 33 and maps to ColorDodge.
                String beKey = StringFormatter.toLowerCase(StringFormatter.replace(StringFormatter.replace(StringFormatter.trim(modeVal), "-", ""), " ", ""));
                BlendMode blendMode;
                switch (filterPrimitiveNames.indexOf(beKey)) {
                    case 27: blendMode = BlendMode.Normal; break;
                    case 28: blendMode = BlendMode.Multiply; break;
                    case 29: blendMode = BlendMode.Screen; break;
                    case 30: blendMode = BlendMode.Overlay; break;
                    case 31: blendMode = BlendMode.Darken; break;
                    case 32: blendMode = BlendMode.Lighten; break;
                    case 33: blendMode = BlendMode.ColorDodge; break;
                    case 34: blendMode = BlendMode.ColorBurn; break;
                    case 35: blendMode = BlendMode.HardLight; break;
                    case 36: blendMode = BlendMode.SoftLight; break;
                    case 37: blendMode = BlendMode.Difference; break;
                    case 38: blendMode = BlendMode.Exclusion; break;
                    case 39: blendMode = BlendMode.Hue; break;
                    case 40: blendMode = BlendMode.Saturation; break;
                    case 41: blendMode = BlendMode.Color; break;
                    case 42: blendMode = BlendMode.Luminosity; break;
                    default: blendMode = BlendMode.Normal; break;
                }
                bp.setMode(blendMode);
                ((TwoInputPrimitive)item).resolveInput(in2Attr, parent);
                break;
            }
            case 3: { // feOffset
                Offset offset = new Offset();
                item = offset;
                offset.setDx(LengthResolver.parseLength(node.getAttribute("dx")));
                offset.setDy(LengthResolver.parseLength(node.getAttribute("dy")));
                break;
            }
            case 4: { // feComposite
                String in2Attr = node.getAttribute("in2");
                FilterInput in2 = parseInput(in2Attr, parent);
                ArithmeticComposite ac = new ArithmeticComposite();
                item = ac;
                ac.setSource2(in2);
                String opVal = node.getAttribute("operator");
                CompositeOperator op;
                // A missing operator means Over. An unrecognized operator also becomes Over
                // through the default case.
                if (opVal == null) { op = CompositeOperator.Over; }
                else {
                    String opKey = StringFormatter.toLowerCase(StringFormatter.trim(opVal));
                    switch (filterPrimitiveNames.indexOf(opKey)) {
                        case 45: op = CompositeOperator.Over; break;
                        case 46: op = CompositeOperator.In; break;
                        case 47: op = CompositeOperator.Out; break;
                        case 48: op = CompositeOperator.Atop; break;
                        case 49: op = CompositeOperator.Xor; break;
                        case 50: op = CompositeOperator.Arithmetic; break;
                        default: op = CompositeOperator.Over; break;
                    }
                }
                ac.setOperator(op);
                // k1 to k4 are read for every operator, not only for arithmetic.
                ac.setK1(LengthResolver.parseLength(node.getAttribute("k1")));
                ac.setK2(LengthResolver.parseLength(node.getAttribute("k2")));
                ac.setK3(LengthResolver.parseLength(node.getAttribute("k3")));
                ac.setK4(LengthResolver.parseLength(node.getAttribute("k4")));
                ((TwoInputPrimitive)item).resolveInput(in2Attr, parent);
                break;
            }
            case 5: { // feTile
                // feTile has no attributes of its own. Its region and input are filled by the
                // shared block after the switch.
                FilterTile tile = new FilterTile();
                item = tile;
                break;
            }
            case 6: { // feDisplacementMap
                String in2Attr = node.getAttribute("in2");
                FilterInput in2 = parseInput(in2Attr, parent);
                DisplacementMap dm = new DisplacementMap();
                item = dm;
                dm.setSource2(in2);
                dm.setScale(LengthResolver.parseLength(node.getAttribute("scale")));
                // The channel selectors are stored as the raw attribute text, without mapping them
                // to an enum.
                dm.setXChannelSelector(node.getAttribute("xChannelSelector"));
                dm.setYChannelSelector(node.getAttribute("yChannelSelector"));
                ((TwoInputPrimitive)item).resolveInput(in2Attr, parent);
                break;
            }
            case 7: { // feMerge
                Merge merge = new Merge();
                item = merge;
                // The merge sources come from feMergeNode children, in document order. The merge
                // element's own "in" is still read afterwards by the shared block.
                List<FilterItem> mergeNodes = parseMergeNodes(node, parent);
                merge.setSources(mergeNodes);
                break;
            }
            case 8: { // feImage
                ImageReference image = new ImageReference();
                item = image;
                // Only the prefixed "xlink:href" attribute is read.
                image.setHref(node.getAttribute("xlink:href"));
                break;
            }
            case 9: { // feConvolveMatrix
                String orderVal = node.getAttribute("order");
                int[] order = parseIntList(orderVal);
                ConvolveMatrix cm = new ConvolveMatrix();
                item = cm;
                // order "3 3" gives orderX 3 and orderY 3. A single value "3" sets orderX to 3 and
                // orderY to 0, because the second value is not copied from the first here.
                cm.setOrderX(order.length > 0 ? order[0] : 0);
                cm.setOrderY(order.length > 1 ? order[1] : 0);
                cm.setKernelMatrix(parseFloatList(node.getAttribute("kernelMatrix")));
                cm.setDivisor(LengthResolver.parseLength(node.getAttribute("divisor")));
                cm.setBias(LengthResolver.parseLength(node.getAttribute("bias")));
                // The target offsets are parsed as floats and then converted to ints with
                // TypeHelper.toInt.
                cm.setTargetX(TypeHelper.toInt(LengthResolver.parseLength(node.getAttribute("targetX"))));
                cm.setTargetY(TypeHelper.toInt(LengthResolver.parseLength(node.getAttribute("targetY"))));
                cm.setEdgeMode(parseEdgeMode(node.getAttribute("edgeMode")));
                // Only the exact lower-case string "true" turns preserveAlpha on. Any other value,
                // or a missing attribute, leaves it false.
                cm.setPreserveAlpha("true".equals(node.getAttribute("preserveAlpha")));
                break;
            }
            case 10: { // feSpecularLighting
                SpecularLighting sl = new SpecularLighting();
                item = sl;
                sl.setSurfaceScale(LengthResolver.parseLength(node.getAttribute("surfaceScale")));
                sl.setSpecularConstant(LengthResolver.parseLength(node.getAttribute("specularConstant")));
                sl.setSpecularExponent(LengthResolver.parseLength(node.getAttribute("specularExponent")));
                sl.setLightingColor(resolver.getColorResolver().resolve(node.getAttribute("lighting-color")).toArgb());
                // The light source comes from this element's first child only.
                sl.setLight(parseLightSource(node));
                break;
            }
            case 11: { // feDiffuseLighting
                DiffuseLighting dl = new DiffuseLighting();
                item = dl;
                dl.setSurfaceScale(LengthResolver.parseLength(node.getAttribute("surfaceScale")));
                dl.setDiffuseConstant(LengthResolver.parseLength(node.getAttribute("diffuseConstant")));
                dl.setLightingColor(resolver.getColorResolver().resolve(node.getAttribute("lighting-color")).toArgb());
                dl.setLight(parseLightSource(node));
                break;
            }
            case 12: { // feDropShadow
                String stdDev = node.getAttribute("stdDeviation");
                float[] values = parseFloatList(stdDev);
                float sx = values.length > 0 ? values[0] : 0;
                // The same single-value rule as feGaussianBlur applies: "5" sets both deviations
                // to 5, and a missing attribute sets both to 0.
                float sy = values.length > 1 ? values[1] : (values.length > 0 ? values[0] : 0);
                InstanceFactory color = resolver.getColorResolver().resolve(node.getAttribute("flood-color")).toDrawingColor();
                DropShadow ds = new DropShadow();
                item = ds;
                ds.setDx(LengthResolver.parseLength(node.getAttribute("dx")));
                ds.setDy(LengthResolver.parseLength(node.getAttribute("dy")));
                ds.setStdDeviationX(sx);
                ds.setStdDeviationY(sy);
                // Each channel is masked to 0..255 before the color is repacked into ARGB.
                ds.setColor(new Color2(color.getAlpha() & 0xFF, color.getRed() & 0xFF, color.getGreen() & 0xFF, color.getBlue() & 0xFF).toArgb());
                // Uses the two-argument parseLength with 1.0f. feFlood's opacity uses the
                // one-argument form instead.
                ds.setOpacity(LengthResolver.parseLength(node.getAttribute("flood-opacity"), 1.0f));
                break;
            }
            case 13: { // feMorphology
                float[] radius = parseFloatList(node.getAttribute("radius"));
                Morphology morph = new Morphology();
                item = morph;
                String opVal = node.getAttribute("operator");
                MorphologyOperator mop;
                if (opVal == null) { mop = MorphologyOperator.Erode; }
                else {
                    String opKey = StringFormatter.toLowerCase(StringFormatter.trim(opVal));
                    // Only a key at position 44 ("dilate") gives Dilate. A missing value or any
                    // other value gives Erode.
                    mop = (filterPrimitiveNames.indexOf(opKey) == 44)
                        ? MorphologyOperator.Dilate : MorphologyOperator.Erode;
                }
                morph.setOperator(mop);
                float rx = radius.length > 0 ? radius[0] : 0;
                // radius "1 2" gives rx 1 and ry 2. "3" gives 3 for both. A missing attribute
                // gives 0 for both.
                float ry = radius.length > 1 ? radius[1] : (radius.length > 0 ? radius[0] : 0);
                morph.setRadiusX(rx);
                morph.setRadiusY(ry);
                break;
            }
            case 14: { // feTurbulence
                float[] freq = parseFloatList(node.getAttribute("baseFrequency"));
                TurbulencePrimitive tp = new TurbulencePrimitive();
                item = tp;
                String typeVal = node.getAttribute("type");
                NoiseType nt;
                if (typeVal == null) { nt = NoiseType.Turbulence; }
                else {
                    // Unlike the other keyword lookups, this key is trimmed but not lower-cased.
                    // It has to line up with the mixed-case "fractalNoise" entry at position 43;
                    // everything else becomes Turbulence.
                    String typeKey = StringFormatter.trim(typeVal);
                    nt = (filterPrimitiveNames.indexOf(typeKey) == 43)
                        ? NoiseType.FractalNoise : NoiseType.Turbulence;
                }
                tp.setType(nt);
                float bfx = freq.length > 0 ? freq[0] : 0;
                // The base frequency follows the same one-or-two value rule as the blur
                // deviations.
                float bfy = freq.length > 1 ? freq[1] : (freq.length > 0 ? freq[0] : 0);
                tp.setBaseFrequencyX(bfx);
                tp.setBaseFrequencyY(bfy);
                // numOctaves and seed are parsed as floats and then converted to ints.
                tp.setNumOctaves(TypeHelper.toInt(LengthResolver.parseLength(node.getAttribute("numOctaves"))));
                tp.setSeed(TypeHelper.toInt(LengthResolver.parseLength(node.getAttribute("seed"))));
                String stitch = node.getAttribute("stitchTiles");
                tp.setStitchTiles(StringFormatter.parseFlag(stitch, "stitch", (short)5));
                break;
            }
            case 15: { // feColorMatrix
                ColorMatrixPrimitive cmp = new ColorMatrixPrimitive();
                item = cmp;
                String typeVal = node.getAttribute("type");
                ColorMatrixType cmt;
                // A missing type means Matrix. Only saturate, huerotate and luminancetoalpha
                // (positions 51 to 53) choose another type.
                if (typeVal == null) { cmt = ColorMatrixType.Matrix; }
                else {
                    String typeKey = StringFormatter.toLowerCase(StringFormatter.trim(typeVal));
                    switch (filterPrimitiveNames.indexOf(typeKey)) {
                        case 51: cmt = ColorMatrixType.Saturate; break;
                        case 52: cmt = ColorMatrixType.HueRotate; break;
                        case 53: cmt = ColorMatrixType.LuminanceToAlpha; break;
                        default: cmt = ColorMatrixType.Matrix; break;
                    }
                }
                cmp.setType(cmt);
                // The values are stored as parsed, with no check that their count fits the chosen
                // type.
                cmp.setValues(parseFloatList(node.getAttribute("values")));
                break;
            }
            case 16: { // feComponentTransfer
                ComponentTransferPrimitive ctp = new ComponentTransferPrimitive();
                // The "in" input is set on the source here. The shared block after the switch also
                // calls setInput with the same attribute.
                FilterInput input = parseInput(node.getAttribute("in"), parent);
                ctp.setSource(input);

                // Parse children feFuncR, feFuncG, feFuncB, feFuncA
                Iterator entries = node.children.iterator();
                try {
                    while (entries.hasNext()) {
                        KeyedRegistry.Entry entry = (KeyedRegistry.Entry) entries.next();
                        ShapeNode child = (ShapeNode) entry.getValue();
                        String typeAttr = child.getAttribute("type");
                        TransferType type;
                        // The type name is matched case-insensitively against the TransferType
                        // constants. An empty, missing or unmatched value gives Identity.
                        if (StringFormatter.isNullOrEmpty(typeAttr)) { type = TransferType.Identity; }
                        else {
                            type = TransferType.Identity;
                            for (TransferType v : TransferType.values()) {
                                if (v.name().equalsIgnoreCase(typeAttr)) { type = v; break; }
                            }
                        }
                        TransferFunction tf = new TransferFunction();
                        tf.setType(type);
                        switch (type) {
                            case Table: case Discrete: {
                                String tvAttr = child.getAttribute("tableValues");
                                if (!StringFormatter.isNullOrEmpty(tvAttr)) {
                                    // tableValues may be separated by spaces, commas or both; for
                                    // example, "0 0.5,1" yields three entries.
                                    String[] tv = StringFormatter.split(tvAttr, new char[]{' ', ','}, (short)1);
                                    float[] vals = new float[tv.length];
                                    for (int i = 0; i < tv.length; i++) {
                                        // A one-element array acts as the out parameter for
                                        // tryParse. It is seeded with the slot's current value,
                                        // which is 0 in a new array.
                                        float[] out = {vals[i]};
                                        FloatFormatter.tryParse(tv[i], 167, CultureInfo2.getInvariantCulture(), out);
                                        vals[i] = out[0];
                                    }
                                    tf.setTableValues(vals);
                                }
                                break;
                            }
                            case Linear: {
                                tf.setSlope(LengthResolver.parseLength(child.getAttribute("slope")));
                                tf.setIntercept(LengthResolver.parseLength(child.getAttribute("intercept")));
                                break;
                            }
                            case Gamma: {
                                tf.setAmplitude(LengthResolver.parseLength(child.getAttribute("amplitude")));
                                tf.setExponent(LengthResolver.parseLength(child.getAttribute("exponent")));
                                tf.setOffset(LengthResolver.parseLength(child.getAttribute("offset")));
                                break;
                            }
                        }
                        // Assign to red/green/blue/alpha based on func name
                        TransferFunction f = tf;
                        // If two children share a tag, such as two feFuncR elements, the setter is
                        // called for each of them in document order.
                        switch (filterPrimitiveNames.indexOf(((ShapeNode) entry.getValue()).tagName)) {
                            case 17: ctp.setRed(f); break;    // feFuncR
                            case 18: ctp.setGreen(f); break;  // feFuncG
                            case 19: ctp.setBlue(f); break;   // feFuncB
                            case 20: ctp.setAlpha(f); break;  // feFuncA
                        }
                    }
                } finally {
                    if (TypeHelper.isInstance(entries, IDisposable.class)) {
                        ((IDisposable)entries).dispose();
                    }
                }
                item = ctp;
                break;
            }
        }

        // These fields are shared by every primitive type, so they are set once here rather than
        // in each case.
        if (item != null) {
            readRegion(node, item);
            String inAttr = node.getAttribute("in");
            // A missing or empty "in" gives SourceGraphic, and so does a name that matches no
            // keyword and no existing result.
            FilterInput input = parseInput(inAttr, parent);
            item.setInput(input);
            // Only when "in" names an existing result does a two-input primitive also link its
            // first input through resolveInput, as the cases above already do for in2.
            if (TypeHelper.isAssignable(item, TwoInputPrimitive.class) && item.getInput() == FilterInput.Filter) {
                TypeHelper.cast(item, TwoInputPrimitive.class).resolveInput(inAttr, parent);
            }
            String id = node.getAttribute("id");
            item.setId(id);
            String result = node.getAttribute("result");
            item.setResult(result);
        }

        return item;
    }

    /**
     * Each coordinate starts with the Point unit. parseCoordinate writes the final unit into a
     * one-element array, which is then copied into the matching unit setter.
     */
    private static void readRegion(ShapeNode node, FilterRegion region) {
        UnitType2 xUnit = UnitType2.Point;
        UnitType2[] xu = {xUnit};
        region.setX(parseCoordinate(node.findAttribute("x"), xu)); region.setXUnitType(xu[0]);
        UnitType2 yUnit = UnitType2.Point;
        UnitType2[] yu = {yUnit}; region.setY(parseCoordinate(node.findAttribute("y"), yu)); region.setYUnitType(yu[0]);
        UnitType2 wUnit = UnitType2.Point;
        UnitType2[] wu = {wUnit}; region.setWidth(parseCoordinate(node.findAttribute("width"), wu)); region.setWidthUnitType(wu[0]);
        UnitType2 hUnit = UnitType2.Point;
        UnitType2[] hu = {hUnit}; region.setHeight(parseCoordinate(node.findAttribute("height"), hu)); region.setHeightUnitType(hu[0]);
    }

    /**
     * A null or empty value returns 0 with the Point unit.
     */
    private static float parseCoordinate(String value, UnitType2[] outUnit) {
        outUnit[0] = UnitType2.Point;
        if (StringFormatter.isNullOrEmpty(value)) { return 0; }
        value = StringFormatter.trim(value);
        int pct = StringFormatter.indexOf(value, "%");
        // The unit becomes Percent only when "%" appears after the first character. For "10%", pct
        // is 2, so the unit is Percent. A value that begins with "%" has pct 0 and keeps Point.
        if (pct > 0) { outUnit[0] = UnitType2.Percent; value = StringFormatter.substring(value, pct); }
        return LengthResolver.parseLength(value);
    }

    /**
     * Maps an "in" or "in2" value to a FilterInput category, not to the referenced item itself.
     * The named item is linked separately through resolveInput.
     */
    private static FilterInput parseInput(String value, FilterEffect parent) {
        if (StringFormatter.isNullOrEmpty(value)) { return FilterInput.SourceGraphic; }
        // The keyword key is normalized after trimming. Positions 21 to 26 cover the six built-in
        // sources.
        String vKey = StringFormatter.normalizeKey(StringFormatter.trim(value));
        switch (filterPrimitiveNames.indexOf(vKey)) {
            case 21: return FilterInput.SourceGraphic;
            case 22: return FilterInput.SourceAlpha;
            case 23: return FilterInput.BackgroundImage;
            case 24: return FilterInput.BackgroundAlpha;
            case 25: return FilterInput.FillPaint;
            case 26: return FilterInput.StrokePaint;
            default:
                // The fallback lookup uses the original, untrimmed value. It is skipped when
                // parent is null, and in that case the result is SourceGraphic.
                if (parent != null && parent.findByResult(value) != null) {
                    return FilterInput.Filter;
                }
                return FilterInput.SourceGraphic;
        }
    }

    /**
     * Uses the same key-building steps and mapping as the inline feBlend case: a null value
     * throws, and an unrecognized value gives Normal.
     */
    private static BlendMode parseBlendMode(String value) {
        if (value == null) { throw new ArgumentNullException("mode"); }
        String bKey = StringFormatter.toLowerCase(StringFormatter.replace(StringFormatter.replace(StringFormatter.trim(value), "-", ""), " ", ""));
        switch (filterPrimitiveNames.indexOf(bKey)) {
            case 27: return BlendMode.Normal;
            case 28: return BlendMode.Multiply;
            case 29: return BlendMode.Screen;
            case 30: return BlendMode.Overlay;
            case 31: return BlendMode.Darken;
            case 32: return BlendMode.Lighten;
            case 33: return BlendMode.ColorDodge;
            case 34: return BlendMode.ColorBurn;
            case 35: return BlendMode.HardLight;
            case 36: return BlendMode.SoftLight;
            case 37: return BlendMode.Difference;
            case 38: return BlendMode.Exclusion;
            case 39: return BlendMode.Hue;
            case 40: return BlendMode.Saturation;
            case 41: return BlendMode.Color;
            case 42: return BlendMode.Luminosity;
            default: return BlendMode.Normal;
        }
    }

    /**
     * The key is trimmed and lower-cased, then compared case-insensitively with each EdgeMode
     * name. A null or unmatched value gives None.
     */
    private static EdgeMode parseEdgeMode(String value) {
        if (value == null) { return EdgeMode.None; }
        String eKey = StringFormatter.toLowerCase(StringFormatter.trim(value));
        for (EdgeMode em : EdgeMode.values()) {
            if (em.name().equalsIgnoreCase(eKey)) { return em; }
        }
        return EdgeMode.None;
    }

    /**
     * Splits on spaces and commas, trims each token and parses it with parseLength. For example,
     * "1,2 3" gives [1, 2, 3]. A token that still contains whitespace after trimming is skipped. A
     * null input returns an empty array, which is what lets callers fall back to 0 when they check
     * the array length.
     */
    private static float[] parseFloatList(String value) {
        String[] tokens = value != null
            ? StringFormatter.split(value, new char[]{' ', ','}, (short)1)
            : ArrayConstants.EMPTY_STRINGS;
        FloatArrayBuilder builder = new FloatArrayBuilder(tokens.length);
        for (String t : tokens) {
            t = StringFormatter.trim(t);
            if (!StringFormatter.containsAny(t, StringFormatter.whitespace)) {
                builder.add(LengthResolver.parseLength(t));
            }
        }
        return builder.toArray();
    }

    /**
     * Same rule as the inline feTurbulence case: a trimmed, case-preserved key at position 43
     * gives FractalNoise, and anything else gives Turbulence.
     */
    private static NoiseType parseNoiseType(String value) {
        if (value == null) { return NoiseType.Turbulence; }
        String key = StringFormatter.trim(value);
        return (filterPrimitiveNames.indexOf(key) == 43) ? NoiseType.FractalNoise : NoiseType.Turbulence;
    }

    /**
     * Same rule as the inline feMorphology case: only position 44 gives Dilate.
     */
    private static MorphologyOperator parseMorphologyOperator(String value) {
        if (value == null) { return MorphologyOperator.Erode; }
        String key = StringFormatter.toLowerCase(StringFormatter.trim(value));
        return (filterPrimitiveNames.indexOf(key) == 44)
            ? MorphologyOperator.Dilate : MorphologyOperator.Erode;
    }

    /**
     * Same mapping as the inline feComposite case, with Over used for a null or unknown operator.
     */
    private static CompositeOperator parseCompositeOperator(String value) {
        if (value == null) { return CompositeOperator.Over; }
        String opKey = StringFormatter.toLowerCase(StringFormatter.trim(value));
        switch (filterPrimitiveNames.indexOf(opKey)) {
            case 45: return CompositeOperator.Over;
            case 46: return CompositeOperator.In;
            case 47: return CompositeOperator.Out;
            case 48: return CompositeOperator.Atop;
            case 49: return CompositeOperator.Xor;
            case 50: return CompositeOperator.Arithmetic;
            default: return CompositeOperator.Over;
        }
    }

    /**
     * Parses the value as floats first, then converts each one with TypeHelper.toInt. The result
     * has the same length as the float list, so a null value gives an empty array.
     */
    private static int[] parseIntList(String value) {
        float[] vals = parseFloatList(value);
        int[] result = new int[vals.length];
        for (int i = 0; i < vals.length; i++) {
            result[i] = TypeHelper.toInt(vals[i]);
        }
        return result;
    }

    /**
     * Only feMergeNode children become sources, and they keep document order. An element with no
     * such children gives an empty list.
     */
    private static List<FilterItem> parseMergeNodes(ShapeNode node, FilterEffect parent) {
        List<FilterItem> sources = new List<>();
        Iterator children = node.children.iterator();
        try {
            while (children.hasNext()) {
                KeyedRegistry.Entry entry = (KeyedRegistry.Entry) children.next();
                ShapeNode child = (ShapeNode) entry.getValue();
                String name = child.tagName;
                if ("feMergeNode".equals(name)) {
                    String inAttr = ((ShapeNode)entry.getValue()).getAttribute("in");
                    MergePrimitive mp = new MergePrimitive();
                    FilterInput input = parseInput(inAttr, parent);
                    // Each merge node gets its own input category, then resolveInput links any
                    // named result already present in parent.
                    mp.setInput(input);
                    mp.resolveInput(inAttr, parent);
                    sources.addItem(mp);
                }
            }
        } finally {
            // The iterator is disposed in finally when it implements IDisposable, matching the
            // component-transfer loop.
            if (TypeHelper.isInstance(children, IDisposable.class)) {
                ((IDisposable)children).dispose();
            }
        }
        return sources;
    }

    /**
     * Same mapping as the inline feColorMatrix case: null or unrecognized values give Matrix.
     */
    private static ColorMatrixType parseColorMatrixType(String value) {
        if (value == null) { return ColorMatrixType.Matrix; }
        String key = StringFormatter.toLowerCase(StringFormatter.trim(value));
        switch (filterPrimitiveNames.indexOf(key)) {
            case 51: return ColorMatrixType.Saturate;
            case 52: return ColorMatrixType.HueRotate;
            case 53: return ColorMatrixType.LuminanceToAlpha;
            default: return ColorMatrixType.Matrix;
        }
    }

    /**
     * Looks only at the first child. If there is no first child, or its tag is not one of the
     * three light elements at positions 54 to 56, the result is null, and the lighting primitive
     * receives a null light.
     */
    private static LightSource parseLightSource(ShapeNode node) {
        ShapeNode light = node.children.get(0);
        if (light == null) { return null; }
        switch (filterPrimitiveNames.indexOf(light.tagName)) {
            case 54: { // feDistantLight
                DistantLight dl = new DistantLight();
                dl.setAzimuth(LengthResolver.parseLength(light.getAttribute("azimuth")));
                dl.setElevation(LengthResolver.parseLength(light.getAttribute("elevation")));
                return dl;
            }
            case 55: { // fePointLight
                PointLight pl = new PointLight();
                pl.setPositionX(LengthResolver.parseLength(light.getAttribute("x")));
                pl.setPositionY(LengthResolver.parseLength(light.getAttribute("y")));
                pl.setPositionZ(LengthResolver.parseLength(light.getAttribute("z")));
                return pl;
            }
            case 56: { // feSpotLight
                SpotLight sl = new SpotLight();
                sl.setPositionX(LengthResolver.parseLength(light.getAttribute("x")));
                sl.setPositionY(LengthResolver.parseLength(light.getAttribute("y")));
                sl.setPositionZ(LengthResolver.parseLength(light.getAttribute("z")));
                sl.setPointsAtX(LengthResolver.parseLength(light.getAttribute("pointsAtX")));
                sl.setPointsAtY(LengthResolver.parseLength(light.getAttribute("pointsAtY")));
                sl.setPointsAtZ(LengthResolver.parseLength(light.getAttribute("pointsAtZ")));
                // The spot light has its own specularExponent, read from the light element rather
                // than from the lighting primitive.
                sl.setSpecularExponent(LengthResolver.parseLength(light.getAttribute("specularExponent")));
                sl.setLimitingConeAngle(LengthResolver.parseLength(light.getAttribute("limitingConeAngle")));
                return sl;
            }
            default: return null;
        }
    }

    /**
     * Builds a TransferFunction from one feFunc element using the same rules as the loop in the
     * feComponentTransfer case: a case-insensitive type match with Identity as the fallback, then
     * only the parameters that the chosen type uses.
     */
    private static TransferFunction parseTransferFunction(ShapeNode node) {
        String typeAttr = node.getAttribute("type");
        TransferType type;
        if (StringFormatter.isNullOrEmpty(typeAttr)) { type = TransferType.Identity; }
        else {
            type = TransferType.Identity;
            for (TransferType v : TransferType.values()) {
                if (v.name().equalsIgnoreCase(typeAttr)) { type = v; break; }
            }
        }
        TransferFunction tf = new TransferFunction();
        tf.setType(type);
        switch (type) {
            case Table: case Discrete: {
                String tvAttr = node.getAttribute("tableValues");
                if (!StringFormatter.isNullOrEmpty(tvAttr)) {
                    String[] tv = StringFormatter.split(tvAttr, new char[]{' ', ','}, (short)1);
                    float[] vals = new float[tv.length];
                    for (int i = 0; i < tv.length; i++) {
                        float[] out = {vals[i]};
                        // As in the component-transfer loop, each slot starts at 0 and the parsed
                        // value is read back through the one-element array.
                        FloatFormatter.tryParse(tv[i], 167, CultureInfo2.getInvariantCulture(), out);
                        vals[i] = out[0];
                    }
                    tf.setTableValues(vals);
                }
                break;
            }
            case Linear: {
                tf.setSlope(LengthResolver.parseLength(node.getAttribute("slope")));
                tf.setIntercept(LengthResolver.parseLength(node.getAttribute("intercept")));
                break;
            }
            case Gamma: {
                tf.setAmplitude(LengthResolver.parseLength(node.getAttribute("amplitude")));
                tf.setExponent(LengthResolver.parseLength(node.getAttribute("exponent")));
                tf.setOffset(LengthResolver.parseLength(node.getAttribute("offset")));
                break;
            }
        }
        return tf;
    }

    /**
     * Returns the TransferType whose name matches the value case-insensitively. A null, empty or
     * unmatched value gives Identity.
     */
    private static TransferType parseTransferType(String value) {
        if (StringFormatter.isNullOrEmpty(value)) { return TransferType.Identity; }
        for (TransferType t : TransferType.values()) {
            if (t.name().equalsIgnoreCase(value)) { return t; }
        }
        return TransferType.Identity;
    }
}
