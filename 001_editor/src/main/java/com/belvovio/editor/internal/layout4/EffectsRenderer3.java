/*
 * Turns the line segments gathered by the base builder into shape elements by passing them through
 * a chain of optional effect stages. The setters are called first; render then takes the pending
 * segments, shows the text effect the style context and metrics, and runs shadow, reflection,
 * clip, solid fill and glow in that fixed order. Each stage either appends paths to the shared
 * effect list or replaces it with its own output.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ClipPath;
import com.belvovio.editor.internal.support.internal.ClipWrapper;
import com.belvovio.editor.internal.support.internal.EffectList;
import com.belvovio.editor.internal.support.internal.Path3;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.SolidFill2;
import java.util.ArrayList;

final class EffectsRenderer3 extends LineSegmentBuilder
{
	/**
	 * Shared by all stages of one render call; the clip and glow stages replace it with their
	 * output, and it is reset to an empty list once the elements are built.
	 */
	private EffectList effectChain = new EffectList();

	private MathLayoutStrategy shadowEffect;

	private NodeRangeFilter glowEffect;

	private RtfPathTransformer reflectionEffect;

	private ElementVisitor2 textEffect;

	private ClipPath clipPath;

	EffectsRenderer3(float baseWidth, float baseHeight)
	{
		super(baseWidth, baseHeight);
	}

	final void setShadowEffect(MathLayoutStrategy value)
	{
		shadowEffect = value;
	}

	final void setReflectionEffect(RtfPathTransformer value)
	{
		reflectionEffect = value;
	}

	final void setGlowEffect(NodeRangeFilter value)
	{
		glowEffect = value;
	}

	final void setClipPath(ClipPath value)
	{
		clipPath = value;
	}

	final void setTextEffect(ElementVisitor2 value)
	{
		textEffect = value;
	}

	final ShapeElement2[] render(ClipPath outline, float scaleX, float scaleY) throws Exception
	{
		// Without a text effect nothing is built and takeSegments is not called.
		if (textEffect == null)
		{
			return new ShapeElement2[0];
		}

		Path3[] segments;
		if ((segments = takeSegments()).length > 0)
		{
			effectChain.addPaths(segments);
		}

		textEffect.visitStart(styleContext);
		textEffect.visitEnd(metrics);

		// Shadow effect.
		if (shadowEffect != null)
		{
			// The measure uses only the newly taken segments, even when that array is empty, but
			// the layout runs over every path already in the chain.
			int measured = shadowEffect.measure(segments);
			effectChain.addPaths(shadowEffect.layout(effectChain.getPaths(), baseHeight, null, null, measured));
		}

		// Reflection effect.
		if (reflectionEffect != null)
		{
			// Running after the shadow stage means any shadow paths are offset along with the text
			// paths.
			effectChain.addPaths(RtfPathTransformer.offsetPaths(effectChain.getPaths(), baseWidth + baseHeight));
		}

		// Clip effect.
		if (clipPath != null)
		{
			ClipWrapper clip = new ClipWrapper(clipPath);
			effectChain.sendTo(clip);
			// From here on, fill and glow only see the clipped paths.
			effectChain = clip.getOutput();
		}

		if (styleContext instanceof SolidFill2)
		{
			// Solid fills add paths built from the chain's raw point data: points, point types and
			// point count.
			effectChain.addPaths(StyleResolver2.applyFill(effectChain.getPoints(), effectChain.getPointTypes(), effectChain.getPointCount()));
		}

		// Glow effect.
		if (glowEffect != null)
		{
			effectChain.sendTo(glowEffect);
			effectChain = glowEffect.getOutput();
		}

		PathListBuilder output = new PathListBuilder(outline, clipPath, scaleX, scaleY, textEffect);
		effectChain.sendTo(output);
		// The builder already holds the elements, so a fresh list makes the next call start empty.
		effectChain = new EffectList();
		ArrayList result = output.getElements();
		ShapeElement2[] empty = new ShapeElement2[0];
		return (ShapeElement2[]) result.toArray(empty);
	}
}
