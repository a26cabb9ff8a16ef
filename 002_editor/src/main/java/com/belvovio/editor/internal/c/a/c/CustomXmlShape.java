package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.spreadsheet.core.model.runtime.system.drawing.ArcResult;
import com.belvovio.editor.internal.cff.InkImageRenderer;

/**
 * Represents inkData.
 * 
 */
public class CustomXmlShape extends Shape {

    String relationshipType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml";
    String contentType = "application/inkml+xml";

    byte inkData[];
    private byte[] inkBytes = null;
    private ArcResult inkBuffer = new ArcResult();

    /**
     * Returns the ink buffer, building the ink first if it is empty.
     * 
     * @return ArcResult
     * @throws Exception
     */
    ArcResult getInkBuffer() throws Exception {
        // buildInk can return without filling the buffer, so each call retries until it is filled.
        if (inkBuffer.isEmpty()) {
            buildInk();
        }

        return this.inkBuffer;
    }

    /**
     * Returns the ink bytes, building the ink first if they are missing.
     * 
     * @return byte[]
     * @throws Exception
     */
    byte[] getInkBytes() throws Exception {
        // Stays null when buildInk returns early, so each call retries.
        if (inkBytes == null) {
            buildInk();
        }

        return inkBytes;
    }

    /**
     * Initializes a new instance of the <see cref="CustomXmlShape"/> class.
     * 
     * @param shapes
     *            The shapes.
     */
    CustomXmlShape(ShapeCollection shapes) {
        super(shapes, 34, shapes);
        this.setAutoShapeType(201);
    }

    /**
     * Gets the index of the picture.
     * 
     * @return The index of the picture.
     */
    int getPictureIndex() {
        // The picture index is 1-based; 0 means no picture is assigned.
        return getOptions().getProperties().getInt(
            16644, 0);
    }

    void setPictureIndex(int value) {
        getOptions().getProperties().setProperty(
            16644, 0, value);
    }

    Picture toPicture() {
        // Returns null when no picture is assigned; otherwise the picture takes this shape's
        // index, drawing parent and all options.
        if (getPictureIndex() - 1 >= 0) {
            Picture picture = new Picture(shapes);
            picture.setPictureIndex(getPictureIndex());
            picture.drawingParent = drawingParent;
            picture.getOptions().setAll(getOptions().getAll());
            return picture;
        } else {
            return null;
        }
    }

    /**
     * Renders the ink data into the ink bytes and the ink buffer.
     * 
     * @throws Exception
     */
    private void buildInk() throws Exception {
        // Renders only for this drawing type when ink data exists and the content is InkML.
        if (34 != getMsoDrawingType() || inkData == null) {
            return;
        }

        if (!"application/inkml+xml".equals(contentType)) {
            return;
        }

        int width = this.getWidth();
        int height = this.getHeight();
        // If either dimension is zero, both are passed to the renderer as -1.
        if (width == 0 || height == 0) {
            width = -1;
            height = -1;
        }

        // The one-element array serves as an out parameter; the renderer may replace the buffer,
        // which is stored back.
        ArcResult[] ar = new ArcResult[1];
        ar[0] = inkBuffer;
        inkBytes = InkImageRenderer.render(inkData, width, height, ar);
        inkBuffer = ar[0];
    }

    /**
     * Copies the shape from.
     * 
     * @param src
     *            The source.
     * @param options
     *            The options.
     * @throws Exception
     */
    void copyFrom(CustomXmlShape src, CopyOptions options) throws Exception {
        super.copyFrom(src, options);

        // Ink data is shared with the source by reference, not copied.
        inkData = src.inkData;
        relationshipType = src.relationshipType;
        contentType = src.contentType;

        if (!options.isSkipReferences() && !options.isSkipStyles()) {
            // The 1-based source index selects a source picture, which is looked up by ID in this
            // sheet's pictures. Example: source index 3 reads source item 2; if that ID is at
            // position 0 here, this shape gets index 1.
            int index = src.getPictureIndex() - 1;
            if (index >= 0) {
                this
                    .setPictureIndex(this
                        .getSheet()
                        .getPictures()
                        .findIndex(
                            src.getSheet().getPictures().getItems()
                                .get(index).getId(), null) + 1);
            }
        }
    }
}
