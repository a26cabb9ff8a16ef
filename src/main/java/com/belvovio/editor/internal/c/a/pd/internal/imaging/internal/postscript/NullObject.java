package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript;

import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.PsObject;

/**
 * The mark object of the operand stack (pushed by mark and [, sought by counttomark, cleartomark
 * and ]); it carries no value, so only its type matters.
 */
public class NullObject extends PsObject {
}
