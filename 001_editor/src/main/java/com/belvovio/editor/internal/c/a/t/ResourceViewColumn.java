/*
 * A resource view column that turns a Resource into cell text through a converter dispatcher fed
 * by an event holder. The constructors and setField add converters to the holder, and
 * getColumnText calls the dispatcher, turning a null result into an empty string.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ie.EventHolder;
import com.belvovio.editor.internal.c.a.t.private_.ie.TypeCast;
import com.belvovio.editor.internal.support.internal.StringFormatter;

public final class ResourceViewColumn extends ViewColumn
{
    /**
     * Set by the holder's initializer during field initialization, before any constructor body
     * runs. This lets the constructors add converters to a holder that already has its dispatcher.
     */
    ResourceToColumnTextConverter converter;
    // The column's converter dispatches through this holder's registered converters.
    private final EventHolder<ResourceToColumnTextConverter> converterHolder = new EventHolder<ResourceToColumnTextConverter>()
    {
        {
            converter = new ResourceConverterDispatcher(this);
        }
    };
    /**
     * The four-argument constructor stores this value directly, so unlike setField it adds no
     * field-based converter.
     */
    private int fieldIndex;

    public ResourceViewColumn(String name, int width, ResourceToColumnTextConverter converter, int field)
    {
        this(name, width, converter);
        this.fieldIndex = field;
    }

    public ResourceViewColumn(String name, int width, ResourceToColumnTextConverter converter)
    {
        super(name, width);
        converterHolder.add(converter);
    }

    public ResourceViewColumn(int width, int field)
    {
        super(StringFormatter.Empty, width);
        setField(field);
    }

    public final String getColumnText(Resource resource)
    {
        String str;
        if (converter != null)
        {
            str = converter.invoke(resource);
            str = str != null ? str : StringFormatter.Empty;
        }
        else
            str = StringFormatter.Empty;

        return str;
    }

    @Override
    public int getField()
    {
        return fieldIndex;
    }

    @Override
    public void setField(int fieldValue)
    {
        this.fieldIndex = fieldValue;
        // Each call adds the field's converter to the holder alongside any added before, and
        // nothing is removed.
        converterHolder.add(ResourceColumnConverters.forField(fieldIndex));
    }

    @Override
    String formatValue(Object value)
    {
        // A String value is returned as given. Anything else is cast to Resource and rendered
        // through getColumnText.
        String str = TypeCast.safeCast(value, String.class);
        return str != null ? str : getColumnText(TypeCast.safeCast(value, Resource.class));
    }
}
