package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;

/**
 * Supplies the name used for a DOM object of any DOMObject subtype.
 */
public interface ObjectNameProvider
{
    /**
     * Gets the name for the specified DOM object.
     *
     * @param obj The object to get the name for.
     * @return The name of the object.
     */
    <T extends DOMObject> String getName(T obj);
}
