/*
 * Converts a FilterEffect and its FilterItem inputs to and from a "Filters" XML element by
 * reflecting over each object's public properties. On write, writeObject emits an element named
 * after the runtime type, then scalar properties as attributes, then Transferable and list
 * properties as child elements wrapped in property-named containers, recursing into each. On read,
 * readObject maps an element name to a class through the static filterTypes table, instantiates
 * it, and fills its writable properties from attributes or from the named child containers that
 * readList collects. References between filter items are stored as result strings and resolved
 * against the FilterEffect being built, so the order of filters in the document matters.
 */
package com.belvovio.editor.internal.filters.xml;

import com.belvovio.editor.internal.external.api.graphics.internal.filteritems.FilterItem;
import com.belvovio.editor.internal.external.api.graphics.internal.xmlnodes.XmlNode;
import com.belvovio.editor.internal.external.api.graphics.internal.xmlnodes.XmlNodeReader;
import com.belvovio.editor.internal.external.api.graphics.internal.xmlio.XmlElementWriter;
import com.belvovio.editor.internal.external.api.graphics.internal.xmlio.XmlReaderContext;
import com.belvovio.editor.internal.external.api.graphics.internal.xmlio.XmlWriterContext;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.external.api.graphics.internal.reflection.PropertyInfo;
import com.belvovio.editor.internal.external.api.graphics.internal.runtime.ActivatorHandle;
import com.belvovio.editor.internal.external.api.graphics.internal.runtime.Activator;
import com.belvovio.editor.internal.external.api.graphics.internal.runtime.DxfCode;
import com.belvovio.editor.internal.external.api.graphics.internal.runtime.FloatFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.external.api.graphics.internal.formatting.IntFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.svg.filter.ArithmeticComposite;
import com.belvovio.editor.internal.svg.filter.BlendPrimitive;
import com.belvovio.editor.internal.svg.filter.ColorMatrixPrimitive;
import com.belvovio.editor.internal.svg.filter.ComponentTransferPrimitive;
import com.belvovio.editor.internal.svg.filter.Copyable;
import com.belvovio.editor.internal.svg.filter.ConvolveMatrix;
import com.belvovio.editor.internal.svg.filter.DiffuseLighting;
import com.belvovio.editor.internal.svg.filter.DisplacementMap;
import com.belvovio.editor.internal.svg.filter.DistantLight;
import com.belvovio.editor.internal.svg.filter.DropShadow;
import com.belvovio.editor.internal.svg.filter.FilterEffect;
import com.belvovio.editor.internal.svg.filter.FilterPrimitive;
import com.belvovio.editor.internal.svg.filter.FilterTile;
import com.belvovio.editor.internal.svg.filter.FloodEffect;
import com.belvovio.editor.internal.svg.filter.GaussianBlur;
import com.belvovio.editor.internal.svg.filter.ImageReference;
import com.belvovio.editor.internal.svg.filter.LightSource;
import com.belvovio.editor.internal.svg.filter.Merge;
import com.belvovio.editor.internal.svg.filter.MergePrimitive;
import com.belvovio.editor.internal.svg.filter.Morphology;
import com.belvovio.editor.internal.svg.filter.Offset;
import com.belvovio.editor.internal.svg.filter.PointLight;
import com.belvovio.editor.internal.svg.filter.SpecularLighting;
import com.belvovio.editor.internal.svg.filter.SpotLight;
import com.belvovio.editor.internal.svg.filter.TransferFunction;
import com.belvovio.editor.internal.svg.filter.Transferable;
import com.belvovio.editor.internal.svg.filter.TurbulencePrimitive;
import com.belvovio.editor.internal.svg.filter.TwoInputPrimitive;

import java.util.Arrays;

public final class FilterSerializer {

    /**
     * Maps XML element names to the classes readObject instantiates. It is built once when the
     * class loads, and an element whose name is not a key makes readObject return null, so that
     * element is dropped.
     */
    private static final Dictionary<String, Class<?>> filterTypes = createTypeMap();

    /**
     * Private constructor, since every member is static.
     */
    private FilterSerializer() {
    }

    /**
     * Writes one Filters element whose children are the model's inputs in list order. On read, a
     * reference can resolve only among filters added before the one being read, so this order
     * carries meaning.
     */
    public static void writeFilters(XmlWriterContext ctx, FilterEffect model) {
        XmlElementWriter writer = ctx.getElementWriter();

        // output filters
        writer.writeStartElement("Filters");

        List<FilterItem> filters = model.getInputs();
        for (int i = 0, n = filters.size(); i < n; i++) {
            FilterItem filter = filters.get_Item(i);
            writeFilter(ctx, filter);
        }

        writer.writeEndElement();
    }

    /**
     * Serializes a filter exactly like any other object.
     */
    private static void writeFilter(XmlWriterContext ctx, FilterItem filter) {
        writeObject(ctx, filter);
    }

    /**
     * Makes two passes over the same sorted properties so that every attribute is written before
     * the first nested element.
     */
    private static void writeObject(XmlWriterContext ctx, Object obj) {
        ActivatorHandle type = ObjectHelper.getType(obj);
        // 20: public instance properties
        PropertyInfo[] properties = type.getProperties(20);
        XmlElementWriter writer = ctx.getElementWriter();

        // The element name is the type's name. readObject looks names up as keys in filterTypes,
        // so a type is read back only when its name appears there.
        writer.writeStartElement(type.getName());

        // sort properties by name
        Arrays.sort(properties, (p1, p2) -> {
            // Case-insensitive name order makes the attribute and child order independent of the
            // order in which reflection returns properties.
            return p1.getName().compareToIgnoreCase(p2.getName());
        });

        // write attribute values first
        for (PropertyInfo property : properties) {
            if (!property.canRead()) {
                continue;
            }

            // Properties carrying the Copyable attribute, searched with inherit set to true, are
            // left out of the attributes. The child pass below does not check for it.
            Object[] copyable = property.getCustomAttributes(TypeHelper.getType(Copyable.class), true);
            if ((copyable != null) && (copyable.length > 0)) {
                continue;
            }

            String propertyName = property.getName();
            // A null value writes nothing, so on read the property keeps whatever the constructor
            // set.
            Object propertyValue = property.getValue(obj, null);
            if (propertyValue == null) {
                continue;
            }

            // float values
            if (TypeHelper.isInstanceOf(propertyValue, Float.class)) {
                float value = TypeHelper.unbox(propertyValue, float.class).floatValue();
                // Zero floats are omitted like missing attributes. Other values are formatted with
                // at most three decimals in the invariant culture, e.g. 0.5f gives "0.5".
                if (value != 0f) {
                    writer.writeAttribute(propertyName, FloatFormatter.format(value, "0.###", CultureInfo2.getInvariantCulture()));
                }
            }
            // integer values
            else if (TypeHelper.isInstanceOf(propertyValue, Integer.class)) {
                int value = TypeHelper.unbox(propertyValue, int.class).intValue();
                // Zero integers are omitted the same way. Nonzero values use invariant formatting
                // with no format pattern.
                if (value != 0) {
                    writer.writeAttribute(propertyName, IntFormatter.format(null, value, CultureInfo2.getInvariantCulture()));
                }
            }
            // boolean values
            else if (TypeHelper.isInstanceOf(propertyValue, Boolean.class)) {
                boolean value = TypeHelper.unbox(propertyValue, boolean.class).booleanValue();
                // Booleans are always written, as lowercase "true" or "false", which the reader
                // compares case-insensitively.
                writer.writeAttribute(propertyName, (value ? "true" : "false"));
            }
            // string values
            else if (TypeHelper.isInstanceOf(propertyValue, String.class)) {
                String value = (String) propertyValue;
                // Empty strings are skipped, so on read they keep the constructed value.
                if (!value.isEmpty()) {
                    writer.writeAttribute(propertyName, propertyValue.toString());
                }
            }
            // enumerations
            else if (propertyValue.getClass().isEnum()) {
                String propertyValueStr = propertyValue.toString();

                Object[] enumConstants = propertyValue.getClass().getEnumConstants();
                // The first declared constant is treated as the default and is not written. The
                // reader also falls back to the first constant when a name matches nothing, and it
                // matches names ignoring case.
                if (enumConstants[0] != propertyValue) {
                    writer.writeAttribute(propertyName, StringFormatter.formatName(propertyValueStr));
                }
            }
            // float[] arrays
            else if (TypeHelper.isInstanceOf(propertyValue, float[].class)) {
                float[] array = TypeHelper.cast(propertyValue, float[].class);

                // Elements are joined with single spaces and each is formatted like a scalar
                // float, e.g. {1f, 0.5f} gives "1 0.5". Zeros inside the array are kept, and an
                // empty array writes an empty attribute.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < array.length; i++) {
                    if (i > 0) {
                        sb.append(' ');
                    }
                    sb.append(FloatFormatter.format(array[i], "0.###", CultureInfo2.getInvariantCulture()));
                }

                writer.writeAttribute(propertyName, sb.toString());
            }
            // filter item references
            else if (propertyValue instanceof FilterItem) {
                // A referenced filter is stored by its result name rather than nested, so its own
                // element must be written elsewhere in the list.
                String result = ((FilterItem) propertyValue).getResult();
                writer.writeAttribute(propertyName, result);
            }
        }

        // then child elements
        for (PropertyInfo property : properties) {
            // This second pass writes nested elements only for values that are Transferable or a
            // java.util.List. Values of any other kind produce nothing here.
            if (!property.canRead()) {
                continue;
            }

            // nested element
            Object propertyValue = property.getValue(obj, null);
            if (propertyValue == null) {
                continue;
            }

            // nested transferable object
            if (TypeHelper.isInstanceOf(propertyValue, Transferable.class)) {
                // The object is wrapped in an element named after the property, with its own
                // type-named element inside. readList expects exactly this two-level shape.
                writer.writeStartElement(property.getName());
                writeObject(ctx, propertyValue);
                writer.writeEndElement();
            }

            // nested list of objects
            if (TypeHelper.isInstanceOf(propertyValue, java.util.List.class)) {
                // Lists use the same property-named wrapper, holding one type-named element per
                // item in list order.
                writer.writeStartElement(property.getName());

                @SuppressWarnings("unchecked")
                java.util.List<FilterItem> propertyList = (java.util.List<FilterItem>) propertyValue;

                for (FilterItem propertyItem : propertyList) {
                    writeObject(ctx, propertyItem);
                }

                writer.writeEndElement();
            }
        }

        // Closes the type-named element opened at the start of this method.
        writer.writeEndElement();
    }

    /**
     * Returns null when the context has no Filters node or that node has no children. Otherwise it
     * returns a new FilterEffect with one input for each recognised child element.
     */
    public static FilterEffect readFilters(XmlReaderContext ctx) {
        XmlNode[] contRef = new XmlNode[1];
        if (ctx.tryGetNode("Filters", contRef)) {
            XmlNode cont = contRef[0];

            // The reader is disposed in the finally block on every path, including the return of
            // the model and an exception thrown from readObject.
            XmlNodeReader reader = new XmlNodeReader(cont);
            try {
                if (reader.getRoot().hasChildren()) {

                    FilterEffect model = new FilterEffect();
                    for (XmlNode filterCont : reader.getRoot().getChildren()) {

                        // Unknown element names yield null and are skipped here. Each filter is
                        // added only after readObject returns, so while a filter is being read the
                        // model holds just the earlier ones, and those are all findByResult can
                        // search.
                        FilterItem filter = readObject(filterCont, model);
                        if (filter != null) {
                            model.getInputs().addItem(filter);
                        }
                    }

                    return model;
                }
            } finally {
                reader.dispose();
            }
        }

        return null;
    }

    /**
     * Same as readObject, with the result typed as FilterItem.
     */
    private static FilterItem readFilter(XmlNode filterCont, FilterEffect model) {
        return readObject(filterCont, model);
    }

    /**
     * The caller chooses T and the cast is unchecked, so a type mismatch surfaces only where the
     * caller uses the returned object.
     */
    private static <T> T readObject(XmlNode objectCont, FilterEffect model) {
        String nodeName = objectCont.getName();

        // get type of the object
        Class<?>[] filterTypeRef = new Class<?>[1];
        boolean found = filterTypes.tryGetValue(nodeName, filterTypeRef);
        Class<?> filterType = filterTypeRef[0];
        if (!found) {
            return null;
        }

        ActivatorHandle type = TypeHelper.getType(filterType);

        // Requires a no-argument constructor. Properties absent from the XML keep the values it
        // sets.
        T obj = (T) Activator.createInstance(type, new Object[0]);
        // 20: public instance properties
        PropertyInfo[] properties = type.getProperties(20);

        for (PropertyInfo property : properties) {
            // Only writable properties are filled, each from one of three sources: a single nested
            // object, a nested list, or an attribute with the same name.
            if (!property.canWrite()) {
                continue;
            }

            String attrName = property.getName();
            Object value = null;

            // For a Transferable property only the first element inside the property-named
            // container is used, matching the single object that writeObject nests there.
            if (TypeHelper.getType(Transferable.class).isAssignableFrom(property.getPropertyType())) {
                // child object
                List<T> childObjects = readList(objectCont, attrName, model);
                if ((childObjects != null) && !childObjects.isEmpty()) {
                    value = childObjects.get_Item(0);
                }
            } else if (TypeHelper.getType(List.class).isAssignableFrom(property.getPropertyType())) {
                // A missing or empty container gives null, so the property is left as constructed
                // rather than set to an empty list.
                value = readList(objectCont, attrName, model);
            } else {
                // attribute
                String strValue = objectCont.getAttribute(attrName);
                // A missing attribute leaves the property untouched, so values that writeObject
                // skipped keep whatever the constructor assigned.
                if (strValue == null) {
                    continue;
                }

                if (ActivatorHandle.areEqual(property.getPropertyType(), TypeHelper.getType(String.class))) {
                    value = strValue;
                } else if (ActivatorHandle.areEqual(property.getPropertyType(), TypeHelper.getType(int.class))) {
                    // 7: integer number style
                    int[] numberRef = {0};
                    // A failed parse leaves value null, so a malformed number leaves the property
                    // unchanged rather than setting it to zero.
                    boolean res = DxfCode.tryParse(strValue, 7, CultureInfo2.getInvariantCulture(), numberRef);
                    int number = numberRef[0];

                    if (res) {
                        value = number;
                    }
                } else if (ActivatorHandle.areEqual(property.getPropertyType(), TypeHelper.getType(float.class))) {
                    // 167: floating point number style
                    float[] numberRef = {0f};
                    // Floats follow the same rule with the invariant culture: a failed parse
                    // leaves the property unset.
                    boolean res = FloatFormatter.tryParse(strValue, 167, CultureInfo2.getInvariantCulture(), numberRef);
                    float number = numberRef[0];

                    if (res) {
                        value = number;
                    }
                } else if (ActivatorHandle.areEqual(property.getPropertyType(), TypeHelper.getType(boolean.class))) {
                    // 5: ordinal, case-insensitive comparison
                    value = StringFormatter.equals(strValue, "true", (short) 5);
                } else if (property.getPropertyType().getJavaClass().isEnum()) {
                    // Any runtime exception while matching leaves value null and the property
                    // unchanged.
                    try {
                        Object[] constants = property.getPropertyType().getJavaClass().getEnumConstants();
                        // Each constant's toString is compared ignoring case. An unmatched name
                        // falls back to the first constant, e.g. "unknown" sets the first constant
                        // instead of leaving the property alone.
                        value = Arrays.stream(constants).filter(e -> e.toString().equalsIgnoreCase(strValue)).findFirst().orElseGet(() -> constants[0]);
                    } catch (RuntimeException ex) {
                        // ignore
                    }
                } else if (ActivatorHandle.areEqual(property.getPropertyType(), TypeHelper.getType(float[].class))) {
                    // Spaces and commas both separate values and empty entries are dropped, e.g.
                    // "1, 2,,3" splits into "1", "2" and "3".
                    char[] delimiters = new char[]{' ', ','};
                    // 1: remove empty entries
                    String[] values = StringFormatter.split(strValue, delimiters, (short) 1);

                    float[] floatValues = new float[values.length];
                    for (int i = 0; i < values.length; i++) {
                        float[] fVRef = {0f};
                        String lV = values[i];

                        boolean res = FloatFormatter.tryParse(lV, 167, CultureInfo2.getInvariantCulture(), fVRef);
                        float fV = fVRef[0];

                        if (res) {
                            floatValues[i] = fV;
                        } else {
                            // An entry that does not parse becomes 0 instead of shortening the
                            // array, so positions stay aligned with the text.
                            floatValues[i] = 0;
                        }
                    }

                    value = floatValues;
                } else if (TypeHelper.getType(FilterItem.class).isAssignableFrom(property.getPropertyType())) {
                    // The reference is applied through setFilterInput, whatever the property's
                    // name, and only when obj is a TwoInputPrimitive; other types ignore the
                    // attribute. value stays null, so setValue is not called for this property.
                    TwoInputPrimitive filterItem = TypeHelper.safeCast(obj, TwoInputPrimitive.class);
                    if (filterItem != null) {
                        filterItem.setFilterInput(model.findByResult(strValue));
                    }
                }
            }

            // Null means nothing was read or parsing failed, and the property then keeps its
            // constructed value.
            if (value != null) {
                property.setValue(obj, value, null);
            }
        }

        return obj;
    }

    /**
     * Returns null unless objectCont has a child named containerName that itself has children. In
     * that case every grandchild is read with readObject, in document order.
     */
    private static <T> List<T> readList(XmlNode objectCont, String containerName, FilterEffect model) {

        if (objectCont.hasChildren()) {
            // subtree
            XmlNode cont = objectCont.getChild(containerName);

            if ((cont != null) && cont.hasChildren()) {
                IGenericEnumerable<XmlNode> elements = cont.getChildren();

                // create list
                List<T> list = new List<T>();
                for (XmlNode element : elements) {
                    // read object
                    T item = readObject(element, model);
                    // Items are added as readObject returns them, so an unrecognised element name
                    // adds a null entry to the list.
                    list.addItem(item);
                }

                return list;
            }
        }

        return null;
    }

    /**
     * Each key is an element name that readObject matches exactly, so a class can be read back
     * only if it has an entry here.
     */
    private static Dictionary<String, Class<?>> createTypeMap() {
        Dictionary<String, Class<?>> res = new Dictionary<>();

        res.set_Item("ApsCompositeFilterBase", TwoInputPrimitive.class);
        res.set_Item("ApsFilterBase", FilterPrimitive.class);
        res.set_Item("ApsFilterBlend", BlendPrimitive.class);
        res.set_Item("ApsFilterColorMatrix", ColorMatrixPrimitive.class);
        res.set_Item("ApsFilterComponentTransfer", ComponentTransferPrimitive.class);
        res.set_Item("ApsFilterComposite", ArithmeticComposite.class);
        res.set_Item("ApsFilterConvolveMatrix", ConvolveMatrix.class);
        res.set_Item("ApsFilterDiffuseLighting", DiffuseLighting.class);
        res.set_Item("ApsFilterDisplacementMap", DisplacementMap.class);
        res.set_Item("ApsFilterDropShadow", DropShadow.class);
        res.set_Item("ApsFilterFlood", FloodEffect.class);
        res.set_Item("ApsFilterGaussianBlur", GaussianBlur.class);
        res.set_Item("ApsFilterImage", ImageReference.class);
        res.set_Item("ApsFilterMerge", Merge.class);
        res.set_Item("ApsFilterMorphology", Morphology.class);
        res.set_Item("ApsFilterOffset", Offset.class);
        res.set_Item("ApsFilterSpecularLighting", SpecularLighting.class);
        res.set_Item("ApsFilterTile", FilterTile.class);
        res.set_Item("ApsFilterTurbulence", TurbulencePrimitive.class);
        res.set_Item("MergeNode", MergePrimitive.class);
        res.set_Item("ApsComponentTransferFunction", TransferFunction.class);
        res.set_Item("ApsFilterDistantLight", DistantLight.class);
        res.set_Item("ApsFilterLightSource", LightSource.class);
        res.set_Item("ApsFilterPointLight", PointLight.class);
        res.set_Item("ApsFilterSpotLight", SpotLight.class);

        return res;
    }
}
