/*
 * Presents a multi-page DjVu document as one raster image whose state lives in its pages.
 * Construction rejects an empty stream, wraps it, applies load options, checks a four-byte
 * signature, builds the root chunk tree and turns qualifying child chunks into DjvuPage objects.
 * It then picks an active page and records the first and last pages. Size, bit depth, opacity and
 * rotateFlip act on the active page, while the other editing operations loop over every page,
 * several of them wrapping a page's failure in an ImageException that carries the page index.
 * Changing the active page recomputes the previous and next pages, calls x() on every other page
 * and warms the neighbours on a background thread. Setters raise property-change notifications
 * through the handler that the PropertyChanged event installs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.djvu;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageResizeSettings;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.DjvuImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.djvu.datachunks.directory.DirmComponent;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p111.z14;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p113.z10;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p113.z12;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p113.z18;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p113.z24;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p113.z29;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p113.z9;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p117.z3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p118.z1;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p14.z13;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p14.z20;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p14.z33;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p14.z45;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z114;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z49;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z75;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z83;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p429.z6;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p671.z4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.Event;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.PropertyChangedEventArgs;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.PropertyChangedEventHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.Threading.ThreadStart;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

/**
 * Pixel work is delegated to the pages: writing pixels through lf and saving both throw
 * NotImplementedException.
 */
public final class DjvuImage extends RasterImage {

    /**
     * Field initializers run before the constructor body at the private constructor, so the
     * handler this event installs is already in place when loading raises notifications such as
     * ActivePage.
     */
    public final Event<PropertyChangedEventHandler> PropertyChanged = new DjvuImagePropertyChangedEvent(this);
    /**
     * Set only by DjvuImagePropertyChangedEvent; while it is null, onPropertyChanged sends
     * nothing.
     */
    PropertyChangedEventHandler propertyChangedHandler;

    public DjvuImage(InputStream inputStream) {
        this(Stream.fromJava(inputStream));
    }

    DjvuImage(Stream stream) {
        this(stream, null, z33.m1());
    }

    public DjvuImage(InputStream inputStream, LoadOptions loadOptions) {
        this(Stream.fromJava(inputStream), loadOptions);
    }

    public DjvuImage(Stream stream, LoadOptions loadOptions) {
        this(stream, loadOptions, z33.m1());
    }

    /**
     * All public constructors and static loaders end up here. The flag comes from z33.m1(); when
     * it is false, lI runs after loading, with lu passed through a one-element array so the call
     * can replace lu's value.
     */
    private DjvuImage(Stream stream, LoadOptions loadOptions, boolean callBeforeInitialize) {
        initialize(stream, loadOptions);
        if (!callBeforeInitialize) {
            long[] holder = {lu};
            lI(holder, stream);
            lu = holder[0];
        }
    }

    private int identifier;

    /**
     * Gets the identifier.
     *
     * @return The identifier.
     */
    public int getIdentifier() {
        return identifier;
    }

    /**
     * Notifies only on a real change; initialize sets 0, which a new instance already holds, so no
     * Identifier notification fires then.
     */
    private void setIdentifier(int value) {
        if (this.identifier != value) {
            this.identifier = value;
            onPropertyChanged("Identifier");
        }
    }

    private DjvuPage[] pages;

    /**
     * Gets the pages.
     *
     * @return The pages.
     */
    public DjvuPage[] getPages() {
        lb();
        return pages;
    }

    /**
     * The comparison goes through getPages(), so lb() runs before the test, and Pages is raised
     * only for a different array reference.
     */
    private void setPages(DjvuPage[] value) {
        if (getPages() != value) {
            this.pages = value;
            onPropertyChanged("Pages");
        }
    }

    private DjvuPage activePage;

    /**
     * Gets the active page.
     *
     * @return The active page.
     */
    public DjvuPage getActivePage() {
        lb();
        // Unlike the field, this getter never returns null: with no active page it throws, as the
        // first, last, next and previous getters do for their pages.
        if (activePage == null) {
            throw new DjvuImageException("There is no active page selected.");
        }

        return activePage;
    }

    /**
     * A null value, or the page that is already active, is ignored. A page owned by another image
     * is rejected, but a page with no container is accepted. Neighbours are recomputed before
     * releaseInactivePages because the background warm-up it starts reads the previous and next
     * pages.
     */
    public void setActivePage(DjvuPage value) {
        lb();
        if (value != null && (this.activePage != value)) {
            if ((value.getContainer() != this) && (value.getContainer() != null)) {
                throw new DjvuImageException("The active page cannot be set as it belongs to another image.");
            }

            this.activePage = value;
            updateNeighbours();
            releaseInactivePages();
            onPropertyChanged("ActivePage");
        }
    }

    private DjvuPage firstPage;

    /**
     * Gets or sets the first page.
     *
     * @return The first Djvu page.
     */
    public DjvuPage getFirstPage() {
        lb();
        if (firstPage == null) {
            throw new DjvuImageException("The first page can not be found");
        }

        return firstPage;
    }

    private void setFirstPage(DjvuPage value) {
        if (this.firstPage != value) {
            this.firstPage = value;
            onPropertyChanged("FirstPage");
        }
    }

    private DjvuPage lastPage;

    /**
     * Gets or sets the last page.
     *
     * @return The last Djvu page.
     */
    public DjvuPage getLastPage() {
        lb();
        if (lastPage == null) {
            throw new DjvuImageException("The last page can not be found");
        }

        return lastPage;
    }

    private void setLastPage(DjvuPage value) {
        if (this.lastPage != value) {
            this.lastPage = value;
            onPropertyChanged("LastPage");
        }
    }

    private DjvuPage nextPage;

    /**
     * Gets or sets the next page.
     *
     * @return The next Djvu page.
     */
    public DjvuPage getNextPage() {
        lb();
        if (nextPage == null) {
            throw new DjvuImageException("The next page can not be found");
        }

        return nextPage;
    }

    private void setNextPage(DjvuPage value) {
        if (this.nextPage != value) {
            this.nextPage = value;
            onPropertyChanged("NextPage");
        }
    }

    private DjvuPage previousPage;

    /**
     * Gets or sets the previous page.
     *
     * @return The previous Djvu page.
     */
    public DjvuPage getPreviousPage() {
        lb();
        if (previousPage == null) {
            throw new DjvuImageException("The previous page can not be found");
        }

        return previousPage;
    }

    private void setPreviousPage(DjvuPage value) {
        if (this.previousPage != value) {
            this.previousPage = value;
            onPropertyChanged("PreviousPage");
        }
    }

    /**
     * Gets the color bits per pixel. Bits includes only color information.
     *
     * @return The bits per pixel used by color information.
     */
    @Override
    public int getBitsPerPixel() {
        lb();
        // Bit depth comes from the active page alone, so this throws when no page is active.
        return getActivePage().getBitsPerPixel();
    }

    /**
     * Gets the height.
     *
     * @return The height.
     */
    @Override
    public int getHeight() {
        lb();
        // With an empty page array the height is reported as 0 instead of being read from the
        // active page; getWidth does the same.
        if (this.pages.length > 0) {
            return getActivePage().getHeight();
        } else {
            return 0;
        }
    }

    /**
     * Gets the width.
     *
     * @return The width.
     */
    @Override
    public int getWidth() {
        lb();
        if (this.pages.length > 0) {
            return getActivePage().getWidth();
        } else {
            return 0;
        }
    }

    @Override
    public final boolean isCached() {
        // True only when every page reports cached; an empty document yields true, and the loop
        // stops at the first uncached page.
        DjvuPage[] djvuPages = getPages();
        boolean result = true;
        for (int i = 0; i < djvuPages.length; i++) {
            result = djvuPages[i].isCached();
            if (!result)
                break;
        }

        return result;
    }


    /**
     * Wrapper created in initialize around the source stream; load and the header check read the
     * document through it.
     */
    private z14 djvuStream;

    public z14 getDjvuStream() {
        return djvuStream;
    }

    public void setDjvuStream(z14 value) {
        djvuStream = value;
    }

    /**
     * Top of the parsed chunk tree, built once by createRootChunk; the directory, annotations,
     * palettes and page chunks are all found from it.
     */
    private z18 rootChunk;

    public z18 getRootChunk() {
        return rootChunk;
    }

    private z10 directory;

    public z10 getDirectory() {
        // Lazy lookup of a root child whose id equals p115.z1.m7. A miss leaves the field null, so
        // the search runs again on every call.
        if (directory == null) {
            directory = (z10) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p111.z9.m1(rootChunk.m2(), com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p115.z1.m7,
                    new z20() {
                        public boolean matches(z9 c) {
                            return c.m1() == com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p115.z1.m7.intValue();
                        }

                        @Override
                        public boolean m1(Object item) {
                            return matches((z9) item);
                        }
                    }
            );
        }

        return directory;
    }

    private z1 annotations;

    public z1 getAnnotations() {
        if (annotations == null) {
            // Same lazy lookup as getDirectory, with id p115.z1.m8; the match is cast to z24 and
            // stored as z1.
            annotations = (z24) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p111.z9.m1(rootChunk.m2(), com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p115.z1.m8,
                    new z20() {
                        public boolean matches(z9 c) {
                            return c.m1() == com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p115.z1.m8.intValue();
                        }

                        @Override
                        public boolean m1(Object item) {
                            return matches((z9) item);
                        }
                    }
            );
        }

        return annotations;
    }

    private void setAnnotations(z1 value) {
        // Assigns only when the value differs from getAnnotations(), which may first perform the
        // lazy lookup itself.
        if (getAnnotations() != value) {
            this.annotations = value;
        }
    }

    /**
     * Gets the stream with source image data.
     *
     * @return The stream.
     */
    private Stream sourceStream;

    public Stream getStream() {
        // Returns the caller's original stream, not the z14 wrapper held in djvuStream.
        return sourceStream;
    }

    @Override
    public float getImageOpacity() {
        // Opacity follows the active page when one is set, otherwise the base class value.
        if (activePage != null)
            return activePage.getImageOpacity();

        return super.getImageOpacity();
    }

    @Override
    public long getFileFormat() {
        return 1024L;
    }

    /**
     * Loads the document.
     *
     * @param inputStream The input stream.
     * @return The document.
     */
    public static DjvuImage loadDocument(InputStream inputStream) {
        return loadFromStream(Stream.fromJava(inputStream));
    }

    /**
     * Loads a Djvu Document specified from streams
     *
     * @param stream A Stream that contains the Djvu Document.
     * @return A DjvuImage instance.
     */
    public static DjvuImage loadFromStream(Stream stream) {
        // Takes the same path as the public constructors, through the private constructor with the
        // z33.m1() flag.
        return new DjvuImage(stream, null, z33.m1());
    }

    /**
     * Loads the document.
     *
     * @param inputStream The input stream.
     * @param loadOptions The load options.
     * @return The document.
     */
    public static DjvuImage loadDocument(InputStream inputStream, LoadOptions loadOptions) {
        return loadFromStreamWithOptions(Stream.fromJava(inputStream), loadOptions);
    }

    /**
     * Loads a Djvu Document specified from streams using additional load options.
     *
     * @param stream      A Stream that contains the Djvu Document.
     * @param loadOptions The load options.
     * @return A DjvuImage instance.
     */
    public static DjvuImage loadFromStreamWithOptions(Stream stream, LoadOptions loadOptions) {
        return new DjvuImage(stream, loadOptions, z33.m1());
    }

    @Override
    public void resize(int newWidth, int newHeight, int resizeType) {
        lb();
        // Every page gets the same target size; lb() runs once before the loop, and a page that
        // throws stops the remaining pages.
        for (DjvuPage page : this.pages) {
            page.resize(newWidth, newHeight, resizeType);
        }
    }

    @Override
    public void resize(int newWidth, int newHeight, ImageResizeSettings resizeSettings) {
        lb();
        for (DjvuPage page : this.pages) {
            // Only the mode is taken from the settings and passed to each page.
            page.resize(newWidth, newHeight, resizeSettings.getMode());
        }
    }

    @Override
    public void resizeHeightProportionally(int newHeight, int resizeType) {
        lb();
        for (DjvuPage page : this.pages) {
            page.resizeHeightProportionally(newHeight, resizeType);
        }
    }

    @Override
    public void resizeWidthProportionally(int newWidth, int resizeType) {
        lb();
        for (DjvuPage page : this.pages) {
            page.resizeWidthProportionally(newWidth, resizeType);
        }
    }

    @Override
    public void crop(Rectangle rectangle) {
        lb();
        // Accepts only a non-empty rectangle with non-negative origin and size; anything else
        // raises ArgumentException before any page is touched.
        if ((!rectangle.isEmpty()) && (rectangle.getX() >= 0) && (rectangle.getY() >= 0) && (rectangle.getWidth() >= 0) && (rectangle.getHeight() >= 0)) {
            for (int i = 0; i < pages.length; ++i) {
                try {
                    // Each page is given rectangle.Clone() rather than the argument itself. A
                    // failure stops the loop and is rethrown as ImageException carrying the
                    // zero-based index i; pages before it keep their crop.
                    pages[i].crop(rectangle.Clone());
                } catch (RuntimeException ex) {
                    throw new ImageException(z49.m1(new String[]{"Can't crop image. Page index: ", z75.m2(i)}), ex);
                }
            }
        } else {
            throw new ArgumentException("Rectangle incorrect.", "rectangle");
        }
    }

    @Override
    public void rotateFlip(int rotateFlipType) {
        // Only the active page is flipped here, without lb(); rotateFlipAll applies the flip to
        // every page.
        getActivePage().rotateFlip(rotateFlipType);
    }


    @Override
    public void grayscale() {
        lb();
        // Same pattern as crop: the first failing page stops the loop and its exception is wrapped
        // with the page index.
        for (int i = 0; i < pages.length; ++i) {
            try {
                pages[i].grayscale();
            } catch (RuntimeException ex) {
                throw new ImageException(z49.m1(new String[]{"Can't make image grayscale. Page index: ", z75.m2(i)}), ex);
            }
        }
    }

    @Override
    public void binarizeFixed(byte thresholdValue) {
        lb();
        for (int i = 0; i < pages.length; ++i) {
            try {
                pages[i].binarizeFixed(thresholdValue);
            } catch (RuntimeException ex) {
                throw new ImageException(z49.m1(new String[]{"Can't make image black and white. Page index: ", z75.m2(i)}), ex);
            }
        }
    }

    @Override
    public void binarizeOtsu() {
        lb();
        for (int i = 0; i < pages.length; ++i) {
            try {
                pages[i].binarizeOtsu();
            } catch (RuntimeException ex) {
                throw new ImageException(z49.m1(new String[]{"Can't make image black and white. Page index: ", z75.m2(i)}), ex);
            }
        }
    }

    @Override
    public void binarizeBradley(double brightness, int windowSize) {
        lb();
        for (int i = 0; i < pages.length; ++i) {
            try {
                pages[i].binarizeBradley(brightness, windowSize);
            } catch (RuntimeException ex) {
                throw new ImageException(z49.m1(new String[]{"Can't make image black and white. Page index: ", z75.m2(i)}), ex);
            }
        }
    }

    @Override
    public void binarizeBradley(double brightness) {
        // A window size of -1 is passed unchanged to every page's binarizeBradley.
        binarizeBradley(brightness, -1);
    }

    @Override
    public void adjustBrightness(int brightness) {
        lb();
        for (int i = 0; i < pages.length; ++i) {
            try {
                pages[i].adjustBrightness(brightness);
            } catch (RuntimeException ex) {
                throw new ImageException(z49.m1(new String[]{"Can't change brightness. Page index: ", z75.m2(i)}), ex);
            }
        }
    }

    @Override
    public void adjustContrast(float contrast) {
        lb();
        for (int i = 0; i < pages.length; ++i) {
            try {
                pages[i].adjustContrast(contrast);
            } catch (RuntimeException ex) {
                throw new ImageException(z49.m1(new String[]{"Can't change contrast. Page index: ", z75.m2(i)}), ex);
            }
        }
    }

    @Override
    public void adjustGamma(float gammaR, float gammaG, float gammaB) {
        lb();
        for (int i = 0; i < pages.length; ++i) {
            try {
                pages[i].adjustGamma(gammaR, gammaG, gammaB);
            } catch (RuntimeException ex) {
                throw new ImageException(z49.m1(new String[]{"Can't change gamma. Page index: ", z75.m2(i)}), ex);
            }
        }
    }

    @Override
    public void adjustGamma(float gamma) {
        // Uniform gamma is the three-channel overload with the same value for red, green and blue.
        adjustGamma(gamma, gamma, gamma);
    }

    public void rotateFlipAll(int rotateFlipType) {
        for (DjvuPage page : pages) {
            page.rotateFlip(rotateFlipType);
        }
    }

    @Override
    public void rotate(float angle, boolean resizeProportionally, Color backgroundColor) {
        // No lb() call and no per-page wrapping here; a page that throws stops the loop, leaving
        // later pages unrotated.
        for (DjvuPage page : pages) {
            page.rotate(angle, resizeProportionally, backgroundColor.Clone());
        }
    }

    @Override
    public void normalizeAngle(boolean resizeProportionally, Color backgroundColor) {
        for (DjvuPage page : pages) {
            page.normalizeAngle(resizeProportionally, backgroundColor);
        }
    }

    /**
     * Caches all pixels data.
     */
    @Override
    public final void cacheData() {
        for (DjvuPage page : pages) {
            page.cacheData();
        }
    }

    @Override
    public void dither(int ditheringMethod, int bitsPerPixel, IColorPalette fixedPalette) {
        for (DjvuPage page : pages) {
            page.dither(ditheringMethod, bitsPerPixel, fixedPalette);
        }
    }

    @Override
    public void filter(Rectangle rectangle, FilterOptionsBase options) {
        for (DjvuPage page : pages) {
            page.filter(rectangle.Clone(), options);
        }
    }


    @Override
    public void replaceColor(int oldColorArgb, byte nearRange, int newColorArgb) {
        // Iterates getPages() rather than the field, so lb() runs before the loop.
        for (DjvuPage page : getPages()) {
            page.replaceColor(oldColorArgb, nearRange, newColorArgb);
        }
    }

    @Override
    public void replaceNonTransparentColors(int newColorArgb) {
        for (DjvuPage page : getPages()) {
            page.replaceNonTransparentColors(newColorArgb);
        }
    }

    /**
     * Rewinds the container's stream to position 0 and reads four bytes while holding its sync
     * root, so other users of the same container cannot move the position during the read. The
     * bytes are compared with a fixed signature; a mismatch throws only when throwIfInvalid is set
     * and otherwise returns false.
     */
    public static boolean checkHeader(StreamContainer image, boolean throwIfInvalid) {
        byte[] header = new byte[4];
        Stream sourceStream = image.a();
        synchronized (image.getSyncRoot()) {
            sourceStream.setPosition(0L);
            sourceStream.read(header, 0, 4);
        }

        boolean checker = (header[0] & 0xFF) == 65 && (header[1] & 0xFF) == 84 && (header[2] & 0xFF) == 38 && (header[3] & 0xFF) == 84;
        if (!checker && throwIfInvalid)
            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("File header is invalid");

        return checker;
    }

    public static boolean checkHeaderStream(z14 image, boolean throwIfInvalid) {
        // Same signature test on a z14 wrapper, seeking with m1(0L) and reading through m1,
        // without any lock.
        image.m1(0L);
        byte[] header = new byte[4];
        image.m1(header, 0, 4);

        boolean checker = (header[0] & 0xFF) == 65 && (header[1] & 0xFF) == 84 && (header[2] & 0xFF) == 38 && (header[3] & 0xFF) == 84;
        if (!checker && throwIfInvalid)
            throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("File header is invalid");

        return checker;
    }

    /**
     * Two-step lookup: find the directory component whose ID matches id, then among the root's
     * chunks of the given type pick one whose m6() value minus 8 equals that component's offset.
     * It returns null when there is no directory, no matching component, or no chunk of that type.
     */
    public <TItem extends z9> TItem findChunk(final String id, Class<?> type) {
        if (getDirectory() == null)
            return null;

        // A one-element array so the anonymous predicate further down can read the component found
        // here.
        final DirmComponent[] components = new DirmComponent[1];
        components[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p111.z9.m1(getDirectory().m12(), new z20() {

            public boolean matches(DirmComponent c) {
                return z49.m5(c.getID(), id);
            }

            @Override
            public boolean m1(Object item) {
                return matches((DirmComponent) item);
            }
        });

        if (components[0] == null)
            return null;

        z9 chunk = null;
        z9[] d = this.rootChunk.m1(type);
        if (d.length > 0) {
            chunk = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p111.z9.m1((z9[]) z45.m1(d, new z20<TItem>() {

                        public boolean matches(TItem c) {
                            return (c).m6() - 8L == components[0].getOffset();
                        }

                        @Override
                        public boolean m1(Object item) {
                            return matches((TItem) (z9) item);
                        }
                    }, type.getClass()),
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p115.z1.m7);
        }

        return (TItem) chunk;
    }

    /**
     * Saving Djvu data is not supported.
     *
     * @param streamContainer The target stream.
     */
    @Override
    protected void saveData(Stream streamContainer) {
        throw new NotImplementedException();
    }

    @Override
    protected void lf(Rectangle rect, int[] pixels) {
        throw new NotImplementedException();
    }

    @Override
    protected void cP_() {
        // Disposes every page, then drops all page references; super.cP_() runs in finally, so
        // base cleanup happens even if a page's dispose throws.
        lb();
        try {
            for (DjvuPage page : pages) {
                page.dispose();
            }

            this.pages = null;
            this.firstPage = null;
            this.lastPage = null;
            this.nextPage = null;
            this.previousPage = null;
            this.activePage = null;
        } finally {
            super.cP_();
        }
    }

    /**
     * Order matters: the signature check throws before any parsing, pages need the root chunk, and
     * first and last are set only after an active page is chosen. When no annotations chunk
     * exists, a z3 built on this image is installed.
     */
    private void load(z14 stream) {
        checkHeader(new StreamContainer(stream.m20()), true);
        createRootChunk(stream);
        loadPages();

        if (getAnnotations() == null) {
            setAnnotations(new z3(this));
        }

        setActivePage(z45.m1(getPages()));

        // With an empty page array the fallback reads getActivePage(), which throws when no page
        // became active.
        setLastPage(getPages().length > 0 ? com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p111.z9.m3(getPages()) : getActivePage());
        setFirstPage(getPages().length > 0 ? com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p111.z9.m2(getPages()) : getActivePage());
    }


    /**
     * Page numbers start at 1. If the root's first child has id "DJVU", the first z18 child
     * becomes a page without a directory component and that search stops; otherwise the directory
     * components passing c.a() are collected to pair with pages.
     */
    private void loadPages() {
        z6<DirmComponent> components = null;
        z6<z29> annotations = new z6<z29>(z114.m1(rootChunk.m1(z29.class)));
        z12[] palettes = (z12[]) rootChunk.m1(z12.class);
        List<DjvuPage> pageList = new List<DjvuPage>();
        int pageIndex = 1;

        z9[] childChunks = rootChunk.m2();
        if ((childChunks.length > 0) && "DJVU".equals(childChunks[0].m5())) {
            for (z9 item : childChunks) {
                if (z4.m2(item, z18.class)) {
                    z18 pageChunk = (z18) item;
                    pageChunk.m1(childChunks);

                    // Annotations and palettes are read again from the root after
                    // pageChunk.m1(childChunks) has run on the page chunk.
                    annotations = new z6<z29>(z114.m1(rootChunk.m1(z29.class)));
                    palettes = (z12[]) rootChunk.m1(z12.class);

                    z29 annotation = z45.m1(annotations) > 0 ? (z29) annotations.m4() : null;
                    pageList.addItem(new DjvuPage(pageIndex++, this, null, annotation, palettes, pageChunk));
                    break;
                }
            }
        } else {
            components = new z6<DirmComponent>(z114.m1(z45.m1(getDirectory().m12(), new z20() {
                        public boolean matches(DirmComponent c) {
                            return c.a();
                        }

                        @Override
                        public boolean m1(Object item) {
                            return matches((DirmComponent) item);
                        }
                    },
                    DirmComponent.class)));
        }

        // Second pass: each z18 child that holds a chunk with id p115.z1.m4 becomes a page. It
        // takes a component and an annotation from their collections when they are non-empty, null
        // otherwise, and every page shares the same palettes array.
        for (z9 item : childChunks) {
            if (z4.m2(item, z18.class)) {
                z18 pageChunk = (z18) item;
                if (z45.m1(pageChunk.m2(), new z20() {
                    public boolean matches(z9 c) {
                        return c.m1() == com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p115.z1.m4.intValue();
                    }

                    @Override
                    public boolean m1(Object item) {
                        return matches((z9) item);
                    }
                })) {
                    DirmComponent component = z45.m1(components) > 0 ? (DirmComponent) components.m4() : null;
                    z29 annotation = z45.m1(annotations) > 0 ? (z29) annotations.m4() : null;

                    pageList.addItem(new DjvuPage(pageIndex++, this, component, annotation, palettes, pageChunk));
                }
            }

        }

        // Publishes the pages in chunk order through setPages, which raises the Pages
        // notification.
        setPages((DjvuPage[]) pageList.toArray(new DjvuPage[0]));
    }

    private void createRootChunk(z14 stream) {
        rootChunk = new z18(stream, null, this);
    }

    /**
     * Calls x() on every page except the active one, then starts a background thread for the
     * neighbours, so it must run after updateNeighbours has set the previous and next pages.
     */
    private void releaseInactivePages() {
        final DjvuImage image = this;
        z13 action = new z13() {
            public void accept(DjvuPage p) {
                p.x();
            }

            @Override
            public void m1(Object item) {
                accept((DjvuPage) item);
            }
        };

        z45.m1(z45.m1(getPages(), new z20() {
            public boolean matches(DjvuPage p) {
                return p != image.getActivePage();
            }

            @Override
            public boolean m1(Object item) {
                return matches((DjvuPage) item);
            }
        }, DjvuPage.class), action);

        // Warms up the neighbouring pages in the background
        com.belvovio.editor.internal.c.a.pd.internal.imaging.system.Threading.Thread thread = new com.belvovio.editor.internal.c.a.pd.internal.imaging.system.Threading.Thread(new ThreadStart() {
            @Override
            public void invoke() {
                try {
                    // The warm-up is skipped if the image was disposed before the thread ran; any
                    // failure is logged and swallowed, because nothing waits on this thread.
                    if (!image.getDisposed()) {
                        if (image.getPreviousPage() != null)
                            image.getPreviousPage().o();

                        if (image.getNextPage() != null)
                            image.getNextPage().o();
                    }
                } catch (Throwable th) {
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p434.z1.m2("Error updating the background image!");
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p434.z1.m1(th);
                }
            }
        });
        thread.set_Priority(0);
        thread.set_IsBackground(true);
        thread.start();
    }

    /**
     * Finds the active page by reference and sets the neighbours from indices i - 1 and i + 1,
     * passed through z83 with 0 and length - 1. If the active page is not in the array, neither
     * neighbour changes.
     */
    private void updateNeighbours() {
        DjvuPage[] pageList = getPages();
        for (int i = 0; i < pageList.length; i++) {
            if (pageList[i] != getActivePage())
                continue;

            int previousIndex = z83.m2(i - 1, 0);
            int nextIndex = z83.m4(i + 1, pageList.length - 1);

            setPreviousPage(pageList[previousIndex]);
            setNextPage(pageList[nextIndex]);
            break;
        }

    }

    private void onPropertyChanged(String propertyName) {
        if (propertyChangedHandler != null) {
            // Handlers receive this image as sender and the property name in the event arguments.
            propertyChangedHandler.invoke(this, new PropertyChangedEventArgs(propertyName));
        }
    }

    private void initialize(Stream stream, LoadOptions loadOptions) {
        // An empty stream is rejected before any wrapper is built. Load options are applied before
        // load() so they are in effect while the chunks are parsed.
        if (stream.getLength() == 0L) {
            throw new DjvuImageException("Stream is empty");
        }

        setIdentifier(0);
        this.djvuStream = new z14(stream);
        this.sourceStream = stream;
        a(new StreamContainer(this.djvuStream.m20()));

        applyLoadOptions(loadOptions);
        load(djvuStream);
    }

    private void applyLoadOptions(LoadOptions loadOptions) {
        // The options' a() value is handed to this image only when options are given; the lI call
        // with a z1 for this image happens in either case.
        if (loadOptions != null) {
            a(loadOptions.a());
        }

        lI(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p111.z1(this));
    }
}
