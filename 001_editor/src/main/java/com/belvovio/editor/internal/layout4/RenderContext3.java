package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Document2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.RenderContext2;

/**
 * Holds the values fixed for one rendering pass and passes other requests on to the document
 * context.
 */
final class RenderContext3
{
    private LayoutContext3 documentContext;

    private RectF styleSheet;

    private int dpi;

    private ShapeProperties3 fontTable;

    private boolean extraFlag;

    private int elementKind;

    /**
     * Note the parameter order: elementKind comes before extraFlag here, while the fields are
     * declared the other way round.
     */
    RenderContext3(LayoutContext3 ctx, RectF styleSheet, int dpi, ShapeProperties3 fontTable, int elementKind, boolean extraFlag)
    {
        this.documentContext = ctx;
        this.styleSheet = styleSheet;
        this.dpi = dpi;
        this.fontTable = fontTable;
        this.elementKind = elementKind;
        this.extraFlag = extraFlag;
    }

    /** 
     Passes a warning message on; the first argument is not used.
    */
    final void writeMessage(int flags, String message)
    {
        // Always passes 2 and 2 to warn, whatever flags holds.
        this.documentContext.getStyles().onWarning(2, 2, message);
    }

    /** 
     Returns the parent document context.
    */
    final LayoutContext3 getDocumentContext()
    {
        return documentContext;
    }

    /** 
     Returns the theme provider of the document context.
    */
    final ThemeStyleProvider getThemeProvider() throws Exception
    {
        return this.documentContext.getThemeProvider();
    }

    /** 
     Returns the settings of the main part.
    */
    final Document2 getDocumentSettings() throws Exception
    {
        // Goes through getMainPart, so each call also calls createLayoutEngine on the document.
        return this.getMainPart().getDocument();
    }

    /** 
     Returns the main part created from the context's document.
    */
    final RenderContext2 getMainPart() throws Exception
    {
        // Calls createLayoutEngine on every call, with no caching in this class.
        return this.documentContext.getDocument().createLayoutEngine();
    }

    /** 
     Returns the rendering mode used for DrawingML effects.
    */
    final int getDmlEffectsRenderingMode()
    {
        return this.documentContext.getPageSetup().getDmlEffectsRenderingMode();
    }

    /** 
     Returns the document associated with the current document context.
    */
    final DocumentBase getDocument() throws Exception
    {
        return this.documentContext.getDocument();
    }

    final RectF getStyleSheet()
    {
        return this.styleSheet;
    }

    /** 
     Returns the resolution of the renderer.
    */
    final int getDpi()
    {
        return this.dpi;
    }

    /** 
     Returns one divided by the resolution.
    */
    final float getScaleFactor()
    {
        RenderContext3 context = this;
        // The int dpi is promoted to float, so 96 gives about 0.0104. A dpi of 0 gives Infinity
        // instead of throwing an exception.
        return 1f / context.dpi;
    }

    final ShapeProperties3 getFontTable()
    {
        return this.fontTable;
    }

    final boolean isExtraFlag()
    {
        return this.extraFlag;
    }

    final void setExtraFlag(boolean value)
    {
        this.extraFlag = true;
    }

    final int getElementKind()
    {
        return this.elementKind;
    }

}
