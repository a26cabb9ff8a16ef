/*
 * Keeps a static map from TypeKey to ValueConverter, which is filled once when the class loads
 * with fourteen converters, each keyed by its own getKey(). The map is shared by all instances.
 * getConverter reads from this map. Neither formatValue overload uses it: both delegate to
 * ConverterRegistry.lookup for the type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svg2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.BrowserServicesBase;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.services.ServiceContainer;
import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;
import com.belvovio.editor.internal.c.a.pd.internal.converters.ConverterRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.converters.StyleOptions;
import com.belvovio.editor.internal.c.a.pd.internal.valueconverters.AngleValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.valueconverters.BooleanValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.valueconverters.ColorValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.valueconverters.EnumValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.valueconverters.FloatValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.valueconverters.IntValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.valueconverters.LongValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.valueconverters.NumberParser;
import com.belvovio.editor.internal.c.a.pd.internal.valueconverters.PathDataConverter;
import com.belvovio.editor.internal.c.a.pd.internal.valueconverters.SVGNumberConverter;
import com.belvovio.editor.internal.c.a.pd.internal.valueconverters.SVGNumberListConverter;
import com.belvovio.editor.internal.c.a.pd.internal.valueconverters.SVGPointListConverter;
import com.belvovio.editor.internal.c.a.pd.internal.valueconverters.StringValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.valueconverters.TransformValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.valueconverters.ViewBoxConverter;

public class ValueFormatterRegistry<T> extends BrowserServicesBase implements ServiceContainer {

    /**
     * Static and written only in the static initializer, so every instance sees the same
     * converters.
     */
    private static final Dictionary2<TypeKey, ValueConverter> converters = new Dictionary2<TypeKey, ValueConverter>();
    static {
        register(new StringValueConverter());
        register(new LongValueConverter());
        register(new NumberParser());
        register(new ColorValueConverter());
        register(new BooleanValueConverter());
        register(new IntValueConverter());
        register(new EnumValueConverter());
        register(new TransformValueConverter());
        register(new SVGNumberListConverter());
        register(new SVGNumberConverter());
        register(new FloatValueConverter());
        register(new SVGPointListConverter());
        register(new ViewBoxConverter());
        register(new PathDataConverter());
    }

    private static <T> void register(ValueConverter<T> converter) {
        // The key comes from the converter itself, so a lookup type must equal the TypeKey that
        // converter reports.
        converters.addItem(converter.getKey(), converter);
    }

    @Override
    public <T> ValueConverter<T> getConverter(TypeKey type) {
        return converters.get_Item(type);
    }

    @Override
    public <T> String formatValue(T value, TypeKey type) {
        // Each call without options formats with a freshly built default StyleOptions.
        return formatValue(value, type, new StyleOptions());
    }

    @Override
    public <T> String formatValue(T value, TypeKey type, StyleOptions options) {
        // The converter is handed options.copy() rather than the caller's own instance.
        return ConverterRegistry.<T>lookup(type).format(value, options.copy());
    }
}
