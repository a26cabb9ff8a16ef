/*
 * Describes a fill as solid, empty, hatched, textured or two-point gradient, made only through the
 * static factories because the constructor is private. Each factory checks the arguments it needs
 * and stores a style code with the color, hatch, image or tile that fill uses; the getters return
 * the stored references directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums4.Level2;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public final class Brush2 implements Cloneable
{
	public static final int KIND_SOLID = 0;
	public static final int KIND_GRADIENT = 1;

	/**
	 * Only the gradient factory changes kind; it shares style 1 with empty, so kind is what tells
	 * those two apart.
	 */
	int kind = KIND_SOLID;
	int style;
	Color color;
	Level2 hatch;
	BufferedImage image;
	Rectangle tile;
	Point[] points;
	Color[] colors;

	private Brush2(int style, Color color, Level2 hatch, BufferedImage image, Rectangle tile)
	{
		this.style = style;
		this.color = color;
		this.hatch = hatch;
		this.image = image;
		this.tile = tile;
	}


	public static Brush2 solid(Color color)
	{
		if (color == null)
		{
			throw new IllegalArgumentException("Color can't be null");
		}
		return new Brush2(0, color, null, null, null);
	}

	public static Brush2 empty()
	{
		return new Brush2(1, null, null, null, null);
	}

	public static Brush2 hatched(Color color, Level2 hatch)
	{
		if (hatch == null)
		{
			throw new IllegalArgumentException("Hatch style can't be null");
		}
		if (color == null)
		{
			throw new IllegalArgumentException("Color can't be null");
		}

		return new Brush2(2, color, hatch, null, null);
	}

	public static Brush2 textured(BufferedImage bmp, Rectangle dstRect)
	{
		if (bmp == null)
		{
			throw new IllegalArgumentException("Image can't be null");
		}
		if (dstRect == null)
		{
			throw new IllegalArgumentException("Tile can't be null");
		}

		return new Brush2(5, null, null, bmp, dstRect);
	}

	/**
	 * Checks no arguments; points and colors are paired by index, so points[0] goes with
	 * colors[0].
	 */
	public static Brush2 gradient(int x1, int y1, Color color1, int x2, int y2, Color color2)
	{
		final Brush2 brush = new Brush2(1, null, null, null, null);
		brush.kind = KIND_GRADIENT;
		brush.points = new Point[]{new Point(x1, y1), new Point(x2, y2)};
		brush.colors = new Color[]{color1, color2};
		return brush;
	}


	public int getKind()
	{
		return kind;
	}

	public int getStyle()
	{
		return style;
	}

	public Color getColor()
	{
		return color;
	}

	public Level2 getHatch()
	{
		return hatch;
	}

	public BufferedImage getImage()
	{
		return image;
	}

	public Rectangle getTile()
	{
		return tile;
	}

	/**
	 * Returns the internal array, so a caller's writes change this brush; it is null for every
	 * non-gradient brush.
	 */
	public Point[] getPoints()
	{
		return points;
	}

	public Color[] getColors()
	{
		return colors;
	}
}
