/*
 * Shadow variant of EffectBase that reports effect type 3. It carries an extra name, which
 * copyFrom copies and isEqualTo compares after the base checks pass.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ShadowEffectFormat extends EffectBase
{
	String name = null;
	
	ShadowEffectFormat(ShadowEffect shadowEffect)
	{
		super(shadowEffect);
		this.effect = shadowEffect;
	}

	@Override
	int getEffectType()
	{
		return 3;
	}
	
	@Override
	void copyFrom(EffectBase fm, CopyOptions options)
	{
		super.copyFrom(fm, options);
		// The cast requires fm to be a ShadowEffectFormat; any other EffectBase throws
		// ClassCastException.
		this.name = ((ShadowEffectFormat)fm).name;
	}
	
	@Override
	boolean isEqualTo(EffectBase fm)
	{
		if (!super.isEqualTo(fm))
			return false;
		if (!StringHelper.areEqual(this.name, ((ShadowEffectFormat)fm).name))
			return false;
		return true;
	}
}
