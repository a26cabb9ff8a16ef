package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

/**
 * Raster variables object
 */
public class RasterVariables
        extends DwgVertexEntity
{
    /**
     * Initializes a new instance of the class.
     */
    public RasterVariables()
    {
        // Mode 62 is fixed for this type.
        setMode(62);
        // Starts as an empty list, not null; setEntries can replace it with any list or with null.
        this.entries = new List<KeyValuePair<Integer, DbEntity>>();
        // Each property is a tag keyed by the group code shown (90, 70, 71, 72), all registered
        // under the "AcDbRasterVariables" subclass.
        this.version = (IntTag) TagFactory.create(90, this, "AcDbRasterVariables");
        this.displayFlags = (ShortTag) TagFactory.create(70, this, "AcDbRasterVariables");
        this.imageQuality = (ShortTag) TagFactory.create(71, this, "AcDbRasterVariables");
        this.units = (ShortTag) TagFactory.create(72, this, "AcDbRasterVariables");
    }

    private List<KeyValuePair<Integer, DbEntity>> entries;
    /**
     * Gets the entries.
     *
     * @return The entries.
     */

    public final List<KeyValuePair<Integer, DbEntity>> getEntries()
    {
        return this.entries;
    }


    /**
     * Sets the entries.
     *
     * @param value The entries.
     */
    public final void setEntries(List<KeyValuePair<Integer, DbEntity>> value)

    {
        this.entries = value;
    }


    /**
     * The tag fields are final, so the setters change only tag values and never swap tags; the
     * getters return those values by type, int for version and short for the rest.
     */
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


    private final ShortTag displayFlags;
    /**
     * Gets the display flags.
     *
     * @return The display flags.
     */
    public final short getDisplayFlags()
    {
        return this.displayFlags.getValue();
    }


    /**
     * Sets the display flags.
     *
     * @param value The display flags.
     */
    public final void setDisplayFlags(short value)

    {
        this.displayFlags.setValue(value);
    }


    private final ShortTag imageQuality;
    /**
     * Gets the image quality.
     *
     * @return The image quality.
     */
    public final short getImageQuality()
    {
        return this.imageQuality.getValue();
    }


    /**
     * Sets the image quality.
     *
     * @param value The image quality.
     */
    public final void setImageQuality(short value)

    {
        this.imageQuality.setValue(value);
    }


    private final ShortTag units;
    /**
     * Gets the units.
     *
     * @return The units.
     */
    public final short getUnits()
    {
        return this.units.getValue();
    }


    /**
     * Sets the units.
     *
     * @param value The units.
     */
    public final void setUnits(short value)
    {
        this.units.setValue(value);
    }
}
