/*
 * Holds light-rig settings, namely an angle, a scale and a scene vector, alongside a static table
 * of rig names. Because the constructor copies the vector it receives, copy() gives a new instance
 * with its own vector.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;

public final class LightRigSettings implements IGenericCloneable
{
	private static final NameIndex lightRigNames = new NameIndex
	(
		"balanced",
		"brightRoom",
		"chilly",
		"contrasting",
		"flat",
		"flood",
		"freezing",
		"glow",
		"harsh",
		"legacyFlat1",
		"legacyFlat2",
		"legacyFlat3",
		"legacyFlat4",
		"legacyHarsh1",
		"legacyHarsh2",
		"legacyHarsh3",
		"legacyHarsh4",
		"legacyNormal1",
		"legacyNormal2",
		"legacyNormal3",
		"legacyNormal4",
		"morning",
		"soft",
		"sunrise",
		"sunset",
		"threePt",
		"twoPt",
		"b",
		"bl",
		"br",
		"l",
		"r",
		"t",
		"tl",
		"tr"
	);
		
	private int angle;
	private int scale;
	private Vector3D scene;
	
	public LightRigSettings()
	{
		this.angle = 25;
		this.scale = 1;
		// The zero vector is copied, so this instance does not hold the object that zero()
		// returns.
		this.scene = Vector3D.zero().copy();
	}
	
	public LightRigSettings(int angle, int scale, Vector3D scene)
	{
		this.angle = angle;
		this.scale = scale;
		// A null scene fails here with a NullPointerException.
		this.scene = scene.copy();
	}
	
	public LightRigSettings copy()
	{
		return new LightRigSettings(this.angle, this.scale, this.scene);
	}
	
	@Override
	public Object cloneT()
	{
		return copy();
	}
}
