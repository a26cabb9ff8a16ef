/*
 * Abstract provider that creates RuleOwner objects for an environment and can say whether it
 * handles a given type name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.extensions;

import com.belvovio.editor.internal.c.a.pd.internal.environment.RenderingEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public abstract class RendererProvider {
    public abstract boolean isSupported();

    public abstract String[] getTypes();

    public abstract RuleOwner createOwner(RenderingEnvironment environment);

    public RuleVisitor createVisitor(RenderingEnvironment environment) {
        // By default there is no visitor and the method returns null, so callers must allow for
        // that unless a subclass overrides it.
        return null;
    }

    public boolean supportsType(String type) {
        // Returns true at the first entry of getTypes that StringUtil.matches accepts; an empty
        // array gives false.
        for (String t : getTypes()) {
            if (StringUtil.matches(t, type)) {
                return true;
            }
        }
        return false;
    }
}
