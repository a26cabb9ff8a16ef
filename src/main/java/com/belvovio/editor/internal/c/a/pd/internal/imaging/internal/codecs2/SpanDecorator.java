/*
 * Joins the DecoratorBase, ImageProcessor and Disposable contracts into one type without adding
 * members.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public interface SpanDecorator extends DecoratorBase, ImageProcessor, Disposable {
}
