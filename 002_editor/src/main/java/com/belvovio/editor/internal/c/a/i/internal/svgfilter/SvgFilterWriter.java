/*
 * Turns an in-memory filter effect model into SVG filter markup text. renderFilter writes the
 * opening filter tag with its region attributes, then walks the effect's inputs and dispatches
 * each item by runtime type to a builder that returns one fe* element string, and finally closes
 * the tag. The builders share filterPrimitiveAttributes for the id, in, result and subregion
 * attributes, and inputAttributes adds in2 for two-input primitives. Small switch helpers map
 * model enums to SVG keyword strings. Elements with children take an indent level so their child
 * lines sit one tab deeper and their closing tag lines up with the opening tag.
 */
package com.belvovio.editor.internal.c.a.i.internal.svgfilter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.vendor.runtime.graphics.internal.colors.ArgbFormatter;
import com.belvovio.editor.internal.vendor.runtime.graphics.internal.filterbase.FilterItem;
import com.belvovio.editor.internal.svg.filter.ArithmeticComposite;
import com.belvovio.editor.internal.vendor.runtime.graphics.internal.filters.BlendMode;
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
import com.belvovio.editor.internal.svg.filter.FilterPrimitive;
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
import com.belvovio.editor.internal.vendor.runtime.graphics.internal.filters.UnitType;
import com.belvovio.editor.internal.vendor.runtime.graphics.internal.format.NumberFormatter;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.vendor.runtime.graphics.internal.lang.FloatExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.vendor.runtime.graphics.internal.reflection.TypeHelper;
import com.belvovio.editor.internal.vendor.runtime.graphics.internal.text.CharBuffer;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Writes SVG filter primitive model objects back to SVG filter definitions.
 */
public final class SvgFilterWriter {
    /**
     * Attribute prefix for a standard deviation value, holding the leading space and the opening
     * quote so that only the number and closing quote need to follow.
     */
    private static final String stdDeviationAttr = " stdDeviation=\"";

    /**
     * Every member is static, so the private constructor stops callers from creating instances.
     */
    private SvgFilterWriter() {
    }

    /**
     * Renders the specified filter effect.
     *
     * @param effect The filter effect.
     * @param filterId The filter identifier.
     * @param indentLevel The indent level.
     * @return The filter definition.
     */
    public static String renderFilter(FilterEffect effect, int filterId, int indentLevel) {
        CharBuffer sb = new CharBuffer();
        // The filter tag sits one tab deeper than the given level, so indentLevel 0 gives one tab
        // and indentLevel 2 gives three.
        String indent = StringExtensions.repeat('\t', indentLevel + 1);

        // The numeric id is boxed and placed through the {1} placeholder, so filterId 7 yields
        // id="7".
        sb.append(StringExtensions.format("{0}<filter id=\"{1}\"", new Object[]{indent, Integer.valueOf(filterId)}));

        // A region attribute is written only when its value is nonzero, so zero means unset and an
        // explicit x="0" can never be produced.
        if (effect.getX() != 0) {
            // Only the Percent unit adds a suffix, so x with Percent gives the number followed by
            // %, while any other unit writes the bare number.
            String xUnit = effect.getXUnitType() == UnitType.Percent ? "%" : "";
            sb.append(StringExtensions.format(" x=\"{0}{1}\"", new Object[]{Float.valueOf(effect.getX()), xUnit}));
        }

        if (effect.getY() != 0) {
            String yUnit = effect.getYUnitType() == UnitType.Percent ? "%" : "";
            sb.append(StringExtensions.format(" y=\"{0}{1}\"", new Object[]{Float.valueOf(effect.getY()), yUnit}));
        }

        if (effect.getWidth() != 0) {
            String widthUnit = effect.getWidthUnitType() == UnitType.Percent ? "%" : "";
            sb.append(StringExtensions.format(" width=\"{0}{1}\"", new Object[]{Float.valueOf(effect.getWidth()), widthUnit}));
        }

        if (effect.getHeight() != 0) {
            String heightUnit = effect.getHeightUnitType() == UnitType.Percent ? "%" : "";
            sb.append(StringExtensions.format(" height=\"{0}{1}\"", new Object[]{Float.valueOf(effect.getHeight()), heightUnit}));
        }

        // The start tag is closed and the line ended here, so each primitive below starts on its
        // own line.
        sb.appendLine(">");

        // The iterator is raw and each element is cast to FilterItem, so an element that is not a
        // FilterItem throws ClassCastException before any markup is written for it.
        Iterator iterator = effect.getInputs().iterator();
        try {
            while (iterator.hasNext()) {
                FilterItem input = (FilterItem) iterator.next();
                // Null entries are skipped without output, so they leave no blank line or
                // placeholder.
                if (input == null) {
                    continue;
                }
                // Primitives are indented indentLevel + 3 tabs, two deeper than the filter tag, so
                // indentLevel 1 puts the filter tag at 2 tabs and each primitive at 4.
                int itemIndentLevel = indentLevel + 3;
                // This level is also passed to the nested builders so that their closing tags line
                // up with the opening tag written after itemIndent.
                final String itemIndent = StringExtensions.repeat('\t', itemIndentLevel);

                // The instanceof checks run in order and the first match wins, so if one model
                // type extends another, the subtype's branch must come before its parent's.
                if (input instanceof BlendPrimitive) {
                    BlendPrimitive primitive = (BlendPrimitive) input;
                    // The blend element is built inline from inputAttributes and blendModeName. It
                    // is self-closing, so appendLine finishes it in one line.
                    sb.appendLine(itemIndent + "<feBlend" + inputAttributes(primitive) + " mode=\"" + blendModeName(primitive.getMode()) + "\" />");
                }
                else if (input instanceof ColorMatrixPrimitive) {
                    ColorMatrixPrimitive primitive = (ColorMatrixPrimitive) input;
                    sb.appendLine(itemIndent + colorMatrixElement(primitive));
                }
                else if (input instanceof ComponentTransferPrimitive) {
                    ComponentTransferPrimitive primitive = (ComponentTransferPrimitive) input;
                    // Plain append is used because componentTransferElement already ends its
                    // closing tag with a line break, and appendLine would add an empty line.
                    sb.append(itemIndent + componentTransferElement(primitive, itemIndentLevel));
                }
                else if (input instanceof ArithmeticComposite) {
                    // The composite builder decides from the operator whether the k1 to k4
                    // coefficients are written.
                    ArithmeticComposite primitive = (ArithmeticComposite) input;
                    sb.appendLine(itemIndent + compositeElement(primitive));
                }
                else if (input instanceof ConvolveMatrix) {
                    ConvolveMatrix primitive = (ConvolveMatrix) input;
                    sb.appendLine(itemIndent + convolveMatrixElement(primitive));
                }
                else if (input instanceof DiffuseLighting) {
                    DiffuseLighting primitive = (DiffuseLighting) input;
                    // diffuseLightingElement returns its closing tag without a line break, so
                    // appendLine here ends the line.
                    sb.appendLine(itemIndent + diffuseLightingElement(primitive, itemIndentLevel));
                }
                else if (input instanceof DisplacementMap) {
                    DisplacementMap primitive = (DisplacementMap) input;
                    sb.appendLine(itemIndent + displacementMapElement(primitive));
                }
                else if (input instanceof DropShadow) {
                    DropShadow primitive = (DropShadow) input;
                    sb.appendLine(itemIndent + dropShadowElement(primitive));
                }
                else if (input instanceof FloodEffect) {
                    FloodEffect primitive = (FloodEffect) input;
                    sb.appendLine(itemIndent + floodElement(primitive));
                }
                else if (input instanceof GaussianBlur) {
                    GaussianBlur primitive = (GaussianBlur) input;
                    sb.appendLine(itemIndent + gaussianBlurElement(primitive));
                }
                else if (input instanceof ImageReference) {
                    ImageReference primitive = (ImageReference) input;
                    sb.appendLine(itemIndent + imageElement(primitive));
                }
                else if (input instanceof Merge) {
                    Merge primitive = (Merge) input;
                    // mergeElement also ends without a line break after its closing tag, which
                    // this appendLine supplies.
                    sb.appendLine(itemIndent + mergeElement(primitive, itemIndentLevel));
                }
                else if (input instanceof Morphology) {
                    Morphology primitive = (Morphology) input;
                    sb.appendLine(itemIndent + morphologyElement(primitive));
                }
                else if (input instanceof Offset) {
                    Offset primitive = (Offset) input;
                    sb.appendLine(itemIndent + offsetElement(primitive));
                }
                else if (input instanceof SpecularLighting) {
                    SpecularLighting primitive = (SpecularLighting) input;
                    // Like diffuse lighting, the specular builder leaves the final line break to
                    // this call.
                    sb.appendLine(itemIndent + specularLightingElement(primitive, itemIndentLevel));
                }
                else if (input instanceof FilterTile) {
                    FilterTile primitive = (FilterTile) input;
                    sb.appendLine(itemIndent + tileElement(primitive));
                }
                else if (input instanceof TurbulencePrimitive) {
                    TurbulencePrimitive primitive = (TurbulencePrimitive) input;
                    sb.appendLine(itemIndent + turbulenceElement(primitive));
                }
                else {
                    // An unhandled primitive type does not stop rendering. It emits a plain text
                    // line with the runtime class name inside the filter body, and the loop goes
                    // on.
                    sb.appendLine(StringExtensions.concat(new String[]{itemIndent, "Unknown filter type: ", ObjectHelper.getType(input).getName()}));
                }
            }
        } finally {
            // The finally block disposes the iterator when it implements IDisposable. This runs
            // even when a builder throws, for example lightSourceElement with an unknown light
            // subtype.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // The closing tag reuses the opening indent, so both tags sit at indentLevel + 1 tabs.
        sb.appendLine(StringExtensions.format("{0}</filter>", new Object[]{indent}));

        return sb.toString();
    }

    /**
     * Writes the opening filter tag with its region attributes.
     *
     * @param sb The buffer.
     * @param effect The filter effect.
     * @param filterId The filter identifier.
     * @param indentLevel The indent level.
     */
    private static void writeFilterStart(CharBuffer sb, FilterEffect effect, int filterId, int indentLevel) {
        // Same region rules as renderFilter's start tag: one tab deeper than indentLevel, and x,
        // y, width and height only when nonzero, with % for Percent units. It appends to the
        // caller's buffer instead of returning a string.
        String indent = StringExtensions.repeat('\t', indentLevel + 1);
        sb.append(StringExtensions.format("{0}<filter id=\"{1}\"", new Object[]{indent, Integer.valueOf(filterId)}));

        if (effect.getX() != 0) {
            String xUnit = effect.getXUnitType() == UnitType.Percent ? "%" : "";
            sb.append(StringExtensions.format(" x=\"{0}{1}\"", new Object[]{Float.valueOf(effect.getX()), xUnit}));
        }

        if (effect.getY() != 0) {
            String yUnit = effect.getYUnitType() == UnitType.Percent ? "%" : "";
            sb.append(StringExtensions.format(" y=\"{0}{1}\"", new Object[]{Float.valueOf(effect.getY()), yUnit}));
        }

        if (effect.getWidth() != 0) {
            String widthUnit = effect.getWidthUnitType() == UnitType.Percent ? "%" : "";
            sb.append(StringExtensions.format(" width=\"{0}{1}\"", new Object[]{Float.valueOf(effect.getWidth()), widthUnit}));
        }

        if (effect.getHeight() != 0) {
            String heightUnit = effect.getHeightUnitType() == UnitType.Percent ? "%" : "";
            sb.append(StringExtensions.format(" height=\"{0}{1}\"", new Object[]{Float.valueOf(effect.getHeight()), heightUnit}));
        }

        // Ending the line after the start tag lets the primitives that follow begin on fresh
        // lines.
        sb.appendLine(">");
    }

    /**
     * Writes the effect element.
     *
     * @param item The item.
     * @param sb The buffer.
     * @param level The level.
     */
    private static void writeEffectElement(FilterItem item, CharBuffer sb, int level) {
        // A null item writes nothing to the buffer.
        if (item == null) {
            return;
        }

        // Items are indented one tab deeper than the given level, and that deeper level is what
        // the nested builders receive.
        int itemIndentLevel = level + 1;
        String indent = StringExtensions.repeat('\t', itemIndentLevel);

        // Dispatch follows the same type order as renderFilter, so the first matching instanceof
        // branch decides the element.
        if (item instanceof BlendPrimitive) {
            BlendPrimitive blendItem = (BlendPrimitive) item;
            sb.appendLine(indent + StringExtensions.concat(new String[]{"<feBlend", inputAttributes(blendItem), " mode=\"", blendModeName(blendItem.getMode()), "\" />"}));
        }
        else if (item instanceof ColorMatrixPrimitive) {
            sb.appendLine(indent + colorMatrixElement((ColorMatrixPrimitive) item));
        }
        else if (item instanceof ComponentTransferPrimitive) {
            // Plain append because the component transfer builder already ends its output with a
            // line break.
            sb.append(indent + componentTransferElement((ComponentTransferPrimitive) item, itemIndentLevel));
        }
        else if (item instanceof ArithmeticComposite) {
            sb.appendLine(indent + compositeElement((ArithmeticComposite) item));
        }
        else if (item instanceof ConvolveMatrix) {
            sb.appendLine(indent + convolveMatrixElement((ConvolveMatrix) item));
        }
        else if (item instanceof DiffuseLighting) {
            sb.appendLine(indent + diffuseLightingElement((DiffuseLighting) item, itemIndentLevel));
        }
        else if (item instanceof DisplacementMap) {
            sb.appendLine(indent + displacementMapElement((DisplacementMap) item));
        }
        else if (item instanceof DropShadow) {
            sb.appendLine(indent + dropShadowElement((DropShadow) item));
        }
        else if (item instanceof FloodEffect) {
            sb.appendLine(indent + floodElement((FloodEffect) item));
        }
        else if (item instanceof GaussianBlur) {
            sb.appendLine(indent + gaussianBlurElement((GaussianBlur) item));
        }
        else if (item instanceof ImageReference) {
            sb.appendLine(indent + imageElement((ImageReference) item));
        }
        else if (item instanceof Merge) {
            sb.appendLine(indent + mergeElement((Merge) item, itemIndentLevel));
        }
        else if (item instanceof Morphology) {
            sb.appendLine(indent + morphologyElement((Morphology) item));
        }
        else if (item instanceof Offset) {
            sb.appendLine(indent + offsetElement((Offset) item));
        }
        else if (item instanceof SpecularLighting) {
            sb.appendLine(indent + specularLightingElement((SpecularLighting) item, itemIndentLevel));
        }
        else if (item instanceof FilterTile) {
            sb.appendLine(indent + tileElement((FilterTile) item));
        }
        else if (item instanceof TurbulencePrimitive) {
            sb.appendLine(indent + turbulenceElement((TurbulencePrimitive) item));
        }
        else {
            // Unknown types produce a text line naming the runtime class rather than an exception.
            sb.appendLine(StringExtensions.concat(new String[]{indent, "Unknown filter type: ", ObjectHelper.getType(item).getName()}));
        }
    }

    /**
     * Builds the attributes shared by all filter primitives.
     *
     * @param primitive The primitive.
     * @param sourceRequired Whether the "in" attribute is written for SourceGraphic.
     * @return The filter primitive attributes.
     */
    private static String filterPrimitiveAttributes(FilterPrimitive primitive, boolean sourceRequired) {
        // A null primitive yields an empty string, so callers can concatenate the result without
        // their own check.
        if (primitive == null) {
            return StringExtensions.EMPTY;
        }

        CharBuffer sb = new CharBuffer();

        // The id attribute appears only when the id is neither null nor empty.
        if (!StringExtensions.isNullOrEmpty(primitive.getId())) {
            sb.append(StringExtensions.concat(new String[]{" id=\"", primitive.getId(), "\""}));
        }

        // The "in" attribute is left out for SourceGraphic unless sourceRequired is set.
        String in = primitive.getSource() == FilterInput.Filter
                && TypeHelper.canCastTo(primitive, TwoInputPrimitive.class)
                && ((TwoInputPrimitive) primitive).getFilterInput() != null
                ? ((TwoInputPrimitive) primitive).getFilterInput().getResult()
                : (!sourceRequired && primitive.getSource() == FilterInput.SourceGraphic) ? StringExtensions.EMPTY
                : primitive.getSource().name();

        // An empty in value means the attribute is left out. Traced cases: source Filter on a
        // TwoInputPrimitive with a linked filter input gives that input's result name.
        // SourceGraphic with sourceRequired false gives empty and is omitted. SourceGraphic with
        // sourceRequired true gives in="SourceGraphic". Filter with no linked input gives
        // in="Filter" from the enum name.
        if (!StringExtensions.areEqual(in, StringExtensions.EMPTY)) {
            sb.append(StringExtensions.concat(new String[]{" in=\"", in, "\""}));
        }

        // The result attribute names this primitive's output and is written only when set.
        if (!StringExtensions.isNullOrEmpty(primitive.getResult())) {
            sb.append(StringExtensions.concat(new String[]{" result=\"", primitive.getResult(), "\""}));
        }

        // Subregion attributes are written only when nonzero, each with the suffix from
        // unitSuffix, so a Percent width of 50 ends with % and any other unit has no suffix.
        if (primitive.getX() != 0) {
            sb.append(StringExtensions.concat(new String[]{" x=\"", FloatExtensions.toString(primitive.getX()), unitSuffix(primitive.getXUnitType()), "\""}));
        }

        if (primitive.getY() != 0) {
            sb.append(StringExtensions.concat(new String[]{" y=\"", FloatExtensions.toString(primitive.getY()), unitSuffix(primitive.getYUnitType()), "\""}));
        }

        if (primitive.getWidth() != 0) {
            sb.append(StringExtensions.concat(new String[]{" width=\"", FloatExtensions.toString(primitive.getWidth()), unitSuffix(primitive.getWidthUnitType()), "\""}));
        }

        if (primitive.getHeight() != 0) {
            sb.append(StringExtensions.concat(new String[]{" height=\"", FloatExtensions.toString(primitive.getHeight()), unitSuffix(primitive.getHeightUnitType()), "\""}));
        }

        return sb.toString();
    }

    /**
     * Builds the attributes of a two-input primitive, including "in2".
     *
     * @param primitive The primitive.
     * @return The input attributes.
     */
    private static String inputAttributes(TwoInputPrimitive primitive) {
        // A null primitive returns an empty string, and no in2 is written either.
        if (primitive == null) {
            return StringExtensions.EMPTY;
        }

        CharBuffer sb = new CharBuffer();
        // sourceRequired is true here, so a SourceGraphic first input is written explicitly as
        // in="SourceGraphic" instead of being dropped.
        sb.append(filterPrimitiveAttributes(primitive, true));

        // in2 is the second source's enum name unless that source is Filter and a filter input is
        // linked, in which case it is the linked primitive's result. Both in and in2 read the same
        // linked input, so with both sources set to Filter both attributes name that one result.
        String in2 = primitive.getSecondSource() != FilterInput.Filter || primitive.getFilterInput() == null ? primitive.getSecondSource().name() :
                primitive.getFilterInput().getResult();

        // in2 is appended even when the second source is SourceGraphic.
        sb.append(StringExtensions.concat(new String[]{" in2=\"", in2, "\""}));

        return sb.toString();
    }

    /**
     * Builds the feBlend element.
     *
     * @param primitive The primitive.
     * @return The blend element.
     */
    private static String blendElement(BlendPrimitive primitive) {
        // Produces the same feBlend markup that renderFilter builds inline: input attributes, then
        // a mode keyword, self-closed.
        String inputAttrs = inputAttributes(primitive);
        String modeStr = blendModeName(primitive.getMode());
        return StringExtensions.concat(new String[]{"<feBlend", inputAttrs, " mode=\"", modeStr, "\" />"});
    }

    /**
     * Gets the blend mode name.
     *
     * @param mode The mode.
     * @return The blend mode name.
     */
    private static String blendModeName(BlendMode mode) {
        // Model blend modes map to lowercase, hyphenated keywords, for example ColorDodge to
        // "color-dodge". Any mode not listed falls to "normal". A null mode throws
        // NullPointerException from the enum switch.
        switch (mode) {
            case Multiply:
                return "multiply";
            case Screen:
                return "screen";
            case Overlay:
                return "overlay";
            case Darken:
                return "darken";
            case Lighten:
                return "lighten";
            case ColorDodge:
                return "color-dodge";
            case ColorBurn:
                return "color-burn";
            case HardLight:
                return "hard-light";
            case SoftLight:
                return "soft-light";
            case Difference:
                return "difference";
            case Exclusion:
                return "exclusion";
            case Hue:
                return "hue";
            case Saturation:
                return "saturation";
            case Color:
                return "color";
            case Luminosity:
                return "luminosity";
            default:
                return "normal";
        }
    }

    /**
     * Builds the feColorMatrix element.
     *
     * @param primitive The primitive.
     * @return The color matrix element.
     */
    private static String colorMatrixElement(ColorMatrixPrimitive primitive) {
        // A null primitive returns an empty string, so the caller writes just the indent on that
        // line.
        if (primitive == null) {
            return StringExtensions.EMPTY;
        }

        CharBuffer sb = new CharBuffer();
        sb.append("<feColorMatrix");
        // Color matrix output goes through inputAttributes, so it carries an explicit in and an
        // in2 attribute.
        sb.append(inputAttributes(primitive));

        // The type attribute is always written. Unlisted types become "matrix".
        sb.append(StringExtensions.concat(new String[]{" type=\"", colorMatrixTypeName(primitive.getType()), "\""}));

        // values is written only for a non-null, non-empty array. Each number is formatted with
        // the invariant culture so the decimal separator does not follow the machine locale.
        if (primitive.getValues() != null && primitive.getValues().length > 0) {
            String values = StringExtensions.EMPTY;
            for (int i = 0; i < primitive.getValues().length; i++) {
                // A space goes before every element except the first, so three numbers yield two
                // separators and no trailing space.
                if (i > 0) {
                    values = StringExtensions.concat(values, " ");
                }

                values = StringExtensions.concat(values, FloatExtensions.format(primitive.getValues()[i], CultureInfo.getInvariantCulture()));
            }

            sb.append(StringExtensions.concat(new String[]{" values=\"", values, "\""}));
        }

        sb.append(" />");

        return sb.toString();
    }

    /**
     * Builds the feComponentTransfer element.
     *
     * @param primitive The primitive.
     * @param level The level.
     * @return The component transfer element.
     */
    private static String componentTransferElement(ComponentTransferPrimitive primitive, int level) {
        // A null primitive returns an empty string, and renderFilter then appends only the indent.
        if (primitive == null) {
            return StringExtensions.EMPTY;
        }

        // This indent is used only for the closing tag, because the caller already puts the
        // opening tag's indent before the returned string.
        String indent = StringExtensions.repeat('\t', level);

        CharBuffer sbInner = new CharBuffer();
        sbInner.append("<feComponentTransfer");
        // sourceRequired is false, so a SourceGraphic input leaves the in attribute out.
        sbInner.append(filterPrimitiveAttributes(primitive, false));
        sbInner.appendLine(">");

        // Channel functions are written in R, G, B, A order one tab deeper than the parent. A null
        // function for a channel is skipped, so an all-null primitive yields just the open and
        // close tags.
        writeTransferFunction(sbInner, "R", primitive.getRed(), level + 1);
        writeTransferFunction(sbInner, "G", primitive.getGreen(), level + 1);
        writeTransferFunction(sbInner, "B", primitive.getBlue(), level + 1);
        writeTransferFunction(sbInner, "A", primitive.getAlpha(), level + 1);
        // The closing tag ends with a line break, which is why callers use plain append for this
        // element.
        sbInner.appendLine(StringExtensions.format("{0}</feComponentTransfer>", new Object[]{indent}));

        return sbInner.toString();
    }

    /**
     * Builds the feComposite element.
     *
     * @param primitive The primitive.
     * @return The composite element.
     */
    private static String compositeElement(ArithmeticComposite primitive) {
        // A null composite returns an empty string.
        if (primitive == null) {
            return StringExtensions.EMPTY;
        }

        CharBuffer sb = new CharBuffer();
        sb.append("<feComposite");
        // Composite output carries in and in2 from the shared two-input helper.
        sb.append(inputAttributes(primitive));

        // The operator keyword is always written, and operators not listed in
        // compositeOperatorName become "over".
        String operatorStr = compositeOperatorName(primitive.getOperator());
        sb.append(StringExtensions.concat(new String[]{" operator=\"", operatorStr, "\""}));

        // The four coefficients appear only for the Arithmetic operator, and then all four are
        // written even when zero, so k1..k4 of 0, 1, 1, 0 all show up.
        if (primitive.getOperator() == CompositeOperator.Arithmetic) {
            sb.append(StringExtensions.concat(new String[]{" k1=\"", FloatExtensions.format(primitive.getK1(), CultureInfo.getInvariantCulture()), "\""}));
            sb.append(StringExtensions.concat(new String[]{" k2=\"", FloatExtensions.format(primitive.getK2(), CultureInfo.getInvariantCulture()), "\""}));
            sb.append(StringExtensions.concat(new String[]{" k3=\"", FloatExtensions.format(primitive.getK3(), CultureInfo.getInvariantCulture()), "\""}));
            sb.append(StringExtensions.concat(new String[]{" k4=\"", FloatExtensions.format(primitive.getK4(), CultureInfo.getInvariantCulture()), "\""}));
        }

        sb.append(" />");

        return sb.toString();
    }

    /**
     * Builds the feConvolveMatrix element.
     *
     * @param primitive The primitive.
     * @return The convolve matrix element.
     */
    private static String convolveMatrixElement(ConvolveMatrix primitive) {
        // A null matrix returns an empty string.
        if (primitive == null) {
            return StringExtensions.EMPTY;
        }

        CharBuffer sb = new CharBuffer();
        sb.append("<feConvolveMatrix");
        sb.append(filterPrimitiveAttributes(primitive, false));

        // order is written when either dimension is nonzero, as "x y", so orderX 3 with orderY 0
        // gives order="3 0". Both zero leaves the attribute out.
        if (primitive.getOrderX() != 0 || primitive.getOrderY() != 0) {
            sb.append(StringExtensions.concat(new String[]{" order=\"", Int32Extensions.toString(primitive.getOrderX()), " ", Int32Extensions.toString(primitive.getOrderY()), "\""}));
        }

        // The kernel numbers are joined with single spaces in array order, each formatted with the
        // invariant culture.
        if (primitive.getKernelMatrix() != null && primitive.getKernelMatrix().length > 0) {
            String kernelMatrix = StringExtensions.EMPTY;
            for (int i = 0; i < primitive.getKernelMatrix().length; i++) {
                if (i > 0) {
                    kernelMatrix = StringExtensions.concat(kernelMatrix, " ");
                }

                kernelMatrix = StringExtensions.concat(kernelMatrix, FloatExtensions.format(primitive.getKernelMatrix()[i], CultureInfo.getInvariantCulture()));
            }

            sb.append(StringExtensions.concat(new String[]{" kernelMatrix=\"", kernelMatrix, "\""}));
        }

        // A zero divisor is treated as unset and omitted, and the same zero-means-unset rule
        // applies to bias and the target coordinates below.
        if (primitive.getDivisor() != 0) {
            sb.append(StringExtensions.concat(new String[]{" divisor=\"", FloatExtensions.format(primitive.getDivisor(), CultureInfo.getInvariantCulture()), "\""}));
        }

        if (primitive.getBias() != 0) {
            sb.append(StringExtensions.concat(new String[]{" bias=\"", FloatExtensions.format(primitive.getBias(), CultureInfo.getInvariantCulture()), "\""}));
        }

        // Because zero is omitted, a target column of 0 cannot be written explicitly.
        if (primitive.getTargetX() != 0) {
            sb.append(StringExtensions.concat(new String[]{" targetX=\"", Int32Extensions.toString(primitive.getTargetX()), "\""}));
        }

        if (primitive.getTargetY() != 0) {
            sb.append(StringExtensions.concat(new String[]{" targetY=\"", Int32Extensions.toString(primitive.getTargetY()), "\""}));
        }

        // EdgeMode.None is never written. Only Duplicate or Wrap produce an edgeMode attribute.
        if (primitive.getEdgeMode() != EdgeMode.None) {
            sb.append(StringExtensions.concat(new String[]{" edgeMode=\"", edgeModeName(primitive.getEdgeMode()), "\""}));
        }

        // preserveAlpha appears only when true. False is expressed by leaving it out.
        if (primitive.isPreserveAlpha()) {
            sb.append(" preserveAlpha=\"true\"");
        }

        sb.append(" />");

        return sb.toString();
    }

    /**
     * Builds the feDiffuseLighting element.
     *
     * @param primitive The primitive.
     * @param level The level.
     * @return The diffuse lighting element.
     */
    private static String diffuseLightingElement(DiffuseLighting primitive, int level) {
        // A null lighting primitive returns an empty string.
        if (primitive == null) {
            return StringExtensions.EMPTY;
        }

        CharBuffer sbInner = new CharBuffer();
        sbInner.append("<feDiffuseLighting");
        sbInner.append(filterPrimitiveAttributes(primitive, false));

        // This indent is used only for the closing tag, since the caller indents the opening tag.
        String indent = StringExtensions.repeat('\t', level);

        // surfaceScale and diffuseConstant are written only when nonzero.
        if (primitive.getSurfaceScale() != 0) {
            sbInner.append(StringExtensions.concat(new String[]{" surfaceScale=\"", FloatExtensions.format(primitive.getSurfaceScale(), CultureInfo.getInvariantCulture()), "\""}));
        }

        if (primitive.getDiffuseConstant() != 0) {
            sbInner.append(StringExtensions.concat(new String[]{" diffuseConstant=\"", FloatExtensions.format(primitive.getDiffuseConstant(), CultureInfo.getInvariantCulture()), "\""}));
        }

        // A lighting color of 0 is treated as unset and omitted. Any other value is converted to
        // text by ArgbFormatter.
        if (primitive.getLightingColor() != 0) {
            sbInner.append(StringExtensions.concat(new String[]{" lighting-color=\"", ArgbFormatter.toColorString(primitive.getLightingColor()), "\""}));
        }

        // The opening tag is closed with a line break so the light child starts on its own line.
        sbInner.appendLine(">");

        // The light child is indented one tab deeper than level and ends with its own line break.
        // With no light, the closing tag follows directly.
        if (primitive.getLight() != null) {
            sbInner.append(lightSourceElement(primitive.getLight(), level));
        }

        // No trailing line break is written here, since the caller's appendLine ends this line.
        sbInner.append(StringExtensions.format("{0}</feDiffuseLighting>", new Object[]{indent}));

        return sbInner.toString();
    }

    /**
     * Builds the feDisplacementMap element.
     *
     * @param primitive The primitive.
     * @return The displacement map element.
     */
    private static String displacementMapElement(DisplacementMap primitive) {
        // A null map returns an empty string.
        if (primitive == null) {
            return StringExtensions.EMPTY;
        }

        CharBuffer sb = new CharBuffer();
        sb.append("<feDisplacementMap");
        // Displacement output uses the two-input helper, so in2 names the map source.
        sb.append(inputAttributes(primitive));

        // A zero scale is omitted.
        if (primitive.getScale() != 0) {
            sb.append(StringExtensions.concat(new String[]{" scale=\"", FloatExtensions.format(primitive.getScale(), CultureInfo.getInvariantCulture()), "\""}));
        }

        // Channel selectors are written exactly as stored, and only when non-empty.
        if (!StringExtensions.isNullOrEmpty(primitive.getXChannelSelector())) {
            sb.append(StringExtensions.concat(new String[]{" xChannelSelector=\"", primitive.getXChannelSelector(), "\""}));
        }

        if (!StringExtensions.isNullOrEmpty(primitive.getYChannelSelector())) {
            sb.append(StringExtensions.concat(new String[]{" yChannelSelector=\"", primitive.getYChannelSelector(), "\""}));
        }

        sb.append(" />");

        return sb.toString();
    }

    /**
     * Builds the light source element.
     *
     * @param light The light.
     * @param level The level.
     * @return The light source element.
     */
    private static String lightSourceElement(LightSource light, int level) {
        // A null light contributes no text, so the parent element gets no child.
        if (light == null) {
            return StringExtensions.EMPTY;
        }

        CharBuffer sb = new CharBuffer();
        // Light elements sit one tab deeper than the level passed in, which is the parent's own
        // level.
        String indent = StringExtensions.repeat('\t', level + 1);

        // Three light subtypes are handled. Any other LightSource subtype reaches the throw at the
        // end.
        if (light instanceof DistantLight) {
            DistantLight distantLight = (DistantLight) light;
            sb.append(StringExtensions.format("{0}<feDistantLight", new Object[]{indent}));
            // These values are joined by Java string concatenation, not the invariant-culture
            // formatter used elsewhere. Zero values are omitted.
            if (distantLight.getAzimuth() != 0)
                sb.append(" azimuth=\"" + distantLight.getAzimuth() + "\"");

            if (distantLight.getElevation() != 0)
                sb.append(" elevation=\"" + distantLight.getElevation() + "\"");

            // Ending with a line break lets the parent's closing tag start on its own line.
            sb.appendLine(" />");

            return sb.toString();
        }
        else if (light instanceof PointLight) {
            PointLight pointLight = (PointLight) light;
            sb.append(StringExtensions.format("{0}<fePointLight", new Object[]{indent}));
            // Each coordinate is written only when nonzero, so a light at the origin yields a bare
            // fePointLight element.
            if (pointLight.getPositionX() != 0)
                sb.append(" x=\"" + pointLight.getPositionX() + "\"");

            if (pointLight.getPositionY() != 0)
                sb.append(" y=\"" + pointLight.getPositionY() + "\"");

            if (pointLight.getPositionZ() != 0)
                sb.append(" z=\"" + pointLight.getPositionZ() + "\"");

            sb.appendLine(" />");

            return sb.toString();
        }
        else if (light instanceof SpotLight) {
            SpotLight spotLight = (SpotLight) light;
            sb.append(StringExtensions.format("{0}<feSpotLight", new Object[]{indent}));

            if (spotLight.getLimitingConeAngle() != 0)
                sb.append(" spotLightConeAngle=\"" + spotLight.getLimitingConeAngle() + "\"");

            if (spotLight.getLimitingConeAngle() != 0)
                sb.append(" limitingConeAngle=\"" + spotLight.getLimitingConeAngle() + "\"");

            // The target point coordinates follow the same rule: written only when nonzero and
            // concatenated as Java text.
            if (spotLight.getPointsAtX() != 0)
                sb.append(" pointsAtX=\"" + spotLight.getPointsAtX() + "\"");

            if (spotLight.getPointsAtY() != 0)
                sb.append(" pointsAtY=\"" + spotLight.getPointsAtY() + "\"");

            if (spotLight.getPointsAtZ() != 0)
                sb.append(" pointsAtZ=\"" + spotLight.getPointsAtZ() + "\"");

            // The exponent is omitted when zero, like every other light attribute here.
            if (spotLight.getSpecularExponent() != 0)
                sb.append(" specularExponent=\"" + spotLight.getSpecularExponent() + "\"");

            // The spot light element is closed and its line ended like the other two light forms.
            sb.appendLine(" />");

            return sb.toString();
        }
        else {
            // An unrecognized light subtype raises ArgumentOutOfRangeException, which passes up
            // through the lighting builder and renderFilter.
            throw new ArgumentOutOfRangeException("light");
        }
    }

    /**
     * Builds the feDropShadow element.
     *
     * @param primitive The primitive.
     * @return The drop shadow element.
     */
    private static String dropShadowElement(DropShadow primitive) {
        // A null shadow returns an empty string.
        if (primitive == null) {
            return StringExtensions.EMPTY;
        }

        CharBuffer sb = new CharBuffer();
        sb.append("<feDropShadow");
        sb.append(filterPrimitiveAttributes(primitive, false));

        // dx and dy are always written, even when zero.
        sb.append(StringExtensions.concat(new String[]{" dx=\"", FloatExtensions.format(primitive.getDx(), CultureInfo.getInvariantCulture()), "\""}));
        sb.append(StringExtensions.concat(new String[]{" dy=\"", FloatExtensions.format(primitive.getDy(), CultureInfo.getInvariantCulture()), "\""}));

        // A single value is written when both deviations are equal.
        if (primitive.getStdDeviationX() == primitive.getStdDeviationY()) {
            // Equal deviations collapse to one number, so X 2 and Y 2 give a single value. The
            // else branch writes X then Y, so 2 and 3 give a pair in that order.
            sb.append(StringExtensions.concat(new String[]{" stdDeviation=\"", FloatExtensions.format(primitive.getStdDeviationX(), CultureInfo.getInvariantCulture()), "\""}));
        }
        else {
            sb.append(StringExtensions.concat(new String[]{" stdDeviation=\"", FloatExtensions.format(primitive.getStdDeviationX(), CultureInfo.getInvariantCulture()), " ", FloatExtensions.format(primitive.getStdDeviationY(), CultureInfo.getInvariantCulture()), "\""}));
        }

        // A color of 0 is treated as unset and omitted, while flood-opacity below is always
        // written.
        if (primitive.getColor() != 0) {
            sb.append(StringExtensions.concat(new String[]{" flood-color=\"", ArgbFormatter.toColorString(primitive.getColor()), "\""}));
        }

        sb.append(StringExtensions.concat(new String[]{" flood-opacity=\"", FloatExtensions.format(primitive.getOpacity(), CultureInfo.getInvariantCulture()), "\""}));

        sb.append(" />");

        return sb.toString();
    }

    /**
     * Builds the feFlood element.
     *
     * @param primitive The primitive.
     * @return The flood element.
     */
    private static String floodElement(FloodEffect primitive) {
        // A null flood returns an empty string.
        if (primitive == null) {
            return StringExtensions.EMPTY;
        }

        CharBuffer sb = new CharBuffer();
        sb.append("<feFlood");
        sb.append(filterPrimitiveAttributes(primitive, false));

        // As in the drop shadow, a zero color is omitted.
        if (primitive.getColor() != 0) {
            sb.append(StringExtensions.concat(new String[]{" flood-color=\"", ArgbFormatter.toColorString(primitive.getColor()), "\""}));
        }

        // Opacity is always written, formatted with the invariant culture.
        sb.append(StringExtensions.concat(new String[]{" flood-opacity=\"", FloatExtensions.format(primitive.getOpacity(), CultureInfo.getInvariantCulture()), "\""}));

        sb.append(" />");

        return sb.toString();
    }

    /**
     * Builds the feGaussianBlur element.
     *
     * @param primitive The primitive.
     * @return The gaussian blur element.
     */
    private static String gaussianBlurElement(GaussianBlur primitive) {
        // A null blur returns an empty string.
        if (primitive == null) {
            return StringExtensions.EMPTY;
        }

        CharBuffer sb = new CharBuffer();
        sb.append("<feGaussianBlur");
        sb.append(filterPrimitiveAttributes(primitive, false));

        // A single value is written when both deviations are equal.
        if (primitive.getStdDeviationX() == primitive.getStdDeviationY()) {
            // Equal X and Y deviations are written once. Unequal ones are written as an "x y"
            // pair. Zero is still written, so a 0 deviation gives stdDeviation="0" in the
            // invariant format.
            sb.append(StringExtensions.concat(new String[]{" stdDeviation=\"", FloatExtensions.format(primitive.getStdDeviationX(), CultureInfo.getInvariantCulture()), "\""}));
        }
        else {
            sb.append(StringExtensions.concat(new String[]{" stdDeviation=\"", FloatExtensions.format(primitive.getStdDeviationX(), CultureInfo.getInvariantCulture()), " ", FloatExtensions.format(primitive.getStdDeviationY(), CultureInfo.getInvariantCulture()), "\""}));
        }

        // The edgeMode attribute appears only for Duplicate or Wrap.
        if (primitive.getEdgeMode() != EdgeMode.None) {
            sb.append(StringExtensions.concat(new String[]{" edgeMode=\"", edgeModeName(primitive.getEdgeMode()), "\""}));
        }

        sb.append(" />");

        return sb.toString();
    }

    /**
     * Builds the feImage element.
     *
     * @param primitive The primitive.
     * @return The image element.
     */
    private static String imageElement(ImageReference primitive) {
        // A null image returns an empty string.
        if (primitive == null) {
            return StringExtensions.EMPTY;
        }

        CharBuffer sb = new CharBuffer();
        sb.append("<feImage");
        sb.append(filterPrimitiveAttributes(primitive, false));

        // The href is written under the xlink:href attribute exactly as stored, and only when
        // non-empty.
        if (!StringExtensions.isNullOrEmpty(primitive.getHref())) {
            sb.append(StringExtensions.concat(new String[]{" xlink:href=\"", primitive.getHref(), "\""}));
        }

        sb.append(" />");

        return sb.toString();
    }

    /**
     * Builds the feMerge element with its merge nodes.
     *
     * @param primitive The primitive.
     * @param level The level.
     * @return The merge element.
     */
    private static String mergeElement(Merge primitive, int level) {
        // A null merge returns an empty string.
        if (primitive == null) {
            return StringExtensions.EMPTY;
        }

        CharBuffer sb = new CharBuffer();
        // indent is for the closing tag and indent2 places each merge node one tab deeper.
        String indent = StringExtensions.repeat('\t', level);
        String indent2 = StringExtensions.repeat('\t', level + 1);

        sb.append("<feMerge");
        sb.append(filterPrimitiveAttributes(primitive, false));
        // The start tag ends the line so each node starts on its own line.
        sb.appendLine(">");

        // A null source list produces an empty feMerge with only the open and close tags.
        if (primitive.getSources() != null) {
            for (int i = 0; i < primitive.getSources().size(); i++) {
                // Sources are read by index and cast to MergePrimitive, so an element of another
                // type throws ClassCastException.
                MergePrimitive src = (MergePrimitive) primitive.getSources().get_Item(i);
                // Null nodes are skipped and leave no line.
                if (src == null) {
                    continue;
                }

                // A node with source Filter and a linked input names that input's result. Any
                // other node names its enum constant, so SourceGraphic is written explicitly here,
                // unlike in filterPrimitiveAttributes.
                String in = src.getSource() == FilterInput.Filter && src.getFilterInput() != null
                        ? src.getFilterInput().getResult()
                        : src.getSource().name();

                sb.appendLine(StringExtensions.concat(new String[]{StringExtensions.format("{0}<feMergeNode in=\"", new Object[]{indent2}), in, "\" />"}));
            }
        }

        // No trailing line break, since the caller's appendLine ends this line.
        sb.append(StringExtensions.format("{0}</feMerge>", new Object[]{indent}));

        return sb.toString();
    }

    /**
     * Builds the feMorphology element.
     *
     * @param primitive The primitive.
     * @return The morphology element.
     */
    private static String morphologyElement(Morphology primitive) {
        // A null morphology returns an empty string.
        if (primitive == null) {
            return StringExtensions.EMPTY;
        }

        CharBuffer sb = new CharBuffer();
        sb.append("<feMorphology");
        sb.append(filterPrimitiveAttributes(primitive, false));

        // Dilate gives "dilate" and every other operator gives "erode".
        sb.append(StringExtensions.concat(new String[]{" operator=\"", morphologyOperatorName(primitive.getOperator()), "\""}));

        // Equal radii are written once. Otherwise X and Y form a pair, so 1 and 2 give two numbers
        // in X, Y order.
        if (primitive.getRadiusX() == primitive.getRadiusY()) {
            sb.append(StringExtensions.concat(new String[]{" radius=\"", FloatExtensions.format(primitive.getRadiusX(), CultureInfo.getInvariantCulture()), "\""}));
        }
        else {
            sb.append(StringExtensions.concat(new String[]{" radius=\"", FloatExtensions.format(primitive.getRadiusX(), CultureInfo.getInvariantCulture()), " ", FloatExtensions.format(primitive.getRadiusY(), CultureInfo.getInvariantCulture()), "\""}));
        }

        sb.append(" />");

        return sb.toString();
    }

    /**
     * Builds the feOffset element.
     *
     * @param primitive The primitive.
     * @return The offset element.
     */
    private static String offsetElement(Offset primitive) {
        // A null offset returns an empty string.
        if (primitive == null) {
            return StringExtensions.EMPTY;
        }

        CharBuffer sb = new CharBuffer();
        sb.append("<feOffset");
        sb.append(filterPrimitiveAttributes(primitive, false));

        // Both offsets are always written, even when zero.
        sb.append(StringExtensions.concat(new String[]{" dx=\"", FloatExtensions.format(primitive.getDx(), CultureInfo.getInvariantCulture()), "\""}));
        sb.append(StringExtensions.concat(new String[]{" dy=\"", FloatExtensions.format(primitive.getDy(), CultureInfo.getInvariantCulture()), "\""}));

        sb.append(" />");

        return sb.toString();
    }

    /**
     * Builds the feSpecularLighting element.
     *
     * @param primitive The primitive.
     * @param level The level.
     * @return The specular lighting element.
     */
    private static String specularLightingElement(SpecularLighting primitive, int level) {
        // A null specular primitive returns an empty string.
        if (primitive == null) {
            return StringExtensions.EMPTY;
        }

        CharBuffer sbInner = new CharBuffer();
        // This indent places only the closing tag. The caller indents the opening tag.
        String indent = StringExtensions.repeat('\t', level);

        sbInner.append("<feSpecularLighting");
        sbInner.append(filterPrimitiveAttributes(primitive, false));
        // Unlike the diffuse builder, these four attributes are written unconditionally, including
        // zero values and a zero lighting color.
        sbInner.append(StringExtensions.concat(new String[]{" surfaceScale=\"", FloatExtensions.format(primitive.getSurfaceScale(), CultureInfo.getInvariantCulture()), "\""}));
        sbInner.append(StringExtensions.concat(new String[]{" specularConstant=\"", FloatExtensions.format(primitive.getSpecularConstant(), CultureInfo.getInvariantCulture()), "\""}));
        sbInner.append(StringExtensions.concat(new String[]{" specularExponent=\"", FloatExtensions.format(primitive.getSpecularExponent(), CultureInfo.getInvariantCulture()), "\""}));
        sbInner.append(StringExtensions.concat(new String[]{" lighting-color=\"", ArgbFormatter.toColorString(primitive.getLightingColor()), "\""}));
        sbInner.appendLine(">");

        // A null light makes lightSourceElement return empty, so the element then has no child
        // line.
        sbInner.append(lightSourceElement(primitive.getLight(), level));
        // No trailing line break here, because renderFilter's appendLine finishes the line.
        sbInner.append(StringExtensions.format("{0}</feSpecularLighting>", new Object[]{indent}));

        return sbInner.toString();
    }

    /**
     * Builds the feTile element.
     *
     * @param primitive The primitive.
     * @return The tile element.
     */
    private static String tileElement(FilterTile primitive) {
        // A null tile returns an empty string.
        if (primitive == null) {
            return StringExtensions.EMPTY;
        }

        CharBuffer sb = new CharBuffer();
        sb.append("<feTile");
        // Tile output has only the shared attributes, chiefly in, which names the tile source.
        sb.append(filterPrimitiveAttributes(primitive, false));

        sb.append(" />");

        return sb.toString();
    }

    /**
     * Builds the feTurbulence element.
     *
     * @param primitive The primitive.
     * @return The turbulence element.
     */
    private static String turbulenceElement(TurbulencePrimitive primitive) {
        // A null turbulence primitive returns an empty string.
        if (primitive == null) {
            return StringExtensions.EMPTY;
        }

        CharBuffer sb = new CharBuffer();
        sb.append("<feTurbulence");
        sb.append(filterPrimitiveAttributes(primitive, false));

        // The noise type is always written, as "turbulence" unless the type is FractalNoise.
        String typeStr = turbulenceTypeName(primitive.getType());
        sb.append(StringExtensions.concat(new String[]{" type=\"", typeStr, "\""}));

        // Equal frequencies are written once, or omitted when both are zero. Different frequencies
        // are written as a pair even if one is zero, so 0.05 and 0 give two numbers.
        if (primitive.getBaseFrequencyX() == primitive.getBaseFrequencyY()) {
            if (primitive.getBaseFrequencyX() != 0) {
                sb.append(StringExtensions.concat(new String[]{" baseFrequency=\"", FloatExtensions.format(primitive.getBaseFrequencyX(), CultureInfo.getInvariantCulture()), "\""}));
            }
        }
        else {
            sb.append(StringExtensions.concat(new String[]{" baseFrequency=\"", FloatExtensions.format(primitive.getBaseFrequencyX(), CultureInfo.getInvariantCulture()), " ", FloatExtensions.format(primitive.getBaseFrequencyY(), CultureInfo.getInvariantCulture()), "\""}));
        }

        // numOctaves and seed are omitted when zero and otherwise formatted by NumberFormatter
        // with no format pattern and the invariant culture.
        if (primitive.getNumOctaves() != 0) {
            sb.append(StringExtensions.concat(new String[]{" numOctaves=\"", NumberFormatter.format(null, primitive.getNumOctaves(), CultureInfo.getInvariantCulture()), "\""}));
        }

        if (primitive.getSeed() != 0) {
            sb.append(StringExtensions.concat(new String[]{" seed=\"", NumberFormatter.format(null, primitive.getSeed(), CultureInfo.getInvariantCulture()), "\""}));
        }

        // stitchTiles is written only when true, as "stitch". False leaves the attribute out.
        if (primitive.getStitchTiles()) {
            sb.append(StringExtensions.concat(new String[]{" stitchTiles=\"", primitive.getStitchTiles() ? "stitch" : "noStitch", "\""}));
        }

        sb.append(" />");

        return sb.toString();
    }

    /**
     * Gets the unit suffix.
     *
     * @param unit The unit.
     * @return The unit suffix.
     */
    private static String unitSuffix(UnitType unit) {
        // Only Percent gets a suffix. Point and every other unit give an empty suffix, so the
        // number stands alone.
        switch (unit) {
            case Percent:
                return "%";
            case Point:
                return "";
            default:
                return StringExtensions.EMPTY;
        }
    }

    /**
     * Gets the color matrix type name.
     *
     * @param type The type.
     * @return The color matrix type name.
     */
    private static String colorMatrixTypeName(ColorMatrixType type) {
        // Saturate, HueRotate and LuminanceToAlpha map to their keywords. Every other type,
        // including a plain matrix, gives "matrix".
        switch (type) {
            case Saturate:
                return "saturate";
            case HueRotate:
                return "hueRotate";
            case LuminanceToAlpha:
                return "luminanceToAlpha";
            default:
                return "matrix";
        }
    }

    /**
     * Writes the transfer function.
     *
     * @param sb The buffer.
     * @param channel The channel.
     * @param func The function.
     * @param level The level.
     */
    private static void writeTransferFunction(CharBuffer sb, String channel, TransferFunction func, int level) {
        // A null function for a channel writes nothing, so that channel is missing from the
        // output.
        if (func == null) {
            return;
        }

        String indent = StringExtensions.repeat('\t', level);
        // The channel letter completes the element name, so channel "G" gives feFuncG.
        sb.append(StringExtensions.concat(new String[]{StringExtensions.format("{0}<feFunc", new Object[]{indent}), channel}));

        String typeStr = transferFunctionTypeName(func.getType());
        sb.append(StringExtensions.concat(new String[]{" type=\"", typeStr, "\""}));

        // Linear writes slope and intercept, and Gamma writes amplitude, exponent and offset.
        // Table and identity functions get only the type attribute.
        if (func.getType() == TransferType.Linear) {
            sb.append(StringExtensions.concat(new String[]{" slope=\"", FloatExtensions.format(func.getSlope(), CultureInfo.getInvariantCulture()), "\""}));
            sb.append(StringExtensions.concat(new String[]{" intercept=\"", FloatExtensions.format(func.getIntercept(), CultureInfo.getInvariantCulture()), "\""}));
        }
        else if (func.getType() == TransferType.Gamma) {
            sb.append(StringExtensions.concat(new String[]{" amplitude=\"", FloatExtensions.format(func.getAmplitude(), CultureInfo.getInvariantCulture()), "\""}));
            sb.append(StringExtensions.concat(new String[]{" exponent=\"", FloatExtensions.format(func.getExponent(), CultureInfo.getInvariantCulture()), "\""}));
            sb.append(StringExtensions.concat(new String[]{" offset=\"", FloatExtensions.format(func.getOffset(), CultureInfo.getInvariantCulture()), "\""}));
        }

        // Each function ends its own line so the next channel or the closing tag starts fresh.
        sb.appendLine(" />");
    }

    /**
     * Gets the transfer function type name.
     *
     * @param type The type.
     * @return The transfer function type name.
     */
    private static String transferFunctionTypeName(TransferType type) {
        // Table, Linear and Gamma map to their keywords, and anything else gives "identity".
        switch (type) {
            case Table:
                return "table";
            case Linear:
                return "linear";
            case Gamma:
                return "gamma";
            default:
                return "identity";
        }
    }

    /**
     * Gets the composite operator name.
     *
     * @param op The op.
     * @return The composite operator name.
     */
    private static String compositeOperatorName(CompositeOperator op) {
        // In, Out, Atop, Xor and Arithmetic map to their keywords, and any other operator gives
        // "over".
        switch (op) {
            case In:
                return "in";
            case Out:
                return "out";
            case Atop:
                return "atop";
            case Xor:
                return "xor";
            case Arithmetic:
                return "arithmetic";
            default:
                return "over";
        }
    }

    /**
     * Gets the edge mode name.
     *
     * @param mode The mode.
     * @return The edge mode name.
     */
    private static String edgeModeName(EdgeMode mode) {
        // Duplicate and Wrap map to their keywords, while None and anything unlisted give "none".
        // Callers skip None before calling.
        switch (mode) {
            case Duplicate:
                return "duplicate";
            case Wrap:
                return "wrap";
            case None:
            default:
                return "none";
        }
    }

    /**
     * Gets the morphology operator name.
     *
     * @param op The op.
     * @return The morphology operator name.
     */
    private static String morphologyOperatorName(MorphologyOperator op) {
        // Only Dilate is matched explicitly, so any other operator value, including null, maps to
        // "erode".
        return op == MorphologyOperator.Dilate ? "dilate" : "erode";
    }

    /**
     * Gets the turbulence type name.
     *
     * @param type The type.
     * @return The turbulence type name.
     */
    private static String turbulenceTypeName(NoiseType type) {
        // FractalNoise maps to "fractalNoise" and every other noise type gives "turbulence".
        switch (type) {
            case FractalNoise:
                return "fractalNoise";
            default:
                return "turbulence";
        }
    }
}
