package com.belvovio.editor.internal.shapes;

/**
 * Encapsulates InkML
 */
public class CustomXmlShape extends Shape {
    byte[] data;
    String relType;
    String contentType;

    /**
     * Creates a new custom XML shape.
     *
     * @param ownerCollection The shape collection to which the created shape
     *                        belongs.
     */
    CustomXmlShape(ShapeCollection ownerCollection) {
        super(ownerCollection, 34, ownerCollection);
        relType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml";
        contentType = "application/inkml+xml";
        setAutoShapeType(201);
    }

    /**
     * Gets the index of the InkML XML data part.
     *
     * @return A 1-based index of InkML XML data section.
     */
    int getIndex() {
        // The stored index is 1-based; 0, also returned when the property is absent, means there
        // is no InkML data part.
        return getShapeData().getProperties().getInt(16644, 0);
    }

    /**
     * Sets the index of the InkML XML data part.
     *
     * @param value A 1-based index of InkML XML data section.
     */
    void setIndex(int value) {
        getShapeData().getProperties().setValue(16644, 0, value);
    }

    /**
     * Converts to ink picture
     *
     * @return An image for this drawing, or null if there is no InkML data
     */
    Picture toPicture() {
        // A stored index of 0 yields no picture. The picture takes this shape's owner and anchor
        // so it occupies the same place.
        if (getIndex() - 1 >= 0) {
            Picture pic = new Picture(parentCollection);
            pic.setDataIndex(getIndex());
            pic.owner = this.owner;
            pic.getShapeData().setAnchor(this.getShapeData().getAnchor());

            return pic;
        }
        else {
            return null;
        }
    }

    // Copies source inkml shape to this instance.
    void copyFrom(CustomXmlShape src, CopyOptions options) throws Exception {
        super.copyShapeFrom(src, options);
        // The data array is shared with the source, not copied.
        this.data = src.data;
        this.relType = src.relType;
        this.contentType = src.contentType;
        if (!options.isShallowCopy() && !options.isReferenceCopy()) {
            // Only deep copies duplicate the InkML bytes into the destination worksheet's store;
            // the stored 1-based index is turned into a store index, e.g. 3 becomes 2.
            final int srcIndex = src.getIndex() - 1;
            if (srcIndex >= 0) {
                int destIndex = this.getWorksheet().getCustomXmlStore().addPart(
                        src.getWorksheet().getCustomXmlStore().getParts().getPart(srcIndex).getBytes(), null);
                // Converted back to the 1-based form, so store index 0 is stored as 1.
                setIndex(destIndex + 1);
            }
        }
    }
}
