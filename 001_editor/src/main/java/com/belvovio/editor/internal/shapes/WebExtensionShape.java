/*
 * Shape of drawing type 32 that links to a web extension by its index in the worksheets' web
 * extension collection, so it follows WebExtensionCollection.removeAt renumbering. An optional
 * preview picture's image index is kept in a drawing property and turned back into a separate
 * Picture by createPicture.
 */
package com.belvovio.editor.internal.shapes;

/**
* Represents a web extension shape.
*/
public class WebExtensionShape extends Shape{

    String name = null;
    int webExtensionIndex = -1;

    WebExtensionShape(ShapeCollection sc, int webExtensionIndex)
    {
	super(sc, 32, (ShapeCollection)sc);
	this.webExtensionIndex = webExtensionIndex;       
    }


    /**
	 * Returns the WebExtension object of the web extension shape.
	 **
	 */
    public WebExtension getWebExtension()
    {
        WebExtensionCollection wecol = this.getWorksheets().webExtensions;
	// An index of -1 or one past the end, left after removals, yields null instead of an
	// exception.
	if (wecol != null && (this.webExtensionIndex != -1) && this.webExtensionIndex < wecol.getCount())
            return wecol.get(this.webExtensionIndex);

        return null;
    }

    /**
	 * Set WebExtension for WebExtensionShape
	 * 
	 * @param	value
	 * Instance of WebExtension
	 */
    public void setWebExtension(WebExtension value)
    {
	// index() returns -1 when the extension is not in its collection, leaving the shape unlinked.
	this.webExtensionIndex = value.index();
	if (value.imageBytes != null)
        {
            // The preview is stored as a new picture, and only its image index is kept on this
            // shape.
            Picture picture = new Picture(this.getOwnerShapes());
            picture.setImageData(value.imageBytes);
            this.writeExtensionIndex(picture.getImageIndex());
        }
    }

    // Shape property 16644 holds the index of the preview image
    int readExtensionIndex()
    {
        return this.getDrawingRecord().getProperties().getInt(16644, 0);
    }
    
    void writeExtensionIndex(int value)
    {
        this.getDrawingRecord().getProperties().setValue(16644, 0, value);
    }
    
    Picture createPicture()
    {
        // Zero, the default when the property is unset, means no preview, so only indexes of 1 or
        // more build a picture.
        if (this.readExtensionIndex() - 1 >= 0)
        {
            Picture we = new Picture(ownerShapes);
            we.setImageIndex((this.readExtensionIndex()));
            we.placement = placement;
            // Copying the anchor and placement makes the picture cover the same area as this
            // shape.
            we.getDrawingRecord().setAnchor(this.getDrawingRecord().getAnchor());
            return we;
        }

        return null;
    }
}
