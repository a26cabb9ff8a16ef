/*
 * Decorates a DOM writer so that, while saving, elements flagged to render as SVG are drawn
 * through the SVG rendering pipeline instead of being serialized node by node. The rendering
 * contexts are built lazily, from the first SVG graphics element that beginWrite sees. A flagged
 * element is laid out into a glyph tree and drawn onto an SVG saving context that writes back
 * through this writer. While a flagged element is open, ignoredElement swallows its nested begin,
 * end and text calls until the matching endWrite clears it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serialization.writers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.IFontFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGGraphicsElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.saving.SvgSavingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.saving.SvgSavingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceCollection;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceCollections;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceDescriptorBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceLifetime;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Glyph;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.ElementLayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.FormattingContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.RenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgrendering.SvgDocumentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.svgstyles.IPropertyResolvingContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgvectorservices.SvgVectorImageRenderService;
import com.belvovio.editor.internal.c.a.pd.internal.svgvectorservices.SvgVectorRenderService;
import com.belvovio.editor.internal.c.a.pd.internal.svgservices.SvgVectorTextCharRenderService;
import com.belvovio.editor.internal.c.a.pd.internal.vectorservices.IVectorImageRenderService;
import com.belvovio.editor.internal.c.a.pd.internal.vectorservices.IVectorRenderService;
import com.belvovio.editor.internal.c.a.pd.internal.vectorservices.IVectorTextCharRenderService;

@DocReference(value = "T:Aspose.Html.Serialization.Writers.SVGSaveDomWriter")
public class SVGSaveDomWriter extends DOMWriterDecorator {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Serialization.Writers.SVGSaveDomWriter.documentBuilder")
    private SvgDocumentBuilder documentBuilder;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Serialization.Writers.SVGSaveDomWriter.drFactory")
    private DrawingFactory drawingFactory;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Serialization.Writers.SVGSaveDomWriter.elementLayoutContext")
    private ElementLayoutContext elementLayoutContext;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Serialization.Writers.SVGSaveDomWriter.fontFactory")
    private IFontFactory fontFactory;

    /**
     * Stays null until init runs, and beginWrite uses that null as the sign that the contexts have
     * not been built yet.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Serialization.Writers.SVGSaveDomWriter.formattingContext")
    private FormattingContext formattingContext;

    /**
     * Holds the flagged element currently being drawn as a whole; while it is non-null, every
     * beginWrite, nested endWrite and writeText is swallowed. Only one element is tracked, because
     * a flagged element nested inside another never reaches the flag check.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Serialization.Writers.SVGSaveDomWriter.ignoredElement")
    private Element ignoredElement;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Serialization.Writers.SVGSaveDomWriter.renderingContext")
    private RenderingContext renderingContext;

    /**
     * Service scope that carries the SVG vector render services; it is disposed and nulled in
     * dispose.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Serialization.Writers.SVGSaveDomWriter.scope")
    private Disposable scope;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Writers.SVGSaveDomWriter.#ctor(IDrawingFactory,IFontFactory,DOMWriter)")
    public SVGSaveDomWriter(DrawingFactory drawingFactory, IFontFactory fontFactory, DOMWriter previousWriter) {
        super(previousWriter);
        this.drawingFactory = drawingFactory;
        this.fontFactory = fontFactory;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Writers.SVGSaveDomWriter.BeginWrite(Element,SerializationContext)")
    public void beginWrite(Element element, SerializationContext context) {
        // Inside a flagged element, the drawn glyph tree already covers the nested elements, so
        // they are neither drawn nor written.
        if (this.ignoredElement != null)
            return;
        // Initialization happens once, from the first SVG graphics element. Elements before it
        // that are not graphics elements pass through without creating any contexts.
        if (this.formattingContext == null) {
            SVGGraphicsElement graphicsElement = TypeHelper.as(element, SVGGraphicsElement.class);
            if (graphicsElement != null)
                init(graphicsElement);
        }
        // Flagged elements are drawn as a whole; their content is skipped until endWrite.
        if (Node.Types.of(element).is(Node.NodeFlag.RENDER_AS_SVG)) {
            this.ignoredElement = element;
            // Requires that init has already run, since documentBuilder, elementLayoutContext and
            // renderingContext are set only there, and casts the flagged element to SVGElement.
            Glyph rootGlyph = this.documentBuilder.build((SVGElement) element, (IPropertyResolvingContext) this.elementLayoutContext);
            SvgSavingContext svgSavingContext = TypeHelper.as(this.renderingContext.getDevice(), SvgSavingContext.class);
            // The device's current prefix is saved and swapped for the element's prefix during the
            // draw, then restored. This way the drawn output carries the flagged element's prefix
            // without changing later output.
            String str = "";
            if (svgSavingContext != null) {
                str = svgSavingContext.getPrefix();
                svgSavingContext.setPrefix(element.getPrefix());
            }
            rootGlyph.draw(this.renderingContext);
            if (svgSavingContext != null)
                svgSavingContext.setPrefix(str);
        } else {
            // Elements that are not flagged are serialized by the wrapped writer as usual.
            super.beginWrite(element, context);
        }
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Serialization.Writers.SVGSaveDomWriter.Dispose(bool)")
    protected void dispose(boolean disposing) {
        // Each context is null-checked because init never runs when no SVG graphics element was
        // written.
        if (this.formattingContext != null)
            this.formattingContext.dispose();
        if (this.elementLayoutContext != null)
            this.elementLayoutContext.dispose();
        if (this.scope != null) {
            this.scope.dispose();
            this.scope = null;
        }
        // The base dispose runs only after this writer's own contexts and scope have been
        // released.
        super.dispose(disposing);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Writers.SVGSaveDomWriter.EndWrite(Element,SerializationContext)")
    public void endWrite(Element element, SerializationContext context) {
        // The flagged element's own end clears suppression without a closing tag, because the draw
        // already produced its output. Ends of nested elements match neither branch and are
        // dropped.
        if (this.ignoredElement == element) {
            this.ignoredElement = null;
        } else if (this.ignoredElement == null) {
            super.endWrite(element, context);
        }
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Serialization.Writers.SVGSaveDomWriter.Init(SVGGraphicsElement)")
    private void init(SVGGraphicsElement element) {
        // Builds in dependency order: the formatting context from the element's document, then the
        // document builder and layout context, then an SVG saving context that writes through this
        // decorator, and finally a rendering context on top of that.
        this.formattingContext = FormattingContext.create(null, element.getOwnerDocument());
        this.documentBuilder = new SvgDocumentBuilder(this.formattingContext);
        this.elementLayoutContext = new ElementLayoutContext(this.drawingFactory, element);
        SvgSavingOptions svgSavingOptions = new SvgSavingOptions();
        SvgSavingContext svgSavingContext = new SvgSavingContext(svgSavingOptions, this);
        this.renderingContext = RenderingContext.create(svgSavingContext, this.formattingContext.getDocument());
        BrowsingContext browsingContext = (BrowsingContext) this.formattingContext.getDocument().getContext();
        // The three vector render services are registered as singletons in a fresh collection. The
        // scope created from that collection is kept in scope until dispose.
        ServiceCollection serviceCollection = new ServiceCollection();
        ServiceCollections.addInstance(IVectorTextCharRenderService.class, serviceCollection, new SvgVectorTextCharRenderService(svgSavingContext), ServiceDescriptorBuilder.from(ServiceLifetime.Singleton.get()).build());
        ServiceCollections.addInstance(IVectorRenderService.class, serviceCollection, new SvgVectorRenderService(), ServiceDescriptorBuilder.from(ServiceLifetime.Singleton.get()).build());
        ServiceCollections.addInstance(IVectorImageRenderService.class, serviceCollection, new SvgVectorImageRenderService(), ServiceDescriptorBuilder.from(ServiceLifetime.Singleton.get()).build());
        this.scope = browsingContext.createServiceScope(serviceCollection);
        // Binds the saving context to the same document that the formatting and rendering contexts
        // use.
        svgSavingContext.setDocument(this.formattingContext.getDocument());
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Serialization.Writers.SVGSaveDomWriter.Write(Text,SerializationContext)")
    public void writeText(Text text, SerializationContext context) {
        // Text inside a flagged element belongs to the drawn output, so it is dropped here.
        if (this.ignoredElement == null)
            super.writeText(text, context);
    }
}
