/*
 * Turns picture shapes into VML picture nodes and appends them to an output run. Both convert
 * overloads first find a blip store entry. The frame overload does this by property index through
 * getFbse; the group overload seeks to a picture position in the page stream. Each then sizes the
 * picture in points and builds a style string. When no writer is given, the image bytes are
 * embedded as base 64 in a binary-data node; otherwise the bytes go to the writer and the id it
 * returns is kept. loadImageBytes reads bytes from the entry's embedded blip or from the page data
 * stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc.ml;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.document2.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.BlipData;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.BlipStoreContainer;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.BlipStoreEntry;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.BlipStoreFileBlock2;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.OfficeArtAlternateTextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.OfficeArtBlipIdRecord;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.OfficeArtSpContainer;
import com.belvovio.editor.internal.c.a.pd.internal.recordbase.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records2.ChildRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup;
import com.belvovio.editor.internal.c.a.pd.internal.records2.FrameProperties;

/**
 * Converts picture shapes.
 */

public class MlPictureConverter
{
    /**
     * Fixed en-US culture, so widths, heights and margins are formatted with a dot as decimal
     * separator whatever the default locale is; every style string built below depends on it.
     */
    public static CultureInfo2 culture = CultureInfo2.forName("en-US");

    /**
     * Returns flag indicating whether specified shape contains propery holding picture fill.
     *
     * @param spContainer The sp Container.
     * @return If has picture fromat returns value {@code true}; otherwise retunrns {@code false}
     */
    private static boolean hasPictureFormat(OfficeArtSpContainer spContainer)
    {
        // property table
        if (spContainer.getPropertyTable() != null)
        {
            // Sections are checked in a fixed order: property table, anchor, secondary anchor,
            // tertiary properties, then secondary tertiary properties. A null section is skipped,
            // and the first record whose flags equal 0xc0 ends the search with true.
            for (OfficeArtBlipIdRecord blipId : spContainer.getPropertyTable().getProperties().getItems())
            {
                if (blipId.getBlipFlags().getValue() == 0xc0)
                    return true;
            }
        }

        // anchor
        if (spContainer.getAnchor() != null)
        {
            for (OfficeArtBlipIdRecord blipId : spContainer.getAnchor().getFields().getItems())
            {
                if (blipId.getBlipFlags().getValue() == 0xc0)
                    return true;
            }
        }

        // secondary anchor
        if (spContainer.getSecondaryAnchor() != null)
        {
            for (OfficeArtBlipIdRecord blipId : spContainer.getSecondaryAnchor().getFields().getItems())
            {
                if (blipId.getBlipFlags().getValue() == 0xc0)
                    return true;
            }
        }

        // tertiary property and descendants
        if (spContainer.getTertiaryProperties() != null)
        {
            for (OfficeArtBlipIdRecord blipId : spContainer.getTertiaryProperties().getProperties().getItems())
            {
                if (blipId.getBlipFlags().getValue() == 0xc0)
                    return true;
            }
        }

        // secondary tertiary property and descendants
        if (spContainer.getSecondaryTertiaryProperties() != null)
        {
            for (OfficeArtBlipIdRecord blipId : spContainer.getSecondaryTertiaryProperties().getProperties().getItems())
            {
                if (blipId.getBlipFlags().getValue() == 0xc0)
                    return true;
            }
        }

        // Reached when no section exists or none holds a matching record, so a shape with no
        // property sections counts as having no picture format.
        return false;
    }

    public static void convertShape()
    {
    }

    /**
     * Finds the blip store entry at a zero-based position, counting each top-level entry and then
     * every entry chained beneath it through getBlip. For children A (with one nested entry B) and
     * C, target 0 gives A, 1 gives B and 2 gives C; a target past the end gives null.
     */
    public static BlipStoreEntry getFbse(BlipStoreContainer blipStore, int target)
    {
        int i = 0;
        for (BaseRecord record : blipStore.getChildren())
        {
            // Each child must be a BlipStoreFileBlock2, or this cast throws ClassCastException. A
            // block whose child is not an entry is skipped without advancing the count.
            BlipStoreEntry entry = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<BlipStoreEntry>cast(((BlipStoreFileBlock2) record).getChild(), BlipStoreEntry.class);
            if (entry == null)
                continue;

            if (i == target)
                return entry;

            // The nested chain is followed before the counter moves to the next top-level child,
            // so nested entries take the positions right after their parent.
            while (entry.getBlip() != null)
            {
                i++;
                entry = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<BlipStoreEntry>cast(entry.getBlip().getChild(), BlipStoreEntry.class);
                if (i == target)
                    return entry;
            }

            i++;
        }

        return null;
    }

    /**
     * Converts picture shape.
     *
     * @param context The conversion context.
     * @param frame The frame.
     * @param shape The office Art sp Container.
     * @param run The output run.
     * @param writer The OpenXml document writer.
     */
    public static void convert(DocumentContext context, FrameProperties frame, Object shape,
                               Wr run, com.belvovio.editor.internal.c.a.pd.internal.doc.ml.OpenXmlDocumentWriter writer)
    {
        // Shapes of any other type produce no output.
        OfficeArtSpContainer spContainer = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<OfficeArtSpContainer>cast(shape, OfficeArtSpContainer.class);
        if (spContainer == null)
            return;

        BlipStoreContainer blipStore = context.getSettings().markupRule.getListItemRule().getBlipStore();

        // get the blip number
        int blipId = -1;

        // from property table
        if (spContainer.getPropertyTable() != null)
        {
            for (OfficeArtBlipIdRecord prop : spContainer.getPropertyTable().getProperties().getItems())
            {
                // The loop does not stop, so the last property with flags 0x104 wins. Its blip id
                // is one-based, so an id of 3 becomes index 2 for getFbse.
                if (prop.getBlipFlags().getValue() == 0x104)
                    blipId = (int)prop.getBlipId() - 1;
            }
        }

        // Without such a property there is no picture to reference, and nothing is added to the
        // run.
        if (blipId == -1)
            return;

        // get the blip
        BlipStoreEntry entry = getFbse(blipStore, blipId);

        //compute picture size and id
        Wpict wpict = new Wpict();
        Vshape vshape = new Vshape();

        wpict.setShape(vshape);
        ManagedStringBuilder style = new ManagedStringBuilder();
        // The rectangle keeps the raw frame bounds, while the style below uses them divided by 20
        // into points.
        wpict.setRect(Rectangle2.create(
                frame.getBounds().getLeft(),
                frame.getBounds().getTop(),
                frame.getBounds().getRight(),
                frame.getBounds().getBottom()
        ).toRect());

        String width;
        String height;
        // Bounds are divided by 20 to turn twentieths of a point into points: left 1440 and right
        // 4320 give 2880 / 20 = 144 points.
        width = Convert2.formatFloat(Float.valueOf((frame.getBounds().getRight() - frame.getBounds().getLeft()) / 20.0f), culture);
        height = Convert2.formatFloat(Float.valueOf((frame.getBounds().getBottom() - frame.getBounds().getTop()) / 20.0f), culture);

        // The shape id is built from the zero-based blip index, and it also forms part of the
        // embedded image name below.
        vshape.setId(StringUtil.concat("_x0000", blipId));

        //-------------------------- image data ---------------------------------

        VimageData imageData = new VimageData();
        vshape.setImageData(imageData);
        String base64 = null;
        int format = 0;

        // write the image either as a resource or base 64 text
        if (writer == null)
        {
            // load image data as base 64 text
            String[] _base64 = new String[] {base64};
            int[] _format = new int[] {format};

            loadImageBase64(context, entry, _base64, _format);

            base64 = _base64[0];
            format = _format[0];

            // If the entry's tag is not a loadable format or no bytes are found, the picture is
            // dropped rather than emitted without data.
            if (base64 == null || base64.length() == 0)
                return;

            WbinData wbin = new WbinData();
            wpict.setBinData(wbin);

            wbin.setBinData(base64);
            wbin.setSpace("preserve");

            // The name joins the shape id with the extension from imageExtension; a PNG entry
            // (format 6), for example, gets a png suffix. The same name is stored on the binary
            // data and as the image source, so the two refer to each other.
            String imageName = StringUtil.format("wordml://{0}.{1}", vshape.getId(), imageExtension(format));
            wbin.setName(imageName);
            imageData.setSrc(imageName);
        }
        else
        {
            // indicate absolute position and set the coords
            style.append("position:").append("absolute;");
            // Only this writer path sets margins, taken from the frame's left and top edges and
            // divided by 20 like the size.
            style.append("margin-left:").append(Convert2.formatFloat(frame.getBounds().getLeft() / 20.0f, culture)).append("pt;");
            style.append("margin-top:").append(Convert2.formatFloat(frame.getBounds().getTop() / 20.0f, culture)).append("pt;");

            // register image
            int[] _format = new int[] {format};

            byte[] imageData1 = loadImageBytes(context, entry, _format);

            format = _format[0];
            // The id returned by the writer is stored on the image data, which makes VimageData
            // emit an r:id attribute instead of src.
            vshape.getImageData().setId(
                    writer.writeImage(imageData1, format));
        }

        // The z-index is the negated raw frame flags; flags of 2, for example, give z-index:-2.
        style.append("z-index:").append(-frame.getRawFlags()).append(";");
        style.append("width:").append(width).append("pt;");
        style.append("height:").append(height).append("pt;");
        // correctly align the image
        style.append(
                "mso-position-horizontal:absolute;mso-position-horizontal-relative:page;mso-position-vertical:absolute;mso-position-vertical-relative:page");

        // The style accumulates, in order, optional position and margins, then z-index, width,
        // height and the page-relative alignment.
        vshape.setStyle(style.toString());

        // add to the collection
        run.getPict().add(wpict);
    }

    /**
     * Converts shape merged with group.
     *
     * @param context The conversion context.
     * @param run The output run.
     * @param group The group.
     * @param writer The OpenXmlDocumentWriter.
     */
    public static void convert(DocumentContext context, Wr run, EntryGroup group,
                               OpenXmlDocumentWriter writer)
    {
        // find picture data
        int pid = -1;

        // Every record in the group is scanned. For types 0x6A03 and 0x6A12 the first four payload
        // bytes are read as an unsigned 32-bit position, and a later matching record overwrites an
        // earlier one.
        for (ChildRecord record : group.getItems())
        {
            switch (record.getHeader().getRecordType())
            {
                case 0x6A03:
                case 0x6A12:
                    pid = BitConverter2.toInt32Unsigned(record.getPayload(), 0);
                    break;
            }
        }

        // No such record means the group holds no picture, so nothing is written.
        if (pid == -1)
            return;

        // find shape
        OfficeArtAlternateTextRecord alt = new OfficeArtAlternateTextRecord();
        // The stored position is made relative to the page stream by subtracting the page offset:
        // position 5000 with page offset 4096 seeks to 904.
        context.getPage().getStream().getBaseStream().setPosition(pid - context.getPage().getOffset());
        alt.readRecord(context.getPage().getStream());

        // throw away if not valid
        if (alt.getTrailer().getShapeContainer() == null)
            return;

        // Only the first trailer entry is examined, and it must be a BlipStoreFileBlock2;
        // otherwise nothing is written.
        BlipStoreFileBlock2 fbse =  com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<BlipStoreFileBlock2>cast(alt.getTrailer().getEntries().get(0), BlipStoreFileBlock2.class);
        if (fbse == null)
            return;

        BlipStoreEntry entry = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<BlipStoreEntry>cast(fbse.getChild(), BlipStoreEntry.class);

        // don't handle it as picture if it has picture formatting
        if (hasPictureFormat(alt.getTrailer().getShapeContainer()))
            return;

        //compute picture size and id
        Wpict wpict = new Wpict();
        Vshape vshape = new Vshape();

        wpict.setShape(vshape);

        String width;
        String height;

        ManagedStringBuilder style = new ManagedStringBuilder();
        // Scales are stored in thousandths, so 1000 means unscaled: width 2880 with scale 500
        // gives 2880 * 0.5 / 20 = 72 points.
        double scaleX = alt.getHeader().getExtent().getScaleX() / 1000f;
        double scaleY = alt.getHeader().getExtent().getScaleY() / 1000f;
        width = Convert2.formatFloat((double)alt.getHeader().getExtent().getWidth() * scaleX / 20.0, culture);
        height = Convert2.formatFloat((double)alt.getHeader().getExtent().getHeight() * scaleY / 20.0, culture);

        //-------------------------- image data ---------------------------------

        VimageData imageData = new VimageData();
        vshape.setImageData(imageData);
        // write the image either as a resource or base 64 text
        String base64 = null;
        int format = 0;

        if (writer == null)
        {
            // load image data as base 64 text
            String[] _base64 = new String[] {base64};
            int[] _format = new int[] {format};

            loadImageBase64(context, entry, _base64, _format);

            base64 = _base64[0];
            format = _format[0];

            if (base64 == null || base64.length() == 0)
                return;

            WbinData wbin = new WbinData();
            wpict.setBinData(wbin);

            wbin.setBinData(base64);
            wbin.setSpace("preserve");

            String imageName = StringUtil.format("wordml://{0}.{1}", vshape.getId(), imageExtension(format));
            wbin.setName(imageName);
            imageData.setSrc(imageName);
        }
        else
        {
            // indicate absolute position
            style.append("position:").append("absolute;");

            // register image
            int[] _format = new int[] {format};

            // In this overload the writer path only adds position:absolute to the style, with no
            // margins, z-index or page-relative alignment.
            byte[] imageData1 = loadImageBytes(context, entry, _format);

            format = _format[0];
            vshape.getImageData().setId(
                    writer.writeImage(imageData1, format));
        }

        style.append("width:").append(width).append("pt;");
        style.append("height:").append(height).append("pt;");

        vshape.setStyle(style.toString());

        // add to the collection
        run.getPict().add(wpict);
    }

    /**
     * Maps an image format tag to the extension used in embedded image names. Tags 2, 3, 5 and 18
     * all map to jpg, and any unlisted tag gives an empty string, which leaves the name ending in
     * a dot.
     */
    private static String imageExtension(int format)
    {
        String suffix;
        switch (format)
        {
            case 6: // png
                suffix = "png";
                break;
            case 2: // jpeg
            case 3:
            case 5:
            case 18:
                suffix = "jpg";
                break;
            case 17: // tiff
                suffix = "tiff";
                break;
            default:
                suffix = "";
                break;
        }

        return suffix;
    }

    /**
     * Loads raw image data from blip data.
     *
     * @param context The context.
     * @param entry The entry.
     * @param format The format.
     * @return The data; otherwise null.
     */
    private static byte[] loadImageBytes(DocumentContext context, BlipStoreEntry entry,
                                         int[] format)
    {
        byte[] data = null;

        // The tag is handed back as the format even when no bytes are loaded.
        format[0] = entry.getTag();

        // Only tags 0x05, 0x06, 0x11 and 0x12 load data; any other tag returns null.
        switch (entry.getTag())
        {
            case 0x05:  // jpeg
            case 0x06:  // png
            case 0x11:  // tiff
            case 0x12:  // jpeg
                // load data from the blip field
                if (entry.getBlip() != null)
                {
                    BlipData blip = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<BlipData>cast(entry.getBlip().getChild(), BlipData.class) ;
                    if (blip != null)
                        data = blip.getPrimaryData();
                }

                // load data from the offset in the data stream
                if (data == null && entry.getOffset() != 0)
                {
                    // move to offset
                    context.getPage().getDataStream().getBaseStream().setPosition(entry.getOffset());

                    // load the blip store entry and get the primary data
                    BlipStoreFileBlock2 h = new BlipStoreFileBlock2();
                    // The entry offset is used as is, without subtracting a page offset as the
                    // group overload does for the page stream.
                    h.readRecord(context.getPage().getDataStream());

                    // The child read here must be BlipData, or this cast throws
                    // ClassCastException.
                    data = ((BlipData)(h.getChild())).getPrimaryData();
                }
                break;
        }

        return data;
    }

    /**
     * Loads image as base 64 string.
     *
     * @param context The context.
     * @param entry The entry.
     * @param base64 The base 64.
     * @param format The format.
     */
    private static void loadImageBase64(DocumentContext context, BlipStoreEntry entry,
                                        String[] base64, int[] format)
    {
        // The output is cleared first, so a caller sees null rather than an old value when no
        // bytes are loaded.
        base64[0] = null;
        byte[] data = loadImageBytes(context, entry, format);
        if (data != null)
            base64[0] = Convert2.toBase64String(data);
    }

}
