/*
 * Creates one ConversionContext when constructed and returns that same instance on every
 * getContext call.
 */
package com.belvovio.editor.internal.c.a.w;

final class ContextHolder {
	private ConversionContext context;

	ContextHolder() {
		context = new ConversionContext();
	}

	final ConversionContext getContext() {
		return context;
	}
}
