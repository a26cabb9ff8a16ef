/*
 * Wraps a java.lang.reflect.Field and exposes its type, declaring type and name through
 * TypeConverter, and reads its value reflectively. Access modifiers and static are folded into an
 * attribute mask once at construction, and reflection errors from reading are mapped onto
 * ArgumentException and FieldAccessException.
 */
package com.belvovio.editor.internal.reflection;

import com.belvovio.editor.internal.globalization.TypeInfo2;
import com.belvovio.editor.internal.c.a.e.internal.interop.TypeConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.FieldAccessException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class FieldInfo3 extends FieldInfo2 {
	private final Field field;
	private final int index;
	private int flags;

	public FieldInfo3(Field methData, int index) {
		field = methData;
		this.index = index;

		flags = computeFlags();
	}

	public int getIndex() {
		return index;
	}

	@Override
	public int getFlags() {
		return flags;
	}

	/**
	 * Public adds 6, private 1, protected 4 and static 0x10, so a public static field yields 0x16
	 * and a private instance field yields 1.
	 */
	private int computeFlags() {
		// Translate the Java modifiers into attribute flags
		int flags = 0;

		int methodPrivacy = field.getModifiers();

		if (Modifier.isPublic(methodPrivacy)) {
			flags = flags | 6;
		}
		if (Modifier.isPrivate(methodPrivacy)) {
			flags = flags | 1;
		}
		if (Modifier.isProtected(methodPrivacy)) {
			flags = flags | 4;
		}
		if (Modifier.isStatic(methodPrivacy)) {
			flags = flags | 0x10;
		}

		return flags;

	}

	@Override
	public TypeInfo2 getType() {
		return TypeConverter.fromClass(field.getType());
	}

	@Override
	public Object getValue(Object obj) {

		// When isStatic reports false the field needs a target object, so a null obj is rejected
		// here before Field.get is reached.
		if (!isStatic()) {
			if (obj == null) {
				throw new TargetException("The field is non-static and obj is null");
			}
		}
		// No setAccessible call is made, so reading a field the caller cannot access ends in
		// FieldAccessException.
		try {
			return field.get(obj);
		} catch (IllegalArgumentException ex) {
			throw new ArgumentException("The method is neither declared nor inherited by the class of obj");
		} catch (IllegalAccessException ex) {
			throw new FieldAccessException("The caller does not have permission to access this field");
		}

	}

	@Override
	public TypeInfo2 getDeclaringType() {
		return TypeConverter.fromClass(field.getDeclaringClass());
	}

	@Override
	public String getName() {
		return field.getName();
	}

	@Override
	public TypeInfo2 getReflectedType() {
		return null;
	}
}
