package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.ValueFactoryBase;

/**
 * Sets up script contexts: the value factories every new context gets in its scope, and the names
 * scripts know DOM objects by.
 */
public interface ScriptContextService extends IService
{
    GenericList<ValueFactoryBase> getEntries();

    /**
     * Creates the script context of the browsing context and registers it there as its
     * ServiceLocator.
     */
    ServiceLocator createServiceContext(DocumentBrowsingContext creator);

    ObjectNameProvider getEnvironment();
}
