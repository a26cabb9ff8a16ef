package com.belvovio.editor.internal.c.a.pd.internal.swf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.Iterator;

/**
 * Writes Sprite tags which contain multiple child objects on a sub-timeline.
 * <p>
 * A DefineSprite tag defines:
 * - Sprite character ID
 * - Frame count
 * - Sub-timeline tags (PlaceObject2 tags placing the children)
 * <p>
 * Each added object gets the next depth, starting at 1.
 */
public class SpriteWriter extends TagWriterBase {
    private short spriteId;
    private GenericList<PlacedObject> placedObjects;
    /**
     * Depths start at 1; because the field is a short, it wraps to negative after 32767 additions.
     */
    private short nextDepth = 1;

    /**
     * Initializes a new instance of the {@link SpriteWriter} class.
     *
     * @param context  The DocumentWriterContext instance.
     * @param spriteId The sprite ID is used as a unique identifier and enables it to be referenced in the document
     *                 body.
     */
    public SpriteWriter(DocumentWriterContext context, short spriteId) {
        super(context);

        this.spriteId = spriteId;
        this.placedObjects = new GenericList<PlacedObject>();
    }

    /**
     * Adds an object without a clip depth to the list of placed objects.
     *
     * @param characterId The placed object's character ID.
     * @param matrix      The transform matrix for the object.
     * @param name        The placed object's name.
     */
    public void addObject(short characterId, Matrix2 matrix, String name) {
        addObject(characterId, matrix, name, false);
    }

    /**
     * Adds an object to the list of placed objects.
     *
     * @param characterId The placed object's character ID.
     * @param matrix      The transform matrix for the object.
     * @param name        The placed object's name.
     * @param clipDepth   Whether the placed object has a clip depth.
     */
    public void addObject(short characterId, Matrix2 matrix, String name, boolean clipDepth) {
        // Depth is assigned when an object is added, so objects stack in the order they were
        // added, with later ones above earlier ones.
        PlacedObject obj = new PlacedObject(characterId, matrix, this.nextDepth++, name, clipDepth);
        this.placedObjects.addItem(obj);
    }

    /**
     * Writes a DefineSprite tag that contains the sprite identifier and the PlaceObject tags that describe the child
     * objects residing in the sprite.
     */
    public void writeDefineSprite() {
        TagHeaderWriter tagHeader = new TagHeaderWriter(getContext());
        tagHeader.beginTag();

        // The sprite header is the ID followed by the frame count; the count is fixed at 1 to
        // match the single ShowFrame written below.
        getBits().writeShort(this.spriteId);
        getBits().writeShort(1); // frame count

        // write placed objects
        PlaceObjectTagWriter transformsWriter = new PlaceObjectTagWriter(getContext());
        Iterator iterator = this.placedObjects.iterator();
        while (iterator.hasNext()) {
            // Each child becomes a complete PlaceObject2 tag with its own header, nested inside
            // this tag's content, so the outer length covers all of them.
            transformsWriter.writePlaceObject2((PlacedObject) iterator.next());
        }

        // ShowFrame and End tags
        getBits().writeStyleRef(SwfTagCodes.showFrame, 0);
        // The sub-timeline must close with ShowFrame and then End, both with empty bodies, before
        // the sprite's own header is completed.
        getBits().writeStyleRef(SwfTagCodes.end, 0);

        tagHeader.endTag(SwfTagCodes.defineSprite);
    }

    /**
     * Gets the sprite ID.
     *
     * @return The sprite ID.
     */
    public short getSpriteId() {
        return this.spriteId;
    }
}
