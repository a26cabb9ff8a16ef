/*
 * Converts drawing shapes to and from trees of OfficeArt records, sharing one DrawingContext that
 * supplies the document, an image store and warnings. Reading enters at convertSp or convertChild,
 * which recurse through group containers and use readSpContainer to apply anchors, id, type, flip
 * and property tables to each new shape. Writing enters at convertShape or createSpContainer,
 * where a flags value marks the record as patriarch (0), group child (2) or standalone (3) and so
 * decides which trailing records are emitted. The static readShape and writeShape wrap these steps
 * for one shape on a binary stream, each with its own new context.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.DrawingOptions;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class ShapeConverter4
{
    /**
     * Shared with the property and text writers built in the constructor, so all three see the
     * same document, image store and warning sink.
     */
    private DrawingContext context;
    private ShapePropertyWriter propertyWriter;
    private TextShapeWriter textWriter;
    private static boolean enabled = false;
    
    ShapeConverter4(DrawingContext context)
    {
        this.context = context;
        this.propertyWriter = new ShapePropertyWriter(context);
        this.textWriter = new TextShapeWriter(context);
    }
    
    /**
     * Only the group-container and shape-container record types are accepted; any other child
     * throws, which aborts the conversion of the whole enclosing group.
     */
    final ShapeBase convertChild(OfficeArtRecord record) throws Exception
    {
        switch (record.getHeader().getType())
        {
            case 61443:
                return convertGroup((EscherGroupContainer)record);
            
            case 61444:
                return convertSp((ShapeStyleNode)record);
        }
        
        throw new IllegalStateException("Unknown escher record type in a group container.");
    }
    
    /**
     * Groups recurse through convertGroupShape; any other shape becomes a single shape container
     * built with the same flags.
     */
    final ShapeRecord3 convertShape(ShapeBase shape, int flags) throws Exception
    {
        if (shape.isGroup())
            return convertGroupShape((GroupShape)shape, flags);
        
        return createSpContainer(shape, flags);
    }
    
    // Group container -> GroupShape
    private GroupShape convertGroup(EscherGroupContainer groupContainer) throws Exception
    {
        GroupShape shape = new GroupShape(context.document);
        // Child 0 is the group's own shape container and is read into the GroupShape itself;
        // children from index 1 on are converted recursively and appended in record order.
        readSpContainer((ShapeStyleNode)groupContainer.getChild(0), shape);
        
        for (int i = 1; i < groupContainer.getCount(); i++)
        {
            shape.addChildShape(convertChild(groupContainer.getChild(i)));
        }
        
        return shape;
    }
    
    // GroupShape -> group container
    private EscherGroupContainer convertGroupShape(GroupShape shape, int flags) throws Exception
    {
        EscherGroupContainer container = new EscherGroupContainer();
        ShapeStyleNode spContainer = createSpContainer(shape, flags);
        container.getChildren().add(spContainer);
        
        for (Node child = shape.getFirstChild(); child != null; child = child.getNextSibling())
        {
            // Each nested shape is written with flags 2 whatever flags the group got, so it
            // receives a ShapeBoundsRecord anchor instead of client data.
            ShapeRecord3 childContainer = convertShape((ShapeBase)child, 2 /*child*/);
            container.getChildren().add(childContainer);
        }
        
        return container;
    }
    
    // SpContainer -> Shape
    final Shape convertSp(ShapeStyleNode spContainer) throws Exception
    {
        Shape shape = new Shape(context.document);
        readSpContainer(spContainer, shape);
        
        // The blip id in attribute 4124 is looked up in the image store when there is one; a found
        // image becomes attribute 4156, which createSpContainer later hands back to the image
        // store under the shape id.
        int blipId = (Integer)shape.getAttributes().get(4124);
        ImageRecord image = null;
        if (context.imageStore != null && ((image = context.imageStore.getImage(blipId)) != null))
        {
            shape.getAttributes().set(4156, image);
        }
        
        return shape;
    }
    
    private void readSpContainer(ShapeStyleNode spContainer, ShapeBase shape) throws Exception
    {
        // Process remained Shape/SpContainer's records.
        ShapeBoundsRecord anchor = null;
        
        // Children are handled in order; a null child is warned about and skipped, and record
        // types missing from the switch are passed over silently.
        for (int i = 0; i < spContainer.getCount(); i++)
        {
            OfficeArtRecord record;
            if ((record = spContainer.getChild(i)) == null)
            {
                context.warn("Invalid OfficeArt record found, ignored.");
                continue;
            }
            
            switch (record.getHeader().getType())
            {
                case 61449:
                    EscherChildAnchor child = (EscherChildAnchor)record;
                    
                    shape.setCoordOriginPacked(child.getOrigin());
                    shape.setCoordSizeLong(child.getExtent());
                    break;
                
                case 61450:
                    Autoshape spRecord = (Autoshape)record;
                    
                    shape.setId(spRecord.getId());
                    // Groups get the sentinel type -1 and text boxes -2; other shapes take the
                    // header instance. createSpContainer maps these back: -1 writes 0, -2 writes
                    // 0x4B.
                    if (spRecord.isGroup())
                        shape.setShapeType(-1);
                    else if (spRecord.isTextBox())
                        shape.setShapeType(-2);
                    else
                        shape.setShapeType(((Autoshape)spRecord).getHeader().getInstance());
                    shape.setFlipOrientation(spRecord.getFlipOrientation());
                    break;
                
                case 61455:
                    // Only the last bounds record seen is kept; it is applied after the loop, once
                    // id, type and properties are set.
                    anchor = (ShapeBoundsRecord)record;
                    break;
                
                // Both record types are read as property collections and passed to the text writer
                // along with the container's Autoshape record.
                case 61451:
                case 61730:
                    MapCollector collector = ((CollectionRecordWriter)record).getCollector();
                    textWriter.write(collector, shape, spContainer.getStyleSheet());
                    break;
            }
        }
        
        // Apply shape rect from ShapeBoundsRecord
        if (anchor != null)
            ShapeBounds.apply(shape, anchor.getLeft(), anchor.getTop(), anchor.getWidth(), anchor.getHeight());
    }
    
    /**
     * Records are added in a fixed order: a child anchor for groups, the Autoshape record, the two
     * property tables when non-empty, then trailing records picked by flags. Flags 3 adds only
     * client data valued 0x80000000; otherwise flags 0 adds no anchor, flags 2 a bounds anchor,
     * any other value empty client data, and all of these then add an integer record of 1 and, for
     * a non-zero line color index, a line color record.
     */
    final ShapeStyleNode createSpContainer(ShapeBase shape, int flags) throws Exception
    {
        ShapeStyleNode spContainer = new ShapeStyleNode();
        
        if (shape.isGroup())
        {
            EscherChildAnchor child = new EscherChildAnchor();
            child.setOrigin(shape.getCoordOriginPacked());
            child.setExtent(shape.getCoordSizePacked());
            
            spContainer.getChildren().add(child);
        }
        
        Autoshape spRecord = new Autoshape();
        spRecord.setId(shape.getId());
        // -1 (group) writes 0, while -2 (text box) and 201 both write 0x4B; every other type is
        // written unchanged.
        switch (shape.getShapeType())
        {
            case -1:
                spRecord.setShapeType(0x0000);
                break;
            
            case -2:
            case 201:
                spRecord.setShapeType(0x004B);
                break;
            
            default:
                spRecord.setShapeType(shape.getShapeType());
                break;
        }
        spRecord.setGroup(shape.isGroup());
        spRecord.setPatriarch(flags == 0);
        spRecord.setChild(flags == 2);
        spRecord.setPlainTextStyle(shape.isPlainTextStyle());
        spRecord.setTextBox(shape.isTextContainer() && !shape.isInline());
        spRecord.setAnchored(!shape.isGroup());
        spRecord.setHasMaster(true);
        spRecord.setFlipOrientation(shape.getFlipOrientation());
        spContainer.getChildren().add(spRecord);
        
        CollectionRecordWriter optRecord = new CollectionRecordWriter(false);
        CollectionRecordWriter xOptRecord = new CollectionRecordWriter(true);
        // Both tables are filled in one call; a table left with no entries is not added to the
        // container.
        propertyWriter.write(shape, optRecord.getCollector(), xOptRecord.getCollector(), spRecord.isPatriarch());
        if (optRecord.getCollector().getCount() > 0)
            spContainer.getChildren().add(optRecord);
        if (xOptRecord.getCollector().getCount() > 0)
            spContainer.getChildren().add(xOptRecord);
        
        if (flags == 3)
        {
            EscherClientData clientData = new EscherClientData();
            clientData.setValue(0x80000000);
            
            spContainer.getChildren().add(clientData);
        }
        else
        {
            if (!spRecord.isPatriarch())
            {
                if (spRecord.isChild())
                {
                    ShapeBoundsRecord anchor = new ShapeBoundsRecord();
                    ShapeBounds bounds = ShapeBounds.of(shape);
                    // The int casts truncate, so a left of 12.9 is written as 12.
                    anchor.setLeft((int)bounds.left);
                    anchor.setTop((int)bounds.top);
                    anchor.setWidth((int)bounds.width);
                    anchor.setHeight((int)bounds.height);
                    
                    spContainer.getChildren().add(anchor);
                }
                else
                {
                    EscherClientData clientData = new EscherClientData();
                    
                    spContainer.getChildren().add(clientData);
                }
            }
            
            MobiIntRecord z = new MobiIntRecord();
            z.setValue(1);
            spContainer.getChildren().add(z);
            
            if (shape.getLineColorIndex() != 0x00)
            {
                IntValueRecord z2 = new IntValueRecord();
                z2.setValue(shape.getLineColorIndex());
                
                spContainer.getChildren().add(z2);
            }
        }
        
        ImageRecord imageRecord;
        // A shape with an image in attribute 4156 registers it in the context's image store under
        // its id, so such a shape needs a context whose image store is set.
        if ((imageRecord = (ImageRecord)shape.getAttributes().get(4156)) != null)
            context.imageStore.addImage(shape.getId(), imageRecord);
        
        return spContainer;
    }

    /**
     * Returns null for a zero size, an empty record list, a first record that is not a shape
     * container, or a header instance above 202, which also warns. Blip records after the first
     * are gathered into a fresh store for a new context, and the converted shape is forced to
     * inline wrapping.
     */
    static Shape readShape(EscherDrawingManager owner, BinaryReader2 inReader, int totalSize,
    	IWarningCallback warnings) throws Exception
    {
        if (totalSize == 0)
            return null;
        inReader.getStream().getPosition();
        
        ShapeList2 shapeList = new ShapeList2();
        shapeList.readItems(inReader, totalSize, warnings);
        if (shapeList.getCount() == 0 || shapeList.get(0).getHeader().getType() != 61444)
            return null;
        
        ShapeStyleNode shapeRecord = (ShapeStyleNode)shapeList.get(0);
        Autoshape spRecord = shapeRecord.getStyleSheet();
        if (spRecord.getHeader().getInstance() > 202)
        {
            WarningReporter.warn(warnings, 10, "Shape is ignored due to: {0}", new Object[] { "unsupported shape type." });
            
            return null;
        }
        
        BlipStore records2 = new ContentList2();
        for (int i = 1; i < shapeList.getCount(); i++)
        {
            // Null entries and other record types are skipped; the lookahead below requires i to
            // be before the last index so get(i + 1) stays in range.
            if (shapeList.get(i) != null && shapeList.get(i).getHeader().getType() == 61447)
            {
                BlipRecord blipRecord = (BlipRecord)shapeList.get(i);
                
                // A blip without picture data takes the picture record that follows it.
                if (blipRecord.getBlip() == null && i < shapeList.getCount() - 1
                    && shapeList.get(i + 1) instanceof PictureFillBase)
                    blipRecord.setBlip((PictureFillBase)shapeList.get(i + 1));
                
                records2.add(blipRecord);
            }
        }
        
        DrawingContext drawingContext = new DrawingContext(owner.getDocument(), records2, null, warnings);
        ShapeConverter4 converter = new ShapeConverter4(drawingContext);
        
        Shape shape = converter.convertSp(shapeRecord);
        shape.setWrapType(WrapType.INLINE);

        return shape;
    }

    static void writeShape(ShapeBase shape, BinaryWriter weWriter) throws Exception
    {
        shape.isInline();
        
        if (!shape.isContentShape())
            writeShapeContainer(shape, weWriter);
        else
            writeMinimalShape(shape, weWriter);
    }

    private static void writeShapeContainer(ShapeBase shape, BinaryWriter executorWriter) throws Exception
    {
        ContentList2 records = new ContentList2();
        
        // prepare context
        DrawingContext drawingContext = new DrawingContext(shape.getDocument(), records,
            null, new DrawingOptions(), null);
        
        ShapeConverter4 converter = new ShapeConverter4(drawingContext);
        ShapeStyleNode spContainer = converter.createSpContainer(shape, 3);
        
        // The list handed to the drawing context is written after the container, together with the
        // offset where the container began.
        int startPosition = (int)executorWriter.getOutput().getPosition();
        spContainer.writeRecord(executorWriter);
        records.writeItems(executorWriter, startPosition);
    }

    // Writes a fixed picture-frame container for a content shape.
    private static void writeMinimalShape(ShapeBase shape, BinaryWriter executorWriter) throws Exception
    {
        // Only the shape id comes from the shape; the type 0x004B, the flags, both one-entry
        // property tables and the client data value are fixed, and no anchor is written.
        ShapeStyleNode spContainer = new ShapeStyleNode();
        
        // SpRecord
        Autoshape spRecord = new Autoshape();
        spRecord.setId(shape.getId());
        spRecord.setShapeType(0x004B);
        spRecord.setAnchored(true);
        spRecord.setHasMaster(true);
        spContainer.getChildren().add(spRecord);
        
        // Property table
        CollectionRecordWriter optRecord = new CollectionRecordWriter(false);
        optRecord.getCollector().set(127, 20971840);
        spContainer.getChildren().add(optRecord);
        
        // Second property table
        CollectionRecordWriter xOptRecord = new CollectionRecordWriter(true);
        xOptRecord.getCollector().set(1343, 65537);
        spContainer.getChildren().add(xOptRecord);
        
        EscherClientData clientData = new EscherClientData();
        clientData.setValue(0x80000000);
        spContainer.getChildren().add(clientData);
        
        // Write
        spContainer.writeRecord(executorWriter);
    }
}
