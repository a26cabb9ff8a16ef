/*
 * Routes text spans to output contexts held in the target container: a span goes to the screenTip
 * context when one is set, otherwise byte-encoded spans go to a default context and all others to
 * an alternate context. Each of the two contexts is created lazily, once, and then cached, so
 * repeated lookups return the same instance.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.engine.document.model.internal.AlternateOutputContext;
import com.belvovio.editor.internal.engine.document.model.internal.ContextContainer;
import com.belvovio.editor.internal.engine.document.model.internal.DefaultOutputContext;
import com.belvovio.editor.internal.engine.document.model.internal.OutputContext;

final class ContextResolver extends ContentHandlerBase
{
    private DefaultOutputContext defaultContext;
    private AlternateOutputContext alternateContext;

    public ContextResolver(ElementState state, ContextContainer target)
    {
        super(state, target);
    }

    @Override
    protected final OutputContext createTarget(TextSpan node) throws Exception
    {
        // A non-null screenTip overrides the encoding-based choice for every span.
        if (screenTip != null)
            return screenTip;
        if (node.isByteEncoded())
            return getDefaultContext();
        return getAlternateContext();
    }

    @Override
    protected final OutputContext resolveTarget()
    {
        return getAlternateContext();
    }

    @Override
    protected final boolean shouldRewrite(TextSpan node) throws Exception
    {
        if (isNewScope(node))
            return true;
        // Comparing by reference works because each context is created once and cached. Evaluating
        // currentNode here can itself create and add a context to the container.
        return createTarget(node) != createTarget(currentNode);
    }

    private OutputContext getDefaultContext()
    {
        if (defaultContext == null)
        {
            defaultContext = new DefaultOutputContext();
            // Inserted at index 0, so the default context comes before the alternate one in the
            // container even when it is created second.
            target.insert(0, defaultContext);
        }
        return defaultContext;
    }

    private OutputContext getAlternateContext()
    {
        if (alternateContext == null)
        {
            alternateContext = new AlternateOutputContext();
            // Appended at the end, unlike the default context.
            target.add(alternateContext);
        }
        return alternateContext;
    }
}
