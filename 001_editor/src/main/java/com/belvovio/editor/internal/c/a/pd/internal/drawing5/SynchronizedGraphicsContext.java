/*
 * Wraps a ShapeRenderer2 that draws into a BitmapImage, and uses a lock taken from that image's
 * buffered image to keep some delegate calls from running together. The constructor gets the
 * Lockable from the image and builds the delegate over the same BitmapImage. Drawing, filling,
 * clearing, flushing, disposal and metafile enumeration each wrap their delegate call in a small
 * LockedAction and hand it to runLocked, which holds the lock for that one call only. Clip,
 * transform, container, state, measurement, visibility and property calls go straight to the
 * delegate and take no lock. Arguments are passed on as given, except that one fillEllipse
 * overload splits its rectangle into four values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.Metafile2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.dotnet.System.Handle;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.NoninvertibleTransformException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Icon;

/**
 * Each public method here forwards to the delegate method of the same name, so this class adds
 * locking and no drawing logic of its own. Being final, no subclass can change which methods lock
 * and which do not.
 */
final class SynchronizedGraphicsContext extends Canvas
{
	/**
	 * This is the buffered image object itself, cast to Lockable, so any other code that locks
	 * that same object contends with this context's locked calls.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.locking.Lockable lock;
	/**
	 * Does all the real rendering; it is set once in the constructor and never reassigned in this
	 * class.
	 */
	private ShapeRenderer2 delegate;

	/**
	 * Precondition: image.getBufferedImage() must return an object that also implements Lockable,
	 * or the cast throws ClassCastException and no delegate is created.
	 */
	public SynchronizedGraphicsContext(BitmapImage image)
	{
		// A null from getBufferedImage passes the cast but leaves lock null, so the first locked
		// call would then throw NullPointerException in acquireLock.
		this.lock = (com.belvovio.editor.internal.c.a.pd.internal.locking.Lockable)image.getBufferedImage();
		// The delegate is built from the BitmapImage itself, not from the object used as the lock.
		this.delegate = new ShapeRenderer2(image);
	}

	/**
	 * runLocked is the only caller, so every lock acquisition in this class goes through this one
	 * line.
	 */
	private void acquireLock()
	{
		this.lock.lock();
	}

	/**
	 * Must follow a successful acquireLock; its only caller is the finally block in runLocked,
	 * which keeps lock and unlock balanced one to one.
	 */
	private void releaseLock()
	{
		this.lock.unlock();
	}

	// Runs the action while holding the image lock.
	private void runLocked(SynchronizedGraphicsContext.LockedAction action)
	{
		// Taken before the try, so if lock() itself throws, the finally block never runs and no
		// unlock is attempted for a lock that was not acquired.
		this.acquireLock();
		try
		{
			// Any runtime exception from the delegate passes up to the caller, but only after the
			// finally block has released the lock.
			action.run();
		}
		finally
		{
			// Runs on normal return and on exception alike; without it a single failing draw would
			// leave the lock held after this method returned.
			this.releaseLock();
		}
	}

	/**
	 * Disposal waits for the lock like any draw, so it cannot start while another locked call on
	 * the same lock is running.
	 */
	@Override
	public void dispose()
	{
		// Inside the anonymous class, this would mean the LockedAction, so the outer instance is
		// captured as self; every locked method below repeats this pattern.
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				// The delegate field is read when run executes, which is inside the lock, not when
				// the action object is built.
				self.delegate.dispose();
			}
		});
	}

	/**
	 * Clearing is treated as a pixel write and locked; the color reaches the delegate exactly as
	 * given.
	 */
	@Override
	public void clear(Color2 color)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.clear(color);
			}
		});
	}

	/**
	 * The four arc overloads differ only in how the bounds and angles are supplied; this one takes
	 * a Rectangle3 and float angles.
	 */
	@Override
	public void drawArc(Pen2 pen, Rectangle3 rect, float startAngle, float sweepAngle)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawArc(pen, rect, startAngle, sweepAngle);
			}
		});
	}

	/**
	 * Same as the Rectangle3 form but with a Rectangle2; the wrapper does no conversion between
	 * the two rectangle types.
	 */
	@Override
	public void drawArc(Pen2 pen, Rectangle2 rect, float startAngle, float sweepAngle)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawArc(pen, rect, startAngle, sweepAngle);
			}
		});
	}

	/**
	 * The int bounds and angles go to the delegate's int overload, so any conversion is left to
	 * the delegate. Example: drawArc(pen, 0, 0, 100, 50, 0, 90) reaches the delegate as exactly
	 * those seven ints.
	 */
	@Override
	public void drawArc(Pen2 pen, int x, int y, int width, int height, int startAngle,
						int sweepAngle)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawArc(pen, x, y, width, height, startAngle, sweepAngle);
			}
		});
	}

	/**
	 * A call whose arguments are all int binds to the overload above; passing any float argument
	 * selects this one instead.
	 */
	@Override
	public void drawArc(Pen2 pen, float x, float y, float width, float height, float startAngle,
						float sweepAngle)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawArc(pen, x, y, width, height, startAngle, sweepAngle);
			}
		});
	}

	/**
	 * One cubic segment from four control points, forwarded in the order given.
	 */
	@Override
	public void drawBezier(Pen2 pen, PointF2 point1, PointF2 point2, PointF2 point3, PointF2 point4)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawBezier(pen, point1, point2, point3, point4);
			}
		});
	}

	/**
	 * Point2 counterpart of the overload above; the four points reach the delegate in the same
	 * order.
	 */
	@Override
	public void drawBezier(Pen2 pen, Point2 point1, Point2 point2, Point2 point3, Point2 point4)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawBezier(pen, point1, point2, point3, point4);
			}
		});
	}

	/**
	 * Eight coordinates taken as x,y pairs for the four points, passed on without being packed
	 * into point objects.
	 */
	@Override
	public void drawBezier(Pen2 pen, float x1, float y1, float x2, float y2, float x3, float y3,
						   float x4, float y4)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawBezier(pen, x1, y1, x2, y2, x3, y3, x4, y4);
			}
		});
	}

	/**
	 * This wrapper makes no copy of the array; the lock guards calls on the image, not the array's
	 * contents, so the caller must not change the array during the call.
	 */
	@Override
	public void drawBeziers(Pen2 pen, Point2[] points)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawBeziers(pen, points);
			}
		});
	}

	/**
	 * PointF2 array form; an empty or null array is handed to the delegate unchecked.
	 */
	@Override
	public void drawBeziers(Pen2 pen, PointF2[] points)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawBeziers(pen, points);
			}
		});
	}

	/**
	 * No tension or fill mode is given here, so the delegate's own defaults apply.
	 */
	@Override
	public void drawClosedCurve(Pen2 pen, PointF2[] points)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawClosedCurve(pen, points);
			}
		});
	}

	/**
	 * Point2 counterpart; the array reference goes to the delegate as it is.
	 */
	@Override
	public void drawClosedCurve(Pen2 pen, Point2[] points)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawClosedCurve(pen, points);
			}
		});
	}

	/**
	 * tension and fillMode pass through untouched; fillMode is an int that this wrapper does not
	 * check against any range.
	 */
	@Override
	public void drawClosedCurve(Pen2 pen, Point2[] points, float tension, int fillMode)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawClosedCurve(pen, points, tension, fillMode);
			}
		});
	}

	/**
	 * PointF2 counterpart of the overload above, with the same unchecked tension and fillMode.
	 */
	@Override
	public void drawClosedCurve(Pen2 pen, PointF2[] points, float tension, int fillMode)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawClosedCurve(pen, points, tension, fillMode);
			}
		});
	}

	/**
	 * Open curve through the points, with tension left to the delegate's default.
	 */
	@Override
	public void drawCurve(Pen2 pen, Point2[] points)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawCurve(pen, points);
			}
		});
	}

	/**
	 * PointF2 counterpart of the open-curve overload above.
	 */
	@Override
	public void drawCurve(Pen2 pen, PointF2[] points)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawCurve(pen, points);
			}
		});
	}

	/**
	 * The tension value is passed as given; a zero or negative value gets no special treatment
	 * here.
	 */
	@Override
	public void drawCurve(Pen2 pen, PointF2[] points, float tension)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawCurve(pen, points, tension);
			}
		});
	}

	/**
	 * Point2 counterpart of the tension overload above.
	 */
	@Override
	public void drawCurve(Pen2 pen, Point2[] points, float tension)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawCurve(pen, points, tension);
			}
		});
	}

	/**
	 * offset and numberOfSegments pick part of the array and are not checked against points.length
	 * here, so bounds handling is the delegate's. Example: offset 1 and numberOfSegments 2 on a
	 * five-point array reach the delegate as 1 and 2.
	 */
	@Override
	public void drawCurve(Pen2 pen, PointF2[] points, int offset, int numberOfSegments)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawCurve(pen, points, offset, numberOfSegments);
			}
		});
	}

	/**
	 * Point2 form combining the range arguments with a tension; all three are forwarded unchanged.
	 */
	@Override
	public void drawCurve(Pen2 pen, Point2[] points, int offset, int numberOfSegments,
						  float tension)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawCurve(pen, points, offset, numberOfSegments, tension);
			}
		});
	}

	/**
	 * PointF2 form of the ranged curve with tension.
	 */
	@Override
	public void drawCurve(Pen2 pen, PointF2[] points, int offset, int numberOfSegments,
						  float tension)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawCurve(pen, points, offset, numberOfSegments, tension);
			}
		});
	}

	/**
	 * Ellipse outline inside a Rectangle3 bounds, drawn under the lock.
	 */
	@Override
	public void drawEllipse(Pen2 pen, Rectangle3 rect)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawEllipse(pen, rect);
			}
		});
	}

	/**
	 * Unlike fillEllipse with a Rectangle2, this overload passes the rectangle object itself to
	 * the delegate.
	 */
	@Override
	public void drawEllipse(Pen2 pen, Rectangle2 rect)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawEllipse(pen, rect);
			}
		});
	}

	/**
	 * int bounds go to the delegate's int overload; a zero width or height is not filtered out
	 * here.
	 */
	@Override
	public void drawEllipse(Pen2 pen, int x, int y, int width, int height)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawEllipse(pen, x, y, width, height);
			}
		});
	}

	/**
	 * float counterpart; the four values are forwarded without rounding.
	 */
	@Override
	public void drawEllipse(Pen2 pen, float x, float y, float width, float height)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawEllipse(pen, x, y, width, height);
			}
		});
	}

	/**
	 * Icon drawn into the given rectangle; any sizing is decided by the delegate.
	 */
	@Override
	public void drawIcon(Icon icon, Rectangle3 rect)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawIcon(icon, rect);
			}
		});
	}

	/**
	 * Icon placed at an int position; no size is given, so the delegate chooses it.
	 */
	@Override
	public void drawIcon(Icon icon, int x, int y)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawIcon(icon, x, y);
			}
		});
	}

	/**
	 * Forwarded separately from drawIcon so the delegate can treat the rectangle differently; here
	 * both are simply locked.
	 */
	@Override
	public void drawIconUnstretched(Icon icon, Rectangle3 rect)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawIconUnstretched(icon, rect);
			}
		});
	}

	/**
	 * Bitmap placed at a Point2 position; this and the drawImage overloads below differ only in
	 * how destination and source are described.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, Point2 point)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, point);
			}
		});
	}

	/**
	 * PointF2 position form of the overload above.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, PointF2 point)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, point);
			}
		});
	}

	/**
	 * Destination given as a Point2 array whose length and meaning are checked, if at all, by the
	 * delegate.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, Point2[] points)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, points);
			}
		});
	}

	/**
	 * PointF2 array form of the destination-points overload.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, PointF2[] points)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, points);
			}
		});
	}

	/**
	 * Bitmap drawn into a Rectangle3 destination.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, Rectangle3 rect)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, rect);
			}
		});
	}

	/**
	 * Rectangle2 destination form of the overload above.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, Rectangle2 rect)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, rect);
			}
		});
	}

	/**
	 * int position form; width and height come from the delegate's handling of the bitmap.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, int x, int y)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, x, y);
			}
		});
	}

	/**
	 * float position form; a call with two int coordinates binds to the overload above instead.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, float x, float y)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, x, y);
			}
		});
	}

	/**
	 * Destination and source rectangles plus an int unit, all passed on untouched; unit is not
	 * checked here.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, Rectangle3 destRect, Rectangle3 srcRect, int unit)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, destRect, srcRect, unit);
			}
		});
	}

	/**
	 * Rectangle2 counterpart of the source-and-destination overload.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, Rectangle2 destRect, Rectangle2 srcRect, int unit)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, destRect, srcRect, unit);
			}
		});
	}

	/**
	 * Point2 destination points pair with a Rectangle3 source in this signature, while PointF2
	 * points pair with Rectangle2 in the next.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, Point2[] destPoints, Rectangle3 srcRect, int unit)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, destPoints, srcRect, unit);
			}
		});
	}

	/**
	 * PointF2 destination points with a Rectangle2 source and unit.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, PointF2[] destPoints, Rectangle2 srcRect, int unit)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, destPoints, srcRect, unit);
			}
		});
	}

	/**
	 * Adds ImageAttributes2 to the Point2 form; a null attributes object is passed on as null.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, Point2[] destPoints, Rectangle3 srcRect, int unit,
						  ImageAttributes2 imageAttributes)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, destPoints, srcRect, unit, imageAttributes);
			}
		});
	}

	/**
	 * PointF2 counterpart carrying ImageAttributes2.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, PointF2[] destPoints, Rectangle2 srcRect, int unit,
						  ImageAttributes2 imageAttributes)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, destPoints, srcRect, unit, imageAttributes);
			}
		});
	}

	/**
	 * Bitmap drawn into an int x, y, width and height box, forwarded as four separate ints.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, int x, int y, int width, int height)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, x, y, width, height);
			}
		});
	}

	/**
	 * float box form of the overload above.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, float x, float y, float width, float height)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, x, y, width, height);
			}
		});
	}

	/**
	 * int position with a Rectangle3 source region and unit.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, int x, int y, Rectangle3 srcRect, int unit)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, x, y, srcRect, unit);
			}
		});
	}

	/**
	 * float position with a Rectangle2 source region and unit.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, float x, float y, Rectangle2 srcRect, int unit)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, x, y, srcRect, unit);
			}
		});
	}

	/**
	 * Source region given as four int values rather than a rectangle, with a Rectangle3
	 * destination.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, Rectangle3 destRect, int srcX, int srcY, int srcWidth,
						  int srcHeight, int unit)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, destRect, srcX, srcY, srcWidth, srcHeight, unit);
			}
		});
	}

	/**
	 * Same shape as above with float source values; the destination is still a Rectangle3.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, Rectangle3 destRect, float srcX, float srcY,
						  float srcWidth, float srcHeight, int unit)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, destRect, srcX, srcY, srcWidth, srcHeight, unit);
			}
		});
	}

	/**
	 * Adds ImageAttributes2 to the int source-values form.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, Rectangle3 destRect, int srcX, int srcY, int srcWidth,
						  int srcHeight, int unit, ImageAttributes2 imageAttributes)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, destRect, srcX, srcY, srcWidth, srcHeight, unit,
						imageAttributes);
			}
		});
	}

	/**
	 * Adds ImageAttributes2 to the float source-values form.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, Rectangle3 destRect, float srcX, float srcY,
						  float srcWidth, float srcHeight, int unit,
						  ImageAttributes2 imageAttributes)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, destRect, srcX, srcY, srcWidth, srcHeight, unit,
						imageAttributes);
			}
		});
	}

	/**
	 * If the delegate invokes the callback during the draw, the callback runs while this context
	 * still holds the lock.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, Point2[] destPoints, Rectangle3 srcRect, int unit,
						  ImageAttributes2 imageAttributes, Canvas.AsyncDrawOperation callback)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, destPoints, srcRect, unit, imageAttributes,
						callback);
			}
		});
	}

	/**
	 * PointF2 counterpart with the same callback rule as the overload above.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, PointF2[] destPoints, Rectangle2 srcRect, int unit,
						  ImageAttributes2 imageAttributes, Canvas.AsyncDrawOperation callback)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, destPoints, srcRect, unit, imageAttributes,
						callback);
			}
		});
	}

	/**
	 * The int callbackData is passed beside the callback; this wrapper never reads it.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, Point2[] destPoints, Rectangle3 srcRect, int unit,
						  ImageAttributes2 imageAttributes, Canvas.AsyncDrawOperation callback,
						  int callbackData)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, destPoints, srcRect, unit, imageAttributes,
						callback, callbackData);
			}
		});
	}

	/**
	 * PointF2 counterpart carrying an int callbackData.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, PointF2[] destPoints, Rectangle2 srcRect, int unit,
						  ImageAttributes2 imageAttributes, Canvas.AsyncDrawOperation callback,
						  int callbackData)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, destPoints, srcRect, unit, imageAttributes,
						callback, callbackData);
			}
		});
	}

	/**
	 * Rectangle3 destination with int source values, attributes and callback, all forwarded in one
	 * locked call.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, Rectangle3 destRect, int srcX, int srcY, int srcWidth,
						  int srcHeight, int unit, ImageAttributes2 imageAttributes,
						  Canvas.AsyncDrawOperation callback)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, destRect, srcX, srcY, srcWidth, srcHeight, unit,
						imageAttributes, callback);
			}
		});
	}

	/**
	 * float source-values counterpart with attributes and callback.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, Rectangle3 destRect, float srcX, float srcY,
						  float srcWidth, float srcHeight, int unit,
						  ImageAttributes2 imageAttributes, Canvas.AsyncDrawOperation callback)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, destRect, srcX, srcY, srcWidth, srcHeight, unit,
						imageAttributes, callback);
			}
		});
	}

	/**
	 * Here callbackData is a Handle rather than an int, which is the only difference from the
	 * overload two above.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, Rectangle3 destRect, int srcX, int srcY, int srcWidth,
						  int srcHeight, int unit, ImageAttributes2 imageAttributes,
						  Canvas.AsyncDrawOperation callback, Handle callbackData)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, destRect, srcX, srcY, srcWidth, srcHeight, unit,
						imageAttributes, callback, callbackData);
			}
		});
	}

	/**
	 * float source-values form carrying a Handle callbackData.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, Rectangle3 destRect, float srcX, float srcY,
						  float srcWidth, float srcHeight, int unit,
						  ImageAttributes2 imageAttributes, Canvas.AsyncDrawOperation callback,
						  Handle callbackData)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, destRect, srcX, srcY, srcWidth, srcHeight, unit,
						imageAttributes, callback, callbackData);
			}
		});
	}

	/**
	 * Unscaled draw at a Point2, kept distinct from drawImage so the delegate can skip scaling.
	 */
	@Override
	public void drawImageUnscaled(Bitmap2 bitmap, Point2 point)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImageUnscaled(bitmap, point);
			}
		});
	}

	/**
	 * Unscaled draw positioned by a Rectangle3.
	 */
	@Override
	public void drawImageUnscaled(Bitmap2 bitmap, Rectangle3 rect)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImageUnscaled(bitmap, rect);
			}
		});
	}

	/**
	 * Unscaled draw at int coordinates.
	 */
	@Override
	public void drawImageUnscaled(Bitmap2 bitmap, int x, int y)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImageUnscaled(bitmap, x, y);
			}
		});
	}

	/**
	 * width and height are forwarded even though the draw is unscaled; how they are used is up to
	 * the delegate.
	 */
	@Override
	public void drawImageUnscaled(Bitmap2 bitmap, int x, int y, int width, int height)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImageUnscaled(bitmap, x, y, width, height);
			}
		});
	}

	/**
	 * Unscaled draw with clipping to the rectangle, forwarded under the lock like the other image
	 * calls.
	 */
	@Override
	public void drawImageUnscaledAndClipped(Bitmap2 bitmap, Rectangle3 rect)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImageUnscaledAndClipped(bitmap, rect);
			}
		});
	}

	/**
	 * Single line between two PointF2 points.
	 */
	@Override
	public void drawLine(Pen2 pen, PointF2 point1, PointF2 point2)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawLine(pen, point1, point2);
			}
		});
	}

	/**
	 * Point2 counterpart of the line overload above.
	 */
	@Override
	public void drawLine(Pen2 pen, Point2 point1, Point2 point2)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawLine(pen, point1, point2);
			}
		});
	}

	/**
	 * int endpoints; a call with all-int arguments binds here rather than to the float overload
	 * below.
	 */
	@Override
	public void drawLine(Pen2 pen, int x1, int y1, int x2, int y2)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawLine(pen, x1, y1, x2, y2);
			}
		});
	}

	/**
	 * float endpoints, forwarded without rounding.
	 */
	@Override
	public void drawLine(Pen2 pen, float x1, float y1, float x2, float y2)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawLine(pen, x1, y1, x2, y2);
			}
		});
	}

	/**
	 * Connected line segments through a PointF2 array; fewer than two points is not rejected here.
	 */
	@Override
	public void drawLines(Pen2 pen, PointF2[] points)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawLines(pen, points);
			}
		});
	}

	/**
	 * Point2 counterpart of the connected-lines overload.
	 */
	@Override
	public void drawLines(Pen2 pen, Point2[] points)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawLines(pen, points);
			}
		});
	}

	/**
	 * Outline of a GeometryPath; the path object is passed on, not copied.
	 */
	@Override
	public void drawPath(Pen2 pen, GeometryPath path)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawPath(pen, path);
			}
		});
	}

	/**
	 * Pie outline bounded by a Rectangle3 with float angles.
	 */
	@Override
	public void drawPie(Pen2 pen, Rectangle3 rect, float startAngle, float sweepAngle)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawPie(pen, rect, startAngle, sweepAngle);
			}
		});
	}

	/**
	 * Rectangle2 counterpart of the pie overload above.
	 */
	@Override
	public void drawPie(Pen2 pen, Rectangle2 rect, float startAngle, float sweepAngle)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawPie(pen, rect, startAngle, sweepAngle);
			}
		});
	}

	/**
	 * float bounds and angles forwarded as seven separate values.
	 */
	@Override
	public void drawPie(Pen2 pen, float x, float y, float width, float height, float startAngle,
						float sweepAngle)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawPie(pen, x, y, width, height, startAngle, sweepAngle);
			}
		});
	}

	/**
	 * int bounds and angles; chosen over the float overload when every argument is an int.
	 */
	@Override
	public void drawPie(Pen2 pen, int x, int y, int width, int height, int startAngle,
						int sweepAngle)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawPie(pen, x, y, width, height, startAngle, sweepAngle);
			}
		});
	}

	/**
	 * Closed polygon outline through a Point2 array.
	 */
	@Override
	public void drawPolygon(Pen2 pen, Point2[] points)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawPolygon(pen, points);
			}
		});
	}

	/**
	 * PointF2 counterpart of the polygon outline.
	 */
	@Override
	public void drawPolygon(Pen2 pen, PointF2[] points)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawPolygon(pen, points);
			}
		});
	}

	/**
	 * Rectangle outline from a Rectangle2.
	 */
	@Override
	public void drawRectangle(Pen2 pen, Rectangle2 rect)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawRectangle(pen, rect);
			}
		});
	}

	/**
	 * Rectangle3 counterpart of the outline above.
	 */
	@Override
	public void drawRectangle(Pen2 pen, Rectangle3 rect)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawRectangle(pen, rect);
			}
		});
	}

	/**
	 * float x, y, width and height forwarded as given; negative sizes are not normalised here.
	 */
	@Override
	public void drawRectangle(Pen2 pen, float x, float y, float width, float height)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawRectangle(pen, x, y, width, height);
			}
		});
	}

	/**
	 * int form of the rectangle outline.
	 */
	@Override
	public void drawRectangle(Pen2 pen, int x, int y, int width, int height)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawRectangle(pen, x, y, width, height);
			}
		});
	}

	/**
	 * Several outlines in one locked call, so another locked call cannot run between two of the
	 * rectangles.
	 */
	@Override
	public void drawRectangles(Pen2 pen, Rectangle2[] rects)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawRectangles(pen, rects);
			}
		});
	}

	/**
	 * Rectangle3 array counterpart; the array is neither copied nor checked for null entries here.
	 */
	@Override
	public void drawRectangles(Pen2 pen, Rectangle3[] rects)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawRectangles(pen, rects);
			}
		});
	}

	/**
	 * Text laid out in a Rectangle2 with the delegate's default format.
	 */
	@Override
	public void drawString(String text, Font2 font, BasePaint paint, Rectangle2 layoutRect)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawString(text, font, paint, layoutRect);
			}
		});
	}

	/**
	 * Text placed at a PointF2 with default formatting.
	 */
	@Override
	public void drawString(String text, Font2 font, BasePaint paint, PointF2 point)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawString(text, font, paint, point);
			}
		});
	}

	/**
	 * Text at a point with an explicit StringFormat2; a null format is passed on as null.
	 */
	@Override
	public void drawString(String text, Font2 font, BasePaint paint, PointF2 point,
						   StringFormat2 options)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawString(text, font, paint, point, options);
			}
		});
	}

	/**
	 * Text in a layout rectangle with an explicit StringFormat2.
	 */
	@Override
	public void drawString(String text, Font2 font, BasePaint paint, Rectangle2 layoutRect,
						   StringFormat2 options)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawString(text, font, paint, layoutRect, options);
			}
		});
	}

	/**
	 * Text at float x and y; there is no int-position overload among these, so int arguments widen
	 * to float here.
	 */
	@Override
	public void drawString(String text, Font2 font, BasePaint paint, float x, float y)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawString(text, font, paint, x, y);
			}
		});
	}

	/**
	 * float position form with an explicit StringFormat2.
	 */
	@Override
	public void drawString(String text, Font2 font, BasePaint paint, float x,
						   float y, StringFormat2 options)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawString(text, font, paint, x, y, options);
			}
		});
	}

	/**
	 * Unlike the drawing calls, container handling takes no lock, so it can overlap a locked draw
	 * running on another thread.
	 */
	@Override
	public void endContainer(com.belvovio.editor.internal.c.a.pd.internal.geometry3.Graphics2 container)
	{
		this.delegate.endContainer(container);
	}

	/**
	 * The container object comes straight from the delegate and must later be handed to
	 * endContainer.
	 */
	@Override
	public com.belvovio.editor.internal.c.a.pd.internal.geometry3.Graphics2 beginContainer()
	{
		return this.delegate.beginContainer();
	}

	/**
	 * Opens a container mapping a Rectangle3 source onto a Rectangle3 destination in the given
	 * unit, without locking.
	 */
	@Override
	public com.belvovio.editor.internal.c.a.pd.internal.geometry3.Graphics2 beginContainer(
			Rectangle3 destRect, Rectangle3 srcRect, int unit)
	{
		return this.delegate.beginContainer(destRect, srcRect, unit);
	}

	/**
	 * Rectangle2 counterpart of the container overload above.
	 */
	@Override
	public com.belvovio.editor.internal.c.a.pd.internal.geometry3.Graphics2 beginContainer(
			Rectangle2 destRect, Rectangle2 srcRect, int unit)
	{
		return this.delegate.beginContainer(destRect, srcRect, unit);
	}

	/**
	 * The state token is produced by the delegate and returned unchanged; no lock is held.
	 */
	@Override
	public com.belvovio.editor.internal.c.a.pd.internal.geometry3.GraphicsState save()
	{
		return this.delegate.save();
	}

	/**
	 * Hands a token from save back to the delegate; the required pairing and order are the
	 * delegate's rules.
	 */
	@Override
	public void restore(com.belvovio.editor.internal.c.a.pd.internal.geometry3.GraphicsState graphicsState)
	{
		this.delegate.restore(graphicsState);
	}

	/**
	 * Raw bytes go to the delegate without taking the lock, even though this call writes to it.
	 */
	@Override
	public void writeBytes(byte[] bytes)
	{
		this.delegate.writeBytes(bytes);
	}

	/**
	 * Clip exclusion changes delegate state without the lock, unlike the drawing calls.
	 */
	@Override
	public void excludeClip(Rectangle3 rect)
	{
		this.delegate.excludeClip(rect);
	}

	/**
	 * ClipRegion counterpart of the exclusion above, also unlocked.
	 */
	@Override
	public void excludeClip(ClipRegion clip)
	{
		this.delegate.excludeClip(clip);
	}

	/**
	 * Filled closed curve through PointF2 points with the delegate's default fill mode.
	 */
	@Override
	public void fillClosedCurve(BasePaint paint, PointF2[] points)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillClosedCurve(paint, points);
			}
		});
	}

	/**
	 * Point2 counterpart of the filled closed curve.
	 */
	@Override
	public void fillClosedCurve(BasePaint paint, Point2[] points)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillClosedCurve(paint, points);
			}
		});
	}

	/**
	 * Adds an int fillMode, forwarded without checking its value.
	 */
	@Override
	public void fillClosedCurve(BasePaint paint, PointF2[] points, int fillMode)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillClosedCurve(paint, points, fillMode);
			}
		});
	}

	/**
	 * Point2 form carrying an explicit fillMode.
	 */
	@Override
	public void fillClosedCurve(BasePaint paint, Point2[] points, int fillMode)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillClosedCurve(paint, points, fillMode);
			}
		});
	}

	/**
	 * Note the argument order: fillMode comes before tension here, the reverse of drawClosedCurve.
	 */
	@Override
	public void fillClosedCurve(BasePaint paint, PointF2[] points, int fillMode,
								float tension)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillClosedCurve(paint, points, fillMode, tension);
			}
		});
	}

	/**
	 * Point2 counterpart with fillMode then tension.
	 */
	@Override
	public void fillClosedCurve(BasePaint paint, Point2[] points, int fillMode,
								float tension)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillClosedCurve(paint, points, fillMode, tension);
			}
		});
	}

	/**
	 * Filled ellipse inside a Rectangle3, passed as the object itself.
	 */
	@Override
	public void fillEllipse(BasePaint paint, Rectangle3 rect)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillEllipse(paint, rect);
			}
		});
	}

	/**
	 * The only method that reshapes its arguments: the Rectangle2 is split into its four
	 * components before the call. Example: a rectangle at x 10, y 20, width 30, height 40 reaches
	 * the delegate as fillEllipse(paint, 10, 20, 30, 40).
	 */
	@Override
	public void fillEllipse(BasePaint paint, Rectangle2 rect)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				// The getters run inside the lock, so the rectangle's fields are read when the
				// action executes.
				self.delegate.fillEllipse(paint, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
			}
		});
	}

	/**
	 * float bounds form, also reached by the Rectangle2 overload above when its getters return
	 * floats.
	 */
	@Override
	public void fillEllipse(BasePaint paint, float x, float y, float width, float height)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillEllipse(paint, x, y, width, height);
			}
		});
	}

	/**
	 * int bounds form of the filled ellipse.
	 */
	@Override
	public void fillEllipse(BasePaint paint, int x, int y, int width, int height)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillEllipse(paint, x, y, width, height);
			}
		});
	}

	/**
	 * Fills a GeometryPath with the paint; the path is passed by reference.
	 */
	@Override
	public void fillPath(BasePaint paint, GeometryPath path)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillPath(paint, path);
			}
		});
	}

	/**
	 * Filled pie in a Rectangle3; there is no Rectangle2 fillPie overload in this class.
	 */
	@Override
	public void fillPie(BasePaint paint, Rectangle3 rect, float startAngle, float sweepAngle)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillPie(paint, rect, startAngle, sweepAngle);
			}
		});
	}

	/**
	 * int bounds and angles for the filled pie.
	 */
	@Override
	public void fillPie(BasePaint paint, int x, int y, int width, int height, int startAngle,
						int sweepAngle)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillPie(paint, x, y, width, height, startAngle, sweepAngle);
			}
		});
	}

	/**
	 * float bounds and angles for the filled pie.
	 */
	@Override
	public void fillPie(BasePaint paint, float x, float y, float width, float height,
						float startAngle, float sweepAngle)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillPie(paint, x, y, width, height, startAngle, sweepAngle);
			}
		});
	}

	/**
	 * Filled polygon through PointF2 points with the default fill mode.
	 */
	@Override
	public void fillPolygon(BasePaint paint, PointF2[] points)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillPolygon(paint, points);
			}
		});
	}

	/**
	 * Point2 counterpart of the filled polygon.
	 */
	@Override
	public void fillPolygon(BasePaint paint, Point2[] points)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillPolygon(paint, points);
			}
		});
	}

	/**
	 * Point2 polygon with an explicit int fillMode.
	 */
	@Override
	public void fillPolygon(BasePaint paint, Point2[] points, int fillMode)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillPolygon(paint, points, fillMode);
			}
		});
	}

	/**
	 * PointF2 polygon with an explicit int fillMode.
	 */
	@Override
	public void fillPolygon(BasePaint paint, PointF2[] points, int fillMode)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillPolygon(paint, points, fillMode);
			}
		});
	}

	/**
	 * Filled Rectangle2.
	 */
	@Override
	public void fillRectangle(BasePaint paint, Rectangle2 rect)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillRectangle(paint, rect);
			}
		});
	}

	/**
	 * Filled Rectangle3.
	 */
	@Override
	public void fillRectangle(BasePaint paint, Rectangle3 rect)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillRectangle(paint, rect);
			}
		});
	}

	/**
	 * int box form; the four values are forwarded in x, y, width, height order.
	 */
	@Override
	public void fillRectangle(BasePaint paint, int x, int y, int width, int height)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillRectangle(paint, x, y, width, height);
			}
		});
	}

	/**
	 * float box form; a call with all-int arguments binds to the overload above instead.
	 */
	@Override
	public void fillRectangle(BasePaint paint, float x, float y, float width, float height)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillRectangle(paint, x, y, width, height);
			}
		});
	}

	/**
	 * All rectangles are filled within one lock hold, so another locked call cannot land between
	 * them.
	 */
	@Override
	public void fillRectangles(BasePaint paint, Rectangle3[] rects)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillRectangles(paint, rects);
			}
		});
	}

	/**
	 * Rectangle2 array counterpart of the batch fill above.
	 */
	@Override
	public void fillRectangles(BasePaint paint, Rectangle2[] rects)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillRectangles(paint, rects);
			}
		});
	}

	/**
	 * Fills a ClipRegion with the paint; the region object is passed on unchanged.
	 */
	@Override
	public void fillRegion(BasePaint paint, ClipRegion region)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.fillRegion(paint, region);
			}
		});
	}

	/**
	 * Flushing is locked, so it waits for any locked draw holding the lock to finish first.
	 */
	@Override
	public void flush()
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.flush();
			}
		});
	}

	/**
	 * The int intention is passed on as given and not checked here.
	 */
	@Override
	public void flush(int intention)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.flush(intention);
			}
		});
	}

	/**
	 * Colour lookup needs no lock here and returns whatever the delegate computes.
	 */
	@Override
	public Color2 getNearestColor(Color2 color)
	{
		return this.delegate.getNearestColor(color);
	}

	/**
	 * Narrows the clip to a ClipRegion without taking the lock.
	 */
	@Override
	public void intersectClip(ClipRegion clip)
	{
		this.delegate.intersectClip(clip);
	}

	/**
	 * Rectangle2 form of clip intersection, unlocked.
	 */
	@Override
	public void intersectClip(Rectangle2 rect)
	{
		this.delegate.intersectClip(rect);
	}

	/**
	 * Rectangle3 form of clip intersection, unlocked.
	 */
	@Override
	public void intersectClip(Rectangle3 rect)
	{
		this.delegate.intersectClip(rect);
	}

	/**
	 * Visibility tests only read delegate state and take no lock, so a clip change on another
	 * thread can affect the answer.
	 */
	@Override
	public boolean isVisible(Point2 point)
	{
		return this.delegate.isVisible(point);
	}

	/**
	 * Rectangle2 visibility test, forwarded directly.
	 */
	@Override
	public boolean isVisible(Rectangle2 rect)
	{
		return this.delegate.isVisible(rect);
	}

	/**
	 * PointF2 visibility test, forwarded directly.
	 */
	@Override
	public boolean isVisible(PointF2 point)
	{
		return this.delegate.isVisible(point);
	}

	/**
	 * Rectangle3 visibility test, forwarded directly.
	 */
	@Override
	public boolean isVisible(Rectangle3 rect)
	{
		return this.delegate.isVisible(rect);
	}

	/**
	 * float point test; an all-int call binds to the int overload below.
	 */
	@Override
	public boolean isVisible(float x, float y)
	{
		return this.delegate.isVisible(x, y);
	}

	/**
	 * int point test.
	 */
	@Override
	public boolean isVisible(int x, int y)
	{
		return this.delegate.isVisible(x, y);
	}

	/**
	 * float rectangle test given as four values.
	 */
	@Override
	public boolean isVisible(float x, float y, float width, float height)
	{
		return this.delegate.isVisible(x, y, width, height);
	}

	/**
	 * int rectangle test given as four values.
	 */
	@Override
	public boolean isVisible(int x, int y, int width, int height)
	{
		return this.delegate.isVisible(x, y, width, height);
	}

	/**
	 * The returned array comes straight from the delegate; this wrapper neither copies nor
	 * inspects it.
	 */
	@Override
	public ClipRegion[] measureCharacterRanges(String text, Font2 font, Rectangle2 layoutRect,
											   StringFormat2 renderOptions)
	{
		return this.delegate.measureCharacterRanges(text, font, layoutRect, renderOptions);
	}

	/**
	 * Text measurement takes no lock and draws nothing, returning the delegate's size.
	 */
	@Override
	public SizeF2 measureString(String text, Font2 font)
	{
		return this.delegate.measureString(text, font);
	}

	/**
	 * Measures within a SizeF2 limit supplied by the caller.
	 */
	@Override
	public SizeF2 measureString(String text, Font2 font, SizeF2 size)
	{
		return this.delegate.measureString(text, font, size);
	}

	/**
	 * Measures with an int width limit.
	 */
	@Override
	public SizeF2 measureString(String text, Font2 font, int width)
	{
		return this.delegate.measureString(text, font, width);
	}

	/**
	 * SizeF2 limit plus StringFormat2 options.
	 */
	@Override
	public SizeF2 measureString(String text, Font2 font, SizeF2 size,
								StringFormat2 renderOptions)
	{
		return this.delegate.measureString(text, font, size, renderOptions);
	}

	@Override
	public SizeF2 measureString(String text, Font2 font, int width,
								StringFormat2 renderOptions)
	{
		return this.delegate.measureString(text, font, width, renderOptions);
	}

	/**
	 * Measures from a PointF2 origin with options.
	 */
	@Override
	public SizeF2 measureString(String text, Font2 font, PointF2 point,
								StringFormat2 renderOptions)
	{
		return this.delegate.measureString(text, font, point, renderOptions);
	}

	/**
	 * charsFitted and linesFilled are handed to the delegate as they are; this wrapper reads
	 * nothing back from them.
	 */
	@Override
	public SizeF2 measureString(String text, Font2 font, SizeF2 size,
								StringFormat2 renderOptions, int[] charsFitted,
								int[] linesFilled)
	{
		return this.delegate.measureString(text, font, size, renderOptions, charsFitted,
				linesFilled);
	}

	/**
	 * Transform changes take no lock, so a locked draw on another thread may see the transform
	 * before or after this call.
	 */
	@Override
	public void multiplyTransform(com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 matrix)
	{
		this.delegate.multiplyTransform(matrix);
	}

	/**
	 * The int order is forwarded without checking its value.
	 */
	@Override
	public void multiplyTransform(com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 matrix,
								  int order)
	{
		this.delegate.multiplyTransform(matrix, order);
	}

	/**
	 * Clears the clip in the delegate without taking the lock.
	 */
	@Override
	public void resetClip()
	{
		this.delegate.resetClip();
	}

	/**
	 * Resets the delegate's transform without the lock.
	 */
	@Override
	public void resetTransform()
	{
		this.delegate.resetTransform();
	}

	/**
	 * Rotation angle passed as given.
	 */
	@Override
	public void rotateTransform(float angle)
	{
		this.delegate.rotateTransform(angle);
	}

	/**
	 * Rotation with an explicit int order.
	 */
	@Override
	public void rotateTransform(float angle, int order)
	{
		this.delegate.rotateTransform(angle, order);
	}

	/**
	 * Scale factors passed as given; zero is not rejected here.
	 */
	@Override
	public void scaleTransform(float scaleX, float scaleY)
	{
		this.delegate.scaleTransform(scaleX, scaleY);
	}

	/**
	 * Scale with an explicit int order.
	 */
	@Override
	public void scaleTransform(float scaleX, float scaleY, int order)
	{
		this.delegate.scaleTransform(scaleX, scaleY, order);
	}

	/**
	 * The setClip overloads below all replace or combine the delegate's clip without the lock.
	 */
	@Override
	public void setClip(Rectangle2 rect)
	{
		this.delegate.setClip(rect);
	}

	/**
	 * Clip from a GeometryPath.
	 */
	@Override
	public void setClip(GeometryPath path)
	{
		this.delegate.setClip(path);
	}

	/**
	 * Clip from a Rectangle3.
	 */
	@Override
	public void setClip(Rectangle3 rect)
	{
		this.delegate.setClip(rect);
	}

	/**
	 * Takes the clip from another Canvas, which may itself be another instance of this class.
	 */
	@Override
	public void setClip(Canvas canvas)
	{
		this.delegate.setClip(canvas);
	}

	/**
	 * Clip from a ClipRegion.
	 */
	@Override
	public void setClip(ClipRegion clip)
	{
		this.delegate.setClip(clip);
	}

	/**
	 * Canvas clip combined using an int combineMode, unchecked here.
	 */
	@Override
	public void setClip(Canvas canvas, int combineMode)
	{
		this.delegate.setClip(canvas, combineMode);
	}

	/**
	 * Rectangle3 clip with a combineMode.
	 */
	@Override
	public void setClip(Rectangle3 rect, int combineMode)
	{
		this.delegate.setClip(rect, combineMode);
	}

	/**
	 * Rectangle2 clip with a combineMode.
	 */
	@Override
	public void setClip(Rectangle2 rect, int combineMode)
	{
		this.delegate.setClip(rect, combineMode);
	}

	/**
	 * ClipRegion clip with a combineMode.
	 */
	@Override
	public void setClip(ClipRegion clip, int combineMode)
	{
		this.delegate.setClip(clip, combineMode);
	}

	/**
	 * GeometryPath clip with a combineMode.
	 */
	@Override
	public void setClip(GeometryPath path, int combineMode)
	{
		this.delegate.setClip(path, combineMode);
	}

	/**
	 * Returns nothing; the two int space values and the array are forwarded and any result is left
	 * to the delegate.
	 */
	@Override
	public void transformPoints(int destSpace, int srcSpace, PointF2[] points)
	{
		this.delegate.transformPoints(destSpace, srcSpace, points);
	}

	/**
	 * Point2 array counterpart of the coordinate-space conversion.
	 */
	@Override
	public void transformPoints(int destSpace, int srcSpace, Point2[] points)
	{
		this.delegate.transformPoints(destSpace, srcSpace, points);
	}

	/**
	 * int clip offset, forwarded unlocked.
	 */
	@Override
	public void translateClip(int dx, int dy)
	{
		this.delegate.translateClip(dx, dy);
	}

	/**
	 * float clip offset; an all-int call binds to the overload above.
	 */
	@Override
	public void translateClip(float dx, float dy)
	{
		this.delegate.translateClip(dx, dy);
	}

	/**
	 * Translation forwarded unlocked.
	 */
	@Override
	public void translateTransform(float dx, float dy)
	{
		this.delegate.translateTransform(dx, dy);
	}

	/**
	 * Translation with an explicit int order.
	 */
	@Override
	public void translateTransform(float dx, float dy, int order)
	{
		this.delegate.translateTransform(dx, dy, order);
	}

	/**
	 * The clip object is whatever the delegate returns; this wrapper makes no copy.
	 */
	@Override
	public ClipRegion getClip()
	{
		return this.delegate.getClip();
	}

	/**
	 * Clip bounds read from the delegate without the lock.
	 */
	@Override
	public Rectangle2 getClipBounds()
	{
		return this.delegate.getClipBounds();
	}

	/**
	 * The int property accessors below are plain unlocked pass-throughs in getter and setter
	 * pairs.
	 */
	@Override
	public int getCompositingMode()
	{
		return this.delegate.getCompositingMode();
	}

	/**
	 * Set without the lock, so it can change between two locked draws made by another thread.
	 */
	@Override
	public void setCompositingMode(int compositingMode)
	{
		this.delegate.setCompositingMode(compositingMode);
	}

	/**
	 * Compositing quality read from the delegate.
	 */
	@Override
	public int getCompositingQuality()
	{
		return this.delegate.getCompositingQuality();
	}

	/**
	 * Compositing quality set on the delegate as given.
	 */
	@Override
	public void setCompositingQuality(int compositingQuality)
	{
		this.delegate.setCompositingQuality(compositingQuality);
	}

	/**
	 * Horizontal resolution reported by the delegate.
	 */
	@Override
	public float getDpiX()
	{
		return this.delegate.getDpiX();
	}

	/**
	 * Vertical resolution reported by the delegate.
	 */
	@Override
	public float getDpiY()
	{
		return this.delegate.getDpiY();
	}

	/**
	 * Interpolation mode read from the delegate.
	 */
	@Override
	public int getInterpolationMode()
	{
		return this.delegate.getInterpolationMode();
	}

	/**
	 * Interpolation mode set without range checks here.
	 */
	@Override
	public void setInterpolationMode(int interpolationMode)
	{
		this.delegate.setInterpolationMode(interpolationMode);
	}

	/**
	 * Clip emptiness test, unlocked.
	 */
	@Override
	public boolean isClipEmpty()
	{
		return this.delegate.isClipEmpty();
	}

	/**
	 * NoninvertibleTransformException from the delegate is passed straight up, so callers must
	 * handle it.
	 */
	@Override
	public boolean isVisibleClipEmpty()
			throws NoninvertibleTransformException
	{
		return this.delegate.isVisibleClipEmpty();
	}

	/**
	 * Page scale read from the delegate.
	 */
	@Override
	public float getPageScale()
	{
		return this.delegate.getPageScale();
	}

	/**
	 * Page scale set as given; zero or negative values are not rejected here.
	 */
	@Override
	public void setPageScale(float pageScale)
	{
		this.delegate.setPageScale(pageScale);
	}

	/**
	 * Page unit read as an int.
	 */
	@Override
	public int getPageUnit()
	{
		return this.delegate.getPageUnit();
	}

	/**
	 * Page unit set as an int without checks.
	 */
	@Override
	public void setPageUnit(int pageUnit)
	{
		this.delegate.setPageUnit(pageUnit);
	}

	/**
	 * Pixel offset mode read from the delegate.
	 */
	@Override
	public int getPixelOffsetMode()
	{
		return this.delegate.getPixelOffsetMode();
	}

	/**
	 * Pixel offset mode set on the delegate.
	 */
	@Override
	public void setPixelOffsetMode(int pixelOffsetMode)
	{
		this.delegate.setPixelOffsetMode(pixelOffsetMode);
	}

	/**
	 * Rendering origin read from the delegate.
	 */
	@Override
	public Point2 getRenderingOrigin()
	{
		return this.delegate.getRenderingOrigin();
	}

	/**
	 * Rendering origin set from a Point2, passed by reference.
	 */
	@Override
	public void setRenderingOrigin(Point2 origin)
	{
		this.delegate.setRenderingOrigin(origin);
	}

	/**
	 * Smoothing mode read from the delegate.
	 */
	@Override
	public int getSmoothingMode()
	{
		return this.delegate.getSmoothingMode();
	}

	/**
	 * Smoothing mode set on the delegate.
	 */
	@Override
	public void setSmoothingMode(int smoothingMode)
	{
		this.delegate.setSmoothingMode(smoothingMode);
	}

	/**
	 * Text contrast read from the delegate.
	 */
	@Override
	public int getTextContrast()
	{
		return this.delegate.getTextContrast();
	}

	/**
	 * Text contrast set as given.
	 */
	@Override
	public void setTextContrast(int textContrast)
	{
		this.delegate.setTextContrast(textContrast);
	}

	/**
	 * Text rendering hint read from the delegate.
	 */
	@Override
	public int getTextRenderingHint()
	{
		return this.delegate.getTextRenderingHint();
	}

	/**
	 * Text rendering hint set as given.
	 */
	@Override
	public void setTextRenderingHint(int textRenderingHint)
	{
		this.delegate.setTextRenderingHint(textRenderingHint);
	}

	/**
	 * The matrix comes straight from the delegate; whether it is a copy depends on the delegate.
	 */
	@Override
	public com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 getTransform()
	{
		return this.delegate.getTransform();
	}

	/**
	 * The matrix reference is handed on; this wrapper makes no copy of it.
	 */
	@Override
	public void setTransform(com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 transform)
	{
		this.delegate.setTransform(transform);
	}

	/**
	 * Visible clip bounds read without the lock.
	 */
	@Override
	public Rectangle2 getVisibleClipBounds()
	{
		return this.delegate.getVisibleClipBounds();
	}

	/**
	 * Metafile enumeration is locked like drawing; if the delegate runs the callback during the
	 * call, the callback runs with the lock held.
	 */
	@Override
	public void enumerateMetafile(Metafile2 image, PointF2[] points, Canvas.AsyncPathDrawOperation callback)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.enumerateMetafile(image, points, callback);
			}
		});
	}

	/**
	 * Point2 array destination form of the enumeration.
	 */
	@Override
	public void enumerateMetafile(Metafile2 image, Point2[] points, Canvas.AsyncPathDrawOperation callback)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.enumerateMetafile(image, points, callback);
			}
		});
	}

	/**
	 * Single Point2 destination.
	 */
	@Override
	public void enumerateMetafile(Metafile2 image, Point2 point, Canvas.AsyncPathDrawOperation callback)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.enumerateMetafile(image, point, callback);
			}
		});
	}

	/**
	 * Single PointF2 destination.
	 */
	@Override
	public void enumerateMetafile(Metafile2 image, PointF2 point, Canvas.AsyncPathDrawOperation callback)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.enumerateMetafile(image, point, callback);
			}
		});
	}

	/**
	 * Rectangle3 destination.
	 */
	@Override
	public void enumerateMetafile(Metafile2 image, Rectangle3 rect, Canvas.AsyncPathDrawOperation callback)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.enumerateMetafile(image, rect, callback);
			}
		});
	}

	/**
	 * Rectangle2 destination.
	 */
	@Override
	public void enumerateMetafile(Metafile2 image, Rectangle2 rect, Canvas.AsyncPathDrawOperation callback)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.enumerateMetafile(image, rect, callback);
			}
		});
	}

	/**
	 * Point2 destination with a Rectangle3 source region and int unit.
	 */
	@Override
	public void enumerateMetafile(Metafile2 image, Point2 destPoint, Rectangle3 srcRect,
								 int unit, Canvas.AsyncPathDrawOperation callback)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.enumerateMetafile(image, destPoint, srcRect, unit, callback);
			}
		});
	}

	/**
	 * PointF2 destination with a Rectangle2 source region and unit.
	 */
	@Override
	public void enumerateMetafile(Metafile2 image, PointF2 destPoint, Rectangle2 srcRect,
								 int unit, Canvas.AsyncPathDrawOperation callback)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.enumerateMetafile(image, destPoint, srcRect, unit, callback);
			}
		});
	}

	/**
	 * Point2 array destination with a source region and unit.
	 */
	@Override
	public void enumerateMetafile(Metafile2 image, Point2[] destPoints, Rectangle3 srcRect,
								 int unit, Canvas.AsyncPathDrawOperation callback)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.enumerateMetafile(image, destPoints, srcRect, unit, callback);
			}
		});
	}

	/**
	 * PointF2 array destination with a source region and unit.
	 */
	@Override
	public void enumerateMetafile(Metafile2 image, PointF2[] destPoints, Rectangle2 srcRect,
								 int unit, Canvas.AsyncPathDrawOperation callback)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.enumerateMetafile(image, destPoints, srcRect, unit, callback);
			}
		});
	}

	/**
	 * Rectangle3 destination and source with unit.
	 */
	@Override
	public void enumerateMetafile(Metafile2 image, Rectangle3 destRect, Rectangle3 srcRect,
								 int unit, Canvas.AsyncPathDrawOperation callback)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.enumerateMetafile(image, destRect, srcRect, unit, callback);
			}
		});
	}

	/**
	 * Rectangle2 destination and source with unit.
	 */
	@Override
	public void enumerateMetafile(Metafile2 image, Rectangle2 destRect, Rectangle2 srcRect,
								 int unit, Canvas.AsyncPathDrawOperation callback)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.enumerateMetafile(image, destRect, srcRect, unit, callback);
			}
		});
	}

	/**
	 * Returns the delegate's Graphics2D directly; drawing through it does not pass through
	 * runLocked.
	 */
	@Override
	public Graphics2D getGraphics2D()
	{
		return this.delegate.getGraphics2D();
	}

	/**
	 * Bitmap drawn through a transform matrix, locked like the other image draws.
	 */
	@Override
	public void drawImage(Bitmap2 bitmap, com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 matrix)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawImage(bitmap, matrix);
			}
		});
	}

	/**
	 * Clip as a java.awt Shape, read unlocked.
	 */
	@Override
	public Shape getClipShape()
	{
		return this.delegate.getClipShape();
	}

	/**
	 * Clip as a ClipRegion, read unlocked.
	 */
	@Override
	public ClipRegion getClipRegion()
	{
		return this.delegate.getClipRegion();
	}

	/**
	 * Replaces the clip from a ClipRegion without the lock.
	 */
	@Override
	public void setClipRegion(ClipRegion clip)
	{
		this.delegate.setClipRegion(clip);
	}

	/**
	 * Replaces the clip from a java.awt Shape without the lock.
	 */
	@Override
	public void setClipShape(Shape clip)
	{
		this.delegate.setClipShape(clip);
	}

	/**
	 * Alternate measurement entry point, forwarded unlocked with the same arguments.
	 */
	@Override
	public SizeF2 measureStringSimple(String text, Font2 font, int width,
									StringFormat2 renderOptions)
	{
		return this.delegate.measureStringSimple(text, font, width, renderOptions);
	}

	/**
	 * Path outline drawn under the lock, alongside drawPath.
	 */
	@Override
	public void drawPathOutline(Pen2 pen, GeometryPath path)
	{
		final SynchronizedGraphicsContext self = this;
		this.runLocked(new SynchronizedGraphicsContext.LockedAction()
		{
			@Override
			public void run()
			{
				self.delegate.drawPathOutline(pen, path);
			}
		});
	}

	/**
	 * run takes no arguments, returns nothing and declares no checked exception, so only void
	 * delegate calls that throw no checked exception fit inside it.
	 */
	private interface LockedAction
	{
		void run();
	}
}
