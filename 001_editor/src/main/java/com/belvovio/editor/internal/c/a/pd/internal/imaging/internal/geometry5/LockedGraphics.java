/*
 * Wraps a raster renderer for one bitmap so that drawing goes through that bitmap's device lock.
 * Each drawing, clearing, flushing, disposal and metafile-enumeration call builds a small Action
 * that captures its arguments and hands it to runLocked. runLocked acquires the lock, forwards the
 * call to the RasterGraphics, and releases the lock even when the call throws. Container,
 * saved-state, clipping, transform, hit-test, text-measurement and hint calls go to the same
 * renderer without taking the lock. The class keeps no state beyond the two fields set in its
 * constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.ImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.PenHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.threading.DeviceLock;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.NoninvertibleTransformException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Every override delegates, and each method's choice between locked and unlocked forwarding is
 * fixed. A new override should follow the same split: wrap the call in runLocked if it must run
 * while the device lock is held, or call the renderer directly otherwise.
 */
final class LockedGraphics extends GraphicsContext2 {
    /**
     * Receives every call. It is built from the same bitmap that supplied the lock, so the lock
     * and the renderer always come from one bitmap.
     */
    private RasterGraphics renderer;
    /**
     * The object returned by the bitmap's getDeviceLock, cast to DeviceLock. It is touched only
     * through acquireDevice and releaseDevice.
     */
    private DeviceLock device;

    /**
     * Fetches the lock before building the renderer. If getDeviceLock throws, or returns something
     * that is not a DeviceLock (ClassCastException from the cast), no renderer is created. Neither
     * field is reassigned anywhere in this class after construction.
     */
    public LockedGraphics(Bitmap2 bitmap) {
        this.device = (DeviceLock) bitmap.getDeviceLock();
        this.renderer = new RasterGraphics(bitmap);
    }

    /**
     * runLocked is the only caller. Whether this blocks, waits or throws is decided by
     * DeviceLock.acquire.
     */
    private void acquireDevice() {
        this.device.acquire();
    }

    /**
     * Called only from the finally block in runLocked, so each acquire that returned normally is
     * matched by one release.
     */
    private void releaseDevice() {
        this.device.release();
    }

    // Runs the action while the device lock is held.
    private void runLocked(final Action action) {
        // Acquire sits before the try. If acquiring throws, the finally block is never entered,
        // and release is not called for a lock that was never obtained.
        this.acquireDevice();
        try {
            // An unchecked exception from the forwarded call propagates to the caller, but only
            // after the finally block has released the lock.
            action.run();
        } finally {
            // Releasing in finally means a renderer call that throws does not leave the lock held
            // for every later locked call on this wrapper.
            this.releaseDevice();
        }
    }

    /**
     * Disposal goes through runLocked, the same path as the drawing calls, so the renderer is
     * disposed only while the device lock is held.
     */
    @Override
    public void dispose() {
        // The Action is an anonymous inner class, so it reaches the renderer through
        // LockedGraphics.this. Inside the Action, plain this would be the Action itself.
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.dispose();
            }
        });
    }

    /**
     * The parameter is declared final so the anonymous Action can capture it. Every locked method
     * below repeats this pattern with all of its parameters.
     */
    @Override
    public void clear(final Color2 value) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.clear(value);
            }
        });
    }

    /**
     * Integer-rectangle overload. The two radii are floats in both this and the RectangleF2
     * variant, and they reach renderer.fillRectCurve as given, with no range check here.
     */
    @Override
    public void fillRectCurve(final Pen2 pen, final Rectangle2 rectangle, final float xRadius, final float yRadius) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillRectCurve(pen, rectangle, xRadius, yRadius);
            }
        });
    }

    /**
     * Float-rectangle twin of the previous method. The compiler picks between the two by the
     * static type of the rectangle argument.
     */
    @Override
    public void fillRectCurve(final Pen2 pen, final RectangleF2 rectangle, final float xRadius, final float yRadius) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillRectCurve(pen, rectangle, xRadius, yRadius);
            }
        });
    }

    /**
     * Takes three points as six coordinates, x before y for each point, and passes them to the
     * renderer in the same order.
     */
    @Override
    public void fillCurve(final Pen2 pen, final int x1, final int y1, final int x2, final int y2, final int x3, final int y3) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillCurve(pen, x1, y1, x2, y2, x3, y3);
            }
        });
    }

    /**
     * A call mixing int and float arguments resolves to this overload, because Java widens int to
     * float but never narrows float to int.
     */
    @Override
    public void fillCurve(final Pen2 pen, final float x1, final float y1, final float x2, final float y2, final float x3, final float y3) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillCurve(pen, x1, y1, x2, y2, x3, y3);
            }
        });
    }

    /**
     * Although the method is named drawBezier, the call goes to renderer.fillBezier, with p1 to p4
     * passed in the given order.
     */
    @Override
    public void drawBezier(final Pen2 pen, final PointF2 p1, final PointF2 p2, final PointF2 p3, final PointF2 p4) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillBezier(pen, p1, p2, p3, p4);
            }
        });
    }

    /**
     * Same routing to renderer.fillBezier as the PointF2 overload, chosen when the four points are
     * IntPoint instances.
     */
    @Override
    public void drawBezier(final Pen2 pen, final IntPoint p1, final IntPoint p2, final IntPoint p3, final IntPoint p4) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillBezier(pen, p1, p2, p3, p4);
            }
        });
    }

    /**
     * Coordinate form: eight floats for four points, passed as x1, y1 through x4, y4 to the
     * renderer's eight-coordinate fillBezier.
     */
    @Override
    public void drawBezier(final Pen2 pen, final float x1, final float y1, final float x2, final float y2, final float x3, final float y3, final float x4, final float y4) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillBezier(pen, x1, y1, x2, y2, x3, y3, x4, y4);
            }
        });
    }

    /**
     * The caller's array reference is handed on without copying or length checks. Empty or null
     * arrays reach the renderer unfiltered.
     */
    @Override
    public void fillPolygon(final Pen2 pen, final IntPoint[] points) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillPolygon(pen, points);
            }
        });
    }

    /**
     * PointF2 counterpart of the IntPoint polygon fill, with identical handling.
     */
    @Override
    public void fillPolygon(final Pen2 pen, final PointF2[] points) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillPolygon(pen, points);
            }
        });
    }

    /**
     * Array form of fillCurve, distinct from the six-coordinate overloads above. It reaches the
     * renderer's two-argument fillCurve.
     */
    @Override
    public void fillCurve(final Pen2 pen, final PointF2[] points) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillCurve(pen, points);
            }
        });
    }

    /**
     * IntPoint array counterpart of the preceding fillCurve overload.
     */
    @Override
    public void fillCurve(final Pen2 pen, final IntPoint[] points) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillCurve(pen, points);
            }
        });
    }

    /**
     * With a Pen2, drawClosedCurve goes to renderer.fillCurve with tension and fillMode appended.
     * The Brush2 overloads of drawClosedCurve further down go to renderer.drawClosedCurve instead,
     * so the renderer method depends on whether a Pen2 or a Brush2 is passed.
     */
    @Override
    public void drawClosedCurve(final Pen2 pen, final IntPoint[] points, final float tension, final int fillMode) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillCurve(pen, points, tension, fillMode);
            }
        });
    }

    /**
     * PointF2 version of the same routing. Tension and fillMode pass through with no range check
     * here.
     */
    @Override
    public void drawClosedCurve(final Pen2 pen, final PointF2[] points, final float tension, final int fillMode) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillCurve(pen, points, tension, fillMode);
            }
        });
    }

    /**
     * No tension is supplied from here. The renderer's two-argument fillCurveTension receives only
     * the pen and the points.
     */
    @Override
    public void fillCurveTension(final Pen2 pen, final IntPoint[] points) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillCurveTension(pen, points);
            }
        });
    }

    /**
     * PointF2 counterpart of the tension-less fillCurveTension overload.
     */
    @Override
    public void fillCurveTension(final Pen2 pen, final PointF2[] points) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillCurveTension(pen, points);
            }
        });
    }

    /**
     * With a Pen2 and a tension, drawCurve goes to the three-argument renderer.fillCurveTension.
     * The Brush2 drawCurve overloads lower down route to renderer.drawCurve.
     */
    @Override
    public void drawCurve(final Pen2 pen, final PointF2[] points, final float tension) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillCurveTension(pen, points, tension);
            }
        });
    }

    /**
     * IntPoint counterpart of the previous overload, forwarding to the same three-argument
     * renderer method.
     */
    @Override
    public void drawCurve(final Pen2 pen, final IntPoint[] points, final float tension) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillCurveTension(pen, points, tension);
            }
        });
    }

    /**
     * Forwards index and count to renderer.fillCurveRange without checking them against
     * points.length. This index-and-count form without a tension exists here only for PointF2
     * arrays.
     */
    @Override
    public void drawCurve(final Pen2 pen, final PointF2[] points, final int index, final int count) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillCurveRange(pen, points, index, count);
            }
        });
    }

    /**
     * Range plus tension. The five-argument fillCurveRange receives index, count and tension in
     * that order.
     */
    @Override
    public void drawCurve(final Pen2 pen, final IntPoint[] points, final int index, final int count, final float tension) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillCurveRange(pen, points, index, count, tension);
            }
        });
    }

    /**
     * PointF2 form of the range-plus-tension call, matching the IntPoint overload above.
     */
    @Override
    public void drawCurve(final Pen2 pen, final PointF2[] points, final int index, final int count, final float tension) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillCurveRange(pen, points, index, count, tension);
            }
        });
    }

    /**
     * First of four fillRectangle overloads: Rectangle2, RectangleF2, and separate x, y, width,
     * height as int or as float. Each reaches the renderer overload with the same parameter types.
     */
    @Override
    public void fillRectangle(final Pen2 pen, final Rectangle2 rect) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillRectangle(pen, rect);
            }
        });
    }

    @Override
    public void fillRectangle(final Pen2 pen, final RectangleF2 rect) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillRectangle(pen, rect);
            }
        });
    }

    /**
     * Width and height are passed as given. Zero or negative sizes are not filtered here.
     */
    @Override
    public void fillRectangle(final Pen2 pen, final int x, final int y, final int width, final int height) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillRectangle(pen, x, y, width, height);
            }
        });
    }

    /**
     * Float coordinate form. A call mixing int and float values resolves here through widening.
     */
    @Override
    public void fillRectangle(final Pen2 pen, final float x, final float y, final float width, final float height) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillRectangle(pen, x, y, width, height);
            }
        });
    }

    /**
     * The Icon overloads share the renderer method names drawImage and drawImageAt with the Image2
     * overloads. The compiler tells them apart by the Icon argument type.
     */
    @Override
    public void drawImage(final Icon icon, final Rectangle2 rect) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImage(icon, rect);
            }
        });
    }

    /**
     * Named drawIcon here, but it forwards to renderer.drawImage with the icon and its x, y
     * position.
     */
    @Override
    public void drawIcon(final Icon icon, final int x, final int y) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImage(icon, x, y);
            }
        });
    }

    /**
     * Icon placed at a rectangle through renderer.drawImageAt. The Image2 overload with the same
     * shape appears further down.
     */
    @Override
    public void drawImageAt(final Icon icon, final Rectangle2 rect) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageAt(icon, rect);
            }
        });
    }

    /**
     * The destination is a single integer point, passed to the renderer's drawImage with the same
     * argument type.
     */
    @Override
    public void drawImage(final Image2 image, final IntPoint destPoint) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImage(image, destPoint);
            }
        });
    }

    /**
     * Float-point destination. It differs from the previous overload only in the point type.
     */
    @Override
    public void drawImage(final Image2 image, final PointF2 destPoint) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImage(image, destPoint);
            }
        });
    }

    /**
     * The destination is given as a point array. Its length is not checked here, so the caller
     * must supply the number of points the renderer expects.
     */
    @Override
    public void drawImage(final Image2 image, final IntPoint[] destPoints) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImage(image, destPoints);
            }
        });
    }

    /**
     * PointF2 array form of the point-array destination.
     */
    @Override
    public void drawImage(final Image2 image, final PointF2[] destPoints) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImage(image, destPoints);
            }
        });
    }

    /**
     * Destination rectangle in integer coordinates. The RectangleF2 overload follows.
     */
    @Override
    public void drawImage(final Image2 image, final Rectangle2 rect) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImage(image, rect);
            }
        });
    }

    @Override
    public void drawImage(final Image2 image, final RectangleF2 rect) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImage(image, rect);
            }
        });
    }

    /**
     * Integer position only. No size is passed, so the renderer decides the drawn size.
     */
    @Override
    public void drawImage(final Image2 image, final int x, final int y) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImage(image, x, y);
            }
        });
    }

    @Override
    public void drawImage(final Image2 image, final float x, final float y) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImage(image, x, y);
            }
        });
    }

    /**
     * The source-and-destination rectangle form goes to renderer.drawImageRect. The mode int is
     * passed straight through, so the renderer defines which values it accepts.
     */
    @Override
    public void drawImage(final Image2 image, final Rectangle2 srcRect, final Rectangle2 destRect, final int mode) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageRect(image, srcRect, destRect, mode);
            }
        });
    }

    /**
     * Float-rectangle twin of the source-and-destination form, routed to the same renderer method.
     */
    @Override
    public void drawImage(final Image2 image, final RectangleF2 srcRect, final RectangleF2 destRect, final int mode) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageRect(image, srcRect, destRect, mode);
            }
        });
    }

    /**
     * Uses the same renderer name, drawImageRect, as the rectangle-pair form. The overloads are
     * separated by the IntPoint[] parameter in place of a destination rectangle.
     */
    @Override
    public void drawImage(final Image2 image, final IntPoint[] points, final Rectangle2 rect, final int mode) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageRect(image, points, rect, mode);
            }
        });
    }

    /**
     * The PointF2 array form pairs with a RectangleF2 source, keeping float types together.
     */
    @Override
    public void drawImage(final Image2 image, final PointF2[] points, final RectangleF2 rect, final int mode) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageRect(image, points, rect, mode);
            }
        });
    }

    /**
     * Adding ImageOptions switches the target to drawImageRectAttr. A null attrs is forwarded as
     * null.
     */
    @Override
    public void drawImage(final Image2 image, final IntPoint[] points, final Rectangle2 rect, final int mode, final ImageOptions attrs) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageRectAttr(image, points, rect, mode, attrs);
            }
        });
    }

    /**
     * Float counterpart of the attributed point-array draw.
     */
    @Override
    public void drawImage(final Image2 image, final PointF2[] points, final RectangleF2 rect, final int mode, final ImageOptions attrs) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageRectAttr(image, points, rect, mode, attrs);
            }
        });
    }

    /**
     * Position plus size in integers, forwarded to the five-argument drawImage.
     */
    @Override
    public void drawImage(final Image2 image, final int x, final int y, final int width, final int height) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImage(image, x, y, width, height);
            }
        });
    }

    /**
     * Float position and size. The int and float forms differ only in the numeric type the
     * renderer receives.
     */
    @Override
    public void drawImage(final Image2 image, final float x, final float y, final float width, final float height) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImage(image, x, y, width, height);
            }
        });
    }

    /**
     * Position first, then source rectangle and mode. This goes to drawImageRect, not to the tiled
     * method below, which takes the source rectangle before the position.
     */
    @Override
    public void drawImage(final Image2 image, final int x, final int y, final Rectangle2 srcRect, final int mode) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageRect(image, x, y, srcRect, mode);
            }
        });
    }

    /**
     * Float position with a RectangleF2 source, same routing as the integer form.
     */
    @Override
    public void drawImage(final Image2 image, final float x, final float y, final RectangleF2 srcRect, final int mode) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageRect(image, x, y, srcRect, mode);
            }
        });
    }

    /**
     * Source rectangle, then destination x, y, width, height, then mode. This argument order goes
     * to renderer.drawImageTiled.
     */
    @Override
    public void drawImage(final Image2 image, final Rectangle2 srcRect, final int x, final int y, final int width, final int height, final int mode) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageTiled(image, srcRect, x, y, width, height, mode);
            }
        });
    }

    /**
     * The destination numbers are floats, but srcRect stays an integer Rectangle2 in this
     * overload.
     */
    @Override
    public void drawImage(final Image2 image, final Rectangle2 srcRect, final float x, final float y, final float width, final float height, final int mode) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageTiled(image, srcRect, x, y, width, height, mode);
            }
        });
    }

    /**
     * Appending ImageOptions keeps the target at drawImageTiled and uses its eight-argument form.
     */
    @Override
    public void drawImage(final Image2 image, final Rectangle2 srcRect, final int x, final int y, final int width, final int height, final int mode, final ImageOptions args) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageTiled(image, srcRect, x, y, width, height, mode, args);
            }
        });
    }

    /**
     * Float destination with an integer source rectangle and options, sent to the same
     * eight-argument tiled method.
     */
    @Override
    public void drawImage(final Image2 image, final Rectangle2 srcRect, final float x, final float y, final float width, final float height, final int mode, final ImageOptions args) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageTiled(image, srcRect, x, y, width, height, mode, args);
            }
        });
    }

    /**
     * Adding a PageDrawOperation switches the target to renderer.drawImageEffect. The operation
     * object is passed on, and any use of it happens inside the renderer while the lock is held.
     */
    @Override
    public void drawImage(final Image2 image, final Rectangle2 srcRect, final int x, final int y, final int width, final int height, final int mode, final ImageOptions args, final PageDrawOperation drawOperation) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageEffect(image, srcRect, x, y, width, height, mode, args, drawOperation);
            }
        });
    }

    /**
     * Float-destination variant of the effect draw. The source rectangle remains an integer
     * Rectangle2.
     */
    @Override
    public void drawImage(final Image2 image, final Rectangle2 srcRect, final float x, final float y, final float width, final float height, final int mode, final ImageOptions args, final PageDrawOperation drawOperation) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageEffect(image, srcRect, x, y, width, height, mode, args, drawOperation);
            }
        });
    }

    /**
     * The trailing Int64Holder is the same object the caller passed, forwarded as the last
     * renderer argument.
     */
    @Override
    public void drawImage(final Image2 image, final Rectangle2 srcRect, final int x, final int y, final int width, final int height, final int mode, final ImageOptions args, final PageDrawOperation drawOperation, final Int64Holder arg) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageEffect(image, srcRect, x, y, width, height, mode, args, drawOperation, arg);
            }
        });
    }

    /**
     * Float-destination twin of the Int64Holder effect call.
     */
    @Override
    public void drawImage(final Image2 image, final Rectangle2 srcRect, final float x, final float y, final float width, final float height, final int mode, final ImageOptions args, final PageDrawOperation drawOperation, final Int64Holder arg) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageEffect(image, srcRect, x, y, width, height, mode, args, drawOperation, arg);
            }
        });
    }

    /**
     * Point-array destination with source rectangle, mode, options and draw operation, routed to
     * the six-argument drawImageEffect.
     */
    @Override
    public void drawImage(final Image2 image, final IntPoint[] points, final Rectangle2 srcRect, final int mode, final ImageOptions args, final PageDrawOperation drawOperation) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageEffect(image, points, srcRect, mode, args, drawOperation);
            }
        });
    }

    /**
     * The PointF2 array form pairs with a RectangleF2 source.
     */
    @Override
    public void drawImage(final Image2 image, final PointF2[] points, final RectangleF2 srcRect, final int mode, final ImageOptions args, final PageDrawOperation drawOperation) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageEffect(image, points, srcRect, mode, args, drawOperation);
            }
        });
    }

    /**
     * The trailing value here is a plain int, unlike the rectangle effect forms above, whose
     * trailing value is an Int64Holder.
     */
    @Override
    public void drawImage(final Image2 image, final IntPoint[] points, final Rectangle2 srcRect, final int mode, final ImageOptions args, final PageDrawOperation drawOperation, final int arg) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageEffect(image, points, srcRect, mode, args, drawOperation, arg);
            }
        });
    }

    /**
     * Float counterpart of the point-array effect call with a trailing int.
     */
    @Override
    public void drawImage(final Image2 image, final PointF2[] points, final RectangleF2 srcRect, final int mode, final ImageOptions args, final PageDrawOperation drawOperation, final int arg) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageEffect(image, points, srcRect, mode, args, drawOperation, arg);
            }
        });
    }

    /**
     * The unscaled variants forward to renderer.drawImageAt, the same renderer method the
     * drawImageAt overloads use. Argument types select the renderer overload.
     */
    @Override
    public void drawImageUnscaled(final Image2 image, final IntPoint point) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageAt(image, point);
            }
        });
    }

    /**
     * Image2 drawn at a rectangle through drawImageAt. It shares the renderer method with the Icon
     * overload above.
     */
    @Override
    public void drawImageAt(final Image2 image, final Rectangle2 rect) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageAt(image, rect);
            }
        });
    }

    /**
     * Integer x and y, forwarded to the three-argument drawImageAt.
     */
    @Override
    public void drawImageUnscaled(final Image2 image, final int x, final int y) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageAt(image, x, y);
            }
        });
    }

    /**
     * Width and height are forwarded to the five-argument drawImageAt unchanged.
     */
    @Override
    public void drawImageUnscaled(final Image2 image, final int x, final int y, final int width, final int height) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageAt(image, x, y, width, height);
            }
        });
    }

    /**
     * Forwards to renderer.drawImageCropped with the rectangle as given.
     */
    @Override
    public void drawImageCropped(final Image2 image, final Rectangle2 rect) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImageCropped(image, rect);
            }
        });
    }

    /**
     * Point-pair lines go to renderer.fillLine. This class's own fillLine overloads below reach
     * the same renderer method with bare coordinates.
     */
    @Override
    public void drawLine(final Pen2 pen, final PointF2 p1, final PointF2 p2) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillLine(pen, p1, p2);
            }
        });
    }

    /**
     * IntPoint pair form of the line draw.
     */
    @Override
    public void drawLine(final Pen2 pen, final IntPoint p1, final IntPoint p2) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillLine(pen, p1, p2);
            }
        });
    }

    /**
     * Integer endpoints x1, y1, x2, y2, forwarded in that order.
     */
    @Override
    public void fillLine(final Pen2 pen, final int x1, final int y1, final int x2, final int y2) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillLine(pen, x1, y1, x2, y2);
            }
        });
    }

    /**
     * Float endpoint form. Mixed int and float arguments resolve here.
     */
    @Override
    public void fillLine(final Pen2 pen, final float x1, final float y1, final float x2, final float y2) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillLine(pen, x1, y1, x2, y2);
            }
        });
    }

    /**
     * Connected segments through the array's points in order, via renderer.fillPolyline. The array
     * is not copied.
     */
    @Override
    public void fillPolyline(final Pen2 pen, final IntPoint[] points) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillPolyline(pen, points);
            }
        });
    }

    /**
     * PointF2 counterpart of the polyline call.
     */
    @Override
    public void fillPolyline(final Pen2 pen, final PointF2[] points) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillPolyline(pen, points);
            }
        });
    }

    /**
     * With a Pen2, fillPath goes to renderer.fillPath. The Brush2 fillPath further down goes to
     * renderer.drawPath, and fillPath2 near the end to renderer.fillPath2.
     */
    @Override
    public void fillPath(final Pen2 pen, final GraphicsPath2 path) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillPath(pen, path);
            }
        });
    }

    /**
     * The two floats follow the rectangle and reach renderer.fillRectCurve2 in the same order.
     */
    @Override
    public void fillRectCurve2(final Pen2 pen, final Rectangle2 rect, final float x, final float y) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillRectCurve2(pen, rect, x, y);
            }
        });
    }

    /**
     * RectangleF2 counterpart of fillRectCurve2.
     */
    @Override
    public void fillRectCurve2(final Pen2 pen, final RectangleF2 rect, final float x, final float y) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillRectCurve2(pen, rect, x, y);
            }
        });
    }

    /**
     * Six float coordinates for three points, x then y for each, sent to renderer.fillCurve2.
     */
    @Override
    public void fillCurve2(final Pen2 pen, final float x1, final float y1, final float x2, final float y2, final float x3, final float y3) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillCurve2(pen, x1, y1, x2, y2, x3, y3);
            }
        });
    }

    /**
     * Integer counterpart of fillCurve2. Declaration order has no effect on which overload is
     * chosen.
     */
    @Override
    public void fillCurve2(final Pen2 pen, final int x1, final int y1, final int x2, final int y2, final int x3, final int y3) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillCurve2(pen, x1, y1, x2, y2, x3, y3);
            }
        });
    }

    /**
     * Routed to renderer.fillPolygon2, a separate renderer method from the fillPolygon overloads
     * above.
     */
    @Override
    public void fillPolygon2(final Pen2 pen, final IntPoint[] points) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillPolygon2(pen, points);
            }
        });
    }

    @Override
    public void fillPolygon2(final Pen2 pen, final PointF2[] points) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillPolygon2(pen, points);
            }
        });
    }

    /**
     * First of four fillRectangle2 overloads, mirroring the fillRectangle set but targeting
     * renderer.fillRectangle2.
     */
    @Override
    public void fillRectangle2(final Pen2 pen, final RectangleF2 rect) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillRectangle2(pen, rect);
            }
        });
    }

    @Override
    public void fillRectangle2(final Pen2 pen, final Rectangle2 rect) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillRectangle2(pen, rect);
            }
        });
    }

    /**
     * Float coordinate form of fillRectangle2.
     */
    @Override
    public void fillRectangle2(final Pen2 pen, final float x, final float y, final float width, final float height) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillRectangle2(pen, x, y, width, height);
            }
        });
    }

    /**
     * Integer coordinate form of fillRectangle2.
     */
    @Override
    public void fillRectangle2(final Pen2 pen, final int x, final int y, final int width, final int height) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillRectangle2(pen, x, y, width, height);
            }
        });
    }

    /**
     * With a Pen2, drawRectangles goes to renderer.fillRectangles. The Brush2 fillRectangles
     * overloads go to renderer.drawRectangles.
     */
    @Override
    public void drawRectangles(final Pen2 pen, final RectangleF2[] rectArray) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillRectangles(pen, rectArray);
            }
        });
    }

    /**
     * Rectangle2 array form. The array reference passes through uncopied.
     */
    @Override
    public void drawRectangles(final Pen2 pen, final Rectangle2[] rects) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillRectangles(pen, rects);
            }
        });
    }

    /**
     * Each text call passes the string, font, brush and a position or layout rectangle, with an
     * optional StringFormat2. Nothing is measured or clipped here before forwarding.
     */
    @Override
    public void drawString(final String s, final FontDescriptor font, final Brush2 brush, final RectangleF2 layoutRectangle) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawString(s, font, brush, layoutRectangle);
            }
        });
    }

    /**
     * Origin given as a PointF2, without a format.
     */
    @Override
    public void drawString(final String string, final FontDescriptor font, final Brush2 brush, final PointF2 p) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawString(string, font, brush, p);
            }
        });
    }

    /**
     * Origin point plus StringFormat2.
     */
    @Override
    public void drawString(final String string, final FontDescriptor font, final Brush2 brush, final PointF2 p, final StringFormat2 format) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawString(string, font, brush, p, format);
            }
        });
    }

    /**
     * Layout rectangle plus StringFormat2.
     */
    @Override
    public void drawString(final String s, final FontDescriptor font, final Brush2 brush, final RectangleF2 layoutRectangle, final StringFormat2 format) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawString(s, font, brush, layoutRectangle, format);
            }
        });
    }

    /**
     * Origin given as separate float coordinates.
     */
    @Override
    public void drawString(final String string, final FontDescriptor font, final Brush2 brush, final float x, final float y) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawString(string, font, brush, x, y);
            }
        });
    }

    /**
     * Float origin with a format.
     */
    @Override
    public void drawString(final String string, final FontDescriptor font, final Brush2 brush, final float x, final float y, final StringFormat2 format) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawString(string, font, brush, x, y, format);
            }
        });
    }

    /**
     * From here to excludeFromClip, calls reach the renderer without the device lock. endContainer
     * takes a PenHolder, the type every beginContainer overload returns, and passes it to
     * renderer.restoreContainer.
     */
    @Override
    public void endContainer(final PenHolder state) {
        this.renderer.restoreContainer(state);
    }

    /**
     * Returns the renderer's PenHolder directly. The wrapper keeps no record of open containers.
     */
    @Override
    public PenHolder beginContainer() {
        return this.renderer.beginContainer();
    }

    /**
     * The unit int is passed through without translation.
     */
    @Override
    public PenHolder beginContainer(final Rectangle2 dstrect, final Rectangle2 srcrect, final int unit) {
        return this.renderer.beginContainer(dstrect, srcrect, unit);
    }

    /**
     * Float-rectangle form of the container mapping.
     */
    @Override
    public PenHolder beginContainer(final RectangleF2 dstrect, final RectangleF2 srcrect, final int unit) {
        return this.renderer.beginContainer(dstrect, srcrect, unit);
    }

    /**
     * Returns an ImageRenderer, the type restore accepts. This wrapper holds no stack, so the
     * renderer and the caller decide pairing and order.
     */
    @Override
    public ImageRenderer save() {
        return this.renderer.saveState();
    }

    /**
     * Hands the saved ImageRenderer back to renderer.restoreState unchanged.
     */
    @Override
    public void restore(final ImageRenderer gstate) {
        this.renderer.restoreState(gstate);
    }

    /**
     * The byte array goes to renderer.applyProfile as the caller's own reference.
     */
    @Override
    public void addMetafileComment(final byte[] data) {
        this.renderer.applyProfile(data);
    }

    /**
     * Clip exclusion by rectangle, forwarded without the lock.
     */
    @Override
    public void excludeFromClip(final Rectangle2 rect) {
        this.renderer.excludeFromClip(rect);
    }

    /**
     * Region form of the clip exclusion.
     */
    @Override
    public void excludeFromClip(final Region2 region) {
        this.renderer.excludeFromClip(region);
    }

    /**
     * The Brush2 overloads begin here. With a Brush2, drawCurve reaches renderer.drawCurve,
     * whereas the Pen2 drawCurve overloads above reach fillCurveTension or fillCurveRange.
     */
    @Override
    public void drawCurve(final Brush2 pen, final PointF2[] points) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawCurve(pen, points);
            }
        });
    }

    /**
     * IntPoint array counterpart.
     */
    @Override
    public void drawCurve(final Brush2 pen, final IntPoint[] points) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawCurve(pen, points);
            }
        });
    }

    /**
     * The offset is forwarded as the third argument without bounds checks.
     */
    @Override
    public void drawCurve(final Brush2 pen, final PointF2[] points, final int offset) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawCurve(pen, points, offset);
            }
        });
    }

    /**
     * IntPoint form with an offset.
     */
    @Override
    public void drawCurve(final Brush2 pen, final IntPoint[] points, final int offset) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawCurve(pen, points, offset);
            }
        });
    }

    /**
     * fillClosedCurve forwards to the four-argument renderer.drawCurve, with offset and tension,
     * and not to renderer.drawClosedCurve.
     */
    @Override
    public void fillClosedCurve(final Brush2 pen, final PointF2[] points, final int offset, final float tension) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawCurve(pen, points, offset, tension);
            }
        });
    }

    /**
     * IntPoint counterpart of the same routing.
     */
    @Override
    public void fillClosedCurve(final Brush2 pen, final IntPoint[] points, final int offset, final float tension) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawCurve(pen, points, offset, tension);
            }
        });
    }

    /**
     * Brush2 rectangle outline through renderer.drawRectangle.
     */
    @Override
    public void drawRectangle(final Brush2 pen, final Rectangle2 rect) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawRectangle(pen, rect);
            }
        });
    }

    /**
     * RectangleF2 form of the Brush2 outline call.
     */
    @Override
    public void drawRectangle(final Brush2 pen, final RectangleF2 rect) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawRectangle(pen, rect);
            }
        });
    }

    /**
     * The ellipse is given by its bounding x, y, width and height as floats, routed to
     * renderer.drawEllipse.
     */
    @Override
    public void drawEllipse(final Brush2 pen, final float x, final float y, final float width, final float height) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawEllipse(pen, x, y, width, height);
            }
        });
    }

    /**
     * Integer bounding-box form of drawEllipse.
     */
    @Override
    public void drawEllipse(final Brush2 pen, final int x, final int y, final int width, final int height) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawEllipse(pen, x, y, width, height);
            }
        });
    }

    /**
     * The six-coordinate fillPie reaches renderer.drawCurve with the same six values in the same
     * order.
     */
    @Override
    public void fillPie(final Brush2 pen, final int x1, final int y1, final int x2, final int y2, final int x3, final int y3) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawCurve(pen, x1, y1, x2, y2, x3, y3);
            }
        });
    }

    /**
     * Float form of the six-coordinate routing.
     */
    @Override
    public void fillPie(final Brush2 pen, final float x1, final float y1, final float x2, final float y2, final float x3, final float y3) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawCurve(pen, x1, y1, x2, y2, x3, y3);
            }
        });
    }

    /**
     * The rectangle form of fillPie goes to renderer.drawRectCurve, with the two floats after the
     * rectangle.
     */
    @Override
    public void fillPie(final Brush2 pen, final Rectangle2 rectangle, final float x, final float y) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawRectCurve(pen, rectangle, x, y);
            }
        });
    }

    /**
     * fillRectangles with a Brush2 goes to renderer.drawRectangles, the reverse of the Pen2 naming
     * above.
     */
    @Override
    public void fillRectangles(final Brush2 pen, final Rectangle2[] rectArray) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawRectangles(pen, rectArray);
            }
        });
    }

    /**
     * RectangleF2 array counterpart.
     */
    @Override
    public void fillRectangles(final Brush2 pen, final RectangleF2[] rectArray) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawRectangles(pen, rectArray);
            }
        });
    }

    /**
     * Region fill routed to renderer.drawRegion.
     */
    @Override
    public void fillRegion(final Brush2 pen, final Region2 region) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawRegion(pen, region);
            }
        });
    }

    /**
     * With a Brush2, fillPath goes to renderer.drawPath.
     */
    @Override
    public void fillPath(final Brush2 pen, final GraphicsPath2 path) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawPath(pen, path);
            }
        });
    }

    /**
     * drawClosedCurve with a Brush2 reaches renderer.drawClosedCurve, with no tension or fill
     * mode.
     */
    @Override
    public void drawClosedCurve(final Brush2 pen, final PointF2[] points) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawClosedCurve(pen, points);
            }
        });
    }

    /**
     * IntPoint array form.
     */
    @Override
    public void drawClosedCurve(final Brush2 pen, final IntPoint[] points) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawClosedCurve(pen, points);
            }
        });
    }

    /**
     * The offset follows the points and is forwarded without checks.
     */
    @Override
    public void drawClosedCurve(final Brush2 pen, final IntPoint[] points, final int offset) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawClosedCurve(pen, points, offset);
            }
        });
    }

    /**
     * PointF2 form with an offset.
     */
    @Override
    public void drawClosedCurve(final Brush2 pen, final PointF2[] points, final int offset) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawClosedCurve(pen, points, offset);
            }
        });
    }

    /**
     * Routed to renderer.drawRectangle2, separate from drawRectangle.
     */
    @Override
    public void drawRectangle2(final Brush2 pen, final RectangleF2 rect) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawRectangle2(pen, rect);
            }
        });
    }

    /**
     * Rectangle2 form of drawRectangle2.
     */
    @Override
    public void drawRectangle2(final Brush2 pen, final Rectangle2 rect) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawRectangle2(pen, rect);
            }
        });
    }

    /**
     * Integer x, y, width, height for the Brush2 rectangle.
     */
    @Override
    public void drawRectangle(final Brush2 pen, final int x, final int y, final int width, final int height) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawRectangle(pen, x, y, width, height);
            }
        });
    }

    /**
     * Float coordinate form.
     */
    @Override
    public void drawRectangle(final Brush2 pen, final float x, final float y, final float width, final float height) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawRectangle(pen, x, y, width, height);
            }
        });
    }

    /**
     * Both flush calls go through runLocked, like the drawing calls.
     */
    @Override
    public void flushAll() {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.flushAll();
            }
        });
    }

    /**
     * The mode int reaches renderer.flushTarget unchanged.
     */
    @Override
    public void flushTarget(final int mode) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.flushTarget(mode);
            }
        });
    }

    /**
     * Unlocked. It returns whatever renderer.convertColor returns for the given color.
     */
    @Override
    public Color2 getNearestColor(final Color2 color) {
        return this.renderer.convertColor(color);
    }

    /**
     * Clip intersection by region, without the lock.
     */
    @Override
    public void intersectClipRegion(final Region2 region) {
        this.renderer.intersectClipRegion(region);
    }

    /**
     * RectangleF2 form. The Rectangle2 form follows.
     */
    @Override
    public void intersectClipRect(final RectangleF2 rect) {
        this.renderer.intersectClipRect(rect);
    }

    @Override
    public void intersectClipRect(final Rectangle2 rect) {
        this.renderer.intersectClipRect(rect);
    }

    /**
     * Hit tests are unlocked. Point and two-number forms go to renderer.isVisible, while rectangle
     * and four-number forms go to renderer.isVisibleRect.
     */
    @Override
    public boolean isVisible(final IntPoint point) {
        return this.renderer.isVisible(point);
    }

    @Override
    public boolean isVisible(final RectangleF2 rect) {
        return this.renderer.isVisibleRect(rect);
    }

    @Override
    public boolean isVisible(final PointF2 point) {
        return this.renderer.isVisible(point);
    }

    @Override
    public boolean isVisible(final Rectangle2 rect) {
        return this.renderer.isVisibleRect(rect);
    }

    @Override
    public boolean isVisible(final float x, final float y) {
        return this.renderer.isVisible(x, y);
    }

    @Override
    public boolean isVisible(final int x, final int y) {
        return this.renderer.isVisible(x, y);
    }

    /**
     * Four floats are treated as a rectangle and routed to isVisibleRect.
     */
    @Override
    public boolean isVisible(final float x, final float y, final float width, final float height) {
        return this.renderer.isVisibleRect(x, y, width, height);
    }

    /**
     * Four ints are likewise routed to isVisibleRect.
     */
    @Override
    public boolean isVisible(final int x, final int y, final int width, final int height) {
        return this.renderer.isVisibleRect(x, y, width, height);
    }

    /**
     * Returns the renderer's region array as is, without the lock.
     */
    @Override
    public Region2[] measureCharacterRanges(final String text, final FontDescriptor font, final RectangleF2 layoutRect, final StringFormat2 stringFormat) {
        return this.renderer.measureCharacterRanges(text, font, layoutRect, stringFormat);
    }

    /**
     * The measureString overloads differ in how the layout limit is given: none, a SizeF2 area, an
     * int width, or an origin point, each optionally with a StringFormat2.
     */
    @Override
    public SizeF2 measureString(final String text, final FontDescriptor font) {
        return this.renderer.measureString(text, font);
    }

    @Override
    public SizeF2 measureString(final String text, final FontDescriptor font, final SizeF2 layoutArea) {
        return this.renderer.measureString(text, font, layoutArea);
    }

    /**
     * An int width selects this overload, while a SizeF2 selects the layout-area form.
     */
    @Override
    public SizeF2 measureString(final String text, final FontDescriptor font, final int width) {
        return this.renderer.measureString(text, font, width);
    }

    @Override
    public SizeF2 measureString(final String text, final FontDescriptor font, final SizeF2 layoutArea, final StringFormat2 stringFormat) {
        return this.renderer.measureString(text, font, layoutArea, stringFormat);
    }

    @Override
    public SizeF2 measureString(final String text, final FontDescriptor font, final int width, final StringFormat2 stringFormat) {
        return this.renderer.measureString(text, font, width, stringFormat);
    }

    /**
     * Origin-point measurement with a format.
     */
    @Override
    public SizeF2 measureString(final String text, final FontDescriptor font, final PointF2 origin, final StringFormat2 stringFormat) {
        return this.renderer.measureString(text, font, origin, stringFormat);
    }

    /**
     * The two int arrays are the caller's own arrays, so any counts the renderer writes into them
     * are visible to the caller after return.
     */
    @Override
    public SizeF2 measureString(final String text, final FontDescriptor font, final SizeF2 layoutArea, final StringFormat2 stringFormat, final int[] charactersFitted, final int[] linesFilled) {
        return this.renderer.measureString(text, font, layoutArea, stringFormat, charactersFitted, linesFilled);
    }

    /**
     * Transform changes from here on are forwarded without the lock.
     */
    @Override
    public void multiplyTransform(final Matrix2 matrix) {
        this.renderer.multiplyTransform(matrix);
    }

    /**
     * The order int selects how the matrix is combined and is passed through unchanged.
     */
    @Override
    public void multiplyTransform(final Matrix2 newValue, final int order) {
        this.renderer.multiplyTransform(newValue, order);
    }

    /**
     * resetTransform and resetTransformAll map to two distinct renderer methods.
     */
    @Override
    public void resetTransform() {
        this.renderer.resetTransform();
    }

    @Override
    public void resetTransformAll() {
        this.renderer.resetTransformAll();
    }

    /**
     * Forwards to renderer.rotate with the angle as given.
     */
    @Override
    public void rotateTransform(final float angle) {
        this.renderer.rotate(angle);
    }

    @Override
    public void rotateTransform(final float angle, final int order) {
        this.renderer.rotate(angle, order);
    }

    /**
     * Scale factors are passed through. A zero factor is not rejected here.
     */
    @Override
    public void scaleTransform(final float scaleX, final float scaleY) {
        this.renderer.scaleTransform(scaleX, scaleY);
    }

    @Override
    public void scaleTransform(final float scaleX, final float scaleY, final int order) {
        this.renderer.scaleTransform(scaleX, scaleY, order);
    }

    /**
     * Forwards to renderer.applyMatrixRect.
     */
    @Override
    public void applyMatrixRect(final RectangleF2 rect) {
        this.renderer.applyMatrixRect(rect);
    }

    /**
     * The single-argument setClip overloads map to applyMatrixPath and applyGraphicsState. The
     * overloads with a combineType map to the combineClip methods, except the GraphicsContext2
     * form, which uses the two-argument applyGraphicsState.
     */
    @Override
    public void setClip(final GraphicsPath2 path) {
        this.renderer.applyMatrixPath(path);
    }

    @Override
    public void applyMatrixRect(final Rectangle2 rect) {
        this.renderer.applyMatrixRect(rect);
    }

    /**
     * The given GraphicsContext2, which may itself be a LockedGraphics, is forwarded as is.
     */
    @Override
    public void setClip(final GraphicsContext2 gstate) {
        this.renderer.applyGraphicsState(gstate);
    }

    /**
     * Region form, sent to renderer.applyRegionTransform.
     */
    @Override
    public void applyRegionTransform(final Region2 region) {
        this.renderer.applyRegionTransform(region);
    }

    @Override
    public void setClip(final GraphicsContext2 gstate, final int combineType) {
        this.renderer.applyGraphicsState(gstate, combineType);
    }

    /**
     * combineType is an int code passed through unchanged.
     */
    @Override
    public void setClip(final Rectangle2 rect, final int combineType) {
        this.renderer.combineClipRect(rect, combineType);
    }

    @Override
    public void setClip(final RectangleF2 rect, final int combineType) {
        this.renderer.combineClipRect(rect, combineType);
    }

    @Override
    public void setClip(final Region2 region, final int combineType) {
        this.renderer.combineClipRegion(region, combineType);
    }

    /**
     * Path form of the combined clip.
     */
    @Override
    public void setClip(final GraphicsPath2 path, final int combineType) {
        this.renderer.combineClipPath(path, combineType);
    }

    /**
     * destSpace comes before srcSpace both here and in the renderer call. The points array is the
     * caller's reference.
     */
    @Override
    public void transformPoints(final int destSpace, final int srcSpace, final PointF2[] points) {
        this.renderer.transformPoints(destSpace, srcSpace, points);
    }

    @Override
    public void transformPoints(final int destSpace, final int srcSpace, final IntPoint[] points) {
        this.renderer.transformPoints(destSpace, srcSpace, points);
    }

    /**
     * Clip offset in integers. The float form follows.
     */
    @Override
    public void translateClip(final int dx, final int dy) {
        this.renderer.translateClip(dx, dy);
    }

    @Override
    public void translateClip(final float dx, final float dy) {
        this.renderer.translateClip(dx, dy);
    }

    /**
     * Translation by dx and dy, without the lock.
     */
    @Override
    public void translateTransform(final float dx, final float dy) {
        this.renderer.translateTransform(dx, dy);
    }

    /**
     * With an order argument.
     */
    @Override
    public void translateTransform(final float dx, final float dy, final int order) {
        this.renderer.translateTransform(dx, dy, order);
    }

    /**
     * getClip maps to renderer.getClipRegion.
     */
    @Override
    public Region2 getClip() {
        return this.renderer.getClipRegion();
    }

    @Override
    public RectangleF2 getClipBounds() {
        return this.renderer.getClipBounds();
    }

    /**
     * Hint getters and setters forward without the lock and without checking values.
     */
    @Override
    public int getQualityHint() {
        return this.renderer.getQualityHint();
    }

    @Override
    public void setQualityHint(final int value) {
        this.renderer.setQualityHint(value);
    }

    @Override
    public int getTextHint() {
        return this.renderer.getTextHint();
    }

    @Override
    public void setAlphaInterpolation(final int value) {
        this.renderer.setAlphaInterpolation(value);
    }

    /**
     * Resolution getters return the renderer's values.
     */
    @Override
    public float getResolutionX() {
        return this.renderer.getResolutionX();
    }

    @Override
    public float getResolutionY() {
        return this.renderer.getResolutionY();
    }

    /**
     * Interpolation mode getter and setter.
     */
    @Override
    public int getInterpolationMode() {
        return this.renderer.getInterpolationMode();
    }

    @Override
    public void setInterpolationMode(final int value) {
        this.renderer.setInterpolationMode(value);
    }

    /**
     * Clip emptiness check, without the lock.
     */
    @Override
    public boolean isClipEmpty() {
        return this.renderer.isClipEmpty();
    }

    /**
     * The only method here that declares a checked exception. NoninvertibleTransformException
     * propagates straight from renderer.isVisibleAreaEmpty. Because Action.run declares none, this
     * call could not be wrapped in runLocked as written.
     */
    @Override
    public boolean isVisibleClipEmpty() throws NoninvertibleTransformException {
        return this.renderer.isVisibleAreaEmpty();
    }

    /**
     * Page scale and page unit accessors, forwarded unchanged.
     */
    @Override
    public float getPageScale() {
        return this.renderer.getPageScale();
    }

    @Override
    public void setPageScale(final float value) {
        this.renderer.setPageScale(value);
    }

    @Override
    public int getPageUnit() {
        return this.renderer.getPageUnit();
    }

    /**
     * Render mode getter and setter.
     */
    @Override
    public int getRenderMode() {
        return this.renderer.getRenderMode();
    }

    @Override
    public void setPageUnit(final int value) {
        this.renderer.setPageUnit(value);
    }

    @Override
    public void setRenderMode(final int value) {
        this.renderer.setRenderMode(value);
    }

    /**
     * Maps to renderer.getOrigin and setOrigin.
     */
    @Override
    public IntPoint getRenderingOrigin() {
        return this.renderer.getOrigin();
    }

    @Override
    public void setRenderingOrigin(final IntPoint value) {
        this.renderer.setOrigin(value);
    }

    /**
     * Antialias accessors.
     */
    @Override
    public int getAntialiasHint() {
        return this.renderer.getAntialiasHint();
    }

    @Override
    public void setAntialiasMode(final int value) {
        this.renderer.setAntialiasMode(value);
    }

    /**
     * Smoothing accessors.
     */
    @Override
    public int getSmoothingMode() {
        return this.renderer.getSmoothingMode();
    }

    @Override
    public void setSmoothingMode(final int value) {
        this.renderer.setSmoothingMode(value);
    }

    /**
     * Text antialias accessors.
     */
    @Override
    public int getTextAntialiasMode() {
        return this.renderer.getTextAntialiasMode();
    }

    @Override
    public void setTextAntialiasMode(final int value) {
        this.renderer.setTextAntialiasMode(value);
    }

    /**
     * Whatever Matrix2 the renderer returns is handed back as is.
     */
    @Override
    public Matrix2 getTransform() {
        return this.renderer.getTransform();
    }

    @Override
    public void setTransform(final Matrix2 value) {
        this.renderer.setTransform(value);
    }

    /**
     * Visible clip bounds from the renderer.
     */
    @Override
    public RectangleF2 getVisibleClipBounds() {
        return this.renderer.getVisibleClipBounds();
    }

    /**
     * Metafile enumeration runs under the lock and goes to renderer.renderImage. If the renderer
     * invokes the callback, it runs while the lock is held, so a callback that calls a locked
     * method of this wrapper acquires the lock again on the same thread.
     */
    @Override
    public void enumerateMetafile(final Metafile metafile, final PointF2[] destPoints, final ContextDrawOperation callback) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.renderImage(metafile, destPoints, callback);
            }
        });
    }

    /**
     * IntPoint array destination.
     */
    @Override
    public void enumerateMetafile(final Metafile metafile, final IntPoint[] destPoints, final ContextDrawOperation callback) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.renderImage(metafile, destPoints, callback);
            }
        });
    }

    /**
     * Single-point destination.
     */
    @Override
    public void enumerateMetafile(final Metafile metafile, final IntPoint destPoint, final ContextDrawOperation callback) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.renderImage(metafile, destPoint, callback);
            }
        });
    }

    @Override
    public void enumerateMetafile(final Metafile metafile, final PointF2 destPoint, final ContextDrawOperation callback) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.renderImage(metafile, destPoint, callback);
            }
        });
    }

    /**
     * Rectangle destination.
     */
    @Override
    public void enumerateMetafile(final Metafile metafile, final Rectangle2 destRect, final ContextDrawOperation callback) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.renderImage(metafile, destRect, callback);
            }
        });
    }

    @Override
    public void enumerateMetafile(final Metafile metafile, final RectangleF2 destRect, final ContextDrawOperation callback) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.renderImage(metafile, destRect, callback);
            }
        });
    }

    /**
     * Adding a source rectangle and an int units value selects the five-argument renderImage.
     */
    @Override
    public void enumerateMetafile(final Metafile metafile, final IntPoint destPoint, final Rectangle2 srcRect, final int units, final ContextDrawOperation callback) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.renderImage(metafile, destPoint, srcRect, units, callback);
            }
        });
    }

    @Override
    public void enumerateMetafile(final Metafile metafile, final PointF2 destPoint, final RectangleF2 srcRect, final int units, final ContextDrawOperation callback) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.renderImage(metafile, destPoint, srcRect, units, callback);
            }
        });
    }

    /**
     * Point-array destination with a source rectangle and units.
     */
    @Override
    public void enumerateMetafile(final Metafile metafile, final IntPoint[] destPoints, final Rectangle2 srcRect, final int units, final ContextDrawOperation callback) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.renderImage(metafile, destPoints, srcRect, units, callback);
            }
        });
    }

    @Override
    public void enumerateMetafile(final Metafile metafile, final PointF2[] destPoints, final RectangleF2 srcRect, final int units, final ContextDrawOperation callback) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.renderImage(metafile, destPoints, srcRect, units, callback);
            }
        });
    }

    /**
     * Rectangle destination with a source rectangle and units.
     */
    @Override
    public void enumerateMetafile(final Metafile metafile, final Rectangle2 destRect, final Rectangle2 srcRect, final int units, final ContextDrawOperation callback) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.renderImage(metafile, destRect, srcRect, units, callback);
            }
        });
    }

    @Override
    public void enumerateMetafile(final Metafile metafile, final RectangleF2 destRect, final RectangleF2 srcRect, final int units, final ContextDrawOperation callback) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.renderImage(metafile, destRect, srcRect, units, callback);
            }
        });
    }

    /**
     * Hands out the renderer's Graphics2D directly. Drawing done through the returned object does
     * not pass through runLocked.
     */
    @Override
    public Graphics2D getGraphics3() {
        return this.renderer.getGraphics3();
    }

    /**
     * Draws the image under the given Matrix2, with the lock held.
     */
    @Override
    public void drawImage(final Image2 image, final Matrix2 m) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.drawImage(image, m);
            }
        });
    }

    /**
     * Returns the renderer's clip as a java.awt.Shape, without the lock.
     */
    @Override
    public Shape getClipShape() {
        return this.renderer.getClipShape();
    }

    /**
     * The Pen2 parameter is named brush here. It reaches renderer.fillPath2 under the lock.
     */
    @Override
    public void fillPath2(final Pen2 brush, final GraphicsPath2 path) {
        this.runLocked(new Action() {
            @Override
            public void run() {
                LockedGraphics.this.renderer.fillPath2(brush, path);
            }
        });
    }

    /**
     * A single-method callback used only by runLocked. run returns nothing and declares no checked
     * exceptions, so only void calls without checked exceptions fit. Each locked method creates a
     * new anonymous instance per call.
     */
    private interface Action {
        void run();
    }
}
