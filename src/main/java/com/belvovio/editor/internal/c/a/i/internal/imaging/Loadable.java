/*
 * Contract for what CadImageLoader returns; callers invoke execute on the built instance.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging;

public interface Loadable {

    void execute();
}
