/*
 * Bounded integer ticket option for the page watermark origin width, marked for job, page and
 * document scope.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * PrintTicket PageWatermarkOriginWidth
 */
public final class PageWatermarkOriginWidth extends BoundedIntOption implements JobScoped, PageScoped, DocumentScoped {

    public PageWatermarkOriginWidth(int value) {
        super("psk:PageWatermarkOriginWidth", value);
    }
}
