package com.belvovio.editor.internal.bmp;

import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import com.belvovio.editor.internal.globalization.DeepCloneable;

/**
 * A metafile brush: sets the paint that the context fills with.
 */
public abstract class FillStyle implements DeepCloneable {

    public abstract void applyTo(RenderContext2 context);
}
