/*
 * Reads a list of entity names into a String array. splitValues breaks the text apart with help
 * from the resolver, and each piece must pass EntityNameValidator.isValid. parse returns the bare
 * array, while parseValue wraps the same array in a StringArrayWrapper. It reports sort order 5
 * and type code 1, and names String[] as its value class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

class StringArrayValueType extends NamedTypeHandler {
	@Override
	public int getSortOrder() {
		return 5;
	}

	@Marker
	@Override
	public int getTypeCode() {
		return 1;
	}

	@Override
	public RuntimeType getJavaType() {
		return TypeHelper.typeOf(String[].class);
	}

	@Override
	public Object parse(String value, Resolver resolver, NamespaceManager nsm) {
		return readEntityNames(value, resolver);
	}

	@Override
	CloneableObject parseValue(String value, Resolver resolver, NamespaceManager nsm) {
		return new StringArrayWrapper(readEntityNames(value, resolver));
	}

	private String[] readEntityNames(String value, Resolver resolver) {
		String result[] = splitValues(value, resolver);
		// Checking stops at the first invalid name and throws ArgumentException, so no partial
		// array is returned. An empty split result passes with nothing checked.
		for (int i = 0; i < result.length; i++) {
			if (!EntityNameValidator.isValid(result[i]))
				throw new ArgumentException("Invalid entitiy name.");
		}
		return result;
	}
}
