/*
 * Captures an object's field values by reflection into an ObjectState and writes them back later.
 * getObjectState records one entry per field and recurses into fields marked with StateAnnotation
 * (on the field, an accessor or a backing property), storing those as nested ObjectState values.
 * It skips constant and final fields unless they are nested. restoreObjectState requires a state
 * taken from an object of the exact same type; it recurses into nested states and sets the rest
 * directly.
 */
package com.belvovio.editor.internal.c.a.i.internal.objectstate;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.bundled.lib.imaging.internal.annotations.StateAnnotation;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.reflection.FieldInfo2;
import com.belvovio.editor.internal.c.a.i.internal.reflection.PropertyInfo;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class ObjectStateHelper {
	private ObjectStateHelper() {
	}

	public static ObjectState getObjectState(Object targetObject) {
		if (targetObject == null)
			return null;

		List<ObjectStateEntry> entries = new List<ObjectStateEntry>();
		ManagedType type = AttributeType.fromClass(ReferenceHelper.getType(targetObject).getJavaClass());
		// Processes the fields of each type in turn, moving to the type returned by
		// getDeclaringType2 until it is null.
		while (type != null) {
			// 54: instance, static, public and non-public members
			for (FieldInfo2 field : type.getFields(54)) {
				boolean isNested = (field.getCustomAttributesOfType(
						AttributeType.fromClass(StateAnnotation.class), true))
						.length > 0;

				if (!isNested) {
					// Without an annotation on the field itself, the accessor methods are checked.
					isNested = hasStateAnnotation(type, field.getName());
				}

				if (StringHelper.contains(field.getName(), "BackingField")) {
					// For a field named like a property backing field, the property's annotation
					// decides and replaces any earlier result.
					PropertyInfo property = findBackingProperty(field, type);
					isNested = (property.getCustomAttributesOfType(
							AttributeType.fromClass(StateAnnotation.class),
							true)).length > 0;
				}

				// Final fields are skipped because they cannot be restored, unless nested, where
				// only the object they point to is captured.
				if (field.isLiteral() || Modifier.isFinal(field.getJavaField().getModifiers())) {
					// no need to store constants
					if (!isNested) {
						continue;
					}
				}

				// Needed so non-public and private fields can be read here and written during
				// restore.
				if (!field.isPublic() || !field.getJavaField().isAccessible()) {
					field.getJavaField().setAccessible(true);
				}

				Object fieldValue = null;
				// A nested field holding null is stored as a null state.
				if (isNested)
					fieldValue = getObjectState(field.getValue(targetObject));
				else
					fieldValue = field.getValue(targetObject);

				entries.addItem(new ObjectStateEntry(field, fieldValue, isNested));
			}

			type = type.getDeclaringType2();
		}

		return new ObjectState(ReferenceHelper.getType(targetObject),
				entries.toArray(new ObjectStateEntry[0]));
	}


	/**
	 * Check if the accessor methods of a field have "@StateAnnotation"
	 *
	 * @param type
	 *            The type where method or field is declared
	 * @param name
	 *            The name of method or field
	 * @return <code>true</code> if StateAnnotation found, otherwise <code>false</code>
	 */
	private static boolean hasStateAnnotation(ManagedType type, String name) {
		// Compares names ignoring case, so a field "width" matches getWidth, isWidth, hasWidth or
		// setWidth. The first method with a matching name and parameter count decides the result,
		// even when it has no annotation.
		Class<?> nativeType = type.getNativeClass();
		for (Method method : nativeType.getDeclaredMethods()) {
			Class<?>[] parameters = method.getParameterTypes();
			// Field - getName()
			if ((method.getName().equalsIgnoreCase("get" + name)
					|| method.getName().equalsIgnoreCase("is" + name)
					|| method.getName().equalsIgnoreCase("has" + name)) && parameters.length == 0)
				return (method.getAnnotation(StateAnnotation.class) != null) ? true : false;

			// Field - setName(type)
			if (method.getName().equalsIgnoreCase("set" + name) && parameters.length == 1 && parameters[0] == nativeType)
				return (method.getAnnotation(StateAnnotation.class) != null) ? true : false;
		}

		return false;
	}


	public static void restoreObjectState(Object targetObject, ObjectState objectState) {
		// Two nulls mean nothing to restore; a single null is a caller error.
		if (targetObject == null && objectState == null) {
			return;
		}

		if (targetObject == null) {
			throw new ArgumentNullException("targetObject");
		}

		if (objectState == null) {
			throw new ArgumentNullException("objectState");
		}

		// Types must be identical; a subclass instance is rejected.
		if (ReferenceHelper.getType(targetObject) != objectState.getType()) {
			throw new ArgumentException(StringHelper.format("Object state type mismatch, object type: {0}, state type: {1}",
					new Object[]{ReferenceHelper.getType(targetObject), objectState.getType()}));
		}

		for (ObjectStateEntry entry : objectState.getEntries()) {
			// Restores into the object the target's field holds now, not into a new instance; that
			// object must be non-null and of the captured type.
			if (entry.isNested() &&
					TypeHelper.isInstance(entry.getValue(), ObjectState.class)) {
				ObjectState nestedState = (ObjectState) entry.getValue();
				restoreObjectState(entry.getField().getValue(targetObject), nestedState);
			} else {
				// Also covers nested entries captured as null, which set the field back to null.
				entry.getField().setValue(targetObject, entry.getValue());
			}
		}
	}

	/**
	 * For a name such as "<Width>k__BackingField", i1 = 0 and i2 = 6, so the substring from 1 with
	 * length 5 is "Width".
	 */
	private static PropertyInfo findBackingProperty(FieldInfo2 field, ManagedType type) {
		final int i1 = StringHelper.indexOf(field.getName(), '<');
		final int i2 = StringHelper.indexOf(field.getName(), '>');

		return type.findProperty(
				StringHelper.substring(field.getName(), i1 + 1, i2 - i1 - 1),
				54);
	}
}
