package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

/**
 * Holds 3D bevel, rotation, lighting and matrix settings. Numbers start at zero, and the bevels
 * and matrix start as null, until they are set.
 */
class ShapeThreeDSettings
{
	// public

	/**
	 @return Gets the bevel width.
	 */
	private float bevelWidth;

	public final float getBevelWidth()
	{
		return this.bevelWidth;
	}

	public final void setBevelWidth(float value)
	{
		this.bevelWidth = value;
	}

	/**
	 @return Gets the bevel height.
	 */
	private float bevelHeight;

	public final float getBevelHeight()
	{
		return this.bevelHeight;
	}

	public final void setBevelHeight(float value)
	{
		this.bevelHeight = value;
	}

	/**
	 @return Gets the path points.
	 */
	private Nullable<Color2> pathPoints = new Nullable<Color2>();

	/**
	 * Both the getter and the setter go through copy(). A null argument to the setter throws
	 * NullPointerException.
	 */
	public final Nullable<Color2> getPathPoints()
	{
		return this.pathPoints.copy();
	}

	public final void setPathPoints(Nullable<Color2> value)
	{
		this.pathPoints = value.copy();
	}

	/**
	 @return Gets the rotation.
	 */
	private float rotation;

	public final float getRotation()
	{
		return this.rotation;
	}

	public final void setRotation(float value)
	{
		this.rotation = value;
	}

	/**
	 @return Gets the guide points.
	 */
	private Nullable<Color2> guidePoints = new Nullable<Color2>();

	public final Nullable<Color2> getGuidePoints()
	{
		return this.guidePoints.copy();
	}

	public final void setGuidePoints(Nullable<Color2> value)
	{
		this.guidePoints = value.copy();
	}

	/**
	 @return Gets the light angle.
	 */
	private int lightAngle;

	public final int getLightAngle()
	{
		return this.lightAngle;
	}

	public final void setLightAngle(int value)
	{
		this.lightAngle = value;
	}

	/**
	 @return Gets the top bevel data.
	 */
	private IShapeBevel topBevel;

	public final IShapeBevel getTopBevel()
	{
		return this.topBevel;
	}

	public final void setTopBevel(IShapeBevel value)
	{
		this.topBevel = value;
	}

	/**
	 @return Gets the bottom bevel data.
	 */
	private IShapeBevel bottomBevel;

	public final IShapeBevel getBottomBevel()
	{
		return this.bottomBevel;
	}

	public final void setBottomBevel(IShapeBevel value)
	{
		this.bottomBevel = value;
	}

	/**
	 @return Gets the type of the bevel.
	 */
	private int bevelType;

	public final int getBevelType()
	{
		return this.bevelType;
	}

	public final void setBevelType(int value)
	{
		this.bevelType = value;
	}

	/**
	 @return Gets the depth of the bevel.
	 */
	private int bevelDepth;

	public final int getBevelDepth()
	{
		return this.bevelDepth;
	}

	public final void setBevelDepth(int value)
	{
		this.bevelDepth = value;
	}

	/**
	 @return Gets the matrix elements.
	 */
	private float[] matrix;

	/**
	 * The same array is returned and stored, so the caller and this object share it.
	 */
	public final float[] getMatrix()
	{
		return this.matrix;
	}

	public final void setMatrix(float[] value)
	{
		this.matrix = value;
	}
}
