package com.belvovio.editor.internal.thirdparty.render.engine.internal.errors;

/**
 * Indicates about a rendering failure.
 */
public final class RenderingFailure extends Exception {
}
