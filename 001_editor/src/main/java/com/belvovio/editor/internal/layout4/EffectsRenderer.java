/*
 * Applies a numbered list of effects to a story or to one shape. The static entry points measure
 * bounds, wrap them in a RenderContext3 and run buildEffectTree on a new renderer. Slots 0 to 7 of
 * the ItemList2 each map to one ResultTransform in createEffect, and runEffect returns null for an
 * empty slot, so concatLayers keeps only the layers that exist. The context's extra flag is shared
 * state: applyShadowOffset and slot 5 set it, and buildEffectTree reads it later to choose the
 * combined mask.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AttributeSet2;
import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.Story;

final class EffectsRenderer
{
	private EffectsRenderer(ItemList2 effects, RenderContext3 context)
	{
		_effects = effects;
		_context = context;
	}

	private ItemList2 _effects;
	private RenderContext3 _context;

	/**
	 * Passes no transform, so getTransform relies only on the context's font table.
	 */
	static Story applyEffects(ItemList2 effects, Story story, LayoutContext3 context, boolean allowZeroDepth) throws Exception
	{
		return applyEffectsTransformed(effects, story, context, null, allowZeroDepth);
	}

	static Story applyEffectsAt(ItemList2 effects, Story story, LayoutContext3 context, int layoutTime, boolean allowZeroDepth) throws Exception
	{
		return applyEffectsWithTransform(effects, story, context, 1, null, false);
	}

	/**
	 * Uses a dpi of 12700 and, through applyEffectsWithTransform, a layout time of 3.
	 */
	static Story applyEffectsTransformed(ItemList2 effects, Story story, LayoutContext3 context, ShapeProperties3 transform, boolean allowZeroDepth) throws Exception
	{
		return applyEffectsWithTransform(effects, story, context, 12700, transform, allowZeroDepth);
	}

	static Story applyEffectsTransformedAt(ItemList2 effects, Story story, LayoutContext3 context, ShapeProperties3 transform, int layoutTime, boolean allowZeroDepth) throws Exception
	{
		return applyEffectsWithTransformAndDepth(effects, story, context, 12700, transform, layoutTime, allowZeroDepth);
	}

	private static Story applyEffectsWithTransform(ItemList2 effects, Story story, LayoutContext3 context, int dpi, ShapeProperties3 transform, boolean allowZeroDepth) throws Exception
	{
		return applyEffectsWithTransformAndDepth(effects, story, context, dpi, transform, 3, allowZeroDepth);
	}

	private static Story applyEffectsWithTransformAndDepth(ItemList2 effects, Story story, LayoutContext3 context, int dpi, ShapeProperties3 transform, int layoutTime, boolean allowZeroDepth) throws Exception
	{
		// In rendering mode 1, effects are turned off and the story comes back unchanged, before
		// any bounds are computed.
		if ((context.getPageSetup().getDmlEffectsRenderingMode() == 1))
		{
			return story;
		}

		BoundsCalculator bcal = new BoundsCalculator(true);
		RectF bounds = bcal.calculate(story);
		RenderContext3 rc = new RenderContext3(context, bounds, dpi, transform, layoutTime, allowZeroDepth);
		EffectsRenderer renderer = new EffectsRenderer(effects, rc);
		return renderer.applyEffectList(story);
	}

	/**
	 * Unlike the story entry points, this one writes into the caller's result instead of returning
	 * a story, and it always builds its context with 12700 and layout time 3.
	 */
	static void applyEffectsToShape(ItemList2 effects, ShapeNode shape, ShapeResult result, LayoutContext3 context, int dpi, ShapeProperties3 transform, boolean allowZeroDepth) throws Exception
	{
		if ((context.getPageSetup().getDmlEffectsRenderingMode() == 1))
			return;

		BoundsCalculator bcal = new BoundsCalculator();
		RectF bounds = bcal.calculate((ShapeElement2)shape);
		RenderContext3 rc = new RenderContext3(context, bounds, 12700, transform, 3, allowZeroDepth);
		EffectsRenderer renderer = new EffectsRenderer(effects, rc);
		renderer.collectEffects(shape, result);
	}

	private Story applyEffectList(Story story) throws Exception
	{
		// Nothing to draw when 3D mode is 0, the list is empty and there is no clipped font table.
		if (_context.getDocumentContext().getPageSetup().getDml3DEffectsRenderingMode() == 0 && (this._effects == null || this._effects.getCount() == 0) && (_context.getFontTable() == null || !_context.getFontTable().isClipped()))
		{
			return story;
		}

		// The layer list starts as the input followed by a new Matrix3; buildEffectTree works on
		// this pair.
		ShapeResult layers = new ShapeResult();
		layers.add(story);
		layers.add(new Matrix3());
		return buildEffectTree(layers, null, false);
	}

	private void collectEffects(ShapeNode item, ShapeResult result) throws Exception
	{
		// This early exit needs the font table to be null, which is stricter than the
		// clipped-table test in applyEffectList.
		if ((_effects == null || _effects.getCount() == 0) && _context.getFontTable() == null)
		{
			result.add(item);
			return;
		}

		ShapeResult layers = new ShapeResult();
		layers.add(item);
		layers.add(new Matrix3());
		// Passing true makes buildEffectTree merge its layers into result instead of building a
		// new list.
		buildEffectTree(layers, result, true);
	}

    /**
     * True only when there is a font table whose index is not 2, which is not locked, and whose
     * absolute opacity or height is 90; for example, a height of -90 gives 90 and returns true.
     */
    private boolean isNearRightAngle()
    {
        if (_context.getFontTable() != null &&
            _context.getFontTable().getIndex() != 2 &&
            !_context.getFontTable().isLocked() &&
            (NumberUtil.isEqual(Math.abs(_context.getFontTable().getOpacity()), 90.0f) || NumberUtil.isEqual(Math.abs(_context.getFontTable().getHeight()), 90.0f)))
            return true;

        return false;
    }

    /**
     * Builds the combined layers of all effects.
     */
	private Story buildEffectTree(ShapeResult layers, ShapeResult layer, boolean zeroDepth) throws Exception
	{
        // Keeps the original input, because layers may be replaced below and this is what comes
        // back when the split finds no effect part.
        ShapeResult mainLayer = layers;
        ShapeResult insetMask = null;
        ShapeResult outerClip = null;
        ShapeResult shadowMask = null;

		// Slots 0 to 4 run only when rotation plus left is zero; a matching near-right-angle case
		// produces an empty result.
		if (isOffsetZero())
		{
			if (isNearRightAngle())
				return new ShapeResult();

			ShapeResult source = extractFirstEffect(layers);

			// Slots 1 and 2 both read the same source; only slot 1's output gets the effect
			// transform.
			insetMask = runEffect(1, source, true);

			outerClip = runEffect(2, source, false);

			// When slot 3 is set, the inset mask is folded into the source so that it is offset
			// with it, and then cleared so it is not added a second time below.
			if (hasStyleEffect(3) && insetMask != null)
			{
				source = concatLayers(source, insetMask);
				insetMask = null;
			}

			// From here on, layers holds the offset result, while mainLayer still points to the
			// original input.
			layers = applyShadowOffset(source);
			shadowMask = runEffect(4, layers, false);
		}

		// The effect part is index 0 and the crop part is index 1; the crop part may be null.
		ShapeResult[] split = splitLayers(layers);
		ShapeResult effect = split[0];
		ShapeResult crop = split[1];

		ShapeResult mask = null;
		if (effect == null)
		{
			return mainLayer;
		}
		else
		{
			effect = applyEffects3D(effect);

			// Slot 5 holds a GlowEffect; when it is present, setting the flag switches the
			// combined mask to the wider form.
			mask = runEffect(5, effect, true);
			if (mask != null)
			{
				_context.setExtraFlag(true);
			}

			// The slot 4 output replaces the 3D-processed effect as the front layer when there is
			// one.
			ShapeResult frontLayer = shadowMask == null ? effect : shadowMask;

			// With the flag set, the mask, front layer, inset mask and crop are combined, dropping
			// nulls; without it, only the effect and crop are.
			ShapeResult combinedMask = _context.isExtraFlag() ? concatLayers(mask, frontLayer, insetMask, crop) : concatLayers(effect, crop);

			// Slot 6 (ShadowEffect) runs twice on the same combined mask: once with the effect
			// transform for border, and once without it for effect.
			ShapeResult border = runEffect(6, combinedMask, true);

			effect = runEffect(6, combinedMask, false);

			//======
			// Concatenate the result
			//======
			effect = applyFinalEffect(concatLayers(outerClip, effect, mask, frontLayer, crop));

			// Scene3D
			ShapeResult scene = applyScene3D(frontLayer);

			// The zero-depth path inserts into the caller's layer rather than returning a new
			// concatenation.
			if (zeroDepth)
			{
				return mergeLayers(layer, mask, outerClip, border, scene, insetMask);
			}

			return concatLayers(effect, border, outerClip, mask, scene, insetMask, crop);
		}
	}

	/**
	 * When the first part of the split is empty, the second part becomes the effect and the crop
	 * stays null; otherwise both parts are kept in order.
	 */
	private static ShapeResult[] splitLayers( ShapeResult layers) throws Exception
	{
		ShapeResult[] pair = new ShapeResult[2];
		ShapeResult[] splitResult = NodeSplitter.split(layers, 32768);
		if (AttributeSet2.isEmpty(splitResult[0]))
		{
			pair[0] = splitResult[1];
		}
		else
		{
			pair[0] = splitResult[0];
			pair[1] = splitResult[1];
		}
		return pair;
	}

	private ShapeResult applyEffects3D( ShapeResult layer) throws Exception
	{
		// Builds a 3D fragment when 3D mode is 1 or the font table is clipped; otherwise the layer
		// passes through.
		if (_context.getFontTable() != null && (_context.getDocumentContext().getPageSetup().getDml3DEffectsRenderingMode() == 1 || _context.getFontTable().isClipped()))
		{
			return FragmentBuilder.buildFragment(layer, true, _context.getDocumentSettings(), _context.getDocumentContext().getStyles());
		}
		return layer;
	}

	private ShapeResult applyScene3D( ShapeResult layer) throws Exception
	{
		if (_context.getFontTable() != null && (_context.getFontTable().isClipped() || _context.getDocumentContext().getPageSetup().getDml3DEffectsRenderingMode() == 1))
		{
			// The converter gets the fixed value 12700, unlike applyEffectTransform, which uses
			// the context's dpi.
			boolean hasDmlEffects = _context.getDocumentContext().getPageSetup().getDmlEffects().size() > 0;
			BlockConverter converter = StyleResolver2.applyFill(_context.getFontTable(), 12700, _context.getDocumentContext().getPageSetup().getDml3DEffectsRenderingMode(),
							((Document)_context.getDocument()).getObjectCache(), _context.getDocument().getWarningCallback());
			ShapeResult result = converter.visitEnd(layer, hasDmlEffects);
			layer.clear();
			layer.add(result);
			return layer;
		}
		return layer;
	}

	/**
	 * Edits mainLayer in place. Glow is inserted before the last two items, for example at index 3
	 * of 5, or at 0 when there are fewer than two. Then outerClip and insetEffect go to the front,
	 * so insetEffect ends up first.
	 */
	private static ShapeResult mergeLayers( ShapeResult mainLayer,  ShapeResult glow,  ShapeResult outerClip,  ShapeResult insetEffect,  ShapeResult overlay,  ShapeResult insetMask)
	{
		if (glow != null)
		{
			mainLayer.insert(Math.max(0, mainLayer.getCount() - 2), glow);
		}
		if (outerClip != null)
		{
			mainLayer.insert(0, outerClip);
		}
		if (insetEffect != null)
		{
			mainLayer.insert(0, insetEffect);
		}
		// This always appends a group, which is empty when both overlay and insetMask are null.
		mainLayer.add(concatLayers(overlay, insetMask));

		return mainLayer;
	}

	/**
	 * Returns the result of the first effect, or the given layer if there is none.
	 */
	private ShapeResult extractFirstEffect( ShapeResult layer) throws Exception
	{
		ShapeResult result = layer;
		ShapeResult effect;
		if ((effect = runEffect(0, layer, false)) != null)
		{
			result = effect;
		}
		return result;
	}

	/**
	 * Applies the offset effect unless the shape properties prevent it.
	 */
	private ShapeResult applyShadowOffset(ShapeResult layer) throws Exception
	{
		// The offset runs with no font table, or with one whose transform is unlocked, whose angle
		// is a right angle and whose left is zero.
		if (_context.getFontTable() == null ||
			(!_context.getFontTable().isTransformLocked() && NumberUtil.isRightAngle(_context.getFontTable().getAngle()) && NumberUtil.isZero(_context.getFontTable().getLeft())))
		{
			ShapeResult result = layer;
			ShapeResult shadow;
			if ((shadow = runEffect(3, layer, false)) != null)
			{
				_context.setExtraFlag(true);
				result = shadow;
			}
			return result;
		}
		return layer;
	}

	/**
	 * Returns a value indicating whether a shape is rotated by a zero angle.
	 */
	private boolean isOffsetZero()
	{
		// True when rotation and left cancel out, for example a rotation of 30 with a left of -30,
		// or when there is no font table.
		if (_context.getFontTable() == null ||
			NumberUtil.isEqual(_context.getFontTable().getRotation() + _context.getFontTable().getLeft(), 0.0f))
			return true;
		return false;
	}

	/**
	 * Applies the final effect.
	 */
	private ShapeResult applyFinalEffect( ShapeResult result) throws Exception
	{
		return runEffect(7, result, true);
	}

	/**
	 * Null entries are skipped, so the result is never null; if every input is null, it is an
	 * empty ShapeResult.
	 */
	private static ShapeResult concatLayers( ShapeResult... history)
	{
		ShapeResult layer = new ShapeResult();
		for (int i = 0; i < history.length; i++)
		{
			if (history[i] != null)
			{
				layer.add(history[i]);
			}
		}
		return layer;
	}

	/**
	 * Transforms a layer by the given effect; returns null when the effect is not set.
	 */
	private ShapeResult runEffect(int effect,  ShapeResult layer, boolean applyTransform) throws Exception
	{
		ResultTransform task;
		if ((task = createEffect(effect)) == null)
		{
			return null;
		}

		// When highlighted, the task works on a deep copy that is transformed first and then
		// flattened; otherwise the task runs first and the transform is applied to its output.
		if (_context.getFontTable() != null && _context.getFontTable().isHighlighted())
		{
			ShapeResult history = (ShapeResult) layer.copy(true);
			if (applyTransform)
			{
				history = applyEffectTransform(effect, history);
			}
			flattenSingleGroup( history);
			return task.prepareContext( history);
		}

		ShapeResult result = task.prepareContext( layer);
		if (applyTransform)
		{
			result = applyEffectTransform(effect, result);
		}
		return result;
	}

	private static void flattenSingleGroup( ShapeResult layer)
	{
		//Delete unnecessary nested groups
		ShapeResult root = layer;
		// Walks down through wrappers that have a single child group to reach the first level with
		// real content.
		while (root.getCount() == 1 && root.get(0) instanceof ShapeResult)
		{
			root = (ShapeResult)root.get(0);
		}

		// Moves the items of each later ShapeNode sibling into the first node's result and removes
		// that sibling.
		if (root.getCount() > 1 && root.get(0) instanceof ShapeNode)
		{
			ShapeNode first = (ShapeNode)root.get(0);

			for (int i = 1; i < root.getCount(); i++)
			{
				ShapeNode ri;
				if ((ri = MapUtil.safeCast(root.get(i), ShapeNode.class)) != null)
				{
					for (int j = 0; j < ri.getResult().getCount(); j++)
					{
						ListUtil.add(first.getResult().getItems(), ri.getResult().getItems().get(j));
					}

					root.removeAt(i);
				}
			}
		}
	}

	/**
	 * Each slot casts its list entry to the type that its transform expects.
	 */
	private ResultTransform createEffect(int roleNumber)
	{
		if (_effects == null)
			return null;

		ComparableValue2 role;
		if ((role = _effects.get(roleNumber)) == null)
		{
			return null;
		}

		switch (roleNumber)
		{
			case 0:
				return new ScopedNode((FillFormatHolder)role, _context);
			case 1:
				return new EffectsRenderer2((ColorCurve)role, _context);
			case 2:
				return new TransformEffect((EffectSettings)role, _context);
			case 3:
				return new ImageEffectProcessor((DoubleValueProperty)role, _context);
			case 4:
				return new DmlEffectsRenderer((PropertyHolder)role, _context);
			case 5:
				return new ListLabelFilter((GlowEffect)role, _context);
			case 6:
				return new ShapeFillTransform((ShadowEffect)role, _context);
			case 7:
				return new ReflectionRenderer((ReflectionEffect)role, _context);
			default:
				return null;
		}
	}

	private boolean hasStyleEffect(int roleNumber)
	{
		if (_effects == null)
			return false;

		if (_effects.get(3) != null)
		{
			return true;
		}

		return false;
	}

	/**
	 * With no transform for the slot, the layer is returned as it was.
	 */
	private ShapeResult applyEffectTransform(int roleNumber, ShapeResult layer) throws Exception
	{
		ShapeProperties3 transform;
		if ((transform = getTransform(roleNumber)) == null)
		{
			return layer;
		}

		BlockConverter styVisitor = StyleResolver2.applyFill(transform, _context.getDpi(), _context.getDocumentContext().getPageSetup().getDml3DEffectsRenderingMode(),
					((Document)_context.getDocument()).getObjectCache(), _context.getDocument().getWarningCallback());
		layer = styVisitor.visitEnd(layer, false);

		return layer;
	}

	/**
	 * Gets the shape properties used for transforming the result of the given effect.
	 */
	private ShapeProperties3 getTransform(int roleNumber)
	{
		ShapeProperties3 transform = null;
		// A transform exists only for a clipped font table. Its rotation is set to minus left, for
		// example left 15 gives rotation -15, and slot 7 also has its depth negated.
		if (_context.getFontTable() != null && _context.getFontTable().isClipped())
		{
			transform = _context.getFontTable().copy();
			transform.setRotation(- transform.getLeft());

				if (roleNumber == 7)
				{
					transform.setDepth(-transform.getDepth());
				}
		}
		return transform;
	}
}
