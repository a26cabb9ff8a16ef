package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * An element that may stand directly in a PrintTicket container, which keys its children by name.
 */
public interface TicketElement {
    String getName();
}
