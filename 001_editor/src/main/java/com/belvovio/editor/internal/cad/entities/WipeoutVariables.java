package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

/// <summary>
/// DXF object of subclass 'AcDbWipeoutVariables'.
/// </summary>
/// <seealso cref="DxfObjectBase" />
public class WipeoutVariables extends DxfObjectBase
{
    /// <summary>
    /// Wipeout flags.
    /// </summary>
    private IntTag wipeoutFlags;

    /// <summary>
    /// Gets the wipeout flags.
    /// </summary>
    /// <value>
    /// The wipeout flags.
    /// </value>
    public final IntTag getWipeoutFlags() {
        return wipeoutFlags;
    }

    /// <summary>
    /// Sets the wipeout flags.
    /// </summary>
    /// <value>
    /// The wipeout flags.
    /// </value>
    public final void setWipeoutFlags(IntTag value) {
        // Replaces the tag reference as given, null included, and does not check its group code.
        wipeoutFlags = value;
    }

    /// <summary>
    /// Clipping flag.
    /// </summary>
    private ShortTag clipping;

    /// <summary>
    /// Gets the clipping flag.
    /// </summary>
    /// <value>
    /// The clipping.
    /// </value>
    public final ShortTag getClipping() {
        return clipping;
    }

    /// <summary>
    /// Sets the clipping flag.
    /// </summary>
    /// <value>
    /// The clipping.
    /// </value>
    public final void setClipping(ShortTag value) {
        clipping = value;
    }

    public WipeoutVariables()
    {
        // The type code 80 is set before the two tags are created, so it is in place whenever the
        // factory is given this object.
        setTypeCode(80);
        // The flags are a 32-bit IntTag at group code 90 and clipping is a ShortTag at code 70.
        // Each cast must match the class the factory returns for that code.
        this.wipeoutFlags = (IntTag) TagFactory.create(90, this, "AcDbWipeoutVariables");
        this.clipping = (ShortTag) TagFactory.create(70, this, "AcDbWipeoutVariables");
    }

}
