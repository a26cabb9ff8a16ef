package com.belvovio.editor.internal.c.a.pd.internal.serialization2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * 
 * Specifies the options to use for
 * <see cref="T:Aspose.Web.Sandbox.Rendering.Serialization.SerializationOptions" /> classes
 */
@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Serialization.BoxSerializationOptions")
public class BoxSerializationOptions
{
    private boolean addId;
    /**
     * The constructor gives no default here, so the client rectangle is written only when a caller
     * sets this to true.
     */
    private boolean addRect;
    /**
     * True means lengths are written in pixels and false means points. The constructor sets true.
     */
    private boolean inPx;
    /**
     * True strips the artificial suffixes from four-corner border property names so they match the
     * shorthand property format. The constructor sets true.
     */
    private boolean removeArtificialSuffix;
    
    /**
     * 
     * Gets or sets a flag that determines whether to add the RenderingObject.Id property
     * to box properties
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Serialization.BoxSerializationOptions.AddId")
    public final boolean getAddId()
    {
        return this.addId;
    }
    
    
    /**
     * Setting false leaves the rendering object id out of box properties. The constructor default
     * is true.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Serialization.BoxSerializationOptions.AddId")
    public final void setAddId(boolean value)
    {
        this.addId = value;
    }
    
    /**
     * 
     * Gets or sets a flag that determines whether to add the ClientRectangle proeprty
     * to box properties
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Serialization.BoxSerializationOptions.AddRect")
    public final boolean getAddRect()
    {
        return this.addRect;
    }
    
    
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Serialization.BoxSerializationOptions.AddRect")
    public final void setAddRect(boolean value)
    {
        this.addRect = value;
    }
    
    /**
     * 
     * Gets or sets a flag that determines whether the measuring units are pixels or points
     * when serializing length values. The default value is <c>true</c>.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Serialization.BoxSerializationOptions.InPx")
    public final boolean getInPx()
    {
        return this.inPx;
    }
    
    
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Serialization.BoxSerializationOptions.InPx")
    public final void setInPx(boolean value)
    {
        this.inPx = value;
    }
    
    /**
     * 
     * Gets or sets a flag indicating whether to remove artificial suffixes from 4-corner
     * border property names, thus letting them be in accordance with shorthand property
     * format. The default value is <c>true</c>.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Serialization.BoxSerializationOptions.RemoveArtificialSuffix")
    public final boolean getRemoveArtificialSuffix()
    {
        return this.removeArtificialSuffix;
    }
    
    
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Serialization.BoxSerializationOptions.RemoveArtificialSuffix")
    public final void setRemoveArtificialSuffix(boolean value)
    {
        this.removeArtificialSuffix = value;
    }
    
    /**
     * This is the only constructor. AddId, InPx and RemoveArtificialSuffix start true, while
     * AddRect keeps the Java default of false.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Serialization.BoxSerializationOptions.#ctor()")
    public BoxSerializationOptions()
    {
        // The defaults go through the setters. They are final, so no subclass override runs while
        // the object is still being built.
        this.setAddId(true);
        this.setInPx(true);
        this.setRemoveArtificialSuffix(true);
    }
}
