/*
 * Holds metafile rendering settings as plain mutable fields and turns them into a
 * MetafileRenderingParams object for rendering. toInternalOptions first gets a layout engine from
 * the document and hands it to toInternalOptionsFor. That method builds fresh params, maps the two
 * mode integers through NodeTypeChecker, copies the four flags directly and adds the
 * optimizeOutput value supplied by the caller.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MetafileRenderingParams;
import com.belvovio.editor.internal.support.internal.RenderContext2;

public class MetafileRenderingOptions
{
    private int emfPlusDualRenderingMode;
    private int renderingMode;
    private boolean useEmfEmbeddedToWmf;
    private boolean emulateRasterOperations;
    private boolean scaleWmfFontsToMetafileSize;
    /**
     * The constructor does not set this one, so it starts false, while the other three flags start
     * true.
     */
    private boolean useGdiRasterOperationsEmulation;
    
    /**
     * Both mode fields start at 0. Their setters store any integer without a range check, and the
     * values are converted only when params are built.
     */
    public MetafileRenderingOptions() {
        this.emfPlusDualRenderingMode = 0;
        this.renderingMode = 0;
        this.useEmfEmbeddedToWmf = true;
        this.emulateRasterOperations = true;
        this.scaleWmfFontsToMetafileSize = true;
    }
    
    public int getRenderingMode() {
        return this.renderingMode;
    }
    
    public void setRenderingMode(final int renderingMode) {
        this.renderingMode = renderingMode;
    }
    
    public int getEmfPlusDualRenderingMode() {
        return this.emfPlusDualRenderingMode;
    }
    
    public void setEmfPlusDualRenderingMode(final int emfPlusDualRenderingMode) {
        this.emfPlusDualRenderingMode = emfPlusDualRenderingMode;
    }
    
    public boolean getUseEmfEmbeddedToWmf() {
        return this.useEmfEmbeddedToWmf;
    }
    
    public void setUseEmfEmbeddedToWmf(final boolean useEmfEmbeddedToWmf) {
        this.useEmfEmbeddedToWmf = useEmfEmbeddedToWmf;
    }
    
    public boolean getEmulateRasterOperations() {
        return this.emulateRasterOperations;
    }
    
    public void setEmulateRasterOperations(final boolean emulateRasterOperations) {
        this.emulateRasterOperations = emulateRasterOperations;
    }
    
    public boolean getUseGdiRasterOperationsEmulation() {
        return this.useGdiRasterOperationsEmulation;
    }
    
    public void setUseGdiRasterOperationsEmulation(final boolean useGdiRasterOperationsEmulation) {
        this.useGdiRasterOperationsEmulation = useGdiRasterOperationsEmulation;
    }
    
    public boolean getScaleWmfFontsToMetafileSize() {
        return this.scaleWmfFontsToMetafileSize;
    }
    
    public void setScaleWmfFontsToMetafileSize(final boolean scaleWmfFontsToMetafileSize) {
        this.scaleWmfFontsToMetafileSize = scaleWmfFontsToMetafileSize;
    }
    
    /**
     * Each call asks the document for a layout engine through createLayoutEngine before building
     * the params.
     */
    final MetafileRenderingParams toInternalOptions(final Document document, final boolean optimizeOutput) {
        return this.toInternalOptionsFor(document.createLayoutEngine(), optimizeOutput);
    }
    
    /**
     * Values are read at call time into a new params object, so changing this options object
     * afterwards leaves params already built unchanged.
     */
    final MetafileRenderingParams toInternalOptionsFor(final RenderContext2 renderContext2, final boolean optimizeOutput) {
        final MetafileRenderingParams metafileRenderingParams;
        (metafileRenderingParams = new MetafileRenderingParams(renderContext2)).setRenderingMode(NodeTypeChecker.convertRenderingMode(this.getRenderingMode()));
        metafileRenderingParams.setEmfPlusDualRenderingMode(NodeTypeChecker.convertEmfPlusDualRenderingMode(this.getEmfPlusDualRenderingMode()));
        metafileRenderingParams.setUseEmfEmbeddedToWmf(this.getUseEmfEmbeddedToWmf());
        metafileRenderingParams.setEmulateRasterOperations(this.getEmulateRasterOperations());
        metafileRenderingParams.setUseGdiRasterOperationsEmulation(this.getUseGdiRasterOperationsEmulation());
        // optimizeOutput comes from the caller, not from any field of this class.
        metafileRenderingParams.setOptimizeOutput(optimizeOutput);
        metafileRenderingParams.setScaleWmfFontsToMetafileSize(this.getScaleWmfFontsToMetafileSize());
        return metafileRenderingParams;
    }
}
