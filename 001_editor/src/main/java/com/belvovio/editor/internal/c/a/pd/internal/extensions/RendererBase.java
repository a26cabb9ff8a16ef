/*
 * Resource lookup for configuration entries of kind "renderer", matched either by a format owner's
 * name or by a key given directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.extensions;

import com.belvovio.editor.internal.c.a.pd.internal.environment.RenderingEnvironment;

public abstract class RendererBase extends ResourceLookup {

    public RendererBase(RenderingEnvironment context) {
        super(context);
    }

    private static String kind = "renderer";

    protected ElementSelector findByFormat(RuleOwner owner) {
        // The owner's name is used as the mime value to match, so owner must not be null.
        return super.findEntry(owner.getName());
    }

    protected ElementSelector findByKey(String key) {
        return super.findEntry(key);
    }

    @Override
    public String getKind() {
        return kind;
    }

}
