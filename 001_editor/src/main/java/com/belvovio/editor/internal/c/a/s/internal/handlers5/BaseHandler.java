/*
 * Abstract StateOperator subtype that adds no members of its own.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers5;

public abstract class BaseHandler extends com.belvovio.editor.internal.c.a.s.internal.graphicsops.StateOperator {
}
