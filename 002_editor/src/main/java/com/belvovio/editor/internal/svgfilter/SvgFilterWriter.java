/*
 * Turns an in-memory filter effect and its primitives into indented SVG markup text.
 * serializeFilter writes the outer filter element and passes each input to writeFilterPrimitive,
 * which picks the SVG element name by runtime type and writes any child elements itself. The
 * attributes of every element come from serializeAttributes, which reads the object's readable
 * properties through reflection helpers and renames, skips or reformats them using the
 * metadataByType table. That table is filled once in the static initializer and only read
 * afterward. Output is built line by line in CharBuffer instances, indented with tab characters.
 */
package com.belvovio.editor.internal.svgfilter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.svg.filter.TurbulencePrimitive;
import com.belvovio.editor.internal.svg.filter.UnitType2;
import com.belvovio.editor.internal.svg.filter.Copyable;
import com.belvovio.editor.internal.svg.filter.MergePrimitive;
import com.belvovio.editor.internal.svg.filter.ComponentTransferPrimitive;
import com.belvovio.editor.internal.svg.filter.ArithmeticComposite;
import com.belvovio.editor.internal.svg.filter.ConvolveMatrix;
import com.belvovio.editor.internal.svg.filter.DiffuseLighting;
import com.belvovio.editor.internal.svg.filter.DisplacementMap;
import com.belvovio.editor.internal.svg.filter.DropShadow;
import com.belvovio.editor.internal.svg.filter.FloodEffect;
import com.belvovio.editor.internal.svg.filter.GaussianBlur;
import com.belvovio.editor.internal.svg.filter.ImageReference;
import com.belvovio.editor.internal.svg.filter.Merge;
import com.belvovio.editor.internal.svg.filter.Morphology;
import com.belvovio.editor.internal.svg.filter.Offset;
import com.belvovio.editor.internal.svg.filter.FilterInput;
import com.belvovio.editor.internal.svg.filter.SpecularLighting;
import com.belvovio.editor.internal.svg.filter.FilterTile;
import com.belvovio.editor.internal.svg.filter.FilterEffect;
import com.belvovio.editor.internal.svg.filter.FilterRegion;
import com.belvovio.editor.internal.svg.filter.TwoInputPrimitive;
import com.belvovio.editor.internal.svg.filter.FilterPrimitive;
import com.belvovio.editor.internal.svg.filter.BlendPrimitive;
import com.belvovio.editor.internal.svg.filter.ColorMatrixPrimitive;
import com.belvovio.editor.internal.core.graphics.imaging.internal.effects.FilterItem;
import com.belvovio.editor.internal.core.engine.graphics.internal.reflection.PropertyInfo;
import com.belvovio.editor.internal.core.engine.graphics.internal.runtime.ByteConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.core.engine.graphics.internal.runtime.Decimal;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.core.engine.graphics.internal.runtime.Formattable;
import com.belvovio.editor.internal.core.engine.graphics.internal.runtime.ActivatorHandle;
import com.belvovio.editor.internal.core.engine.graphics.internal.runtime.CharUtils;
import com.belvovio.editor.internal.core.engine.graphics.internal.text.CharBuffer;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.core.engine.graphics.internal.collections.Enumerable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.core.engine.graphics.internal.colors.ColorFormatter;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Holds only static members; the private constructor prevents instances.
 */
public final class SvgFilterWriter {
    /**
     * Rules for each element type, keyed by exact runtime class; the FilterItem entry holds the
     * renames and exclusions applied to every item.
     */
    private static final Dictionary<Class<?>, ElementMetadata> metadataByType;

    private SvgFilterWriter() {
    }

    /**
     * Returns the markup for one filter element whose id is the given index, so index 3 gives an
     * opening tag starting with filter id="3". The id is passed inside the tag name, which places
     * it before the attributes read from the filter object. Inputs are handed two levels deeper
     * and writeFilterPrimitive adds one more, so with indentLevel 0 the filter tag gets one tab
     * and each primitive three.
     */
    public static String serializeFilter(FilterEffect filter, int index, int indentLevel) {
        CharBuffer svgBuilder = new CharBuffer();
        // autoClose is false so the element stays open for the primitives and is closed by
        // writeCloseTag below.
        writeOpenTag(svgBuilder, filter, StringFormatter.format("filter id=\"{0}\"", new Object[]{index}), indentLevel + 1, false);
        Iterator it = filter.getInputs().iterator();
        while (it.hasNext()) {
            FilterItem input = (FilterItem) it.next();
            writeFilterPrimitive(input, svgBuilder, indentLevel + 2);
        }
        writeCloseTag(svgBuilder, "filter", indentLevel + 1);
        return svgBuilder.toString();
    }

    /**
     * These two shorter overloads default to a self-closing tag and no extra attributes.
     */
    private static void writeOpenTag(CharBuffer builder, Object item, String tagName, int indentLevel) {
        writeOpenTag(builder, item, tagName, indentLevel, true, "");
    }

    private static void writeOpenTag(CharBuffer builder, Object item, String tagName, int indentLevel, boolean autoClose) {
        writeOpenTag(builder, item, tagName, indentLevel, autoClose, "");
    }

    /**
     * Writes one line made of tabs, tag name, reflected attributes, extra attributes and an
     * optional slash. Each optional part carries its own leading space, so an empty part adds
     * nothing. For example, tag feOffset with attributes dx="2", autoClose true and indentLevel 2
     * gives two tabs followed by <feOffset dx="2"/>. A null item yields no reflected attributes.
     */
    private static void writeOpenTag(CharBuffer builder, Object item, String tagName, int indentLevel, boolean autoClose, String extraAttributes) {
        String attributes = serializeAttributes(item);
        String closingSymbol = autoClose ? "/" : StringFormatter.EMPTY;
        String extra = StringFormatter.isNullOrEmpty(extraAttributes) ? "" : StringFormatter.concat(new String[]{" ", extraAttributes});
        String attributesPart = StringFormatter.isNullOrEmpty(attributes) ? "" : StringFormatter.concat(new String[]{" ", attributes});
        builder.appendLine(StringFormatter.format("{0}<{1}{2}{3}{4}>", new Object[]{StringFormatter.repeat('\t', indentLevel), tagName, attributesPart, extra, closingSymbol}));
    }

    /**
     * Writes the matching end tag on its own line with the same tab count as its opening tag.
     */
    private static void writeCloseTag(CharBuffer builder, String tagName, int indentLevel) {
        builder.appendLine(StringFormatter.format("{0}</{1}>", new Object[]{StringFormatter.repeat('\t', indentLevel), tagName}));
    }

    /**
     * Emits one primitive at indentLevel + 1 tabs, with any child elements at indentLevel + 2. The
     * first matching instanceof branch wins, so a type that also extends an earlier-listed type is
     * written by that earlier branch. Component transfer, lighting and merge open without a slash,
     * write their children, then close explicitly. A FilterPrimitive of a type not listed here
     * writes nothing; any other object throws ArgumentOutOfRangeException.
     */
    public static void writeFilterPrimitive(FilterItem filter, CharBuffer builder, int indentLevel) {
        indentLevel = indentLevel + 1;
        int indentLevel2 = indentLevel + 1;
        if (filter instanceof BlendPrimitive) {
            writeOpenTag(builder, filter, "feBlend", indentLevel);
        } else if (filter instanceof ColorMatrixPrimitive) {
            writeOpenTag(builder, filter, "feColorMatrix", indentLevel);
        } else if (filter instanceof ArithmeticComposite) {
            writeOpenTag(builder, filter, "feComposite", indentLevel);
        } else if (filter instanceof DisplacementMap) {
            writeOpenTag(builder, filter, "feDisplacementMap", indentLevel);
        } else if (filter instanceof ComponentTransferPrimitive) {
            ComponentTransferPrimitive transfer = (ComponentTransferPrimitive) filter;
            // A null item gives feComponentTransfer no attributes. Only the channel functions that
            // are set become feFuncR, feFuncG, feFuncB or feFuncA children; with none set, an
            // empty open and close pair is written.
            writeOpenTag(builder, null, "feComponentTransfer", indentLevel, false);
            if (transfer.getRed() != null) {
                writeOpenTag(builder, transfer.getRed(), "feFuncR", indentLevel2);
            }
            if (transfer.getGreen() != null) {
                writeOpenTag(builder, transfer.getGreen(), "feFuncG", indentLevel2);
            }
            if (transfer.getBlue() != null) {
                writeOpenTag(builder, transfer.getBlue(), "feFuncB", indentLevel2);
            }
            if (transfer.getAlpha() != null) {
                writeOpenTag(builder, transfer.getAlpha(), "feFuncA", indentLevel2);
            }
            writeCloseTag(builder, "feComponentTransfer", indentLevel);
        } else if (filter instanceof ConvolveMatrix) {
            writeOpenTag(builder, filter, "feConvolveMatrix", indentLevel);
        } else if (filter instanceof DiffuseLighting) {
            DiffuseLighting diffuseLighting = (DiffuseLighting) filter;
            // The light property is in the excluded names for DiffuseLighting, so it appears only
            // as this feDistantLight child and never as an attribute.
            writeOpenTag(builder, filter, "feDiffuseLighting", indentLevel, false);
            if (diffuseLighting.getLight() != null) {
                writeOpenTag(builder, diffuseLighting.getLight(), "feDistantLight", indentLevel2);
            }
            writeCloseTag(builder, "feDiffuseLighting", indentLevel);
        } else if (filter instanceof DropShadow) {
            DropShadow dropShadow = (DropShadow) filter;
            // stdDeviation goes in as an extra attribute because stdDeviationX and stdDeviationY
            // are excluded names for DropShadow. Equal values collapse to one number. %f uses six
            // decimals and the JVM default locale, so X = Y = 2 gives stdDeviation="2.000000",
            // while X = 2 and Y = 3 gives "2.000000 3.000000". Reflected attributes use the
            // invariant culture instead.
            writeOpenTag(builder, filter, "feDropShadow", indentLevel, true, dropShadow.getStdDeviationX() == dropShadow.getStdDeviationY() ? String.format("stdDeviation=\"%f\"", dropShadow.getStdDeviationX()) : String.format("stdDeviation=\"%f %f\"", dropShadow.getStdDeviationX(), dropShadow.getStdDeviationY()));
        } else if (filter instanceof FloodEffect) {
            writeOpenTag(builder, filter, "feFlood", indentLevel);
        } else if (filter instanceof GaussianBlur) {
            GaussianBlur gaussianBlur = (GaussianBlur) filter;
            // Same X/Y collapsing as for the drop shadow; the separate stdDeviationX and
            // stdDeviationY properties are excluded names for GaussianBlur.
            writeOpenTag(builder, filter, "feGaussianBlur", indentLevel, true, gaussianBlur.getStdDeviationX() == gaussianBlur.getStdDeviationY() ? String.format("stdDeviation=\"%f\"", gaussianBlur.getStdDeviationX()) : String.format("stdDeviation=\"%f %f\"", gaussianBlur.getStdDeviationX(), gaussianBlur.getStdDeviationY()));
        } else if (filter instanceof ImageReference) {
            writeOpenTag(builder, filter, "feImage", indentLevel);
        } else if (filter instanceof Merge) {
            Merge merge = (Merge) filter;
            writeOpenTag(builder, filter, "feMerge", indentLevel, false);
            // Each non-null source becomes a feMergeNode carrying that source's own attributes,
            // and null entries are skipped. The sources property is an excluded name, so the list
            // is not repeated as an attribute.
            Iterator it = merge.getSources().iterator();
            while (it.hasNext()) {
                FilterItem mergeNode = (FilterItem) it.next();
                if (mergeNode != null) {
                    writeOpenTag(builder, mergeNode, "feMergeNode", indentLevel2);
                }
            }
            writeCloseTag(builder, "feMerge", indentLevel);
        } else if (filter instanceof Morphology) {
            Morphology morphology = (Morphology) filter;
            // radius is built the same way, one number when both radii compare equal with ==,
            // otherwise "x y".
            writeOpenTag(builder, filter, "feMorphology", indentLevel, true, morphology.getRadiusX() == morphology.getRadiusY() ? String.format("radius=\"%f\"", morphology.getRadiusX()) : String.format("radius=\"%f %f\"", morphology.getRadiusX(), morphology.getRadiusY()));
        } else if (filter instanceof Offset) {
            writeOpenTag(builder, filter, "feOffset", indentLevel);
        } else if (filter instanceof SpecularLighting) {
            SpecularLighting specularLighting = (SpecularLighting) filter;
            writeOpenTag(builder, filter, "feSpecularLighting", indentLevel, false);
            if (specularLighting.getLight() != null) {
                // Specular lighting writes its light as a fePointLight child, where diffuse
                // lighting uses feDistantLight.
                writeOpenTag(builder, specularLighting.getLight(), "fePointLight", indentLevel2);
            }
            writeCloseTag(builder, "feSpecularLighting", indentLevel);
        } else if (filter instanceof FilterTile) {
            writeOpenTag(builder, filter, "feTile", indentLevel);
        } else if (filter instanceof TurbulencePrimitive) {
            TurbulencePrimitive turbulence = (TurbulencePrimitive) filter;
            // baseFrequency follows the same one-or-two-number scheme; the X and Y properties are
            // excluded names for TurbulencePrimitive.
            writeOpenTag(builder, filter, "feTurbulence", indentLevel, true, turbulence.getBaseFrequencyX() == turbulence.getBaseFrequencyY() ? String.format("baseFrequency=\"%f\"", turbulence.getBaseFrequencyX()) : String.format("baseFrequency=\"%f %f\"", turbulence.getBaseFrequencyX(), turbulence.getBaseFrequencyY()));
        } else if (!(filter instanceof FilterPrimitive)) {
            throw new ArgumentOutOfRangeException("filter");
        }
    }

    /**
     * Defaults to double quotes and, through the null culture, to the invariant culture.
     */
    private static String serializeAttributes(Object item) {
        return serializeAttributes(item, "\"", null);
    }

    /**
     * Builds name="value" pairs from the item's readable properties, in the order getProperties
     * returns them. A null item gives an empty string. Properties pass through, in order: a
     * Copyable check, a Source filter, an emptiness check, two renaming stages with exclusion
     * checks between them, then value conversions.
     */
    private static String serializeAttributes(Object item, String quoteSymbol, CultureInfo info) {
        if (item == null) {
            return StringFormatter.EMPTY;
        }
        if (info == null) {
            info = CultureInfo.getInvariantCulture();
        }
        CharBuffer attributesBuilder = new CharBuffer();
        for (PropertyInfo propertyInfo : ObjectHelper.getType(item).getProperties()) {
            if (propertyInfo.canRead()) {
                // Properties carrying the Copyable attribute, including inherited ones since the
                // flag is true, are skipped entirely.
                Object[] attributes = propertyInfo.getCustomAttributes(TypeHelper.typeOf(Copyable.class), true);
                if (attributes == null || attributes.length <= 0) {
                    Object value = propertyInfo.getValue(item, null);
                    // Source properties whose value reads "Filter" are not written
                    if (!("Source2".equals(propertyInfo.getName()) || "Source".equals(propertyInfo.getName())) || !"Filter".equals(value.toString())) {
                        // Lookup uses the exact runtime class, so a subclass gets none of its base
                        // type's rules. A class without an entry falls back to empty metadata,
                        // meaning no renames, exclusions or forced properties.
                        ElementMetadata itemMetadata = metadataByType.containsKey(item.getClass()) ? metadataByType.get_Item(item.getClass()) : new ElementMetadata();
                        // A property is kept if it is forced by excludedProperties or its value is
                        // not empty. For DropShadow, a Dx of 0 is still written, while a zero
                        // numeric property on a type with no such entry is left out.
                        if (itemMetadata.getExcludedProperties().containsItem(propertyInfo.getName()) || !isEmptyValue(value, propertyInfo.getPropertyType())) {
                            // For example, the property LightingColor becomes lightingColor.
                            String name = decapitalize(propertyInfo.getName());
                            ElementMetadata filterMetadata = metadataByType.get_Item(FilterItem.class);
                            // Renaming happens in two stages: the shared FilterItem mappings first
                            // (source to in, source2 to in2), then the per-type mappings. The
                            // exclusion lists are checked between the stages, so per-type excluded
                            // names must use the name after the first stage, such as
                            // stdDeviationX.
                            String mappedName = resolveName(name, filterMetadata.getMappings());
                            if (!filterMetadata.getExcludedNames().containsItem(mappedName) && !itemMetadata.getExcludedNames().containsItem(mappedName)) {
                                // For example, lightingColor becomes lighting-color for the
                                // lighting types, and color becomes flood-color for FloodEffect
                                // and DropShadow.
                                String mappedName2 = resolveName(mappedName, itemMetadata.getMappings());
                                // An Integer value whose final name ends in color, such as
                                // flood-color or lighting-color, is rewritten by ColorFormatter
                                // instead of being printed as a number.
                                if (StringFormatter.endsWith(mappedName2, "color") && TypeHelper.isInstance(value, Integer.class)) {
                                    value = ColorFormatter.toColorString(TypeHelper.unbox(value, int.class).intValue());
                                }
                                // For a FilterRegion, a value of 50 with XUnitType Percent becomes
                                // the string "50%". The unit-type properties are never written
                                // themselves, because isEmptyValue treats them as empty.
                                if (TypeHelper.isInstance(item, FilterRegion.class)) {
                                    FilterRegion region = (FilterRegion) item;
                                    if ("x".equals(mappedName2) && region.getXUnitType() == UnitType2.Percent) {
                                        value = value + "%";
                                    }
                                    if ("y".equals(mappedName2) && region.getYUnitType() == UnitType2.Percent) {
                                        value = value + "%";
                                    }
                                    if ("width".equals(mappedName2) && region.getWidthUnitType() == UnitType2.Percent) {
                                        value = value + "%";
                                    }
                                    if ("height".equals(mappedName2) && region.getHeightUnitType() == UnitType2.Percent) {
                                        value = value + "%";
                                    }
                                }
                                // A property holding another FilterItem is written as that item's
                                // result value rather than its attributes. Its name is replaced
                                // whichever property it came from: one-input items use in; a
                                // TwoInputPrimitive uses in2 when its Source2 equals
                                // FilterInput.Filter, otherwise in.
                                if (TypeHelper.isInstance(value, FilterItem.class)) {
                                    value = TypeHelper.castAs(value, FilterItem.class).getResult();
                                    if (TypeHelper.isInstance(item, TwoInputPrimitive.class)) {
                                        mappedName2 = ((TwoInputPrimitive) item).getSource2() == FilterInput.Filter ? "in2" : "in";
                                    } else {
                                        mappedName2 = "in";
                                    }
                                }
                                // The value is escaped for quoteSymbol before being wrapped in it,
                                // and each pair is followed by a space.
                                attributesBuilder.append(mappedName2).append('=').append(quoteSymbol).append(formatAttributeValue(value, mappedName2, info, quoteSymbol)).append(quoteSymbol).append(' ');
                            }
                        }
                    }
                }
            }
        }
        // The joined pairs are passed through StringFormatter.trim before being returned, which
        // handles the space that follows the last pair.
        return StringFormatter.trim(attributesBuilder.toString(), new char[0]);
    }

    /**
     * Decides which values are omitted. Null and any UnitType2 property count as empty; so do a
     * string when it is null or empty, an integral type when it is 0, and a floating or Decimal
     * type when it is 0.0. Any other property type counts as non-empty whatever its value.
     */
    private static boolean isEmptyValue(Object value, ActivatorHandle type) {
        if (value == null) {
            return true;
        }
        if (ActivatorHandle.areEqual(type, TypeHelper.typeOf(UnitType2.class))) {
            return true;
        }
        if (ActivatorHandle.areEqual(type, TypeHelper.typeOf(String.class))) {
            return StringFormatter.isNullOrEmpty(((String) value));
        }
        if (type.isIntegral()) {
            return ByteConverter.toInt64(value) == 0L;
        }
        if (type.isFloatingPoint() || ActivatorHandle.areEqual(type, TypeHelper.typeOf(Decimal.class))) {
            return ByteConverter.toDouble(value) == 0.0;
        }
        return false;
    }

    private static String formatAttributeValue(Object value, String name, CultureInfo info, String quoteSymbol) {
        String stringValue;
        // Enums get a lowercased first letter, so one printing as Linear becomes linear; values
        // named in or in2 keep their text unchanged.
        if (TypeHelper.isInstance(value, Enum.class) && !"in".equals(name) && !"in2".equals(name)) {
            stringValue = decapitalize(value.toString());
        } else if (TypeHelper.isInstance(value, Enumerable.class)) {
            Enumerable values = (Enumerable) value;
            StringBuilder sb = new StringBuilder();
            Iterator it = values.iterator();
            while (it.hasNext()) {
                sb.append(formatAttributeValue((Enumerable) it.next(), name, info, quoteSymbol)).append(' ');
            }
            stringValue = StringFormatter.trim(sb.toString(), new char[0]);
        } else if (TypeHelper.isInstance(value, DateTime.class)) {
            // DateTime values use the round-trip "O" format in the given culture.
            stringValue = TypeHelper.unbox(value, DateTime.class).toString("O", info);
        } else if (TypeHelper.isInstance(value, Formattable.class)) {
            // Formattable values are printed with the given culture, which defaults to invariant,
            // so their decimal separator does not follow the machine locale the way the %f
            // attributes do.
            stringValue = ((Formattable) value).toString(null, info);
        } else {
            // Anything else uses toString, with a null result turned into an empty string.
            stringValue = value.toString();
            if (stringValue == null) {
                stringValue = StringFormatter.EMPTY;
            }
        }

        // Each occurrence of the quote symbol gets a backslash prefix, so a value containing a
        // double quote comes out with \" in its place.
        return StringFormatter.replace(stringValue, quoteSymbol, StringFormatter.concat(new String[]{"\\", quoteSymbol}));
    }

    /**
     * Scans the mappings in list order and returns the SVG name of the first entry whose name
     * matches; the name is returned unchanged when nothing matches.
     */
    private static String resolveName(String oldName, List<AttributeMapping> attributesMapping) {
        int size = attributesMapping.size();
        for (int i = 0; i < size; i++) {
            AttributeMapping mapping = attributesMapping.get_Item(i);
            if (StringFormatter.areEqual(mapping.getName(), oldName)) {
                return mapping.getSvgName();
            }
        }
        return oldName;
    }

    /**
     * Lowercases only the first character. str must be non-empty, because charAt(0) throws on an
     * empty string.
     */
    private static String decapitalize(String str) {
        return StringFormatter.concat(new Object[]{CharUtils.toLower(str.charAt(0)), StringFormatter.substring(str, 1)});
    }

    static {
        // Runs once at class initialization, before any method can be called. serializeAttributes
        // reads the FilterItem entry without a containsKey check, so that entry must stay in the
        // table.
        metadataByType = new Dictionary();
        ElementMetadata filterItemMetadata = new ElementMetadata();
        AttributeMapping sourceMapping = new AttributeMapping();
        sourceMapping.setName("source");
        sourceMapping.setSvgName("in");
        AttributeMapping source2Mapping = new AttributeMapping();
        source2Mapping.setName("source2");
        source2Mapping.setSvgName("in2");
        filterItemMetadata.setMappings(new List<AttributeMapping>(new AttributeMapping[]{sourceMapping, source2Mapping}));
        // filters is never written as an attribute for any item, since every item is checked
        // against these shared excluded names.
        filterItemMetadata.setExcludedNames(new List<String>(new String[]{"filters"}));
        metadataByType.addItem(FilterItem.class, filterItemMetadata);

        ElementMetadata floodMetadata = new ElementMetadata();
        // The colorMapping and opacityMapping instances are shared by the FloodEffect and
        // DropShadow entries, so changing one changes both.
        AttributeMapping colorMapping = new AttributeMapping();
        colorMapping.setName("color");
        colorMapping.setSvgName("flood-color");
        AttributeMapping opacityMapping = new AttributeMapping();
        opacityMapping.setName("opacity");
        opacityMapping.setSvgName("flood-opacity");
        floodMetadata.setMappings(new List<AttributeMapping>(new AttributeMapping[]{colorMapping, opacityMapping}));
        metadataByType.addItem(FloodEffect.class, floodMetadata);

        ElementMetadata blendMetadata = new ElementMetadata();
        // Source is forced for Blend, DisplacementMap, ColorMatrix and merge-node primitives, so
        // it is written even when isEmptyValue would call it empty.
        blendMetadata.setExcludedProperties(new List<String>(new String[]{"Source"}));
        metadataByType.addItem(BlendPrimitive.class, blendMetadata);

        ElementMetadata displacementMetadata = new ElementMetadata();
        displacementMetadata.setExcludedProperties(new List<String>(new String[]{"Source"}));
        metadataByType.addItem(DisplacementMap.class, displacementMetadata);

        ElementMetadata colorMatrixMetadata = new ElementMetadata();
        colorMatrixMetadata.setExcludedProperties(new List<String>(new String[]{"Source"}));
        metadataByType.addItem(ColorMatrixPrimitive.class, colorMatrixMetadata);

        ElementMetadata diffuseMetadata = new ElementMetadata();
        // This one mapping object is reused by both the diffuse and the specular lighting entries.
        AttributeMapping lightingColorMapping = new AttributeMapping();
        lightingColorMapping.setName("lightingColor");
        lightingColorMapping.setSvgName("lighting-color");
        diffuseMetadata.setMappings(new List<AttributeMapping>(new AttributeMapping[]{lightingColorMapping}));
        diffuseMetadata.setExcludedNames(new List<String>(new String[]{"light"}));
        metadataByType.addItem(DiffuseLighting.class, diffuseMetadata);

        ElementMetadata specularMetadata = new ElementMetadata();
        specularMetadata.setMappings(new List<AttributeMapping>(new AttributeMapping[]{lightingColorMapping}));
        specularMetadata.setExcludedNames(new List<String>(new String[]{"light"}));
        metadataByType.addItem(SpecularLighting.class, specularMetadata);

        ElementMetadata dropShadowMetadata = new ElementMetadata();
        dropShadowMetadata.setMappings(new List<AttributeMapping>(new AttributeMapping[]{colorMapping, opacityMapping}));
        // The X and Y deviations are written through the combined stdDeviation extra attribute
        // instead, and Dx and Dy are forced out even when zero.
        dropShadowMetadata.setExcludedNames(new List<String>(new String[]{"stdDeviationX", "stdDeviationY"}));
        dropShadowMetadata.setExcludedProperties(new List<String>(new String[]{"Dx", "Dy"}));
        metadataByType.addItem(DropShadow.class, dropShadowMetadata);

        ElementMetadata gaussianBlurMetadata = new ElementMetadata();
        gaussianBlurMetadata.setExcludedNames(new List<String>(new String[]{"stdDeviationX", "stdDeviationY"}));
        metadataByType.addItem(GaussianBlur.class, gaussianBlurMetadata);

        ElementMetadata imageReferenceMetadata = new ElementMetadata();
        AttributeMapping hrefMapping = new AttributeMapping();
        hrefMapping.setName("href");
        // href is written as xlink:href on feImage.
        hrefMapping.setSvgName("xlink:href");
        imageReferenceMetadata.setMappings(new List<AttributeMapping>(new AttributeMapping[]{hrefMapping}));
        metadataByType.addItem(ImageReference.class, imageReferenceMetadata);

        ElementMetadata mergeMetadata = new ElementMetadata();
        // Merge sources are written as feMergeNode children rather than as an attribute.
        mergeMetadata.setExcludedNames(new List<String>(new String[]{"sources"}));
        metadataByType.addItem(Merge.class, mergeMetadata);

        ElementMetadata mergeNodeMetadata = new ElementMetadata();
        mergeNodeMetadata.setExcludedProperties(new List<String>(new String[]{"Source"}));
        metadataByType.addItem(MergePrimitive.class, mergeNodeMetadata);

        ElementMetadata morphologyMetadata = new ElementMetadata();
        morphologyMetadata.setExcludedNames(new List<String>(new String[]{"radiusX", "radiusY"}));
        metadataByType.addItem(Morphology.class, morphologyMetadata);

        ElementMetadata turbulenceMetadata = new ElementMetadata();
        turbulenceMetadata.setExcludedNames(new List<String>(new String[]{"baseFrequencyX", "baseFrequencyY"}));
        metadataByType.addItem(TurbulencePrimitive.class, turbulenceMetadata);
    }

    /**
     * Per-type serialization rules. Each list starts empty, so a setting that is never set adds no
     * rule.
     */
    private static class ElementMetadata {
        // Property names mapped to SVG attribute names
        private List<AttributeMapping> mappings = new List<AttributeMapping>();
        // Attribute names that are never written
        private List<String> excludedNames = new List<String>();
        // Property names written even when their value is empty
        private List<String> excludedProperties = new List<String>();

        public final List<AttributeMapping> getMappings() {
            return mappings;
        }

        public final void setMappings(List<AttributeMapping> value) {
            mappings = value;
        }

        public final List<String> getExcludedNames() {
            return excludedNames;
        }

        public final void setExcludedNames(List<String> value) {
            excludedNames = value;
        }

        public final List<String> getExcludedProperties() {
            return excludedProperties;
        }

        public final void setExcludedProperties(List<String> value) {
            excludedProperties = value;
        }
    }

    /**
     * Pairs a decapitalized property name with the attribute name written for it; resolveName
     * compares against name and returns svgName.
     */
    private static class AttributeMapping {
        private String name;
        private String svgName;

        public final String getName() {
            return name;
        }

        public final void setName(String value) {
            name = value;
        }

        public final String getSvgName() {
            return svgName;
        }

        public final void setSvgName(String value) {
            svgName = value;
        }
    }
}
