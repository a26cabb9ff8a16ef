package com.belvovio.editor.internal.c.a.pd.internal.html.services;

/**
 * Marker interface for services.
 */
public interface Service extends IService {
}
