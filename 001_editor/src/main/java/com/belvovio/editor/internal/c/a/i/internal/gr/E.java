/*
 * Models a PSD-style layered raster image as five section objects q, r, s, t and u, with the layer
 * array held in t. Constructors wrap a path, stream or RasterImage in a bR loader, build blank
 * sections for a given size, or adopt parsed sections through the private section initializer.
 * Edits either run on every layer and then grow or set the canvas stored in q, or fall back to the
 * inherited raster code for indexed, duotone or layerless images. Layer additions pass through d
 * and e, and saveData writes the sections in order before streaming merged pixel rows. Most state
 * is read under the inherited c_3 lock, the layer array under l, and B and saving under M().
 */
package com.belvovio.editor.internal.c.a.i.internal.gr;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageExporter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.ImageResizeSettings;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.i.RasterCachedImage;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.IVectorPathData;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.editor.internal.c.a.i.imageoptions.PsdOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.aI;
import com.belvovio.editor.internal.c.a.i.internal.pixels.aL;
import com.belvovio.editor.internal.c.a.i.internal.pixels.aw;
import com.belvovio.editor.internal.c.a.i.internal.pixels.bB;
import com.belvovio.editor.internal.c.a.i.internal.pixels.bP;
import com.belvovio.editor.internal.c.a.i.internal.pixels.bR;
import com.belvovio.editor.internal.c.a.i.internal.pixels.bz;
import com.belvovio.editor.internal.c.a.i.internal.pixels.cq;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ad;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ae;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ak;
import com.belvovio.editor.internal.c.a.i.internal.curves2.bs;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.S;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ai;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.aj;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ao;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.c.a.i.internal.core.au;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.de;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;

import java.io.InputStream;
import java.util.Iterator;

public final class E extends RasterCachedImage {
    /**
     * Default version passed by every convenience constructor; the initializers store it in v,
     * which saveData later hands to s when writing resources.
     */
    public static final int j = 6;
    public static final String k = "Windows-1251";

    //lock object for layer collection
    public final Object l = new Object();
    /**
     * Fallback lock returned by M() while the image has no data stream container; it then guards B
     * and saveData.
     */
    private final Object m = new Object();
    /**
     * Copied from j() of an iP.b load option in the section initializer and reset to false
     * otherwise; when true the loader built by u is installed directly, as with ensureEmpty.
     */
    private boolean n_4;
    /**
     * Created as the last step of the section initializer from this image and J().g(); returned by
     * G(), and left null by the other constructors.
     */
    private com.belvovio.editor.internal.c.a.i.internal.imaging3.O o;
    /**
     * Set by M.a(this) in the section initializer only; H() returns null for images built from a
     * path, stream, raster image or size.
     */
    private M p_7;
    /**
     * Header section: getWidth reads g(), getHeight f(), the color mode is i(), the channel count
     * e() and the bits per channel h(), as Y() shows when it copies them into PsdOptions.
     */
    private com.belvovio.editor.internal.c.a.i.internal.ha.i q;
    /**
     * Color data section; b(IColorPalette) and both building initializers write palette bytes into
     * it, and saveData writes it right after the header.
     */
    private com.belvovio.editor.internal.c.a.i.internal.ha.a r;
    /**
     * Image resource section, searched by resource class through s.a(Class, output) for
     * resolution, gW.i, ICC profile, XMP and color-index records; x() exposes its array.
     */
    private com.belvovio.editor.internal.c.a.i.internal.ha.d s;
    /**
     * Layer and mask section: t.a() is the layer array and t.a(array) replaces it, so every layer
     * change builds a new array and stores it back; t.b() holds the image-wide layer infos.
     */
    private com.belvovio.editor.internal.c.a.i.internal.ha.e t;
    /**
     * Image data section; u.a() is the compression value reported by u() and Y(), and u.a(z, y_2,
     * options) builds the section-derived data loader.
     */
    private com.belvovio.editor.internal.c.a.i.internal.ha.c u;
    /**
     * Version passed to s when resources are written and to aU.w.a when palette resources are
     * rebuilt.
     */
    private int v;
    /**
     * isCompactPalette() of the palette last applied by b(IColorPalette); saveData reapplies the
     * palette only when the current palette's flag differs.
     */
    private boolean w_3;
    /**
     * Cached active layer; null means D() picks the first layer on its next call.
     */
    private com.belvovio.editor.internal.c.a.i.internal.gx.u x;
    /**
     * Receives the ICC profile for mode 3 images, or aL.b() for modes 4 and 1; passed with z to
     * u.a whenever a loader is built from u.
     */
    private StreamSource y_2;
    /**
     * Receives the ICC profile for mode 4 images or aL.a() for mode 3; stays null for other modes
     * unless set through b(StreamSource).
     */
    private StreamSource z;
    /**
     * Holds the ICC profile only for mode 1 images; unlike y_2 and z it is never passed to u.a.
     */
    private StreamSource A;
    /**
     * Initial value comes from aa(); reads and writes go through the M() lock rather than c_3.
     */
    private String B = aa();

    //region constructors and factories

    public E(String filePath) {
        // Defaults are color mode 3, 8 bits per channel, 4 channels, version j and compression 0;
        // with 4 channels in mode 3 a layerless image reports hasAlpha true.
        this(filePath, (short) 3, (short) 8, (short) 4, E.j, (short) 0);
    }

    /**
     * The source and settings go to the bR initializer, which takes width, height and palette from
     * the wrapped source rather than from arguments.
     */
    public E(String filePath, short colorMode, short channelBitsCount, short channelsCount, int version,
             short compressionMethod) {
        super();
        // If the initializer throws a RuntimeException it disposes this bR wrapper before
        // rethrowing.
        a(new bR(filePath), colorMode, channelBitsCount, channelsCount, version, compressionMethod);
    }

    public E(InputStream stream) {
        // The Java stream is converted with Stream.fromJava and then takes the same defaults as
        // the path constructor.
        this(Stream.fromJava(stream));
    }

    E(Stream stream) {
        this(stream, (short) 3, (short) 8, (short) 4, E.j, (short) 0);
    }

    public E(InputStream stream, short colorMode, short channelBitsCount, short channelsCount, int version,
             short compressionMethod) {
        this(Stream.fromJava(stream), colorMode, channelBitsCount, channelsCount, version, compressionMethod);
    }

    E(Stream stream, short colorMode, short channelBitsCount, short channelsCount, int version,
      short compressionMethod) {
        super();
        a(new bR(stream), colorMode, channelBitsCount, channelsCount, version, compressionMethod);
    }

    /**
     * The raster image is wrapped in bR as well, so its size and palette become the header size
     * and the palette of this image.
     */
    public E(RasterImage image) {
        this(image, (short) 3, (short) 8, (short) 4, E.j, (short) 0);
    }

    public E(RasterImage image, short colorMode, short channelBitsCount, short channelsCount, int version,
             short compressionMethod) {
        super();
        a(new bR(image), colorMode, channelBitsCount, channelsCount, version, compressionMethod);
    }

    /**
     * Builds blank sections with a null palette; the default mode is 3, so the palette check for
     * modes 2 and 8 does not fire.
     */
    public E(int width, int height) {
        this(width, height, null, (short) 3, (short) 8, (short) 4, E.j, (short) 0);
    }

    /**
     * Modes 2 and 8 throw PsdImageException when palette is null; other modes accept null.
     */
    public E(int width, int height, IColorPalette palette, short colorMode, short channelBitsCount,
             short channelsCount, int version, short compressionMethod) {
        super();
        a(width, height, palette, colorMode, channelBitsCount, channelsCount, version, compressionMethod);
    }

    private E(com.belvovio.editor.internal.c.a.i.internal.ha.i header,
              com.belvovio.editor.internal.c.a.i.internal.ha.a colorData,
              com.belvovio.editor.internal.c.a.i.internal.ha.d imageResourceSection,
              com.belvovio.editor.internal.c.a.i.internal.ha.e layerAndMaskInfo,
              com.belvovio.editor.internal.c.a.i.internal.ha.c imageData, IColorPalette palette, int version,
              LoadOptions loadOptions, boolean ensureEmpty) {
        // super(palette) sets the palette before the parsed sections are adopted by the section
        // initializer.
        super(palette);
        a(header, colorData, imageResourceSection, layerAndMaskInfo, imageData, version, loadOptions, ensureEmpty);
    }

    /**
     * Exposes the private section-adopting constructor; each of the five section arguments must be
     * non-null or ArgumentNullException is thrown.
     */
    public static E a(com.belvovio.editor.internal.c.a.i.internal.ha.i header,
                      com.belvovio.editor.internal.c.a.i.internal.ha.a colorData,
                      com.belvovio.editor.internal.c.a.i.internal.ha.d imageResourceSection,
                      com.belvovio.editor.internal.c.a.i.internal.ha.e layerAndMaskInfo,
                      com.belvovio.editor.internal.c.a.i.internal.ha.c imageData, IColorPalette palette, int version,
                      LoadOptions loadOptions, boolean ensureEmpty) {
        return new E(header, colorData, imageResourceSection, layerAndMaskInfo, imageData, palette, version,
                loadOptions, ensureEmpty);
    }

    /**
     * Chooses between two providers for the initial B value depending on whether kG.p.a() returns
     * nonzero; it runs once per instance as a field initializer.
     */
    private static String aa() {
        return com.belvovio.editor.internal.c.a.i.internal.kG.p.a() != 0
                ? com.belvovio.editor.internal.c.a.i.internal.kQ.h.f().a()
                : de.b().h();
    }

    //endregion

    //region public methods

    @Override
    public XmpPacketWrapper getXmpData() {
        // XMP data is read and written under c_3; the section initializer fills it from an XMP
        // resource and saveData writes it back as a resource.
        synchronized (c_3) {
            return xmpData;
        }
    }

    @Override
    public void setXmpData(XmpPacketWrapper value) {
        synchronized (c_3) {
            xmpData = value;
        }
    }

    @Override
    public long getFileFormat() {
        return 64L;
    }

    @Override
    public boolean hasAlpha() {
        // When layers exist the channel counts are ignored: the image has alpha only if some layer
        // reports it, so a 4-channel mode 3 file whose layers lack alpha returns false.
        final com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = I();
        if (layers.length > 0) {
            for (com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {

                if (layer.hasAlpha()) {
                    return true;
                }
            }
            // if we did not find any layer with Alpha channel - the whole image has no alpha transparency
            return false;
        } else {
            // there are no layers (indexed and duotone images) - check if an alpha channel is present
            final short colorMode = q.i();
            // Layerless case: a channel beyond the color channels counts as alpha, e.g. mode 4
            // with 5 channels gives true and mode 1 with 1 channel gives false; modes other than
            // 1, 3 and 4 always give false.
            final short channelsCount = q.e();
            if (colorMode == 3 && channelsCount > 3) {
                // check if we have more channels then 3 (RGB)
                return true;
            }
            if (colorMode == 4 && channelsCount > 4) {
                // check if we have more channels then 4 (CMYK)
                return true;
            }
            // check for pure grayscale PSD (non chromatic color)
            return colorMode == 1 && channelsCount > 1;
        }

    }

    /**
     * s.a(Class, output) reports whether a resource of that class exists and places it in
     * output[0]; the vertical value is m() of it, and 72.0 is returned when the resource is
     * missing.
     */
    @Override
    public double getVerticalResolution() {
        synchronized (c_3) {
            com.belvovio.editor.internal.c.a.i.internal.gW.w[] output = {null};
            boolean found = s.a(com.belvovio.editor.internal.c.a.i.internal.gW.w.class, output);
            com.belvovio.editor.internal.c.a.i.internal.gW.w resolutionInfo = output[0];
            if (found) {
                return resolutionInfo.m().c();
            }
            return 72.0;
        }
    }

    /**
     * Unlike the getter, a missing resolution resource is an error: none is created and
     * PsdImageException is thrown; the value is written through b(), where the horizontal setter
     * uses a().
     */
    @Override
    public void setVerticalResolution(double value) {
        synchronized (c_3) {
            com.belvovio.editor.internal.c.a.i.internal.gW.w[] output = {null};
            boolean success = s.a(com.belvovio.editor.internal.c.a.i.internal.gW.w.class, output);
            com.belvovio.editor.internal.c.a.i.internal.gW.w res = output[0];
            if (!success) {
                throw new PsdImageException("ResolutionInfo resource not found and can not set proper resolution");
            }
            res.b(new com.belvovio.editor.internal.c.a.i.internal.gW.g(value));
        }
    }

    /**
     * Same lookup as getVerticalResolution, reading l() of the resource instead of m().
     */
    @Override
    public double getHorizontalResolution() {
        synchronized (c_3) {
            // Resolution info resource is optional.
            com.belvovio.editor.internal.c.a.i.internal.gW.w[] output = {null};
            boolean found = s.a(com.belvovio.editor.internal.c.a.i.internal.gW.w.class, output);
            com.belvovio.editor.internal.c.a.i.internal.gW.w resolutionInfo = output[0];
            if (found) {
                return resolutionInfo.l().c();
            }
            return 72.0;
        }
    }

    /**
     * Mirrors setVerticalResolution, writing through a() instead of b(); both throw rather than
     * add a missing resource.
     */
    @Override
    public void setHorizontalResolution(double value) {
        synchronized (c_3) {
            com.belvovio.editor.internal.c.a.i.internal.gW.w[] output = {null};
            boolean success = s.a(com.belvovio.editor.internal.c.a.i.internal.gW.w.class, output);
            com.belvovio.editor.internal.c.a.i.internal.gW.w res = output[0];
            if (!success) {
                throw new PsdImageException("ResolutionInfo resource not found and can not set proper resolution");
            }
            res.a(new com.belvovio.editor.internal.c.a.i.internal.gW.g(value));
        }
    }

    /**
     * y_2, z and A each have a getter and setter under c_3; setting them leaves the current data
     * loader alone, and y_2 and z are read only when u.a is called again from b(u[]) with null or
     * from the section initializer.
     */
    public StreamSource n() {
        synchronized (c_3) {
            return this.y_2;
        }
    }

    public void a(StreamSource value) {
        synchronized (c_3) {
            this.y_2 = value;
        }
    }

    public StreamSource r() {
        synchronized (c_3) {
            return this.z;
        }
    }

    public void b(StreamSource value) {
        synchronized (c_3) {
            this.z = value;
        }
    }

    public StreamSource s() {
        synchronized (c_3) {
            return this.A;
        }
    }

    public void c(StreamSource value) {
        synchronized (c_3) {
            this.A = value;
        }
    }

    /**
     * Color mode from the header; a(short) changes it.
     */
    public short t() {
        synchronized (c_3) {
            return q.i();
        }
    }

    /**
     * Will remove all adjustment layers and set a value for color mode.
     *
     * @param value the new color mode
     */
    public void a(short value) {
        // The header mode changes before af() runs, and af() stores a new layer array only if it
        // removed at least one layer.
        synchronized (c_3) {
            q.c(value);
            af();
        }
    }

    /**
     * Compression value of the image data section; Y() copies it into PsdOptions.
     */
    public short u() {
        synchronized (c_3) {
            return u.a();
        }
    }

    /**
     * Channel count from the header; w() gives the bits per channel.
     */
    public int v() {
        synchronized (c_3) {
            return q.e();
        }
    }

    public int w() {
        synchronized (c_3) {
            return q.h();
        }
    }

    /**
     * x() and a(J[]) read and replace the whole resource array of s; the static a(J[], J, boolean)
     * builds such arrays when merging one resource.
     */
    public J[] x() {
        synchronized (c_3) {
            return s.b();
        }
    }

    public void a(J[] value) {
        synchronized (c_3) {
            s.a(value);
        }
    }

    /**
     * y() and d(int) expose v, the version used when resources are written and palettes are
     * applied.
     */
    public int y() {
        synchronized (c_3) {
            return v;
        }
    }

    public void d(int value) {
        synchronized (c_3) {
            v = value;
        }
    }

    /**
     * Width and height read the header directly without taking c_3, unlike most accessors here.
     */
    @Override
    public int getWidth() {
        return this.q.g();
    }

    @Override
    public int getHeight() {
        return this.q.f();
    }

    @Override
    public int getBitsPerPixel() {
        // Combines channels times bits per channel with 32 through bC.d; with the defaults of 4
        // channels at 8 bits the product passed in is 32.
        synchronized (c_3) {
            return bC.d(this.q.e() * this.q.h(), 32);
        }
    }

    /**
     * Locked read of the layer array; the plain I() does the same read without c_3.
     */
    public com.belvovio.editor.internal.c.a.i.internal.gx.u[] z() {
        synchronized (c_3) {
            return this.I();
        }
    }

    /**
     * A non-empty array also resets the canvas to the current header size through c(width,
     * height), which installs a fresh J.b loader; null or empty arrays skip that step.
     */
    public void a(com.belvovio.editor.internal.c.a.i.internal.gx.u[] value) {
        synchronized (c_3) {
            this.b(value);
            if (value != null && value.length > 0) {
                this.c(getWidth(), getHeight());
            }
        }
    }

    /**
     * A() and a(I[]) read and replace the image-wide layer infos held in t; Z() and ag() edit them
     * by building new arrays.
     */
    public com.belvovio.editor.internal.c.a.i.internal.imaging3.I[] A() {
        synchronized (c_3) {
            return t.b();
        }
    }

    public void a(com.belvovio.editor.internal.c.a.i.internal.imaging3.I[] value) {
        synchronized (c_3) {
            t.a(value);
        }
    }

    public com.belvovio.editor.internal.c.a.i.internal.gx.p B() {
        synchronized (c_3) {
            return t.c();
        }
    }

    public boolean C() {
        synchronized (c_3) {
            return t.d();
        }
    }

    public void f(boolean value) {
        synchronized (c_3) {
            t.a(value);
        }
    }

    /**
     * The choice is cached in x, so later layer changes do not move the active layer unless a(u)
     * clears it with null.
     */
    public com.belvovio.editor.internal.c.a.i.internal.gx.u D() {
        synchronized (c_3) {
            verifyNotDisposed();
            if (this.x == null) {
                com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = this.t.a();
                if (layers.length <= 0) {
                    throw new PsdImageException("There is no active layer and no layers in image. "
                            + "Please note: indexed and duatone PSD images do not contain layers at all.");
                }
                x = layers[0];
            }
            return x;
        }
    }

    /**
     * null is accepted and clears the cache so D() picks the first layer again; a layer whose
     * container is another image is rejected.
     */
    public void a(com.belvovio.editor.internal.c.a.i.internal.gx.u value) {
        synchronized (c_3) {
            verifyNotDisposed();
            if (value != null && value.getContainer() != this) {
                throw new PsdImageException(
                        "The active layer cannot be set as it belongs to another image.");
            }
            this.x = value;
        }
    }

    /**
     * Takes c_3 and then l; true for zero or one layers.
     */
    public boolean E() {
        synchronized (c_3) {
            synchronized (l) {
                com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = this.I();
                return layers.length == 1 || layers.length == 0;
            }
        }
    }

    @Override
    public PixelDataFormat getRawDataFormat() {
        return this.q.j();
    }

    /**
     * Returns l() of the gW.i resource, or 90 when the image has no such resource.
     */
    public int F() {
        com.belvovio.editor.internal.c.a.i.internal.gW.i[] output = {null};
        boolean found = s.a(com.belvovio.editor.internal.c.a.i.internal.gW.i.class, output);
        com.belvovio.editor.internal.c.a.i.internal.gW.i rotationResource = output[0];
        if (found) {
            return rotationResource.l();
        }
        return 90;
    }

    /**
     * Values outside 0 to 359 throw; an in-range value is written only when the gW.i resource
     * exists, otherwise the call does nothing.
     */
    public void e(int value) {

        if ((value >= 0) && (value <= 359)) {
            com.belvovio.editor.internal.c.a.i.internal.gW.i[] output = {null};
            boolean found = s.a(com.belvovio.editor.internal.c.a.i.internal.gW.i.class, output);
            com.belvovio.editor.internal.c.a.i.internal.gW.i rotationResource = output[0];
            if (found) {
                rotationResource.c(value);
            }
        } else {
            throw new ArgumentOutOfRangeException("value", "Value must be in range between 0 and 359.");
        }
    }

    //endregion

    public com.belvovio.editor.internal.c.a.i.internal.imaging3.O G() {
        return this.o;
    }

    public M H() {
        return p_7;
    }

    /**
     * Returns an empty array when t is null, the state releaseManagedResources leaves behind, so
     * loops over the result run zero times after release.
     */
    public com.belvovio.editor.internal.c.a.i.internal.gx.u[] I() {
        return t != null ? t.a() : new com.belvovio.editor.internal.c.a.i.internal.gx.u[0];
    }

    /**
     * When t is null the array is dropped; a null array with u present also replaces the data
     * loader with one built by u from z and y_2, which releaseManagedResources avoids by clearing
     * u first.
     */
    public void b(com.belvovio.editor.internal.c.a.i.internal.gx.u[] value) {
        if (t != null) {
            this.t.a(value);
        }
        if (value == null && u != null) {
            setDataLoader(u.a(z, y_2, null));
        }
    }

    @Override
    public boolean f() {
        // True as soon as any layer's f() is true; false for a layerless image.
        com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = this.z();
        for (com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {
            if (layer.f()) {
                return true;
            }
        }
        return false;
    }

    public com.belvovio.editor.internal.c.a.i.internal.ha.e J() {
        synchronized (c_3) {
            return this.t;
        }
    }

    public String K() {
        // B is guarded by M(), so it shares the data stream container's sync root when one exists.
        synchronized (this.M()) {
            return B;
        }
    }

    public void c(String value) {
        synchronized (this.M()) {
            B = value;
        }
    }

    public com.belvovio.editor.internal.c.a.i.internal.ha.i L() {
        return q;
    }

    public void a(com.belvovio.editor.internal.c.a.i.internal.ha.i value) {
        // Replaces the header without locking and without rebuilding loaders or layers.
        q = value;
    }

    public Object M() {
        // Sync root for B and saveData: the data stream container's root when present, otherwise
        // the private m.
        return getDataStreamContainer() != null ? getDataStreamContainer().getSyncRoot() : m;
    }

    public boolean N() {
        return n_4;
    }

    /**
     * @longdesc Adds given layer to the PSD image.
     */
    public void b(com.belvovio.editor.internal.c.a.i.internal.gx.u layer) {
        // Goes through c, so the first addition to a layerless image also creates the flattened
        // background layer.
        this.c(layer);
    }

    /**
     * @longdesc Links two given layers.
     */
    public com.belvovio.editor.internal.c.a.i.internal.gx.u a(com.belvovio.editor.internal.c.a.i.internal.gx.u layer1,
                                                               com.belvovio.editor.internal.c.a.i.internal.gx.u layer2) {
        // The link is made by calling layer2.a(layer1); layer1 is returned as it came in.
        layer2.a(layer1);
        return layer1;
    }

    /**
     * Builds a background layer, fills it white, composites this image's merged pixels over it,
     * disposes every old layer and leaves the background as the only layer.
     */
    public void O() {
        Rectangle rect = this.getBounds();
        // A bB over this image, wrapped in bz, is run over the whole bounds by aK.bC.a before any
        // layer is replaced.
        bB imgLoader = new bB(this);
        com.belvovio.editor.internal.c.a.i.internal.aK.bC.a(rect, new bz(this, imgLoader));
        // The background takes the value ae() returns for the current layers; it is attached to
        // this image and given the full bounds before it is filled.
        com.belvovio.editor.internal.c.a.i.internal.gx.u backgroundLayer = this.f(this.ae());
        backgroundLayer.a((Image) this);
        backgroundLayer.d(rect);

        // fill layer with white
        com.belvovio.editor.internal.c.a.i.internal.fs.q colorLoader = new com.belvovio.editor.internal.c.a.i.internal.fs.q(
                backgroundLayer, Color.getWhite().toArgb());
        com.belvovio.editor.internal.c.a.i.internal.aK.bC.a(backgroundLayer.getBounds(), colorLoader);

        // create layered loader (merged layer pixels are placed on to opaque background)
        IPartialArgb32PixelLoader[] imgLoaders = new IPartialArgb32PixelLoader[]{
                new S(this, rect, 1852797549L, (byte) -1),
                new bB(backgroundLayer),
        };
        // pixels.M receives the two loaders in array order, the S over this image first and the
        // white background second.
        com.belvovio.editor.internal.c.a.i.internal.pixels.M pixelLoader = new com.belvovio.editor.internal.c.a.i.internal.pixels.M(imgLoaders);

        // write flatten values to the background layer
        com.belvovio.editor.internal.c.a.i.internal.aK.bC.a(rect, new bz(backgroundLayer, pixelLoader));

        // Dispose all layers which are to be removed from this image.
        Iterator iterator = new List<>(this.z()).iterator();
        try {
            while (iterator.hasNext()) {
                ((com.belvovio.editor.internal.c.a.i.internal.gx.u) iterator.next()).dispose();
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Storing the single-layer array goes through a(u[]), so the canvas is reset to the header
        // size and a new J.b loader is installed.
        this.a(new com.belvovio.editor.internal.c.a.i.internal.gx.u[]{backgroundLayer});
        backgroundLayer.j(2);
    }

    /**
     * @longdesc Adds new layer to the PSD image.
     */
    public com.belvovio.editor.internal.c.a.i.internal.gx.u P() {
        final int index = this.ab();
        // The layer is named "Layer " plus the index and spans the canvas; on a layerless image
        // ab() returns 2, and d also adds the background made with index 1.
        com.belvovio.editor.internal.c.a.i.internal.gx.u layer = a(index,
                aV.a(new String[]{"Layer ", au.b(index)}),
                this.getWidth(), this.getHeight());
        this.c(layer);
        return layer;
    }

    /**
     * @longdesc Adds text layer to the PSD image.
     * @par text text for displaying.
     * @par rectangle rectangle for inscribing text.
     * @return Added text layer.
     */
    public aj a(String text, Rectangle rectangle) {
        // The text layer is built from ab() and t, appended through c, and only then receives its
        // text through e_.
        aj layer = com.belvovio.editor.internal.c.a.i.internal.gt.e
                .a(ab(), t, text, rectangle);
        this.c(layer);
        layer.e_(text);
        return layer;
    }

    // The following methods create a layer for the image header and the next layer index, append it and return it.

    public com.belvovio.editor.internal.c.a.i.internal.gy.m Q() {
        // On a layerless image the first of these calls also makes d add the background layer
        // before the new one.
        final int index = ab();
        com.belvovio.editor.internal.c.a.i.internal.gy.m layer = com.belvovio.editor.internal.c.a.i.internal.gt.a.c(q,
                index);
        c(layer);
        return layer;
    }

    public com.belvovio.editor.internal.c.a.i.internal.gy.n R() {
        // The overloads fill unspecified values with 0, 0 and 1 before the three-value version
        // builds the layer.
        return a(0f, 0f, 1f);
    }

    public com.belvovio.editor.internal.c.a.i.internal.gy.n a(float value1) {
        return a(value1, 0f, 1f);
    }

    public com.belvovio.editor.internal.c.a.i.internal.gy.n a(float value1, float value2) {
        return a(value1, value2, 1f);
    }

    public com.belvovio.editor.internal.c.a.i.internal.gy.n a(float value1, float value2, float value3) {
        final int index = ab();
        com.belvovio.editor.internal.c.a.i.internal.gy.n layer = com.belvovio.editor.internal.c.a.i.internal.gt.a.a(q,
                index, value1, value2, value3);
        c(layer);
        return layer;
    }

    public com.belvovio.editor.internal.c.a.i.internal.gy.o S() {
        final int index = ab();
        com.belvovio.editor.internal.c.a.i.internal.gy.o layer = com.belvovio.editor.internal.c.a.i.internal.gt.a
                .f(q, index);
        c(layer);
        return layer;
    }

    public com.belvovio.editor.internal.c.a.i.internal.gy.j T() {
        final int index = ab();
        com.belvovio.editor.internal.c.a.i.internal.gy.j layer = com.belvovio.editor.internal.c.a.i.internal.gt.a
                .g(q, index);
        c(layer);
        return layer;
    }

    public com.belvovio.editor.internal.c.a.i.internal.gy.q U() {
        final int index = ab();
        com.belvovio.editor.internal.c.a.i.internal.gy.q layer = com.belvovio.editor.internal.c.a.i.internal.gt.a
                .h(q, index);
        c(layer);
        return layer;
    }

    /**
     * @par color initial color setup
     */
    public com.belvovio.editor.internal.c.a.i.internal.gy.t a(Color color) {
        // The color is set before the layer is appended, so it is in place when e() inspects the
        // layer.
        final int index = ab();
        com.belvovio.editor.internal.c.a.i.internal.gy.t layer = com.belvovio.editor.internal.c.a.i.internal.gt.a
                .e(q, index);
        layer.a(color);
        c(layer);
        return layer;
    }

    public com.belvovio.editor.internal.c.a.i.internal.gy.e V() {
        final int index = ab();
        com.belvovio.editor.internal.c.a.i.internal.gy.e layer = com.belvovio.editor.internal.c.a.i.internal.gt.a
                .d(q, index);
        c(layer);
        return layer;
    }

    /**
     * outChannel and constant go to gt.a.a without range checks here.
     */
    public com.belvovio.editor.internal.c.a.i.internal.gy.d b(int outChannel, int constant) {
        final int index = ab();
        com.belvovio.editor.internal.c.a.i.internal.gy.d layer = com.belvovio.editor.internal.c.a.i.internal.gt.a.a(q,
                index, outChannel, constant);
        c(layer);
        return layer;
    }

    public com.belvovio.editor.internal.c.a.i.internal.gy.p W() {
        final int index = ab();
        com.belvovio.editor.internal.c.a.i.internal.gy.p layer = com.belvovio.editor.internal.c.a.i.internal.gt.a.a(q,
                index);
        c(layer);
        return layer;
    }

    public com.belvovio.editor.internal.c.a.i.internal.gy.c X() {
        final int index = ab();
        com.belvovio.editor.internal.c.a.i.internal.gy.c layer = com.belvovio.editor.internal.c.a.i.internal.gt.a
                .b(q, index);
        c(layer);
        return layer;
    }

    /**
     * Inserts a begin and an end layer built by gx.y.a without passing through d or e, so no
     * background layer is created and no id is assigned; the end layer is returned.
     */
    public com.belvovio.editor.internal.c.a.i.internal.gx.y a(String layerName, int index, boolean openState) {
        com.belvovio.editor.internal.c.a.i.internal.gx.u[] layerList = this.I();

        // index may equal the layer count, meaning insertion after the last layer; any other value
        // outside the range reaches the exception below.
        if ((index >= 0) && (index <= layerList.length)) {
            boolean disposed = true;
            com.belvovio.editor.internal.c.a.i.internal.gx.u[] groupLayers = com.belvovio.editor.internal.c.a.i.internal.gx.y
                    .a(layerName, openState, this.q, this.getPalette());

            try {
                ai beginLayer = (ai) groupLayers[0];
                com.belvovio.editor.internal.c.a.i.internal.gx.y endLayer = (com.belvovio.editor.internal.c.a.i.internal.gx.y) groupLayers[1];

                beginLayer.a((Image) this);
                endLayer.a((Image) this);

                synchronized (this.l) {
                    com.belvovio.editor.internal.c.a.i.internal.gx.u[] currentLayers = this.I();
                    // The array grows by two: layers before index stay, the pair fills index and
                    // index + 1, and the rest shift by two, so [A, B, C] with index 1 becomes [A,
                    // begin, end, B, C].
                    com.belvovio.editor.internal.c.a.i.internal.gx.u[] orderedLayers = new com.belvovio.editor.internal.c.a.i.internal.gx.u[currentLayers.length + 2];
                    System.arraycopy(currentLayers, 0, orderedLayers, 0, index);
                    orderedLayers[index] = beginLayer;
                    orderedLayers[index + 1] = endLayer;
                    if ((currentLayers.length - index) >= 0) {
                        System.arraycopy(currentLayers, index, orderedLayers, index + 2,
                                currentLayers.length - index);
                    }

                    this.b(orderedLayers);

                    disposed = false;
                    return endLayer;
                }
            } finally {

                // disposed stays true on any failure before the new array is stored, so both
                // created layers are closed; after a successful store they belong to the image.
                if (disposed) {
                    groupLayers[0].close();
                    if (groupLayers[1] != null) {
                        groupLayers[1].close();
                    }
                }
            }
        }

        throw new PsdImageException("Index must be in bounds of Layers count");
    }

    //region - rotate, crop, resize, adjust, filter implementation
    @Override
    public void rotate(float angle) {
        // Brackets the three-argument rotate between C_() and e(), with e() in finally, using an
        // empty background color.
        synchronized (c_3) {
            try {
                this.C_();
                this.rotate(angle, true, Color.getEmpty());
            } finally {
                this.e();
            }
        }
    }

    @Override
    public void rotate(float angle, boolean resizeProportionally, Color backgroundColor) {
        // Layerless images are left unchanged; otherwise the aw from a() rotates when present,
        // else the inherited a(angle, ..., false) does, and then the canvas is grown to fit every
        // layer.
        verifyNotDisposed();
        synchronized (l) {
            com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = I();
            if (layers.length > 0) {
                final aw transformer = a();
                if (transformer != null) {
                    transformer.a(angle, resizeProportionally, backgroundColor);
                } else {
                    a(angle, resizeProportionally, backgroundColor, false);
                }
                // The canvas is the larger of the header size and every layer size, per axis:
                // header 100x50 with layers 120x40 and 80x90 gives 120x90, so it never shrinks
                // here.
                int canvasWidth = this.q.g();
                int canvasHeight = this.q.f();
                for (final com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {
                    canvasWidth = Math.max(layer.getWidth(), canvasWidth);
                    canvasHeight = Math.max(layer.getHeight(), canvasHeight);
                }
                // resize canvas
                this.c(canvasWidth, canvasHeight);
            }
        }
    }

    @Override
    public void crop(Rectangle cropArea) {
        verifyNotDisposed();
        synchronized (l) {
            com.belvovio.editor.internal.c.a.i.internal.gx.u[] layerList = this.I();
            // All path cropping runs before the final canvas resize, so the gx.aw wrappers are
            // built with the pre-crop canvas width and height.
            if (layerList.length > 0) {
                //region Crop All Regular Layers
                for (com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layerList) {
                    synchronized (c_3) {
                        try {
                            // Each layer step is bracketed by b(true) and c(true), the latter in
                            // finally; two edges move by the crop Y and two by the crop X, so an
                            // edge at 30 with a crop Y of 20 becomes 10.
                            this.b(true);
                            //crop layers and its layer masks, skipping empty layers and group layers
                            if (!layer.getBounds().isEmpty() &&
                                    !com.belvovio.editor.internal.c.a.i.internal.eg.d.b(layer,
                                            com.belvovio.editor.internal.c.a.i.internal.gx.y.class)) {
                                //region -> crop layer
                                layer.e(layer.x() - cropArea.getY());
                                layer.g(layer.z() - cropArea.getY());
                                layer.h(layer.A() - cropArea.getX());
                                layer.f(layer.y() - cropArea.getX());
                                //endregion

                                //region -> crop mask
                                this.a(layer, cropArea);
                                //endregion

                                //crop vector path
                                this.b(layer, cropArea);

                                //transform text layer
                                this.c(layer, cropArea);

                                //region -> crop pixels
                                G.a(layer, cropArea.getLocation());
                                //endregion
                            }
                        } finally {
                            this.c(true);
                        }
                    }

                }
                //endregion

                //crop global vector paths
                this.c(cropArea);

                //resize canvas
                this.c(cropArea.getWidth(), cropArea.getHeight());
            }
        }
    }

    /**
     * Re-encodes the image with the given options and reloads it into this instance: save to
     * memory, read back as a temporary E, then move its sections here.
     */
    public void a(PsdOptions psdOptions) {
        final MemoryStream ms = new MemoryStream();
        try {
            // If writing fails the memory stream is disposed before the exception is rethrown.
            this.a(ms, psdOptions, this.getBounds());
        } catch (RuntimeException ex) {
            ms.dispose();
            throw ex;
        }
        // The stream is rewound before both the container and Image.e read it; the cast to E
        // throws ClassCastException if the stream does not load as this type.
        ms.seek(0L, 0);
        StreamContainer container = StreamContainer.a(ms, 0L, true);
        E tmpPsdImage = (E) Image.e(ms);
        try {
            synchronized (c_3) {
                try {
                    this.b(true);

                    // The new container is set before the old layers are disposed, and the
                    // temporary image's u is pointed at the same container.
                    this.a(container);
                    for (com.belvovio.editor.internal.c.a.i.internal.gx.u layer : this.I()) {
                        layer.dispose();
                    }

                    com.belvovio.editor.internal.c.a.i.internal.ha.c imageDataSection = tmpPsdImage.u;
                    imageDataSection.b(container);
                    //reload image
                    xmpData = null;
                    // xmpData is cleared first so the initializer reloads it only from the new
                    // resources; ensureEmpty is true when the temporary image has no layers, which
                    // makes the u-derived loader be installed.
                    a(tmpPsdImage.q, tmpPsdImage.r, tmpPsdImage.s,
                            tmpPsdImage.t, imageDataSection, tmpPsdImage.v, null,
                            tmpPsdImage.t.a().length == 0);

                    // The temporary image drops t, u and s before close(), so it no longer
                    // references the sections adopted here and its I() returns an empty array.
                    tmpPsdImage.t = null;
                    tmpPsdImage.u = null;
                    tmpPsdImage.s = null;
                } finally {
                    this.c(true);
                }
            }
        } finally {
            tmpPsdImage.close();
        }
    }

    //endregion

    //region - resize section
    @Override
    public void resize(int newWidth, int newHeight, int resizeType) {
        // Uses the loader from a() when present, otherwise resizes through the inherited path and
        // installs iW.n.c() through b; d(true) and c(true) run in finally blocks.
        try {
            synchronized (c_3) {
                try {
                    // Check if we have a data loader which can resize image pixels
                    if (this.a() != null) {
                        this.a().a(newWidth, newHeight, resizeType);
                    } else // We don't have such a data loader - so we resize as an ARGB32 image
                    {
                        a(newWidth, newHeight, resizeType);
                        this.b(com.belvovio.editor.internal.c.a.i.internal.iW.n.c());
                    }
                    this.d(true);
                } finally {
                    this.d(true);
                }
            }
        } finally {
            this.c(true);
        }
    }

    @Override
    public void resizeHeightProportionally(int newHeight, ImageResizeSettings settings) {
        verifyNotDisposed();
        synchronized (l) {
            com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = I();
            if (layers.length > 0) {
                int canvasWidth = this.q.g();
                for (final com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {
                    layer.resizeHeightProportionally(newHeight, settings);
                    if (layer.getWidth() > canvasWidth) {
                        canvasWidth = layer.getWidth();
                    }
                }
                // resize canvas
                c(canvasWidth, newHeight);
            }
        }
    }

    /**
     * Same flow as the ImageResizeSettings overload, passing a resize type to each layer.
     */
    @Override
    public void resizeHeightProportionally(int newHeight, int resizeType) {
        verifyNotDisposed();
        synchronized (l) {
            com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = I();
            if (layers.length > 0) {
                int canvasWidth = this.q.g();
                for (final com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {
                    layer.resizeHeightProportionally(newHeight, resizeType);
                    if (layer.getWidth() > canvasWidth) {
                        canvasWidth = layer.getWidth();
                    }
                }
                // resize canvas
                this.c(canvasWidth, newHeight);
            }
        }
    }

    /**
     * Mirror of the height case: the width becomes newWidth and the height the largest of the old
     * header height and every layer height.
     */
    @Override
    public void resizeWidthProportionally(int newWidth, ImageResizeSettings settings) {
        verifyNotDisposed();
        synchronized (l) {
            com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = I();
            if (layers.length > 0) {
                int canvasHeight = this.q.f();
                for (final com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {
                    layer.resizeWidthProportionally(newWidth, settings);
                    if (layer.getHeight() > canvasHeight) {
                        canvasHeight = layer.getHeight();
                    }
                }
                // resize canvas
                this.c(newWidth, canvasHeight);
            }
        }
    }

    /**
     * Same flow as the ImageResizeSettings overload, passing a resize type to each layer.
     */
    @Override
    public void resizeWidthProportionally(int newWidth, int resizeType) {
        verifyNotDisposed();
        synchronized (l) {
            com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = I();
            if (layers.length > 0) {
                int canvasHeight = this.q.f();
                for (final com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {
                    layer.resizeWidthProportionally(newWidth, resizeType);
                    if (layer.getHeight() > canvasHeight) {
                        canvasHeight = layer.getHeight();
                    }
                }
                // resize canvas
                this.c(newWidth, canvasHeight);
            }
        }
    }

    //endregion

    //region - adjust section
    @Override
    public void dither(int bitsPerPixel, int rowIndex, IColorPalette fixedPalette) {
        // C_() and e() bracket the work; ad() cases go to the inherited two-argument dither,
        // otherwise each layer dithers with fixedPalette.
        synchronized (c_3) {
            try {
                this.C_();
                this.verifyNotDisposed();
                synchronized (l) {
                    if (ad()) {
                        e();
                        super.dither(bitsPerPixel, rowIndex);
                        return;
                    }

                    com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = I();
                    for (final com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {
                        layer.dither(bitsPerPixel, rowIndex, fixedPalette);
                    }
                }
            } finally {
                this.e();
            }
        }
    }

    @Override
    public void binarizeOtsu() {
        // ad() cases call e() and then the inherited version once for the whole image; otherwise
        // each layer is processed and e() is not called, the same split every adjust method below
        // uses.
        verifyNotDisposed();
        synchronized (l) {
            if (ad()) {
                e();
                super.binarizeOtsu();
                return;
            }

            com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = I();
            for (final com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {
                layer.binarizeOtsu();

            }
        }
    }

    @Override
    public void binarizeBradley(double brightness, int windowSize) {
        verifyNotDisposed();
        synchronized (l) {
            if (ad()) {
                e();
                super.binarizeBradley(brightness, windowSize);
                return;
            }

            com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = I();
            for (final com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {
                layer.binarizeBradley(brightness, windowSize);
            }
        }
    }

    @Override
    public void binarizeBradley(double brightness) {
        // Passes -1 as window size to the two-argument overload, so the same layer split applies.
        binarizeBradley(brightness, -1);
    }

    @Override
    public void adjustBrightness(int brightness) {
        verifyNotDisposed();
        synchronized (l) {
            if (ad()) {
                e();
                super.adjustBrightness(brightness);
                return;
            }

            com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = I();
            for (final com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {
                layer.adjustBrightness(brightness);
            }
        }
    }

    @Override
    public void adjustGamma(float gammaValue) {
        verifyNotDisposed();
        synchronized (l) {
            if (ad()) {
                e();
                super.adjustGamma(gammaValue);
                return;
            }

            com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = I();
            for (final com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {
                layer.adjustGamma(gammaValue);
            }
        }
    }

    @Override
    public void adjustContrast(float contrast) {
        verifyNotDisposed();
        synchronized (l) {
            if (ad()) {
                e();
                super.adjustContrast(contrast);
                return;
            }

            com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = I();
            for (final com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {
                layer.adjustContrast(contrast);
            }
        }
    }

    @Override
    public void adjustGamma(float gammaR, float gammaG, float gammaB) {
        verifyNotDisposed();
        synchronized (l) {
            if (ad()) {
                e();
                super.adjustGamma(gammaR, gammaG, gammaB);
                return;
            }

            com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = I();
            for (final com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {
                layer.adjustGamma(gammaR, gammaG, gammaB);
            }
        }
    }

    @Override
    public void binarizeFixed(byte threshold) {
        verifyNotDisposed();
        synchronized (l) {
            if (ad()) {
                e();
                super.binarizeFixed(threshold);
                return;
            }

            com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = I();
            for (final com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {
                layer.binarizeFixed(threshold);
            }
        }
    }

    @Override
    public void grayscale() {
        verifyNotDisposed();
        synchronized (l) {
            if (ad()) {
                e();
                super.grayscale();
                return;
            }

            com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = I();
            for (final com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {
                layer.grayscale();
            }
        }
    }
    //endregion

    //region - filter section

    @Override
    public void filter(Rectangle rectangle, FilterOptionsBase options) {
        // Mirrors dither: C_() and e() bracket the work, with the ad() split taken inside l.
        synchronized (c_3) {
            try {
                this.C_();
                this.verifyNotDisposed();
                synchronized (l) {
                    if (ad()) {
                        e();
                        super.filter(rectangle, options);
                        return;
                    }

                    com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = I();
                    for (final com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {
                        layer.filter(rectangle, options);
                    }
                }
            } finally {
                this.e();
            }
        }
    }

    /**
     * @longdesc Affects all layers in the PSD image.
     */
    @Override
    public void replaceColor(int oldArgb, byte tolerance, int newArgb) {

        // There is no ad() check and no l lock here; the z() snapshot is used, so a layerless
        // image is not changed.
        verifyNotDisposed();

        com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = this.z();
        for (com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {
            layer.replaceColor(oldArgb, tolerance, newArgb);
        }
    }

    /**
     * @longdesc Affects all layers in the PSD image.
     */
    @Override
    public void replaceNonTransparentColors(int argb) {
        // Same per-layer pass as replaceColor, with no fallback for layerless images.
        verifyNotDisposed();

        com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = this.z();
        for (com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {
            layer.replaceNonTransparentColors(argb);
        }
    }

    //endregion

    public void a(com.belvovio.editor.internal.c.a.i.internal.gx.u layer, int index) {
        // Out-of-range indexes append instead of throwing, see b(u, int).
        b(layer, index);
    }

    /**
     * The palette is set before the null-header check, so a null header still throws
     * NullReferenceException after the options were partly filled.
     */
    public PsdOptions Y() {
        PsdOptions psdOptions = new PsdOptions();
        psdOptions.setPalette(this.getPalette());
        if (q == null) {
            throw new NullReferenceException("Can not get correct options, as header is not initialized");
        }
        psdOptions.setChannelBitsCount(q.h());
        psdOptions.setChannelsCount(q.e());
        psdOptions.setColorMode(q.i());
        psdOptions.setVersion(q.a());
        psdOptions.setCompressionMethod(this.u());
        psdOptions.a(this.x());
        // A header version of 1 maps to PSD version 1, any other value to 2.
        psdOptions.setPsdVersion(q.a() == 1 ? (byte) 1 : (byte) 2);

        return psdOptions;
    }

    /**
     * Returns the resources with the new resource appended; with replaceExisting set, resources with the same id
     * are left out.
     */
    public static J[] a(J[] sourceResources, J newResource, boolean replaceExisting) {
        // A null newResource returns an empty array rather than the source; sources with ids 7 and
        // 9 plus a new resource with id 9 give [7, new] with replaceExisting and [7, 9, new]
        // without.
        if (sourceResources == null) {
            throw new ArgumentNullException("resources");
        }
        List<J> resultList = new List<>();
        if (newResource != null) {
            for (J resIter : sourceResources) {
                if (!replaceExisting || newResource.b() != resIter.b()) {
                    resultList.addItem(resIter);
                }
            }

            resultList.addItem(newResource);
        }

        return (J[]) resultList.toArray(new J[0]);

    }

    @Override
    public Image a(ImageOptionsBase options) {
        // Returns the first layer when layers exist, otherwise this image; the options are not
        // read.
        final com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = this.z();
        if (layers.length > 0)
            return layers[0];
        return this;
    }

    public void Z() {
        // Removes only the last bs info, so [bs, X, bs] becomes [bs, X]; with no bs info nothing
        // is stored, and null infos return at once.
        com.belvovio.editor.internal.c.a.i.internal.imaging3.I[] infos = A();
        if (infos == null) {
            return;
        }
        //find index of the last matching info
        int index = -1;
        for (int i = 0; i < infos.length; i++) {
            if (com.belvovio.editor.internal.c.a.i.internal.eg.d
                    .b(infos[i], bs.class)) {
                index = i;
            }
        }

        if (index != -1) {
            com.belvovio.editor.internal.c.a.i.internal.imaging3.I[] newResult = new com.belvovio.editor.internal.c.a.i.internal.imaging3.I[infos.length - 1];
            for (int i = 0, pos = 0; i < infos.length; i++) {
                if (i != index) {
                    newResult[pos++] = infos[i];
                }
            }

            a(newResult);
        }

    }

    @Override
    public void a(Object object) {
        // Forwards to every layer before the inherited handling.
        final com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = this.z();
        for (com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {
            layer.a(object);
        }
        super.a(object);
    }

    @Override
    public boolean a(com.belvovio.editor.internal.c.a.i.internal.iW.p info) {
        // Layers are updated only after the inherited check passes; their own results are ignored,
        // so true is returned whenever super returned true.
        if (!super.a(info)) {
            return false;
        }

        final com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = this.z();
        if (layers.length == 0) {
            return true;
        }

        for (com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {
            layer.a(info);
        }
        return true;
    }

    public void a(int index, com.belvovio.editor.internal.c.a.i.internal.gx.u layer) {

        // d may prepend a background layer on a layerless image, so index counts it; no range
        // check is made here, unlike b(u, int).
        List list = d(layer);
        list.insertItem(index, layer);
        t.a((com.belvovio.editor.internal.c.a.i.internal.gx.u[]) list.toArray(new com.belvovio.editor.internal.c.a.i.internal.gx.u[0]));

    }

    public void b(com.belvovio.editor.internal.c.a.i.internal.gx.u parent, com.belvovio.editor.internal.c.a.i.internal.gx.u layer) {
        synchronized (c_3) {
            com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = I();
            // aD.b compares each layer with parent, and the first match gets the new layer right
            // after it; c_3 is released before the not-found exception is thrown.
            for (int index = 0, size = layers.length; index < size; index++) {
                //search for layer
                if (aD.b(layers[index], parent)) {
                    a(index + 1, layer);
                    return;
                }
            }
        }

        //layer not found
        throw new PsdImageException(
                aV.a(new String[]{"Layer ", parent.r(), " is not found."}));
    }

    @Override
    protected Image getImage2Export(ImageOptionsBase options, Rectangle exportArea, IImageExporter exporter) {
        // Export always uses this image itself, ignoring options, area and exporter.
        return this;
    }

    @Override
    protected void releaseManagedResources() {
        // Layers are closed while t still exists, because I() returns an empty array once t is
        // null.
        for (com.belvovio.editor.internal.c.a.i.internal.gx.u psdLayer : I()) {
            psdLayer.close();
        }

        // u is cleared before b(null) so b does not build a new data loader from u during release.
        u = null;
        b((com.belvovio.editor.internal.c.a.i.internal.gx.u[]) null);

        r = null;
        q = null;
        s = null;
        t = null;

        this.e();

        super.releaseManagedResources();
    }

    //region load deps methods
    @Override
    protected void saveData(Stream stream) {
        // Saves under M() after updateMetadata: either copies the loaded stream unchanged or
        // rewrites every section in order and then writes merged pixel rows.
        synchronized (this.M()) {
            updateMetadata();

            StreamContainer container = new StreamContainer(stream);
            try {
                synchronized (container.getSyncRoot()) {

                    // When q.k() is true and a data stream container exists it is copied from
                    // position 0 and nothing else is written; without a container the full rewrite
                    // follows.
                    if (q.k()) {
                        //copy the original data unchanged
                        StreamContainer init = getDataStreamContainer();
                        if (init != null) {
                            init.setPosition(0L);
                            cq.a(init, container);
                            return;
                        }
                    }

                    //Update new palette and settings
                    IColorPalette palette = getPalette();
                    // Palette resources are rebuilt only when the palette's compact flag changed
                    // since b(IColorPalette) last ran.
                    if (palette != null && w_3 != palette.isCompactPalette()) {
                        b(palette);
                    }
                    // Update XMP metadata
                    if (xmpData != null) {
                        com.belvovio.editor.internal.metafile.records2.H res = new com.belvovio.editor.internal.metafile.records2.H();
                        res.a(xmpData);
                        // The XMP resource replaces any existing resource whose b() equals its
                        // own.
                        a(a(x(), res, true));
                    }

                    // Check for new layers to set color index resource
                    com.belvovio.editor.internal.c.a.i.internal.gW.o[] output = {null};
                    // A missing gW.o resource is created only when t.g().a() is positive;
                    // whichever one exists afterwards is refreshed with n().
                    s.a(com.belvovio.editor.internal.c.a.i.internal.gW.o.class, output);
                    com.belvovio.editor.internal.c.a.i.internal.gW.o
                            colorIndicesResource = output[0];
                    if (t.g().a() > 0 && colorIndicesResource == null) {
                        colorIndicesResource
                                = new com.belvovio.editor.internal.c.a.i.internal.gW.o();
                        colorIndicesResource.a(t);
                        s.a(colorIndicesResource);
                    }
                    // Update the resource, in case the layer and mask info has changed
                    if (colorIndicesResource != null) {
                        colorIndicesResource.n();
                    }

                    // Write header
                    q.c(container);

                    // Write colorData
                    r.b(container);

                    // Write imageResources
                    s.a(container, v);

                    // Write layerAndMaskInfo
                    t.a(container, q.h(), palette, q, -1);

                    // Write raster data
                    u.a(container);

                    // Pixel rows start at the container position reached after the sections, so
                    // the section writes must come first; H.a receives q.i(), u.a() and q.h()
                    // wrapped in I.
                    j rowLoader = H.a(new I(q.i(), u.a(), q.h()), container,
                            container.getPosition(), q, getPalette());

                    try {
                        com.belvovio.editor.internal.c.a.i.internal.imageexport.J.d loader = new com.belvovio.editor.internal.c.a.i.internal.imageexport.J.d(
                                this.z(), this.getBounds(), q, rowLoader, this);

                        try {
                            loader.a(this.j(), this.i_2);
                            loadPartialArgb32Pixels(this.getBounds(), loader);
                            // The container is truncated to rowLoader.c() after the pixels are
                            // loaded, and both loaders are disposed in finally blocks.
                            container.setLength(rowLoader.c());
                        } finally {
                            loader.dispose();
                        }
                    } finally {
                        if (rowLoader != null) {
                            rowLoader.dispose();
                        }
                    }
                }
            } finally {
                container.close();
            }
        }
    }


    @Override
    protected void updateDimensions(int newWidth, int newHeight) {
        // Width goes through q.b and height through q.a with int arguments; the initializers call
        // the same names with short arguments for bits per channel and channel count, so the
        // argument type selects the overload.
        q.b(newWidth);
        q.a(newHeight);
    }

    @Override
    protected void onPaletteChanged(IColorPalette oldPalette, IColorPalette newPalette) {
        // Sections are rewritten with the new palette before the inherited handler runs.
        b(newPalette);
        super.onPaletteChanged(oldPalette, newPalette);
    }

    private void c(com.belvovio.editor.internal.c.a.i.internal.gx.u layer) {
        // -1 is out of range, so b appends.
        b(layer, -1);
    }

    // Inserts the layer at the given index, or appends it when the index is out of range.
    private void b(com.belvovio.editor.internal.c.a.i.internal.gx.u layer, int index) {

        List list = d(layer);
        // The range check runs against the list returned by d, background included: with three
        // layers index 3 inserts at the end, while index 5 or -1 appends.
        if ((index >= 0) && (index <= list.size())) {
            list.insertItem(index, layer);
        } else {
            list.addItem(layer);
        }

        t.a((com.belvovio.editor.internal.c.a.i.internal.gx.u[]) list.toArray(new com.belvovio.editor.internal.c.a.i.internal.gx.u[0]));

    }

    private void a(com.belvovio.editor.internal.c.a.i.internal.gx.u layer, Rectangle cropArea) {
        synchronized (c_3) {
            try {
                this.b(true);
                com.belvovio.editor.internal.c.a.i.internal.imaging3.A mask = layer.L();
                if (mask != null) {
                    Rectangle maskRect = mask.i();
                    // The mask rectangle moves by the negative crop origin: a mask at (40, 30)
                    // with a crop at (10, 20) ends at (30, 10).
                    maskRect.offset(-cropArea.getLeft(), -cropArea.getTop());
                    mask.a(maskRect);
                }
            } finally {
                this.c(true);
            }
        }
    }

    private void b(com.belvovio.editor.internal.c.a.i.internal.gx.u layer, Rectangle cropArea) {
        synchronized (c_3) {
            try {
                this.b(true);
                // The layer's infos are cloned and each IVectorPathData is wrapped in gx.aw with
                // the current canvas size before a(cropArea) is applied.
                com.belvovio.editor.internal.c.a.i.internal.imaging3.I[] vectorPaths = (com.belvovio.editor.internal.c.a.i.internal.imaging3.I[]) layer.n().clone();
                for (com.belvovio.editor.internal.c.a.i.internal.imaging3.I info : vectorPaths) {
                    if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(info, IVectorPathData.class)) {
                        com.belvovio.editor.internal.c.a.i.internal.gx.aw vector = new com.belvovio.editor.internal.c.a.i.internal.gx.aw(
                                (IVectorPathData) info, this.getWidth(), this.getHeight());
                        vector.a(cropArea);
                    }
                }
            } finally {
                this.c(true);
            }
        }
    }

    private void c(Rectangle cropArea) {
        synchronized (c_3) {
            try {
                this.b(true);
                // Same treatment for IVectorPathData resources of the image resource section.
                J[] resources = this.x();
                for (J resource : resources) {
                    if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(resource, IVectorPathData.class)) {
                        com.belvovio.editor.internal.c.a.i.internal.gx.aw vector =
                                new com.belvovio.editor.internal.c.a.i.internal.gx.aw((IVectorPathData) resource,
                                        this.getWidth(), this.getHeight());
                        vector.a(cropArea);
                    }
                }
            } finally {
                this.c(true);
            }
        }
    }

    private void c(com.belvovio.editor.internal.c.a.i.internal.gx.u layer, Rectangle cropArea) {
        synchronized (c_3) {
            try {
                this.b(true);
                aj txtG =
                        com.belvovio.editor.internal.c.a.i.internal.eg.d
                                .a(layer, aj.class);
                if (txtG == null) {
                    return;
                }

                // ao gets half the canvas size with integer division, so a 101x51 canvas gives
                // (50, 25); the cloned matrix from ai() is cropped and written back through a.
                ao matrixTransform = new ao(this.getWidth() / 2,
                        this.getHeight() / 2);
                matrixTransform.a((double[]) txtG.ai().clone());
                matrixTransform.a(cropArea);
                txtG.a(matrixTransform.b());
            } finally {
                this.c(true);
            }
        }
    }

    private int ab() {
        // With layers ab() returns ae() plus one; without layers it returns 2.
        final int maxLayerId = z().length > 0 ? this.ae() : 1;
        return maxLayerId + 1;
    }

    private List<com.belvovio.editor.internal.c.a.i.internal.gx.u> d(com.belvovio.editor.internal.c.a.i.internal.gx.u layer) {
        // Works on a copy of t's array; callers must store the returned list back into t
        // themselves.
        List list = new List<>(t.a());
        if (list.isEmpty()) {
            /*
             * Add background Layer.
             */
            final com.belvovio.editor.internal.c.a.i.internal.gx.u mergedBackground = ac();

            //flatten values
            Rectangle bounds = this.getBounds();
            // On the first addition the current pixels are copied into a background layer with
            // index 1 before the loader is replaced by J.b, so they are read through the previous
            // loader.
            mergedBackground.saveArgb32Pixels(bounds, this.loadArgb32Pixels(bounds));
            mergedBackground.a((Image) this);
            list.addItem(mergedBackground);
            //reset data loader
            this.a(new com.belvovio.editor.internal.c.a.i.internal.imageexport.J.b(this));
        }

        // The new layer is attached and passed to e() but not added; callers insert it.
        layer.a((Image) this);
        e(layer);
        return list;
    }

    private com.belvovio.editor.internal.c.a.i.internal.gx.u ac() {
        return this.f(1);
    }

    private com.belvovio.editor.internal.c.a.i.internal.gx.u f(int layerIndex) {
        // Background layers are named "Background", span the canvas and use flag false.
        return a(layerIndex, "Background", this.getWidth(), this.getHeight(), false);
    }

    private static com.belvovio.editor.internal.c.a.i.internal.gx.u a(int layerIndex, String layerName, int width, int height) {
        return a(layerIndex, layerName, width, height, false);
    }

    private static com.belvovio.editor.internal.c.a.i.internal.gx.u a(int layerIndex, String layerName, int width, int height,
                                                                       boolean flag) {
        return com.belvovio.editor.internal.c.a.i.internal.gt.d
                .a(layerIndex, layerName, new Rectangle(0, 0, width, height), flag);
    }

    // Indexed (2) and duotone (8) images and images without layers are edited as a whole.
    private boolean ad() {
        com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = this.I();
        // Evaluated on each call, so adding a layer to a mode 3 image moves later edits onto the
        // per-layer path.
        return q.i() == 2 || q.i() == 8 || layers.length == 0;
    }

    private int ae() {
        // Folds the h() of the first ae resource of each layer into maxLayerId through bC.b,
        // skipping layers with null n(); returns 2 when t is null or empty and 0 when no layer has
        // an ae resource.
        if (t != null && t.a().length != 0) {
            int maxLayerId = 0;
            for (com.belvovio.editor.internal.c.a.i.internal.gx.u layer : t.a()) {
                if (layer.n() == null) {
                    continue;
                }
                for (com.belvovio.editor.internal.c.a.i.internal.imaging3.I resourceRecord : layer.n()) {
                    if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(resourceRecord,
                            ae.class)) {
                        ae layerIdResource = (ae) resourceRecord;
                        maxLayerId = bC.b(maxLayerId, layerIdResource.h());
                        break;
                    }
                }
            }
            return maxLayerId;
        }
        return 2;
    }

    // Removes all adjustment layers.
    private void af() {
        // Walks a copy backwards removing gy.a layers; the new array, possibly empty, is stored
        // through a(u[]) only when something was removed, and an empty array does not reset the
        // canvas.
        boolean hasChanges = false;
        List layers = new List<>(
                com.belvovio.editor.internal.c.a.i.internal.lp.g.a(z()));

        for (int i = layers.size() - 1; i >= 0; i--) {
            com.belvovio.editor.internal.c.a.i.internal.gx.u layer = (com.belvovio.editor.internal.c.a.i.internal.gx.u) layers.get_Item(i);
            if (com.belvovio.editor.internal.c.a.i.internal.eg.d
                    .b(layer, com.belvovio.editor.internal.c.a.i.internal.gy.a.class)) {
                layers.removeItem(layer);
                hasChanges = true;
            }
        }

        if (hasChanges) {
            a((com.belvovio.editor.internal.c.a.i.internal.gx.u[]) layers.toArray(new com.belvovio.editor.internal.c.a.i.internal.gx.u[0]));
        }

    }

    /**
     * Header width and height are updated and a fresh J.b loader installed between b(true) and
     * c(true).
     */
    private void c(int width, int height) {
        synchronized (c_3) {
            try {
                this.b(true);
                this.q.b(width);
                this.q.a(height);
                this.a(new com.belvovio.editor.internal.c.a.i.internal.imageexport.J.b(this));
            } finally {
                this.c(true);
            }

        }
    }

    private void a(
            com.belvovio.editor.internal.c.a.i.internal.ha.i header,
            com.belvovio.editor.internal.c.a.i.internal.ha.a colorData,
            com.belvovio.editor.internal.c.a.i.internal.ha.d imageResources,
            com.belvovio.editor.internal.c.a.i.internal.ha.e layerAndMaskInfo,
            com.belvovio.editor.internal.c.a.i.internal.ha.c imageData, int version,
            LoadOptions loadOptions, boolean ensureEmpty) {
        // Every section is checked before any field is assigned, so a failed check leaves the
        // current fields untouched.
        if (header == null) {
            throw new ArgumentNullException("psdHeader");
        }
        if (colorData == null) {
            throw new ArgumentNullException("colorData");
        }
        if (imageResources == null) {
            throw new ArgumentNullException("imageResources");
        }
        if (layerAndMaskInfo == null) {
            throw new ArgumentNullException("layerAndMaskInfo");
        }
        if (imageData == null) {
            throw new ArgumentNullException("imageData");
        }

        this.q = header;
        this.r = colorData;
        this.s = imageResources;
        this.t = layerAndMaskInfo;
        // t receives the load options before anything reads its layers.
        this.t.a(loadOptions);
        this.u = imageData;
        this.v = version;
        // A G is passed to a and raw data use is turned off before the layers are attached.
        this.a(new G(this));
        this.setUseRawData(false);
        this.p_7 = M.a(this);
        // Update layers main reference
        if (this.t.a().length > 0) {

            // Each layer is attached to this image, and the first becomes the active layer through
            // a(u).
            for (int layerIndex = 0; layerIndex < this.t.a().length; layerIndex++) {
                this.t.a()[layerIndex].a((Image) this);
            }
            this.a(this.t.a()[0]);
        }
        if (this.s != null && this.s.b() != null) {
            com.belvovio.editor.internal.c.a.i.internal.gW.m[] iccOutput = {null};
            boolean result = this.s.a(com.belvovio.editor.internal.c.a.i.internal.gW.m.class, iccOutput);
            com.belvovio.editor.internal.c.a.i.internal.gW.m
                    iccProfileRes = iccOutput[0];
            if (result && iccProfileRes != null) {
                // The ICC bytes are wrapped once and assigned by color mode only if bP accepts
                // them for that mode; other modes or rejected profiles leave y_2, z and A
                // unchanged.
                MemoryStream iccProfileStream = new MemoryStream(iccProfileRes.l());
                short colorMode = this.q.i();
                if ((colorMode == 4) && bP.a(iccProfileStream)) {
                    this.z = new StreamSource(iccProfileStream);
                    this.y_2 = aL.b();
                } else if ((colorMode == 3) && bP.b(iccProfileStream)) {
                    this.y_2 = new StreamSource(iccProfileStream);
                    this.z = aL.a();
                } else if ((colorMode == 1) && bP.c(iccProfileStream)) {
                    this.A = new StreamSource(iccProfileStream);
                    this.y_2 = aL.b();
                }
            }
            // Prepare the image XMP metadata for possible modifications
            com.belvovio.editor.internal.metafile.records2.H[] xmpOutput = {null};
            // xmpData is set only when an XMP resource exists, so a previous value survives
            // otherwise.
            result = this.s.a(com.belvovio.editor.internal.metafile.records2.H.class, xmpOutput);
            com.belvovio.editor.internal.metafile.records2.H
                    xmpDataRes = xmpOutput[0];
            if (result) {
                this.xmpData = xmpDataRes.l();

            }

        }
        // The u-derived loader is always built; with ensureEmpty or n_4 it is installed as is,
        // otherwise a J.b over this image is installed instead, and when u.a returns null no data
        // loader is set here.
        com.belvovio.editor.internal.c.a.i.internal.gr.f loader = this.u.a(this.z, this.y_2, loadOptions);
        this.n_4 = false;
        // Only an iP.b load option can turn n_4 on.
        if ((loadOptions != null) && (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(loadOptions,
                com.belvovio.editor.internal.c.a.i.internal.iP.b.class))) {
            this.n_4 = ((com.belvovio.editor.internal.c.a.i.internal.iP.b) loadOptions).j();
        }

        if (ensureEmpty || this.n_4) {
            if (loader != null) {
                this.setDataLoader(loader);
            }
        } else if (loader != null) {
            this.setDataLoader(new com.belvovio.editor.internal.c.a.i.internal.imageexport.J.b(this));
        }

        //init layers loader
        this.o = new com.belvovio.editor.internal.c.a.i.internal.imaging3.O(this, this.J().g());
    }

    private void a(bR wrapper, short colorMode, short channelBitsCount, short channelsCount, int version,
                   short compressionMethod) {
        // Raw data use is turned off before the lock; any RuntimeException inside disposes the
        // wrapper before rethrowing.
        this.setUseRawData(false);
        try {
            synchronized (this.M()) {
                IColorPalette palette = wrapper.a().getPalette();

                // indexed or duotone images must have a color palette
                if ((colorMode == 2 || colorMode == 8)
                        && palette == null) {
                    // Modes 2 and 8 need a palette from the wrapped source; this check runs before
                    // any section is created.
                    throw new PsdImageException(
                            "Cannot create a new indexed or duotone PSD image while palette is not specified.");
                }

                this.q = new com.belvovio.editor.internal.c.a.i.internal.ha.i();
                this.q.b(channelBitsCount);
                this.q.a(channelsCount);
                this.q.c(colorMode);
                this.q.a(wrapper.a().getHeight());
                this.q.b(wrapper.a().getWidth());
                // q.l() runs after bits, channels, mode, height and width are set.
                this.q.l();


                //region -> store color data out of palette (colorData & imageResources)

                this.r = new com.belvovio.editor.internal.c.a.i.internal.ha.a();
                // For modes 2 and 8 the color data gets the aI bytes and the resource rebuild uses
                // that aI instead of the source palette.
                if (colorMode == 2 || colorMode == 8) { //only for special cases
                    final aI paletteEntry =
                            com.belvovio.editor.internal.c.a.i.internal.aU.w.a(palette);

                    /* update color data */
                    r.a(paletteEntry.e());
                    /* update image resources */
                    palette = paletteEntry;
                }

                this.s = new com.belvovio.editor.internal.c.a.i.internal.ha.d();
                // Resources start from the new empty section's array and are rebuilt from the
                // palette and version.
                this.s.a(
                        com.belvovio.editor.internal.c.a.i.internal.aU.w.a(this.s.b(), palette, version)
                                .toArray(new J[0]));

                //endregion

                this.t = new com.belvovio.editor.internal.c.a.i.internal.ha.e();
                this.u = new com.belvovio.editor.internal.c.a.i.internal.ha.c();
                this.u.a(compressionMethod);
                this.v = version;

                // The wrapper becomes the data loader; the palette then set is the source's own,
                // not the aI built for modes 2 and 8.
                this.setDataLoader(wrapper);

                this.setPalette(wrapper.a().getPalette());
            }

        } catch (RuntimeException ex) {
            wrapper.dispose();
            throw ex;
        }
    }

    /**
     * Blank initializer: same checks and sections as the bR path, but it passes a G to a, sets no
     * data loader and sets the aI palette for modes 2 and 8.
     */
    private void a(int width, int height, IColorPalette pallette, short colorMode, short channelBitsCount,
                   short channelsCount, int version, short compressionMethod) {
        // initialize in blank
        synchronized (this.M()) {
            // -> Indexed or duatone must have a color palette
            if ((colorMode == 2 || colorMode == 8)
                    && pallette == null) {
                throw new PsdImageException(
                        "Cannot create a new indexed or duotone PSD image while palette is not specified.");
            }

            //default palette
            IColorPalette currentPalette = pallette;
            com.belvovio.editor.internal.c.a.i.internal.ha.i header = new com.belvovio.editor.internal.c.a.i.internal.ha.i();
            this.q = header;
            header.b(channelBitsCount);
            header.a(channelsCount);
            header.c(colorMode);
            header.a(height);
            header.b(width);
            header.l();

            this.a(new G(this));

            //region -> store color data out of palette (colorData & imageResources)

            this.r = new com.belvovio.editor.internal.c.a.i.internal.ha.a();
            if (colorMode == 2 || colorMode == 8) { //only for special cases
                final aI paletteEntry =
                        com.belvovio.editor.internal.c.a.i.internal.aU.w.a(pallette);

                /* update color data */
                r.a(paletteEntry.e());
                /* update image resources */
                currentPalette = paletteEntry;
            }

            this.s = new com.belvovio.editor.internal.c.a.i.internal.ha.d();
            this.s.a(
                    com.belvovio.editor.internal.c.a.i.internal.aU.w.a(this.s.b(), currentPalette, version)
                            .toArray(new J[0]));

            //endregion

            this.t = new com.belvovio.editor.internal.c.a.i.internal.ha.e();
            this.u = new com.belvovio.editor.internal.c.a.i.internal.ha.c();
            this.u.a(compressionMethod);
            this.v = version;
            this.setPalette(currentPalette);
        }

    }

    /**
     * Applies a palette to the sections: resources are rebuilt with its aI form and the color data
     * gets its bytes; a null palette rebuilds with null, writes an empty byte array and leaves w_3
     * unchanged.
     */
    private void b(IColorPalette colorPalette) {
        aI paletteData = null;
        //update palette colors
        if (colorPalette != null) {
            paletteData = com.belvovio.editor.internal.c.a.i.internal.aU.w.a(colorPalette);
            w_3 = colorPalette.isCompactPalette();
        }

        //apply to resources and resize resource
        final List resourceBlocks = com.belvovio.editor.internal.c.a.i.internal.aU.w.a(s.b(), paletteData, v);
        byte[] paletteBytes = paletteData == null ? new byte[0] : paletteData.e();

        //apply params
        s.a((J[]) resourceBlocks.toArray(new J[0]));
        r.a(paletteBytes);
    }


    /**
     * Prepares a layer being added: assigns an id when its ae resource holds zero or less, names
     * it when its ad resource passes aV.b, registers gz.b layers and copies the image depth when
     * unset.
     */
    private void e(com.belvovio.editor.internal.c.a.i.internal.gx.u layer) {
        int layerId = -1;

        //region set layer id
        ae[] idOutput = {null};
        boolean result = layer.a(ae.class, idOutput);
        ae layerIdResource = idOutput[0];
        if (result) {
            layerId = layerIdResource.h();
            // A non-positive id is replaced with ab(); a layer without an ae resource keeps
            // layerId at -1.
            if (layerId <= 0) {
                int nextId = ab();
                layerId = nextId;
                layerIdResource.d(nextId);
            }
        }
        //endregion

        //region set layer title
        ad[] nameOutput = {null};
        // The name is "New layer" when layerId stayed non-positive, else "Layer " plus the id, so
        // an ae resource holding 0 with ab() at 4 gives "Layer 4".
        result = layer.a(ad.class, nameOutput) && aV.b(nameOutput[0].h());
        ad layerNameResource = nameOutput[0];
        if (result) {
            String layerName = layerId <= 0 ? "New layer"
                    : aV.a(new String[]{"Layer ", au.b(layerId)});
            layerNameResource.a(layerName);
        }
        //endregion

        com.belvovio.editor.internal.c.a.i.internal.gz.b fill = com.belvovio.editor.internal.c.a.i.internal.eg.d
                .a(layer, com.belvovio.editor.internal.c.a.i.internal.gz.b.class);
        // gz.b layers first make sure the image holds an ak info through ag(), then call ai() on
        // the layer.
        if (fill != null) {
            this.ag();
            fill.ai();
        }

        //region set depth if not set explicitly
        com.belvovio.editor.internal.c.a.i.internal.ha.i layerHeader = layer.S();
        // A layer header h() of 0 takes the image's bits per channel, e.g. 16 in a 16-bit image.
        if (layerHeader.h() == 0) {
            layerHeader.b(this.q.h());
        }
        //endregion
    }

    // Appends an ak layer info unless one is already present.
    private void ag() {
        // A null info array is treated as empty; the new ak, set up from q, goes at the end and
        // the grown array is stored through a(I[]).
        synchronized (c_3) {
            com.belvovio.editor.internal.c.a.i.internal.imaging3.I[] infos = this.A();
            if (infos == null) {
                infos = new com.belvovio.editor.internal.c.a.i.internal.imaging3.I[0];
            }

            for (com.belvovio.editor.internal.c.a.i.internal.imaging3.I info : infos) {
                if (info instanceof ak) {
                    return;
                }
            }

            ak resource = new ak();
            resource.a(this.q);
            com.belvovio.editor.internal.c.a.i.internal.imaging3.I[] newInfos = new com.belvovio.editor.internal.c.a.i.internal.imaging3.I[infos.length + 1];
            for (int i = 0; i < newInfos.length; i++) {
                if (i < infos.length) {
                    newInfos[i] = infos[i];
                } else {
                    newInfos[i] = resource;
                }
            }
            this.a(newInfos);
        }
    }
    //endregion
}
