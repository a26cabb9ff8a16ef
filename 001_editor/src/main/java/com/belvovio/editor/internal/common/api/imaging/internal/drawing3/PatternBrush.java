/*
 * Paints an area with one of 53 small repeating two-colour patterns, chosen by an integer kind
 * from 0 to 52. The kind selects a row of cellSizes that gives the cell's width, height and
 * stroke. createPaintContext either hands painting to a dedicated context for kinds 2, 3, 5 and 23
 * or calls render. render goes through createBitmap, which allocates a bitmap the size of one cell
 * and dispatches on kind to a static draw routine. Each routine opens a rasterizer on that bitmap
 * through createGraphics, paints the ground with fillCell before drawing its foreground marks, and
 * returns whether it could draw.
 */
package com.belvovio.editor.internal.common.api.imaging.internal.drawing3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
   *  Encapsulates color and style attributes for a PatternBrush.
 */
public final class PatternBrush extends Brush2
{
	/**
	 * Pattern selector: it indexes a row of cellSizes and picks the draw routine in createBitmap,
	 * so it must lie in 0..52. Any other value makes getWidth throw ArrayIndexOutOfBoundsException
	 * when a bitmap is rendered.
	 */
	private final int kind;
	/**
	 * Brush-owned colour objects. The constructors copy into them, and the getters hand out these
	 * same instances, so a caller that mutates a returned colour changes how this brush renders.
	 */
	private final Color2 foreColor = new Color2();
	private final Color2 backColor = new Color2();

	/**
	 * Both offsets are zero, so every "+ zeroOffsetX" or "- zeroOffsetY" term in the draw routines
	 * leaves its coordinate unchanged. Changing either value would shift the marks of many
	 * patterns at once.
	 */
	private static final float zeroOffsetX = 0f;
	private static final float zeroOffsetY = 0f;
	private static final int lastKindIndex = 7;
	private static final int firstKindIndex = 1;

	// width, height and stroke of the pattern cell, indexed by kind
	static final double[][] cellSizes = new double[][] {
		{8.0, 8.0, 1.0},
		{8.0, 8.0, 1.0},
		{8.0, 8.0, 1.0},
		{8.0, 8.0, 1.0},
		{8.0, 8.0, 1.0},
		{8.0, 8.0, 1.0},
		{8.0, 8.0, 1.0},
		{8.0, 4.0, 1.0},
		{4.0, 4.0, 1.0},
		{4.0, 2.0, 1.0},
		{4.0, 4.0, 1.0},
		{8.0, 8.0, 1.0},
		{2.0, 2.0, 1.0},
		{4.0, 4.0, 1.0},
		{4.0, 2.0, 1.0},
		{4.0, 4.0, 1.0},
		{8.0, 4.0, 1.0},
		{8.0, 8.0, 1.0},
		{4.0, 4.0, 1.0},
		{4.0, 4.0, 1.0},
		{4.0, 4.0, 1.0},
		{4.0, 4.0, 1.0},
		{8.0, 8.0, 2.0},
		{8.0, 8.0, 2.0},
		{4.8999999999999995, 4.8999999999999995, 1.0},
		{4.8999999999999995, 4.8999999999999995, 1.0},
		{2.0, 2.0, 1.0},
		{2.0, 2.0, 1.0},
		{4.2, 4.2, 2.0},
		{4.2, 4.2, 2.0},
		{4.0, 8.0, 1.0},
		{4.0, 8.0, 1.0},
		{8.0, 8.0, 1.0},
		{8.0, 8.0, 1.0},
		{8.0, 8.0, 1.0},
		{8.0, 8.0, 1.0},
		{8.0, 4.0, 1.0},
		{8.0, 4.5, 1.0},
		{8.0, 8.0, 1.0},
		{8.0, 8.0, 1.0},
		{8.0, 8.0, 1.0},
		{8.0, 8.0, 1.0},
		{8.0, 8.0, 1.0},
		{8.0, 8.0, 1.0},
		{8.0, 8.0, 1.0},
		{8.0, 8.0, 1.0},
		{4.0, 4.0, 1.0},
		{8.0, 8.0, 1.0},
		{4.2, 4.2, 1.0},
		{4.0, 4.0, 1.0},
		{8.0, 8.0, 1.0},
		{8.0, 8.0, 1.0},
		{8.0, 8.0, 1.0}
};

	/**
	 Constructs a PatternBrush instance.
	 @param kind An int representing the different types of PatternBrush.
	 @param foreColor The foreground Color of this PatternBrush.
	 */

	public PatternBrush( int kind, Color2 foreColor)
	{
		// Delegates to the three-argument constructor with a copy of the empty colour as
		// background, so the ground and marks drawn in the background colour use that empty
		// colour. A null foreColor throws NullPointerException from copy().
		this( kind, foreColor.copy(), Color2.getEmpty().copy() );
	}

	/**
  Constructs a PatternBrush instance.
  @param kind An int representing the different types of PatternBrush.
       @param foreColor The Color structure that represents the foreground color of this PatternBrush.
       @param backColor The Color structure that represents the background color of this PatternBrush.
       */

	public PatternBrush( int kind, Color2 foreColor, Color2 backColor)
	{
		// The kind is stored unchecked; an out-of-range value only fails later, when getWidth
		// indexes cellSizes during render.
		this.kind = kind;
		// Copying into the existing field objects, instead of keeping the arguments, keeps later
		// changes to the caller's colours from reaching this brush. A null argument throws
		// NullPointerException here.
		foreColor.copyTo( this.foreColor );
		backColor.copyTo( this.backColor );
	}

	/**
   Gets a Color structure that represents the background color of this PatternBrush.
   @return The Color structure that represents the background color of this PatternBrush.
    */
	public Color2 getBackColor()
	{
		return backColor;
	}

	/**
   Gets a Color structure that represents the foreground color for this PatternBrush.
   @return The Color structure that represents the foreground color for this PatternBrush.
    */
	public Color2 getForeColor()
	{
		return foreColor;
	}

	/**
   Gets an int specifying the pattern kind of this PatternBrush.
   @return An int specifying the pattern kind of this PatternBrush.
    */
	public int getKind()
	{
		return kind;
	}

   /**
   * Creates a new brush that is a copy of the current object. 
   * 
   * @return A new object that is a copy of this instance.
   */

	@Override public Object deepClone()
	{
		// Passing the live colour fields is harmless, because the constructor copies them into the
		// clone's own objects; the clone gets independent colours with the same kind.
		return new PatternBrush( getKind(), foreColor, backColor );
	}

   @Override public java.awt.Paint getPaint()
	{
		// Yields only the foreground as a solid AWT colour; the pattern itself is produced in
		// createPaintContext.
		return foreColor.toAwtColor();
	}

	@Override protected java.awt.PaintContext createPaintContext(
		java.awt.image.ColorModel colorModel, java.awt.Rectangle rectangle, java.awt.geom.Rectangle2D rectangle1,
		java.awt.geom.AffineTransform affinetransform, java.awt.RenderingHints renderinghints )
	{
		// Kinds 2, 3, 5 and 23 are painted by dedicated contexts from this package, so they skip
		// the matrix step and the cell bitmap. The unqualified Rasterizer here is this package's
		// class, not the drawing6 one used elsewhere in this file. The draw routines for these
		// kinds are reached only when render is called directly.
		if( getKind() == 2 )
			return new Rasterizer( this );
		if( getKind() == 3 )
			return new HatchBrush( this );
		if( getKind() == 5 )
			return new ShapeBrush( this );

		if (getKind() == 23)
		{
			return new EdgeRegion(this);
		}

		// Folds the brush's own matrix into the device transform given to the final context, so a
		// transformed brush transforms its tiles. A non-invertible matrix is ignored, leaving only
		// the incoming transform.
		if( getMatrix().isInvertible() )
			Matrix2.concatenate( affinetransform, getMatrix().getMatrix(), 1 );

		// One cell is rendered afresh on every call. It is wrapped in the drawing6 PatternBrush
		// with a source rectangle covering the whole bitmap, and that brush's paint builds the
		// context actually returned.
		BaseImage bmp = render();
		return new com.belvovio.editor.internal.c.a.i.internal.drawing6.PatternBrush( bmp, 0, new Rectangle2( 0, 0, bmp.getWidth11(), bmp.getHeight7() ) ).getPaint()
			.createContext( colorModel, rectangle, rectangle1, affinetransform, renderinghints );
	}

	/**
	 * Opens a drawing6 rasterizer on bmp and sets the antialiasing hint explicitly either way, so
	 * a cell never inherits a default. drawCrossLines, drawDiamondLines and drawSquares pass true
	 * for their diagonal lines; the other routines pass false so one-pixel marks stay hard-edged.
	 */
	static com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer createGraphics( BaseImage bmp, int smoothingMode, boolean antialias )
	{
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer.createContext( bmp );
		if( !antialias )
			g.getGraphics2D().setRenderingHint( java.awt.RenderingHints.KEY_ANTIALIASING,
				java.awt.RenderingHints.VALUE_ANTIALIAS_OFF );
		else
			g.getGraphics2D().setRenderingHint( java.awt.RenderingHints.KEY_ANTIALIASING,
				java.awt.RenderingHints.VALUE_ANTIALIAS_ON );

		return g;
	}

	static void fillCell( com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g, Color2 backColor, int landWidth, int landHeight )
	{
		// Fills from (-1,-1) with a size one larger than the cell, so the ground covers every
		// pixel of the bitmap plus a one-pixel margin to the left and above; for an 8x8 cell it
		// spans -1..7 on both axes. Some routines pass the foreground colour here to invert the
		// pattern.
		g.fillRectangleWithBrush( new SolidBrush2( backColor ), -1, -1, landWidth + 1, landHeight + 1 );
	}

	/**
	 * The three accessors read columns 0, 1 and 2 of the kind's cellSizes row as floats; for kind
	 * 7 they give width 8, height 4 and stroke 1. Callers truncate the values to int for the
	 * bitmap and the ground, so a width of 4.2 gives a 4-pixel cell while shapes still use 4.2.
	 */
	private static float getWidth( PatternBrush pBrush )
	{
		return ( float ) cellSizes[ pBrush.getKind() ][ 0 ];
	}

	private static float getHeight( PatternBrush pBrush )
	{
		return ( float ) cellSizes[ pBrush.getKind() ][ 1 ];
	}

	private static float getStroke( PatternBrush pBrush )
	{
		return ( float ) cellSizes[ pBrush.getKind() ][ 2 ];
	}

	/**
	 * Kinds 0, 25, 27 and 29 draw one horizontal line across the cell at y = stroke - 1. Kind 0
	 * (8x8, stroke 1) gets its line on row 0, and kind 29 (4.2 wide, stroke 2) on row 1. Using the
	 * width for both sides of the ground works because these rows have equal width and height.
	 */
	private static boolean drawStripe( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		float thickness = getStroke( pb );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		// A missing rasterizer makes the routine report failure, and createBitmap answers by
		// disposing the bitmap and returning null.
		if( g == null )
		{
			return false;
		}

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellSide );
		g.drawLine( new Pen2( pb.getForeColor(), thickness ), zeroOffsetX, thickness - 1, cellSide,
			thickness - 1 );

		// Disposing releases the rasterizer, so it has to follow the last drawing call.
		g.dispose();
		return true;
	}

	/**
	 * Kinds 1, 24, 26 and 28 draw the vertical counterpart of drawStripe: a full-height line at x
	 * = stroke - 1. Kind 1 therefore uses column 0 and kind 28 (stroke 2) uses column 1.
	 */
	private static boolean drawInvertedStripe( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		float thickness = getStroke( pb );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
			return false;

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellSide );
		// Kind 26 alone places its line at x = stroke, which in its 2x2 cell is column 1 instead
		// of column 0.
		if( pb.getKind() == 26 )
			g.drawLine( new Pen2( pb.getForeColor(), thickness ), thickness - zeroOffsetX, zeroOffsetY,
				thickness - zeroOffsetX, cellSide + zeroOffsetY );
		else
			g.drawLine( new Pen2( pb.getForeColor(), thickness ), thickness - 1, 0, thickness - 1, cellSide + zeroOffsetY );

		g.dispose();
		return true;
	}

	/**
	 * Kind 2 draws three antialiased diagonal segments. In the 8x8 cell the first runs (0,0)-(7,7)
	 * and the second (6,-2)-(12,4). The third, shifted by cellSideX = -10 and cellSideY = 1, runs
	 * (-9,-1)-(1,9), and only the parts inside the bitmap remain.
	 */
	private static boolean drawCrossLines( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb ), cellHeight = cellSide;
		float thickness = getStroke( pb );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, true );
		if( g == null )
			return false;

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellHeight );
		g.drawLine( new Pen2( pb.getForeColor(), thickness ), zeroOffsetX, ( int ) ( cellSide / 2 ) - 1 - 3,
			( int ) ( cellSide / 2 ) + 2 + 1, cellSide - 2f + 1f );
		g.drawLine( new Pen2( pb.getForeColor(), thickness ), ( int ) ( cellSide / 2 ) - 1 + 3, -2f,
			cellSide + 4f, ( int ) ( cellSide / 2 ) - zeroOffsetX );
		int cellSideX = -Math.round( cellSide + 2f );
		int cellSideY = 1;
		g.drawLine( new Pen2( pb.getForeColor(), thickness ), ( int ) ( cellSide / 2 ) - 1 - 2 + cellSideX,
			-2 + cellSideY, cellSide + 3f + cellSideX, ( int ) ( cellSide / 2 ) + 4 + cellSideY );

		g.dispose();
		return true;
	}

	/**
	 * Kind 3 draws the anti-diagonal (0,7)-(7,0) of its 8x8 cell. It adds two short segments on
	 * the same slope, (-1,0)-(1,-2) and (6,9)-(8,7), just past the top-left and bottom-right
	 * corners.
	 */
	private static boolean drawDiamondLines( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		double thickness = getStroke( pb );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, true );
		if( g == null )
		{
			return false;
		}

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellSide );
		float edge = cellSide - 1;
		g.drawLine( new Pen2( pb.getForeColor(), ( float ) thickness ), 0, edge, edge, 0 );
		g.drawLine( new Pen2( pb.getForeColor(), ( float ) thickness ), -1, 0, 1, -2 );
		g.drawLine( new Pen2( pb.getForeColor(), ( float ) thickness ), edge - 1, edge + 2f,
			edge + 1, edge );
		g.dispose();
		return true;
	}

	/**
	 * Kinds 4 and 48 draw the top and left edges of the cell, from 0 to width - 1. Kind 48's width
	 * of 4.2 yields a 4x4 bitmap with lines reaching 3.2.
	 */
	private static boolean drawDashes( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		double thickness = getStroke( pb );
		float[] dashValues = new float[] { 1, 1 };
		boolean reverse = pb.getKind() == 43;
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, reverse ? 0 : 1, false );
		if( g == null )
		{
			return false;
		}

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellSide );
		Pen2 p = new Pen2( pb.getForeColor(), ( float ) thickness );
		float edge = cellSide - 1;
		// Kind 43 strokes four 7x7 squares whose corners step from -1 to -7. It then repaints the
		// background from (1,1) to the far edge, so only what those outlines put in row 0 and
		// column 0 remains.
		if( reverse )
		{
			int start = -1;
			g.drawRectangle( p, start, start, edge, edge );
			g.drawRectangle( p, start - 2, start - 2, edge, edge );
			g.drawRectangle( p, start - 4, start - 4, edge, edge );
			g.drawRectangle( p, start - 6, start - 6, edge, edge );

			g.fillRectangleWithBrush( new SolidBrush2( pb.getBackColor() ), 1f, 1f, edge, edge );
		}
		else
		{
			g.drawLine( p, zeroOffsetX, zeroOffsetY, edge, zeroOffsetY );
			g.drawLine( p, zeroOffsetX, zeroOffsetY, zeroOffsetX, edge );
		}

		g.dispose();
		return true;
	}

	/**
	 * Kind 5 draws both diagonals antialiased. For an even integer width the second diagonal is
	 * pulled in by one, so the 8x8 cell gets (0,0)-(8,8) and (7,0)-(0,7); an odd width would use
	 * the full width for both.
	 */
	private static boolean drawSquares( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		float thickness = getStroke( pb );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, true );
		if( g == null )
			return false;

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellSide );
		Pen2 p = new Pen2( pb.getForeColor(), thickness );
		g.drawLine( p, 0, 0, cellSide, cellSide );
		g.drawLine( p, ( ( int ) cellSide ) % 2 == 0 ? cellSide - 1 : cellSide, zeroOffsetY,
			zeroOffsetX, ( ( int ) cellSide ) % 2 == 0 ? cellSide - 1 : cellSide );
		g.dispose();
		return true;
	}

	/**
	 * Serves kinds 6-9 and 14-17 with two 1x1 dots, one at (0,0) and one at the cell centre. Kinds
	 * 6-9 put foreground dots on a background ground, and the others swap the colours. Kind 7
	 * (8x4) gets dots at (0,0) and (4,2).
	 */
	private static boolean drawBrickHatch( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		float cellHeight = getHeight( pb );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
			return false;

		Pen2 pen = null;
		SolidBrush2 dot;

		switch( pb.getKind() )
		{
			case 6:
			case 7:
			case 8:
			case 9:
				PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellHeight );
				dot = new SolidBrush2( pb.getForeColor() );
				break;
			default:
				PatternBrush.fillCell( g, pb.getForeColor(), ( int ) cellSide, ( int ) cellHeight );
				dot = new SolidBrush2( pb.getBackColor() );
				break;
		}

		GraphicsPath2 dotPath = new GraphicsPath2();
		dotPath.addRectangle( zeroOffsetX, zeroOffsetY, 1f, 1f );
		dotPath.addRectangle( cellSide / 2, cellHeight / 2, 1f, 1f );
		// Kind 16 (8x4) shifts both dots 3 to the right, to (3,0) and (7,2).
		if( pb.getKind() == 16 )
			dotPath.transform( new Matrix2( 1, 0, 0, 1, 3, 0 ) );

		// Kind 17 first moves the dots up to (0,-1) and (4,3), which clips the first dot.
		// Translating the same path down by the cell height 8 then redraws them at (0,7) and
		// (4,11), so the clipped dot reappears on the bottom row. Transforms accumulate on the
		// path, so their order matters.
		if( pb.getKind() == 17 )
		{
			dotPath.transform( new Matrix2( 1, 0, 0, 1, 0, -1 ) );
			g.drawPathWithBrush( dot, dotPath );
			dotPath.transform( new Matrix2( 1, 0, 0, 1, 0, cellHeight ) );
			g.drawPathWithBrush( dot, dotPath );
		}
		else
		{
			g.drawPathWithBrush( dot, dotPath );
		}

		g.dispose();
		return true;
	}

	/**
	 * Serves kinds 10, 13, 44 and 51. Kind 13 swaps the colours, painting a foreground ground with
	 * background lines; the other kinds use a background ground and foreground lines.
	 */
	private static boolean drawGrid( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		float thickness = getStroke( pb );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
			return false;

		Pen2 pen = null;
		if( pb.getKind() == 13 )
		{
			PatternBrush.fillCell( g, pb.getForeColor(), ( int ) cellSide, ( int ) cellSide );
			pen = new Pen2( pb.getBackColor(), thickness );
		}
		else
		{
			PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellSide );
			pen = new Pen2( pb.getForeColor(), thickness );
		}

		// Kinds 10 and 51 draw an X whose second stroke is one pixel shorter. With iCellSide =
		// round(4 - 1) = 3, kind 10 gets (0,0)-(3,3) and (0,2)-(2,0).
		int iCellSide = Math.round( cellSide - 1 );
		if( pb.getKind() == 10 || pb.getKind() == 51 )
		{
			g.drawLine( pen, 0, 0, iCellSide, iCellSide );
			g.drawLine( pen, 0, iCellSide - 1, iCellSide - 1, 0 );
		}
		else
		{
			// Kind 13 (4x4) draws (0,1)-(2,3) and (0,3)-(3,0).
			if( pb.getKind() == 13 )
			{
				g.drawLine( pen, 0, 1, iCellSide - 1, iCellSide );
				g.drawLine( pen, 0, iCellSide, iCellSide, 0 );
			}
			else
			{
				// Kind 44 draws both full diagonals in foreground, then overwrites the odd columns
				// with background lines at x = 1, 3, 5 and 7. The loop stops at x = 9, past the
				// 8-pixel width.
				g.drawLine( pen, zeroOffsetX, zeroOffsetY, cellSide + zeroOffsetX, cellSide + zeroOffsetY );
				g.drawLine( pen, cellSide + zeroOffsetX, zeroOffsetY, zeroOffsetX, cellSide + zeroOffsetY );
				pen = new Pen2( pb.getBackColor(), thickness );
				float offsetX = 1f;
				while( offsetX <= cellSide )
				{
					g.drawLine( pen, offsetX, zeroOffsetY, offsetX, cellSide );
					offsetX += 2;
				}
			}
		}

		g.dispose();
		return true;
	}

	/**
	 * Kind 11 (8x8) reuses the kind 12 pattern and then removes two pixels from it.
	 */
	private static boolean drawRing( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		float bgCenter = 2f;
		double mt = 10 * cellSide * cellSide;
		float radius = ( float ) Math.sqrt( mt / 628.3185307179587 );
		Bitmap2 bg = new Bitmap2( ( int ) bgCenter, ( int ) bgCenter );
		if( bg == null )
			return false;

		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellSide );

		// Covers the whole cell with a new kind 12 brush in the same colours.
		g.fillRectangleWithBrush( new PatternBrush( 12, pb.getForeColor(), pb.getBackColor() ), zeroOffsetX, zeroOffsetY, cellSide,
			cellSide );

		GraphicsPath2 gp = new GraphicsPath2();
		SolidBrush2 softDot = new SolidBrush2( pb.getBackColor() );
		gp = new GraphicsPath2();
		// With edge = 7, the two background pixels land at (1,7) and (5,3), since edge - (edge -
		// 2) + 1 = 3.
		float edge = cellSide - 1;
		gp.addRectangle( 1f, edge, 1f, 1f );
		gp.addRectangle( edge - 2f, edge - (edge - 2f) + 1f, 1f, 1f );
		g.drawPathWithBrush( softDot, gp );

		g.dispose();
		return true;
	}

	/**
	 * Kind 12 (2x2) fills (0,0) at size 1x1 and (1,1) at size 2x2. The bitmap clips the second
	 * fill to one pixel, leaving a one-pixel checkerboard, which kinds 11 and 41 reuse as a fill.
	 */
	private static boolean drawCheckerBlocks( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
			return false;

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellSide );
		SolidBrush2 sb = new SolidBrush2( pb.getForeColor() );
		GraphicsPath2 gp_sb = new GraphicsPath2();
		gp_sb.addRectangle( 0, 0, cellSide / 2, cellSide / 2 );
		gp_sb.addRectangle( cellSide / 2, cellSide / 2, cellSide, cellSide );
		g.drawPathWithBrush( sb, gp_sb );

		g.dispose();
		return true;
	}

	/**
	 * Kinds 18 (4x4, stroke 1) and 22 (8x8, stroke 2) draw the main diagonal plus two parallels
	 * shifted half a cell up-right and down-left. For width 4 the parallels run (2,-2)-(6,2) and
	 * (-2,2)-(2,6), each crossing a corner of the cell.
	 */
	private static boolean drawCrossBars( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		float thickness = getStroke( pb );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
			return false;

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellSide );
		Pen2 p = new Pen2( pb.getForeColor(), thickness );
		g.drawLine( p, 0, 0, cellSide, cellSide );
		g.drawLine( p, cellSide / 2, -cellSide / 2, cellSide + cellSide / 2, cellSide - cellSide / 2 );
		g.drawLine( p, -cellSide / 2, cellSide / 2, cellSide - cellSide / 2, cellSide + cellSide / 2 );
		g.dispose();
		return true;
	}

	private static boolean drawZigzag( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
			return false;

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellSide );
		SolidBrush2 sb_pb_zigzag = new SolidBrush2( pb.getForeColor() );
		Pen2 p_pb_zigzag = new Pen2( sb_pb_zigzag );
		GraphicsPath2 gp_sb_zigzag = new GraphicsPath2();
		// Kind 20 (4x4) fills runs that step one pixel right per row: x 0-1 on row 0, x 1-2 on row
		// 1 and x 2-3 on row 2, then both end pixels of row 3.
		if( pb.getKind() == 20 )
		{
			gp_sb_zigzag.addRectangle( 0, 0, 2, 1 );
			gp_sb_zigzag.addRectangle( 1, 1, 2, 1 );
			gp_sb_zigzag.addRectangle( 2, 2, 2, 1 );
			gp_sb_zigzag.addRectangle( 0, 3, 1, 1 );
			gp_sb_zigzag.addRectangle( 3, 3, 1, 1 );
			g.drawPathWithBrush( sb_pb_zigzag, gp_sb_zigzag );
		}
		else
		{
			// Kind 21 uses a default-width foreground pen to stroke two diagonals, (0,2)-(2,0) and
			// (0,3)-(3,0), closed into one figure. It adds a third diagonal, (2,4)-(4,2), near the
			// bottom-right corner using iCellSide = 3.
			gp_sb_zigzag.addLine( 0, 2, 2, 0 );
			gp_sb_zigzag.addLine( 0, 3, 3, 0 );
			gp_sb_zigzag.closeIfNonEmpty();

			int iCellSide = Math.round( cellSide - 1 );
			gp_sb_zigzag.addLine( iCellSide - 1, iCellSide + 1, iCellSide + 1, iCellSide - 1 );

			gp_sb_zigzag.closeIfNonEmpty();
			g.drawPath( p_pb_zigzag, gp_sb_zigzag );
		}

		g.dispose();
		return true;
	}

	/**
	 * Kinds 19 and 23 draw diagonal strokes; kind 19 (4x4) gets (4,-1)-(0,3) and (6,1)-(2,5).
	 */
	private static boolean drawWave( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		float thickness = getStroke( pb );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
			return false;

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellSide );
		Pen2 p = new Pen2( pb.getForeColor(), thickness );
		// Kind 23 (8x8, stroke 2) uses s = 7 to draw the anti-diagonal (0,7)-(8,-1) and a parallel
		// (1,7)-(8,0), plus short stubs at the top-left and bottom-right corners.
		// createPaintContext paints this kind through a separate context, so this branch serves
		// render only.
		if( pb.getKind() == 23 )
		{
			int xc = 0, yc = 0;
			int s = Math.round( cellSide - 1 );
			g.drawLine( p, xc, yc + s, xc + s + 1, yc - 1 );
			g.drawLine( p, xc - 1, yc + 1, xc + 1, yc - 1 );
			g.drawLine( p, xc + s, yc + s + 1, xc + s + 2, yc + s - 1 );
			g.drawLine( p, xc + 1, yc + s, xc + s + 1, yc );
		}
		else
		{
			g.drawLine( p, cellSide / 2 + zeroOffsetX + 1 + 1, -1, zeroOffsetX,
				cellSide / 2 + zeroOffsetX + 1 );
			g.drawLine( p, cellSide + zeroOffsetX + 1 + 1, cellSide / 2 + zeroOffsetX - 1,
				cellSide / 2 + zeroOffsetX + 1 - 1, cellSide + zeroOffsetX + 1 );
		}

		g.dispose();
		return true;
	}

	/**
	 * Kinds 30 and 31 use a 4x8 cell. The local dashTh holds the cell height 8, and cellHeight
	 * holds the stroke 1, which is what the pen receives. Kind 31 draws (4,1)-(0,5) and kind 30
	 * draws (0,2)-(4,6).
	 */
	private static boolean drawHorizontalDashes( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		float dashTh = getHeight( pb );
		float cellHeight = getStroke( pb );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
		{
			return false;
		}

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) dashTh );
		Pen2 p = new Pen2( pb.getForeColor(), cellHeight );
		if( pb.getKind() == 31 )
		{
			g.drawLine( p, cellSide + zeroOffsetX, 1, zeroOffsetX, cellSide + zeroOffsetX + 1 );
		}
		else
		{
			g.drawLine( p, 0, 2, cellSide, cellSide - zeroOffsetX + 2 );
		}

		g.dispose();
		return true;
	}

	/**
	 * Kind 32 (8x8) draws two horizontal dashes from barWidth = 4 and spacing = 4: (0,0)-(3,0) and
	 * (4,4)-(8,4).
	 */
	private static boolean drawVerticalBars( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		float cellHeight = getHeight( pb );
		float thickness = getStroke( pb );
		float barWidth = 4f;
		float spacing = 4f;
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
			return false;

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellHeight );
		Pen2 p = new Pen2( pb.getForeColor(), thickness );
		g.drawLine( p, zeroOffsetX, barWidth / 2 + zeroOffsetX - 2, ( int ) spacing - 1,
			barWidth / 2 + zeroOffsetX - 2 );
		g.drawLine( p, cellSide - spacing + zeroOffsetX, cellHeight - barWidth / 2 + zeroOffsetX - 2,
			cellSide, cellHeight - barWidth / 2 + zeroOffsetX - 2 );
		g.dispose();
		return true;
	}

	/**
	 * Kind 33 (8x8) draws two vertical dashes, (0,0)-(0,3) and (4,4)-(4,8), the transposed layout
	 * of drawVerticalBars.
	 */
	private static boolean drawHorizontalBars( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		float cellHeight = getHeight( pb );
		float thickness = getStroke( pb );
		float barWidth = 4f;
		float spacing = 4f;
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
			return false;

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellHeight );
		Pen2 p = new Pen2( pb.getForeColor(), thickness );
		g.drawLine( p, barWidth / 2 + zeroOffsetX - 2, 0, barWidth / 2 + zeroOffsetX - 2,
			spacing - zeroOffsetX - 1 );
		g.drawLine( p, cellSide - barWidth / 2 + zeroOffsetX - 2, cellHeight - spacing + zeroOffsetX,
			cellSide - barWidth / 2 + zeroOffsetX - 2, cellHeight );
		g.dispose();
		return true;
	}

	/**
	 * Kinds 34 and 35 scatter square dots over the 8x8 cell; kind 35 uses 1.5-pixel dots and kind
	 * 34 uses 1-pixel dots.
	 */
	private static boolean drawDotGrid( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		float dotSize = pb.getKind() == 35 ? 1.5f : 1f;
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
			return false;

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellSide );
		SolidBrush2 dot = new SolidBrush2( pb.getForeColor() );
		GraphicsPath2 dotPath = new GraphicsPath2();

		// For width 8 the dots fall at (0,0), (1,2), (3,4), (2,6), (4,1), (6,3), (7,5) and (5,7),
		// so every row and every column holds exactly one dot.
		if( pb.getKind() != 35 )
		{
			dotPath.addRectangle( 0, 0, dotSize, dotSize );
			dotPath.addRectangle( cellSide / 8, cellSide / 4, dotSize, dotSize );
			dotPath.addRectangle( 3f * cellSide / 8, cellSide / 2, dotSize, dotSize );
			dotPath.addRectangle( cellSide / 4, 3f * cellSide / 4, dotSize, dotSize );
			dotPath.addRectangle( cellSide / 2, cellSide / 8, dotSize, dotSize );
			dotPath.addRectangle( 3 * cellSide / 4, 3f * cellSide / 8, dotSize, dotSize );
			dotPath.addRectangle( 7 * cellSide / 8, 5 * cellSide / 8, dotSize, dotSize );
			dotPath.addRectangle( 5 * cellSide / 8, 7 * cellSide / 8, dotSize, dotSize );
		}
		else
		{
			// Kind 35 places nine dots, some partly outside the cell: (-1,-1), (-1,7), (2,0),
			// (3,3), (4,6), (7,7), (6,2), (0,4) and (7,-1).
			dotPath.addRectangle( -cellSide / 8, -cellSide / 8, dotSize, dotSize );
			dotPath.addRectangle( -cellSide / 8, cellSide - 1, dotSize, dotSize );
			dotPath.addRectangle( cellSide / 4, 0, dotSize, dotSize );
			dotPath.addRectangle( 3f * cellSide / 8, cellSide / 2 - 1, dotSize, dotSize );
			dotPath.addRectangle( cellSide / 2, 3 * cellSide / 4, dotSize, dotSize );
			dotPath.addRectangle( cellSide - 1, cellSide - 1, dotSize, dotSize );
			dotPath.addRectangle( 3 * cellSide / 4, ( 3f * cellSide / 8 ) - 1, dotSize, dotSize );
			dotPath.addRectangle( 0, ( 5f * cellSide / 8 ) - 1, dotSize, dotSize );
			dotPath.addRectangle( cellSide - 1, -cellSide / 8, dotSize, dotSize );
		}

		g.drawPathWithBrush( dot, dotPath );
		g.dispose();
		return true;
	}

	/**
	 * Kind 36 (8x4) draws (0,0)-(4,4) and (7,0)-(4,3), two strokes converging towards the bottom
	 * middle.
	 */
	private static boolean drawTwoBands( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		float cellHeight = getHeight( pb );
		float thickness = getStroke( pb );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
			return false;

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellHeight );
		Pen2 p = new Pen2( pb.getForeColor(), thickness );
		g.drawLine( p, zeroOffsetX, zeroOffsetY, cellHeight + zeroOffsetX, cellHeight + zeroOffsetX );
		g.drawLine( p, cellSide - 1 + zeroOffsetX, zeroOffsetY, cellHeight - zeroOffsetX,
			cellHeight + zeroOffsetX - 1 );
		g.dispose();
		return true;
	}

	/**
	 * Kind 37 (width 8, height 4.5, so an 8x4 bitmap) draws triangle outlines, the first with
	 * integer corners (1,1), (2,3) and (4,2).
	 */
	private static boolean drawTriangles( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		float cellHeight = getHeight( pb );
		float thickness = getStroke( pb );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
			return false;

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellHeight );
		Pen2 p = new Pen2( pb.getForeColor(), thickness );
		// Translations accumulate. The first triangle is drawn shifted by (6,0); the next
		// translate makes the net shift (-2,0), one cell width to the left, so the copy continues
		// the part cut off at the right edge. The third triangle, (4,2), (6,1), (7,2), is drawn
		// under that same (-2,0) shift.
		g.translate( cellSide - 2f, zeroOffsetY );
		g.drawPolygon( p, new IntPoint[] { new IntPoint( 1, 1 ),
			new IntPoint( ( int ) ( cellSide / 4 + zeroOffsetX ),
				( int ) ( cellHeight + zeroOffsetX - 1 ) ),
			new IntPoint( ( int ) ( cellSide / 2 + zeroOffsetX ),
				( int ) ( cellHeight / 2 + zeroOffsetX ) ) } );
		g.translate( -1f * cellSide, zeroOffsetY );
		g.drawPolygon( p, new IntPoint[] { new IntPoint( 1, 1 ),
			new IntPoint( ( int ) ( cellSide / 4 + zeroOffsetX ),
				( int ) ( cellHeight + zeroOffsetX - 1 ) ),
			new IntPoint( ( int ) ( cellSide / 2 + zeroOffsetX ),
				( int ) ( cellHeight / 2 + zeroOffsetX ) ) } );
		g.drawPolygon( p, new IntPoint[] { new IntPoint( ( int ) ( cellSide / 2 + zeroOffsetX ),
				( int ) ( cellHeight / 2 + zeroOffsetX ) ),
			new IntPoint( ( int ) ( 3 * cellSide / 4 + zeroOffsetX ), 1 ),
			new IntPoint( ( int ) ( cellSide - 1 + zeroOffsetX ),
				( int ) ( cellHeight - 1 + zeroOffsetX - 1 ) ) } );
		g.dispose();
		return true;
	}

	/**
	 * Kind 38 (8x8) draws the anti-diagonal (0,7)-(7,0) and the lower half of the main diagonal,
	 * (4,4)-(8,8).
	 */
	private static boolean drawDiagonalBands( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		float thickness = getStroke( pb );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
			return false;

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellSide );
		Pen2 p = new Pen2( pb.getForeColor(), thickness );
		g.drawLine( p, zeroOffsetX, cellSide + zeroOffsetX - 1, cellSide + zeroOffsetX - 1, zeroOffsetX );
		g.drawLine( p, cellSide / 2 + zeroOffsetX, cellSide / 2 + zeroOffsetX, cellSide + zeroOffsetX,
			cellSide + zeroOffsetX );
		g.dispose();
		return true;
	}

	/**
	 * Kind 39 (8x8) draws the top edge, the left edge down to y = 4, a full horizontal line at y =
	 * 4 and a vertical from (4,4) to (4,8). The verticals of the upper and lower halves are
	 * therefore offset by half a cell.
	 */
	private static boolean drawQuadrants( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		float thickness = getStroke( pb );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
			return false;

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellSide );
		Pen2 p = new Pen2( pb.getForeColor(), thickness );
		g.drawLine( p, cellSide + zeroOffsetX, zeroOffsetY, zeroOffsetX, zeroOffsetY );
		g.drawLine( p, zeroOffsetX, zeroOffsetY, zeroOffsetX, cellSide / 2 + zeroOffsetX );
		g.drawLine( p, zeroOffsetX, cellSide / 2 + zeroOffsetX, cellSide + zeroOffsetX,
			cellSide / 2 + zeroOffsetX );
		g.drawLine( p, cellSide / 2 + zeroOffsetX, cellSide / 2 + zeroOffsetX, cellSide / 2 + zeroOffsetX,
			cellSide + zeroOffsetX );
		g.dispose();
		return true;
	}

	/**
	 * Kind 40 (8x8) draws six segments with a pen dashed by the one-element pattern 1/2. The
	 * segments (0,4)-(4,0) and (4,0)-(8,4) form a peak, (6,2)-(0,8) crosses it, and (0,0)-(2,2),
	 * (2,6)-(4,8) and (8,8)-(4,4) add shorter strokes.
	 */
	private static boolean drawDiamondSpokes( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		float thickness = getStroke( pb );
		float[] dashValues = new float[] { 1 / 2f };
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
		{
			return false;
		}

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellSide );
		Pen2 p = new Pen2( pb.getForeColor(), thickness );
		p.setDashPattern( dashValues );
		g.drawLine( p, zeroOffsetX, cellSide / 2 + zeroOffsetX, cellSide / 2 + zeroOffsetX, zeroOffsetX );
		g.drawLine( p, cellSide / 2 + zeroOffsetX, zeroOffsetX, cellSide + zeroOffsetX,
			cellSide / 2 + zeroOffsetX );
		g.drawLine( p, 3 * cellSide / 4 + zeroOffsetX, cellSide / 4 + zeroOffsetX, zeroOffsetX,
			cellSide + zeroOffsetX );
		g.drawLine( p, zeroOffsetX, zeroOffsetX, cellSide / 4 + zeroOffsetX, cellSide / 4 + zeroOffsetX );
		g.drawLine( p, cellSide / 4 + zeroOffsetX, 3 * cellSide / 4 + zeroOffsetX, cellSide / 2 + zeroOffsetX,
			cellSide + zeroOffsetX );
		g.drawLine( p, cellSide + zeroOffsetX, cellSide + zeroOffsetX, cellSide / 2 + zeroOffsetX,
			cellSide / 2 + zeroOffsetX );
		g.dispose();
		return true;
	}

	/**
	 * Kind 41 (8x8) fills the top half, from (0,0) to (8,4), with a kind 12 brush in the same
	 * colours. It fills the bottom-left quadrant with solid foreground and the bottom-right
	 * quadrant with solid background.
	 */
	private static boolean drawSplitBlocks( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		float bgCenter = 2f;
		Bitmap2 bg = null;
		bg = new Bitmap2( ( int ) bgCenter, ( int ) bgCenter );
		if( bg == null )
			return false;

		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
		{
			bg.dispose();
			return false;
		}

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellSide );
		PatternBrush tb = new PatternBrush( 12, pb.getForeColor(), pb.getBackColor() );
		GraphicsPath2 gp = new GraphicsPath2();
		gp.addRectangle( zeroOffsetX, zeroOffsetY, cellSide, cellSide / 2 );
		g.drawPathWithBrush( tb, gp );

		SolidBrush2 sb = new SolidBrush2( pb.getForeColor() );
		gp = new GraphicsPath2();
		gp.addRectangle( zeroOffsetX, cellSide / 2, cellSide / 2, cellSide / 2 );
		g.drawPathWithBrush( sb, gp );

		sb = new SolidBrush2( pb.getBackColor() );
		gp = new GraphicsPath2();
		gp.addRectangle( cellSide / 2, cellSide / 2, cellSide / 2, cellSide / 2 );
		g.drawPathWithBrush( sb, gp );

		g.dispose();
		return true;
	}

	/**
	 * Kind 42 (8x8) builds nine 1x1 speckles in three three-pixel clusters, then shifts the whole
	 * path 2 to the right before filling.
	 */
	private static boolean drawSpeckles( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		float thickness = getStroke( pb );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
			return false;

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellSide );
		float xc, yc;
		// With xc = yc = 1 plus the shift, the first cluster lands at (3,1), (4,2) and (3,3). The
		// other two clusters sit 8 apart, at x 0/-1/0 and 8/7/8, so the bitmap keeps (0,7), (0,5)
		// and (7,6) from them. The pen only supplies the fill colour.
		xc = zeroOffsetX + cellSide / 8;
		yc = zeroOffsetY + cellSide / 8;
		GraphicsPath2 gp_speckles = new GraphicsPath2();
		Pen2 specklesPen = new Pen2( pb.getForeColor(), thickness );
		gp_speckles.addRectangle( xc, yc, 1f, 1f );
		gp_speckles.addRectangle( xc + 1, yc + 1, 1f, 1f );
		gp_speckles.addRectangle( xc, yc + 2, 1f, 1f );
		gp_speckles.addRectangle( -2f, cellSide - 1, 1f, 1f );
		gp_speckles.addRectangle( -2f - 1f, cellSide - 1f - 1f, 1f, 1f );
		gp_speckles.addRectangle( -2f, cellSide - 1f - 2f, 1f, 1f );
		gp_speckles.addRectangle( -2f + cellSide, cellSide - 1f, 1f, 1f );
		gp_speckles.addRectangle( -2f + cellSide - 1f, cellSide - 1f - 1f, 1f, 1f );
		gp_speckles.addRectangle( -2f + cellSide, cellSide - 1f - 2f, 1f, 1f );
		gp_speckles.transform( new Matrix2( 1, 0, 0, 1, 2, 0 ) );
		SolidBrush2 specklesSb = new SolidBrush2( specklesPen.getColor() );
		g.drawPathWithBrush( specklesSb, gp_speckles );

		g.dispose();
		return true;
	}

	/**
	 * Kind 52 (8x8) uses kappa = 3 and fills a closed curve through (0,3), (3.5,-0.5), (6.5,3.5)
	 * and (3.5,6.5), a rounded diamond spanning most of the cell.
	 */
	private static boolean drawStarburst( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		float cellHeight = getHeight( pb );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 0, false );
		if( g == null )
			return false;

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellHeight );
		SolidBrush2 sb = new SolidBrush2( pb.getForeColor() );
		GraphicsPath2 gp_sb = new GraphicsPath2();

		float kappa = cellSide / 2 - 1;
		PointF2[] points = new PointF2[] { new PointF2( 0, kappa ),
			new PointF2( kappa + 0.5f, -0.5f ),
			new PointF2( kappa * 2 + 0.5f, kappa + 0.5f ),
			new PointF2( kappa + 0.5f, kappa * 2 + 0.5f ) };

		gp_sb.addClosedCurve( points );
		gp_sb.closeIfNonEmpty();
		g.drawPathWithBrush( sb, gp_sb );
		g.dispose();
		return true;
	}

	/**
	 * Kind 45 (8x8) draws four straight segments, (-1,0)-(2,3), (3,3)-(4,4), (6,0)-(8,0) and
	 * (3,3)-(6,0), and one arc.
	 */
	private static boolean drawArcs( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		float thickness = getStroke( pb );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
			return false;

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellSide );
		Pen2 p = new Pen2( pb.getForeColor(), thickness );
		g.drawLine( p, -1f, 0, cellSide / 4 + zeroOffsetX - zeroOffsetX,
			cellSide / 4 + zeroOffsetX + zeroOffsetX + 1 );
		g.drawLine( p, 3f, 3f, cellSide / 4 + zeroOffsetX + 2, cellSide / 4 + zeroOffsetX + 2 );
		g.drawLine( p, cellSide - 2f, zeroOffsetX, cellSide, zeroOffsetX );
		g.drawLine( p, 3 * cellSide / 4 + zeroOffsetX - 3f, cellSide / 4 + zeroOffsetX + 1,
			cellSide + zeroOffsetX - 2, zeroOffsetX );
		// ss = round(sqrt(2) * 4) = round(5.66) = 6, so the arc's bounding box is the 12x12 square
		// at (-5,2), drawn with angle arguments -45 and 45.
		float ss = Math.round( ( float ) Math.sqrt( 2 ) * ( cellSide / 2 ) );
		g.drawArc( p, -ss + 1f, ( int ) cellSide - ss, ss * 2, ss * 2, -45, 45 );
		g.dispose();
		return true;
	}

	/**
	 * Kind 46 (4x4) paints a foreground ground and cuts two background bars, each 2 wide and 1
	 * high, at (0,1) and (2,3).
	 */
	private static boolean drawTiles( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
			return false;

		PatternBrush.fillCell( g, pb.getForeColor(), ( int ) cellSide, ( int ) cellSide );
		SolidBrush2 sb_tiles = new SolidBrush2( pb.getBackColor() );
		GraphicsPath2 gp_tiles = new GraphicsPath2();
		gp_tiles.addRectangle( zeroOffsetX, cellSide / 4, cellSide / 2, cellSide / 4f );
		gp_tiles.addRectangle( cellSide / 2, 3 * cellSide / 4, cellSide / 2, cellSide / 4 );

		// The path is moved left by 1 and filled, then moved right by the cell width 4 and filled
		// again. Because transforms accumulate, the second fill lands at x = 3 and x = 5,
		// repeating the bar cut off at the left edge.
		gp_tiles.transform( new Matrix2( 1, 0, 0, 1, -1f, 0 ) );
		g.drawPathWithBrush( sb_tiles, gp_tiles );

		gp_tiles.transform( new Matrix2( 1, 0, 0, 1, cellSide, 0 ) );
		g.drawPathWithBrush( sb_tiles, gp_tiles );

		g.dispose();
		return true;
	}

	/**
	 * Kind 47 (8x8) draws six frames of size s = 5 with a default-width foreground pen, at (-1,4),
	 * (-1,-4), (3,8), (-5,0), (3,0) and (-5,8). The frames form three pairs placed a full cell
	 * apart vertically, so a frame crossing one edge is completed by its partner.
	 */
	private static boolean drawNestedSquares( BaseImage bmp, PatternBrush pb )
	{
		float side = getWidth( pb );
		float thickness = getStroke( pb );
		float size = ( side / 4 ) + 0.5f;
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
		{
			return false;
		}

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) side, ( int ) side );
		int s = 5, xc = -1, yc = 4;
		Pen2 p = new Pen2( pb.getForeColor() );
		drawFrame( g, p, xc, yc, s );
		drawFrame( g, p, xc, yc - 2 * ( s - 1 ), s );
		drawFrame( g, p, xc + s - 1, yc + s - 1, s );
		drawFrame( g, p, xc - s + 1, yc - s + 1, s );
		drawFrame( g, p, xc + s - 1, yc - s + 1, s );
		drawFrame( g, p, xc - s + 1, yc + s - 1, s );
		return true;
	}

	/**
	 * Draws one frame of size s anchored at (xc,yc): a top edge from xc+2 to xc+s-1, sides at xc+1
	 * and xc+s spanning yc+1 to yc+s-2, three filled rows at the bottom and an extra column at
	 * xc+s-1. With s = 5 at (0,0), the top runs (2,0)-(4,0), the sides sit at x = 1 and x = 5 over
	 * rows 1-3, and rows 2-4 are filled from x 2 to 4.
	 */
	private static void drawFrame( com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g, Pen2 p, int xc, int yc, int s )
	{
		g.drawLine( p, xc + 2, yc, xc + s - 1, yc );
		g.drawLine( p, xc + 1, yc + 1, xc + 1, yc + s - 2 );
		g.drawLine( p, xc + s, yc + 1, xc + s, yc + s - 2 );
		g.drawLine( p, xc + 2, yc + s - 1, xc + s - 1, yc + s - 1 );
		g.drawLine( p, xc + 2, yc + s - 2, xc + s - 1, yc + s - 2 );
		g.drawLine( p, xc + 2, yc + s - 3, xc + s - 1, yc + s - 3 );
		g.drawLine( p, xc + s - 1, yc + 1, xc + s - 1, yc + s - 2 );
	}

	/**
	 * Builds a cell from a half-width ellipse stamp. For width 8, size = 2.5 and the stamp is a
	 * 4x4 bitmap holding one unsmoothed foreground ellipse, placed at (-2.5,1.5), (1.5,-2.5),
	 * (5.5,1.5) and (1.5,5.5).
	 */
	private static boolean drawWeave( BaseImage bmp, PatternBrush pb )
	{
		float side = getWidth( pb );
		float thickness = getStroke( pb );
		float size = ( side / 4 ) + 0.5f; //used for offset
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
		{
			return false;
		}

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) side, ( int ) side );
		int iSide = Math.round( side / 2 );
		Bitmap2 bg = new Bitmap2( iSide, iSide );
		GraphicsPath2 gp = new GraphicsPath2();
		gp.addEllipse( 0, 0, iSide, iSide );
		SolidBrush2 sb = new SolidBrush2( pb.getForeColor() );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer bgG = com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer.createContext( bg );
		bgG.getGraphics2D().setRenderingHint( java.awt.RenderingHints.KEY_ANTIALIASING,
			java.awt.RenderingHints.VALUE_ANTIALIAS_OFF );
		bgG.drawPathWithBrush( sb, gp );

		g.drawImage( bg, -size, side / 2 - size );
		g.drawImage( bg, side / 2 - size, -size );
		g.drawImage( bg, side - size, side / 2 - size );
		g.drawImage( bg, side / 2 - size, side - size );

		// Each rotateFlip call transforms the stamp in place according to the code Bitmap2
		// defines, and the same four positions are stamped again, so the cell collects the stamp
		// in each state it passes through.
		bg.rotateFlip( 6 );
		g.drawImage( bg, -size, side / 2 - size );
		g.drawImage( bg, side / 2 - size, -size );
		g.drawImage( bg, side - size, side / 2 - size );
		g.drawImage( bg, side / 2 - size, side - size );

		bg.rotateFlip( 4 );
		g.drawImage( bg, -size, side / 2 - size );
		g.drawImage( bg, side / 2 - size, -size );
		g.drawImage( bg, side - size, side / 2 - size );
		g.drawImage( bg, side / 2 - size, side - size );

		// Two short background lines are drawn last, over the stamps. With width 8 and size 2.5
		// they run (7,2.75)-(5.75,2.75) and (2.375,5.75)-(3.625,5.75).
		Pen2 pen = new Pen2( pb.getBackColor(), thickness );
		g.drawLine( pen, side - 1f, side / 2 - size / 2 + zeroOffsetX, side - size / 2 + zeroOffsetX - 1,
			side / 2 - size / 2 + zeroOffsetX );
		g.drawLine( pen, side / 2 - size / 4 - 1, side - size / 2 - 1, side / 2 + size / 4 - 1,
			side - size / 2 - 1 );
		g.dispose();
		return true;
	}

	/**
	 * Kinds 49 (4x4) and 50 (8x8) fill the top-left and bottom-right quarters using side = half
	 * the width. Kind 50 thus gets a checkerboard of 4-pixel squares.
	 */
	private static boolean drawRotatedTiles( BaseImage bmp, PatternBrush pb )
	{
		float cellSide = getWidth( pb );
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = PatternBrush.createGraphics( bmp, 1, false );
		if( g == null )
			return false;

		PatternBrush.fillCell( g, pb.getBackColor(), ( int ) cellSide, ( int ) cellSide );
		SolidBrush2 sb_rTiles = new SolidBrush2( pb.getForeColor() );
		float side = cellSide / 2;

		// Kind 49 shifts the pair by (-1,-1), then repeats it under accumulating translations of
		// (4,0), (0,4) and (-4,0). The copies sit at offsets (-1,-1), (3,-1), (3,3) and (-1,3), so
		// parts clipped at one edge reappear at the opposite edge.
		if( pb.getKind() == 49 )
		{
			g.translate( -1f, -1f );
		}

		g.fillRectangleWithBrush( sb_rTiles, zeroOffsetX, zeroOffsetY, side, side );
		g.fillRectangleWithBrush( sb_rTiles, side, side, side, side );

		if( pb.getKind() == 49 )
		{
			g.translate( cellSide, zeroOffsetX );
			g.fillRectangleWithBrush( sb_rTiles, zeroOffsetX, zeroOffsetY, side, side );
			g.fillRectangleWithBrush( sb_rTiles, side, side, side, side );

			g.translate( zeroOffsetX, cellSide );
			g.fillRectangleWithBrush( sb_rTiles, zeroOffsetX, zeroOffsetY, side, side );
			g.fillRectangleWithBrush( sb_rTiles, side, side, side, side );

			g.translate( -cellSide, zeroOffsetX );
			g.fillRectangleWithBrush( sb_rTiles, zeroOffsetX, zeroOffsetY, side, side );
			g.fillRectangleWithBrush( sb_rTiles, side, side, side, side );
		}

		g.dispose();
		return true;
	}

	/**
   Renders this PatternBrush.
    */
	public BaseImage render()
	{
		// Each call draws into a newly allocated bitmap. It returns null only when the chosen
		// routine reports failure.
		return createBitmap( this );
	}

	/**
	 * Accepts any Brush2 but casts it to PatternBrush, so another brush type throws
	 * ClassCastException, and null throws ArgumentException first.
	 */
	private static BaseImage createBitmap( Brush2 brush )
	{
		BaseImage bmp = null;
		int smoothingMode = 1;
		com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer g = null;
		boolean result = false;

		if( brush == null )
			throw new ArgumentException();

		g = null;
		PatternBrush pb = ( PatternBrush ) brush;
		// The bitmap is sized by truncating the kind's width and height, for example 8x4 for kind
		// 37 (8 by 4.5). The kind must lie in 0..52, or the lookup throws before anything is
		// drawn.
		int spc = ( int ) getWidth( pb );
		int s = ( int ) getHeight( pb );
		bmp = new Bitmap2( spc, s, 2498570 );
		if( bmp == null )
			return null;
		
		// Each kind from 0 to 52 maps to one routine. Several kinds share a routine, which then
		// branches on the kind itself, and the default branch leaves result false.
		switch( pb.getKind() )
		{
			case 0:
			case 25:
			case 27:
			case 29:
				result = drawStripe( bmp, pb );
				break;
			case 1:
			case 24:
			case 26:
			case 28:
				result = drawInvertedStripe( bmp, pb );
				break;
			case 2:
				result = drawCrossLines( bmp, pb );
				break;
			case 3:
				result = drawDiamondLines( bmp, pb );
				break;
			case 4:
			case 43:
			case 48:
				result = drawDashes( bmp, pb );
				break;
			case 5:
				result = drawSquares( bmp, pb );
				break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 14:
			case 15:
			case 16:
			case 17:
				result = drawBrickHatch( bmp, pb );
				break;
			case 10:
			case 13:
			case 44:
			case 51:
				result = drawGrid( bmp, pb );
				break;
			case 11:
				result = drawRing( bmp, pb );
				break;
			case 12:
				result = drawCheckerBlocks( bmp, pb );
				break;
			case 18:
			case 22:
				result = drawCrossBars( bmp, pb );
				break;
			case 19:
			case 23:
				result = drawWave( bmp, pb );
				break;
			case 20:
			case 21:
				result = drawZigzag( bmp, pb );
				break;
			case 30:
			case 31:
				result = drawHorizontalDashes( bmp, pb );
				break;
			case 32:
				result = drawVerticalBars( bmp, pb );
				break;
			case 33:
				result = drawHorizontalBars( bmp, pb );
				break;
			case 34:
			case 35:
				result = drawDotGrid( bmp, pb );
				break;
			case 36:
				result = drawTwoBands( bmp, pb );
				break;
			case 37:
				result = drawTriangles( bmp, pb );
				break;
			case 38:
				result = drawDiagonalBands( bmp, pb );
				break;
			case 39:
				result = drawQuadrants( bmp, pb );
				break;
			case 40:
				result = drawDiamondSpokes( bmp, pb );
				break;
			case 41:
				result = drawSplitBlocks( bmp, pb );
				break;
			case 42:
				result = drawSpeckles( bmp, pb );
				break;
			case 45:
				result = drawArcs( bmp, pb );
				break;
			case 46:
				result = drawTiles( bmp, pb );
				break;
			case 47:
				result = drawNestedSquares( bmp, pb );
				break;
			case 49:
			case 50:
				result = drawRotatedTiles( bmp, pb );
				break;
			case 52:
				result = drawStarburst( bmp, pb );
				break;
			default:
				break;
		}

		// When a routine reports failure, the bitmap is disposed and null is returned instead of a
		// half-drawn cell.
		if( !result )
		{
			bmp.dispose();
			return null;
		}

		return bmp;
	}
}
