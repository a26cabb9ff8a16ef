/*
 * Exposes a stroke effect resource through the Effect interface by forwarding every getter and
 * setter to the wrapped StrokeEffect, with no state of its own. The constructor accepts resources
 * of kind 8 and casts them, so each accessor reads and writes the resource directly.
 */
package com.belvovio.editor.internal.effects;

import com.belvovio.editor.internal.c.a.i.internal.colors.FillBase;
import com.belvovio.editor.internal.c.a.i.internal.effectresources.EffectResource;
import com.belvovio.editor.internal.psd.effects.StrokeEffect;

public class EffectWrapper implements Effect
{
	private final StrokeEffect resource;

	EffectWrapper(EffectResource resource)
	{
		// Only resources of kind 8 can be wrapped as a stroke effect
		if (resource.getKind() != 8)
		{
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception("Resource you have specified for effect creation is incorrect");
		}
		// A kind-8 resource that is not a StrokeEffect fails here with ClassCastException.
		this.resource = ((StrokeEffect)resource);
	}

	public final boolean isEnabled()
	{
		// Reads the resource's overprint flag, which setDithered also writes.
		return this.resource.getOverprint();
	}

	public final void setDithered(boolean value)
	{
		this.resource.setOverprint(value);
	}

	public final short getOpacity()
	{
		// The short opacity is stored in the resource's style field, separate from the byte
		// opacity behind getOpacityByte.
		return this.resource.getStyle();
	}

	public final void setOpacity(short value)
	{
		this.resource.setStyle(value);
	}

	public final int getBlurRadius()
	{
		// Backed by the resource's size value.
		return this.resource.getSize();
	}

	public final void setBlurRadius(int value)
	{
		this.resource.setSize(value);
	}

	@Override
	public final long getArgb()
	{
		return this.resource.getArgb();
	}

	@Override
	public final void setArgb(long value)
	{
		this.resource.setArgb(value);
	}

	@Override
	public final boolean isActive()
	{
		// Backed by the resource's enabled flag, which setEnabled writes.
		return this.resource.isEnabled();
	}

	@Override
	public final void setEnabled(boolean value)
	{
		this.resource.setEnabled(value);
	}

	public final FillBase getColor()
	{
		return this.resource.getFillColor();
	}

	public final void setColor(FillBase value)
	{
		this.resource.setFillColor(value);
	}

	@Override
	public final byte getOpacityByte()
	{
		return this.resource.getOpacity();
	}

	@Override
	public final void setOpacity(byte value)
	{
		this.resource.setOpacity(value);
	}

}
