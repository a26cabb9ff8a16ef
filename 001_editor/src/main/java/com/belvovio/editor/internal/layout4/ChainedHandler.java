/*
 * Base for token handlers that try processPrimary first and fall back to processFallback only when
 * the context's skip filter did not ask to skip others; that choice is fixed at construction, and
 * with a null skip filter fallback stays enabled.
 */
package com.belvovio.editor.internal.layout4;

abstract class ChainedHandler
{
    private boolean skipOthers;
    private RtfImportContext context;

    protected ChainedHandler(RtfImportContext ctx)
    {
        this.skipOthers = false;
        this.context = ctx;
        if (ctx.getSkipFilter() != null)
        {
            this.skipOthers = ctx.getSkipFilter().shouldSkip();
        }
    }

    final boolean process(TextToken token) throws Exception
    {
        if (processPrimary(token))
            return true;

        return !this.skipOthers && processFallback(token);
    }

    protected abstract boolean processPrimary(TextToken name) throws Exception;
    protected abstract boolean processFallback(TextToken name) throws Exception;

    protected final RtfImportContext getContext()
    {
        return this.context;
    }

    final boolean shouldSkip()
    {
        return this.skipOthers;
    }
}
