/*
 * Empty abstract base type: it declares no fields or methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.codec2;

public abstract class JpegCodecBase {
}
