/*
 * An abstract base that adds nothing to DelegateBase; subclasses get only what DelegateBase
 * provides.
 */
package com.belvovio.editor.internal.imaging3;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

public abstract class FrameBase extends DelegateBase
{
}
