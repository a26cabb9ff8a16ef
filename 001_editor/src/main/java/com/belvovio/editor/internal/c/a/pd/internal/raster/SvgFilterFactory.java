/*
 * Turns one SVG filter primitive element into a FilterPrimitive object for raster filtering.
 * createFilterPrimitive matches the element's tag name and casts the element to the matching
 * element class. It then reads animated attribute values and computed CSS properties and passes
 * them to the primitive's constructor. The private helpers translate enumerated attribute values
 * into compositors, edge samplers, channel indices, kernels, transfer functions, light sources and
 * color matrices. Nothing is cached between calls, and the enumerations the helpers translate
 * throw an exception for values they do not handle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.ColorValue;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.blending.ClampedPlusBlend;
import com.belvovio.editor.internal.c.a.pd.internal.blending.Compositor;
import com.belvovio.editor.internal.c.a.pd.internal.blending.DarkenBlend;
import com.belvovio.editor.internal.c.a.pd.internal.blending.LinearBlend;
import com.belvovio.editor.internal.c.a.pd.internal.blending.MultiplyBlend;
import com.belvovio.editor.internal.c.a.pd.internal.blending.ScreenAlphaBlend;
import com.belvovio.editor.internal.c.a.pd.internal.blending.ScreenBlend;
import com.belvovio.editor.internal.c.a.pd.internal.blending.SourceInBlend;
import com.belvovio.editor.internal.c.a.pd.internal.blending.SourceOutBlend;
import com.belvovio.editor.internal.c.a.pd.internal.blending.SourceOverBlend;
import com.belvovio.editor.internal.c.a.pd.internal.blending.XorBlend;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGComponentTransferFunctionElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGFilterElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGNumberList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEBlendElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEColorMatrixElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEComponentTransferElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFECompositeElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEConvolveMatrixElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEDiffuseLightingElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEDisplacementMapElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEDropShadowElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEFloodElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEFuncAElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEFuncBElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEFuncGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEFuncRElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEGaussianBlurElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEMergeElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEMergeNodeElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEMorphologyElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFEOffsetElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFESpecularLightingElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFETileElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters.SVGFETurbulenceElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.Iterator;

/**
 * Holds no fields and every method is static, so each call depends only on its arguments.
 */
public class SvgFilterFactory {
    
    // #region Public methods

    public static FilterPrimitive createFilterPrimitive(SVGFilterElement filterElement, SVGElement element, FilterContext context, RenderContext2 renderContext) {
        // Null is returned both for a null element and, at the end, for any tag not handled below,
        // so callers must read null as "no primitive" rather than as an error.
        if (element == null) return null;
        // Computed style is fetched once because the drop-shadow, flood and lighting branches take
        // their colors and opacities from it rather than from element attributes, and every branch
        // needs the interpolation flag derived from it.
        ICSSStyleDeclaration styles = renderContext.getViewCSS().getComputedStyle(element);
        boolean linearRgb = isLinearRgbInterpolation(styles);

        // Each branch tests the tag name first and only then casts, so the DOM has to supply the
        // matching element class for each tag or the cast throws ClassCastException.
        if (DomConstants.HtmlTagNames.FE_GAUSSIAN_BLUR.matches(element)) {
            SVGFEGaussianBlurElement gaussian = (SVGFEGaussianBlurElement)element;
            return new GaussianBlurFilter(
                gaussian.getIn1().getAnimVal(),
                gaussian.getResult().getAnimVal(),
                gaussian.getStdDeviationX().getAnimVal().floatValue(),
                gaussian.getStdDeviationY().getAnimVal().floatValue(),
                linearRgb);
        } else if (DomConstants.HtmlTagNames.FE_COLOR_MATRIX.matches(element)) {
            SVGFEColorMatrixElement colorMatrix = (SVGFEColorMatrixElement)element;
            // The matrix is built eagerly from the element's type value, so an unknown type throws
            // here, before any filter object exists.
            return new ColorMatrixFilter(
                colorMatrix.getIn1().getAnimVal(),
                colorMatrix.getResult().getAnimVal(),
                buildColorMatrix(colorMatrix, colorMatrix.getType().getAnimVal().intValue()),
                linearRgb);
        } else if (DomConstants.HtmlTagNames.FE_COMPOSITE.matches(element)) {
            SVGFECompositeElement composite = (SVGFECompositeElement)element;
            // Both inputs and the operator are resolved now, and an operator value that
            // getCompositeOperator does not handle throws instead of producing a filter.
            return new CompositeFilter(
                composite.getIn1().getAnimVal(),
                composite.getIn2().getAnimVal(),
                composite.getResult().getAnimVal(),
                getCompositeOperator(composite),
                linearRgb);
        } else if (DomConstants.HtmlTagNames.FE_OFFSET.matches(element)) {
            SVGFEOffsetElement offset = (SVGFEOffsetElement)element;
            return new OffsetFilter(
                offset.getIn1().getAnimVal(),
                offset.getResult().getAnimVal(),
                offset.getDx().getAnimVal().floatValue(),
                offset.getDy().getAnimVal().floatValue(),
                linearRgb);
        } else if (DomConstants.HtmlTagNames.FE_MERGE.matches(element)) {
            SVGFEMergeElement merge = (SVGFEMergeElement)element;
            // A merge has no in attribute of its own, so its inputs come from the merge-node
            // children in document order.
            return new MergeFilter(
                merge.getResult().getAnimVal(),
                getMergeInputs(merge),
                linearRgb);
        } else if (DomConstants.HtmlTagNames.FE_COMPONENT_TRANSFER.matches(element)) {
            SVGFEComponentTransferElement transfer = (SVGFEComponentTransferElement)element;
            // These locals start as null, but fillTransferFunctions seeds every slot with an
            // identity function before scanning the children, so a channel with no function child
            // still passes through unchanged.
            ComponentTransferFunction redFilterFunction = null;
            ComponentTransferFunction greenFilterFunction = null;
            ComponentTransferFunction blueFilterFunction = null;
            ComponentTransferFunction alphaFilterFunction = null;
            {
                // Single-element arrays act as out parameters so one helper call can hand back
                // four results; the values are copied back into the locals right after the call.
                ComponentTransferFunction[] rf = {redFilterFunction};
                ComponentTransferFunction[] gf = {greenFilterFunction};
                ComponentTransferFunction[] bf = {blueFilterFunction};
                ComponentTransferFunction[] af = {alphaFilterFunction};
                fillTransferFunctions(transfer, rf, gf, bf, af);
                redFilterFunction = rf[0];
                greenFilterFunction = gf[0];
                blueFilterFunction = bf[0];
                alphaFilterFunction = af[0];
            }
            return new ComponentTransferFilter(
                transfer.getIn1().getAnimVal(),
                transfer.getResult().getAnimVal(),
                redFilterFunction,
                greenFilterFunction,
                blueFilterFunction,
                alphaFilterFunction,
                linearRgb);
        } else if (DomConstants.HtmlTagNames.FE_TURBULENCE.matches(element)) {
            SVGFETurbulenceElement turbulence = (SVGFETurbulenceElement)element;
            // Turbulence takes no input image. Each of its two booleans is true only when the type
            // or stitchTiles value equals 1, and any other value gives false without an error.
            return new TurbulenceFilter(
                turbulence.getResult().getAnimVal(),
                turbulence.getBaseFrequencyX().getAnimVal().floatValue(),
                turbulence.getBaseFrequencyY().getAnimVal().floatValue(),
                turbulence.getNumOctaves().getAnimVal().intValue(),
                turbulence.getType().getAnimVal().intValue() == 1,
                turbulence.getStitchTiles().getAnimVal().intValue() == 1,
                TypeHelper.convert(turbulence.getSeed().getAnimVal(), 13),
                linearRgb);
        } else if (DomConstants.HtmlTagNames.FE_TILE.matches(element)) {
            SVGFETileElement tile = (SVGFETileElement)element;
            // Tile reads only its in and result values from the element, with no further
            // attributes.
            return new TileFilter(
                tile.getIn1().getAnimVal(),
                tile.getResult().getAnimVal(),
                linearRgb);
        } else if (DomConstants.HtmlTagNames.FE_MORPHOLOGY.matches(element)) {
            SVGFEMorphologyElement morphology = (SVGFEMorphologyElement)element;
            // The boolean is true only for operator value 2, and every other value, including
            // unexpected ones, gives false without validation.
            return new MorphologyFilter(
                morphology.getIn1().getAnimVal(),
                morphology.getResult().getAnimVal(),
                TypeHelper.convert(morphology.getRadiusX().getAnimVal(), 13),
                TypeHelper.convert(morphology.getRadiusY().getAnimVal(), 13),
                morphology.getOperator().getAnimVal().intValue() == 2,
                linearRgb);
        } else if (DomConstants.HtmlTagNames.FE_DISPLACEMENT_MAP.matches(element)) {
            SVGFEDisplacementMapElement displacementMap = (SVGFEDisplacementMapElement)element;
            // Channel selectors are shifted to zero-based indices by toChannelIndex, which throws
            // for values outside 1 to 4.
            return new DisplacementMapFilter(
                displacementMap.getIn1().getAnimVal(),
                displacementMap.getIn2().getAnimVal(),
                displacementMap.getResult().getAnimVal(),
                toChannelIndex(displacementMap.getXChannelSelector().getAnimVal().intValue()),
                toChannelIndex(displacementMap.getYChannelSelector().getAnimVal().intValue()),
                TypeHelper.convert(displacementMap.getScale().getAnimVal(), 13),
                linearRgb);
        } else if (DomConstants.HtmlTagNames.FE_BLEND.matches(element)) {
            SVGFEBlendElement blend = (SVGFEBlendElement)element;
            // getBlendMode maps mode values 1 to 5 to compositor objects and throws for anything
            // else.
            return new BlendFilter(
                blend.getIn1().getAnimVal(),
                blend.getIn2().getAnimVal(),
                blend.getResult().getAnimVal(),
                getBlendMode(blend),
                linearRgb);
        } else if (DomConstants.HtmlTagNames.FE_DROP_SHADOW.matches(element)) {
            SVGFEDropShadowElement dropShadow = (SVGFEDropShadowElement)element;
            // Shadow color and opacity come from the computed flood-color and flood-opacity
            // properties, and the casts expect the style system to return a ColorValue and a
            // CSSPrimitiveValue for them.
            return new DropShadowFilter(
                dropShadow.getIn1().getAnimVal(),
                dropShadow.getResult().getAnimVal(),
                dropShadow.getStdDeviationX().getAnimVal().floatValue(),
                dropShadow.getStdDeviationY().getAnimVal().floatValue(),
                dropShadow.getDx().getAnimVal().floatValue(),
                dropShadow.getDy().getAnimVal().floatValue(),
                ((ColorValue)styles.getPropertyCSSValue("flood-color")).getRGBColorValue().toNative().toColor2(),
                ((CSSPrimitiveValue)styles.getPropertyCSSValue("flood-opacity")).getFloatValue(1),
                linearRgb);
        } else if (DomConstants.HtmlTagNames.FE_FLOOD.matches(element)) {
            SVGFEFloodElement flood = (SVGFEFloodElement)element;
            // Flood has no input image, so its output is built only from the computed flood color
            // and opacity.
            return new FloodFilter(
                flood.getResult().getAnimVal(),
                ((ColorValue)styles.getPropertyCSSValue("flood-color")).getRGBColorValue().toNative().toColor2(),
                ((CSSPrimitiveValue)styles.getPropertyCSSValue("flood-opacity")).getFloatValue(1),
                linearRgb);
        } else if (DomConstants.HtmlTagNames.FE_CONVOLVE_MATRIX.matches(element)) {
            SVGFEConvolveMatrixElement convolveMatrix = (SVGFEConvolveMatrixElement)element;
            // Kernel, targets and edge mode go through validating helpers, so a kernel whose value
            // count differs from orderX times orderY, or an unknown edge mode, throws before the
            // filter is constructed.
            return new ConvolveMatrixFilter(
                convolveMatrix.getIn1().getAnimVal(),
                convolveMatrix.getResult().getAnimVal(),
                convolveMatrix.getPreserveAlpha().getAnimVal().booleanValue(),
                getKernelMatrix(convolveMatrix),
                convolveMatrix.getOrderX().getAnimVal().intValue(),
                convolveMatrix.getOrderY().getAnimVal().intValue(),
                getTargetX(convolveMatrix),
                getTargetY(convolveMatrix),
                convolveMatrix.getDivisor().getAnimVal().floatValue(),
                convolveMatrix.getBias().getAnimVal().floatValue(),
                getEdgeMode(convolveMatrix),
                linearRgb);
        } else if (DomConstants.HtmlTagNames.FE_DIFFUSE_LIGHTING.matches(element)) {
            SVGFEDiffuseLightingElement lighting = (SVGFEDiffuseLightingElement)element;
            // The light source is looked up among this element's children using the filter
            // element's primitiveUnits value and the source element's bounding box. If no child
            // yields a light source, null is passed into the filter.
            return new DiffuseLightingFilter(
                lighting.getIn1().getAnimVal(),
                lighting.getResult().getAnimVal(),
                createLightSource(
                    lighting,
                    styles,
                    filterElement.getPrimitiveUnits().getAnimVal().intValue(),
                    context.getSourceElement().getBoundingBox(context.getRenderContext()).getBounds()),
                lighting.getDiffuseConstant().getAnimVal().floatValue(),
                lighting.getSurfaceScale().getAnimVal().floatValue(),
                lighting.getKernelUnitLengthX().getAnimVal().floatValue(),
                lighting.getKernelUnitLengthY().getAnimVal().floatValue(),
                linearRgb);
        } else if (DomConstants.HtmlTagNames.FE_SPECULAR_LIGHTING.matches(element)) {
            SVGFESpecularLightingElement lighting = (SVGFESpecularLightingElement)element;
            // Uses the same light-source lookup as the diffuse branch, including passing null
            // through when no child yields a light source.
            return new SpecularLightingFilter(
                lighting.getIn1().getAnimVal(),
                lighting.getResult().getAnimVal(),
                createLightSource(
                    lighting,
                    styles,
                    filterElement.getPrimitiveUnits().getAnimVal().intValue(),
                    context.getSourceElement().getBoundingBox(context.getRenderContext()).getBounds()),
                lighting.getSpecularConstant().getAnimVal().floatValue(),
                lighting.getSpecularExponent().getAnimVal().floatValue(),
                lighting.getSurfaceScale().getAnimVal().floatValue(),
                lighting.getKernelUnitLengthX().getAnimVal().floatValue(),
                lighting.getKernelUnitLengthY().getAnimVal().floatValue(),
                linearRgb);
        } else if (DomConstants.HtmlTagNames.FE_IMAGE.matches(element)) {
            SVGFEImageElement image = (SVGFEImageElement)element;
            // Image takes no input image. Instead it receives the render context together with the
            // href and preserveAspectRatio values.
            return new ImageFilter(
                image.getResult().getAnimVal(),
                context.getRenderContext(),
                image.getHref().getAnimVal(),
                image.getPreserveAspectRatio().getAnimVal(),
                linearRgb);
        }

        // Any tag that matched none of the branches above ends here with no primitive.
        return null;
    }
    // #endregion

    // #region Private methods
    private static boolean isLinearRgbInterpolation(ICSSStyleDeclaration style) {
        // Any value other than the linear RGB constant gives false, and the result depends on the
        // computed value's equals matching that shared constant.
        return style.getPropertyCSSValue("color-interpolation-filters").equals(CssValues.CssValueConstants.LINEAR_RGB);
    }

    // Returns the first child element that yields a light source, or null.
    private static LightSource createLightSource(SVGElement element, ICSSStyleDeclaration styles, int unitType, Rectangle2 bounds) {
        // The lighting color is read once and converted to a float array for each child handed to
        // the factory.
        Color2 lightingColor = ((ColorValue)styles.getPropertyCSSValue("lighting-color")).getRGBColorValue().toNative().toColor2();

        // Children are tried in document order and any child for which the factory returns null is
        // skipped, so the first child that yields a light source wins and later ones are never
        // examined.
        Iterator it = element.getChildNodes().iterator();
        try
        {
            while (it.hasNext()) {
                LightSource lightSource = LightSourceFactory.create(
                    TypeHelper.cast((Node)it.next(), SVGElement.class),
                    lightingColor.toFloatArray(),
                    unitType,
                    bounds.getRectangle());
                if (lightSource != null) return lightSource;
            }
        }
        finally
        {
            // Disposal sits in finally, so the iterator is released on the early return and when
            // the factory throws, not only when the loop ends.
            if (TypeHelper.isInstance(it, Disposable.class))
                ((Disposable)it).dispose();
        }

        // Reached when no child yielded a light source, and the callers pass this null straight
        // into the lighting filter.
        return null;
    }

    private static float[][] getKernelMatrix(SVGFEConvolveMatrixElement filter) {
        // The orders are read as long so that their product below is computed in long before it is
        // compared with the list length.
        long orderX = filter.getOrderX().getAnimVal().longValue();
        long orderY = filter.getOrderY().getAnimVal().longValue();
        // For example, orderX 3 and orderY 3 need exactly 9 values. Eight or ten values, or a zero
        // or negative order, throw ArgumentOutOfRangeException.
        if (orderX <= 0L || orderY <= 0L || orderX * orderY != (long)filter.getKernelMatrix().getAnimVal().getLength())
            throw new ArgumentOutOfRangeException(StringUtil.format("Order of kernelMatrix does not match its values: {0} x {1} is declared ", new Object[]{filter.getOrderX().getAnimVal(), filter.getOrderY().getAnimVal()}));
        // Rows follow orderY and columns follow orderX, and the rows are filled in turn from one
        // running counter i. Value k therefore lands at row k / orderX, column k % orderX; with
        // orderX 3, the fifth value (k 4) goes to row 1, column 1.
        float[][] matrix = new float[filter.getOrderY().getAnimVal().intValue()][];
        int i = 0;
        for (int y = 0; y < matrix.length; y++) {
            matrix[y] = new float[filter.getOrderX().getAnimVal().intValue()];
            for (int x = 0; x < matrix[y].length; x++)
                matrix[y][x] = filter.getKernelMatrix().getAnimVal().get_Item(TypeHelper.toIndex(i++, 9)).getValue();
        }
        return matrix;
    }

    private static int getTargetX(SVGFEConvolveMatrixElement filter) {
        // targetX is used only when it lies strictly between 0 and orderX, so a targetX of 0 also
        // takes the fallback of orderX / 2 rounded. For example, orderX 3 gives round(1.5), which
        // is 2, and orderX 4 gives 2.
        return filter.getTargetX().getAnimVal().longValue() > 0L && filter.getTargetX().getAnimVal().longValue() < filter.getOrderX().getAnimVal().longValue() ? filter.getTargetX().getAnimVal().intValue() :
            TypeHelper.toInt(MathUtil.round(filter.getOrderX().getAnimVal().longValue() / 2.0F), 14);
    }

    private static int getTargetY(SVGFEConvolveMatrixElement filter) {
        // The same rule applies vertically. For example, with orderY 4 a targetY of 4 is out of
        // range and 2 is used, while a targetY of 3 is kept.
        return filter.getTargetY().getAnimVal().longValue() > 0L && filter.getTargetY().getAnimVal().longValue() < filter.getOrderY().getAnimVal().longValue() ? filter.getTargetY().getAnimVal().intValue() :
            TypeHelper.toInt(MathUtil.round(filter.getOrderY().getAnimVal().longValue() / 2.0F), 14);
    }

    private static GenericList<String> getMergeInputs(SVGFEMergeElement element) {
        // Each merge node's in value is added in child order, duplicates are kept, and an element
        // with no merge-node children gives an empty list.
        GenericList inputs = new GenericList<String>();
        Iterator it = element.getChildNodes().iterator();
        try
        {
            while (it.hasNext()) {
                // The null check skips any child that the cast does not turn into a merge node, so
                // only merge nodes add inputs.
                SVGFEMergeNodeElement node = TypeHelper.cast((Node)it.next(), SVGFEMergeNodeElement.class);
                if (node != null)
                    inputs.addItem(node.getIn1().getAnimVal());
            }
        }
        finally
        {
            // The iterator is released even if reading a merge node's in value throws.
            if (TypeHelper.isInstance(it, Disposable.class))
                ((Disposable)it).dispose();
        }
        return inputs;
    }

    private static void fillTransferFunctions(SVGFEComponentTransferElement transfer, ComponentTransferFunction[] redFilterFunction, ComponentTransferFunction[] greenFilterFunction, ComponentTransferFunction[] blueFilterFunction, ComponentTransferFunction[] alphaFilterFunction) {
        // Identity functions by default
        redFilterFunction[0] = new IdentityTransferFunction();
        greenFilterFunction[0] = new IdentityTransferFunction();
        blueFilterFunction[0] = new IdentityTransferFunction();
        alphaFilterFunction[0] = new IdentityTransferFunction();

        // Each red, green, blue or alpha function child replaces the identity for its channel.
        // When a channel has several such children the last one wins, and every other kind of
        // child is ignored.
        Iterator it = transfer.getChildNodes().iterator();
        try
        {
            while (it.hasNext()) {
                Node element = (Node)it.next();
                if (TypeHelper.isInstance(element, SVGFEFuncRElement.class))
                    redFilterFunction[0] = TransferFunctions.create((SVGComponentTransferFunctionElement)element);
                else if (TypeHelper.isInstance(element, SVGFEFuncGElement.class))
                    greenFilterFunction[0] = TransferFunctions.create((SVGComponentTransferFunctionElement)element);
                else if (TypeHelper.isInstance(element, SVGFEFuncBElement.class))
                    blueFilterFunction[0] = TransferFunctions.create((SVGComponentTransferFunctionElement)element);
                else if (TypeHelper.isInstance(element, SVGFEFuncAElement.class))
                    alphaFilterFunction[0] = TransferFunctions.create((SVGComponentTransferFunctionElement)element);
            }
        }
        finally
        {
            if (TypeHelper.isInstance(it, Disposable.class))
                ((Disposable)it).dispose();
        }
    }

    private static EdgeMode getEdgeMode(SVGFEConvolveMatrixElement filter) {
        // Only values 1, 2 and 3 map to a sampler. Any other value throws ArgumentException,
        // whereas the other selector helpers here throw ArgumentOutOfRangeException.
        switch (filter.getEdgeMode().getAnimVal().intValue()) {
            case 1:
                return new NearestSampler();
            case 2:
                return new MirrorSampler();
            case 3:
                return new PixelSampler();
        }
        throw new ArgumentException(StringUtil.format("Unknown type of edgeMode : {0} is declared ", new Object[]{filter.getEdgeMode().getAnimVal()}));
    }

    private static Compositor getCompositeOperator(SVGFECompositeElement filter) {
        // Values 1 to 6 each select a compositor. Only value 6 reads k1 through k4, which are
        // passed to LinearBlend in that order.
        switch (filter.getOperator().getAnimVal().intValue()) {
            case 1:
                return new SourceOverBlend();
            case 2:
                return new SourceInBlend();
            case 3:
                return new SourceOutBlend();
            case 4:
                return new ScreenAlphaBlend();
            case 5:
                return new XorBlend();
            case 6:
                return new LinearBlend(filter.getK1().getAnimVal().floatValue(), filter.getK2().getAnimVal().floatValue(), filter.getK3().getAnimVal().floatValue(), filter.getK4().getAnimVal().floatValue());
        }
        throw new ArgumentOutOfRangeException(StringUtil.format("Unknown type of operator: {0} is declared ", new Object[]{filter.getOperator().getAnimVal()}));
    }

    private static Compositor getBlendMode(SVGFEBlendElement blend) {
        // Values 1 to 5 each return a new compositor instance. Mode 1 uses the same
        // SourceOverBlend class as composite operator 1.
        switch (blend.getMode().getAnimVal().intValue()) {
            case 1:
                return new SourceOverBlend();
            case 2:
                return new MultiplyBlend();
            case 3:
                return new ScreenBlend();
            case 4:
                return new ClampedPlusBlend();
            case 5:
                return new DarkenBlend();
        }
        throw new ArgumentOutOfRangeException(StringUtil.format("Unknown type of operator: {0} is declared ", new Object[]{blend.getMode().getAnimVal()}));
    }

    private static int toChannelIndex(int type) {
        // Converts the 1-based selector value to a zero-based index; for example, 3 becomes 2,
        // while 0 or 5 throws.
        switch (type) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
        }
        throw new ArgumentOutOfRangeException(StringUtil.format("Unknown type of ChannelSelector: {0} is declared ", new Object[]{Integer.valueOf(type)}));
    }

    /**
     * Builds Color Matrix.
     * @param filter Filter parameters
     * @param type Matrix type
     * @return Color Matrix
     */
    public static float[][] buildColorMatrix(SVGFEColorMatrixElement filter, int type) {
        // Every returned row has five entries. Cases 2 to 4 return five rows, while case 1 returns
        // one row for each full group of five values.
        switch (type) {
            case 1:
                // For example, 20 values give 4 rows, 22 values also give 4 rows with the last 2
                // ignored, and fewer than 5 values give an empty matrix.
                SVGNumberList values = filter.getValues().getAnimVal();
                int rowCount = (int)values.getLength() / 5;
                float[][] matrix = new float[rowCount][];
                for (int i = 0; i < rowCount; i++) {
                    matrix[i] = new float[5];
                    for (int j = 0; j < 5; j++)
                        matrix[i][j] = values.get_Item(TypeHelper.toIndex(i * 5 + j, 9)).getValue();
                }
                return matrix;
            case 2:
                // Only the first value is read. At 1 the red, green and blue diagonal is close to
                // 1 and their cross terms are 0; at 0 each of those three rows becomes the weights
                // 0.2126, 0.7152 and 0.0722, so all three channels receive the same weighted sum.
                float value = filter.getValues().getAnimVal().get_Item(TypeHelper.toIndex(0, 9)).getValue();
                float[][] saturate = new float[][]  {
                        {0.2126f + 0.7873f * value, 0.7152f - 0.7152f * value, 0.0722f - 0.0722f * value, 0, 0},
                        {0.2126f - 0.2126f * value, 0.7152f + 0.2848f * value, 0.0722f - 0.0722f * value, 0, 0},
                        {0.2126f - 0.2126f * value, 0.7152f - 0.7152f * value, 0.0722f + 0.9278f * value, 0, 0},
                        {0, 0, 0, 1, 0},
                        {0, 0, 0, 0, 1}};
                return saturate;
            case 3:
                // The RGB part is coeff plus cos(angle) times matrixA plus sin(angle) times
                // matrixB. At 0 degrees the sine term vanishes and the result is close to
                // identity; for example, the top-left entry is 0.2126 + 0.7873.
                float[][] coeff = new float[][]  {
                        {0.2126f, 0.7152f, 0.0722f},
                        {0.2126f, 0.7152f, 0.0722f},
                        {0.2126f, 0.7152f, 0.0722f}};
                // The first value is treated as degrees and converted to radians; for example, 180
                // becomes pi, where the cosine is -1 and the sine is 0.
                float rad = (float)(filter.getValues().getAnimVal().get_Item(TypeHelper.toIndex(0, 9)).getValue() / 180 * Math.PI);

                float[][] matrixA = ColorMatrixMath.scale((float)MathUtil.cos(rad),
                        new float[][]  {
                                {0.7873f, -0.7152f, -0.0722f},
                                {-0.2126f, 0.2848f, -0.0722f},
                                {-0.2126f, -0.7152f, 0.9278f}});
                float[][] matrixB = ColorMatrixMath.scale((float)MathUtil.sin(rad),
                        new float[][]  {
                                {-0.2126f, -0.7152f, 0.9278f},
                                {0.143f, 0.14f, -0.283f},
                                {-0.7873f, 0.7152f, 0.0722f}});

                // The constant, cosine and sine parts are summed into the 3x3 RGB block in two add
                // calls.
                matrix = ColorMatrixMath.add(coeff, matrixA);
                matrix = ColorMatrixMath.add(matrix, matrixB);

                // The 3x3 block is padded to 5x5, with the alpha row and the last row set as in
                // the identity, so the result has the same shape as the other cases.
                return new float[][]  {
                        {matrix[0][0], matrix[0][1], matrix[0][2], 0, 0},
                        {matrix[1][0], matrix[1][1], matrix[1][2], 0, 0},
                        {matrix[2][0], matrix[2][1], matrix[2][2], 0, 0},
                        {0, 0, 0, 1, 0},
                        {0, 0, 0, 0, 1}};

            case 4:
                // The red, green and blue rows are all zero, and only the fourth row carries the
                // weights 0.2126, 0.7152 and 0.0722 for the first three columns.
                return new float[][]  {
                        {0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0},
                        {0, 0, 0, 0, 0},
                        {0.2126f, 0.7152f, 0.0722f, 0, 0},
                        {0, 0, 0, 0, 1}};
        }
        // Any type outside 1 to 4 throws. The message shows the element's own type value rather
        // than the type argument.
        throw new ArgumentOutOfRangeException(StringUtil.format("Unknown type of matrix operation: {0} is declared ", new Object[]{filter.getType().getAnimVal()}));
    }
    // #endregion
}
