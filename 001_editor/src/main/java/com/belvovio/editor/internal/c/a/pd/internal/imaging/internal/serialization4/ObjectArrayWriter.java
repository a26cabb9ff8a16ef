package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.ColorModel2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.KeyValue;

/// <summary>
/// Writes the names, types and values of a type's members.
/// </summary>
class ObjectArrayWriter extends ObjectWriterBase {
    private ColorModel2[] elements;

    /// <summary>
    /// Initializes a new instance of the <see
    /// cref="ObjectArrayWriter"/> class.
    /// </summary>
    /// <param name="type">The type whose members are written.</param>
    /// <param name="cache">Used when collecting the members.</param>
    public ObjectArrayWriter(TypeInfo2 type, KeyValue cache) {
        super(type);

        // Every write method walks this array in the same order, so names, types and values line
        // up by index.
        elements = ArrayHelper2.toMembers(type, cache);
    }

    /// <inheritdoc />
    @Override
    public void writeItems(PixelSource formatter, BinaryWriter output) {
        for (ColorModel2 member : this.elements) {
            // Each member must be an Element2, or the cast throws ClassCastException.
            TypeInfo2 type = ((Element2) member).getFieldType();
            // Go down to the generic type definition before writing its assembly.
            while (type.isGenericType())
                type = type.getGenericTypeDefinition();

            formatter.writeAssembly(output, type.getAssembly());
        }
    }

    /// <inheritdoc />
    @Override
    public void writeItemsWithInfo(
            PixelSource formatter, BinaryWriter output, boolean inArray) {
        // Layout: member count, then every name, then (only when inArray) every type info, then
        // every type name. A reader must follow this order.
        output.writeInt(this.elements.length);

        for (ColorModel2 member : this.elements)
            output.writeString(member.getName());

        if (inArray) {
            for (ColorModel2 member : this.elements)
                PixelSource.writeTypeInfo(output, ((Element2) member).getFieldType());

            for (ColorModel2 member : this.elements)
                formatter.writeTypeName(output, ((Element2) member).getFieldType());
        }
    }

    /// <inheritdoc />
    @Override
    public void writeValues(PixelSource formatter, BinaryWriter output, Object value) {
        Object[] values = ArrayHelper2.toValues(value, this.elements);

        for (int index = 0; index < values.length; index++)
            formatter.writeValue(output, ((Element2) this.elements[index]).getFieldType(), values[index]);
    }
}
