/*
 * Wraps a required DoubleProperty, rejecting null at construction, and forwards dispose and reset
 * to it; dispose is final, while subclasses may override reset.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

abstract class PlayerBase implements IDisposable {
	public final DoubleProperty player;

	protected PlayerBase(DoubleProperty player) {
		if (player == null) {
			throw new ArgumentNullException("player");
		}

		this.player = player;
	}

	@Override
	public final void dispose() {
		this.player.dispose();
	}

	public void reset() {
		this.player.reset();
	}
}
