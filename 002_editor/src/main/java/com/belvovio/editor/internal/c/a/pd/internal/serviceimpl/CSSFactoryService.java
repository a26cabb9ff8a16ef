package com.belvovio.editor.internal.c.a.pd.internal.serviceimpl;

import com.belvovio.editor.internal.c.a.pd.internal.html.collections.StyleSheetList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IStyleSheetList;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ICSSFactoryService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleContainer;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CSSTextSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CssSerializationSettings;
import com.belvovio.editor.internal.c.a.pd.internal.css.CSSEngineConfiguration;
import com.belvovio.editor.internal.c.a.pd.internal.css.ICSSEngine;
import com.belvovio.editor.internal.c.a.pd.internal.css.ICSSSerializationSettings;
import com.belvovio.editor.internal.c.a.pd.internal.css.ICSSSerializer;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleContainer;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.CSSWriterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.css.writers.DefaultCSSWriterFactory;

/**
 * Represents CSSFactory.
 */
@Constructed
@DocReference(value = "T:Aspose.Html.Services.Impl.CSSFactoryService")
@ApiType
public final class CSSFactoryService extends ServiceBase implements ICSSFactoryService {
    // Methods

    /**
     * Creates the CSS serializer.
     * 
     * @return Instance of CSS Serializer.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.CSSFactoryService.CreateCSSSerializer()")
    public final ICSSSerializer createCSSSerializer() {
        // Every call returns a new serializer and nothing is cached. Each caller owns its instance
        // and can change it without affecting others.
        return new CSSTextSerializer();
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.CSSFactoryService.CreateCSSWriterFactory()")
    public final CSSWriterFactory createCSSWriterFactory() {
        // Each call returns a new DefaultCSSWriterFactory, so a factory obtained earlier is never
        // shared with later callers.
        return new DefaultCSSWriterFactory();
    }

    /**
     * Creates an instance of derivative of CSS Engine.
     * 
     * @param document
     *            Document
     * 
     * @param configuration
     *            CSS Engine Configuration
     * 
     * @return Instance of CSS Engine
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.CSSFactoryService.CreateEngine(Document,CSSEngineConfiguration)")
    public final ICSSEngine createEngine(HtmlDocument document, CSSEngineConfiguration configuration) {
        // The engine is bound to the given document and configuration for its lifetime. Neither
        // argument is checked for null here, so a null passes straight into CssEngine.
        return new CssEngine(document, configuration);
    }

    /**
     * Creates an instance of derivative of CSS Serialization Settings.
     * 
     * @return Instance of CSS Serialization Settings
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.CSSFactoryService.CreateSerializationSettings()")
    public final ICSSSerializationSettings createSerializationSettings() {
        // Returns new default settings on each call. Changing one instance never affects settings
        // handed out before or after.
        return new CssSerializationSettings();

    }

    /**
     * Creates an instance of derivative of CSS Style Container.
     * 
     * @param document
     *            Document
     * 
     * @return Instance of StyleContainer
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.CSSFactoryService.CreateStyleContainer(Document)")
    public final ICSSStyleContainer createStyleContainer(HtmlDocument document) {
        // This is the document-level overload. It builds a container scoped to the whole document,
        // while the Element overload scopes it to one element.
        return new CSSStyleContainer(
                document);
    }

    /**
     * Creates an instance of derivative of CSS Style Container.
     * 
     * @param element
     *            Element
     * 
     * @return Instance of StyleContainer
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.CSSFactoryService.CreateStyleContainer(Element)")
    public final ICSSStyleContainer createStyleContainer(Element element) {
        // This is the element-level counterpart of the Document overload. Each call returns a new
        // container for that element.
        return new CSSStyleContainer(
                element);
    }

    /**
     * Creates an instance of derivative of StyleSheetList.
     * 
     * @param document
     *            Document
     * 
     * @return Instance of StyleSheetList
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.CSSFactoryService.CreateStyleSheetList(Document)")
    public final IStyleSheetList createStyleSheetList(HtmlDocument document) {
        // Each call builds a new list for the document. Two calls for the same document return
        // separate StyleSheetList objects.
        return new StyleSheetList(document);
    }
}
