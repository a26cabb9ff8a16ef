package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represent format for shape which includes fill, line, effects, 3d information
 */
class ShapeFormat implements IFormat, IPresentationNode {
    
    /**
     * Instance of parent ParentProvider
     */
    private final ParentProvider parent;
    
    /**
     * Instance of shape listener
     */
    private final FormatHolder2 listener;
    
    /**
     * Cached parent component
     */
    private IPresentationComponent component;
    
    /**
     * Version for cache control
     */
    private long version;

    /** 
     * Instance of fill format
     */
    private final FillFormat fillFormat;
    
    /**
     * Instance of line format
     */
    private final LineFormat lineFormat;
    
    /**
     * Instance of effect format
     */
    private final EffectFormat effectFormat;
    
    /**
     * Instance of 3D format
     */
    private final ThreeDFormat format3D;
    
    /**
     * Creates instance of shape format
     * 
     * @param parent Instance of parent
     * @param fillFormat Instance of fill format
     * @param lineFormat Instance of line format
     * @param effectFormat Instance of effect format
     * @param format3D Instance of 3D format
     * @param listener Instance of shape listener
     */
    ShapeFormat(ParentProvider parent, FillFormat fillFormat, LineFormat lineFormat, EffectFormat effectFormat, ThreeDFormat format3D, FormatHolder2 listener)
    {
        this.parent = parent;
        this.listener = listener;
        this.fillFormat = fillFormat;
        this.lineFormat = lineFormat;
        this.effectFormat = effectFormat;
        this.format3D = format3D;
    }
    
    /**
     * Gets instance of fill format
     */
    @Override
    public final IFillFormat getFill() {
        return this.fillFormat;
    }
    
    /**
     * Gets instance of line format
     */
    @Override
    public final ILineFormat getLine() {
        return this.lineFormat;
    }
    
    /**
     * Gets instance of effect format
     */
    @Override
    public final IEffectFormat getEffect() {
        return this.effectFormat;
    }
    
    /**
     * Gets instance of 3D format
     */
    @Override
    public final IThreeDFormat getEffect3D() {
        return this.format3D;
    }
    
    /**
     * Copies format configuration to the current instance
     * 
     * @param sourceFormat Format to copy
     */
    final void copyFrom(IFormat sourceFormat)
    {
        // Each sub-format copies its own part. The source must be a Format for the cast below.
        fillFormat.copyFrom(sourceFormat.getFill());
        lineFormat.copyFrom(sourceFormat.getLine());
        effectFormat.copyFrom(sourceFormat.getEffect());
        format3D.copyFrom(sourceFormat.getEffect3D());
        // Holder settings are copied only when the source has a holder; otherwise the listener
        // keeps its current settings.
        if (((Format)sourceFormat).getExtraFormat().getFormatHolder() != null)
        {
            this.listener.setSettings(((Format)sourceFormat).getExtraFormat().getFormatHolder().getSettings());
        }
        // Bumps the own counter, so the combined version changes even if no sub-format counter
        // moved.
        this.incrementVersion();
    }
    
    /**
     * Calculates version of format
     */
    @Override
    public final long getVersion(){
        // Adds the own counter and the four sub-format versions, each taken as unsigned 32 bits,
        // wrapping modulo 2^32. Example: own 0xFFFFFFFF plus fill 1 gives 0 when the rest are
        // zero.
        return ((((((((this.version & 0xFFFFFFFFL) + (this.fillFormat.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL) + (this.lineFormat.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL) + (this.effectFormat.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL) + (this.format3D.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
    }
    
    /**
     * Increments instance version
     */
    private void incrementVersion(){
        ++this.version;
    }
    
    /**
     * Gets the immediate parent
     */
    @Override
    public final ParentProvider getParent_Immediate(){
        return this.parent;
    }
    
    /**
     * Gets parent presentation component
     */
    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        // Found lazily and cached. A null result is not cached, so the search repeats on the next
        // call.
        if (this.component == null) {
            IPresentationComponent[] tempVar = new IPresentationComponent[] { this.component };
           AncestorFinder.findAncestor(IPresentationComponent.class, this.parent, tempVar);
            this.component = tempVar[0];
        }
        
        return this.component;
    }
    
    /**
     * Determines whether the specified object is equal to the current object
     */
    @Override
    public boolean equals(Object obj) {
        // Only Format instances are compared by content; anything else falls back to Object
        // identity.
        Format sf = TypeHelper.<Format>as(obj, Format.class);
        if (sf == null)
            return super.equals(obj);
        return this.fillFormat.equals(sf.getFill()) && this.lineFormat.equals(sf.getLine()) && this.effectFormat.equals(sf.getEffect()) && format3D.equals(sf.getEffect3D());
    }
    
    /**
     * Returns hash code of object
     */
    @Override
    public int hashCode() {
        throw new NotImplementedException();
    }
}
