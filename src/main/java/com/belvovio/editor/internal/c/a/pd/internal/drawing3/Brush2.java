package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;

/**
 * Base of the brushes {@link Graphics2} fills with and {@link Pen2} draws with; the solid,
 * texture and gradient brushes derive from it. Disposal follows DisposableObject: a brush that
 * owns resources (the texture brush owns its image) releases them in releaseManagedResources.
 */
public abstract class Brush2 extends DisposableObject
{
}
