/*
 * Declares a package-private abstract renderer whose subclasses each implement render().
 */
package com.belvovio.editor.internal.presentation;

abstract class ShapeRenderer3 extends com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase {
    public abstract void render();
}
