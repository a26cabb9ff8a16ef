package com.belvovio.editor.internal.c.a.i.internal.dom;

/**
 * A document's configuration: named parameters that can be read, set and tested before setting.
 */
public interface DomConfigurationParameters {
    void setParameter(String name, Object value);

    Object getParameter(String name);

    boolean canSetParameter(String name, Object value);

    FeatureSet getParameterNames();
}
