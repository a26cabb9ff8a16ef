package com.belvovio.editor.internal.imaging.bitpacking;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.VectorImage;
import com.belvovio.editor.internal.c.a.i.fileformats.bmp.BmpImage;
import com.belvovio.editor.internal.c.a.i.fileformats.ico.IcoImage;
import com.belvovio.editor.internal.c.a.i.imageoptions.IcoOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.PngOptions;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.c.a.i.internal.core.t;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * ICO-specific image conversion utilities: cross-format normalization,
 * page-to-image extraction, byte-level ICO stream construction, and
 * byte-level ICO-entry-to-BMP structure conversion.
 */
public final class IcoConverter
{
    /**
     * Extracts all pages from an ICO image as individual {@code Image} objects.
     * <p>
     * PNG-compressed pages are loaded directly; BMP pages are parsed and
     * reconstructed with the transparency mask stored in the entry data.
     *
     * @param ico the source ICO image.
     * @return the list of extracted images.
     */
    public static List<Image> extractPages( IcoImage ico )
    {
        List<Image> ret = new List<>();

        // An image without an entry list yields an empty list.
        if ( ico.r() == null )
        {
            return ret;
        }

        StreamContainer iconStream = ico.getDataStreamContainer();

        for ( com.belvovio.editor.internal.c.a.i.internal.fp.b entry : ico.r() )
        {
            // entry.h() is the read length and entry.i() the position. Adding them in long
            // prevents int overflow from letting an out-of-range entry pass the check.
            if ( entry.h() < 0 || entry.i() < 0 || ( long ) entry.i() + entry.h() > iconStream.getLength() )
            {
                throw new IllegalArgumentException( "Icon entry lies outside of the icon data." );
            }
            byte[] pagePixels = new byte[ entry.h() ];
            // The container position is shared, so setting it and reading must happen together
            // under its lock.
            synchronized ( iconStream.getSyncRoot() )
            {
                iconStream.setPosition( entry.i() );
                iconStream.read( pagePixels );
            }
            ret.addItem( decodeIconEntry( pagePixels, entry.g() ) );
        }

        return ret;
    }

    /**
     * Decodes a single ICO entry (BMP or PNG) into an {@code Image}.
     * <p>
     * For BMP entries, a bitmap file header is prepended and the unpacked
     * transparency mask is attached to the resulting image.
     *
     * @param entryBytes the raw entry bytes.
     * @param bpp        the bits per pixel of the entry.
     * @return the decoded image.
     */
    public static Image decodeIconEntry( byte[] entryBytes, int bpp )
    {
        // 16 is the value detectPngSignature returns when the PNG signature matches.
        if ( detectPngSignature( entryBytes ) == 16L )
        {
            return Image.c( new MemoryStream( entryBytes ), createLoadOptions() );
        }

        // Reads below go up to offset 36 plus 4 bytes, so a full 40-byte info header is required.
        if ( entryBytes.length < 40 )
        {
            throw new IllegalArgumentException( "Icon entry is too short." );
        }

        int width = t.e( entryBytes, 4 );
        // The stored height counts the colour rows plus the mask rows, so it is halved; a stored
        // 64 gives 32.
        int height = t.e( entryBytes, 8 ) / 2;

        if ( width <= 0 || height <= 0 )
        {
            throw new IllegalArgumentException( "Icon entry has invalid dimensions." );
        }
        // Computed in long. Width 20 and height 32 give 32 * 32 = 1024 bits, or 128 bytes, which
        // must fit after the 40-byte header.
        long maskBits = ( ( ( long ) width + 31L ) / 32L ) * 32L * height;
        if ( maskBits > Integer.MAX_VALUE || maskBits / 8L > entryBytes.length - 40L )
        {
            throw new IllegalArgumentException( "Icon entry mask exceeds the entry data." );
        }

        // Offset 8 holds the height field, which is given the halved height. Offsets 32 and 36 are
        // the colours-used and colours-important fields.
        com.belvovio.editor.internal.c.a.i.internal.lg.c.j.b( height, entryBytes, 8 );
        // A colour count is set only for bpp of 8 or less; deeper entries use 0.
        int colors = bpp <= 8 ? d.e( bC.f( 2.0d, bpp ) ) : 0;
        com.belvovio.editor.internal.c.a.i.internal.lg.c.j.b( colors, entryBytes, 32 );
        com.belvovio.editor.internal.c.a.i.internal.lg.c.j.b( colors, entryBytes, 36 );

        int dataSize = RowPacker.imageDataSize( width, height );
        // Everything except the trailing mask is image data.
        int bmpDataLength = entryBytes.length - dataSize;

        byte[] fileHeader = createBitmapFileHeader( bmpDataLength, bpp );
        byte[] fixedContent = new byte[ fileHeader.length + entryBytes.length ];
        System.arraycopy( fileHeader, 0, fixedContent, 0, fileHeader.length );
        // fixedContent is sized for the whole entry, but the mask is not copied, so its last bytes
        // stay zero.
        System.arraycopy( entryBytes, 0, fixedContent, fileHeader.length, bmpDataLength );

        BmpImage image = d.a(
                Image.c( new MemoryStream( fixedContent ), createLoadOptions() ), BmpImage.class );
        com.belvovio.editor.internal.c.a.i.internal.by.a bmpSettings = new com.belvovio.editor.internal.c.a.i.internal.by.a();
        bmpSettings.a( new Size( width, height ) );
        // The mask is taken from the end of the original entry bytes.
        bmpSettings.a( RowPacker.unpackPixelRows( entryBytes, width, height ) );
        image.a( bmpSettings );
        return image;
    }

    /**
     * Creates an ICO-format output stream from a source image.
     * <p>
     * Saves the image with the given options. For the BMP format, the height field
     * is doubled, the packed transparency mask is appended, and the stream is
     * returned starting at the BITMAPINFOHEADER (skipping the 14-byte
     * {@code BITMAPFILEHEADER}).
     *
     * @param image   the source image.
     * @param options the ICO options.
     * @return the ICO-format stream.
     */
    public static MemoryStream writeIcoStream( Image image, IcoOptions options )
    {
        MemoryStream buffer = new MemoryStream();
        image.a( buffer, options.a( image ), Rectangle.getEmpty() );

        if ( options.getFormat() == 2L )
        {
            // 0x16 is 22 = 14-byte file header + 8, the height field of the info header.
            buffer.setPosition( 0x16L );

            byte[] bmpHeight = t.b( ( image.getHeight() * 2 ) );
            buffer.write( bmpHeight, 0, d.a( 9 ) );

            // The mask is appended after all saved data.
            byte[] reversedPixels = RowPacker.packPixelRows( d.a( image, RasterImage.class ).loadArgb32Pixels( image.getBounds() ), image.getWidth(), image.getHeight() );
            buffer.setPosition( buffer.getLength() );
            buffer.write( reversedPixels, 0, reversedPixels.length );

            try
            {
                // The leading 14-byte file header is dropped. buffer is disposed even if building
                // the result throws.
                return new MemoryStream( buffer.toArray(), 14, ( int ) ( buffer.getLength() - 14L ) );
            }
            finally
            {
                buffer.dispose();
            }
        }

        return buffer;
    }

    /**
     * Normalizes an image for ICO saving by:
     * <ul>
     *   <li>Converting vector images to raster (PNG RGBA) via a temporary stream.</li>
     *   <li>Saving the raster image to a stream with the ICO options.</li>
     *   <li>Attaching the transparency mask to BMP results.</li>
     * </ul>
     *
     * @param image   the source image.
     * @param options the ICO options.
     * @return the normalized image.
     */
    public static Image normalizeForIco( Image image, IcoOptions options )
    {
        boolean rasterized = d.b( image, VectorImage.class );
        RasterImage rasterImage;
        if ( rasterized )
        {
            MemoryStream tmpStream = new MemoryStream();
            PngOptions pngOp = new PngOptions();
            // PNG colour type 6 is RGBA, so alpha is kept for the mask.
            pngOp.setColorType( 6 );
            image.a( tmpStream, pngOp, Rectangle.getEmpty() );
            tmpStream.setPosition( 0L );
            rasterImage = d.a( Image.c( tmpStream, createLoadOptions() ), RasterImage.class );
        }
        else
        {
            rasterImage = d.a( image, RasterImage.class );
        }

        byte[] reversedPixels = null;
        if ( options.getFormat() == 2L )
        {
            // The mask must be read before line 497 disposes a rasterised image, and it is only
            // computed for format 2.
            reversedPixels = RowPacker.packPixelRows( rasterImage.loadArgb32Pixels( rasterImage.getBounds() ), rasterImage.getWidth(), rasterImage.getHeight() );
        }

        MemoryStream buffer = new MemoryStream();
        rasterImage.a( buffer, options.a( rasterImage ), Rectangle.getEmpty() );

        if ( rasterized )
        {
            // Only the temporary raster is disposed; the caller's image is left open.
            rasterImage.dispose();
        }

        buffer.setPosition( 0L );
        Image returnImage = Image.c( buffer, createLoadOptions() );

        // reversedPixels is non-null only for format 2, so other formats never get a mask
        // attached.
        if ( d.b( returnImage, BmpImage.class ) && reversedPixels != null )
        {
            BmpImage bmpImage = d.a( returnImage, BmpImage.class );
            bmpImage.a( new com.belvovio.editor.internal.c.a.i.internal.by.a() );
            bmpImage.n().a( bmpImage.getSize() );
            bmpImage.n().a( RowPacker.unpackPixelRows( reversedPixels, bmpImage.getWidth(), bmpImage.getHeight() ) );
        }

        return returnImage;
    }

    /**
     * Builds the ICO entry list from an ICO image.
     * <p>
     * For BMP pages, the transparency mask is packed and appended after the
     * standard pixel data, the 14-byte file header is dropped, and the height
     * field is doubled.
     *
     * @param image the ICO image.
     * @return a map of directory entries to their stream data.
     */
    public static Dictionary<com.belvovio.editor.internal.c.a.i.internal.fp.b, MemoryStream> buildIcoEntries( IcoImage image )
    {
        Image[] pages = image.getPages();
        List<com.belvovio.editor.internal.c.a.i.internal.fp.b> entries = new List<>();
        List<MemoryStream> streams = new List<>();

        for ( Image page : pages )
        {
            MemoryStream buf = new MemoryStream();
            page.a( buf );
            int pageInitialSize = ( int ) buf.getLength();
            if ( d.b( page, BmpImage.class ) )
            {
                BmpImage bmpImage = d.a( page, BmpImage.class );
                // Saved length minus the 14-byte file header plus the mask size. A 20x32 page adds
                // 128 bytes.
                pageInitialSize += -14 + RowPacker.imageDataSize( bmpImage.getWidth(), bmpImage.getHeight() );
                byte[] reversedPixels = RowPacker.packPixelRows( bmpImage.loadArgb32Pixels( bmpImage.getBounds() ), bmpImage.getWidth(), bmpImage.getHeight() );
                buf.setPosition( buf.getLength() );
                buf.write( reversedPixels, 0, reversedPixels.length );

                try
                {
                    // Starts after the file header and spans the rest of buf, including the
                    // appended mask.
                    MemoryStream doubleHeightBuffer = new MemoryStream( buf.toArray(), 14, pageInitialSize );
                    // Offset 8 of the info header is the height field, given twice the page
                    // height.
                    doubleHeightBuffer.setPosition( 8L );
                    byte[] bmpHeight = t.b( ( bmpImage.getHeight() * 2 ) );
                    doubleHeightBuffer.write( bmpHeight, 0, d.a( 9 ) );
                    streams.addItem( doubleHeightBuffer );
                }
                finally
                {
                    buf.dispose();
                }
            }
            else
            {
                streams.addItem( buf );
            }
            int paletteCount = page.getPalette() == null ? 0 : page.getPalette().getEntriesCount();
            com.belvovio.editor.internal.c.a.i.internal.fp.b entry = new com.belvovio.editor.internal.c.a.i.internal.fp.b( page.getWidth(), page.getHeight(), paletteCount, page.getBitsPerPixel() );
            entry.c( pageInitialSize );
            entries.addItem( entry );
        }

        Dictionary<com.belvovio.editor.internal.c.a.i.internal.fp.b, MemoryStream> dictionary = new Dictionary<>();
        // entries and streams are filled in parallel, so index i pairs a page's entry with its
        // data.
        for ( int i = 0; i < streams.size(); i++ )
        {
            dictionary.addItem( entries.get_Item( i ), streams.get_Item( i ) );
        }
        // Offsets can only be set once every entry size is known.
        updateIcoOffsets( dictionary );
        return dictionary;
    }

    /**
     * Updates the byte offsets for all entries in the ICO directory.
     * <p>
     * The first entry's offset starts after the file header (6 bytes) and all
     * directory entries (16 bytes each). Subsequent entries are contiguous.
     *
     * @param entries the map of directory entries to their stream data.
     */
    public static void updateIcoOffsets( Dictionary<com.belvovio.editor.internal.c.a.i.internal.fp.b, MemoryStream> entries )
    {
        if ( entries == null || entries.size() == 0 )
        {
            return;
        }

        List<com.belvovio.editor.internal.c.a.i.internal.fp.b> entryList = new List<>( entries.getKeys() );
        // Data starts after the 6-byte header and 16 bytes per entry; 3 entries give 54. Offsets
        // follow the key order of entries, so data must be written in that same order.
        entryList.get_Item( 0 ).d( 6 + 16 * entries.size() );

        int prevEndPos = entryList.get_Item( 0 ).i() + entryList.get_Item( 0 ).h();

        for ( int i = 1; i < entryList.size(); i++ )
        {
            entryList.get_Item( i ).d( prevEndPos );
            prevEndPos += entryList.get_Item( i ).h();
        }
    }

    private static LoadOptions createLoadOptions()
    {
        LoadOptions opts = new LoadOptions();
        opts.c( true );
        return opts;
    }

    private static long detectPngSignature( byte[] arr )
    {
        byte[] pngSign = { ( byte ) 137, ( byte ) 80, ( byte ) 78, ( byte ) 71, ( byte ) 13, ( byte ) 10, ( byte ) 26, ( byte ) 10 };
        if ( arr.length < pngSign.length )
        {
            // Arrays shorter than the signature are treated as non-PNG.
            return 2L;
        }
        boolean arePngSignsSame = true;
        int i = 0;
        while ( i < pngSign.length )
        {
            // Both sides are masked so bytes above 127 compare as unsigned.
            if ( ( 255 & arr[ i ] ) != ( 255 & pngSign[ i ] ) )
            {
                arePngSignsSame = false;
                break;
            }
            i++;
        }
        return arePngSignsSame ? 16L : 2L;
    }

    private static byte[] createBitmapFileHeader( int bitmapInfoHeaderLength, int bitsPerPixel )
    {
        byte[] buff;
        MemoryStream stream = new MemoryStream( 14 );
        try
        {
            com.belvovio.editor.internal.c.a.i.internal.bC.b bw = new com.belvovio.editor.internal.c.a.i.internal.bC.b( stream );
            try
            {
                bw.a( ( short ) 19778 );
                // File size is the 14-byte header plus the following data.
                bw.b( 14 + bitmapInfoHeaderLength );
                bw.b( 0 );
                // The data offset is 14 + 40 header bytes, plus 4 bytes per palette entry when bpp
                // is 8 or less.
                bw.b( 54 + ( bitsPerPixel <= 8 ? d.e( bC.f( 2.0d, bitsPerPixel ) ) * 4 : 0 ) );
                buff = stream.toArray();
            }
            finally
            {
                bw.dispose();
            }
            return buff;
        }
        finally
        {
            stream.dispose();
        }
    }

    private IcoConverter()
    {
    }
}
