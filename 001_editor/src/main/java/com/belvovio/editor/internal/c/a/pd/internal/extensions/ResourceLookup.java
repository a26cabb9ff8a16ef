/*
 * Base class for finding a configuration entry whose "mime" value matches a string, inside a
 * section named after the subclass's kind.
 */
package com.belvovio.editor.internal.c.a.pd.internal.extensions;

import com.belvovio.editor.internal.c.a.pd.internal.environment.RenderingEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public abstract class ResourceLookup {
    private static String mimeKey = "mime";

    /**
     * Set by the constructor; it must be non-null before findEntry runs.
     */
    protected RenderingEnvironment context = null;

    /**
     * Returns null when the environment's factory has no configuration root. Otherwise it takes
     * the child named kind plus "s", scans that child's kind entries in order and returns the
     * first whose "mime" value matches. For kind "renderer" that means renderer entries under
     * "renderers". If nothing matches, the result is null.
     */
    protected ElementSelector findEntry(String mime) {
        ElementSelector map = context.getFactory().getConfigurationRoot();
        if (map == null) {
            return null;
        }

        ElementSelector choice = null;
        ElementSelector group;
        String kind = getKind();
        ElementSelector[] all = map.select(StringUtil.concat(new String[] { kind, "s" })).selectAll(kind);
        for (int n = 0; n < all.length; n++) {
            group = all[n];
            try {
                if (StringUtil.matches(group.getValue(mimeKey), mime)) {
                    choice = group;
                    break;
                }
            } catch (RuntimeException ex) {
                throw ex;
            }
        }
        return choice;
    }

    public ResourceLookup(RenderingEnvironment context) {
        this.context = context;
    }

    public abstract String getKind();
}
