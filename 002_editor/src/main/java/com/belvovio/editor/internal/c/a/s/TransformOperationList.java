/*
 * Wraps a list of image transform operations and keeps a version counter that changes on each
 * edit. Removing or clearing first folds the current operations' versions into the counter and
 * then adds one, so the counter keeps the removed items' share; adding only adds one.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

final class TransformOperationList {
	private final List<IImageTransformOperation> operations;
	private long version;

	TransformOperationList(List<IImageTransformOperation> operations) {
		this.operations = operations;
	}

	public final void removeOperationAt(int index) {
		// Folding has to happen before removeAt, while the removed operation still contributes its
		// version to the sum.
		this.version = this.computeVersion();
		incrementVersion();
		operations.removeAt(index);
	}

	public final void addOperation(IImageTransformOperation operation) {
		operations.addItem(operation);
		incrementVersion();
	}

	public final void clearOperations() {
		this.version = this.computeVersion();
		incrementVersion();
		operations.clear();
	}

	public final boolean removeOperation(IImageTransformOperation operation) {
		this.version = this.computeVersion();
		incrementVersion();
		return operations.removeItem(operation);
	}

	// Sum of the stored version and the versions of all operations, kept as an
	// unsigned 32-bit value.
	final long computeVersion() {
		long result = this.version;
		Iterator iterator = this.operations.iterator();
		try {
			while (iterator.hasNext()) {
				ImageTransformOperation op = (ImageTransformOperation) iterator.next();
				// Unsigned 32-bit wrap: 0xFFFFFFFF plus 2 gives 1. Each element is cast to
				// ImageTransformOperation, so any other IImageTransformOperation throws
				// ClassCastException.
				result = (result & 0xffffffffL) + (op.getVersion() & 0xffffffffL) & 0xffffffffL;
			}
		} finally {
			// The iterator is disposed in the finally block even when a cast throws.
			if (com.belvovio.editor.internal.c.a.s.internal.runtime.NumberRounder.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		return result;
	}

	private void incrementVersion() {
		this.version++;
	}

}
