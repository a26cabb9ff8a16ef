/*
 * Resolves page border art by numeric id. Legacy ids are translated first, and the result is
 * looked up in a map built once from an embedded XML definitions resource. Each definition becomes
 * a TableCell2 holding its id, three size values and eight edge and corner images, each read from
 * its own embedded resource. The map is kept in a static volatile field that is filled under a
 * lock on first use, so all later callers share the same cells. A failed lookup or load reaches
 * callers as an unchecked exception, while an unreadable image only gives an empty byte array.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.ImageInfo2;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ResourceLoader;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.XmlReader2;

/**
 * Loads page border art definitions from embedded resources and caches them by id.
 */
final class BorderArtLoader
{
    private static Object cacheLock = new Object();
    /**
     * Stays null until the first successful load. It is volatile so that a thread seeing it
     * non-null also sees the fully built map.
     */
    private static volatile IntKeyMap<TableCell2> borderArtCache;

    static TableCell2 getBorderArt(int id)
    {
        try
        {
            // The id is translated before lookup so legacy numbers hit the same cache entries; for
            // example, 229 is looked up as 208.
            id = mapLegacyBorderArtId(id);
            TableCell2 cell;
            if ((cell = getBorderArtCache().get(id)) == null)
            {
                // This exception is caught just below and rewrapped, so an unknown id and a failed
                // resource load both reach callers as a RuntimeException.
                throw new IllegalStateException("Unknown border art.");
            }

            return cell;
        }
        catch (Exception exception)
        {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Maps ids 228 to 234 onto the ids used by the definitions resource; any other id is returned
     * unchanged.
     */
    static int mapLegacyBorderArtId(int id)
    {
        switch (id)
        {
            case 228:
                return 121;

            case 229:
                return 208;

            case 230:
                return 209;

            case 231:
                return 210;

            case 232:
                return 211;

            case 233:
                return 212;

            case 234:
                return 213;

            default:
                return id;
        }
    }

    /**
     * Works in the reverse direction for 208 to 213, giving 229 to 234; any other id is returned
     * as is.
     */
    static int toLegacyBorderArtId(int id)
    {
        switch (id)
        {
            case 208:
                return 229;

            case 209:
                return 230;

            case 210:
                return 231;

            case 211:
                return 232;

            case 212:
                return 233;

            case 213:
                return 234;

            default:
                return id;
        }
    }

    private static IntKeyMap<TableCell2> loadBorderArtDefinitions()
            throws Exception
    {
        IntKeyMap<TableCell2> result = new IntKeyMap<TableCell2>();
        final String resourceName = "Aspose.Words.Resources.PageBorderArt.Definitions.xml";
        DataStream stream = ResourceLoader.openResource(resourceName, Document.class);
        try
        {
            XmlReader2 reader = new XmlReader2(stream);
            // Builds one cell per matching element. A missing id attribute defaults to -1, and the
            // three size attributes default to 0.
            while (reader.isElement("BorderArtDefinitions"))
            {
                // The setBorder indexes follow the attribute names. First index 3 is the top row,
                // 0 the bottom row, and 1 and 2 the left and right sides. Second index 0 to 2 runs
                // from the left corner through the middle to the right corner.
                TableCell2 cell;
                (cell = new TableCell2(
                        MapUtil.parseInt(reader.getAttribute("id", "-1")),
                        MapUtil.parseInt(reader.getAttribute("contraction", "0")),
                        MapUtil.parseInt(reader.getAttribute("hexpansion", "0")),
                        MapUtil.parseInt(reader.getAttribute("vexpansion", "0"))))
                        .setBorder(3, 0, loadBorderArtImage(reader.getAttribute("tl", "")));
                cell.setBorder(3, 1, loadBorderArtImage(reader.getAttribute("t", "")));
                cell.setBorder(3, 2, loadBorderArtImage(reader.getAttribute("tr", "")));
                cell.setBorder(1, 1, loadBorderArtImage(reader.getAttribute("l", "")));
                cell.setBorder(2, 1, loadBorderArtImage(reader.getAttribute("r", "")));
                cell.setBorder(0, 0, loadBorderArtImage(reader.getAttribute("bl", "")));
                cell.setBorder(0, 1, loadBorderArtImage(reader.getAttribute("b", "")));
                cell.setBorder(0, 2, loadBorderArtImage(reader.getAttribute("br", "")));
                // Cells are keyed by the parsed id, so a definition without an id attribute is
                // stored under -1.
                result.put(cell.getId(), cell);
            }
        }
        finally
        {
            // The stream is closed even when parsing throws part way through.
            if (stream != null)
            {
                stream.close();
            }
        }

        return result;
    }

    private static IntKeyMap<TableCell2> getBorderArtCache()
            throws Exception
    {
        // The outer test keeps reads after the first load free of locking. The inner test stops
        // two threads that both saw null from loading twice. If loading throws, the field stays
        // null and the next call tries again.
        if (borderArtCache == null)
        {
            synchronized (cacheLock)
            {
                if (borderArtCache == null)
                {
                    borderArtCache = loadBorderArtDefinitions();
                }
            }
        }

        return borderArtCache;
    }

    /**
     * Returns an empty image when the resource cannot be read.
     */
    private static byte[] loadBorderArtImage(String name)
    {
        try
        {
            // The resource name is the shared prefix followed by the attribute value.
            DataStream stream = ResourceLoader.openResource(StringFormatter.format("Aspose.Words.Resources.PageBorderArt.{0}", name), Document.class);
            try
            {
                ImageInfo2 info;
                info = ImageInfo2.create(1, 1, 96.0);
                return ImageUtil.toImageBytes(MapUtil.toInputStream(stream), info);
            }
            finally
            {
                if (stream != null)
                {
                    stream.close();
                }
            }
        }
        catch (Exception exception)
        {
            // Returning empty bytes here keeps one unreadable image from aborting the load of
            // every definition.
            return new byte[0];
        }
    }
}
