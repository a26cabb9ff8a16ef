/*
 * Composites a stack of layers for one requested area, producing either ARGB32 pixels or raw pixel
 * data in a requested format. Class b holds an image weakly and, per request, builds a c; c clips
 * each rectangle it is given to its bounds and hands it to a d. d walks its layer array in index
 * order, drawing each visible layer into a working raster image, composing groups through nested d
 * instances and clipped runs through temporary images. It then passes the result to the ARGB
 * loader or converts the raw bytes first. Class a moves pixels between a single layer and a
 * buffer, and the static a(int, int, float) blends two ARGB colors.
 */
package com.belvovio.editor.internal.c.a.i.internal.be;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.M;
import com.belvovio.editor.internal.c.a.i.internal.pixels.aE;
import com.belvovio.editor.internal.c.a.i.internal.pixels.bB;
import com.belvovio.editor.internal.c.a.i.internal.pixels.bz;
import com.belvovio.editor.internal.c.a.i.internal.curves2.N;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ah;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.A;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.H;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.I;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.S;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ag;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ai;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.aj;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.u;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.y;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.c.a.i.progressmanagement.EventType;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.lang.ref.WeakReference;

/**
 * Holds only static members and nested types; the private constructor below keeps it from being
 * instantiated.
 */
public final class J
{
    private J()
    {
    }

    /**
     * Blends argb2 over argb1, with opacity scaling only argb2's alpha, and packs the result as
     * ARGB. Color channels are interpolated by argb2's scaled alpha. For example, opaque red
     * 0xFFFF0000 under opaque blue 0xFF0000FF with opacity 0.5 gives a2 near 128, so sc2 is about
     * 0.5 and red and blue each come out near 127 or 128. The result alpha comes separately from
     * bC.a on the two alphas.
     */
    public static int a(int argb1, int argb2, float opacity)
    {
        byte a1 = (byte)(argb1 >> 24 & 0xFF);
        // A fully transparent first color returns argb2 exactly as given, without applying opacity
        // to it.
        if ((a1 & 0xFF) == 0)
        {
            return argb2;
        }
        // Opacity is applied before the zero test below, so a small opacity can push a faint
        // second color to alpha 0 and return argb1 unchanged.
        byte a2 = com.belvovio.editor.internal.c.a.i.internal.eg.d.b((argb2 >> 24 & 0xFF) * opacity);
        if ((a2 & 0xFF) == 0)
        {
            return argb1;
        }
        byte a = bC.a(a1, a2);
        byte r1 = (byte)(argb1 >> 16 & 0xFF);
        byte g1 = (byte)(argb1 >> 8 & 0xFF);
        byte b1 = (byte)(argb1 & 0xFF);
        byte r2 = (byte)(argb2 >> 16 & 0xFF);
        byte g2 = (byte)(argb2 >> 8 & 0xFF);
        byte b2 = (byte)(argb2 & 0xFF);

        // The weights sum to 1, so each channel stays within 0–255 before eg.d.b converts it back
        // to a byte.
        float sc2 = (a2 & 0xFF) / 255f;
        float sc1 = 1 - sc2;

        byte r = com.belvovio.editor.internal.c.a.i.internal.eg.d.b((r1 & 0xFF) * sc1 + (r2 & 0xFF) * sc2);
        byte g = com.belvovio.editor.internal.c.a.i.internal.eg.d.b((g1 & 0xFF) * sc1 + (g2 & 0xFF) * sc2);
        byte b = com.belvovio.editor.internal.c.a.i.internal.eg.d.b((b1 & 0xFF) * sc1 + (b2 & 0xFF) * sc2);
        return (a & 0xff) << 24 | (r & 0xff) << 16 | (g & 0xff) << 8 | b & 0xff;
    }

    /**
     * The class which allows to load pixels for the unflatten stack of layers.
     */
    public static class d extends DisposableObject implements IPartialArgb32PixelLoader
    {
        /**
         * Width and height of the requested region only; the raw buffers, line sizes and every
         * renderer created in a(u, Rectangle) use it.
         */
        private final Size b = new Size();
        /**
         * Context passed to the raw CMYKA-to-RGBA conversion in the format conversion method.
         */
        private final com.belvovio.editor.internal.c.a.i.internal.ha.i m;
        /**
         * Source and mask stream sources, set only by the raw constructor; a non-null e makes the
         * conversion go through gx.w.a first.
         */
        private StreamSource e;
        private StreamSource f_3;
        /**
         * Raw settings, null in ARGB mode, so targetFormat stays null there; process updates its
         * line size before conversion.
         */
        private RawDataSettings g;
        /**
         * Layers in composition order; process advances its index past groups and clipped runs,
         * and the raw path seeds k with element 0.
         */
        private final u[] a;
        /**
         * h and i are assigned the same working image in both constructors, so they are two names
         * for one image.
         */
        private final RasterImage h;
        private final RasterImage i;
        /**
         * Adapter from the working image to the ARGB loader, set only by the ARGB constructor;
         * process uses its null-ness to choose between ARGB output and raw output.
         */
        private bz d_3;
        private final com.belvovio.editor.internal.c.a.i.internal.jx.c j;
        /**
         * Raw output loader, set only by the raw constructor; when non-null, process builds k and
         * a(u, Rectangle) feeds each layer into it.
         */
        private IPartialRawDataLoader l_2;
        /**
         * Raw layer accumulator, created lazily on the first process call in raw mode and reused
         * afterwards.
         */
        private H k;
        private IPartialArgb32PixelLoader c;
        /**
         * State object stored by a(state, options) and passed on to both raw conversion calls.
         */
        private Object n;
        private int o;

        /**
         * Initializes a new instance of the {@link d} class.
         *
         * @param layers         The layers.
         * @param region         The region.
         * @param context        The context.
         * @param loader         The loader which receives the composed pixels.
         * @param progressSource The progress source.
         */
        public d(u[] layers, Rectangle region, com.belvovio.editor.internal.c.a.i.internal.ha.i context, IPartialArgb32PixelLoader loader, com.belvovio.editor.internal.c.a.i.internal.jx.c progressSource)
        {
            this.a = layers;
            region.getSize().CloneTo(b);
            // The working image spans from the origin to the region's right and bottom edges, so
            // layers can write in absolute coordinates. For example, region (10, 20, 100, 50)
            // gives an image rectangle (0, 0, 110, 70).
            Rectangle rec = new Rectangle(0, 0, region.getWidth() + region.getLeft(), region.getHeight() + region.getTop());
            this.m = context;
            this.i = new com.belvovio.editor.internal.c.a.i.internal.gs.b(rec);
            this.h = i;
            this.c = loader;
            this.j = progressSource;
            // Only this constructor creates the adapter, which keeps the raw-output branch of
            // process out of ARGB mode.
            this.d_3 = new bz(h, c);
        }

        /**
         * Initializes a new instance of the {@link d} class.
         *
         * @param layers         The layers.
         * @param region         The region.
         * @param context        The context.
         * @param loader         The loader which receives the composed raw data.
         * @param rawSettings    The raw data load settings.
         * @param source         The stream source.
         * @param maskSource     The mask stream source.
         * @param progressSource The progress source.
         */
        public d(u[] layers, Rectangle region, com.belvovio.editor.internal.c.a.i.internal.ha.i context, IPartialRawDataLoader loader,
                 RawDataSettings rawSettings, StreamSource source, StreamSource maskSource, com.belvovio.editor.internal.c.a.i.internal.jx.c progressSource)
        {
            this.a = layers;
            this.m = context;
            region.getSize().CloneTo(b);
            this.g = rawSettings;
            this.l_2 = loader;
            this.e = source;
            this.f_3 = maskSource;
            this.j = progressSource;
            // In raw mode the working image covers exactly the region instead of extending from
            // the origin.
            this.i = new com.belvovio.editor.internal.c.a.i.internal.gs.b(region);
            this.h = i;
        }

        /**
         * Sets the state object and the options of the working images.
         *
         * @param state   The state object.
         * @param options The options.
         */
        public final void a(Object state, com.belvovio.editor.internal.c.a.i.internal.iW.p options)
        {
            // Since h and i are one image, each setter reaches it twice; n is kept for the raw
            // conversion calls in process.
            this.n = state;
            this.i.a(state);
            this.h.a(state);
            this.i.a(options);
            this.h.a(options);
        }

        /**
         * Processes the specified area.
         *
         * @param area     The requested area.
         * @param argb32Px The 32 bit ARGB pixels of the area.
         * @param start    The top-left point.
         * @param end      The bottom-right point.
         */
        @Override
        public final void process(Rectangle area, int[] argb32Px, Point start, Point end)
        {
            // Works on a copy, so the caller's rectangle is not altered by anything downstream.
            Rectangle workingArea = area.Clone();
            // The incoming pixels become the base of the working image, and every layer below is
            // composed on top of them.
            i.saveArgb32Pixels(workingArea, argb32Px);

            PixelDataFormat targetFormat = null;
            if (g != null)
            {
                targetFormat = g.getPixelDataFormat();
            }
            // Creates the raw accumulator once, seeded with the first layer and that layer's C()
            // value; a(u, Rectangle) relies on k existing before the loop starts.
            if (l_2 != null && k == null)
            {
                k = new H(workingArea);
                k.a(a[0]);
                k.a(a[0].C());
            }
            // Only in raw mode (no adapter), an extra progress notification is sent before the
            // layers are walked.
            if (d_3 == null)
            {
                com.belvovio.editor.internal.c.a.i.internal.jx.d.a(j, 2);
            }

            // Single-element array used as an out parameter: the clipping composition reports
            // through it how many following layers it consumed.
            int[] indexWrapper = new int[]{0};
            // The loop body may move layerIndex forward, so layers consumed by a group or a
            // clipped run are not visited again.
            for (int layerIndex = 0; layerIndex < a.length; ++layerIndex)
            {
                u layer = a[layerIndex];
                // A renderer is built for every layer, even ones that are skipped later; in raw
                // mode this call also pushes the layer into k.
                com.belvovio.editor.internal.c.a.i.internal.bg.b renderer = a(layer, workingArea);
                // Layers of type ai refer to a group y; the group's sublayers follow it in the
                // array.
                ai group = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(layer, ai.class);
                if (group != null)
                {
                    y nestedGroup = group.ag();
                    if (nestedGroup == null)
                    {
                        throw (new ArgumentNullException("RelatedLayerGroup"));
                    }
                    com.belvovio.editor.internal.c.a.i.internal.jx.d.a(j, EventType.RelativeProgress);
                    // Index of the last sublayer of the group. For example, a group at index 3
                    // with 4 sublayers gives 8, and b(8) then asks whether layer 9 is clipped to
                    // it.
                    int groupEndIndex = layerIndex + nestedGroup.ag().length + 1;
                    boolean isClipGroupAvailable = b(groupEndIndex);
                    // 1885434739 is the 'pass' blend mode key
                    if ((nestedGroup.E() == 1885434739L) && !isClipGroupAvailable)
                    {
                        // Skipping here leaves layerIndex unchanged, so the loop visits the
                        // group's sublayers one by one, and the trailing progress call is not sent
                        // for this layer.
                        continue;
                    }
                    if (isClipGroupAvailable)
                    {
                        // Reset before each use, because the clipping composition writes the count
                        // of clipped layers it consumed.
                        indexWrapper[0] = 0;
                        a(layerIndex, h, indexWrapper);
                        // Jumps past the group and its clipped layers; the loop's ++ then moves to
                        // the first layer after them.
                        layerIndex = groupEndIndex + indexWrapper[0];
                    }
                    else
                    {
                        // Composes the group's sublayers as a unit in a nested d and blends the
                        // result into the working image.
                        a(nestedGroup, h, workingArea);
                        layerIndex = groupEndIndex;
                    }
                }
                else if (b(layer))
                {
                    // Refreshes mask and fill bounds for the layer's region size before it is
                    // drawn.
                    a(layer, b);
                    // If the next layer has G() equal to 1, this layer is the base of a clipped
                    // run and is composed together with that run.
                    if (b(layerIndex))
                    {
                        indexWrapper[0] = 0;
                        a(layerIndex, h, indexWrapper);
                        layerIndex += indexWrapper[0];
                    }
                    else
                    {
                        a(layerIndex, renderer, h, workingArea, start, end);
                    }
                }
                com.belvovio.editor.internal.c.a.i.internal.jx.d.a(j, EventType.RelativeProgress);
            }

            if (targetFormat == null && g != null)
            {
                targetFormat = g.getPixelDataFormat();
            }

            // In ARGB mode the composed working image is pushed through the adapter to the output
            // loader, and no raw conversion happens.
            if (d_3 != null)
            {
                d_3.a(workingArea);
            }
            else
            {
                H rawLayerLoader = k;

                if (rawLayerLoader == null)
                {
                    throw (new ArgumentNullException("The Rawlayerloader is null"));
                }
                if (l_2 == null)
                {
                    throw (new ArgumentNullException("The Rawloader is null"));
                }
                // The composed bytes from k are treated as CMYKA by the conversion call below.
                byte[] data = rawLayerLoader.b();

                if (g != null)
                {
                    // Line size is channels times width; for example, a 3-channel format and a
                    // width of 100 give 300 bytes per line.
                    g.setLineSize(g.getPixelDataFormat().getChannelsCount() * workingArea.getWidth());
                }
                com.belvovio.editor.internal.c.a.i.internal.jx.d.a(j, EventType.RelativeProgress);

                // Single-element array so the conversion can replace the buffer with a differently
                // sized one.
                byte[][] outputArray = new byte[][]{data};
                a(workingArea, PixelDataFormat.getCmyka(), targetFormat, outputArray);
                data = outputArray[0];

                com.belvovio.editor.internal.c.a.i.internal.jx.d.a(j, EventType.RelativeProgress);
                l_2.process(workingArea, data, start, end);
            }
        }

        @Override
        protected void releaseManagedResources()
        {
            // h and i are the same image, so the getDisposed check keeps the second block from
            // disposing it again.
            if (h != null && !h.getDisposed())
            {
                h.dispose();
            }
            if (i != null && !i.getDisposed())
            {
                i.dispose();
            }
            super.releaseManagedResources();
        }

        /**
         * Builds a chain that runs the given loader, then one E per mask over fullRect, then bB
         * writing into temp, all wrapped in one M; the returned bz pairs temp with that chain so a
         * run over an area applies the masks in this order.
         */
        public static aE a(IPartialArgb32PixelLoader loader, com.belvovio.editor.internal.c.a.i.internal.gs.b temp, Rectangle fullRect, A... masks)
        {
            List<IPartialArgb32PixelLoader> loaders = new List<IPartialArgb32PixelLoader>();
            loaders.addItem(loader);

            for (A mask : masks)
            {
                loaders.addItem(new com.belvovio.editor.internal.c.a.i.internal.imaging3.E(mask, fullRect));
            }
            loaders.addItem(new bB(temp));
            M multiLoader = new M(loaders.toArray(new IPartialArgb32PixelLoader[0]));
            bz adapter = new bz(temp, multiLoader);
            return adapter;
        }

        /**
         * Collects the L() masks of the layer's Y() clip layers whose E() equals the key below and
         * whose mask is non-null. Inserting at index 0 reverses their order relative to Y(); with
         * no matches, the result is an empty array.
         */
        public static A[] a(u layer)
        {
            List<A> masks = new List<A>();
            List<u> clipLayers = layer.Y();
            for (int i = 0; i < clipLayers.size(); i++)
            {
                // 1885434739 is the 'pass' blend mode key
                if ((clipLayers.get_Item(i).L() != null) && (clipLayers.get_Item(i).E() == 1885434739L))
                {
                    masks.insertItem(0, clipLayers.get_Item(i).L());
                }
            }
            return masks.toArray(new A[0]);
        }

        /**
         * Updates bounds for a layer that has a mask or a fill. With a mask, a path whose h() is
         * true is first redrawn into the mask for the given size and then marked with i(), and the
         * bounds become the mask's i(). Without a mask, a gz.b fill with a path gets bounds
         * computed from the path. Empty bounds leave the fill untouched.
         */
        private static void a(u layer, Size layerSize)
        {
            com.belvovio.editor.internal.c.a.i.internal.gC.bB path = (com.belvovio.editor.internal.c.a.i.internal.gC.bB)layer.a(com.belvovio.editor.internal.c.a.i.internal.eg.d.a(com.belvovio.editor.internal.c.a.i.internal.gC.bB.class));
            Rectangle newBounds = Rectangle.getEmpty();
            if (layer.L() != null)
            {
                if (path != null)
                {
                    if (path.h())
                    {
                        com.belvovio.editor.internal.c.a.i.internal.ha.f.a(layer, path, layerSize.getWidth(), layerSize.getHeight());
                        path.i();
                    }
                }
                newBounds = layer.L().i();
            }
            else if ((path != null) && com.belvovio.editor.internal.c.a.i.internal.eg.d.b(layer, com.belvovio.editor.internal.c.a.i.internal.gz.b.class))
            {
                com.belvovio.editor.internal.c.a.i.internal.gT.a boundsCalculator = new com.belvovio.editor.internal.c.a.i.internal.gT.a(path, layerSize.getWidth(), layerSize.getHeight());
                newBounds = boundsCalculator.a();
            }

            com.belvovio.editor.internal.c.a.i.internal.gz.b fillLayer = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(layer, com.belvovio.editor.internal.c.a.i.internal.gz.b.class);
            if (fillLayer != null && !newBounds.isEmpty())
            {
                // Compares sizes before the new bounds are stored, so a replacement gz.d is
                // installed only when the size actually changes, not on a mere move.
                boolean boundsChanged = Size.op_Inequality(fillLayer.R().getSize(), newBounds.getSize());
                fillLayer.c(newBounds);
                if (boundsChanged)
                {
                    fillLayer.a(new com.belvovio.editor.internal.c.a.i.internal.gz.d(fillLayer));
                }
            }
        }

        /**
         * Searches backwards from layerIndex - 1 for a layer with positive width and height. For
         * example, index 3 checks 2, then 1, then 0. If none qualifies, the last one checked,
         * layers[0], is returned anyway, and null comes back only for an index of 0 or less.
         */
        private static u a(int layerIndex, u[] layers)
        {
            if (layerIndex <= 0)
            {
                return null;
            }

            u adjustedLayer = null;
            for (int i = layerIndex - 1; i >= 0; --i)
            {
                adjustedLayer = layers[i];
                if ((adjustedLayer.getWidth() > 0) && (adjustedLayer.getHeight() > 0))
                {
                    break;
                }
            }
            return adjustedLayer;
        }

        /**
         * A layer is drawn only when O() and P() both hold, it is not a group y, and it either has
         * a positive size or is a gy.a or gz.b layer, which may have zero size.
         */
        private static boolean b(u layer)
        {
            return layer.O() && layer.P() && !com.belvovio.editor.internal.c.a.i.internal.eg.d.b(layer, y.class) &&
                       ((layer.getWidth() > 0 && layer.getHeight() > 0)
                                || com.belvovio.editor.internal.c.a.i.internal.eg.d.b(layer, com.belvovio.editor.internal.c.a.i.internal.gy.a.class)
                                || com.belvovio.editor.internal.c.a.i.internal.eg.d.b(layer, com.belvovio.editor.internal.c.a.i.internal.gz.b.class));
        }

        /**
         * Composes a group on its own and blends it into target. The sublayers are drawn by a
         * nested d into a fresh image the size of the area, starting from a zero-filled buffer. If
         * the area passes a(), the group mask is applied and the image is blended into target with
         * the group's E() and T() values.
         */
        private void a(y group, RasterImage target, Rectangle actioninTarget)
        {
            com.belvovio.editor.internal.c.a.i.internal.gs.b regionLoader = new com.belvovio.editor.internal.c.a.i.internal.gs.b(group, actioninTarget.getWidth(), actioninTarget.getHeight());
            try
            {
                bB offsetLoader = new bB(regionLoader);

                int[] buff2 = new int[actioninTarget.getWidth() * actioninTarget.getHeight()];
                u[] subLayers = group.ag();
                // The nested d uses the group's own S() context but shares this instance's
                // progress source, so its steps count toward the same total.
                d loaderStack = new d(subLayers, actioninTarget, group.S(), offsetLoader, j);
                try
                {
                    Point location = new Point(actioninTarget.getRight(), actioninTarget.getBottom());
                    loaderStack.process(actioninTarget, buff2, actioninTarget.getLocation(), location);
                }
                finally
                {
                    // Closes the nested d before regionLoader is read, and also on exceptions.
                    loaderStack.close();
                }

                if (actioninTarget.a())
                {
                    a(group.L(), regionLoader, actioninTarget);

                    // Offset is the negation of bC.b applied to zero and the area's left and top,
                    // so the blend reads regionLoader relative to the area.
                    Point offset = new Point(-bC.b(0, actioninTarget.getLeft()), -bC.b(0, actioninTarget.getTop()));
                    IPartialArgb32PixelLoader loader1 = new S((IRasterImageArgb32PixelLoader)regionLoader, actioninTarget, group.E(), group.T(), offset);

                    bB lastLoader = new bB(target);
                    IPartialArgb32PixelLoader[] loaders = new IPartialArgb32PixelLoader[]{loader1, lastLoader};
                    M multiLoader = new M(loaders);
                    bz argbLoader = new bz(target, multiLoader);
                    com.belvovio.editor.internal.c.a.i.internal.aK.bC.a(actioninTarget, argbLoader);
                }
            }
            finally
            {
                // Disposes the group image even if composition or blending throws.
                regionLoader.close();
            }
        }

        /**
         * Applies a mask in place: layerLoader serves as both source and temp in the chain from
         * a(loader, temp, fullRect, masks), so its pixels are rewritten masked over area. A null
         * mask leaves it unchanged.
         */
        private static void a(A mask, com.belvovio.editor.internal.c.a.i.internal.gs.b layerLoader, Rectangle area)
        {
            if (mask == null)
            {
                return;
            }

            aE masked = a(layerLoader, layerLoader, area, mask);
            com.belvovio.editor.internal.c.a.i.internal.aK.bC.a(area, masked);
        }

        /**
         * Counts the clipped layers after currentIndex by scanning forward to the first layer with
         * G() equal to 0 that is not a group start. For example, at index 2 with layers 3 and 4
         * clipped and layer 5 not, the count is 2. A zero result, whether the scan finds no such
         * layer or the very next layer ends it, becomes the number of all remaining layers.
         */
        private int a(int currentIndex)
        {
            int subLayerCount = 0;
            boolean groupWasPreceeded = false;
            for (int layerIndex = (currentIndex + 1); layerIndex < a.length; ++layerIndex)
            {
                u layer = a[layerIndex];
                boolean groupIsStarted = com.belvovio.editor.internal.c.a.i.internal.eg.d.b(layer, y.class);
                if ((layer.G() & 0xff) == 0 && !groupIsStarted)
                {
                    subLayerCount = layerIndex - currentIndex - 1;

                    if (groupWasPreceeded)
                    {
                        // A group start directly before the ending layer is not counted as a
                        // clipped layer.
                        subLayerCount--;
                    }
                    break;
                }
                groupWasPreceeded = groupIsStarted;
            }

            if (subLayerCount == 0)
            {
                subLayerCount = (a.length - currentIndex - 1);
            }

            return subLayerCount;
        }

        /**
         * Converts the composed bytes from oldFormat to targetFormat, replacing data[0]. In
         * process, oldFormat is CMYKA. For targets other than CMYK and CMYKA, the bytes may first
         * go through an RGBA step and then through the general converter. CMYK and CMYKA targets
         * keep the 5-byte layout and only have their color bytes inverted.
         */
        private void a(Rectangle area, PixelDataFormat oldFormat, PixelDataFormat targetFormat, byte[][] data)
        {
            boolean isCompressedCMYK = PixelDataFormat.op_Equality(oldFormat, PixelDataFormat.getCmyka());
            if (PixelDataFormat.op_Inequality(targetFormat, PixelDataFormat.getCmyk()) && PixelDataFormat.op_Inequality(targetFormat, PixelDataFormat.getCmyka()))
            {
                if (e != null)
                {
                    // RGBA buffer of 4 bytes per pixel for the whole region size b, not just for
                    // area.
                    byte[] nexData = new byte[4 * b.getWidth() * b.getHeight()];
                    com.belvovio.editor.internal.c.a.i.internal.gx.w.a(area, data[0], nexData, e, f_3, PixelDataFormat.getCmyka(),
                            PixelDataFormat.getRgba32Bpp(), n, o, m);
                    oldFormat = PixelDataFormat.getRgba32Bpp();
                    // The RGBA step fills nexData, and the original alpha bytes are then copied
                    // back. Pixel 0 takes byte 4 into byte 3, and pixel 1 takes byte 9 into byte
                    // 7.
                    if (isCompressedCMYK)
                    {
                        int originalIndex = 4; // alpha of a CMYKA pixel
                        for (int newIndex = 3; newIndex < nexData.length; newIndex += 4, originalIndex += 5) // alpha of an RGBA pixel
                        {
                            nexData[newIndex] = data[0][originalIndex];
                        }
                    }
                    data[0] = nexData;
                }

                // Source and target strides are the region width times each format's channel
                // count. For example, width 100 with RGBA gives 400 bytes per line.
                com.belvovio.editor.internal.c.a.i.internal.aQ.k converter = com.belvovio.editor.internal.c.a.i.internal.aQ.l.a(b.getWidth(), b.getHeight(),
                        b.getWidth() * oldFormat.getChannelsCount(), null,
                        oldFormat, area,
                        null, targetFormat, b.getWidth() * targetFormat.getChannelsCount(), 0, null, null, 0, n, o);

                // The output holds width times height pixels of the target's channel count; the
                // input buffer is then replaced.
                byte[] targetBuff = new byte[b.getWidth() * b.getHeight() * targetFormat.getChannelsCount()];
                converter.a(area, data[0], 0, targetBuff, 0);
                data[0] = targetBuff;
            }
            else
            {
                // invert the CMYK channels of each CMYKA pixel, alpha stays
                for (int j = 0; j < data[0].length; j += 5)
                {
                    // Each color byte is replaced by its bitwise complement, for example 0x00
                    // becomes 0xFF and 0x40 becomes 0xBF. Byte j + 4, the alpha, is not touched.
                    data[0][j] = (byte)~(data[0][j] & 0xFF);
                    data[0][j + 1] = (byte)~(data[0][j + 1] & 0xFF);
                    data[0][j + 2] = (byte)~(data[0][j + 2] & 0xFF);
                    data[0][j + 3] = (byte)~(data[0][j + 3] & 0xFF);

                }

            }
        }

        /**
         * Draws one layer into image. aj elements, and gy.a layers at index 0, go straight to the
         * renderer. A gy.a layer at a later index is instead blended over the bounds of the
         * nearest earlier non-empty layer, through a chain of loaders built here.
         */
        private void a(int index, com.belvovio.editor.internal.c.a.i.internal.bg.b renderer, RasterImage image, Rectangle area, Point start, Point end)
        {
            u layer = a[index];
            aj element = (aj)com.belvovio.editor.internal.c.a.i.internal.eg.d.a(layer, aj.class);
            if (element != null)
            {
                renderer.a(area, image, start, end);
            }
            else if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(layer, com.belvovio.editor.internal.c.a.i.internal.gy.a.class))
            {
                if (index >= 1)
                {
                    u previous = a(index, a);
                    if (previous == null)
                    {
                        throw new ArgumentNullException("layerIndex");
                    }

                    com.belvovio.editor.internal.c.a.i.internal.imaging3.E maskLoader = new com.belvovio.editor.internal.c.a.i.internal.imaging3.E(layer.L(), previous.getBounds());
                    List<IPartialArgb32PixelLoader> loaders = new List<IPartialArgb32PixelLoader>();
                    // The chain reads image, runs the layer's own ag() loader, applies the layer
                    // mask over the previous layer's bounds, then applies each collected clip
                    // mask.
                    loaders.addItem(new ag(image));
                    loaders.addItem(((com.belvovio.editor.internal.c.a.i.internal.gy.a)layer).ag());
                    loaders.addItem(maskLoader);

                    A[] masks = a(layer);
                    for (A mask : masks)
                    {
                        loaders.addItem(new com.belvovio.editor.internal.c.a.i.internal.imaging3.E(mask, previous.getBounds()));
                    }

                    M subLoader = new M(loaders.toArray(new IPartialArgb32PixelLoader[0]));
                    // Blends the chain's output with the layer's E() and T() values over the
                    // previous layer's R() rectangle, with a zero offset; bB then writes the
                    // result back into image.
                    IPartialArgb32PixelLoader blender = new S(subLoader, previous.R(), layer.E(), layer.T(), new Point(), false);
                    IPartialArgb32PixelLoader[] loaders2 = new IPartialArgb32PixelLoader[]{blender, new bB(image)};
                    M multiLoader = new M(loaders2);
                    bz argbLoader = new bz(image, multiLoader);
                    com.belvovio.editor.internal.c.a.i.internal.aK.bC.a(area, argbLoader);
                }
                else
                {
                    renderer.a(area, image, start, end);
                }
            }
            else
            {
                renderer.a(area, image, start, end);
            }
        }

        /**
         * Builds the renderer for a layer: bg.d for aj elements and bg.c otherwise. Both get the
         * region size, the raw settings and k, which are null in ARGB mode. In raw mode the layer
         * and its C() value are first pushed into k, which process must already have created.
         */
        private com.belvovio.editor.internal.c.a.i.internal.bg.b a(u layer, Rectangle area)
        {
            if (l_2 != null)
            {
                H rawLayerLoader = k;
                rawLayerLoader.a(layer.C());
                rawLayerLoader.a(layer);
            }

            if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(layer, aj.class))
            {
                return new com.belvovio.editor.internal.c.a.i.internal.bg.d(layer, b, g, k);
            }

            return new com.belvovio.editor.internal.c.a.i.internal.bg.c(layer, b, g, k);
        }

        /**
         * Composes a base layer together with the clipped layers that follow it, then blends the
         * result into bmpStack. The base is drawn into its own image, maskLoader. Each clipped
         * layer is blended onto that image, and the image is blended into the stack with the base
         * layer's E() and F() values. The clipped count is returned through layerIndexWrapper[0].
         */
        private void a(int startAdjustmentLayerIndex, RasterImage bmpStack, int[] layerIndexWrapper)
        {
            u layer = a[startAdjustmentLayerIndex];
            com.belvovio.editor.internal.c.a.i.internal.gs.b maskLoader = null;
            Rectangle rect = layer.R();
            try
            {
                if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(layer, ai.class) || com.belvovio.editor.internal.c.a.i.internal.eg.d.b(layer, y.class))
                {
                    y group = null;
                    if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(layer, ai.class))
                    {
                        group = ((ai)layer).ag();
                    }
                    else if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(layer, y.class))
                    {
                        group = (y)layer;
                    }

                    if (group == null)
                    {
                        throw (new UnsupportedOperationException("Unknown type of layerForMask!"));
                    }
                    Rectangle maskedArea = group.ah();
                    // For a group, the image spans from the origin to the right and bottom of the
                    // group's ah() area, so the group can be drawn in absolute coordinates.
                    rect = new Rectangle(0, 0, maskedArea.getRight(), maskedArea.getBottom());
                    maskLoader = new com.belvovio.editor.internal.c.a.i.internal.gs.b(group, rect);

                    a(group, maskLoader, bmpStack.getBounds());

                    // Moves the start index to the group's last sublayer, so the clipped layers
                    // are counted from after the group.
                    startAdjustmentLayerIndex += group.ag().length + 1;
                    layerIndexWrapper[0] = a(startAdjustmentLayerIndex);
                }
                else
                {
                    maskLoader = new com.belvovio.editor.internal.c.a.i.internal.gs.b(layer, layer.getBounds());
                    Rectangle intersection = Rectangle.intersect(bmpStack.getBounds(), rect);
                    // Converts the visible part of the layer into layer-local coordinates. For
                    // example, stack (0, 0, 100, 100) and layer (80, 90, 50, 50) intersect at (80,
                    // 90, 20, 10), which gives (0, 0, 20, 10).
                    Rectangle actualArea = new Rectangle(intersection.getLeft() - rect.getLeft(), intersection.getTop() - rect.getTop(), intersection.getWidth(), intersection.getHeight());
                    layerIndexWrapper[0] = a(startAdjustmentLayerIndex);

                    if (!actualArea.a())
                    {
                        // When the base is not visible in the stack, progress is moved back by the
                        // clipped count and nothing is composed, though the caller still skips
                        // those layers.
                        com.belvovio.editor.internal.c.a.i.internal.jx.d.a(j, -layerIndexWrapper[0]);
                        return;
                    }

                    a lastLoader = new a(layer);
                    // Fills maskLoader with the base layer's pixels over the visible area, with
                    // the layer's own mask applied through the mask helper.
                    com.belvovio.editor.internal.c.a.i.internal.aK.bC.a(actualArea, a(lastLoader, maskLoader, rect, layer.L()));
                }

                // Wraps maskLoader itself as a mask loader; the non-raster branch below adds it to
                // each clipped layer's chain.
                com.belvovio.editor.internal.c.a.i.internal.imaging3.E squashedLoader = new com.belvovio.editor.internal.c.a.i.internal.imaging3.E(maskLoader, maskLoader.getBounds());
                // Visits the clipped layers at indices start + 1 through start + count. For
                // example, start 4 and count 2 visit a[5] and a[6].
                for (int layerIndex = startAdjustmentLayerIndex; layerIndex < (startAdjustmentLayerIndex + layerIndexWrapper[0]); layerIndex++)
                {
                    u adjustmentLayer = a[layerIndex + 1];
                    com.belvovio.editor.internal.c.a.i.internal.jx.d.a(j, EventType.RelativeProgress);

                    // Invisible clipped layers and nested groups are skipped but still counted, so
                    // the caller's index jump stays correct.
                    if (!adjustmentLayer.O() || com.belvovio.editor.internal.c.a.i.internal.eg.d.b(adjustmentLayer, y.class))
                    {
                        continue;
                    }

                    Rectangle adjLayerRect = adjustmentLayer.R();
                    com.belvovio.editor.internal.c.a.i.internal.gy.a rasterLayer = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(adjustmentLayer, com.belvovio.editor.internal.c.a.i.internal.gy.a.class);
                    if (rasterLayer != null)
                    {
                        com.belvovio.editor.internal.c.a.i.internal.gy.b rasterLoader = new com.belvovio.editor.internal.c.a.i.internal.gy.b(rasterLayer);
                        // Raster clipped layers are masked with the base layer's L() mask and
                        // written back into maskLoader.
                        com.belvovio.editor.internal.c.a.i.internal.imaging3.E maskedRasterLoader = new com.belvovio.editor.internal.c.a.i.internal.imaging3.E(layer.L(), maskLoader.getBounds(), true);

                        IPartialArgb32PixelLoader[] loadersArray = new IPartialArgb32PixelLoader[]{rasterLoader, maskedRasterLoader, new bB(maskLoader)};
                        M adjLayerLoader = new M(loadersArray);
                        bz adapter = new bz(maskLoader, adjLayerLoader);
                        com.belvovio.editor.internal.c.a.i.internal.aK.bC.a(maskLoader.getBounds(), adapter);
                    }
                    else
                    {
                        // Offset between the base rectangle and the clipped layer's rectangle, so
                        // the clipped layer's pixels are read at the right place within the base
                        // image.
                        Point offset = new Point(rect.getLeft() - adjLayerRect.getLeft(), rect.getTop() - adjLayerRect.getTop());
                        a adjLayerLoader = new a(adjustmentLayer);
                        S blendingLoader = new S(adjLayerLoader, adjustmentLayer.getBounds(), adjustmentLayer.E(), adjustmentLayer.T(), offset);

                        IPartialArgb32PixelLoader[] loadersArray = new IPartialArgb32PixelLoader[]{blendingLoader, squashedLoader, new com.belvovio.editor.internal.c.a.i.internal.imaging3.E(adjustmentLayer.L(), adjLayerRect), new bB(maskLoader)};
                        M multiLoader = new M(loadersArray);
                        bz adapter = new bz(maskLoader, multiLoader);
                        com.belvovio.editor.internal.c.a.i.internal.aK.bC.a(maskLoader.getBounds(), adapter);
                    }
                }

                // Blends the composed base image with the base layer's E() and F() values over
                // rect.
                S layerLoader = new S((IRasterImageArgb32PixelLoader)maskLoader, rect, layer.E(), layer.F());
                IPartialArgb32PixelLoader lastLoader = new com.belvovio.editor.internal.c.a.i.internal.gB.i(layer, bmpStack.getBounds());

                A[] masks = a(layer);

                com.belvovio.editor.internal.c.a.i.internal.gs.b temp = null;
                try
                {
                    // Pass-key clip masks are applied to a copy of the stack first, and that copy
                    // then takes the place of gB.i as the middle step of the final chain.
                    if (masks.length > 0)
                    {
                        temp = new com.belvovio.editor.internal.c.a.i.internal.gs.b(bmpStack, bmpStack.getBounds());
                        aE loader = a(lastLoader, temp, bmpStack.getBounds(), masks);
                        com.belvovio.editor.internal.c.a.i.internal.aK.bC.a(bmpStack.getBounds(), loader);
                        lastLoader = temp;
                    }
                    bB last = new bB(bmpStack);
                    // Final order: blend the base image, run the middle step, then write the
                    // result back into bmpStack over its full bounds.
                    IPartialArgb32PixelLoader[] loaders = new IPartialArgb32PixelLoader[]{layerLoader, lastLoader, last};
                    M multiLoader = new M(loaders);
                    bz finalLoader = new bz(bmpStack, multiLoader);
                    com.belvovio.editor.internal.c.a.i.internal.aK.bC.a(bmpStack.getBounds(), finalLoader);
                }
                finally
                {
                    // Both temporary images are disposed in finally blocks, so they are released
                    // even if a chain throws.
                    if (temp != null && !temp.getDisposed())
                    {
                        temp.dispose();
                    }
                }
            }
            finally
            {
                if (maskLoader != null && !maskLoader.getDisposed())
                {
                    maskLoader.dispose();
                }
            }
        }

        /**
         * True only when a next layer exists and its G() byte equals 1; for the last index there
         * is no next layer, so the result is false.
         */
        private boolean b(int index)
        {
            if (index + 1 < a.length)
            {
                return (a[index + 1].G() & 0xFF) == 1;
            }
            return false;
        }
    }

    /**
     * Adapter that the area runner calls with rectangles. It owns the d built in a() and clips
     * each rectangle to its bounds before processing.
     */
    public static class c extends DisposableObject implements aE
    {
        /**
         * Copy of the bounds; rectangles passed to a(Rectangle) are intersected with it.
         */
        private final Rectangle d = new Rectangle();
        private final com.belvovio.editor.internal.c.a.i.internal.jx.c h;
        private final com.belvovio.editor.internal.c.a.i.internal.ha.i j;
        private final u[] c;
        /**
         * Composer created once by a(); its mode follows whichever output loader was given.
         */
        private d i;
        /**
         * Set only by the ARGB constructor; a non-null value selects the ARGB composer in a().
         */
        private IPartialArgb32PixelLoader a;
        private IPartialRawDataLoader b;
        private RawDataSettings e;
        private StreamSource f;
        private StreamSource g;

        public c(u[] layers, Rectangle bounds, com.belvovio.editor.internal.c.a.i.internal.ha.i context, IPartialArgb32PixelLoader imageLoader, com.belvovio.editor.internal.c.a.i.internal.jx.c progress)
        {
            bounds.CloneTo(this.d);
            this.a = imageLoader;
            this.h = progress;
            this.c = layers;
            this.j = context;
            a();
        }

        public c(u[] layers, Rectangle bounds, com.belvovio.editor.internal.c.a.i.internal.ha.i context, IPartialRawDataLoader loader,
                 RawDataSettings rawSettings, StreamSource source, StreamSource maskSource, com.belvovio.editor.internal.c.a.i.internal.jx.c progress)
        {
            bounds.CloneTo(this.d);
            this.b = loader;
            this.e = rawSettings;
            this.c = layers;
            this.f = source;
            this.g = maskSource;
            this.h = progress;
            this.j = context;
            a();
        }

        @Override
        public final void a(Rectangle rectangle)
        {
            // Only the part of the rectangle inside the bounds is processed; an empty intersection
            // does nothing.
            Rectangle destRect = Rectangle.intersect(d, rectangle);
            if (!destRect.isEmpty() && c != null)
            {
                // The buffer comes from jm.z and is sized by the full requested rectangle, which
                // is at least as large as the clipped one. For example, a 100x50 request takes
                // 5000 ints.
                int[] pixels = (int[])com.belvovio.editor.internal.c.a.i.internal.jm.z
                        .b(2)
                        .c(int.class, (long)rectangle.getWidth() * rectangle.getHeight());
                i.process(destRect, pixels, destRect.getLocation(), new Point(destRect.getRight(), destRect.getBottom()));
            }
        }

        private void a()
        {
            if (a != null)
            {
                // Passes the copied bounds as the region, so the d's working image covers them.
                i = new d(c, this.d, j,
                        a, h);
            }
            else
            {
                i = new d(c, this.d,
                        j, b, e, f, g,
                        h);
            }
        }

        @Override
        protected void releaseManagedResources()
        {
            // Disposing this adapter also disposes the d and its working image.
            if (i != null && !i.getDisposed())
            {
                i.dispose();
            }
            super.releaseManagedResources();
        }

        /**
         * Must run before composition starts so the working image has its state and options; b
         * calls it before handing the adapter to the area runner.
         */
        public final void a(Object state, com.belvovio.editor.internal.c.a.i.internal.iW.p options)
        {
            this.i.a(state, options);
        }
    }

    /**
     * Loads the composed pixels of an image's layers; the image is held by a weak reference.
     */
    public static class b implements IRasterImageArgb32PixelLoader
    {
        /**
         * Raw settings returned by getRawDataSettings; loadRawData replaces them with the settings
         * of the latest call.
         */
        private RawDataSettings b;
        /**
         * Weak reference to the image, so this loader does not keep it alive. Each method returns
         * false, null or nothing once it has been collected.
         */
        private final WeakReference<com.belvovio.editor.internal.c.a.i.internal.rawpixels.E> a;

        /**
         * Initializes a new instance of the {@link b} class.
         *
         * @param context The image whose layers are loaded.
         */
        public b(com.belvovio.editor.internal.c.a.i.internal.rawpixels.E context)
        {
            this.b = new RawDataSettings();
            this.a = new WeakReference<com.belvovio.editor.internal.c.a.i.internal.rawpixels.E>(context);
        }

        /**
         * Reports if loader can load raw data directly using {@link #loadRawData(Rectangle, RawDataSettings, IPartialRawDataLoader)}
         * or ARGB32 pixel format using {@link #loadPartialArgb32Pixels(Rectangle, IPartialArgb32PixelLoader)}.
         *
         * @return Returns true if load can load raw data.
         */
        @Override
        public final boolean isRawDataAvailable()
        {
            // Raw data is reported as available only when the image's context i() value equals 4.
            com.belvovio.editor.internal.c.a.i.internal.rawpixels.E obj = a.get();
            if (obj == null)
            {
                return false;
            }
            return obj.L().i() == 4;
        }

        /**
         * Gets the settings for the setting loading mode.
         *
         * @return The settings for the loading in raw data mode.
         */
        @Override
        public final RawDataSettings getRawDataSettings()
        {
            return b;
        }

        /**
         * Loads pixels in ARGB32 format.
         *
         * @param area   The requested area.
         * @param loader The loader which receives the pixels.
         */
        @Override
        public final void loadPartialArgb32Pixels(Rectangle area, IPartialArgb32PixelLoader loader)
        {
            com.belvovio.editor.internal.c.a.i.internal.rawpixels.E obj = a.get();
            if (obj == null)
            {
                return;
            }

            // Loads for the same image are serialized on obj.M(), so two ARGB loads never compose
            // its layers at once.
            synchronized (obj.M())
            {
                u[] subLayers = obj.z();
                try
                {
                    // Progress is sized by the number of sublayers and uses the image's load
                    // options.
                    com.belvovio.editor.internal.c.a.i.internal.jx.e progress = com.belvovio.editor.internal.c.a.i.internal.jx.e.a(subLayers.length,
                            obj.J().f());
                    com.belvovio.editor.internal.c.a.i.internal.ha.i context = obj.L();
                    c layerStack = new c(subLayers, area, context, loader, progress);
                    try
                    {
                        // State and options are set before the area runner drives the adapter, as
                        // c.a(state, options) requires.
                        layerStack.a(a(), b());
                        com.belvovio.editor.internal.c.a.i.internal.aK.bC.a(area, layerStack);
                    }
                    finally
                    {
                        layerStack.close();
                    }
                }
                finally
                {
                    // Runs even if composition fails: each aj element's ak() image is closed and
                    // cleared, so it is not held after the load.
                    for (u layer : subLayers)
                    {
                        aj element = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(layer, aj.class);
                        if (element != null && element.ak() != null)
                        {
                            element.ak().close();
                            element.a((RasterImage)null);
                        }
                    }
                }
            }
        }

        /**
         * Loads raw data.
         *
         * @param area        The requested area.
         * @param rawSettings The setting which describing load options.
         * @param loader      The loader which allows user to receive raw data.
         */
        @Override
        public final void loadRawData(Rectangle area, RawDataSettings rawSettings, IPartialRawDataLoader loader)
        {
            com.belvovio.editor.internal.c.a.i.internal.rawpixels.E obj = a.get();
            if (obj == null)
            {
                return;
            }

            // Stored before the work starts, so getRawDataSettings returns these settings
            // afterwards.
            this.b = rawSettings;
            u[] subLayers = obj.z();
            com.belvovio.editor.internal.c.a.i.internal.ha.i context = obj.L();

            LoadOptions options = obj.J().f();
            com.belvovio.editor.internal.c.a.i.internal.jx.e progress = com.belvovio.editor.internal.c.a.i.internal.jx.e.a(obj.z().length, options);
            // Raw mode supplies the image's r() and n() as the source and mask stream sources for
            // the CMYKA conversion.
            c layerStack = new c(subLayers, area, context, loader, rawSettings, obj.r(), obj.n(), progress);

            try
            {
                layerStack.a(a(), b());
                com.belvovio.editor.internal.c.a.i.internal.aK.bC.a(area, layerStack);
            }
            finally
            {
                layerStack.close();
            }
        }

        /**
         * State object for the working images, or null once the image is gone.
         */
        private Object a()
        {
            com.belvovio.editor.internal.c.a.i.internal.rawpixels.E obj = a.get();
            if (obj != null)
            {
                return obj.j();
            }
            return null;
        }

        /**
         * Options for the working images, read from the image's i_2 field, or null once the image
         * is gone.
         */
        private com.belvovio.editor.internal.c.a.i.internal.iW.p b()
        {
            com.belvovio.editor.internal.c.a.i.internal.rawpixels.E obj = a.get();
            if (obj != null)
            {
                return obj.i_2;
            }
            return null;
        }
    }

    /**
     * Pixel loader for one layer. Without a target image, it reads the layer's pixels, plus any
     * layer effects, into the buffer it is given. With a target image, it writes the incoming
     * pixels into the layer or its planes.
     */
    public static class a implements IPartialArgb32PixelLoader
    {
        /**
         * Target image; when set, process takes the write path instead of the read path.
         */
        private RasterImage b;
        private int[] c;
        private final u a;
        /**
         * Clip bounds that the write path intersects with the area.
         */
        private final Rectangle d_3 = new Rectangle();
        private final Point f = new Point();
        // layer rectangle
        private final Rectangle g = new Rectangle();
        /**
         * Per-channel planes, created only by the (image, layer) constructor; when present, the
         * write path fills them and passes them to the layer.
         */
        private com.belvovio.editor.internal.c.a.i.internal.gx.h[] e;

        public a(u layer)
        {
            this.a = layer;
            // Copies the layer rectangle now, so the read path offsets by the layer's position at
            // construction time.
            layer.R().CloneTo(this.g);
        }

        public a(RasterImage image, u layer, int[] pixels, Rectangle clipBounds)
        {
            this.b = image;
            this.a = layer;
            this.c = pixels;
            clipBounds.CloneTo(this.d_3);
            layer.R().CloneTo(this.g);
        }

        public a(u layer, Rectangle clipBounds, Point offset, Rectangle bounds, int[] pixels)
        {
            this.a = layer;
            clipBounds.CloneTo(this.d_3);
            this.c = pixels;
            offset.CloneTo(this.f);
            bounds.CloneTo(this.g);
        }

        public a(RasterImage image, u layer)
        {
            this.b = image;
            this.a = layer;
            // allocate 4 planes for ARGB data
            com.belvovio.editor.internal.c.a.i.internal.gx.h[] planes = new com.belvovio.editor.internal.c.a.i.internal.gx.h[]
                    {
                            new com.belvovio.editor.internal.c.a.i.internal.gx.h(), new com.belvovio.editor.internal.c.a.i.internal.gx.h(), new com.belvovio.editor.internal.c.a.i.internal.gx.h(),
                            new com.belvovio.editor.internal.c.a.i.internal.gx.h()
                    };
            // Each plane holds one byte per layer pixel. For example, a 100x50 layer gives four
            // 5000-byte arrays.
            int size = layer.getWidth() * layer.getHeight();
            byte[] r1 = new byte[size];
            byte[] r2 = new byte[size];
            byte[] r3 = new byte[size];
            byte[] r4 = new byte[size];
            planes[0].a(r1);
            planes[1].a(r2);
            planes[2].a(r3);
            planes[3].a(r4);
            for (int i = 0; i < planes.length; i++)
            {
                // Plane 0 gets -1 and planes 1 to 3 get 0, 1 and 2; the write path uses plane 0 as
                // alpha and planes 1 to 3 as red, green and blue.
                planes[i].b((short)(i - 1));
            }
            this.e = planes;
        }

        public final com.belvovio.editor.internal.c.a.i.internal.gx.h[] a()
        {
            return e;
        }

        public final void a(com.belvovio.editor.internal.c.a.i.internal.gx.h[] value)
        {
            e = value;
        }

        public final int[] b()
        {
            return c;
        }

        public final void a(int[] value)
        {
            c = value;
        }

        @Override
        public final void process(Rectangle rectangle, int[] argb32Px, Point start, Point end)
        {
            // The target image decides the direction: with one, pixels are written into the layer;
            // without one, they are read from it.
            if (b != null)
            {
                a(rectangle, argb32Px, start, end);
            }
            else
            {
                a(argb32Px, start, end);
            }
        }

        private void a(int[] argb32Px, Point start, Point end)
        {
            // Reads only when both T() and F() of the layer are non-zero as unsigned bytes;
            // otherwise the buffer is left as it is.
            if ((a.T() & 0xFF) > 0 && (a.F() & 0xFF) > 0)
            {
                // The clip runs from start to end. For example, start (10, 5) and end (30, 25)
                // give a 20x20 rectangle at (10, 5).
                Rectangle clipRect = new Rectangle(start.getX(), start.getY(), end.getX() - start.getX(),
                        end.getY() - start.getY());

                a(argb32Px, clipRect, start, end, this.a);
            }
        }

        private void a(Rectangle rectangle, int[] argb32Px, Point start, Point end)
        {
            Rectangle actionInClip = Rectangle.intersect(new Rectangle(start, new Size(end.getX() - start.getX(),
                    end.getY() - start.getY())), rectangle);

            // Without planes, and with T() non-zero, the incoming pixels are merged with the
            // target image's pixels and with any layer effects.
            if (a() == null && (a.T() & 0xFF) > 0)
            {
                // X is shifted by the layer's y() value and Y by its x() value, then limited to
                // the layer's extent and to the clip bounds.
                actionInClip.setX((actionInClip.getX() + a.y()));
                actionInClip.setY((actionInClip.getY() + a.x()));
                actionInClip.intersect(new Rectangle(a.y(), a.x(), a.getWidth(), a.getHeight()));
                actionInClip.intersect(d_3);
                if (a.y() < 0)
                {
                    start.setX(start.getX() + a.y());
                }
                if (a.x() < 0)
                {
                    start.setY(start.getY() + a.x());
                }
                // Loads the whole target image, not just the clip, so the helpers below can
                // address it with the layer rectangle.
                int[] pxs = b.loadArgb32Pixels(b.getBounds());

                if (a.L() != null)
                {
                    com.belvovio.editor.internal.c.a.i.internal.gs.d.a(a.R(), a.L(), pxs);
                }
                com.belvovio.editor.internal.c.a.i.internal.gs.d.a(argb32Px, rectangle, pxs, a.R());

                com.belvovio.editor.internal.c.a.i.internal.gs.h<int[], Rectangle> ims = b(argb32Px, d_3, start, end, a);
                if (ims != null)
                {
                    // Effect output is blended into the buffer with the layer's E() and F()
                    // values, only when effects are active.
                    com.belvovio.editor.internal.c.a.i.internal.gs.d.a(argb32Px, rectangle, ims.a(), ims.b(), a.E(), a.F());
                }
            }
            else if (a() != null)
            {

                com.belvovio.editor.internal.c.a.i.internal.gx.h[] role = a();

                byte[] rolea = role[0].d();
                byte[] roler = role[1].d();
                byte[] roleg = role[2].d();
                byte[] roleb = role[3].d();

                // Linear plane indices, row-major with the layer width. For example, width 100 and
                // a clip with left 10, top 2 and bottom 5 give i = 210 and j = 510, so 300
                // consecutive bytes are written.
                int i = actionInClip.getLeft() + actionInClip.getTop() * a.getWidth();
                int j = actionInClip.getLeft() + actionInClip.getBottom() * a.getWidth();
                // Caps the end at the plane size, width times height, so the loop cannot pass the
                // end of the planes.
                if (j > a.getWidth() * a.getHeight())
                {
                    j = a.getWidth() * a.getHeight();
                }

                int ind = 0;

                // Source pixels are taken in order from index 0, one per plane index, and each is
                // split into its four channel bytes.
                for (; i < j; i++)
                {
                    roler[i] = (byte)(argb32Px[ind] >> 16 & 0xff);
                    roleg[i] = (byte)(argb32Px[ind] >> 8 & 0xff);
                    roleb[i] = (byte)(argb32Px[ind] & 0xff);
                    rolea[i] = (byte)(argb32Px[ind++] >> 24 & 0xff);

                }

                // Hands the filled planes to the layer and calls ac() on it before the pixels are
                // also saved directly into the clip area.
                a.a(role);
                a.ac();
                a.saveArgb32Pixels(actionInClip, argb32Px);

            }

        }

        /**
         * Reads the layer pixels for the clip, moved by the stored layer rectangle, into buffer.
         * For example, clip (0, 0, 20, 20) and layer rectangle (50, 30, ...) read (50, 30, 20,
         * 20). Active effects are blended in with the layer's E() and F() values, otherwise the
         * pixels are copied.
         */
        private void a(int[] buffer, Rectangle clipSize, Point start, Point end, u layer)
        {
            Rectangle scaledSourceBounds = new Rectangle(clipSize.getLeft() + g.getLeft(),
                    clipSize.getTop() + g.getTop(), clipSize.getWidth(), clipSize.getHeight());

            int[] bmpArgb = com.belvovio.editor.internal.c.a.i.internal.gs.d.a(scaledSourceBounds, layer);

            com.belvovio.editor.internal.c.a.i.internal.gs.h<int[], Rectangle> maskData = b(bmpArgb, scaledSourceBounds, start, end, layer);
            if (maskData == null)
            {
                com.belvovio.editor.internal.c.a.i.internal.gs.d.a(buffer, scaledSourceBounds, bmpArgb, scaledSourceBounds);
            }
            else
            {
                // Effect output may cover a different rectangle, so only its overlap with the
                // source bounds is extracted and blended.
                Rectangle iRect = Rectangle.intersect(maskData.b(), scaledSourceBounds);
                com.belvovio.editor.internal.c.a.i.internal.gs.d.a(buffer, scaledSourceBounds, com.belvovio.editor.internal.c.a.i.internal.gs.d.a(maskData.a(), maskData.b(), iRect),
                        iRect, layer.E(),
                        layer.F());
            }
        }

        /**
         * Scans the layer's n() resource blocks for N effect blocks; if several exist, the last
         * one wins. Effects are rendered only when that block's m() is true and its masterFXSwitch
         * value's e() is true. Otherwise, including when n() is null or has no N block, the result
         * is null.
         */
        private com.belvovio.editor.internal.c.a.i.internal.gs.h<int[], Rectangle> b(int[] bmpData, Rectangle iRect, Point start, Point end,
                                                                                       u layer)
        {
            I[] resources = this.a.n();
            boolean isEnabled = false;
            N layerEffects = null;
            boolean isFxEnable = false;
            if (resources != null)
            {
                for (I block : resources)
                {
                    N layerEffect = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(block, N.class);
                    if (layerEffect != null)
                    {
                        isEnabled = layerEffect.m();
                        layerEffects = layerEffect;
                        ah value = layerEffect.d("masterFXSwitch");
                        if (value != null)
                        {
                            isFxEnable = ((com.belvovio.editor.internal.c.a.i.internal.gI.b)value).e();
                        }
                    }
                }

            }

            com.belvovio.editor.internal.c.a.i.internal.gs.h<int[], Rectangle> ims = null;
            if (isEnabled && isFxEnable)
            {
                // The effect block is bound to the layer before rendering, so gB.i.a computes
                // effects for that layer.
                layerEffects.a(layer);
                ims = com.belvovio.editor.internal.c.a.i.internal.gB.i.a(bmpData, layerEffects, iRect, start, end, layer);
            }

            return ims;
        }

    }
}
