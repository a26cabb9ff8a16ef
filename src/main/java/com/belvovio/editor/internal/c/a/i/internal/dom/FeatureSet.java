package com.belvovio.editor.internal.c.a.i.internal.dom;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

/**
 * An ordered list of names (the parameter names of a DomConfigurationParameters).
 */
public interface FeatureSet extends IGenericEnumerable<String> {
    boolean containsName(String name);

    int countNames();

    String getName(int index);
}
