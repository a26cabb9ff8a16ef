/*
 * Serializes drawing on one bitmap: every drawing, filling, text, image, metafile, flush and
 * dispose call goes through runLocked, which takes the bitmap's SyncLock, forwards the arguments
 * unchanged to a single ImageGraphics built on the same bitmap, and releases the lock in a finally
 * block. Each of those calls wraps its work in a small anonymous Operation that captures the final
 * parameters and reads the renderer field only once the lock is held. Every method that returns a
 * value, along with the clip, transform, saved-state, measurement and quality methods, calls the
 * renderer directly and never touches the lock. Both fields are set once in the constructor and
 * are shared by all later calls, so no method is usable before construction completes.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.drawing3.GraphicsContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.drawing3.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Palette;
import com.belvovio.editor.internal.components.rendering.imaging.internal.threading.SyncLock;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.NoninvertibleTransformException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;

/**
 * Delegates to an {@link ImageGraphics}; drawing calls run while holding the bitmap's lock.
 */
final class SynchronizedRenderer extends Rasterizer {
    /**
     * One unit of work run under the lock. execute returns nothing and declares no checked
     * exceptions, so it can wrap only void calls that throw unchecked exceptions. That is why
     * every value-returning method in this class, including isClipOrBoundsEmpty with its checked
     * NoninvertibleTransformException, calls the renderer directly instead of going through
     * runLocked.
     */
    private interface Operation {
        /**
         * Runs with the lock already acquired by runLocked. Implementations read the renderer
         * field and their captured final parameters at this moment, not when the Operation object
         * was created.
         */
        void execute();
    }

    
    /**
     * Lock obtained from the destination bitmap in the constructor and not reassigned anywhere in
     * this class. lock() and unlock() dereference it without a null check, so a null here first
     * shows up as a NullPointerException on the first locked call, not at construction.
     */
    private SyncLock lock;
    /**
     * The delegate that does all real work; every public method ends in a call on it, but only
     * some make that call under the lock. It is built over the same bitmap that supplies the lock,
     * so the lock and the drawing target both come from one object.
     */
    private ImageGraphics renderer;

    /**
     * Both fields are derived from dest: the lock is read first, then the renderer is built. If
     * the lock lookup or cast throws, the constructor stops before any ImageGraphics is created
     * and no SynchronizedRenderer exists.
     */
    public SynchronizedRenderer(Bitmap2 dest) {
        // The cast is checked only at run time: a value of another type throws ClassCastException
        // here, while a null passes the cast and stays in the field until a locked call
        // dereferences it.
        lock = (SyncLock) dest.getSupportedFormats();
        renderer = new ImageGraphics(dest);
    }
    /**
     * Called by runLocked before its try block is entered. If acquire throws, the finally block
     * never runs, so no release is attempted for a lock this thread never obtained, and the
     * exception reaches the caller of the drawing method.
     */
    private void lock() {
        // Reads the field once into a local, and the acquire is made on that reference.
        SyncLock nativeLock = lock;
        nativeLock.acquire();
    }

    /**
     * Reached only from runLocked's finally block, so it runs exactly once for each lock() that
     * returned normally, whether the wrapped operation completed or threw.
     */
    private void unlock() {
        SyncLock nativeLock = lock;
        nativeLock.release();
    }

    /**
     * Pairs each acquire with one release around a single delegate call. The lock is held only for
     * that one call, so two drawing calls made in a row by one thread each lock separately, and
     * another thread's locked call can run between them. An exception from the renderer passes
     * through unchanged after the release.
     */
    private void runLocked(Operation operation) {
        lock();
        try {
            // Example: if thread A is inside a locked drawLine and thread B calls fill, B's
            // runLocked does not reach this line until A's finally block has released the lock.
            operation.execute();
        } finally {
            // Runs even when execute throws, so a failed draw, such as one hitting a
            // NullPointerException inside the renderer, does not leave the bitmap's lock held.
            unlock();
        }
    }
    /**
     * Disposes the delegate under the lock, so disposal waits its turn behind a drawing call that
     * currently holds it. Only the renderer is disposed here; the lock object is read from the
     * bitmap and is left untouched. Methods that run without the lock do not wait for this.
     */
    @Override
    public void dispose() {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.dispose();
            }
        });
    }
    /**
     * Fills with a single Color2 under the lock; the color is passed as given, with no null check
     * in this wrapper.
     */
    @Override
    public void fill(final Color2 color) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fill(color);
            }
        });
    }
    /**
     * Offsets are forwarded as floats exactly as received. For example, a rectangle at (10, 20)
     * with offsetX 2.5 and offsetY -1 reaches the renderer as those same values; this wrapper does
     * no arithmetic on them.
     */
    @Override
    public void drawRectangleAt(final Pen2 pen, final Rectangle2 rect, final float offsetX, final float offsetY) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawRectangleAt(pen, rect, offsetX, offsetY);
            }
        });
    }
    /**
     * Same as the Rectangle2 form except for the rectangle type. Java chooses between the two at
     * compile time from the static type of rect.
     */
    @Override
    public void drawRectangleAt(final Pen2 pen, final RectangleF2 rect, final float offsetX, final float offsetY) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawRectangleAt(pen, rect, offsetX, offsetY);
            }
        });
    }
    /**
     * Integer overload. A call such as drawTriangle(pen, 1, 2, 3, 4, 5, 6) binds here. If any
     * coordinate is a float, for example 2f, the int overload no longer applies and Java widens
     * the remaining ints and picks the float overload below.
     */
    @Override
    public void drawTriangle(final Pen2 pen, final int x1, final int y1, final int x2, final int y2, final int x3, final int y3) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawTriangle(pen, x1, y1, x2, y2, x3, y3);
            }
        });
    }
    /**
     * Float overload; the values are forwarded without rounding, so 1.5f reaches the renderer as
     * 1.5f rather than 1 or 2.
     */
    @Override
    public void drawTriangle(final Pen2 pen, final float x1, final float y1, final float x2, final float y2, final float x3, final float y3) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawTriangle(pen, x1, y1, x2, y2, x3, y3);
            }
        });
    }
    /**
     * Four corners passed as separate PointF2 objects. The wrapper keeps the order point1 to
     * point4 and neither copies nor checks the points.
     */
    @Override
    public void drawQuad(final Pen2 pen, final PointF2 point1, final PointF2 point2, final PointF2 point3, final PointF2 point4) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawQuad(pen, point1, point2, point3, point4);
            }
        });
    }
    /**
     * Integer-point form of drawQuad; the compiler selects it over the PointF2 form when all four
     * arguments are statically IntPoint.
     */
    @Override
    public void drawQuad(final Pen2 pen, final IntPoint point1, final IntPoint point2, final IntPoint point3, final IntPoint point4) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawQuad(pen, point1, point2, point3, point4);
            }
        });
    }
    /**
     * Coordinate form of drawQuad. x1,y1 through x4,y4 describe the same four corners as the point
     * forms, passed as eight separate floats in the same order.
     */
    @Override
    public void drawQuad(final Pen2 pen, final float x1, final float y1, final float x2, final float y2, final float x3, final float y3, final float x4, final float y4) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawQuad(pen, x1, y1, x2, y2, x3, y3, x4, y4);
            }
        });
    }
    /**
     * The corners array reference itself is handed on; this wrapper neither copies it nor checks
     * its length. The lock it takes does not cover other code that holds the same array.
     */
    @Override
    public void drawPolygon(final Pen2 pen, final IntPoint[] corners) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawPolygon(pen, corners);
            }
        });
    }
    /**
     * Float-corner form. A null or empty array reaches the renderer unchanged, because no null or
     * length check is made here.
     */
    @Override
    public void drawPolygon(final Pen2 pen, final PointF2[] corners) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawPolygon(pen, corners);
            }
        });
    }
    /**
     * Shortest curve form, taking only the pen and the points; the tension and offset variants are
     * separate overloads further down.
     */
    @Override
    public void drawCurve(final Pen2 pen, final PointF2[] points) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawCurve(pen, points);
            }
        });
    }
    /**
     * IntPoint twin of the form above, locked and forwarded the same way.
     */
    @Override
    public void drawCurve(final Pen2 pen, final IntPoint[] points) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawCurve(pen, points);
            }
        });
    }
    /**
     * tension is a float and offset an int, both forwarded untouched. An int literal given for
     * tension, as in drawCurve(pen, pts, 1, 2), widens to 1.0f and still binds here.
     */
    @Override
    public void drawCurve(final Pen2 pen, final IntPoint[] points, final float tension, final int offset) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawCurve(pen, points, tension, offset);
            }
        });
    }
    /**
     * PointF2 counterpart of the tension and offset form; the compiler chooses between the two
     * from the array's element type.
     */
    @Override
    public void drawCurve(final Pen2 pen, final PointF2[] points, final float tension, final int offset) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawCurve(pen, points, tension, offset);
            }
        });
    }
    /**
     * Closed-curve form without tension; the pen and points array go through unchanged, as in
     * drawCurve.
     */
    @Override
    public void drawClosedCurve(final Pen2 pen, final IntPoint[] points) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawClosedCurve(pen, points);
            }
        });
    }
    @Override
    public void drawClosedCurve(final Pen2 pen, final PointF2[] points) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawClosedCurve(pen, points);
            }
        });
    }
    /**
     * Adds a tension value to the closed-curve call; the wrapper keeps the argument order pen,
     * points, tension.
     */
    @Override
    public void drawClosedCurve(final Pen2 pen, final PointF2[] points, final float tension) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawClosedCurve(pen, points, tension);
            }
        });
    }
    @Override
    public void drawClosedCurve(final Pen2 pen, final IntPoint[] points, final float tension) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawClosedCurve(pen, points, tension);
            }
        });
    }
    /**
     * startIndex and segments are forwarded without a range check, so values outside the array,
     * such as a startIndex of 5 for a 4-point array, are left for the renderer to handle.
     */
    @Override
    public void drawCurveSegment(final Pen2 pen, final PointF2[] points, final int startIndex, final int segments) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawCurveSegment(pen, points, startIndex, segments);
            }
        });
    }
    /**
     * Integer-point segment form with an explicit tension; unlike the PointF2 overload above,
     * there is no IntPoint segment form without tension among these methods.
     */
    @Override
    public void drawCurveSegment(final Pen2 pen, final IntPoint[] points, final int startIndex, final int segments, final float tension) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawCurveSegment(pen, points, startIndex, segments, tension);
            }
        });
    }
    @Override
    public void drawCurveSegment(final Pen2 pen, final PointF2[] points, final int startIndex, final int segments, final float tension) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawCurveSegment(pen, points, startIndex, segments, tension);
            }
        });
    }
    /**
     * Rectangle-object form of drawRectangle; the rectangle is passed by reference, not copied.
     */
    @Override
    public void drawRectangle(final Pen2 pen, final Rectangle2 rect) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawRectangle(pen, rect);
            }
        });
    }
    @Override
    public void drawRectangle(final Pen2 pen, final RectangleF2 rect) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawRectangle(pen, rect);
            }
        });
    }
    /**
     * Integer coordinate form. The third and fourth parameters are named length and width and are
     * forwarded in that position.
     */
    @Override
    public void drawRectangle(final Pen2 pen, final int x, final int y, final int length, final int width) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawRectangle(pen, x, y, length, width);
            }
        });
    }
    /**
     * Float coordinate form, selected when any of the four numbers is a float; the values reach
     * the renderer unrounded.
     */
    @Override
    public void drawRectangle(final Pen2 pen, final float x, final float y, final float length, final float width) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawRectangle(pen, x, y, length, width);
            }
        });
    }
    /**
     * Icon drawn into a Rectangle2 destination under the lock.
     */
    @Override
    public void drawIcon(final IconFile icon, final Rectangle2 rect) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawIcon(icon, rect);
            }
        });
    }
    /**
     * Icon placed at an integer position; the lock is held only for this one call.
     */
    @Override
    public void drawIcon(final IconFile icon, final int x, final int y) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawIcon(icon, x, y);
            }
        });
    }
    /**
     * Second icon-into-rectangle entry point; it keeps the same argument list as drawIcon but
     * forwards to the renderer's drawIcon2.
     */
    @Override
    public void drawIcon2(final IconFile icon, final Rectangle2 rect) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawIcon2(icon, rect);
            }
        });
    }
    /**
     * Simplest image form: the image plus a single IntPoint location. The lock covers only the
     * renderer call, not anything the caller did to prepare the image.
     */
    @Override
    public void drawImage(final BaseImage image, final IntPoint location) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, location);
            }
        });
    }
    @Override
    public void drawImage(final BaseImage image, final PointF2 location) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, location);
            }
        });
    }
    /**
     * Destination given as an array of points; the array is forwarded as is, and its length is not
     * checked here.
     */
    @Override
    public void drawImage(final BaseImage image, final IntPoint[] destPoints) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, destPoints);
            }
        });
    }
    @Override
    public void drawImage(final BaseImage image, final PointF2[] destPoints) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, destPoints);
            }
        });
    }
    /**
     * Image drawn into a destination rectangle; the Rectangle2 and RectangleF2 forms are separate
     * overloads chosen at compile time.
     */
    @Override
    public void drawImage(final BaseImage image, final Rectangle2 location) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, location);
            }
        });
    }
    @Override
    public void drawImage(final BaseImage image, final RectangleF2 location) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, location);
            }
        });
    }
    /**
     * Integer x and y form. A call with (image, 3, 4) binds here, while (image, 3f, 4) binds to
     * the float form below.
     */
    @Override
    public void drawImage(final BaseImage image, final int x, final int y) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, x, y);
            }
        });
    }
    @Override
    public void drawImage(final BaseImage image, final float x, final float y) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, x, y);
            }
        });
    }
    /**
     * Adds a source rectangle and a source unit code. srcUnit is an int passed through without
     * interpretation in this wrapper.
     */
    @Override
    public void drawImage(final BaseImage image, final Rectangle2 destRect, final Rectangle2 srcRect, final int srcUnit) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, destRect, srcRect, srcUnit);
            }
        });
    }
    @Override
    public void drawImage(final BaseImage image, final RectangleF2 destRect, final RectangleF2 srcRect, final int srcUnit) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, destRect, srcRect, srcUnit);
            }
        });
    }
    @Override
    public void drawImage(final BaseImage image, final IntPoint[] destPoints, final Rectangle2 srcRect, final int srcUnit) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, destPoints, srcRect, srcUnit);
            }
        });
    }
    @Override
    public void drawImage(final BaseImage image, final PointF2[] destPoints, final RectangleF2 srcRect, final int srcUnit) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, destPoints, srcRect, srcUnit);
            }
        });
    }
    /**
     * Adds a Palette to the point-array form; the palette reference is forwarded, and a null
     * palette is not rejected here.
     */
    @Override
    public void drawImage(final BaseImage image, final IntPoint[] destPoints, final Rectangle2 srcRect, final int srcUnit, final Palette palette) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, destPoints, srcRect, srcUnit, palette);
            }
        });
    }
    @Override
    public void drawImage(final BaseImage image, final PointF2[] destPoints, final RectangleF2 srcRect, final int srcUnit, final Palette palette) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, destPoints, srcRect, srcUnit, palette);
            }
        });
    }
    /**
     * Position and size given as four ints, forwarded in the order x, y, width, height.
     */
    @Override
    public void drawImage(final BaseImage image, final int x, final int y, final int width, final int height) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, x, y, width, height);
            }
        });
    }
    @Override
    public void drawImage(final BaseImage image, final float x, final float y, final float width, final float height) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, x, y, width, height);
            }
        });
    }
    /**
     * Destination given by a top-left x and y only, together with a source rectangle and unit.
     */
    @Override
    public void drawImage(final BaseImage image, final int x, final int y, final Rectangle2 srcRect, final int srcUnit) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, x, y, srcRect, srcUnit);
            }
        });
    }
    @Override
    public void drawImage(final BaseImage image, final float x, final float y, final RectangleF2 srcRect, final int srcUnit) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, x, y, srcRect, srcUnit);
            }
        });
    }
    /**
     * Source region given as loose x, y, width and height values next to a destination Rectangle2;
     * the Rectangle2 destination type is the same in the int and float forms.
     */
    @Override
    public void drawImage(final BaseImage image, final Rectangle2 destRect, final int x, final int y, final int width, final int height, final int srcUnit) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, destRect, x, y, width, height, srcUnit);
            }
        });
    }
    @Override
    public void drawImage(final BaseImage image, final Rectangle2 destRect, final float x, final float y, final float width, final float height, final int srcUnit) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, destRect, x, y, width, height, srcUnit);
            }
        });
    }
    @Override
    public void drawImage(final BaseImage image, final Rectangle2 destRect, final int x, final int y, final int width, final int height, final int srcUnit, final Palette palette) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, destRect, x, y, width, height, srcUnit, palette);
            }
        });
    }
    @Override
    public void drawImage(final BaseImage image, final Rectangle2 destRect, final float x, final float y, final float width, final float height, final int srcUnit, final Palette palette) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, destRect, x, y, width, height, srcUnit, palette);
            }
        });
    }
    /**
     * Adds a FilterDelegate. The renderer receives it while this thread still holds the lock, so
     * anything that delegate does runs inside the locked section.
     */
    @Override
    public void drawImage(final BaseImage image, final IntPoint[] destPoints, final Rectangle2 srcRect, final int srcUnit, final Palette palette, final FilterDelegate drawFunction) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, destPoints, srcRect, srcUnit, palette, drawFunction);
            }
        });
    }
    @Override
    public void drawImage(final BaseImage image, final PointF2[] destPoints, final RectangleF2 srcRect, final int srcUnit, final Palette palette, final FilterDelegate drawFunction) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, destPoints, srcRect, srcUnit, palette, drawFunction);
            }
        });
    }
    /**
     * Adds an int transformType after the filter delegate; like srcUnit, it is forwarded as a raw
     * code.
     */
    @Override
    public void drawImage(final BaseImage image, final IntPoint[] destPoints, final Rectangle2 srcRect, final int srcUnit, final Palette palette, final FilterDelegate drawFunction, final int transformType) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, destPoints, srcRect, srcUnit, palette, drawFunction, transformType);
            }
        });
    }
    @Override
    public void drawImage(final BaseImage image, final PointF2[] destPoints, final RectangleF2 srcRect, final int srcUnit, final Palette palette, final FilterDelegate drawFunction, final int transformType) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, destPoints, srcRect, srcUnit, palette, drawFunction, transformType);
            }
        });
    }
    @Override
    public void drawImage(final BaseImage image, final Rectangle2 destRect, final int x, final int y, final int width, final int height, final int srcUnit, final Palette palette, final FilterDelegate drawFunction) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, destRect, x, y, width, height, srcUnit, palette, drawFunction);
            }
        });
    }
    @Override
    public void drawImage(final BaseImage image, final Rectangle2 destRect, final float x, final float y, final float width, final float height, final int srcUnit, final Palette palette, final FilterDelegate drawFunction) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, destRect, x, y, width, height, srcUnit, palette, drawFunction);
            }
        });
    }
    /**
     * Longest image form: adds a LongHandle named callbackData after the delegate, and passes it
     * on with the other arguments unchanged.
     */
    @Override
    public void drawImage(final BaseImage image, final Rectangle2 destRect, final int x, final int y, final int width, final int height, final int srcUnit, final Palette palette, final FilterDelegate drawFunction, final LongHandle callbackData) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, destRect, x, y, width, height, srcUnit, palette, drawFunction, callbackData);
            }
        });
    }
    @Override
    public void drawImage(final BaseImage image, final Rectangle2 destRect, final float x, final float y, final float width, final float height, final int srcUnit, final Palette palette, final FilterDelegate drawFunction, final LongHandle callbackData) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, destRect, x, y, width, height, srcUnit, palette, drawFunction, callbackData);
            }
        });
    }
    /**
     * drawImageAt variants form a separate family from drawImage, each locked and forwarded in the
     * same way.
     */
    @Override
    public void drawImageAt(final BaseImage image, final IntPoint point) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImageAt(image, point);
            }
        });
    }
    @Override
    public void drawImageAt(final BaseImage image, final Rectangle2 destRect) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImageAt(image, destRect);
            }
        });
    }
    @Override
    public void drawImageAt(final BaseImage image, final int x, final int y) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImageAt(image, x, y);
            }
        });
    }
    @Override
    public void drawImageAt(final BaseImage image, final int x, final int y, final int width, final int height) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImageAt(image, x, y, width, height);
            }
        });
    }
    /**
     * Single-rectangle part-drawing call, locked like the rest.
     */
    @Override
    public void drawImagePart(final BaseImage image, final Rectangle2 destRect) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImagePart(image, destRect);
            }
        });
    }
    /**
     * Line between two PointF2 endpoints; the endpoints go through in the order point1 then
     * point2.
     */
    @Override
    public void drawLine(final Pen2 pen, final PointF2 point1, final PointF2 point2) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawLine(pen, point1, point2);
            }
        });
    }
    @Override
    public void drawLine(final Pen2 pen, final IntPoint point1, final IntPoint point2) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawLine(pen, point1, point2);
            }
        });
    }
    /**
     * Integer endpoint form. Mixing in one float argument, as in (pen, 0, 0, 10f, 5), selects the
     * float overload below instead.
     */
    @Override
    public void drawLine(final Pen2 pen, final int x1, final int y1, final int x2, final int y2) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawLine(pen, x1, y1, x2, y2);
            }
        });
    }
    @Override
    public void drawLine(final Pen2 pen, final float x1, final float y1, final float x2, final float y2) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawLine(pen, x1, y1, x2, y2);
            }
        });
    }
    /**
     * Float form of fillTriangle with x, y, width, height, rotation and startRotation, forwarded
     * in that order.
     */
    @Override
    public void fillTriangle(final Pen2 pen, final float x, final float y, final float width, final float height, final float rotation, final float startRotation) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillTriangle(pen, x, y, width, height, rotation, startRotation);
            }
        });
    }
    @Override
    public void fillTriangle(final Pen2 pen, final int x, final int y, final int width, final int height, final int rotation, final int startRotation) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillTriangle(pen, x, y, width, height, rotation, startRotation);
            }
        });
    }
    /**
     * Float rectangle fill; the width and height values reach the renderer unchanged, with no
     * check for zero or negative sizes in this wrapper.
     */
    @Override
    public void fillRectangle(final Pen2 pen, final float x, final float y, final float width, final float height) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillRectangle(pen, x, y, width, height);
            }
        });
    }
    @Override
    public void fillRectangle(final Pen2 pen, final int x, final int y, final int width, final int height) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillRectangle(pen, x, y, width, height);
            }
        });
    }
    /**
     * Rectangle-based fillTriangle taking startAngle and sweepAngle; the RectangleF2 and
     * Rectangle2 forms differ only in the rectangle type.
     */
    @Override
    public void fillTriangle(final Pen2 pen, final RectangleF2 rect, final float startAngle, final float sweepAngle) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillTriangle(pen, rect, startAngle, sweepAngle);
            }
        });
    }
    @Override
    public void fillTriangle(final Pen2 pen, final Rectangle2 rect, final float startAngle, final float sweepAngle) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillTriangle(pen, rect, startAngle, sweepAngle);
            }
        });
    }
    /**
     * Rectangle-object fill with a pen, locked like the coordinate forms.
     */
    @Override
    public void fillRectangle(final Pen2 pen, final Rectangle2 rect) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillRectangle(pen, rect);
            }
        });
    }
    @Override
    public void fillRectangle(final Pen2 pen, final RectangleF2 rect) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillRectangle(pen, rect);
            }
        });
    }
    /**
     * Polygon fill from a PointF2 array. The parameter is named points here but corners in the
     * IntPoint form; both are forwarded by reference.
     */
    @Override
    public void fillPolygon(final Pen2 pen, final PointF2[] points) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillPolygon(pen, points);
            }
        });
    }
    @Override
    public void fillPolygon(final Pen2 pen, final IntPoint[] corners) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillPolygon(pen, corners);
            }
        });
    }
    /**
     * Draws a GraphicsPath2 under the lock. The path object is shared with the caller, and the
     * lock does not stop other code from changing it.
     */
    @Override
    public void drawPath(final Pen2 pen, final GraphicsPath2 path) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawPath(pen, path);
            }
        });
    }
    /**
     * Bezier control points passed as one array; the wrapper does not check that the count fits
     * any particular number of segments.
     */
    @Override
    public void drawBezier(final Pen2 pen, final IntPoint[] points) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawBezier(pen, points);
            }
        });
    }
    @Override
    public void drawBezier(final Pen2 pen, final PointF2[] points) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawBezier(pen, points);
            }
        });
    }
    /**
     * Batch fill: the whole rects array is handled by one renderer call, so all of it is drawn
     * under a single acquire and release rather than one per rectangle.
     */
    @Override
    public void fillRectangles(final Pen2 pen, final RectangleF2[] rects) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillRectangles(pen, rects);
            }
        });
    }
    @Override
    public void fillRectangles(final Pen2 pen, final Rectangle2[] rects) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillRectangles(pen, rects);
            }
        });
    }
    /**
     * Text drawing under the lock; the text, font, brush and layout rectangle are forwarded
     * unchanged, and an empty string is not filtered out here.
     */
    @Override
    public void drawString(final String text, final Font2 font, final Brush2 brush, final RectangleF2 rect) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawString(text, font, brush, rect);
            }
        });
    }
    @Override
    public void drawString(final String text, final Font2 font, final Brush2 brush, final PointF2 point) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawString(text, font, brush, point);
            }
        });
    }
    /**
     * Point-anchored text with a StringFormat2; the format object goes through as given.
     */
    @Override
    public void drawString(final String text, final Font2 font, final Brush2 brush, final PointF2 point, final StringFormat2 format) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawString(text, font, brush, point, format);
            }
        });
    }

    @Override
    public void drawString(final String text, final Font2 font, final Brush2 brush, final RectangleF2 rect, final StringFormat2 format) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawString(text, font, brush, rect, format);
            }
        });
    }

    /**
     * Text at float coordinates; an int argument such as 10 widens to 10.0f and binds here.
     */
    @Override
    public void drawString(final String text, final Font2 font, final Brush2 brush, final float x, final float y) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawString(text, font, brush, x, y);
            }
        });
    }

    @Override
    public void drawString(final String text, final Font2 font, final Brush2 brush, final float x, final float y, final StringFormat2 format) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawString(text, font, brush, x, y, format);
            }
        });
    }

    /**
     * Brush-based curve forms follow the same pattern as the pen ones, with the Brush2 first.
     */
    @Override
    public void drawCurveWithBrush(final Brush2 brush, final PointF2[] points) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawCurveWithBrush(brush, points);
            }
        });
    }

    @Override
    public void drawCurveWithBrush(final Brush2 brush, final IntPoint[] points) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawCurveWithBrush(brush, points);
            }
        });
    }

    @Override
    public void drawCurveWithBrush(final Brush2 brush, final PointF2[] points, final int startIndex) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawCurveWithBrush(brush, points, startIndex);
            }
        });
    }

    @Override
    public void drawCurveWithBrush(final Brush2 brush, final IntPoint[] points, final int startIndex) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawCurveWithBrush(brush, points, startIndex);
            }
        });
    }

    /**
     * count is declared as a float even though it follows an int startIndex; both are forwarded
     * without conversion.
     */
    @Override
    public void drawCurveWithBrush(final Brush2 brush, final PointF2[] points, final int startIndex, final float count) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawCurveWithBrush(brush, points, startIndex, count);
            }
        });
    }

    @Override
    public void drawCurveWithBrush(final Brush2 brush, final IntPoint[] points, final int startIndex, final float count) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawCurveWithBrush(brush, points, startIndex, count);
            }
        });
    }

    /**
     * Brush-based rectangle forms, each locked separately.
     */
    @Override
    public void drawRectangleWithBrush(final Brush2 brush, final Rectangle2 rect) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawRectangleWithBrush(brush, rect);
            }
        });
    }

    @Override
    public void drawRectangleWithBrush(final Brush2 brush, final RectangleF2 rect) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawRectangleWithBrush(brush, rect);
            }
        });
    }

    /**
     * Batch form: one renderer call covers the whole array under a single lock hold.
     */
    @Override
    public void drawRectanglesWithBrush(final Brush2 brush, final Rectangle2[] rects) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawRectanglesWithBrush(brush, rects);
            }
        });
    }

    @Override
    public void drawRectanglesWithBrush(final Brush2 brush, final RectangleF2[] rects) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawRectanglesWithBrush(brush, rects);
            }
        });
    }

    /**
     * Fills a Region2 with a brush under the lock; the region reference is not copied here.
     */
    @Override
    public void fillRegion(final Brush2 brush, final Region2 region) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillRegion(brush, region);
            }
        });
    }

    /**
     * Float ellipse form; its int twin below is chosen when all four numbers are ints.
     */
    @Override
    public void drawEllipseWithBrush(final Brush2 brush, final float x, final float y, final float width, final float height) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawEllipseWithBrush(brush, x, y, width, height);
            }
        });
    }

    /**
     * Takes rotation and startAngle after the bounds, forwarded in that order.
     */
    @Override
    public void drawTriangleWithBrush(final Brush2 brush, final float x, final float y, final float width, final float height, final float rotation, final float startAngle) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawTriangleWithBrush(brush, x, y, width, height, rotation, startAngle);
            }
        });
    }

    @Override
    public void drawEllipseWithBrush(final Brush2 brush, final int x, final int y, final int width, final int height) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawEllipseWithBrush(brush, x, y, width, height);
            }
        });
    }

    @Override
    public void drawTriangleWithBrush(final Brush2 brush, final int x, final int y, final int width, final int height, final int rotation, final int startAngle) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawTriangleWithBrush(brush, x, y, width, height, rotation, startAngle);
            }
        });
    }

    /**
     * Path drawn with a Brush2 rather than a Pen2; the path object is shared with the caller.
     */
    @Override
    public void drawPathWithBrush(final Brush2 brush, final GraphicsPath2 path) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawPathWithBrush(brush, path);
            }
        });
    }

    @Override
    public void drawTriangleWithBrush(final Brush2 brush, final Rectangle2 rect, final float startAngle, final float sweepAngle) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawTriangleWithBrush(brush, rect, startAngle, sweepAngle);
            }
        });
    }

    @Override
    public void fillPolygonWithBrush(final Brush2 brush, final IntPoint[] points) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillPolygonWithBrush(brush, points);
            }
        });
    }

    /**
     * Adds an int startIndex that is forwarded without a bounds check.
     */
    @Override
    public void fillPolygonWithBrush(final Brush2 brush, final IntPoint[] points, final int startIndex) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillPolygonWithBrush(brush, points, startIndex);
            }
        });
    }

    @Override
    public void fillPolygonWithBrush(final Brush2 brush, final PointF2[] points) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillPolygonWithBrush(brush, points);
            }
        });
    }

    @Override
    public void fillPolygonWithBrush(final Brush2 brush, final PointF2[] points, final int startIndex) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillPolygonWithBrush(brush, points, startIndex);
            }
        });
    }

    @Override
    public void fillRectangleWithBrush(final Brush2 brush, final Rectangle2 rect) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillRectangleWithBrush(brush, rect);
            }
        });
    }

    @Override
    public void fillRectangleWithBrush(final Brush2 brush, final RectangleF2 rect) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillRectangleWithBrush(brush, rect);
            }
        });
    }

    /**
     * Float coordinate form of the brush rectangle fill.
     */
    @Override
    public void fillRectangleWithBrush(final Brush2 brush, final float x, final float y, final float width, final float height) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillRectangleWithBrush(brush, x, y, width, height);
            }
        });
    }

    @Override
    public void fillRectangleWithBrush(final Brush2 brush, final int x, final int y, final int width, final int height) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillRectangleWithBrush(brush, x, y, width, height);
            }
        });
    }

    /**
     * Flushes under the lock, so a flush waits behind a drawing call that currently holds the
     * lock, and a later locked draw waits for the flush to finish.
     */
    @Override
    public void flush2() {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.flush2();
            }
        });
    }

    /**
     * Same as flush2 but passes an int intention code straight through.
     */
    @Override
    public void flush3(final int intention) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.flush3(intention);
            }
        });
    }

    /**
     * From here the methods call the renderer without runLocked. They neither wait for the lock
     * nor hold it, so they can run while another thread's locked drawing call is in progress.
     */
    @Override
    public Color2 filterColor(Color2 cs) {
        return renderer.filterColor(cs);
    }

    /**
     * Changes the renderer's clip directly; a locked draw that starts afterwards uses whatever
     * clip the renderer holds at that time.
     */
    @Override
    public void clipToRegion(Region2 region) {
        renderer.clipToRegion(region);
    }

    @Override
    public void intersectClip(RectangleF2 rect) {
        renderer.intersectClip(rect);
    }

    @Override
    public void intersectClip2(Rectangle2 rect) {
        renderer.intersectClip2(rect);
    }

    /**
     * Visibility queries return the renderer's answer as is; the lock is not taken for them.
     */
    @Override
    public boolean isVisible(IntPoint point) {
        return renderer.isVisible(point);
    }

    @Override
    public boolean isRectVisible(RectangleF2 rect) {
        return renderer.isRectVisible(rect);
    }

    @Override
    public boolean isVisible(PointF2 point) {
        return renderer.isVisible(point);
    }

    @Override
    public boolean isRectVisible(Rectangle2 rect) {
        return renderer.isRectVisible(rect);
    }

    @Override
    public boolean isVisible(float x, float y) {
        return renderer.isVisible(x, y);
    }

    @Override
    public boolean isVisible(int x, int y) {
        return renderer.isVisible(x, y);
    }

    @Override
    public boolean isRectVisible(float x, float y, float width, float height) {
        return renderer.isRectVisible(x, y, width, height);
    }

    @Override
    public boolean isRectVisible(int x, int y, int width, int height) {
        return renderer.isRectVisible(x, y, width, height);
    }

    /**
     * Returns the renderer's array of regions directly, without copying it.
     */
    @Override
    public Region2[] measureCharacterRanges(String text, Font2 font, RectangleF2 layoutRect, StringFormat2 stringFormat) {
        return renderer.measureCharacterRanges(text, font, layoutRect, stringFormat);
    }

    /**
     * measureString overloads only compute sizes and are all forwarded without the lock.
     */
    @Override
    public SizeF2 measureString(String text, Font2 font) {
        return renderer.measureString(text, font);
    }

    @Override
    public SizeF2 measureString(String text, Font2 font, SizeF2 layoutArea) {
        return renderer.measureString(text, font, layoutArea);
    }

    @Override
    public SizeF2 measureString(String text, Font2 font, int width) {
        return renderer.measureString(text, font, width);
    }

    @Override
    public SizeF2 measureString(String text, Font2 font, SizeF2 layoutArea, StringFormat2 stringFormat) {
        return renderer.measureString(text, font, layoutArea, stringFormat);
    }

    @Override
    public SizeF2 measureString(String text, Font2 font, int width, StringFormat2 format) {
        return renderer.measureString(text, font, width, format);
    }

    @Override
    public SizeF2 measureString(String text, Font2 font, PointF2 origin, StringFormat2 stringFormat) {
        return renderer.measureString(text, font, origin, stringFormat);
    }

    /**
     * charactersFitted and linesFilled are caller-supplied arrays forwarded by reference. This
     * wrapper neither allocates nor reads them, so any counts placed in them come from the
     * renderer.
     */
    @Override
    public SizeF2 measureString(String text, Font2 font, SizeF2 layoutArea, StringFormat2 stringFormat, int[] charactersFitted, int[] linesFilled) {
        return renderer.measureString(text, font, layoutArea, stringFormat, charactersFitted, linesFilled);
    }

    /**
     * Transform methods change renderer state directly, and a locked draw later uses whatever
     * transform the renderer then holds.
     */
    @Override
    public void applyTransform(Matrix2 transformMatrix) {
        renderer.applyTransform(transformMatrix);
    }

    @Override
    public void applyTransform(Matrix2 transformMatrix, int mode) {
        renderer.applyTransform(transformMatrix, mode);
    }

    /**
     * reset and resetMatrix are forwarded without the lock, like the other state changes.
     */
    @Override
    public void reset() {
        renderer.reset();
    }

    @Override
    public void resetMatrix() {
        renderer.resetMatrix();
    }

    /**
     * The order argument in the two-argument rotate, scale and translate forms is an int code
     * passed through uninterpreted.
     */
    @Override
    public void rotate(float angle) {
        renderer.rotate(angle);
    }

    @Override
    public void rotate(float angle, int order) {
        renderer.rotate(angle, order);
    }

    @Override
    public void scale(float scaleX, float scaleY) {
        renderer.scale(scaleX, scaleY);
    }

    @Override
    public void scale(float scaleX, float scaleY, int order) {
        renderer.scale(scaleX, scaleY, order);
    }

    @Override
    public void applyTransform(RectangleF2 bounds) {
        renderer.applyTransform(bounds);
    }

    @Override
    public void applyTransform(Region2 regionToTransform) {
        renderer.applyTransform(regionToTransform);
    }

    @Override
    public void translate(float offsetX, float offsetY, int order) {
        renderer.translate(offsetX, offsetY, order);
    }

    @Override
    public void translate(float offsetX, float offsetY) {
        renderer.translate(offsetX, offsetY);
    }

    /**
     * Integer and float forms of translateClip; the compiler picks one from the static types of dx
     * and dy.
     */
    @Override
    public void translateClip(float dx, float dy) {
        renderer.translateClip(dx, dy);
    }

    @Override
    public void translateClip(int dx, int dy) {
        renderer.translateClip(dx, dy);
    }

    @Override
    public void setOrigin(IntPoint position) {
        renderer.setOrigin(position);
    }

    /**
     * Returns nothing, so any effect of this call must reach the caller through the points array
     * or the renderer's state. The caller's own array is the one passed on.
     */
    @Override
    public void applyTransform(int destSpace, int srcSpace, PointF2[] points) {
        renderer.applyTransform(destSpace, srcSpace, points);
    }

    @Override
    public void applyTransform(int destSpace, int srcSpace, IntPoint[] pts) {
        renderer.applyTransform(destSpace, srcSpace, pts);
    }

    @Override
    public void setMatrix(Matrix2 matrix) {
        renderer.setMatrix(matrix);
    }

    /**
     * Passes another Rasterizer to the renderer; nothing from source is read or copied here.
     */
    @Override
    public void applyTransform(Rasterizer source) {
        renderer.applyTransform(source);
    }

    /**
     * intersectClip forms with an int combineMode forward the mode unchanged for rectangle, region
     * and path arguments.
     */
    @Override
    public void intersectClip(RectangleF2 rect, int combineMode) {
        renderer.intersectClip(rect, combineMode);
    }

    @Override
    public void intersectClip(Rectangle2 rect, int combineMode) {
        renderer.intersectClip(rect, combineMode);
    }

    @Override
    public void intersectClip(Region2 region, int combineMode) {
        renderer.intersectClip(region, combineMode);
    }

    @Override
    public void intersectClip(GraphicsPath2 path, int combineMode) {
        renderer.intersectClip(path, combineMode);
    }

    /**
     * Like applyTransform(Rasterizer), this reads from source without taking any lock.
     */
    @Override
    public void applyTransform(Rasterizer source, int combineMode) {
        // Forwarded directly, without the lock, like the single-argument form.
        renderer.applyTransform(source, combineMode);
    }

    @Override
    public void applyTransform(GraphicsPath2 path) {
        renderer.applyTransform(path);
    }

    /**
     * The caller's byte array reference is passed on without copying and without the lock.
     */
    @Override
    public void setRawBytes(byte[] rawBytes) {
        renderer.setRawBytes(rawBytes);
    }

    @Override
    public void intersectClip(Rectangle2 rect) {
        renderer.intersectClip(rect);
    }

    @Override
    public void intersectClip(Region2 region) {
        renderer.intersectClip(region);
    }

    /**
     * State and container calls pass their handles both ways unchanged; the GraphicsState or
     * GraphicsContainer values returned come straight from the renderer.
     */
    @Override
    public void endState(GraphicsState state) {
        renderer.endState(state);

    }

    /**
     * Returns the renderer's state object directly; callers hand it back through endState.
     */
    @Override
    public GraphicsState beginState() {
        return renderer.beginState();
    }

    @Override
    public void restoreState(GraphicsContainer container) {
        renderer.restoreState(container);
    }

    /**
     * The container returned here is the one restoreState expects.
     */
    @Override
    public GraphicsContainer saveState() {
        return renderer.saveState();
    }

    /**
     * Both beginContainer forms return the renderer's container; the unit argument is an int code
     * forwarded as is.
     */
    @Override
    public GraphicsContainer beginContainer(Rectangle2 dstRect, Rectangle2 srcRect, int unit) {
        return renderer.beginContainer(dstRect, srcRect, unit);
    }

    @Override
    public GraphicsContainer beginContainer(RectangleF2 dstRect, RectangleF2 srcRect, int unit) {
        return renderer.beginContainer(dstRect, srcRect, unit);
    }

    @Override
    public void applyTransform(Rectangle2 bounds) {
        renderer.applyTransform(bounds);
    }

    /**
     * Returns the renderer's clip region object itself, with no copy made here.
     */
    @Override
    public Region2 getClipRegion() {
        return renderer.getClipRegion();
    }

    @Override
    public RectangleF2 getClipBounds() {
        return renderer.getClipBounds();
    }

    /**
     * getStateCount and setStateCount read and write the renderer's count directly, with no range
     * check on newStateCount.
     */
    @Override
    public int getStateCount() {
        return renderer.getStateCount();
    }

    @Override
    public void setStateCount(int newStateCount) {
        renderer.setStateCount(newStateCount);
    }

    /**
     * Quality, resolution, interpolation, page, render, smoothing, font and antialias settings are
     * plain pass-throughs that do not take the lock.
     */
    @Override
    public int getAlphaQuality() {
        return renderer.getAlphaQuality();
    }

    @Override
    public void setAlphaQuality(int alphaQuality) {
        renderer.setAlphaQuality(alphaQuality);
    }

    @Override
    public float getHorizontalResolution() {
        return renderer.getHorizontalResolution();
    }

    @Override
    public float getVerticalResolution() {
        return renderer.getVerticalResolution();
    }

    @Override
    public int getInterpolationMode() {
        return renderer.getInterpolationMode();
    }

    @Override
    public void setInterpolationMode(int interpolationMode) {
        renderer.setInterpolationMode(interpolationMode);
    }

    @Override
    public boolean isClipEmpty() {
        return renderer.isClipEmpty();
    }

    /**
     * Called directly rather than through runLocked, since Operation.execute cannot throw the
     * checked NoninvertibleTransformException this method declares.
     */
    @Override
    public boolean isClipOrBoundsEmpty() throws NoninvertibleTransformException {
        return renderer.isClipOrBoundsEmpty();
    }

    @Override
    public float getPageScale() {
        return renderer.getPageScale();
    }

    /**
     * pageScale is forwarded as given; a value such as 0 is not rejected here.
     */
    @Override
    public void setPageScale(float pageScale) {
        renderer.setPageScale(pageScale);
    }

    @Override
    public int getPageUnit() {
        return renderer.getPageUnit();
    }

    @Override
    public void setPageUnit(int pageUnit) {
        renderer.setPageUnit(pageUnit);
    }

    @Override
    public int getRenderMode() {
        return renderer.getRenderMode();
    }

    @Override
    public void setRenderMode(int value) {
        renderer.setRenderMode(value);
    }

    @Override
    public IntPoint getOrigin() {
        return renderer.getOrigin();
    }

    @Override
    public int getSmoothingMode() {
        return renderer.getSmoothingMode();
    }

    @Override
    public void setSmoothingMode(int smoothingMode) {
        renderer.setSmoothingMode(smoothingMode);
    }

    @Override
    public int getFontQuality() {
        return renderer.getFontQuality();
    }

    @Override
    public void setFontQuality(int fontQuality) {
        renderer.setFontQuality(fontQuality);
    }

    @Override
    public int getTextAntialiasMode() {
        return renderer.getTextAntialiasMode();
    }

    @Override
    public void setTextAntialiasMode(int textAntialiasMode) {
        renderer.setTextAntialiasMode(textAntialiasMode);
    }

    /**
     * Returns the renderer's matrix object, not a copy made by this wrapper.
     */
    @Override
    public Matrix2 getMatrix() {
        return renderer.getMatrix();
    }

    @Override
    public RectangleF2 getVisibleClipRect() {
        return renderer.getVisibleClipRect();
    }

    /**
     * Hands out the renderer's Graphics2D. Drawing done through that object goes to the renderer
     * directly and does not take this class's lock.
     */
    @Override
    public Graphics2D getGraphics2D() {
        return renderer.getGraphics2D();
    }

    /**
     * Metafile playback runs under the lock, so the entire renderElement call, including any calls
     * it makes to stopPlaybackHandler, happens while this thread holds it.
     */
    @Override
    public void renderElement(final Metafile element, final IntPoint point, final ContextFilterDelegate stopPlaybackHandler) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.renderElement(element, point, stopPlaybackHandler);
            }
        });
    }
    @Override
    public void renderElement(final Metafile element, final PointF2 point, final ContextFilterDelegate stopPlaybackHandler) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.renderElement(element, point, stopPlaybackHandler);
            }
        });
    }
    /**
     * Destination given as a point array, forwarded by reference with the playback handler.
     */
    @Override
    public void renderElement(final Metafile element, final PointF2[] destPoints, final ContextFilterDelegate stopPlaybackHandler) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.renderElement(element, destPoints, stopPlaybackHandler);
            }
        });
    }
    @Override
    public void renderElement(final Metafile element, final IntPoint[] destPoints, final ContextFilterDelegate stopPlaybackHandler) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.renderElement(element, destPoints, stopPlaybackHandler);
            }
        });
    }
    @Override
    public void renderElement(final Metafile element, final Rectangle2 destRect, final ContextFilterDelegate stopPlaybackHandler) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.renderElement(element, destRect, stopPlaybackHandler);
            }
        });
    }
    @Override
    public void renderElement(final Metafile element, final RectangleF2 destRect, final ContextFilterDelegate stopPlaybackHandler) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.renderElement(element, destRect, stopPlaybackHandler);
            }
        });
    }
    /**
     * Adds a source rectangle and an int source unit to the single-point destination form.
     */
    @Override
    public void renderElement(final Metafile element, final IntPoint destPoint, final Rectangle2 srcRect, final int srcUnit, final ContextFilterDelegate stopPlaybackHandler) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.renderElement(element, destPoint, srcRect, srcUnit, stopPlaybackHandler);
            }
        });
    }
    @Override
    public void renderElement(final Metafile element, final PointF2 destPoint, final RectangleF2 srcRect, final int srcUnit, final ContextFilterDelegate stopPlaybackHandler) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.renderElement(element, destPoint, srcRect, srcUnit, stopPlaybackHandler);
            }
        });
    }
    @Override
    public void renderElement(final Metafile element, final IntPoint[] destPoints, final Rectangle2 srcRect, final int srcUnit, final ContextFilterDelegate stopPlaybackHandler) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.renderElement(element, destPoints, srcRect, srcUnit, stopPlaybackHandler);
            }
        });
    }
    @Override
    public void renderElement(final Metafile element, final PointF2[] destPoints, final RectangleF2 srcRect, final int srcUnit, final ContextFilterDelegate stopPlaybackHandler) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.renderElement(element, destPoints, srcRect, srcUnit, stopPlaybackHandler);
            }
        });
    }

    /**
     * Rectangle destination with a source rectangle; the Rectangle2 and RectangleF2 pair is chosen
     * at compile time.
     */
    @Override
    public void renderElement(final Metafile element, final Rectangle2 destRect, final Rectangle2 srcRect, final int srcUnit, final ContextFilterDelegate stopPlaybackHandler) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.renderElement(element, destRect, srcRect, srcUnit, stopPlaybackHandler);
            }
        });
    }
    @Override
    public void renderElement(final Metafile element, final RectangleF2 destRect, final RectangleF2 srcRect, final int srcUnit, final ContextFilterDelegate stopPlaybackHandler) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.renderElement(element, destRect, srcRect, srcUnit, stopPlaybackHandler);
            }
        });
    }

    /**
     * Image drawn with a Matrix2; the matrix object is passed on, not copied.
     */
    @Override
    public void drawImage(final BaseImage image, final Matrix2 transform) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.drawImage(image, transform);
            }
        });
    }
    /**
     * Returns the renderer's clip Shape directly and, like the other getters, takes no lock.
     */
    @Override
    public Shape getClipShape() {
        return renderer.getClipShape();
    }
    /**
     * The Pen2 parameter named brush is forwarded as the first argument of fillPath under the
     * lock.
     */
    @Override
    public void fillPath(final Pen2 brush, final GraphicsPath2 path) {
        runLocked(new Operation() {
            @Override
            public void execute() {
                renderer.fillPath(brush, path);
            }
        });
    }
}
