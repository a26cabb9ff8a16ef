/*
 * Contract for objects that measure one input as a number and transform another.
 */
package com.belvovio.editor.internal.support.internal;

public interface ValueTransform {

	double measure(MeasureInput input) throws Exception;

	TransformInput transform(TransformInput input);

}
