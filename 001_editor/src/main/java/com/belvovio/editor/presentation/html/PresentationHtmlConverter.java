/*
 * Builds an HtmlDom for a single slide of a presentation stream. The presentation is loaded once
 * and cached in the DocumentContainer. A UTF-8 document with one stylesheet named style.css then
 * receives the title, an author meta element when an author is set, and the converted slide. The
 * slide index comes from the edit options, is clamped into range and, without a license, capped
 * further. Hidden slides are refused unless the options allow them, and the nested callback class
 * is attached to the load options before the presentation is created.
 */
package com.belvovio.editor.presentation.html;

import com.belvovio.editor.PasswordRequiredException;
import com.belvovio.editor.container.DocumentContainer;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.elements.MetaElement;
import com.belvovio.editor.htmlcss.symbols.StreamUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.presentation.IResourceLoadingArgs;
import com.belvovio.editor.internal.presentation.IResourceLoadingCallback;
import com.belvovio.editor.internal.presentation.ISlide;
import com.belvovio.editor.internal.presentation.LoadOptions;
import com.belvovio.editor.internal.presentation.Presentation;
import com.belvovio.editor.internal.presentation.PresentationFactory;
import com.belvovio.editor.internal.presentation.PresentationInfo;
import com.belvovio.editor.license.LicenseBannerBuilder;
import com.belvovio.editor.license.LicenseManager;
import com.belvovio.editor.options.PresentationEditOptions;
import com.belvovio.editor.options.PresentationLoadOptions;
import com.belvovio.editor.export.html.SlideConverter;

/**
 * <p>
 * Converts the Presentation document to simplified HTML representation
 * </p>
 */
public class PresentationHtmlConverter {


/** 
 <p>Converts the Presentation document to HTML representation.</p>
*/
    public static HtmlDom convertToHtml(
            Stream inputStream,
            DocumentContainer documentContainer,
            PresentationEditOptions editOptions,
            PresentationLoadOptions loadOptions
    ) {

        // The stream is validated first and both option objects next, all before any presentation
        // is loaded or any DOM content is created.
        StreamUtils.validateInputDocument(inputStream, false);
        if (editOptions == null) {
            throw new NullPointerException(
                    "Internal error - Specified edit options cannot be NULL at this point");
        }

        if (loadOptions == null) {
            throw new NullPointerException(
                    "Internal error - Specified edit options cannot be NULL at this point");
        }

        HtmlDom dom = new HtmlDom();

        dom.getRootElements().setEncoding(Encoding.getUTF8());
        CssStylesheet stylesheet = new CssStylesheet("style.css");
        dom.getStyleSheets().addItem(stylesheet);

        Presentation presentation = loadPresentation(
                inputStream,
                loadOptions,
                documentContainer
        );
        dom.getRootElements().setTitle(presentation.getDocumentProperties().getTitle());

        // add the document author (if any)
        if (TextUtils.isBlank(presentation.getDocumentProperties().getAuthor()) == false) {
            MetaElement authorMetaEl = new MetaElement();
            authorMetaEl.setName(presentation.getDocumentProperties().getAuthor());
            authorMetaEl.setContent(presentation.getDocumentProperties().getAuthor());
            dom.getRootElements().prependElement(authorMetaEl);
        }

        // Clamping with five slides: a request of 7 becomes 4, a request of -2 becomes 0, and 3
        // stays 3; a single-slide presentation uses index 0 whatever was requested.
        int slideNumber = editOptions.getSlideNumber();
        if (presentation.getSlides().size() == 1) {
            slideNumber = 0;
        } else if (slideNumber >= presentation.getSlides().size()) {
            slideNumber = presentation.getSlides().size() - 1;
        } else {
            if (slideNumber < 0) {
                slideNumber = 0;
            }
        }

        // Without a license the alert styles are added to the stylesheet and the index is capped
        // at 1, so a clamped index of 4 becomes 1 while 0 and 1 pass unchanged.
        if (!LicenseManager.isLicensed()) {
            LicenseBannerBuilder.addAlertStyles(dom, stylesheet);
            slideNumber = slideNumber > 1 ? 1 : slideNumber;
        }

        ISlide slide = presentation.getSlides().get_Item(slideNumber);
        // The error message reports the number originally requested in the edit options, not the
        // clamped index that was actually looked up.
        if (slide.getHidden() && !editOptions.getShowHiddenSlides()) {
            throw new InvalidOperationException(
                    StringExtensions.format(
                            "Requested slide #{0} is hidden. In order to edit it please set the 'ShowHiddenSlides' flag in 'PresentationLoadOptions' to 'true'",
                            editOptions.getSlideNumber()
                    )
            );
        }

        SlideConverter.convertSlide(slide, stylesheet, dom);

        return dom;
    }

    private static Presentation loadPresentation(
            Stream inputStream,
            PresentationLoadOptions loadOptions,
            DocumentContainer documentContainer
    ) {

        // The presentation is loaded only when the container holds none yet; later calls with the
        // same container reuse it and ignore the stream and the load options.
        if (documentContainer.getPresentation() == null) {

            boolean specifiedPassword = !StringExtensions.isNullOrEmpty(
                    loadOptions.getPassword()
            );

            LoadOptions aLoadOptions = new LoadOptions(0);

            // Reading the presentation info first shows whether the file is encrypted, so a
            // missing password fails with PasswordRequiredException before a full load; a password
            // supplied for an unencrypted file is not passed on.
            PresentationInfo info = (PresentationInfo) PresentationFactory.getInstance()
                    .getPresentationInfo(
                            inputStream.toInputStream());

            if (info.isEncrypted() && !specifiedPassword) {
                throw new PasswordRequiredException(
                        "Cannot edit input Presentation document, because it is encrypted, while password is not specified in the 'PresentationLoadOptions'");
            }

            if (info.isEncrypted() && specifiedPassword) {
                aLoadOptions.setPassword(loadOptions.getPassword());
            }

            aLoadOptions.setResourceLoadingCallback(new SkipResourceLoadingCallback());
            // The info probe reads from the stream, so its position is reset to 0 before the full
            // load reads it again from the start.
            inputStream.setPosition(0);
            documentContainer.setPresentation(new Presentation(
                    inputStream.toInputStream(),
                    aLoadOptions
            ));
        }
        return documentContainer.getPresentation();
    }

    /**
     * Returns 1 for every resource request, whatever the arguments.
     */
    private final static class SkipResourceLoadingCallback implements IResourceLoadingCallback {
        @Override
        public final int resourceLoading(IResourceLoadingArgs args) {
            return 1;
        }
    }
}
