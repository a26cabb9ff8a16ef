package com.belvovio.editor.internal.c.a.s;

/**
 * Represents an OLE (object linking or embedding) object frame in the slide.
 * <p>
 * The OleObjectFrame class extends the GraphicalObject class. It represents a
 * frame that displays an OLE(object linking or embedding) object in the slide.
 */
public interface IOleObjectFrame extends IGraphicalObject {
    /**
     * Gets the picture fill format in case the substitute image exists.
     */
    IPictureFillFormat getSubstitutePictureFormat();

    /**
     * A human-readable name of the OLE object (e.g., "My Excel Sheet").
     */
    String getObjectName();
    /**
     * This is a display name, separate from getEmbeddedFileName and the link paths.
     */
    void setObjectName(String value);

    /**
     * Object containing the data for embedded file internal data.
     */
    IOleEmbeddedDataInfo getEmbeddedData();
    /**
     * getEmbeddedFileLabel and getEmbeddedFileName are only available after the object has been
     * added to a presentation.
     */
    void setEmbeddedData(IOleEmbeddedDataInfo value);

    /**
     * A programmatic identifier for the object. Represents the OLE server
     * application that can load this object (for example, 'Excel.Sheet.8' for an
     * Excel sheet or 'Visio.Drawing' for a Visio drawing)
     */
    String getObjectProgId();
    /**
     * This identifies the OLE server application that can load the object.
     */
    void setObjectProgId(String value);

    /**
     * The name/path of the source file for linked OLE object.
     */
    String getLinkFileName();

    /**
     * The full file name(long path)/path of the source file for linked OLE object.
     */
    String getLinkPathLong();
    /**
     * Only the long path has a setter here. getLinkFileName and getLinkPathRelative are read-only.
     */
    void setLinkPathLong(String value);

    /**
     * The relative file name(relative path)/path of the source file for linked OLE object.
     */
    String getLinkPathRelative();

    /**
     * The name of the OLE object in archive. Temporary name for embedded file.
     * Available after object has been added to presentation.
     */
    String getEmbeddedFileLabel();

    /**
     * The file name with extension. For embedded file, it is the new name after
     * object has been added to presentation.
     */
    String getEmbeddedFileName();

    /**
     * Gets a value indicating whether this OLE object is displayed as an icon or
     * it is displayed as content of the embedded or linked document
     * (<c>true</c>- an icon)
     */
    boolean isObjectIcon();
    /**
     * True shows an icon; false shows the document content.
     */
    void setObjectIcon(boolean value);

    /**
     * Gets a value indicating whether there is link to the OLE document
     */
    boolean isObjectLink();

    /**
     * <c>True</c> if host application should force update of the OLE object's
     * representation the next time the document (that contains OLE object) is
     * opened
     */
    boolean getUpdateAutomatic();
    /**
     * The host application reads this flag the next time the document is opened.
     */
    void setUpdateAutomatic(boolean value);

    /**
     * Name of substituted image.
     */
    String getSubstitutePictureTitle();
    /**
     * This is the name of the substitute image. Its fill is read through
     * getSubstitutePictureFormat.
     */
    void setSubstitutePictureTitle(String value);
}
