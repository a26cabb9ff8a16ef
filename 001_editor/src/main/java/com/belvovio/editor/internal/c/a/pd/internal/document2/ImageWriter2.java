/*
 * Turns an image segment into drawing records. It emits a marker text run, registers a frame for
 * the image's position, stores the raw picture bytes in the blip store, and appends a picture
 * shape to the shared shape group. writeImage is the only public entry point. writeImageResources
 * creates each shared container under the settings' pictureRecord on first use and reuses it
 * afterwards, so images build up across calls. The instance counter objectIndex supplies shape ids
 * and frame flags. Ids from one writer stay distinct, but a second writer would start again from
 * the same values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document2;

import com.belvovio.editor.internal.c.a.pd.internal.layout9.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.BlipStoreContainer;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.BlipStoreEntry;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.BlipStoreFileBlock2;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.BorderStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.DggBlock;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.DrawingContainer;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.DrawingGroup;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.MruColors;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.OfficeArtBlipIdRecord;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.OfficeArtClientAnchor;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.OfficeArtClientData;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.OfficeArtFoptRecord;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.OfficeArtSpContainer;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.OfficeArtSpgrContainer;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.OfficeArtTertiaryFoptRecord;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.SpgrContainerFileBlock;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.DrawingRootContainer;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.ShapeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.PictureStore;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.PropertyList;
import com.belvovio.editor.internal.c.a.pd.internal.records2.FrameProperties;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SectionPlc;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;

public class ImageWriter2 {

    /**
     * Starts at 2. Each writeImage adds 1 before writing and 3 after, so successive images use 3,
     * 7, 11 and so on. The background shape takes objectIndex - 1, which is 2 on the first call.
     */
    private int objectIndex = 2;

    /**
     * Builds an italic portion holding a single backspace character and hands it to the context's
     * visitor. This places it in the text flow ahead of the image's drawing records.
     */
    private static void writeMarker(RenderContext2 context) {
        TextPortion marker = new TextPortion();

        marker.setText("\b");
        marker.setItalic(true);

        context.visit(marker);
    }

    public void writeImage(TextSegment2 segment, int index, RenderContext2 context) {
        // The increment comes first so that the frame flags and shape id written below already use
        // this image's value.
        objectIndex++;
        writeMarker(context);
        // The context's page supplies the document context whose settings hold every shared
        // drawing record touched below.
        writeImageResources(segment, context.getPage());
        objectIndex += 3;
    }

    /**
     * Adds picture into document.
     */
    private static int addImageObject(byte[] data, PictureStore pictureStore) {
        // Picks the blip type from the leading bytes. JPEG start bytes FF D8 give 5. The
        // eight-byte PNG signature gives 6, but it is only tested when the JPEG test fails and the
        // data is longer than 8 bytes. Anything else, including data of 2 bytes or fewer, stays 0.
        // A null array throws at the length check.
        int blipType = 0;
        if (data.length > 2) {
            //jpg
            if ((data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xd8) {
                blipType = (int) 5;
            } else if (data.length > 8) {
                //png
                if (data[0] == (byte) 0x89 && data[1] == (byte) 0x50 && data[2] == (byte) 0x4E && data[3] == (byte) 0x47
                        && data[4] == (byte) 0x0D && data[5] == (byte) 0x0A && data[6] == (byte) 0x1A &&
                        data[7] == (byte) 0x0A) {
                    blipType = (int) 6;
                }
            }
        }

        // The entry keeps the raw bytes as trailing data and reuses the blip type as its tag. It
        // gets a zero-filled 16-byte uid, the byte count as delay offset, and fixed size and
        // reference count values.
        BlipStoreEntry entry = new BlipStoreEntry();
        entry.setBlipType(blipType);
        entry.setTag(blipType);
        entry.setSize(0x01L);
        entry.setBlip((BlipStoreFileBlock2) null);
        entry.setTrailingData(data);
        entry.setUid(new byte[16]);
        entry.setDelayOffset((long) data.length);
        entry.setRefCount(0xff);

        // The same entry object is listed in the picture store's image list and is also wrapped
        // into a blip store block below.
        pictureStore.getImages().add(entry);

        // pictureRecord must already be non-null here; writeImageResources creates it before
        // calling. The blip store itself is created on first use.
        if (pictureStore.pictureRecord.getHeader().getBlipStore() == null) {
            pictureStore.pictureRecord.getHeader().setBlipStore(new BlipStoreContainer());
        }

        BlipStoreFileBlock2 fileBlock = new BlipStoreFileBlock2();
        fileBlock.setChild(entry);

        pictureStore.pictureRecord.getHeader().getBlipStore().getChildren().add(fileBlock);
        // Returns the child count after the add, which works as a 1-based position. If the store
        // started empty, the first image gets 1 and the second 2. The caller writes this number
        // into the shape's first property.
        return pictureStore.pictureRecord.getHeader().getBlipStore().getChildren().size();
    }

    /**
     * Keeps artContainer's positions one longer than its frame entries. The first call adds
     * position - 1 and position. Later calls overwrite the last position with position - 1 and
     * append the current one. For example, a stream at 10 gives [9, 10], then a stream at 15 gives
     * [9, 14, 15] with two frames.
     */
    private static void addImageDrawing(TextSegment2 segment, int index, DocumentContext context) {
        if (context.getSettings().artContainer == null) {
            context.getSettings().artContainer = new SectionPlc();

            context.getSettings().artContainer.getPositions().add(context.getStream().getPosition() - 1L);
        } else {
            context.getSettings().artContainer.getPositions().set(context.getSettings().artContainer.getPositions().size() - 1, context.getStream().getPosition() - 1L);
        }
        context.getSettings().artContainer.getPositions().add(context.getStream().getPosition());

        // Every image frame uses the same fixed wrap, anchor, overlap and position settings. Only
        // the flags and bounds vary per image.
        FrameProperties frame = new FrameProperties();

        frame.setWrapType((short) 0);
        frame.setAnchorType((short) 0);
        frame.setOverlap(true);
        frame.setHorizontalPos((short) 3);

        // The lock anchor is cleared for horizontal position 3, which the line above has just set.
        if (frame.getHorizontalPos() == 3) {
            frame.setLockAnchor(false);
        }
        frame.setVerticalPos((short) 0x0000);

        // The raw flags take the caller's objectIndex, so the frame carries the same number as the
        // image's shape id.
        frame.setRawFlags(index);

        // Left and top are the segment's transform offset. Right and bottom add the segment
        // bounds' X and Y to that offset as the extent. Each term is converted through
        // UnitConverter before it is added.
        frame.getBounds().setRight(UnitConverter.pointsToTwentieths(segment.getTransform().getX()) + UnitConverter.pointsToTwentieths(segment.getBounds().getX()));
        frame.getBounds().setTop(UnitConverter.pointsToTwentieths(segment.getTransform().getY()));
        frame.getBounds().setBottom(UnitConverter.pointsToTwentieths(segment.getTransform().getY()) + UnitConverter.pointsToTwentieths(segment.getBounds().getY()));
        frame.getBounds().setLeft(UnitConverter.pointsToTwentieths(segment.getTransform().getX()));

        // Exactly one frame is added per image, which keeps the positions-to-entries ratio
        // described above.
        context.getSettings().artContainer.getEntries().add(frame);
    }

    private void writeImageResources(TextSegment2 segment, DocumentContext context) {
        int imageIndex;

        // The frame is registered before any picture data, using the objectIndex already raised by
        // writeImage.
        addImageDrawing(segment, objectIndex, context);

        // This must run before addImageObject, which dereferences pictureRecord's header without
        // checking it.
        if (context.getSettings().pictureRecord == null) {
            context.getSettings().pictureRecord = new DrawingContainer();
        }

        imageIndex = addImageObject(segment.getData(), context.getSettings());

        // On first use the new block's counters are advanced. If it reports zero, the shape count
        // becomes 1, the last shape id 2 and the drawing id 3. Later calls only reset the flags
        // and set the drawing id to imageIndex + 1, so the second image gives 3.
        if (context.getSettings().pictureRecord.getHeader().getDgg() == null) {
            context.getSettings().pictureRecord.getHeader().setDgg(new DggBlock());

            context.getSettings().pictureRecord.getHeader().getDgg().getBounds().setShapeCount(context.getSettings().pictureRecord.getHeader().getDgg().getBounds().getShapeCount() + 1L);
            context.getSettings().pictureRecord.getHeader().getDgg().getBounds().setLastShapeId(context.getSettings().pictureRecord.getHeader().getDgg().getBounds().getLastShapeId() == 0L ? 2L : context.getSettings().pictureRecord.getHeader().getDgg().getBounds().getLastShapeId() + 1L);
            context.getSettings().pictureRecord.getHeader().getDgg().getBounds().setDrawingId(context.getSettings().pictureRecord.getHeader().getDgg().getBounds().getDrawingId() == 0L ? 3L : context.getSettings().pictureRecord.getHeader().getDgg().getBounds().getDrawingId() + 1L);
            context.getSettings().pictureRecord.getHeader().getDgg().getBounds().setFlags(67098622L);
            // Note: not sure what's this values for and why it's such constants
            context.getSettings().pictureRecord.getHeader().getDgg().getIdentifiers().setClusterCount(1L);
            context.getSettings().pictureRecord.getHeader().getDgg().getIdentifiers().setIdCount(4L);
            context.getSettings().pictureRecord.getHeader().setMruColors(new MruColors());
            context.getSettings().pictureRecord.getHeader().getMruColors().getColors().add(new BorderStyle2((short) 0xff, (short) 0xff, (short) 0, false));
            context.getSettings().pictureRecord.getHeader().getMruColors().getColors().add(new BorderStyle2((short) 0, (short) 0, (short) 0xff, false));
            context.getSettings().pictureRecord.getHeader().getMruColors().getColors().add(new BorderStyle2((short) 128, (short) 128, (short) 128, false));
            context.getSettings().pictureRecord.getHeader().getMruColors().getColors().add(new BorderStyle2((short) 0xf7, (short) 0, (short) 0, false));
        } else {
            context.getSettings().pictureRecord.getHeader().getDgg().getBounds().setFlags(67098622L);
            context.getSettings().pictureRecord.getHeader().getDgg().getBounds().setDrawingId(imageIndex + 1);
        }

        // The root container and its drawing group are created on first use and shared by all
        // later images.
        if (context.getSettings().pictureRecord.getDrawingContainer().getRoot() == null) {
            context.getSettings().pictureRecord.getDrawingContainer().setRoot(new DrawingRootContainer());
        }
        if (context.getSettings().pictureRecord.getDrawingContainer().getRoot().drawingGroup == null) {
            context.getSettings().pictureRecord.getDrawingContainer().getRoot().drawingGroup = new DrawingGroup();
        }

        // Only the shape count grows per image. The last shape id, drawing id and header version
        // are overwritten with the same fixed values on every call.
        context.getSettings().pictureRecord.getDrawingContainer().getRoot().drawingGroup.setShapeCount(context.getSettings().pictureRecord.getDrawingContainer().getRoot().drawingGroup.getShapeCount() + 1L);
        context.getSettings().pictureRecord.getDrawingContainer().getRoot().drawingGroup.setLastShapeId(1025L);
        context.getSettings().pictureRecord.getDrawingContainer().getRoot().drawingGroup.setDrawingId((short) 1);
        context.getSettings().pictureRecord.getDrawingContainer().getRoot().drawingGroup.getHeader().setVersion((short) 1);

        // The group's own shape is built once, flagged as group, patriarch and anchored. It gets a
        // client anchor, client data and a property table of five fixed properties.
        if (context.getSettings().pictureRecord.getDrawingContainer().getRoot().shape == null) {
            context.getSettings().pictureRecord.getDrawingContainer().getRoot().shape = new OfficeArtSpContainer();
            context.getSettings().pictureRecord.getDrawingContainer().getRoot().shape.getShapeInfo().setGroup(true);
            context.getSettings().pictureRecord.getDrawingContainer().getRoot().shape.getShapeInfo().setPatriarch(true);
            context.getSettings().pictureRecord.getDrawingContainer().getRoot().shape.getShapeInfo().setHasAnchor(true);
            context.getSettings().pictureRecord.getDrawingContainer().getRoot().shape.setClientData(new OfficeArtClientAnchor());
            context.getSettings().pictureRecord.getDrawingContainer().getRoot().shape.getClientData().header = OfficeArtClientAnchor.createHeader().build();

            context.getSettings().pictureRecord.getDrawingContainer().getRoot().shape.setTextBlock(new OfficeArtClientData());
            context.getSettings().pictureRecord.getDrawingContainer().getRoot().shape.getTextBlock().header = OfficeArtClientData.createHeader().build();

            context.getSettings().pictureRecord.getDrawingContainer().getRoot().shape.setPropertyTable(new OfficeArtFoptRecord());
            context.getSettings().pictureRecord.getDrawingContainer().getRoot().shape.getPropertyTable().setProperties(new PropertyList());
            // Note: not sure what's this values for and why it's such constants
            context.getSettings().pictureRecord.getDrawingContainer().getRoot().shape.getPropertyTable().getProperties().getItems().add(new OfficeArtBlipIdRecord(1048576L, 447, false, false));
            context.getSettings().pictureRecord.getDrawingContainer().getRoot().shape.getPropertyTable().getProperties().getItems().add(new OfficeArtBlipIdRecord(0L, 459, false, false));
            context.getSettings().pictureRecord.getDrawingContainer().getRoot().shape.getPropertyTable().getProperties().getItems().add(new OfficeArtBlipIdRecord(524288L, 511, false, false));
            context.getSettings().pictureRecord.getDrawingContainer().getRoot().shape.getPropertyTable().getProperties().getItems().add(new OfficeArtBlipIdRecord(9L, 772, false, false));
            context.getSettings().pictureRecord.getDrawingContainer().getRoot().shape.getPropertyTable().getProperties().getItems().add(new OfficeArtBlipIdRecord(65537L, 831, false, false));
        }

        if (context.getSettings().pictureRecord.getDrawingContainer().getRoot().spgrContainer == null) {
            context.getSettings().pictureRecord.getDrawingContainer().getRoot().spgrContainer = new OfficeArtSpgrContainer();
        }

        // The background shape is added only while the group is empty, so it always stays the
        // first child. Its id is objectIndex - 1 at that moment, which is 2 for the first image.
        if (context.getSettings().pictureRecord.getDrawingContainer().getRoot().spgrContainer.getChildren().size() == 0) {
            SpgrContainerFileBlock blockFile = new SpgrContainerFileBlock();
            OfficeArtSpContainer blockShape = new OfficeArtSpContainer();

            blockShape.setShape(new ShapeRecord());
            blockShape.getShapeInfo().setDefaults();
            blockShape.getShapeInfo().setConnector(true);
            blockShape.getShapeInfo().setBackground(true);
            blockShape.getShapeInfo().setShapeId((long) (objectIndex - 1));
            blockShape.getShapeInfo().setShapeType(75);

            blockFile.setChild(blockShape);
            context.getSettings().pictureRecord.getDrawingContainer().getRoot().spgrContainer.getChildren().add(blockFile);
        }

        // Each call appends a new shape container for this image after the background shape.
        SpgrContainerFileBlock shapeFile = new SpgrContainerFileBlock();
        OfficeArtSpContainer shape = new OfficeArtSpContainer();

        shape.setClientData(new OfficeArtClientAnchor());
        shape.getClientData().header = OfficeArtClientAnchor.createHeader().build();

        shape.setTextBlock(new OfficeArtClientData());
        shape.getTextBlock().header = OfficeArtClientData.createHeader().build();

        // The tertiary property record gets a hand-set header: zero length plus fixed instance,
        // type and version values.
        shape.setTertiaryProperties(new OfficeArtTertiaryFoptRecord());
        shape.getTertiaryProperties().getHeader().setRecordLength(0L);
        shape.getTertiaryProperties().getHeader().setRecordInstance(61730);
        shape.getTertiaryProperties().getHeader().setRecordType((short) 0x0007);
        shape.getTertiaryProperties().getHeader().setRecordVersion((short) 3);

        shape.getTertiaryProperties().setProperties(new PropertyList());
        // Note: not sure what's this values for and why it's such constants
        shape.getTertiaryProperties().getProperties().getEntries().add(new OfficeArtBlipIdRecord(6291456L, 447, false, false));
        shape.getTertiaryProperties().getProperties().getEntries().add(new OfficeArtBlipIdRecord(0L, 911, false, false));
        shape.getTertiaryProperties().getProperties().getEntries().add(new OfficeArtBlipIdRecord(1L, 912, false, false));
        shape.getTertiaryProperties().getProperties().getEntries().add(new OfficeArtBlipIdRecord(0L, 913, false, false));
        shape.getTertiaryProperties().getProperties().getEntries().add(new OfficeArtBlipIdRecord(1L, 914, false, false));
        shape.getTertiaryProperties().getProperties().getEntries().add(new OfficeArtBlipIdRecord(0L, 938, false, false));
        shape.getTertiaryProperties().getProperties().getEntries().add(new OfficeArtBlipIdRecord(65536L, 1343, false, false));

        // setDefaults runs before the specific flags, so any field it also sets ends up with the
        // values assigned here.
        shape.getShapeInfo().setDefaults();
        shape.getShapeInfo().setPatriarch(true);
        shape.getShapeInfo().setHasAnchor(true);
        shape.getShapeInfo().setShapeType(75);
        // The shape id is the current objectIndex: 3 for the first image, 7 for the second.
        shape.getShapeInfo().setShapeId((long) objectIndex);

        shape.setPropertyTable(new OfficeArtFoptRecord());
        shape.getPropertyTable().setProperties(new PropertyList());
        // Note: not sure what's this values for and why it's such constants
        shape.getPropertyTable().getProperties().getItems().add(new OfficeArtBlipIdRecord(imageIndex, 260, true, false));
        shape.getPropertyTable().getProperties().getItems().add(new OfficeArtBlipIdRecord(0L, 267, false, false));
        shape.getPropertyTable().getProperties().getItems().add(new OfficeArtBlipIdRecord(393216L, 319, false, false));
        shape.getPropertyTable().getProperties().getItems().add(new OfficeArtBlipIdRecord(65536L, 386, false, false));
        shape.getPropertyTable().getProperties().getItems().add(new OfficeArtBlipIdRecord(65536L, 388, false, false));
        shape.getPropertyTable().getProperties().getItems().add(new OfficeArtBlipIdRecord(1048576L, 447, false, false));
        shape.getPropertyTable().getProperties().getItems().add(new OfficeArtBlipIdRecord(524288L, 511, false, false));
        shape.getPropertyTable().getProperties().getItems().add(new OfficeArtBlipIdRecord(0L, 769, false, false));
        shape.getPropertyTable().getProperties().getItems().add(new OfficeArtBlipIdRecord(0L, 904, false, false));
        shape.getPropertyTable().getProperties().getItems().add(new OfficeArtBlipIdRecord(2228256L, 959, false, false));

        shapeFile.setChild(shape);

        // Appending keeps the group's children in order: the background shape first, then images
        // in call order.
        context.getSettings().pictureRecord.getDrawingContainer().getRoot().spgrContainer.getChildren().add(shapeFile);
    }
}
