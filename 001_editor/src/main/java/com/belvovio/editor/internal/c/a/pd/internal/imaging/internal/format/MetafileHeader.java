package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.EmfMetafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.WmfMetafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfrecords.EmfHeaderRecord;

/**
 * Header snapshot. The constructor sets exactly one field: emfHeader for a valid WMF core,
 * wmfHeader for any other core, which is cast to EmfMetafile.
 */
public final class MetafileHeader
{
    final static int DEFAULT_TYPE = MetafileType.Wmf;
    EmfHeader   emfHeader;
    WmfHeader   wmfHeader;

    MetafileHeader(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile metafile)
    {
        if (metafile.isValid())
        {
            // A valid core must be a WmfMetafile, or this cast fails.
            WmfMetafile wmfMetafile = (WmfMetafile) metafile;
            emfHeader = new EmfHeader();
            // right and bottom hold the core's width and height, not edge coordinates.
            emfHeader.bottom = wmfMetafile.getHeight();
            emfHeader.right = wmfMetafile.getWidth();
            emfHeader.left = (int) wmfMetafile.getX();
            emfHeader.top = (int) wmfMetafile.getY();
            emfHeader.type = metafile.getMetafileType();
            emfHeader.headerSize = wmfMetafile.getWmfHeader().getHeaderWords() * 2;
            emfHeader.dpiX = wmfMetafile.getDpiX();
            emfHeader.dpiY = wmfMetafile.getDpiY();
            emfHeader.logicalWidth = 0;
            emfHeader.logicalHeight = 0;
            // The version slot carries the version of the WMF header.
            emfHeader.version = wmfMetafile.getWmfHeader().getVersion();
            emfHeader.deviceWidth = wmfMetafile.getWmfHeader().getFileSize() * 2;
            emfHeader.description = new ImageHeader(wmfMetafile.getWmfHeader());
        }
        else
        {
            wmfHeader = new WmfHeader();
            final EmfMetafile nativeEmf = (EmfMetafile) metafile;
            final EmfHeaderRecord headerRecord = nativeEmf.ensureRecords();

            // Adding 0.5 before the int cast rounds non-negative values to the nearest integer:
            // 10.4 gives 10 and 10.5 gives 11. Casting truncates toward zero, so -0.7 gives 0.
            wmfHeader.left = (int) (nativeEmf.getX() + 0.5);
            wmfHeader.top = (int) (nativeEmf.getY() + 0.5);
            wmfHeader.right = (int) (nativeEmf.getWidth() + 0.5);
            wmfHeader.bottom = (int) (nativeEmf.getHeight() + 0.5);
            wmfHeader.dpiX = nativeEmf.getDpiX();
            wmfHeader.dpiY = nativeEmf.getDpiY();
            wmfHeader.type = metafile.getMetafileType();
            // The version slot carries the EMF pixel size.
            wmfHeader.version = nativeEmf.getPixelSize2();
            wmfHeader.headerSize = headerRecord.getTotalSize();
            // Sets the bit that hasEmfPlusHeader tests, so that check is true for every EMF core
            // whose type is EmfPlusOnly or higher.
            wmfHeader.flags = 1;
            // Header size plus 80. Example: a 108-byte header gives 188.
            wmfHeader.deviceSize = headerRecord.getTotalSize() + 80;
            wmfHeader.logicalWidth = 0;
            wmfHeader.logicalHeight = 0;
        }
    }

    /**
     * Gets the type of metafile.
     *
     * @return the type of the metafile
     */
    public int getType()
    {
        // isEmf is true only when emfHeader is set and holds Wmf or WmfPlaceable. Otherwise
        // wmfHeader is read.
        if (!isEmf())
        {
            return wmfHeader.type;
        }
        else
        {
            return emfHeader.type;
        }
    }

    /**
     * Gets the size of the metafile header data
     *
     * @return the header size
     */
    public int getHeaderSize()
    {
        if (!isEmf())
        {
            return wmfHeader.headerSize;
        }
        else
        {
            return emfHeader.headerSize;
        }
    }

    /**
     * Gets the version of metafile format
     *
     * @return the version
     */

    public int getVersion()
    {
        if (!isEmf())
        {
            return wmfHeader.version;
        }
        else
        {
            return emfHeader.version;
        }
    }

    /**
     * Gets the horizontal dpi
     *
     * @return the horizontal dpi
     */
    public float getDpiX()
    {
        if (!isEmf())
        {
            return wmfHeader.dpiX;
        }
        else
        {
            return emfHeader.dpiX;
        }
    }

    /**
     * Gets the vertical dpi
     *
     * @return the vertical dpi
     */
    public float getDpiY()
    {
        if (!isEmf())
        {
            return wmfHeader.dpiY;
        }
        else
        {
            return emfHeader.dpiY;
        }
    }

    /**
     * Gets the bounds.
     *
     * @return the bounds
     */
    public Rectangle2 getBounds()
    {
        if (!isEmf())
        {
            // right and bottom hold the core's width and height, as set by the constructor.
            return new Rectangle2(wmfHeader.left, wmfHeader.top, wmfHeader.right, wmfHeader.bottom);
        }
        else
        {
            return new Rectangle2(emfHeader.left, emfHeader.top, emfHeader.right, emfHeader.bottom);
        }
    }

    /**
     * Determines whether the emf header is set and holds a Wmf or WmfPlaceable type
     *
     * @return true if the emf header holds a Wmf or WmfPlaceable type; otherwise, false
     */
    public boolean isEmf()
    {
        if (emfHeader == null && wmfHeader == null)
        {
            throw new ArgumentException("Invalid state");
        }

        // True means the data came from a valid WMF core, stored in emfHeader.
        return (emfHeader != null &&
                (emfHeader.type == MetafileType.Wmf || emfHeader.type == MetafileType.WmfPlaceable));
    }

    /**
     * Determines whether the instance of the metafile type is placeable wmf
     *
     * @return true if metafile type is placeable wmf; otherwise, false
     */
    public boolean isPlaceable()
    {
        if (emfHeader == null && wmfHeader == null)
        {
            throw new ArgumentException("Invalid state");
        }

        return (emfHeader != null &&
                emfHeader.type == MetafileType.WmfPlaceable);
    }

    /**
     * Determines whether the wmf header is set and holds the Emf type
     *
     * @return true if the wmf header holds the Emf type; otherwise, false
     */
    public boolean isWmf()
    {
        if (emfHeader == null && wmfHeader == null)
        {
            throw new ArgumentException("Invalid state");
        }

        // True only for a non-valid core whose type is exactly Emf.
        return (wmfHeader != null &&
                wmfHeader.type == MetafileType.Emf);
    }

    /**
     * Determines whether this instance of metafile type is equal or higher than Emf type
     *
     * @return true if the instance is emf
     */
    public boolean isEmfOrLater()
    {
        if (emfHeader == null && wmfHeader == null)
        {
            throw new ArgumentException("Invalid state");
        }

        // Relies on the enhanced types (3, 4 and 5) having the highest MetafileType values.
        return (wmfHeader != null && wmfHeader.type >= MetafileType.Emf);
    }

    /**
     * Determines whether this instance of metafile type is equal or higher than enhanced metafile with EMF+ records
     *
     * @return true if the instance is enhanced metafile with EMF+ records
     */
    public boolean isEmfPlusOrLater()
    {
        if (emfHeader == null && wmfHeader == null)
        {
            throw new ArgumentException("Invalid state");
        }

        return (wmfHeader != null && wmfHeader.type >= MetafileType.EmfPlusOnly);
    }

    /**
     * Determines whether this instance of metafile type is enhanced metafile with EMF+ and EMF records
     *
     * @return true if metafile type is enhanced metafile with EMF+ and EMF records
     */
    public boolean isEmfPlusDual()
    {
        if (emfHeader == null && wmfHeader == null)
        {
            throw new ArgumentException("Invalid state");
        }

        return (wmfHeader != null &&
                wmfHeader.type == MetafileType.EmfPlusDual);
    }

    /**
     * Determines whether this instance of metafile type is enhanced metafile with EMF+ records only
     *
     * @return true if metafile type is enhanced
     * metafile with EMF+ records only
     */
    public boolean isEmfPlusOnly()
    {
        if (emfHeader == null && wmfHeader == null)
        {
            throw new ArgumentException("Invalid state");
        }

        return (wmfHeader != null &&
                wmfHeader.type == MetafileType.EmfPlusOnly);
    }

    /**
     * Determines whether the instance of metafile has EMF+ header
     *
     * @return true if the instance has EMF+ header
     */
    public boolean hasEmfPlusHeader()
    {
        // isEmfPlusOrLater confirms wmfHeader is non-null before flags is read.
        return (isEmfPlusOrLater() &&
                (wmfHeader.flags & 1) != 0);
    }

    /**
     * Gets the header info
     *
     * @return the header info
     */
    public ImageHeader getHeaderInfo()
    {
        // Only set for a valid WMF core. Any other core throws here.
        if (emfHeader == null)
        {
            throw new ArgumentException("Invalid state");
        }

        return emfHeader.description;
    }

    /**
     * Gets the size of metafile device
     *
     * @return the deviceWidth
     */
    public int getDeviceWidth()
    {
        if (emfHeader == null && wmfHeader == null)
        {
            throw new ArgumentException("Invalid state");
        }

        if (!isEmf())
        {
            // For non-valid cores, the device width reports deviceSize, which is header size plus
            // 80.
            return wmfHeader.deviceSize;
        }
        else
        {
            return emfHeader.deviceWidth;
        }
    }

    /**
     * Gets the logical width
     *
     * @return the logicalWidth
     */
    public int getLogicalWidth()
    {
        if (emfHeader == null && wmfHeader == null)
        {
            throw new ArgumentException("Invalid state");
        }

        if (!isEmf())
        {
            return wmfHeader.logicalWidth;
        }
        else
        {
            return emfHeader.logicalWidth;
        }
    }

    /**
     * Gets the logical height
     *
     * @return the logicalHeight
     */
    public int getLogicalHeight()
    {
        if (emfHeader == null && wmfHeader == null)
        {
            throw new ArgumentException("Invalid state");
        }

        if (!isEmf())
        {
            return wmfHeader.logicalWidth;
        }
        else
        {
            return emfHeader.logicalHeight;
        }
    }
}
