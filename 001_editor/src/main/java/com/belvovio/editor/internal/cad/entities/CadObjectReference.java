package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

/**
 * CAD object reference
 */
public class CadObjectReference extends DwgVertexEntity
{
    /**
     * Initializes a new instance of the class.
     */
    public CadObjectReference()
    {
        // Mode 53 is fixed for this type.
        setMode(53);
        // Handle (code 330) and version (code 90) are both registered under the
        // "AcDbRasterImageDefReactor" subclass.
        this.handle = (StringTag) TagFactory.create(330, this, "AcDbRasterImageDefReactor");
        this.version = (IntTag) TagFactory.create(90, this, "AcDbRasterImageDefReactor");
    }

    /**
     * Final: the tag object is fixed for the life of the instance, and the getters and setters
     * only read and change its value.
     */
    private final StringTag handle;
    /**
     * Gets the handle.
     *
     * @return The handle.
     */
    public final String getHandle()
    {
        return this.handle.getValue();
    }


    /**
     * Sets the handle.
     *
     * @param value The handle.
     */
    public final void setHandle(String value)

    {

        this.handle.setValue(value);
    }


    private final IntTag version;
    /**
     * Gets the version.
     *
     * @return The version.
     */
    public final int getVersion()
    {
        return this.version.getValue();
    }


    /**
     * Sets the version.
     *
     * @param value The version.
     */
    public final void setVersion(int value)

    {
        this.version.setValue(value);
    }
}
