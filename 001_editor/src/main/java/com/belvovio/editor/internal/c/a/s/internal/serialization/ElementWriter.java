/*
 * Serializes an object's fields in three passes driven by an ObjectWriter: writeObjectData writes
 * an assembly for each field type, writeMembers writes the field count, the names and optionally
 * the type data, and writeValues writes each value using its declared field type. Every pass walks
 * the same elements array, which is fixed at construction, so names, types and values come out in
 * one consistent order.
 */
package com.belvovio.editor.internal.c.a.s.internal.serialization;

import com.belvovio.editor.internal.reflection3.FieldInfo;
import com.belvovio.editor.internal.reflection3.MemberInfo;
import com.belvovio.editor.internal.io2.BinaryOutput;
import com.belvovio.editor.internal.serialization3.SerializationContext;
import com.belvovio.editor.internal.serialization3.SerializationHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.TypeDescriptor;

class ElementWriter extends MemberWriter {
	private MemberInfo[] elements;

	public ElementWriter(TypeDescriptor type, SerializationContext context) {
		super(type);
		// Each member here is later cast to FieldInfo, so a member that is not a field would throw
		// ClassCastException.
		this.elements = SerializationHelper.getSerializableMembers(type, context.getContext());
	}

	@Override
	public void writeObjectData(ObjectWriter writer, BinaryOutput stream) {
		for (MemberInfo fieldInfo : this.elements) {

			TypeDescriptor fieldType = ((FieldInfo) fieldInfo).getFieldType();
			// Climbs declaring types while the type is complex, so the assembly written belongs to
			// the first non-complex ancestor.
			while (fieldType.isComplexType()) {
				fieldType = fieldType.getDeclaringType();
			}
			writer.writeAssembly(stream, fieldType.getAssembly());
		}
	}

	@Override
	public void writeMembers(ObjectWriter writer, BinaryOutput stream, boolean writeTypes) {
		stream.writeInt(this.elements.length);
		for (MemberInfo fieldInfo : this.elements) {
			stream.writeString(fieldInfo.getName());
		}
		// All type-info entries come before all type entries; writing them per field instead would
		// change the stream layout.
		if (writeTypes) {
			for (MemberInfo fieldInfo : this.elements) {
				ObjectWriter.writeTypeInfo(stream, ((FieldInfo) fieldInfo).getFieldType());
			}
			for (MemberInfo fieldInfo : this.elements) {
				writer.writeType(stream, ((FieldInfo) fieldInfo).getFieldType());
			}
		}
	}

	@Override
	public void writeValues(ObjectWriter writer, BinaryOutput stream, Object objectToWrite) {
		Object[] values = SerializationHelper.getFieldValues(objectToWrite, this.elements);
		// values[i] is paired with elements[i], so getFieldValues must return values in member
		// order.
		for (int i = 0; i < values.length; i++) {
			writer.writeValue(stream, ((FieldInfo) this.elements[i]).getFieldType(), values[i]);
		}
	}
}
