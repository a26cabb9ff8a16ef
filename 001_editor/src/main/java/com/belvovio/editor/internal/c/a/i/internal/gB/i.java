package com.belvovio.editor.internal.c.a.i.internal.gB;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.curves2.N;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ah;
import com.belvovio.editor.internal.psd.effects.j;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.I;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.u;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Renders layer effects data block for selected region.
 */
public class i implements IPartialArgb32PixelLoader {
    /**
     * Source layer whose opacity, fill and resources are read on every process call.
     */
    private final u a;
    private final Rectangle b = new Rectangle();

    /**
     * Creates new effect renderer.
     *
     * @param source The source of effects.
     * @param bounds The layer bounds.
     */
    public i(u source, Rectangle bounds) {
        this.a = source;
        bounds.CloneTo(this.b);
    }

    /**
     * Renders the effects on a layer.
     *
     * @param input  Layer input buffer.
     * @param block  The effects block.
     * @param bounds The layer bounds.
     * @param point1 First point of the region.
     * @param point2 Second point of the region.
     * @param layer  The layer for sampling.
     * @return New buffer and bounds that result from rendering given layer input with given effects.
     */
    public static com.belvovio.editor.internal.c.a.i.internal.gs.h<int[], Rectangle> a(int[] input, N block,
            Rectangle bounds, Point point1, Point point2, u layer) {
        // Every effect renders from this untouched input and bounds, not from the growing result,
        // so effects never feed into one another.
        com.belvovio.editor.internal.c.a.i.internal.gs.h<int[], Rectangle> prev = new com.belvovio.editor.internal.c.a.i.internal.gs.h<>(input, bounds);

        // The result starts as a copy, so blending never writes into input, which prev still
        // reads.
        com.belvovio.editor.internal.c.a.i.internal.gs.h<int[], Rectangle> result = new com.belvovio.editor.internal.c.a.i.internal.gs.h<>(input.clone(), bounds);

        j[] sorted = block.l().toArray(new j[0]);

        // Effects are applied in the order of their kind.
        Arrays.sort(sorted, new Comparator<j>() {
            public int a(j first, j second) {
                // Ascending by e() code, so a code 0 effect is applied before a code 8 one.
                return first.e() - second.e();
            }

            @Override
            public int compare(j first, j second) {
                return a(first, second);
            }
        });

        for (j effect : sorted) {
            // Disabled effects are skipped.
            if (effect.a()) {
                com.belvovio.editor.internal.c.a.i.internal.gs.h<int[], Rectangle> current = effect.b(prev.a(), block, prev.b(), point1, point2, layer);
                if (current != null) {
                    // If an effect reaches past the current result, the buffer grows to the union
                    // and the old pixels are copied into place. For example, a 100x100 result at
                    // (0,0) and output at (5,5,100,100) give a 105x105 buffer of 11025 ints.
                    Rectangle union = Rectangle.union(result.b(), current.b());
                    if (union.getWidth() > result.b().getWidth() || union.getHeight() > result.b().getHeight()) {
                        int[] larger = new int[union.getWidth() * union.getHeight()];
                        com.belvovio.editor.internal.c.a.i.internal.gs.d.a(larger, union, result.a(), result.b());
                        result = new com.belvovio.editor.internal.c.a.i.internal.gs.h<>(larger, union);
                    }

                    // For gD.b output, the argument order is swapped and a new pair is returned,
                    // using a fixed key and opacity 255. Other effects blend into result in place
                    // with their own key and opacity.
                    if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(effect,
                            com.belvovio.editor.internal.c.a.i.internal.gD.b.class)) {
                        result = com.belvovio.editor.internal.c.a.i.internal.gs.d.a(current.b(), current.a(), result.b(), result.a(), 1852797549L, (byte) 255);
                    } else {
                        long key = effect.b();
                        byte blendOpacity = effect.d();
                        com.belvovio.editor.internal.c.a.i.internal.gs.d.a(result.a(), result.b(), current.a(), current.b(), key, blendOpacity);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Processes a part of layer.
     *
     * @param valuesRef The reference passed by caller.
     * @param values    The values.
     * @param start     The start point of region relative to layer.
     * @param end       The finish point of region relative to layer.
     */
    @Override
    public final void process(Rectangle valuesRef, int[] values, Point start, Point end)
    {
        // Masking with 255 reads the bytes as unsigned. When either opacity or fill is zero,
        // values are left untouched.
        int opacity = (255 & a.T());
        if (opacity > 0)
        {
            if ((255 & a.F()) > 0)
            {
                // Width and height are end minus start; for example, start (10,20) and end (50,60)
                // give 40x40.
                this.a(
                        values,
                        new Rectangle(start.getX(), start.getY(), end.getX() - start.getX(), end.getY() - start.getY()),
                        start,
                        end,
                        this.a);
            }
        }
    }

    // Returns the last effects block among the resources.
    private static N a(I[] resources) {
        // Returns null for null or empty input. When several blocks are present, the last one
        // wins.
        N result = null;
        if (resources != null) {
            for (I resource : resources) {
                N block = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(resource, N.class);
                if (block != null) {
                    result = block;
                }
            }
        }

        return result;
    }

    private static boolean a(N layer) {
        boolean result = false;
        if (layer != null) {
            // Effects render only when masterFXSwitch is present and true and layer.m() is also
            // true. A missing key means they are off.
            ah value = layer.d("masterFXSwitch");
            if (value != null) {
                result = ((com.belvovio.editor.internal.c.a.i.internal.gI.b) value).e();
                result = layer.m() && result;
            }
        }

        return result;
    }

    private void a(int[] results, Rectangle bounds, Point start, Point end, u layer) {
        // The region is shifted by the layer's own left and top.
        Rectangle layerBounds = new Rectangle(bounds.getLeft() + this.b.getLeft(), bounds.getTop() + this.b.getTop(), bounds.getWidth(), bounds.getHeight());
        com.belvovio.editor.internal.c.a.i.internal.gs.h<int[], Rectangle> result = this.b(results, layerBounds, start, end, layer);
        if (result != null) {
            // Only the overlap of the rendered output with the region is copied back into results.
            Rectangle copyBounds = Rectangle.intersect(result.b(), layerBounds);
            com.belvovio.editor.internal.c.a.i.internal.gs.d.a(results, layerBounds,
                    com.belvovio.editor.internal.c.a.i.internal.gs.d.a(result.a(), result.b(), copyBounds),
                    copyBounds, layer.E(), layer.F());
        }
    }

    private com.belvovio.editor.internal.c.a.i.internal.gs.h<int[], Rectangle> b(int[] results, Rectangle bounds,
            Point start, Point end, u layer) {
        N block = a(this.a.n());
        if (a(block)) {
            // Positions where the fresh layer buffer is zero stay zero, and the rest take the
            // caller's values. The loop runs over results' length, so the fresh buffer must be at
            // least that long.
            int[] newResults = com.belvovio.editor.internal.c.a.i.internal.gs.d.a(bounds, layer);
            for (int index = 0; index < results.length; index++) {
                if (newResults[index] != 0) {
                    newResults[index] = results[index];
                }
            }

            // The block receives the layer before rendering starts.
            block.a(layer);
            com.belvovio.editor.internal.c.a.i.internal.gs.h<int[], Rectangle> result = a(newResults, block, bounds.Clone(), start.Clone(), end.Clone(), layer);
            com.belvovio.editor.internal.c.a.i.internal.gs.d.a(result.b(), this.a.L(), result.a());
            return result;
        }

        return null;
    }
}
