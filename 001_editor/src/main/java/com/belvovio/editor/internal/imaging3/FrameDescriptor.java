/*
 * Captures a Metafile's position, size, resolution and header-derived sizes at construction time.
 * Exactly one of two field holders is filled, chosen by the metafile's isVectorFormat result. The
 * vector branch casts to WmfMetafile and fills rasterState, including a HeaderInfo built from its
 * header. The other branch casts to EmfRenderer and fills rasterInfo with rounded coordinates.
 * isRaster checks which holder exists and its type, and toRectangle uses that answer to pick the
 * holder it reads.
 */
package com.belvovio.editor.internal.imaging3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.lt.EmfImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.metafile.EmfRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.metafile.WmfMetafile;

public final class FrameDescriptor
{
    RasterStateInfo rasterState; // required for WMF
    RasterInfo rasterInfo;       // required for EMF

    FrameDescriptor(Metafile metafile)
    {
        if (metafile.isVectorFormat()) {
            // WMF file
            WmfMetafile wmfMetafile = (WmfMetafile)metafile;

            rasterState = new RasterStateInfo();
            rasterState.height = wmfMetafile.getHeight();
            rasterState.width = wmfMetafile.getWidth();
            // The int cast truncates toward zero with no rounding step, so an x of 2.7 becomes 2
            // here.
            rasterState.originX = (int) wmfMetafile.getX();
            rasterState.originY = (int) wmfMetafile.getY();
            rasterState.type = metafile.getType();

            // rowBytes and dataSize are each twice a header value. For example, a header size of 9
            // gives rowBytes 18.
            rasterState.rowBytes = wmfMetafile.getHeader().getSize() * 2;

            rasterState.dpiX = wmfMetafile.getDpiX();
            rasterState.dpiY = wmfMetafile.getDpiY();
            rasterState.unused1 = 0;
            rasterState.unused2 = 0;

            rasterState.depth = wmfMetafile.getHeader().getVersion();

            rasterState.dataSize = wmfMetafile.getHeader().getRecordSize() * 2;

            rasterState.header = new HeaderInfo(wmfMetafile.getHeader());
        }
        else {
            // EMF file
            rasterInfo = new RasterInfo();

            EmfRenderer metafile2 = (EmfRenderer)metafile;
            EmfImage2 emfHeader = metafile2.getHeader();

            // Adding 0.5 before the int cast rounds non-negative values to the nearest integer:
            // 10.5 becomes 11 and 10.4 becomes 10. Negative values still truncate toward zero, so
            // -1.7 becomes -1.
            rasterInfo.originX = (int) (metafile2.getX() + 0.5);
            rasterInfo.originY = (int) (metafile2.getY() + 0.5);
            rasterInfo.width = (int) (metafile2.getWidth() + 0.5);
            rasterInfo.height = (int) (metafile2.getHeight() + 0.5);
            rasterInfo.dpiX = metafile2.getDpiX();
            rasterInfo.dpiY = metafile2.getDpiY();

            rasterInfo.type = metafile.getType();

            rasterInfo.pixelFormat = metafile2.getPixelFormat();
            rasterInfo.millimeterWidth = emfHeader.millimeterWidth;
            rasterInfo.planes = 1;
            // dataSize is the header's millimeterWidth plus 80; a millimeterWidth of 210 gives
            // 290.
            rasterInfo.dataSize = emfHeader.millimeterWidth + 80;
            rasterInfo.unused1 = 0;
            rasterInfo.unused2 = 0;
        }
    }

    /**
     * isRaster picks the holder: rasterState supplies the rectangle when its type is 1 or 2,
     * otherwise rasterInfo does.
     */
    public Rectangle2 toRectangle() {
        if (!isRaster()) {
            return new Rectangle2(rasterInfo.originX, rasterInfo.originY, rasterInfo.width, rasterInfo.height);
        }
        else {
            return new Rectangle2(rasterState.originX, rasterState.originY, rasterState.width, rasterState.height);
        }
    }

    /**
     * Throws if neither holder was filled. Returns true only when rasterState exists and its type
     * is 1 or 2, so a descriptor built in the non-vector branch always reports false.
     */
    public boolean isRaster()
    {
        if (rasterState == null && rasterInfo == null)
            throw new ArgumentException("Invalid state");

        if (rasterState != null && (rasterState.type == 1 || rasterState.type == 2))
            return true;

        return false;
    }
}
