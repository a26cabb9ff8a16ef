/*
 * Reads one block's body from a DXF-style token stream into a DxfDatabase node, running until a
 * token whose text is ENDBLK and then reading that terminator's own fields. Header group codes set
 * block properties, each group-code-0 token starts an entity that readEntity parses and addEntity
 * files, and codes 1000 to 1071 go to the block's extension. The visitor keeps a cursor token that
 * every step replaces with a token from the shared DxfReader, so each helper must leave it on the
 * first token it did not consume. readEntity picks a type by name, may switch to a more specific
 * registered type named by a following token, and returns null for unknown names; addEntity drops
 * nulls, attaches some entities to the preceding polyline and indexes attribute definitions by
 * tag.
 */
package com.belvovio.editor.internal.c.a.i.internal.collect;

import com.belvovio.editor.internal.cad.text.AttributeDefinitionEntity;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.cad.entities.DwgEntity;
import com.belvovio.editor.internal.cad.entities.DxfDatabase;
import com.belvovio.editor.internal.cad.dxf.detection.EntityRegistry;
import com.belvovio.editor.internal.cad.dxf.detection.FormatDetector;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.cad.format.core.internal.polylines.Polyline;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 Visitor that reads a block and the entities inside it from the DXF stream
 and registers them in the block.
 */
public class BlockReader extends NodeVisitor  {

    /**
     * Cursor token, replaced as reading advances and left where visit stopped so a caller can
     * resume from it through getReader.
     */
    private TypedValue reader;
    /**
     * Source of every following token; also handed to each EntityStreamReader that readEntity
     * creates, whose stopping token then becomes the cursor.
     */
    private final DxfReader context;

    /**
     Initializes a new instance of the <see cref="BlockReader"/> class.

     @param ctx The reader that supplies the following tokens.
     @param value Current scanner token; the visitor advances it while reading
       a block and entities until the block terminator is reached.
     */
    public BlockReader(DxfReader ctx, TypedValue value)
    {
        this.context = ctx;
        this.reader = value;
    }

    /**
     Gets the current typed value reader.
     <value>The current typed value.</value>
     */
    public final TypedValue getReader()
    {
        // After visit returns, holds the token the terminator loop stopped on: one whose text is
        // AcDbBlockEnd or whose group code is 0, not yet consumed.
        return this.reader;
    }

    /**
     Visits a database node and reads its entities.
     */
    @Override
    public void visit(DxfDatabase value, boolean enabled)
    {
        // The ENDBLK test looks only at the text and runs before the switch, so a group-code-0
        // ENDBLK token ends the body instead of being parsed as an entity.
        while (!"ENDBLK".equals(this.reader.getText()))
        {
            boolean flag = false;

            switch (this.reader.getFlags())
            {
                case 0:
                {
                    // readEntity returns null for a type name it cannot resolve, after skipping
                    // that entity's tokens; addEntity then ignores the null.
                    DwgEntity entity = readEntity(enabled);
                    if (enabled)
                    {
                        // With enabled set, readEntity used readDwg, and the result goes through
                        // EntityConverter before it is stored.
                        entity = EntityConverter.convert(entity);
                    }
                    addEntity(value, entity);
                    // readEntity already moved to the next token
                    flag = true;
                    break;
                }
                case 5:
                    value.setHandle(this.reader.getStringValue());
                    break;
                case 6:
                    value.getStyleHandle().read(this.reader);
                    break;
                case 8:
                    value.setTextValue(this.reader.getStringValue());
                    break;
                case 10:
                    value.getOrigin().setX(this.reader.toDouble());
                    break;
                case 20:
                    value.getOrigin().setY(this.reader.toDouble());
                    break;
                case 30:
                    value.getOrigin().setZ(this.reader.toDouble());
                    break;
                case 48:
                    value.getScaleFactor().read(this.reader);
                    break;
                case 62:
                    value.getCountA().read(this.reader);
                    break;
                case 67:
                    value.setPaperSpaceFlag(this.reader.toBoolean());
                    break;
                case 70:
                    value.setShortFlags(this.reader.toShort());
                    break;
                case 71:
                    value.getMarkers().read(this.reader);
                    break;
                case 330:
                    value.getLineTypeHandle2().read(this.reader);
                    break;
                case 370:
                    value.getLineWeightAlt().read(this.reader);
                    this.reader = this.context.next();
                    break;
                case 420:
                    value.getTrueColor().read(this.reader);
                    break;
                case 1:
                    value.getXrefPath().setValue(this.reader.getStringValue());
                    break;
                case 2:
                    value.setNameHandle(this.reader.getStringValue());
                    break;
                case 4:
                    value.getPlotHandle().read(this.reader);
                    break;
                default:
                    // Codes 1000 to 1071 inclusive are read by the extension, which may consume
                    // several tokens; its returned token becomes the cursor, so the shared advance
                    // is skipped.
                    if (this.reader.getFlags() >= 1000 && this.reader.getFlags() <= 1071)
                    {
                        this.reader = value.getExtension().read(this.context, this.reader);
                        flag = true;
                    }
                    break;
            }

            // Branches that leave flag false have read only the current token, so this advance
            // moves past it; codes with no case are skipped the same way.
            if (!flag)
            {
                this.reader = this.context.next();
            }
        }

        // Steps past the ENDBLK token itself before its fields are read.
        this.reader = this.context.next();

        // Stops on the first token that has text AcDbBlockEnd or group code 0, without consuming
        // it, so the caller sees it through getReader.
        while (!"AcDbBlockEnd".equals(this.reader.getText()) && this.reader.getFlags() != 0)
        {
            switch (this.reader.getFlags())
            {
                case 5:
                    value.setOwnerHandle(this.reader.getStringValue());
                    break;
                case 6:
                    value.getStyleHandle2().read(this.reader);
                    break;
                case 8:
                    value.getTextHandle().read(this.reader);
                    break;
                case 48:
                    value.getScaleFactorAlt().read(this.reader);
                    break;
                case 62:
                    value.getCountB().read(this.reader);
                    break;
                case 67:
                    value.setModelSpaceFlag(this.reader.toBoolean());
                    break;
                case 370:
                    value.getLineWeight().read(this.reader);
                    break;
                case 420:
                    value.getSecondaryColor().read(this.reader);
                    break;
                default:
                    // Codes with no case are skipped here; continue prevents the second advance
                    // below.
                    this.reader = this.context.next();
                    continue;
            }

            this.reader = this.context.next();
        }
    }

    private DwgEntity readEntity(boolean isDwg)
    {
        // The group-code-0 token's string value is the type name used for resolution.
        String eleName = this.reader.getStringValue();

        // One-element array passed to resolveType as an output slot; nothing reads it afterwards.
        int[] idx = new int[]{0};
        DwgEntity entity = FormatDetector.resolveType(eleName, isDwg, idx);

        if (entity == null)
        {
            // unknown entity: skip its tokens up to the next group code 0
            do
            {
                // Advances at least once, so the token that named the unknown type is skipped too,
                // and the loop ends on the next token whose flag bits are 0.
                this.reader = this.context.next();
            } while (this.reader.getFlagBits() != 0);
            return null;
        }
        // The first pass uses an empty name and 0; the second pass below passes the more specific
        // name read from the stream.
        EntityStreamReader entityReader = new EntityStreamReader(this.context, StringHelper.EMPTY, 0);
        if (isDwg)
        {
            entity.readDwg(entityReader);
        }
        else
        {
            entity.read(entityReader);
        }

        // Adopts the token the stream reader stopped on, so visit resumes where parsing ended.
        this.reader = entityReader.getCurrentToken();

        // Only a token with flag bits 100 can name a more specific type; any other token ends the
        // entity and stays as the cursor.
        if (this.reader.getFlagBits() != 100)
        {
            return entity;
        }

        String text = this.reader.getText();
        DwgEntity dwgEntity = EntityRegistry.getEntityByName(text);
        DwgEntity entity2 = dwgEntity;

        // An unregistered name keeps the base entity and leaves the cursor on that naming token.
        if (dwgEntity == null)
        {
            return entity;
        }

        // Seeds the specific entity with everything read so far, so its own pass only adds fields.
        entity2.copyFrom(entity);

        EntityStreamReader dataReader0 = new EntityStreamReader(this.context, text, 0);
        if (isDwg)
        {
            entity2.readDwg(dataReader0);
        }
        else
        {
            entity2.read(dataReader0);
        }

        this.reader = dataReader0.getCurrentToken();

        // Only the aligned-dimension name takes the extra step below. For example, a token with
        // text AcDbAlignedDimension followed by one with AcDbRotatedDimension makes entity2 read
        // twice and be returned; if the second marker is absent, the entity the registry gives for
        // the aligned name is filled from entity2 and returned instead.
        if (!"AcDbAlignedDimension".equals(text))
        {
            return entity2;
        }
        if (!"AcDbRotatedDimension".equals(this.reader.getText()))
        {
            DwgEntity dwgEntity2 = EntityRegistry.getEntityByName("AcDbAlignedDimension");
            DwgEntity dwgEntity3 = dwgEntity2;
            dwgEntity3.copyFrom(entity2);
            return dwgEntity3;
        }

        // A rotated-dimension marker follows, so entity2 reads again through the same stream
        // reader and those fields land on it as well.
        if (isDwg)
        {
            entity2.readDwg(dataReader0);
        }
        else
        {
            entity2.read(dataReader0);
        }

        this.reader = dataReader0.getCurrentToken();
        return entity2;
    }

    private static void addEntity(DxfDatabase block, DwgEntity entity)
    {
        if (entity == null)
        {
            return;
        }

        // Entities whose getSpace is 46 or 34 go into the sub-entity list of the block's last item
        // when that item is a Polyline and are then not added to the block; with no items or a
        // non-polyline last item they are added to the block like any other entity.
        if (entity.getSpace() == 46 || entity.getSpace() == 34)
        {
            // attach to the preceding polyline if there is one
            if (block.items.size() > 0)
            {
                // tryCast yields null when the last item is not a Polyline, which sends the entity
                // down to the ordinary add.
                Polyline itemA = TypeHelper.tryCast(block.items.get_Item(block.items.size() - 1), Polyline.class);
                if (itemA != null)
                {
                    itemA.getSubEntities().addItem(entity);
                    return;
                }
            }
        }
        else if (entity.getSpace() == 5)
        {
            // The cast throws ClassCastException if an entity of another class reports getSpace 5.
            AttributeDefinitionEntity definition = (AttributeDefinitionEntity) entity;
            Dictionary dictionary = block.getLookup();
            // The first definition for a tag stays in the lookup; later ones with the same tag are
            // still added to the block but not indexed.
            if (!dictionary.containsKey(definition.getTag()))
            {
                dictionary.addItem(definition.getTag(), definition);
            }
        }

        block.addItem(entity);
    }
}
