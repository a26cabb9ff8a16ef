package com.belvovio.editor.internal.layout4;

/// <summary>
/// Builds the effect list from the collected path segments.
/// </summary>
/// 
final class PathBuilder extends LineSegmentBuilder
{
	private com.belvovio.editor.internal.support.internal.EffectList effects;

	private int geometryType;

	private com.belvovio.editor.internal.support.internal.ColorValue2 fill;

	private MathLayoutStrategy layoutStrategy;

	private SpacingStyle spacing;

	private RtfPathTransformer pathTransformer;

	PathBuilder(float width, float height, int shapeType, com.belvovio.editor.internal.support.internal.ColorValue2 color)
	{
		super(width, height);

		this.effects = new com.belvovio.editor.internal.support.internal.EffectList();
		this.geometryType = shapeType;
		this.fill = color;
	}

	final void setPathTransformer(RtfPathTransformer transform)
	{
		this.pathTransformer = transform;
	}

	/// <summary>
	/// Sets the line layout strategy.
	/// </summary>
	final void setLayoutStrategy(MathLayoutStrategy strategy)
	{
		this.layoutStrategy = strategy;
	}

	/// <summary>
	/// Sets the spacing style.
	/// </summary>
	/// 
	/// <param name="style"></param>
	/// 
	final void setSpacing(SpacingStyle style)
	{
		this.spacing = style;
	}

	final com.belvovio.editor.internal.support.internal.EffectList build()
	{
		com.belvovio.editor.internal.support.internal.Path3[] paths;
		// With no segments, the effect list from the constructor is returned as is.
		if ((paths = this.takeSegments()).length == 0)
		{
			return this.effects;
		}
		com.belvovio.editor.internal.support.internal.Path3 path = paths[0];

		// Long single-segment paths keep only every second point.
		if (this.needsSplit(path))
		{
			keepEvenPoints(path);
		}

		// This replaces this.effects with a list sized for these paths. It runs after thinning, so
		// the counts come from the reduced points.
		this.updateLayoutObjects(paths);
		if (this.geometryType == 125)
		{
			// Curves are split only for geometry type 125, after the effect list is sized.
			normalizeCurves(paths);
		}

		// Solid fill unless the color is empty.
		com.belvovio.editor.internal.support.internal.SolidFill2 fill = !com.belvovio.editor.internal.support.internal.ColorValue2.areEqual(
				this.fill,
				com.belvovio.editor.internal.support.internal.ColorValue2.EMPTY)
						? new com.belvovio.editor.internal.support.internal.SolidFill2(this.fill)
						: null;

		// Find common formatting (works for multi-item paths only).
		com.belvovio.editor.internal.support.internal.CharacterProperties characterProps = findCharacterProps(paths);

		if (this.layoutStrategy != null)
		{
			// With several paths and a geometry type other than 106, the strategy gets only the
			// first path.
			if (paths.length > 1 && this.geometryType != 106)
			{
				this.effects.add(this.layoutStrategy.apply(
						new com.belvovio.editor.internal.support.internal.Path3[] { paths[0] },
						this.baseHeight, characterProps, fill,
						this.effects.getCount()));
			}
			else
			{
				this.effects.add(
						this.layoutStrategy.apply(paths, this.baseHeight, characterProps, fill,
								this.effects.getItems().length));
			}
		}

		if (this.pathTransformer != null)
		{
			// The transformer instance is not passed on. Setting one only switches this step on.
			this.effects.add(RtfPathTransformer.transform(paths,
					this.baseWidth + this.baseHeight));
		}

		if (this.spacing != null)
		{
			// With spacing, the spaced result is added in place of the raw paths.
			this.effects.add(this.spacing.apply(paths, this.effects.getPosition()));
		}
		else
		{
			this.effects.add(paths);
		}
		return this.effects;
	}

	/// <summary>
	/// Checks if large path can be optimized.
	/// </summary>
	/// 
	/// <param name="path"></param>
	/// 
	/// <returns></returns>
	/// 
	private boolean needsSplit(com.belvovio.editor.internal.support.internal.Path3 path)
	{
		// Optimize only single-segment paths.
		if (path.getCount() > 1)
		{
			return false;
		}

		// Optimize only lists of at least 300 points.
		com.belvovio.editor.internal.support.internal.ColorList points = path.getList(0);
		// 0x012c is 300, so lists of up to 299 points are left untouched.
		if (points.getCount() < 0x012c)
		{
			return false;
		}

		// These geometry types are never thinned, however many points they have.
		switch (this.geometryType)
		{
			case 0x65:
			case 0x83:
			case 0x35:
			case 0x63:
				return false;
			default:
				return true;
		}
	}

	/// <summary>
	/// Creates a new effect list sized for the given paths.
	/// </summary>
	/// 
	/// <param name="paths">The paths.</param>
	private void updateLayoutObjects(com.belvovio.editor.internal.support.internal.Path3[] paths)
	{
		// Each count stays 0 when its helper is not set.
		int spaceCount = 0;
		if (this.spacing != null)
		{
			spaceCount = spacing.getSpaceCount(paths);
		}

		int effectCount = 0;
		if (this.layoutStrategy != null)
		{
			effectCount = this.layoutStrategy.getEffectCount(paths);
		}

		this.effects =
				new com.belvovio.editor.internal.support.internal.EffectList(paths.length, paths.length,
						effectCount, spaceCount);
	}

	/// <summary>
	/// Keep only even points to limit the number of nodes that need processing.
	/// </summary>
	/// 
	/// <param name="path"></param>
	/// 
	private static void keepEvenPoints(com.belvovio.editor.internal.support.internal.Path3 path)
	{
		com.belvovio.editor.internal.support.internal.ColorList points;
		com.belvovio.editor.internal.support.internal.ColorList kept =
				new com.belvovio.editor.internal.support.internal.ColorList((points = path.getList(0)).getCount() / 2, points.isClosed());
		for (int i = 0; i < points.getCount(); i += 2)
		{
			kept.add(points.getPoint(i));
		}

		// The list is replaced in the caller's path, so thinning changes that path directly.
		path.getLists().set(0, kept);
	}

	/// <summary>
	/// Returns the character properties of the odd paths when an even number of
	/// paths all carry them and have no style; otherwise null.
	/// </summary>
	/// 
	/// <param name="paths">The paths.</param>
	private static com.belvovio.editor.internal.support.internal.CharacterProperties findCharacterProps(com.belvovio.editor.internal.support.internal.Path3[] paths)
	{
		// Only odd-index paths are checked. With four paths, indices 1 and 3 must both have no
		// style and non-null properties, and the properties of path 1 are returned.
		if (paths.length > 1 && paths.length % 2 == 0)
		{
			boolean result = true;

			// The loop stops at the first odd path that fails.
			for (int i = 1; i < paths.length && result; i += 2)
			{
				result =
						paths[i].getStyle() == null
								&& paths[i].getCharacterProperties() != null;
			}

			if (result)
			{
				return paths[1].getCharacterProperties();
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;
		}
	}

	/// <summary>
	/// Splits six-point subpaths whose third and sixth points coincide into two
	/// closed three-point subpaths.
	/// </summary>
	/// 
	/// <param name="paths">The paths.</param>
	private static void normalizeCurves(com.belvovio.editor.internal.support.internal.Path3[] paths)
	{
		for (com.belvovio.editor.internal.support.internal.Path3 path : paths)
		{
			for (int i = 0; i < path.getCount(); i++)
			{
				com.belvovio.editor.internal.support.internal.ColorList points;
				if ((points = path.getList(i)).getCount() == 6
						&& points.getPoint(2)
								.getX() == points.getPoint(5).getX()
						&& points.getPoint(2).getY() == points
								.getPoint(5).getY())
				{
					path.removeAt(0);

					com.belvovio.editor.internal.support.internal.ColorList first;
					(first = new com.belvovio.editor.internal.support.internal.ColorList()).add(points.getPoint(0));
					first.add(points.getPoint(1));
					first.add(points.getPoint(2));
					// Both halves are marked closed whatever the source list's closed flag was.
					first.setClosed(true);
					path.add(first);

					com.belvovio.editor.internal.support.internal.ColorList second;
					(second = new com.belvovio.editor.internal.support.internal.ColorList()).add(points.getPoint(3));
					second.add(points.getPoint(4));
					second.add(points.getPoint(5));
					second.setClosed(true);
					path.add(second);
				}
			}
		}
	}
}
