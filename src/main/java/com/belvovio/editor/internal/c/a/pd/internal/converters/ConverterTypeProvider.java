/*
 * Supplies the type key that ConverterRegistry files a converter under.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converters;

import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;

public interface ConverterTypeProvider {

    TypeKey getTargetType();
}
