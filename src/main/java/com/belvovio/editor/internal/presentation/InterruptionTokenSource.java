/*
 * Hands out new tokens bound to this source and records a one-way interruption request in an
 * atomic state.
 */
package com.belvovio.editor.internal.presentation;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Represents source of InterruptionToken.
 */
public class InterruptionTokenSource {
	private AtomicReference<Integer> state = new AtomicReference<Integer>(0);
	// Atomic state for synchronization: 0 - active;

	// 1 - transitioning to cancelled;
	// 2 - cancelled

	public final InterruptionToken getToken() {
		return new InterruptionToken(this);
	}

	public final boolean isInterruptionRequested() {
		return state.get() >= 1;
	}

	/**
	 * Returns at once if interruption was already requested. Otherwise it moves the state from 0
	 * through 1 to 2, so repeated calls have no further effect.
	 */
	public final void interrupt() {
		if (isInterruptionRequested()) {
			return;
		}

		int oldState = state.get();
		state.compareAndSet(0, 1);
		if (oldState == 0) {
			state.getAndSet(2);
		}
	}
}
