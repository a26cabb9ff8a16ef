/*
 * Renders reflected classes, methods, constructors, fields and generic types as readable signature
 * strings. Each public format method builds its text from formatType and formatTypes. Every name
 * or delimiter passes through the hooks formatName, formatRaw, formatMember and delimiter. These
 * return their input unchanged here, so a subclass can decorate the output without changing how it
 * is put together.
 */
package com.belvovio.editor.internal.c.a.i.internal.markup;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.List;

public class TypeNameFormatter implements TypeFormatter {

	public static enum MemberKind {
		Ctor, Field, Method
	}

	private boolean enabled = false;

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean value) {
		enabled = value;
	}

	@Override
	public String formatClass(Class c) {
		StringBuilder result = new StringBuilder();
		result.append(formatName(c.getName()));
		result.append(formatTypeParameters(c.getTypeParameters()));
		return result.toString();
	}

	/**
	 * Returns an empty string for a non-generic class, so no empty angle brackets appear; for
	 * example, Map gives <K, V>.
	 */
	private String formatTypeParameters(TypeVariable[] typeParameters) {
		StringBuilder result = new StringBuilder();

		List<String> converted = new ArrayList<String>();
		for (TypeVariable t : typeParameters) {
			converted.add(formatType(t));
		}

		if (converted.size() > 0) {
			result.append("<");
			result.append(StringHelper
					.join(delimiter(",") + " ", converted.toArray(new String[converted.size()])));
			result.append(">");
		}

		return result.toString();
	}

	@Override
	public String formatMethod(Method m) {
		StringBuilder result = new StringBuilder();

		// With the plain hooks, boolean equals(Object) renders as boolean
		// equals(java.lang.Object).
		result.append(formatTypes(new Type[] { m.getGenericReturnType() }));
		result.append(" ");
		result.append(formatMember(m.getName(), MemberKind.Method));
		result.append(delimiter("("));
		result.append(formatTypes(m.getGenericParameterTypes()));
		result.append(delimiter(")"));

		return result.toString();
	}

	@Override
	public String formatConstructor(Constructor c) {
		StringBuilder result = new StringBuilder();
		// Constructors are shown under the literal name ctor rather than the class name, followed
		// by their parameter types.
		result.append(formatMember("ctor", MemberKind.Ctor));
		result.append(delimiter("("));
		result.append(formatTypes(c.getGenericParameterTypes()));
		result.append(delimiter(")"));
		return result.toString();
	}

	@Override
	public String formatField(Field f) {
		StringBuilder result = new StringBuilder();
		result.append(formatTypes(new Type[] { f.getGenericType() }));
		result.append(" ");
		result.append(formatMember(f.getName(), MemberKind.Field));
		return result.toString();
	}

	@Override
	public String formatTypes(Type[] types) {
		StringBuilder result = new StringBuilder();

		List<String> converted = new ArrayList<String>();
		for (Type type : types) {
			converted.add(formatType(type));
		}

		result.append(StringHelper
				.join(delimiter(",") + " ", converted.toArray(new String[converted.size()])));
		return result.toString();
	}

	@Override
	public String formatType(Type t) {
		if (t instanceof ParameterizedType) {
			StringBuilder result = new StringBuilder();

			List<String> converted = new ArrayList<String>();

			ParameterizedType p = (ParameterizedType) t;

			// The raw type goes through formatType and then through formatRaw again, so a
			// formatRaw decoration is applied to it twice. With the plain hooks, List<String>
			// gives java.util.List<java.lang.String>.
			result.append(formatRaw(formatType(p.getRawType())));

			for (Type typeArgument : p.getActualTypeArguments()) {
				converted.add(formatType(typeArgument));
			}

			result.append("<");
			result.append(StringHelper
					.join(delimiter(",") + " ", converted.toArray(new String[converted.size()])));
			result.append(">");
			return result.toString();
		} else if (t instanceof TypeVariable) {
			// Only the variable's name is used, and its bounds are not shown.
			return formatRaw(((TypeVariable) t).getName());
		} else if (t instanceof GenericArrayType) {
			// Generic arrays and wildcards fall back to their toString text, so their inner parts
			// skip the hooks.
			return formatRaw(((GenericArrayType) t).toString());
		} else if (t instanceof WildcardType) {
			return formatRaw(((WildcardType) t).toString());
		} else if (t instanceof Class) {
			return formatRaw(((Class) t).getName());
		}
		// Any other Type implementation is rejected.
		throw new NotImplementedException();
	}

	/**
	 * Hook for a class's own name; only formatClass calls it.
	 */
	public String formatName(String name) {
		return name;
	}

	/**
	 * Hook for each type name or rendered type text.
	 */
	public String formatRaw(String name) {
		return name;
	}

	public String formatMember(String name, MemberKind kind) {
		return name;
	}

	/**
	 * Hook for punctuation: the commas and the parentheses around parameter lists.
	 */
	public String delimiter(String delimiter) {
		return delimiter;
	}
}
