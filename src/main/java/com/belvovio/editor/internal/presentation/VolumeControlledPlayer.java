/*
 * Wraps another IOpacityScope, scales every alpha it forwards by a stored volume factor, and
 * passes restore and disposal through to the wrapped instance.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

class VolumeControlledPlayer implements IOpacityScope, IDisposable
{
	public final IOpacityScope player;

	private float volume;

	public VolumeControlledPlayer(IOpacityScope player, float volume)
	{
		// A null player is rejected so that later calls never need their own null check.
		if (player == null)
		{
			throw new ArgumentNullException("player");
		}

		this.player = player;
		setVolume(volume);
	}

	@Override
	public final void dispose()
	{
		// Disposal is forwarded only when the wrapped scope is also disposable; otherwise it does
		// nothing.
		if (TypeHelper.isInstance2(player, IDisposable.class))
		{
			TypeHelper.asType(player, IDisposable.class).dispose();
		}
	}

	public final float getVolume()
	{
		return volume;
	}
	public final void setVolume(float value)
	{
		volume = value;
	}

	@Override
	public final void setAlpha(float value)
	{
		// With a volume of 0.5, setAlpha(0.8) sends 0.4 to the wrapped scope.
		player.setAlpha(getVolume() * value);
	}

	@Override
	public final void restore()
	{
		player.restore();
	}
}
