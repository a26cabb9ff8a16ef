package com.belvovio.editor.internal.c.a.i.internal.markup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * Turns reflected classes, members and types into their display text (TypeNameFormatter).
 */
public interface TypeFormatter {
	String formatClass(Class c);

	String formatMethod(Method m);

	String formatConstructor(Constructor c);

	String formatField(Field f);

	String formatTypes(Type[] types);

	String formatType(Type t);
}
