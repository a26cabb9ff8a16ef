package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.RuntimeObject;

/**
 * The script context of one browsing context: runs script text and functions, and creates the
 * script objects that stand for DOM objects.
 */
public interface ServiceLocator extends IService
{
    Object getScope();

    CssValue lookup(DOMObject parentObject, String name);

    void add(CssValue item, CssValue... more);

    Object getValueByName(String name);

    /**
     * Runs script source text (an "on" attribute's handler).
     */
    void execute(String script);

    /**
     * Calls the function with the given this-value and arguments.
     */
    void applyValue(CssValue function, CssValue thisObject, CssValue... arguments);

    void invoke(CssValue function, CssValue... arguments);

    /**
     * Creates the script object for the owner, of the script type with the given name.
     */
    RuntimeObject createRuntimeObject(DOMObject owner, String typeName);
}
