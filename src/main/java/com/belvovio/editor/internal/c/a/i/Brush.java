package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Base class of the brushes (solid, hatch, texture, gradient) that fill shapes; the opacity and
 * disposal come from TransparencySupporter.
 */
@SerializableAttribute
public abstract class Brush extends TransparencySupporter {
}
