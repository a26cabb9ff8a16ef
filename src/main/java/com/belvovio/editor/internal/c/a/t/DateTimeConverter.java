package com.belvovio.editor.internal.c.a.t;

/**
 * Converts dates between the Gregorian calendar and another one (fiscal, Hijri...) when a
 * timescale tier formats its labels; a tier without one (null) uses the Gregorian calendar.
 */
public interface DateTimeConverter {
}
