package com.belvovio.editor.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.IRasterImageArgb64PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BoundedRegion;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.i.internal.arrays.GenericBuffer;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CachedColorPalette;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/// <summary>
/// Virtualized image pixel loader.
/// </summary>
/// <remarks>Loads pixel data from cache page by page and passes them to the next layer pixel loader.</remarks>
public abstract class CachePixelLoader {
    protected final PixelCache source;
    protected final boolean throwOnError;
    /// <summary>
    /// Gets or sets the value indicating whether this <see cref="CachePixelLoader"/> is released.
    /// </summary>
    /// <value>
    /// 	<c>true</c> if released; otherwise, <c>false</c>.
    /// </value>
    private boolean released;
    /**
     * Set from the source's bytesPerPixel. Every use below treats it as the byte size of one
     * packed pixel in the cache stream.
     */
    protected int bitsPerPixel;

    /// <summary>
    /// Initializes a new instance of the <see cref="CachePixelLoader"/> class.
    /// </summary>
    /// <param name="throwOnError">if set to <c>true</c> throws exception on error.</param>
    /// <param name="source">The source cache.</param>
    public CachePixelLoader(boolean throwOnError, PixelCache source) {
        this.throwOnError = throwOnError;
        this.source = source;
        this.bitsPerPixel = source.bytesPerPixel;
    }

    /// <summary>
    /// Returns loader as <see cref="IRasterImageArgb32PixelLoader"/> instance.
    /// </summary>
    /// <value>Loader cast to target pixel loader interface.</value>
    public final IRasterImageArgb32PixelLoader asArgb32Loader() {
        return new CachePixelLoader.LoaderWrapper(this);
    }

    /// <summary>
    /// Returns loader as <see cref="IRasterImageArgb64PixelLoader"/> instance.
    /// </summary>
    /// <value>Loader cast to target pixel loader interface.</value>
    public final IRasterImageArgb64PixelLoader asArgb64Loader() {
        return new CachePixelLoader.LoaderWrapper(this);
    }

    /// <summary>
    /// Gets the value indicating whether this loader is released.
    /// </summary>
    public final boolean isReleased() {
        return this.released;
    }

    /// <summary>
    /// Sets the value indicating whether this loader is released.
    /// </summary>
    public final void setReleased(boolean value) {
        this.released = value;
    }

    /// <summary>
    /// Loads the pixels of the rectangle tile by tile and passes them to the pixel loader.
    /// </summary>
    /// <param name="rectangle">The rectangle to load.</param>
    /// <param name="pixelLoader">The pixel loader.</param>
    /// <returns>Cache operation error or NULL if no errors occurred.</returns>
    public final CacheError loadChunked(Rectangle rectangle, IPartialArgb32PixelLoader pixelLoader) {
        // Tiles load in order, and loading stops at the first error, which is returned; later
        // tiles are not read. Null means every tile loaded. splitRectangle always yields at least
        // one tile.
        CacheError cacheError = null;
        for (Rectangle tileRect : splitRectangle(rectangle, bitsPerPixel)) {
            cacheError = this.loadTileFromCache(tileRect, pixelLoader);
            if (cacheError != null) {
                break;
            }
        }

        return cacheError;
    }

    /// <summary>
    /// Writes the pixels of the rectangle to the cache.
    /// </summary>
    /// <param name="rectangle">The target rectangle.</param>
    /// <param name="pixels">The pixels array (int[] or long[]).</param>
    public final void writePixels(Rectangle rectangle, Object pixels) {
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        }

        // pixels must be int[] or long[]. Any other type fails the long[] cast with
        // ClassCastException.
        long pixelsLength = pixels instanceof int[] ? ((int[]) pixels).length : ((long[]) pixels).length;
        // The rectangle is clipped to the image first. Only the clipped area must be covered by
        // pixels, and surplus elements are ignored.
        Rectangle fittingRectangle = Image.getFittingRectangle(rectangle, this.source.getWidth(), this.source.getHeight());
        if (pixelsLength < (long) fittingRectangle.getWidth() * fittingRectangle.getHeight()) {
            throw new ImageException(StringHelper.format(
                    "The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.",
                    new Object[] { fittingRectangle.getWidth() * fittingRectangle.getHeight(), pixelsLength }));
        }

        int tileLeft = fittingRectangle.getLeft();
        int tileRight = fittingRectangle.getRight();
        int tileTop = fittingRectangle.getTop();
        int tileWidth = fittingRectangle.getWidth();
        int tileHeight = fittingRectangle.getHeight();
        IArrayLike buffer = (IArrayLike) this.source.getBuffer();
        // A full-width rectangle is one contiguous run of rows, so it is copied in one step at
        // offset top * width; tileWidth equals the image width here.
        if (tileLeft == 0 && tileRight == this.source.getWidth()) {
            if (buffer != null) {
                long length = (long) tileWidth * tileHeight;
                long tileOffset = (long) tileTop * tileWidth;
                if (buffer.isArrayBacked()) {
                    // the buffer is a single array, copy directly
                    System.arraycopy(pixels, 0, buffer.getArray(), (int) tileOffset, (int) length);
                } else {
                    copyArrayToBuffer(pixels, 0L, buffer, tileOffset, length);
                }
            } else {
                // With no in-memory buffer the rows go to the cache stream. The length is in
                // bytes, e.g. 100 x 10 pixels at 4 bytes each gives 4000.
                this.writeRowsToCache(pixels, tileWidth * tileHeight * bitsPerPixel, tileTop, tileWidth);
            }
        } else if (buffer != null) {
            // write raw color data by row
            long tilePtr = (long) tileTop * this.source.getWidth() + tileLeft;
            // tilePtr is a row-major element index that steps by the image width per row; e.g.
            // width 100, left 10, top 5 starts at 510.
            for (int tileRow = 0; tileRow < tileHeight; tileRow++) {
                copyArrayToBuffer(pixels, (long) tileRow * tileWidth, buffer, tilePtr, tileWidth);
                tilePtr += this.source.getWidth();
            }
        } else {
            // A partial-width rectangle with no buffer is written to the stream row by row, each
            // row at its own offset.
            this.writeRegionToCache(pixels, tileLeft, tileTop, tileWidth, tileHeight);
        }
    }

    /**
     * Indices and length count elements, not bytes. The array type must match the subclass's
     * buffer type.
     */
    public abstract void copyArrayToBuffer(Object array, long arrayStartIndex, IArrayLike buffer, long bufferStartIndex, long length);

    /**
     * Same element-based contract as copyArrayToBuffer, in the other direction.
     */
    public abstract void copyBufferToArray(IArrayLike buffer, long bufferStartIndex, Object array, long arrayStartIndex, long length);

    /// <summary>
    /// Splits the rectangle.
    /// </summary>
    /// <param name="rectangle">The rectangle.</param>
    /// <param name="bitsPerPixel">The bits per pixel.</param>
    /// <returns>List of rectangles.</returns>
    protected static List<Rectangle> splitRectangle(Rectangle rectangle, int bitsPerPixel) {
        int pixelsCount = rectangle.getWidth() * rectangle.getHeight();
        long dataLength = (long) rectangle.getWidth() * rectangle.getHeight() * bitsPerPixel;
        boolean tilesRequired = false;
        int parts = MathUtils.min(4, rectangle.getHeight());
        int tileSize = rectangle.getHeight();
        int tileWidth = rectangle.getWidth();
        int tileHeight = tileSize;
        // Split while the int pixel count has wrapped negative or the byte length exceeds
        // Integer.MAX_VALUE. Parts start at up to 4 and double each pass, never beyond the row
        // count.
        while (pixelsCount < 0 || dataLength > 2147483647L) {
            tilesRequired = true;
            parts = MathUtils.min(parts * 2, rectangle.getHeight());
            tileSize = rectangle.getHeight() / parts;
            tileHeight = tileSize;
            pixelsCount = tileWidth * tileHeight;
            dataLength = (long) tileWidth * tileHeight * bitsPerPixel;
        }

        List<Rectangle> results = new List<Rectangle>();
        if (tilesRequired) {
            for (int i = 0; i < parts; i++) {
                results.addItem(new Rectangle(rectangle.getX(), rectangle.getY() + (i * tileSize), tileWidth, tileHeight));
            }

            // Integer division can leave rows over, and they form one shorter tile at the bottom;
            // e.g. 1001 rows in 8 parts gives eight 125-row tiles and one 1-row tile.
            int remaining = rectangle.getHeight() - (tileHeight * parts);
            if (remaining > 0) {
                results.addItem(new Rectangle(rectangle.getX(), rectangle.getY() + (tileHeight * parts), tileWidth, remaining));
            }
        } else {
            // Small enough, so the rectangle itself is the only tile.
            results.addItem(rectangle);
        }

        return results;
    }

    /// <summary>
    /// Quantizes the Argb32 colors to color palette values.
    /// </summary>
    /// <param name="argb32Pixels">The argb32 pixels.</param>
    /// <param name="palette">The palette.</param>
    protected static void quantizeToPalette(int[] argb32Pixels, IColorPalette palette) {
        // map colors to palette
        CachedColorPalette csp = new CachedColorPalette(palette);
        // Each pixel is replaced in place by the nearest palette color. The lookup helper is built
        // once per call.
        for (int i = 0, dataLength = argb32Pixels.length; i < dataLength; i++) {
            argb32Pixels[i] = palette.getArgb32Color(csp.getNearestColorIndex(argb32Pixels[i]));
        }
    }

    /// <summary>
    /// Gets the pixels from specified tile.
    /// </summary>
    /// <param name="tileRect">The tile rect.</param>
    /// <param name="target">Target pixel loader.</param>
    /// <returns>Cache operation error or NULL if no errors occurred.</returns>
    protected final CacheError loadTileFromCache(Rectangle tileRect, IPartialArgb32PixelLoader target) {
        int pixelsCount = tileRect.getWidth() * tileRect.getHeight();
        // A bitsPerPixel of 8 selects the byte region of the source; any other value uses
        // getRegion.
        GenericBuffer buffer = bitsPerPixel == 8 ? this.source.getMemoryManager().getByteRegion(tileRect) : this.source.getMemoryManager().getRegion(tileRect);
        try {
            Iterator iterator = buffer.enumerateAll(false).iterator();
            try {
                while (iterator.hasNext()) {
                    BufferSegment bufferSegment = (BufferSegment) iterator.next();
                    Rectangle segmentRectangle = bufferSegment.bounds.Clone();

                    // process pixels
                    CacheError cacheError = this.loadPixelsInto(target, segmentRectangle, bufferSegment.array);
                    // The first failing segment ends the tile. The finally blocks still dispose
                    // the iterator and the region buffer.
                    if (cacheError != null) {
                        return cacheError;
                    }
                }
            } finally {
                // The iterator is disposed before the buffer it walks.
                if (TypeHelper.isType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        } finally {
            if (buffer != null) {
                buffer.dispose();
            }
        }

        return null;
    }

    /// <summary>
    /// Gets the pixels from specified tile.
    /// </summary>
    /// <param name="target">Target pixel loader.</param>
    /// <param name="tileRect">The tile rect.</param>
    /// <param name="pixelsBuffer">Source pixels.</param>
    /// <returns>Cache operation error or NULL if no errors occurred.</returns>
    protected final CacheError loadPixelsInto(IPartialArgb32PixelLoader target, Rectangle tileRect, Object pixelsBuffer) {
        // get tile size
        int tileLeft = tileRect.getLeft();
        // Fills pixelsBuffer from the in-memory buffer or the cache stream, then hands it to the
        // target. A failed stream read returns the error without calling the target.
        int tileTop = tileRect.getTop();
        int tileHeight = tileRect.getHeight();
        int tileWidth = tileRect.getWidth();
        CacheError cacheError = null;

        // get tile cache
        BoundedRegion tileCache = this.source.getBuffer();
        // Full-width tile: the rows are contiguous, so one copy at top * width reads the whole
        // tile.
        if (tileLeft == 0 && tileWidth == this.source.getWidth()) {
            if (tileCache != null) {
                long tileOffset = (long) tileTop * tileWidth;
                copyBufferToArray((IArrayLike) this.source.getBuffer(), tileOffset, pixelsBuffer, 0, (long) tileWidth * tileHeight);
            } else {
                int pixelsCount = tileWidth * tileHeight;
                int pixelsLength = pixelsCount * bitsPerPixel;

                // read data directly to pixels
                CacheError[] cacheErrorOut = new CacheError[1];
                this.readRowsFromCache(pixelsBuffer, pixelsLength, tileTop, tileWidth, cacheErrorOut);
                cacheError = cacheErrorOut[0];
            }
        } else {
            if (tileCache != null) {
                // read raw color data by row
                long tilePtr = (long) tileTop * this.source.getWidth() + tileLeft;
                // Partial-width tile: each row is read from row-major offset top * imageWidth +
                // left, stepping by the image width, into the tile array at row * tileWidth.
                for (int tileRow = 0; tileRow < tileHeight; tileRow++) {
                    long tileOffset = (long) tileRow * tileWidth;
                    copyBufferToArray((IArrayLike) this.source.getBuffer(), tilePtr, pixelsBuffer, tileOffset, tileWidth);

                    // move to next row
                    tilePtr += this.source.getWidth();
                }
            } else {
                // read raw color data by row
                CacheError[] cacheErrorOut = new CacheError[1];
                this.readRegionFromCache(pixelsBuffer, tileLeft, tileTop, tileWidth, tileHeight, cacheErrorOut);
                cacheError = cacheErrorOut[0];
            }
        }

        if (cacheError != null) {
            return cacheError;
        }

        // A target that also implements the 64-bit interface gets long[] data through process64
        // and skips palette quantization. The points span left,top to left+width,top+height; e.g.
        // a 20 x 3 tile at (10,5) ends at (30,8).
        IPartialArgb64PixelLoader target64 = TypeHelper.asType(target, IPartialArgb64PixelLoader.class);
        if (target64 != null) {
            // target supports extended pixel format
            target64.process64(tileRect, TypeHelper.asType(pixelsBuffer, long[].class), new Point(tileLeft, tileTop), new Point(tileLeft + tileWidth, tileTop + tileHeight));
        } else {
            // Quantization rewrites the array in place before the 32-bit target sees it.
            if (this.source.getPalette() != null) {
                // quantize colors
                quantizeToPalette(TypeHelper.asType(pixelsBuffer, int[].class), this.source.getPalette());
            }

            // process pixels
            target.process(tileRect, TypeHelper.asType(pixelsBuffer, int[].class), new Point(tileLeft, tileTop), new Point(tileLeft + tileWidth, tileTop + tileHeight));
        }

        return null;
    }

    /**
     * Writes full-width rows to the stream in chunks of at most 1048576 bytes, starting at byte
     * top * width * pixel size. dataOffset counts bytes and is divided by the pixel size to get
     * the array index, so chunks stay on whole pixels only when that size divides 1048576, as 4
     * and 8 do.
     */
    protected final void writeRowsToCache(Object pixelsBuffer, int pixelsLength, int tileTop, int tileWidth) {
        int streamDataLength = MathUtils.min(1048576, pixelsLength);
        byte[] streamData = new byte[streamDataLength];
        long tilePtr = (long) tileTop * tileWidth * bitsPerPixel;
        StreamContainer stream = this.source.getDataStreamContainer();
        // This path always seeks; the read paths seek only on a position mismatch.
        stream.seek(tilePtr, 0);
        int dataOffset = 0;
        while (pixelsLength > 0) {
            // calculate buffer size to write
            int dataLength = MathUtils.min(1048576, pixelsLength);

            // pack pixels
            this.source.packPixels(pixelsBuffer, dataOffset / bitsPerPixel, streamData, dataLength);
            stream.write(streamData, 0, dataLength);

            // write next chunk
            dataOffset += dataLength;
            pixelsLength -= dataLength;
        }
    }

    /**
     * Writes a partial-width rectangle row by row, reusing one row buffer of tileWidth * pixel
     * size bytes. Here dataOffset counts pixels.
     */
    protected final void writeRegionToCache(Object pixelsBuffer, int tileLeft, int tileTop, int tileWidth, int tileHeight) {
        byte[] streamData = new byte[tileWidth * bitsPerPixel];
        StreamContainer stream = this.source.getDataStreamContainer();

        // get row offset
        int dataOffset = 0;
        for (int tileRow = 0; tileRow < tileHeight; tileRow++) {
            // pack pixels
            this.source.packPixels(pixelsBuffer, dataOffset, streamData, streamData.length);

            // position stream
            long tilePtr = (((long) (tileTop + tileRow) * this.source.getWidth()) + tileLeft) * bitsPerPixel;
            // Seek only when the stream is not already at this row; e.g. width 100, 4 bytes, left
            // 10, row 5 starts at byte (5*100+10)*4 = 2040.
            if (stream.getPosition() != tilePtr) {
                stream.seek(tilePtr, 0);
            }

            // write next row
            stream.write(streamData, 0, streamData.length);
            dataOffset += tileWidth;
        }
    }

    /// <summary>
    /// Reads data from cache stream for the specified tile.
    /// </summary>
    /// <param name="pixels">Pixels target.</param>
    /// <param name="pixelsLength">Iteration limit.</param>
    /// <param name="tileTop">The tile top.</param>
    /// <param name="tileWidth">Tile width.</param>
    /// <param name="cacheError">Cache loader error.</param>
    protected final void readRowsFromCache(Object pixels, int pixelsLength, int tileTop, int tileWidth, CacheError[] cacheError) {
        // pixelsLength is in bytes. A short read records an error and stops, and pixels unpacked
        // so far stay in the target. With throwOnError the CacheError constructor throws at once.
        int streamDataLength = MathUtils.min(1048576, pixelsLength);
        byte[] streamData = new byte[streamDataLength];
        long tilePtr = (long) tileTop * tileWidth * bitsPerPixel;
        StreamContainer stream = this.source.getDataStreamContainer();
        if (stream.getPosition() != tilePtr) {
            stream.seek(tilePtr, 0);
        }

        int dataOffset = 0;
        // dataOffset advances in pixels (bytes / pixel size), while writeRowsToCache advances it
        // in bytes and divides at the call; both hand a pixel index to pack and unpack.
        while (pixelsLength > 0) {
            int dataLength = MathUtils.min(1048576, pixelsLength);
            if (stream.read(streamData, 0, dataLength) != dataLength) {
                String message = "Cannot read the cached color data. Cannot continue execution.";
                cacheError[0] = new CacheError(message, CacheError.ErrorType.ImageException, this.throwOnError);
                break;
            }

            // unpack pixels
            this.source.unpackPixels(streamData, pixels, dataOffset, dataLength);

            // read next chunk
            dataOffset += dataLength / bitsPerPixel;
            pixelsLength -= dataLength;
        }
    }

    /// <summary>
    /// Reads data from cache stream for the specified tile.
    /// </summary>
    /// <param name="pixels">Pixels target.</param>
    /// <param name="tileLeft">The tile left.</param>
    /// <param name="tileTop">The tile top.</param>
    /// <param name="tileWidth">Tile width.</param>
    /// <param name="tileHeight">Tile height.</param>
    /// <param name="cacheError">Cache loader error.</param>
    protected final void readRegionFromCache(Object pixels, int tileLeft, int tileTop, int tileWidth, int tileHeight, CacheError[] cacheError) {
        // Each row is read from byte (row * imageWidth + left) * pixel size. A short read records
        // an error and stops, leaving earlier rows unpacked in pixels.
        byte[] streamData = new byte[tileWidth * bitsPerPixel];
        StreamContainer stream = this.source.getDataStreamContainer();
        int dataOffset = 0;
        for (int tileRow = 0; tileRow < tileHeight; tileRow++) {
            // position stream
            long tilePtr = (((long) (tileTop + tileRow) * this.source.getWidth()) + tileLeft) * bitsPerPixel;
            if (stream.getPosition() != tilePtr) {
                stream.seek(tilePtr, 0);
            }

            // read tile row
            if (stream.read(streamData, 0, streamData.length) != streamData.length) {
                String message = "Cannot read the cached color data. Cannot continue execution.";
                cacheError[0] = new CacheError(message, CacheError.ErrorType.ImageException, this.throwOnError);
                break;
            }

            // unpack pixels
            this.source.unpackPixels(streamData, pixels, dataOffset, streamData.length);

            // read next row
            dataOffset += tileWidth;
        }
    }

    /// <summary>
    /// Loader wrapper class.
    /// </summary>
    protected static class LoaderWrapper implements IRasterImageArgb32PixelLoader, IRasterImageArgb64PixelLoader {
        /**
         * Exposes the owner through both the 32-bit and 64-bit loader interfaces. Raw data access
         * throws NotSupportedException.
         */
        private final CachePixelLoader owner;

        /// <summary>
        /// Initializes a new instance of the <see cref="LoaderWrapper"/> class.
        /// </summary>
        /// <param name="loader">Owner instance.</param>
        public LoaderWrapper(CachePixelLoader loader) {
            this.owner = loader;
        }

        @Override
        public final boolean isRawDataAvailable() {
            return false;
        }

        @Override
        public final RawDataSettings getRawDataSettings() {
            throw new NotSupportedException();
        }

        /// <summary>
        /// Generates pixels for the <paramref name="sourceRectangle" /> and passes them to the <paramref name="pixelLoader" />.
        /// </summary>
        /// <param name="sourceRectangle">The source rectangle.</param>
        /// <param name="pixelLoader">The pixel loader.</param>
        /// <exception cref="ImageException">Cannot read the cached color data. Cannot continue execution.</exception>
        @Override
        public final void loadPartialArgb32Pixels(Rectangle sourceRectangle, IPartialArgb32PixelLoader pixelLoader) {
            // A copy of the rectangle is passed down. throwError runs only when the owner has
            // throwOnError false, because otherwise the error already threw when it was created.
            CacheError cacheError = this.owner.loadChunked(sourceRectangle.Clone(), pixelLoader);
            if (cacheError != null) {
                cacheError.throwError();
            }
        }

        @Override
        public final void loadRawData(Rectangle sourceRectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader rawDataLoader) {
            throw new NotSupportedException();
        }

        /// <summary>
        /// Generates pixels for the <paramref name="sourceRectangle"/> and passes them to the <paramref name="pixelLoader"/>.
        /// </summary>
        /// <param name="sourceRectangle">The source rectangle.</param>
        /// <param name="pixelLoader">The pixel loader.</param>
        /// <exception cref="ImageException">Cannot read the cached color data. Cannot continue execution.</exception>
        @Override
        public final void loadPartialArgb64Pixels(Rectangle sourceRectangle, IPartialArgb64PixelLoader pixelLoader) {
            // The 64-bit loader is passed where a 32-bit loader is expected; loadPixelsInto
            // detects the 64-bit interface and calls process64.
            CacheError cacheError = this.owner.loadChunked(sourceRectangle.Clone(), pixelLoader);
            if (cacheError != null) {
                cacheError.throwError();
            }
        }
    }

    /// <summary>
    /// Describes an error that occurred during a cache operation.
    /// </summary>
    public static class CacheError {
        private final String message;
        private final ErrorType errorType;

        public enum ErrorType {
            OutOfMemoryException,
            ImageException
        }

        /// <summary>
        /// Initializes a new instance of the <see cref="CacheError"/> class.
        /// </summary>
        /// <param name="message">The message.</param>
        /// <param name="errorType">Error type to throw.</param>
        /// <param name="throwOnError">if set to <c>true</c> throw exception on fail.</param>
        public CacheError(String message, ErrorType errorType, boolean throwOnError) {
            this.message = message;
            this.errorType = errorType;
            // In throwing mode the constructor throws, so such callers never receive an instance.
            if (throwOnError) {
                this.throwError();
            }
        }

        /// <summary>
        /// Throws the error.
        /// </summary>
        public final void throwError() {
            // Any type other than ImageException raises OutOfMemoryException.
            if (this.errorType == ErrorType.ImageException) {
                throw new ImageException(this.message);
            } else {
                throw new OutOfMemoryException(this.message);
            }
        }
    }
}
