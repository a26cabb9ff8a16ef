/*
 * Describes the context a property resolver gets while styling one SVG element: the element, its
 * computed and declared styles, the document and view CSS, a drawing factory, a font and
 * resolutions, plus writable options, glyph and in-text flag. It extends both the parent style
 * context and the SVG rendering context, and contexts link into a chain through getParentContext.
 * PropertyResolver.resolve receives one of these, and StrategiesBase tests it against its
 * specifications.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgstyles;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IParentStyleContext;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IViewCSS;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ResolvedStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Resolution;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DrFont;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.ISvgRenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AddMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * The properties value resolver context.
 * 
 * @see ResolverBase
 */
@DocReference(value="T:Aspose.Html.Dom.Svg.Rendering.Styles.IPropertyResolvingContext")
public interface IPropertyResolvingContext extends IParentStyleContext, ISvgRenderingContext
{
    /**
     * Gets the computed style of the element
     */
    @ApiOverride
    @DocReference(value="P:Aspose.Html.Dom.Svg.Rendering.Styles.IPropertyResolvingContext.Style")
    ResolvedStyleDeclaration getStyle();

    /**
     * Gets the style declaration of the element
     */
    @ApiOverride
    @DocReference(value="P:Aspose.Html.Dom.Svg.Rendering.Styles.IPropertyResolvingContext.StyleDeclaration")
    ICSSStyleDeclaration getStyleDeclaration();


    /**
     * Meets IParentStyleContext's getParentContextBase by delegating to the typed
     * getParentContext, so code holding only the base interface walks the same chain and
     * implementers need supply only getParentContext.
     */
    @Override
    @ApiOverride
    @AddMarker
    @DocReference(value="P:Aspose.Html.Dom.Svg.Rendering.Styles.IPropertyResolvingContext.ParentContext")
    default IParentStyleContext getParentContextBase()
    {
    	// The IPropertyResolvingContext result widens to IParentStyleContext through the return
    	// type; a null parent comes back as null.
    	return getParentContext();
    }

    /**
     * Gets the parent context
     */
    @ApiOverride
    @AddMarker
    @DocReference(value="P:Aspose.Html.Dom.Svg.Rendering.Styles.IPropertyResolvingContext.ParentContext")
    IPropertyResolvingContext getParentContext();

    /**
     * Gets the element
     */
    @ApiOverride
    @DocReference(value="P:Aspose.Html.Dom.Svg.Rendering.Styles.IPropertyResolvingContext.Element")
    Element getElement();


    /**
     * Returns the drawing factory for this context, next to the font and resolutions that a
     * resolver reads from the same object.
     */
    @ApiOverride
    @DocReference(value="P:Aspose.Html.Dom.Svg.Rendering.Styles.IPropertyResolvingContext.DrFactory")
	DrawingFactory getDrFactory();

    /**
     * The rendering options
     */
    @ApiOverride
    @DocReference(value="P:Aspose.Html.Dom.Svg.Rendering.Styles.IPropertyResolvingContext.Options")
    RenderingOptions getOptions();

     
    /**
     * Paired with getOptions; unlike the element and style getters, options are writable through
     * the interface, so callers must not assume they stay fixed for the life of a context.
     */
    @ApiOverride
    @DocReference(value="P:Aspose.Html.Dom.Svg.Rendering.Styles.IPropertyResolvingContext.Options")
    void setOptions(RenderingOptions value);

    /**
     * Get the horizontal resolution of a current rendering context
     */
    @ApiOverride
    @DocReference(value="P:Aspose.Html.Dom.Svg.Rendering.Styles.IPropertyResolvingContext.HorizontalResolution")
    Resolution getHorizontalResolution2();

    
    /**
     * Get the vertical resolution of a current rendering context
     */
    @ApiOverride
    @DocReference(value="P:Aspose.Html.Dom.Svg.Rendering.Styles.IPropertyResolvingContext.VerticalResolution")
    Resolution getVerticalResolution2();


    /**
     * Get the font for the current element
     */
    @ApiOverride
    @DocReference(value="P:Aspose.Html.Dom.Svg.Rendering.Styles.IPropertyResolvingContext.Font")
    DrFont getFont();

     
    /**
     * The document
     */
    @ApiOverride
    @DocReference(value="P:Aspose.Html.Dom.Svg.Rendering.Styles.IPropertyResolvingContext.Document")
    HtmlDocument getDocument();


    /**
     * Returns the view CSS, a separate source from the resolved declaration that getStyle gives
     * for this element.
     */
    @ApiOverride
    @DocReference(value="P:Aspose.Html.Dom.Svg.Rendering.Styles.IPropertyResolvingContext.ViewCSS")
	IViewCSS getViewCSS();


    /**
     * Gets or sets the glyph of a current element
     */
     @ApiOverride
     @DocReference(value="P:Aspose.Html.Dom.Svg.Rendering.Styles.IPropertyResolvingContext.Glyph")
     Glyph2 getGlyph();

     
     /**
      * Setter paired with getGlyph; the glyph is one of three writable properties, with the
      * options and the in-text flag.
      */
     @ApiOverride
     @DocReference(value="P:Aspose.Html.Dom.Svg.Rendering.Styles.IPropertyResolvingContext.Glyph")
     void setGlyph(Glyph2 value);

    /**
     * Gets or sets the value indicating whether the current element is in "text" element
     */
     @ApiOverride
     @DocReference(value="P:Aspose.Html.Dom.Svg.Rendering.Styles.IPropertyResolvingContext.InTextElement")
     boolean isInTextElement();


     /**
      * Setter paired with isInTextElement; whoever walks into a text element is expected to set it
      * so nested resolvers can read it.
      */
     @ApiOverride
     @DocReference(value="P:Aspose.Html.Dom.Svg.Rendering.Styles.IPropertyResolvingContext.InTextElement")
     void setInTextElement(boolean value);
}
