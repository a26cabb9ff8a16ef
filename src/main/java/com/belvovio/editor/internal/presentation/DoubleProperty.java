/*
 * Disposable read-write double value that can be reset.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;

interface DoubleProperty extends IDisposable {
	double getValue();

	void setValue(double value);

	void reset();
}
