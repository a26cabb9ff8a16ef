/*
 * Picks and builds a pair of face renderers from an effect's repeat count and returns them through
 * one-element arrays. The first face samples the effect's from value and the second its to value,
 * each through its own MipmapSampler. Both share the given pose and material.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.geometry4.BasicRenderer;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Face;
import com.belvovio.editor.internal.presentation.internal.shading.FlatRenderer;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Material;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.MipmapSampler;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Pose;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.ReflectiveRenderer;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.ShadingRenderer;

/** 
 Creates the face renderers for the given effect settings.
*/
class SeriesRendererFactory
{
	/**
	 * face and face2 act as out-parameters: callers pass arrays of length at least one and read
	 * index 0 afterwards, and every branch overwrites index 0 of both.
	 */
	public static void createRenderers(EffectParameters effect, Pose textureCustomRenderer, Material material, Face[] face, Face[] face2)
	{
		switch (effect.getRepeatCount())
		{
			case 1:
				face[0] = new FlatRenderer(new MipmapSampler(effect.getFromValue(), 2, 0), textureCustomRenderer, material, 2);
				// A count of 1 builds only a flat renderer and clears face2, so callers must
				// handle a null second face.
				face2[0] = null;
				break;
			// Counts 2 to 6 differ only in renderer class and the two trailing floats; in every
			// branch the first face gets 2 and the second 4 as the fourth argument.
			case 2:
				face[0] = new ReflectiveRenderer(new MipmapSampler(effect.getFromValue(), 2), textureCustomRenderer, material, 2, 0.9F, 0.1F);
				face2[0] = new ReflectiveRenderer(new MipmapSampler(effect.getToValue(), 2), textureCustomRenderer, material, 4, 0.9F, 0.1F);
				break;
			case 3:
				face[0] = new ReflectiveRenderer(new MipmapSampler(effect.getFromValue(), 2), textureCustomRenderer, material, 2, 0.05F, 0.5F);
				face2[0] = new ReflectiveRenderer(new MipmapSampler(effect.getToValue(), 2), textureCustomRenderer, material, 4, 0.05F, 0.5F);
				break;
			case 4:
				face[0] = new ShadingRenderer(new MipmapSampler(effect.getFromValue(), 2), textureCustomRenderer, material, 2, 0.9F, 0.1F);
				face2[0] = new ShadingRenderer(new MipmapSampler(effect.getToValue(), 2), textureCustomRenderer, material, 4, 0.9F, 0.1F);
				break;
			case 5:
				face[0] = new ShadingRenderer(new MipmapSampler(effect.getFromValue(), 2), textureCustomRenderer, material, 2, 0.05F, 0.5F);
				face2[0] = new ShadingRenderer(new MipmapSampler(effect.getToValue(), 2), textureCustomRenderer, material, 4, 0.05F, 0.5F);
				break;
			case 6:
				face[0] = new ReflectiveRenderer(new MipmapSampler(effect.getFromValue(), 2), textureCustomRenderer, material, 2, 0.1F, 0.7F);
				face2[0] = new ReflectiveRenderer(new MipmapSampler(effect.getToValue(), 2), textureCustomRenderer, material, 4, 0.1F, 0.7F);
				break;
			// Any other count, including 0 and negative values, falls back to BasicRenderer for
			// both faces.
			default:
				face[0] = new BasicRenderer(new MipmapSampler(effect.getFromValue(), 2), textureCustomRenderer, material, 2);
				face2[0] = new BasicRenderer(new MipmapSampler(effect.getToValue(), 2), textureCustomRenderer, material, 4);
				break;
		}
	}
}
