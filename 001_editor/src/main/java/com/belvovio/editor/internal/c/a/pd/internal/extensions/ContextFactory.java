/*
 * Abstract factory for render contexts: subclasses say whether they are enabled, list the type
 * names they serve, and build a RenderContext2 for an environment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.extensions;

import com.belvovio.editor.internal.c.a.pd.internal.environment.RenderingEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.render8.RenderContext2;

public abstract class ContextFactory {
    public abstract boolean isEnabled();

    public abstract String[] getTypes();

    public abstract RenderContext2 createContext(RenderingEnvironment environment);
}
