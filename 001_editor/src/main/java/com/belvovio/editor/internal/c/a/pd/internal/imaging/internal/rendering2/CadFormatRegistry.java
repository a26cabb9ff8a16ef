package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ManagedFileStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.SharedStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.OffsetProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.OffsetTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Nullable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

/**
* A registry for all the CAD exporters.
*/
public final class CadFormatRegistry
{
    /**
     * Order matters: findExporter returns the first exporter whose canLoad accepts the stream, so
     * an earlier registration wins over a later one for the same data.
     */
    public static final ObjectList<OffsetProvider> exporters = new ObjectList<OffsetProvider>();

    /**
     * The position of each extension here is the case index used in detectFormatFlags. Reordering
     * or inserting entries changes which flag each extension maps to.
     */
    public static final KeywordTable cadExtensions =
        new KeywordTable(
            ".dwg",
            ".dxf",
            ".dgn",
            ".dwf",
            ".ifc",
            ".stl",
            ".igs",
            ".iges",
            ".cf2");

    /**
     * Collects all file format sizes.
     *
     * @return The collection of supported formats sizes.
     */
    public static ObjectList<Long> collectSizes()
    {
        ObjectList<Long> sizes = new ObjectList<Long>();

        // The iterator is disposed in the finally block even when getSizes throws partway through
        // the list.
        Iterator<OffsetProvider> iterator = exporters.iterator();
        try
        {
            while (iterator.hasNext())
            {
                sizes.addRange(iterator.next().getSizes());
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }

        return sizes;
    }

    /**
     * Gets an array of exporter descriptors, registered with this registry.
     *
     * @return The exporters.
     */
    public static OffsetProvider[] getExporters()
    {
        return exporters.toArray(new OffsetProvider[0]);
    }

    /**
     * Finds an exporter for a given <c>CAD</c> image stream.
     * NOTE: This is an utility method and caller is responsible for the stream reader position to remain unchanged.
     *
     * @param streamContainer The stream container to analyze.
     * @return The exporter descriptor.
     */
    public static OffsetProvider findExporter(
        Stream streamContainer, RenderSettings renderSettings)
    {
        return findExporter(streamContainer, renderSettings, true);
    }

    /**
     * Finds an exporter for a given <c>CAD</c> image stream.
     * NOTE: This is an utility method and caller is responsible for the stream reader position to remain unchanged.
     *
     * @param streamContainer The stream container to analyze.
     * @return The exporter descriptor.
     */
    public static OffsetProvider findExporter(
        Stream streamContainer, RenderSettings renderSettings, boolean closeOrDisposeStream)
    {
        SharedStream[] sharedStreamRef = new SharedStream[1];
        // The stream is rewound up front only when it is a live SharedStream over a FileStream.
        // Any other stream is probed from wherever the caller left it.
        if (SharedStream.tryGet((Object)streamContainer, sharedStreamRef) && (TypeHelper.isOfType(sharedStreamRef[0].getBaseStream(), FileStream.class)) && !sharedStreamRef[0].isDisposed())
        {
            streamContainer.setPosition(0L);
        }

        StreamContainer container = new StreamContainer(streamContainer);
        try
        {
            Iterator<OffsetProvider> iterator = exporters.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    OffsetProvider exporter = iterator.next();
                    // Each exporter probes from the start, because the previous canLoad call may
                    // have moved the position.
                    container.seekBegin();
                    if (exporter.canLoad(container, renderSettings))
                    {
                        return exporter;
                    }
                }
            }
            finally
            {
                if (TypeHelper.isInstance(iterator, Disposable.class))
                {
                    ((Disposable)iterator).dispose();
                }
            }

            // Reached when no exporter accepts the stream, including when none are registered.
            return null;
        }
        finally
        {
            // The shared stream is handed back to the StreamManager only when the caller asked for
            // it and the container will not dispose the stream itself on close.
            if (!container.isStreamDisposedOnClose() && closeOrDisposeStream)
            {
                SharedStream[] streamRef = new SharedStream[1];
                if (SharedStream.tryGet(container, streamRef))
                {
                    SharedStream streamAdapter = (SharedStream)streamRef[0];
                    StreamManager.getInstance().release((SharedStream)streamAdapter);
                }
            }

            // This runs on every exit path, including the early return of a matching exporter, so
            // the container is always rewound and closed.
            container.seekBegin();
            container.close();
        }
    }

    /**
     * Finds an exporter for a given <c>CAD</c> image stream and returns the CAD image information object.
     *
     * @param streamContainer The stream container to analyze.
     * @return The CAD image information object.
     */
    public static OffsetTable getImageInfo(
        Stream streamContainer, RenderSettings renderSettings)
    {
        // The default closes or releases the stream after probing.
        return CadFormatRegistry.getImageInfo(streamContainer, renderSettings, true);
    }

    /**
     * Finds an exporter for a given <c>CAD</c> image stream and returns the CAD image information object.
     *
     * @param streamContainer The stream container to analyze.
     * @return The CAD image information object.
     */
    public static OffsetTable getImageInfo(
        Stream streamContainer, RenderSettings renderSettings, boolean closeOrDisposeStream)
    {
        OffsetTable offsetTable = null;
        OffsetProvider offsetProvider = findExporter(streamContainer, renderSettings, closeOrDisposeStream);
        // With no matching exporter the result stays null.
        if (offsetProvider != null)
        {
            offsetTable = offsetProvider.getOffsetTable();
        }

        return offsetTable;
    }

    /**
     * Detects the ADSK format flags from the file path.
     *
     * @param fileStream The file stream.
     * @return The flags if was able to detect.
     */
    public static Nullable<Integer> detectFormatFlags(ManagedFileStream fileStream)
    {
        // A null stream yields an empty Nullable rather than throwing.
        if (fileStream == null)
        {
            return new Nullable<Integer>();
        }

        String extension = PathUtils.getExtension(fileStream.getFilePath());
        // A missing extension becomes empty so normalizeExtension never receives null.
        if (extension == null)
        {
            extension = StringUtils.EMPTY;
        }

        extension = StringUtils.normalizeExtension(extension);

        // Each known format gets its own single bit (1, 2, 4, ... 128), so results can be OR-ed
        // together. Anything outside indexes 0-8 returns an empty Nullable.
        switch (CadFormatRegistry.cadExtensions.indexOf(extension))
        {
            case 0:
                // .dwg
                return new Nullable<Integer>(Integer.valueOf(2));
            case 1:
                // .dxf
                return new Nullable<Integer>(Integer.valueOf(1));
            case 2:
                // .dgn
                return new Nullable<Integer>(Integer.valueOf(4));
            case 3:
                // .dwf
                return new Nullable<Integer>(Integer.valueOf(8));
            case 4:
                // .ifc
                return new Nullable<Integer>(Integer.valueOf(16));
            case 5:
                // .stl
                return new Nullable<Integer>(Integer.valueOf(32));
            // This fall-through is deliberate: .igs and .iges share the same flag, 64.
            case 6:
                // .igs
            case 7:
                // .iges
                return new Nullable<Integer>(Integer.valueOf(64));
            case 8:
                // .cf2
                return new Nullable<Integer>(Integer.valueOf(128));
            default:
                break;
        }

        return new Nullable<Integer>();
    }

    private CadFormatRegistry()
    {
    }
}
