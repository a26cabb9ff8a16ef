/*
 * Turns a rendered HTML document into PDF output. Path, fill, stroke, text and image calls are
 * forwarded to the current page of a PdfDocument that beginDocument creates when none exists.
 * While elements are begun, the device records several things: the first page seen for each base
 * URI, the page positions of elements that carry an id or name, hyperlink annotations whose
 * targets point back into the rendered content, and form fields. flush turns the recorded links
 * into GoTo actions, builds a PDF outline from a template in the document head, saves the PDF and
 * clears the recorded maps. The nested graphic context writes PDF state operators straight into
 * the page content stream and tracks extra saved states in a generation counter that the device
 * pops. Most methods dereference pdfDoc without a null check, so calls must fall between
 * beginDocument and flush.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLAnchorElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLLIElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTemplateElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.ApiVersion;
import com.belvovio.editor.internal.c.a.pd.internal.html.ServiceProviderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.HtmlConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGAElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.io.ManagedStream;
import com.belvovio.editor.internal.html.rendering.Device;
import com.belvovio.editor.internal.html.rendering.DeviceUtils;
import com.belvovio.editor.internal.html.rendering.FormElementsFactory;
import com.belvovio.editor.internal.html.rendering.GraphicContext;
import com.belvovio.editor.internal.c.a.pd.internal.l31j.ZipFactory;
import com.belvovio.editor.internal.c.a.pd.internal.l31u.FontFactory;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.xml.FormatUtils;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiInternal;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProtected;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.l45l.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsButton;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsCheckBox;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsComboBox;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsFactory;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsFormField;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsRadioButton;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsTextField;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.PdfFont;
import com.belvovio.editor.internal.c.a.pd.internal.l50t.GoToAction;
import com.belvovio.editor.internal.c.a.pd.internal.l50t.UriAction;
import com.belvovio.editor.internal.pdf.graphics.ColorSpace2;
import com.belvovio.editor.internal.pdf.graphics.ExtGState;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

import java.util.Iterator;

/**
 * A Device specialised with PdfGraphicContext as its graphic context type and PdfRenderingOptions
 * as its options type; the nested context reaches back into this device for clearExtGraphicState,
 * setExtGraphicState and drFactory.
 */
@PreservedMember
@ApiVersion(
   value = 3
)
@ApiMember
@DocReference(
   isExact = true,
   matchKind = "origin",
   shortSignature = "",
   paramsTemplate = "",
   idNoSignature = "",
   idWithSignature = "",
   id = "T:Aspose.Html.Rendering.Pdf.PdfDevice"
)
public class PdfDevice extends Device<PdfDevice.PdfGraphicContext, PdfRenderingOptions> {

   /**
    * Link annotations from addHyperlink whose targets point into the rendered content. They get
    * GoTo actions in addInternalLinksDestinations and are also searched when outline entries are
    * resolved. flush clears this list.
    */
   @FieldMarker
   @ApiField
   @DocReference(
      id = "F:Aspose.Html.Rendering.Pdf.PdfDevice._internalLinks"
   )
   private final List2<InternalLink> internalLinks = new List2<>();
   /**
    * Created by beginDocument only while this is null. flush saves it and sets it back to null, so
    * the next beginDocument starts a new PDF. Every drawing and state method reaches the current
    * page through it.
    */
   @ApiField
   @DocReference(
      id = "F:Aspose.Html.Rendering.Pdf.PdfDevice._pdfDoc"
   )
   private PdfDocument pdfDoc;
   /**
    * Outer key is the base URI string active when an element was begun (currentBaseUri). Each
    * inner map goes from a fragment Url, built as "#" plus the id or name and resolved against the
    * element's base URI, to the page and point where that element was first seen.
    */
   @FieldMarker
   @ApiField
   @DocReference(
      id = "F:Aspose.Html.Rendering.Pdf.PdfDevice._uriIdLocationMap"
   )
   private final Dictionary2<String, Dictionary2<Url, PdfDevice.PageLocation>> uriIdLocationMap = new Dictionary2<>();
   /**
    * Maps a base URI string to the page index current when its first element was begun. Readers
    * subtract 1 before indexing the page reference and page size lists, so a stored 3 selects the
    * third page's entry at index 2.
    */
   @ApiField
   @FieldMarker
   @DocReference(
      id = "F:Aspose.Html.Rendering.Pdf.PdfDevice._uriPage"
   )
   private final Dictionary2<String, Integer> uriPage = new Dictionary2<>();
   /**
    * Root of the navigation markup copied from the head template by registerBookmarks; while it is
    * null, addBookmarks adds no outline entries.
    */
   @ApiField
   @DocReference(
      id = "F:Aspose.Html.Rendering.Pdf.PdfDevice.bookmarks"
   )
   private Node bookmarks;
   /**
    * The template's BaseUrl attribute, used by addNavigation as the base against which each
    * outline href is resolved.
    */
   @ApiField
   @DocReference(
      id = "F:Aspose.Html.Rendering.Pdf.PdfDevice.bookmarksBaseUrl"
   )
   private String bookmarksBaseUrl;
   /**
    * Base URI of the document passed to the latest beginDocument. beginElement records nothing for
    * either map while this is null or empty.
    */
   @ApiField
   @DocReference(
      id = "F:Aspose.Html.Rendering.Pdf.PdfDevice.currentBaseUri"
   )
   private String currentBaseUri;
   /**
    * Looked up from the document's browsing context in beginDocument and handed to the
    * PdfDocument; the graphic context also uses it to build the matrices and colors it writes.
    */
   @ApiField
   @DocReference(
      id = "F:Aspose.Html.Rendering.Pdf.PdfDevice.drFactory"
   )
   private DrawingFactory drFactory;
   @ApiField
   @DocReference(
      id = "F:Aspose.Html.Rendering.Pdf.PdfDevice.fontFactory"
   )
   private FontFactory fontFactory;
   /**
    * Built in beginDocument from the font factory and the context's ApsFactory service;
    * beginElement asks it for a form field for each element.
    */
   @ApiField
   @DocReference(
      id = "F:Aspose.Html.Rendering.Pdf.PdfDevice.formElementsFactory"
   )
   private FormElementsFactory formElementsFactory;
   @ApiField
   @DocReference(
      id = "F:Aspose.Html.Rendering.Pdf.PdfDevice.zipFactory"
   )
   private ZipFactory zipFactory;

   /**
    * Uses a fresh PdfRenderingOptions and writes through the given stream provider.
    */
   @PreservedMember
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor(#1)",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor(ICreateStreamProvider)",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor(ICreateStreamProvider)"
   )
   public PdfDevice(ICreateStreamProvider streamProvider) {
      this(new PdfRenderingOptions(), streamProvider);
   }

   /**
    * Hands the context class, options and stream provider to the base device; the other
    * constructors end up here or at one of the two siblings below.
    */
   @PreservedMember
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor(#2)",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor(PdfRenderingOptions,ICreateStreamProvider)",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor(PdfRenderingOptions,ICreateStreamProvider)"
   )
   public PdfDevice(PdfRenderingOptions options, ICreateStreamProvider streamProvider) {
      super(PdfGraphicContext.class, options, streamProvider);
   }

   /**
    * Writes the PDF to the given managed stream with the given options.
    */
   @PreservedMember
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor(#2)",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor(PdfRenderingOptions,Stream)",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor(PdfRenderingOptions,Stream)"
   )
   public PdfDevice(PdfRenderingOptions options, ManagedStream stream) {
      super(PdfGraphicContext.class, options, stream);
   }

   /**
    * Writes the PDF to the given file path with the given options.
    */
   @PreservedMember
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor(#2)",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor",
      idWithSignature = "",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor(PdfRenderingOptions,string)"
   )
   public PdfDevice(PdfRenderingOptions options, String path) {
      super(PdfGraphicContext.class, options, path);
   }

   /**
    * Default options, output to the given managed stream.
    */
   @PreservedMember
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor(#1)",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor(Stream)",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor(Stream)"
   )
   public PdfDevice(ManagedStream stream) {
      this(new PdfRenderingOptions(), stream);
   }

   /**
    * Default options, output to the given file path.
    */
   @PreservedMember
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor(#1)",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor",
      idWithSignature = "",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.#ctor(string)"
   )
   public PdfDevice(String path) {
      this(new PdfRenderingOptions(), path);
   }

   /**
    * Builds the outline from the stored navigation node. Each branch gives addNavigation three
    * callbacks: one that recognises an entry, one that reads its href and one that reads its
    * title. When a callback cannot find the child it looks for, it returns null, and addNavigation
    * then adds no entry for that element.
    */
   @ApiField
   @DocReference(
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.AddBookmarks()"
   )
   private void addBookmarks() {
      // Null when endDocument found no template with content, or when rendering had not started at
      // the time endDocument ran.
      if (this.bookmarks == null) {
         return;
      }

      // An NCX document and an HTML list describe the navigation differently
      if (Strings.equalsIgnoreCase(this.bookmarks.getLocalName(), "ncx", (short)5)) {
         // In the ncx form, entries are navPoint elements. The href is the src attribute of the
         // first child named content, and the title is the text of the first navLabel child.
         // tryCast yields null for a non-element node, and addNavigation ignores null.
         this.addNavigation(TypeHelper.tryCast(this.bookmarks, Element.class), 0, new AsyncFunc1<Element, Boolean>() {
            public final Boolean invoke(Element element) {
               return Boolean.valueOf(Strings.equalsIgnoreCase(element.getTagName(), "navPoint", (short)5));
            }
         }, new AsyncFunc1<Element, String>() {
            public final String invoke(Element element) {
               final Element child = PdfDevice.getFirstChildElement(element, "content");
               return child != null?child.getAttribute("src"):null;
            }
         }, new AsyncFunc1<Element, String>() {
            public final String invoke(Element element) {
               final Element child = PdfDevice.getFirstChildElement(element, "navLabel");
               return child != null?child.getTextContent():null;
            }
         });
      } else {
         // In the list form, entries are HTML li elements; the first a child gives both the href,
         // through HTMLAnchorElement.getHref, and the title, through its text content.
         this.addNavigation(TypeHelper.tryCast(this.bookmarks, Element.class), 0, new AsyncFunc1<Element, Boolean>() {
            public final Boolean invoke(Element element) {
               return Boolean.valueOf(TypeHelper.isInstanceOf(element, HTMLLIElement.class));
            }
         }, new AsyncFunc1<Element, String>() {
            public final String invoke(Element element) {
               final Element child = PdfDevice.getFirstChildElement(element, "a");
               return child != null?((HTMLAnchorElement)child).getHref():null;
            }
         }, new AsyncFunc1<Element, String>() {
            public final String invoke(Element element) {
               final Element child = PdfDevice.getFirstChildElement(element, "a");
               return child != null?child.getTextContent():null;
            }
         });
      }

   }

   /**
    * Adds the field to the document's form fields on the current page. The types are tested in a
    * fixed order and only the first match is added; each branch passes the field typed as that
    * class. A null field, or one matching none of the five types, is dropped without error.
    */
   @ApiField
   @DocReference(
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.AddFormElement(IApsFormField)"
   )
   private void addFormElement(ApsFormField formField) {
      if (formField != null) {
         ApsTextField tf = TypeHelper.tryCast(formField, ApsTextField.class);
         if (tf != null) {
            this.pdfDoc.getFormFields().addField(tf, this.pdfDoc.getCurrentPage());
            return;
         }

         ApsButton btn = TypeHelper.tryCast(formField, ApsButton.class);
         if (btn != null) {
            this.pdfDoc.getFormFields().addField(btn, this.pdfDoc.getCurrentPage());
            return;
         }

         ApsRadioButton rb = TypeHelper.tryCast(formField, ApsRadioButton.class);
         if (rb != null) {
            this.pdfDoc.getFormFields().addField(rb, this.pdfDoc.getCurrentPage());
            return;
         }

         ApsCheckBox cb = TypeHelper.tryCast(formField, ApsCheckBox.class);
         if (cb != null) {
            this.pdfDoc.getFormFields().addField(cb, this.pdfDoc.getCurrentPage());
            return;
         }

         ApsComboBox cmb = TypeHelper.tryCast(formField, ApsComboBox.class);
         if (cmb != null) {
            this.pdfDoc.getFormFields().addField(cmb, this.pdfDoc.getCurrentPage());
            return;
         }
      }

   }

   /**
    * Creates a link annotation over the element's area. The href comes from the href attribute;
    * failing that, from an SVG a element's animated href value. Any other element, or an SVG link
    * with a null value, is left without an annotation.
    */
   @ApiField
   @DocReference(
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.AddHyperlink(Element,RectangleF)"
   )
   private void addHyperlink(Element element, final RectangleF2 rect) {
      final String href;
      if (element.hasAttribute("href")) {
         href = element.getAttribute("href");
      } else {
         SVGAElement svgA = TypeHelper.tryCast(element, SVGAElement.class);
         if (svgA == null) {
            return;
         }

         href = svgA.getHref().getAnimVal();
         if (href == null) {
            return;
         }
      }

      // The rectangle is run through the current transformation so that the annotation lands in
      // page coordinates; the annotation is created before its action is decided, and both
      // branches below use it.
      PdfAnnotation annot = this.pdfDoc.getCurrentPage().addHyperlink(this.transformRect(rect.toPdfRect()).toPdfRect(), null);
      final Url url = new Url(href, element.getBaseURI());
      Url pageUrl = new Url(element.getBaseURI());
      // Relative links into the same document (or an EPUB) are resolved to destinations once all pages are known
      if (!Uri.isWellFormedUriString(href, 1) && (Strings.equals(url.getPathname(), pageUrl.getPathname()) || "epub:".equals(pageUrl.getProtocol()))) {
         // The hash of the resolved URL is stored as the anchor; an empty anchor later selects a
         // jump to the top of the target page instead of a looked-up position.
         this.internalLinks.addItem(new PdfDevice.InternalLink(annot, url, url.getHash()));
      } else {
         annot.setAction(new UriAction(href));
      }

   }

   /**
    * Runs from flush once every page exists. For each internal link it scans every recorded base
    * URI whose path equals the link's path. A link with no anchor, whose base URI has a recorded
    * page, jumps to that page. Otherwise the link's full Url is looked up in that URI's position
    * map. A link that matches nothing keeps the annotation without an action.
    */
   @ApiField
   @DocReference(
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.AddInternalLinksDestinations()"
   )
   private void addInternalLinksDestinations() {
      Iterator iterator = this.internalLinks.iterator();
      try {
         while (iterator.hasNext()) {
            PdfDevice.InternalLink ilink = (PdfDevice.InternalLink) iterator.next();
            Iterator mapIterator = this.uriIdLocationMap.iterator();
            try {
               while (mapIterator.hasNext()) {
                  KeyValuePair2 lm = (KeyValuePair2) mapIterator.next();
                  Url key = new Url((String)lm.getKey());
                  if (Strings.equals(ilink.getUri().getPathname(), key.getPathname())) {
                     Integer[] pageIndex = new Integer[]{0};
                     // The one-element arrays act as out parameters for tryGetValue; page stays 0
                     // when nothing is found, but it is read only when hasPage is true.
                     boolean hasPage = Strings.isNullOrEmpty(ilink.getAnchor()) && ((Dictionary2)this.uriPage).tryGetValue(lm.getKey(), pageIndex);
                     int page = pageIndex[0];
                     if (hasPage) {
                        // The target point is (0, page height), which is the top-left corner in
                        // PDF coordinates where y grows upwards. With a stored page 2 and a height
                        // of 842, this uses page reference index 1 and the point (0, 842).
                        ilink.getLink().setAction(new GoToAction(new PdfDestination(this.pdfDoc.getPageInfo().getPageRefs().get_Item(page - 1), new PointF2(0.0F, ((Size2)this.pdfDoc.getPageInfo().getPageSizes().get_Item(page - 1)).getHeight()))));
                     } else {
                        PdfDevice.PageLocation[] l = new PdfDevice.PageLocation[]{null};
                        // The key is the link's whole Url, hash included, so it only matches an
                        // entry that beginElement stored for the same id or name resolved against
                        // the same base.
                        boolean hasLocation = ((Dictionary2)lm.getValue()).tryGetValue(ilink.getUri(), l);
                        PdfDevice.PageLocation location = l[0];
                        if (hasLocation) {
                           ilink.getLink().setAction(new GoToAction(new PdfDestination(location.getPageRef(), location.getLocation().toNative())));
                        }
                     }
                  }
               }
            } finally {
               // Iterators are disposed in finally blocks only when they implement Disposable, so
               // an early exit or exception still releases them.
               if (TypeHelper.isInstanceOf(mapIterator, Disposable.class)) {
                  ((Disposable) mapIterator).dispose();
               }
            }
         }
      } finally {
         if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
            ((Disposable) iterator).dispose();
         }
      }

   }

   /**
    * Walks the navigation markup depth first and adds one outline destination for each entry that
    * has both an href and a title. The level is raised only on entry elements and passed to the
    * children, so the top entries get level 1 from the initial 0. An li nested in a list inside
    * another li gets level 2. An entry without an href or title adds nothing, but its children are
    * still walked at the raised level.
    */
   @ApiField
   @DocReference(
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.AddNavigation(Element,int,Func<Element, bool>,Func<Element, string>,Func<Element, string>)"
   )
   private void addNavigation(Element element, int level, AsyncFunc1<Element, Boolean> isNav, AsyncFunc1<Element, String> getHref, AsyncFunc1<Element, String> getTitle) {
      if (element == null) {
         return;
      }

      if (isNav.invoke(element).booleanValue()) {
         ++level;
         String href = getHref.invoke(element);
         // The title is normalised first; a null, empty or whitespace-only title fails the check
         // below.
         String title = trimBookmarksTitles(getTitle.invoke(element));
         if (!Strings.isNullOrEmpty(href) && !Strings.isNullOrEmpty(title)) {
            boolean found = false;
            // The one-element array holds the resolved Url so that the anonymous predicate further
            // down can read it.
            final Url[] url = new Url[]{new Url(href, this.bookmarksBaseUrl)};

            // First stage: only outline targets that were also rendered as internal hyperlinks,
            // with an equal Url, are resolved here. found stops the search at the first
            // destination added.
            Iterator iterator = this.internalLinks.iterator();
            try {
               while (iterator.hasNext()) {
                  PdfDevice.InternalLink il = (PdfDevice.InternalLink) iterator.next();
                  if (url[0].equals(il.getUri())) {
                     // A target without a hash goes to the top of the page recorded for the first
                     // base URI whose path equals the link's path.
                     if (Strings.isNullOrEmpty(url[0].getHash())) {
                        Iterator mapIterator = this.uriIdLocationMap.iterator();
                        try {
                           while (mapIterator.hasNext()) {
                              KeyValuePair2 lm = (KeyValuePair2) mapIterator.next();
                              // Each map key is parsed as a base with an empty relative part, so
                              // that only its path is compared.
                              Url key = new Url(Strings.EMPTY, (String)lm.getKey());
                              Integer[] pageIndex = new Integer[]{0};
                              boolean hasPage = Strings.equals(il.getUri().getPathname(), key.getPathname()) && ((Dictionary2)this.uriPage).tryGetValue(lm.getKey(), pageIndex);
                              int page = pageIndex[0];
                              if (hasPage) {
                                 this.pdfDoc.getDestinations().addDestination(title, level, new PdfDestination(this.pdfDoc.getPageInfo().getPageRefs().get_Item(page - 1), new PointF2(0.0F, ((Size2)this.pdfDoc.getPageInfo().getPageSizes().get_Item(page - 1)).getHeight())));
                                 found = true;
                                 break;
                              }
                           }
                        } finally {
                           if (TypeHelper.isInstanceOf(mapIterator, Disposable.class)) {
                              ((Disposable) mapIterator).dispose();
                           }
                        }
                     } else if (Strings.equals(url[0].getHash(), il.getAnchor())) {
                        Iterator mapIterator = this.uriIdLocationMap.iterator();
                        try {
                           while (mapIterator.hasNext()) {
                              KeyValuePair2 lm = (KeyValuePair2) mapIterator.next();
                              Url key = new Url(Strings.EMPTY, (String)lm.getKey());
                              PdfDevice.PageLocation[] l = new PdfDevice.PageLocation[]{null};
                              boolean hasLocation = Strings.equals(il.getUri().getPathname(), key.getPathname()) && ((Dictionary2)lm.getValue()).tryGetValue(il.getUri(), l);
                              PdfDevice.PageLocation location = l[0];
                              if (hasLocation) {
                                 this.pdfDoc.getDestinations().addDestination(title, level, new PdfDestination(location.getPageRef(), location.getLocation().toNative()));
                                 found = true;
                                 break;
                              }
                           }
                        } finally {
                           if (TypeHelper.isInstanceOf(mapIterator, Disposable.class)) {
                              ((Disposable) mapIterator).dispose();
                           }
                        }
                     }

                     if (found) {
                        break;
                     }
                  }
               }
            } finally {
               if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                  ((Disposable) iterator).dispose();
               }
            }

            // Second stage, when no hyperlink matched: an exact href string recorded in uriPage
            // gives a jump to the top of that page.
            if (!found) {
               Integer[] pageIndex = new Integer[]{0};
               boolean hasPage = this.uriPage.tryGetValue(url[0].getHref(), pageIndex);
               int page = pageIndex[0];
               if (hasPage) {
                  this.pdfDoc.getDestinations().addDestination(title, level, new PdfDestination(this.pdfDoc.getPageInfo().getPageRefs().get_Item(page - 1), new PointF2(0.0F, ((Size2)this.pdfDoc.getPageInfo().getPageSizes().get_Item(page - 1)).getHeight())));
               } else if (Enumerable.any(this.uriIdLocationMap, new AsyncFunc1<KeyValuePair2<String, Dictionary2<Url, PdfDevice.PageLocation>>, Boolean>() {
                  public final Boolean invoke(KeyValuePair2<String, Dictionary2<Url, PdfDevice.PageLocation>> entry) {
                     return Boolean.valueOf(Url.UrlHelper.compareUrls(url[0], new Url(Strings.EMPTY, entry.getKey()), true));
                  }
               })) {
                  Iterator mapIterator = this.uriIdLocationMap.iterator();
                  try {
                     while (mapIterator.hasNext()) {
                        KeyValuePair2 lm = (KeyValuePair2) mapIterator.next();
                        PdfDevice.PageLocation[] l = new PdfDevice.PageLocation[]{null};
                        boolean hasLocation = Url.UrlHelper.compareUrls(url[0], new Url(Strings.EMPTY, (String)lm.getKey()), true) && ((Dictionary2)lm.getValue()).tryGetValue(url[0], l);
                        PdfDevice.PageLocation location = l[0];
                        if (hasLocation) {
                           this.pdfDoc.getDestinations().addDestination(title, level, new PdfDestination(location.getPageRef(), location.getLocation().toNative()));
                           break;
                        }
                     }
                  } finally {
                     if (TypeHelper.isInstanceOf(mapIterator, Disposable.class)) {
                        ((Disposable) mapIterator).dispose();
                     }
                  }
               }
            }
         }
      }

      // Children are visited whether or not this element produced an entry, so entries nested in
      // non-entry wrappers such as ol, or in a navMap, are still reached.
      Iterator childIterator = element.getChildren().iterator();
      try {
         while (childIterator.hasNext()) {
            this.addNavigation((Element) childIterator.next(), level, isNav, getHref, getTitle);
         }
      } finally {
         if (TypeHelper.isInstanceOf(childIterator, Disposable.class)) {
            ((Disposable) childIterator).dispose();
         }
      }

   }

   /**
    * Adds a rectangle to the current page's path after converting it to the PDF rectangle type.
    */
   @Override
   @PreservedMember
   @ApiOverride
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "M:Aspose.Html.Rendering.Pdf.PdfDevice.AddRect(#1)",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.AddRect",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.AddRect(RectangleF)",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.AddRect(RectangleF)"
   )
   public void addRect(RectangleF2 rect) {
      this.pdfDoc.getCurrentPage().addRect(rect.toPdfRect());
   }

   /**
    * Records where an anchor target sits. Only the first occurrence of a key is kept, so if the
    * same id appears on pages 2 and 5, links go to page 2. The stored point is the top-left of the
    * rectangle after the current transformation, paired with the current page's reference.
    */
   @ApiField
   @DocReference(
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.AddToLocationMap(Url,RectangleF,Dictionary<Url, PageLocation>)"
   )
   private void addToLocationMap(Url key, RectangleF2 rect, Dictionary2<Url, PdfDevice.PageLocation> locationMap) {
      PdfDevice.PageLocation[] val = new PdfDevice.PageLocation[]{null};
      if (!locationMap.tryGetValue(key, val)) {
         locationMap.set_Item(key, new PdfDevice.PageLocation(this.pdfDoc.getCurrentPage().getPageRef(), this.transformRect(rect.toPdfRect()).getLocation().toNative()));
      }

   }

   /**
    * Every document begun before the next flush shares one PdfDocument, and each is told apart in
    * the maps by its base URI. The factories come from the browsing context of the document that
    * created the PdfDocument.
    */
   @Override
   @PreservedMember
   @ApiOverride
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "M:Aspose.Html.Rendering.Pdf.PdfDevice.BeginDocument(#1)",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.BeginDocument",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.BeginDocument(Document)",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.BeginDocument(Document)"
   )
   public void beginDocument(HtmlDocument document) {
      this.currentBaseUri = document.getBaseURI();
      super.beginDocument(document);
      if (this.pdfDoc == null) {
         IBrowsingContext context = document.getContext();
         this.drFactory = ServiceProviderExtensions.getService(DrawingFactory.class, context);
         this.fontFactory = ServiceProviderExtensions.getService(FontFactory.class, context);
         this.zipFactory = ServiceProviderExtensions.getService(ZipFactory.class, context);
         this.formElementsFactory = new FormElementsFactory(this.fontFactory, ServiceProviderExtensions.getService(ApsFactory.class, context));
         this.pdfDoc = new PdfDocument(this.getOutputStream(), this.getOptions(), this, this.drFactory, this.fontFactory, this.zipFactory);
      }
   }

   /**
    * Called for each element before it is drawn. The first element seen under a base URI fixes
    * that URI's page. Elements with an id or name record their position. Form controls can be
    * turned into PDF fields, and anchor elements get link annotations. The method returns true
    * except when a form field was created.
    */
   @Override
   @PreservedMember
   @ApiOverride
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "M:Aspose.Html.Rendering.Pdf.PdfDevice.BeginElement(#2)",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.BeginElement",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.BeginElement(Element,RectangleF)",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.BeginElement(Element,RectangleF)"
   )
   public boolean beginElement(Element element, RectangleF2 rect) {
      // containsKey keeps the first page, so later elements of the same document, on later pages,
      // do not move the page that links to it jump to.
      if (!Strings.isNullOrEmpty(this.currentBaseUri) && !this.uriPage.containsKey(this.currentBaseUri)) {
         this.uriPage.set_Item(this.currentBaseUri, this.getPageIndex());
      }

      HTMLElement e = TypeHelper.tryCast(element, HTMLElement.class);
      // Only HTML elements are recorded, and only while a base URI is known; an element with both
      // an id and a name is recorded under both fragments.
      if (e != null && (!Strings.isNullOrEmpty(e.getId_Rename_Namesake()) || !Strings.isNullOrEmpty(e.getAttribute("name"))) && !Strings.isNullOrEmpty(this.currentBaseUri)) {
         Dictionary2[] lm = new Dictionary2[]{null};
         boolean hasItem = this.uriIdLocationMap.tryGetValue(this.currentBaseUri, lm);
         Dictionary2 locationMap = lm[0];
         if (!hasItem) {
            // The inner map is created when the first anchored element of a base URI appears and
            // is stored right away, so later elements add to the same instance.
            locationMap = new Dictionary2();
            this.uriIdLocationMap.set_Item(this.currentBaseUri, locationMap);
         }

         if (!Strings.isNullOrEmpty(e.getId_Rename_Namesake())) {
            this.addToLocationMap(new Url(Strings.concat(new String[]{"#", e.getId_Rename_Namesake()}), e.getBaseURI()), rect.toPdfRect(), locationMap);
         }

         if (!Strings.isNullOrEmpty(e.getAttribute("name"))) {
            this.addToLocationMap(new Url(Strings.concat(new String[]{"#", e.getAttribute("name")}), e.getBaseURI()), rect.toPdfRect(), locationMap);
         }
      }

      // When the form field option equals 0 and the factory builds a field, the field is added and
      // the method returns at once. The result is true only for buttons, and the hyperlink check
      // below is skipped for that element.
      if (this.getOptions().getFormFieldBehaviour() == 0) {
         ApsFormField formTF = this.formElementsFactory.createFormElement(element, rect.toPdfRect(), this.getGraphicContext());
         if (formTF != null) {
            this.addFormElement(formTF);
            return TypeHelper.isInstanceOf(formTF, ApsButton.class);
         }
      }

      // The anchor tag flag, not the element's class, decides which elements get a link, so SVG
      // links reach addHyperlink as well.
      if (Element.ElementHelper.getTagFlags(element).contains(HtmlConstants.ElementTags.ANCHOR)) {
         this.addHyperlink(element, rect.toPdfRect());
      }

      return true;
   }

   @Override
   @PreservedMember
   @ApiOverride
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "M:Aspose.Html.Rendering.Pdf.PdfDevice.BeginPage(#1)",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.BeginPage",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.BeginPage(SizeF)",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.BeginPage(SizeF)"
   )
   public void beginPage(Size2 sz) {
      // The base device and the PdfDocument each begin a page of the same size, and the
      // PdfDocument must come first because the state save below writes into that page.
      super.beginPage(sz.toPdfSize());
      this.pdfDoc.beginPage(sz.toPdfSize());
      // This save is undone by endPage, so the flip and the background state are confined to the
      // page.
      this.saveGraphicContext();
      // Flip the y axis so that drawing starts at the top of the page
      this.getGraphicContext().transform(new Matrix2(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, sz.getHeight()));
      DeviceUtils.initPageBackground(this.drFactory, this, sz.toPdfSize());
   }

   /**
    * Pops every graphics state that setExtGraphicState pushed at the current level, decrementing
    * the counter once per restore; with a generation of 2, two restore operators are written and
    * the count ends at 0. It is a no-op when the count is 0 or below.
    */
   @ApiInternal
   @DocReference(
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.ClearExtGraphicState()"
   )
   public final void clearExtGraphicState() {
      for(; this.getGraphicContext().getGeneration() > 0; this.pdfDoc.getCurrentPage().restoreGraphicsState()) {
         this.getGraphicContext().setGeneration(this.getGraphicContext().getGeneration() - 1);
      }

   }

   /**
    * Sets the current path as the clipping path of the current page, using the given fill mode.
    */
   @Override
   @PreservedMember
   @ApiOverride
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "M:Aspose.Html.Rendering.Pdf.PdfDevice.Clip(#1)",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.Clip",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.Clip(FillMode)",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.Clip(FillMode)"
   )
   public void clip(int fillMode) {
      this.pdfDoc.getCurrentPage().clip(fillMode);
   }

   /**
    * Closes the current subpath on the current page.
    */
   @Override
   @PreservedMember
   @ApiOverride
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.ClosePath",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.ClosePath",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.ClosePath()"
   )
   public void closePath() {
      this.pdfDoc.getCurrentPage().closePath();
   }

   /**
    * Appends a cubic curve to the current page's path; the three points are the two control points
    * and the end point, converted to native points.
    */
   @Override
   @PreservedMember
   @ApiOverride
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "M:Aspose.Html.Rendering.Pdf.PdfDevice.CubicBezierTo(#3)",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.CubicBezierTo",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.CubicBezierTo(PointF,PointF,PointF)",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.CubicBezierTo(PointF,PointF,PointF)"
   )
   public void cubicBezierTo(PointF2 point1, PointF2 point2, PointF2 point3) {
      this.pdfDoc.getCurrentPage().cubicBezierTo(point1.toNative(), point2.toNative(), point3.toNative());
   }

   /**
    * The image is drawn between a save and a restore of the graphic context, so any state set on
    * the page while placing it is undone afterwards.
    */
   @Override
   @PreservedMember
   @ApiOverride
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "M:Aspose.Html.Rendering.Pdf.PdfDevice.DrawImage(#3)",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.DrawImage",
      idWithSignature = "",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.DrawImage(byte[],ImageType,RectangleF)"
   )
   public void drawImage(byte[] bitmapData, int imageType, RectangleF2 rect) {
      this.saveGraphicContext();
      this.pdfDoc.getCurrentPage().drawImage(bitmapData, rect.toPdfRect());
      this.restoreGraphicContext();
   }

   /**
    * The outline template is read from the document being ended, and only when rendering has
    * started. A later document with a template replaces the earlier one, and one without a
    * template leaves the earlier choice in place.
    */
   @Override
   @PreservedMember
   @ApiOverride
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.EndDocument",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.EndDocument",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.EndDocument()"
   )
   public void endDocument() {
      if (Device.DeviceHelper.getIsRenderingStarted(this)) {
         this.registerBookmarks();
      }

      super.endDocument();
   }

   /**
    * Nothing is written when an element ends; anchors, fields and links are all handled in
    * beginElement.
    */
   @Override
   @PreservedMember
   @ApiOverride
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "M:Aspose.Html.Rendering.Pdf.PdfDevice.EndElement(#1)",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.EndElement",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.EndElement(Element)",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.EndElement(Element)"
   )
   public void endElement(Element element) {
   }

   /**
    * Undoes the save made in beginPage, including the y-axis flip, before the PdfDocument closes
    * the page, because the restore writes into that page.
    */
   @Override
   @PreservedMember
   @ApiOverride
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.EndPage",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.EndPage",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.EndPage()"
   )
   public void endPage() {
      this.restoreGraphicContext();
      this.pdfDoc.endPage();
      super.endPage();
   }

   /**
    * Fills the current path on the current page with the given fill mode.
    */
   @Override
   @PreservedMember
   @ApiOverride
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "M:Aspose.Html.Rendering.Pdf.PdfDevice.Fill(#1)",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.Fill",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.Fill(FillMode)",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.Fill(FillMode)"
   )
   public void fill(int fillMode) {
      this.pdfDoc.getCurrentPage().fill(fillMode);
   }

   /**
    * Writes text at the given point using the glyphs stored in the graphic context's text info.
    */
   @Override
   @PreservedMember
   @ApiOverride
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "M:Aspose.Html.Rendering.Pdf.PdfDevice.FillText(#2)",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.FillText",
      idWithSignature = "",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.FillText(string,PointF)"
   )
   public void fillText(String text, PointF2 point) {
      this.pdfDoc.getCurrentPage().fillText(text, point.toNative(), this.getGraphicContext().getTextInfo().getGlyphs());
   }

   /**
    * Finishing work runs once per PdfDocument. Link destinations and the outline are added while
    * the page references and sizes are still available, and before save writes the file; then the
    * document is dropped. The maps and link list are cleared even when nothing was saved, so the
    * next run starts empty.
    */
   @Override
   @PreservedMember
   @ApiOverride
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.Flush",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.Flush",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.Flush()"
   )
   public void flush() {
      if (Device.DeviceHelper.getIsRenderingStarted(this) && this.pdfDoc != null) {
         this.addInternalLinksDestinations();
         this.addBookmarks();
         this.pdfDoc.save();
         this.pdfDoc = null;
      }

      this.uriIdLocationMap.clear();
      this.internalLinks.clear();
      this.uriPage.clear();
      super.flush();
   }

   /**
    * Default file extension for output written by this device.
    */
   @Override
   @PreservedMember
   @ApiOverride
   @ApiProtected
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.GetExtension",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.GetExtension",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.GetExtension()"
   )
   protected String getExtension() {
      return ".pdf";
   }

   /**
    * Returns the first direct child whose tag name matches elName without regard to case, or null;
    * grandchildren are not searched.
    */
   @ApiField
   @ApiStatic
   @DocReference(
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.GetFirstChildElement(Element,string)"
   )
   private static Element getFirstChildElement(Element element, String elName) {
      Iterator iterator = element.getChildren().iterator();
      try {
         while (iterator.hasNext()) {
            Element e = (Element) iterator.next();
            if (Strings.equalsIgnoreCase(e.getTagName(), elName, (short)5)) {
               return e;
            }
         }

         return null;
      } finally {
         if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
            ((Disposable) iterator).dispose();
         }
      }
   }

   /**
    * The context needs this back-reference because its brush setters and matrix writers call into
    * the device.
    */
   @Override
   @PreservedMember
   @ApiOverride
   @ApiProtected
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.Initialize",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.Initialize",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.Initialize()"
   )
   protected void initialize() {
      super.initialize();
      this.getGraphicContext().setDevice(this);
   }

   /**
    * Adds a straight segment from the current point to the given point.
    */
   @Override
   @PreservedMember
   @ApiOverride
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "M:Aspose.Html.Rendering.Pdf.PdfDevice.LineTo(#1)",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.LineTo",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.LineTo(PointF)",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.LineTo(PointF)"
   )
   public void lineTo(PointF2 point) {
      this.pdfDoc.getCurrentPage().lineTo(point.toNative());
   }

   /**
    * Starts a new subpath at the given point.
    */
   @Override
   @PreservedMember
   @ApiOverride
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "M:Aspose.Html.Rendering.Pdf.PdfDevice.MoveTo(#1)",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.MoveTo",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.MoveTo(PointF)",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.MoveTo(PointF)"
   )
   public void moveTo(PointF2 point) {
      this.pdfDoc.getCurrentPage().moveTo(point.toNative());
   }

   /**
    * Looks for the first template element inside head. Only a template whose content has a first
    * child is used; that child becomes the navigation root, and the template's BaseUrl attribute
    * becomes the base for resolving its links.
    */
   @ApiField
   @DocReference(
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.RegisterBookmarks()"
   )
   private void registerBookmarks() {
      HTMLTemplateElement templ = TypeHelper.tryCast(Device.DeviceHelper.getCurrentDocument(this).querySelector("head template"), HTMLTemplateElement.class);
      if (templ != null && templ.getContent().getFirstChild() != null) {
         this.bookmarksBaseUrl = templ.getAttribute("BaseUrl");
         this.bookmarks = templ.getContent().getFirstChild();
      }

   }

   /**
    * The extra graphics states are popped first, so that the restore below pairs with the save
    * written by saveGraphicContext; the base class then returns to the previous context object.
    */
   @Override
   @PreservedMember
   @ApiOverride
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.RestoreGraphicContext",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.RestoreGraphicContext",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.RestoreGraphicContext()"
   )
   public void restoreGraphicContext() {
      this.clearExtGraphicState();
      this.pdfDoc.getCurrentPage().restoreGraphicsState();
      super.restoreGraphicContext();
   }

   /**
    * The extra graphics states are popped before the save, so that only the saved level's own
    * state is pushed. The direct transform flag is raised around the base save. While it is set,
    * setTransformationMatrix on this context, or on a memberwise copy such as the one deepClone
    * builds, only stores the matrix and writes no cm operator. The finally block lowers the flag
    * even if the save fails.
    */
   @Override
   @PreservedMember
   @ApiOverride
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.SaveGraphicContext",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.SaveGraphicContext",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.SaveGraphicContext()"
   )
   public void saveGraphicContext() {
      this.clearExtGraphicState();
      this.pdfDoc.getCurrentPage().saveGraphicsState();

      try {
         this.getGraphicContext().setDirectTransform(true);
         super.saveGraphicContext();
      } finally {
         this.getGraphicContext().setDirectTransform(false);
      }

   }

   /**
    * Pushes one graphics state on the page and counts it, so that clearExtGraphicState can pop it
    * later; writeParameterDictionary calls this before each extended state is applied.
    */
   @ApiInternal
   @DocReference(
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.SetExtGraphicState()"
   )
   public final void setExtGraphicState() {
      this.pdfDoc.getCurrentPage().saveGraphicsState();
      this.getGraphicContext().setGeneration(this.getGraphicContext().getGeneration() + 1);
   }

   /**
    * Strokes the current path on the current page.
    */
   @Override
   @PreservedMember
   @ApiOverride
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.Stroke",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.Stroke",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.Stroke()"
   )
   public void stroke() {
      this.pdfDoc.getCurrentPage().stroke();
   }

   /**
    * Strokes and fills the current path in one operation with the given fill mode.
    */
   @Override
   @PreservedMember
   @ApiOverride
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "M:Aspose.Html.Rendering.Pdf.PdfDevice.StrokeAndFill(#1)",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.StrokeAndFill",
      idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.StrokeAndFill(FillMode)",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.StrokeAndFill(FillMode)"
   )
   public void strokeAndFill(int fillMode) {
      this.pdfDoc.getCurrentPage().strokeAndFill(fillMode);
   }

   @Override
   @PreservedMember
   @ApiOverride
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams",
      shortSignature = "",
      paramsTemplate = "M:Aspose.Html.Rendering.Pdf.PdfDevice.StrokeText(#2)",
      idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.StrokeText",
      idWithSignature = "",
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.StrokeText(string,PointF)"
   )
   public void strokeText(String text, PointF2 point) {
   }

   /**
    * Maps the top-left and bottom-right corners through the matrix and builds a rectangle from the
    * two mapped points. With the page flip for a height of 842, a rectangle from (10, 20) to (110,
    * 70) yields the corners (10, 822) and (110, 772).
    */
   @ApiField
   @ApiStatic
   @DocReference(
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.TransformRect(Matrix,RectangleF)"
   )
   private static RectangleF2 transformRect(Matrix2 matrix, RectangleF2 rect) {
      PointF2[] vector = (PointF2[])Arrays2.toArray(Arrays2.newArray(TypeHelper.typeOf(PointF2.class), 2));
      vector[0] = new PointF2(rect.getLeft(), rect.getTop());
      vector[1] = new PointF2(rect.getRight(), rect.getBottom());
      matrix.transform(vector);
      return RectangleF2.fromCorners(vector[0].getX(), vector[0].getY(), vector[1].getX(), vector[1].getY());
   }

   @ApiField
   @DocReference(
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.TransformRect(RectangleF)"
   )
   private RectangleF2 transformRect(RectangleF2 rect) {
      // The context matrix includes the flip from beginPage, so the result is in PDF page
      // coordinates. A null or identity matrix returns the given rectangle itself, untransformed.
      return this.getGraphicContext().getTransformationMatrix() != null && !this.getGraphicContext().getTransformationMatrix().isIdentity() ? transformRect(this.getGraphicContext().getTransformationMatrix(), rect.toPdfRect()) : rect;
   }

   @ApiField
   @ApiStatic
   @DocReference(
      id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.TrimBookmarksTitles(string)"
   )
   private static String trimBookmarksTitles(String title) {
      // Null or empty becomes null, so addNavigation skips the entry. Line breaks become spaces
      // before trimming, so "  Chapter\n1 " becomes "Chapter 1", and a title of only whitespace
      // trims to empty and is skipped too.
      return Strings.isNullOrEmpty(title) ? null : Strings.trim(Strings.replace(Strings.replace(title, '\n', ' '), '\r', ' '));
   }

   /**
    * Graphic state that writes PDF content-stream operators as it changes. It caches the last
    * colors, color spaces, alphas, text leading and rendering mode written to the page, so that
    * repeated values can be skipped. The page and device references must be set before any setter
    * or writer is used, because each one writes through them.
    */
   @PreservedMember
   @ApiMember
   @DocReference(
      isExact = true,
      matchKind = "origin",
      shortSignature = "",
      paramsTemplate = "",
      idNoSignature = "",
      idWithSignature = "",
      id = "T:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext"
   )
   public static class PdfGraphicContext extends GraphicContext implements Cloneable {

      @ApiField
      @DocReference(
         id = "F:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext._alteredTransparency"
      )
      private boolean alteredTransparency;
      /**
       * Fill opacity last written through an extended graphics state; 1 means opaque.
       */
      @ApiField
      @DocReference(
         id = "F:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext._nonStrokingAlpha"
      )
      private float nonStrokingAlpha = 1.0F;
      /**
       * Last fill color written; writeColor compares against it and copies new values into this
       * same object.
       */
      @ApiField
      @DocReference(
         id = "F:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext._nonStrokingColor"
      )
      private Color2 nonStrokingColor = Color2.getBlack().toArgb();
      /**
       * Fill color space last written; writeColor only skips a repeated color while this is RGB.
       */
      @ApiField
      @DocReference(
         id = "F:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext._nonStrokingColorSpace"
      )
      private ColorSpace2 nonStrokingColorSpace = ColorSpace2.getDefaultInstance();
      @ApiField
      @DocReference(
         id = "F:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext._strokingAlpha"
      )
      private float strokingAlpha = 1.0F;
      /**
       * Last stroke color written, kept the same way as the fill color.
       */
      @ApiField
      @DocReference(
         id = "F:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext._strokingColor"
      )
      private Color2 strokingColor = Color2.getBlack().toArgb();
      @ApiField
      @DocReference(
         id = "F:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext._strokingColorSpace"
      )
      private ColorSpace2 strokingColorSpace = ColorSpace2.getDefaultInstance();
      /**
       * Last text rendering mode written; it starts at 0, so a first request for mode 0 writes
       * nothing.
       */
      @ApiField
      @DocReference(
         id = "F:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext._textRenderingMode"
      )
      private int textRenderingMode;
      private PdfDevice device;

      /**
       * Number of extra graphics states pushed by setExtGraphicState at the current save level.
       */
      private int generation;

      /**
       * Page whose content stream and resources receive every operator this context writes.
       */
      private PdfPage page;

      /**
       * While true, setTransformationMatrix only stores the matrix; saveGraphicContext raises it
       * around the base save.
       */
      private boolean directTransform;

      /**
       * Last text leading written; it starts at 0, so a first leading of 0 writes nothing.
       */
      private float textLeading;

      @ApiProperty
      @ApiInternal
      @DocReference(
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.Device"
      )
      public final PdfDevice getDevice() {
         return this.device;
      }

      @ApiProperty
      @ApiInternal
      @DocReference(
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.Device"
      )
      public final void setDevice(PdfDevice value) {
         this.device = value;
      }

      @Override
      @PreservedMember
      @ApiProperty
      @ApiOverride
      @ApiMember
      @DocReference(
         isExact = true,
         matchKind = "origin",
         shortSignature = "",
         paramsTemplate = "",
         idNoSignature = "",
         idWithSignature = "",
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.FillBrush"
      )
      public IBrush getFillBrush() {
         return super.getFillBrush();
      }

      @Override
      @PreservedMember
      @ApiProperty
      @ApiOverride
      @ApiMember
      @DocReference(
         isExact = true,
         matchKind = "origin",
         shortSignature = "",
         paramsTemplate = "",
         idNoSignature = "",
         idWithSignature = "",
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.FillBrush"
      )
      public void setFillBrush(IBrush value) {
         // Extra graphics states are popped first, and the page's graphic writer writes the brush
         // as a fill color before the base class stores it.
         this.getDevice().clearExtGraphicState();
         this.getPage().getGraphicWriter().writeColor(value, false);
         super.setFillBrush(value);
      }

      @ApiProperty
      @ApiInternal
      @DocReference(
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.Generation"
      )
      public final int getGeneration() {
         return this.generation;
      }

      @ApiProperty
      @ApiInternal
      @DocReference(
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.Generation"
      )
      public final void setGeneration(int value) {
         this.generation = value;
      }

      /**
       * True when either the stroke or the fill opacity is below 1; writeColor uses it to write an
       * opaque state again after transparency was used.
       */
      @ApiProperty
      @ApiInternal
      @DocReference(
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.IsTransparencyNonDefault"
      )
      public final boolean isTransparencyNonDefault() {
         return this.strokingAlpha < 1.0F || this.nonStrokingAlpha < 1.0F;
      }

      @Override
      @PreservedMember
      @ApiProperty
      @ApiOverride
      @ApiMember
      @DocReference(
         isExact = true,
         matchKind = "origin",
         shortSignature = "",
         paramsTemplate = "",
         idNoSignature = "",
         idWithSignature = "",
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.LineCap"
      )
      public int getLineCap() {
         return super.getLineCap();
      }

      @Override
      @PreservedMember
      @ApiProperty
      @ApiOverride
      @ApiMember
      @DocReference(
         isExact = true,
         matchKind = "origin",
         shortSignature = "",
         paramsTemplate = "",
         idNoSignature = "",
         idWithSignature = "",
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.LineCap"
      )
      public void setLineCap(int value) {
         // The base class keeps the value as given; only the number written to the page is
         // remapped.
         super.setLineCap(value);
         // Values 1 and 2 are swapped in the PDF operator
         int val = 0;
         // Any value other than 1 or 2 writes 0; for example, a value of 1 writes "2 J" and a
         // value of 2 writes "1 J".
         switch(value) {
         case 1:
            val = 2;
            break;
         case 2:
            val = 1;
         }

         this.getPage().getStream().writeDictionaryEntryLiteral("{0} J", FormatUtils.formatInt(val));
      }

      @Override
      @PreservedMember
      @ApiProperty
      @ApiOverride
      @ApiMember
      @DocReference(
         isExact = true,
         matchKind = "origin",
         shortSignature = "",
         paramsTemplate = "",
         idNoSignature = "",
         idWithSignature = "",
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.LineJoin"
      )
      public int getLineJoin() {
         return super.getLineJoin();
      }

      @Override
      @PreservedMember
      @ApiProperty
      @ApiOverride
      @ApiMember
      @DocReference(
         isExact = true,
         matchKind = "origin",
         shortSignature = "",
         paramsTemplate = "",
         idNoSignature = "",
         idWithSignature = "",
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.LineJoin"
      )
      public void setLineJoin(int value) {
         super.setLineJoin(value);
         // Values 1 and 2 are swapped in the PDF operator
         int val = 0;
         // The same mapping as for the cap: 1 writes "2 j", 2 writes "1 j" and any other value
         // writes "0 j".
         switch(value) {
         case 1:
            val = 2;
            break;
         case 2:
            val = 1;
         }

         this.getPage().getStream().writeDictionaryEntryLiteral("{0} j", FormatUtils.formatInt(val));
      }

      @Override
      @PreservedMember
      @ApiProperty
      @ApiOverride
      @ApiMember
      @DocReference(
         isExact = true,
         matchKind = "origin",
         shortSignature = "",
         paramsTemplate = "",
         idNoSignature = "",
         idWithSignature = "",
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.LineWidth"
      )
      public float getLineWidth() {
         return super.getLineWidth();
      }

      @Override
      @PreservedMember
      @ApiProperty
      @ApiOverride
      @ApiMember
      @DocReference(
         isExact = true,
         matchKind = "origin",
         shortSignature = "",
         paramsTemplate = "",
         idNoSignature = "",
         idWithSignature = "",
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.LineWidth"
      )
      public void setLineWidth(float value) {
         super.setLineWidth(value);
         // Each call writes a "w" operator with the width formatted by PdfWriter, even when the
         // width is unchanged.
         this.getPage().getStream().writeDictionaryEntryLiteral("{0} w", PdfWriter.floatToStr(value));
      }

      @Override
      @PreservedMember
      @ApiProperty
      @ApiOverride
      @ApiMember
      @DocReference(
         isExact = true,
         matchKind = "origin",
         shortSignature = "",
         paramsTemplate = "",
         idNoSignature = "",
         idWithSignature = "",
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.MiterLimit"
      )
      public float getMiterLimit() {
         return super.getMiterLimit();
      }

      @Override
      @PreservedMember
      @ApiProperty
      @ApiOverride
      @ApiMember
      @DocReference(
         isExact = true,
         matchKind = "origin",
         shortSignature = "",
         paramsTemplate = "",
         idNoSignature = "",
         idWithSignature = "",
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.MiterLimit"
      )
      public void setMiterLimit(float value) {
         super.setMiterLimit(value);
         // Writes the miter limit as an "M" operator every time it is set.
         this.getPage().getStream().writeDictionaryEntryLiteral("{0} M", PdfWriter.floatToStr(value));
      }

      @ApiProperty
      @ApiInternal
      @DocReference(
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.Page"
      )
      public final PdfPage getPage() {
         return this.page;
      }

      /**
       * Assigned by code outside this class; every writer below dereferences it.
       */
      @ApiProperty
      @ApiInternal
      @DocReference(
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.Page"
      )
      public final void setPage(PdfPage value) {
         this.page = value;
      }

      @ApiProperty
      @ApiInternal
      @DocReference(
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.SetDirectTransform"
      )
      public final boolean isDirectTransform() {
         return this.directTransform;
      }

      @ApiProperty
      @ApiInternal
      @DocReference(
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.SetDirectTransform"
      )
      public final void setDirectTransform(boolean value) {
         this.directTransform = value;
      }

      @Override
      @PreservedMember
      @ApiProperty
      @ApiOverride
      @ApiMember
      @DocReference(
         isExact = true,
         matchKind = "origin",
         shortSignature = "",
         paramsTemplate = "",
         idNoSignature = "",
         idWithSignature = "",
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.StrokeBrush"
      )
      public IBrush getStrokeBrush() {
         return super.getStrokeBrush();
      }

      @Override
      @PreservedMember
      @ApiProperty
      @ApiOverride
      @ApiMember
      @DocReference(
         isExact = true,
         matchKind = "origin",
         shortSignature = "",
         paramsTemplate = "",
         idNoSignature = "",
         idWithSignature = "",
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.StrokeBrush"
      )
      public void setStrokeBrush(IBrush value) {
         // Same sequence as the fill brush, with the brush written as a stroke color.
         this.getDevice().clearExtGraphicState();
         this.getPage().getGraphicWriter().writeColor(value, true);
         super.setStrokeBrush(value);
      }

      @ApiProperty
      @ApiInternal
      @DocReference(
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.TextLeading"
      )
      public final float getTextLeading() {
         return this.textLeading;
      }

      @ApiProperty
      @ApiInternal
      @DocReference(
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.TextLeading"
      )
      public final void setTextLeading(float value) {
         this.textLeading = value;
      }

      @Override
      @PreservedMember
      @ApiProperty
      @ApiOverride
      @ApiMember
      @DocReference(
         isExact = true,
         matchKind = "origin",
         shortSignature = "",
         paramsTemplate = "",
         idNoSignature = "",
         idWithSignature = "",
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.TransformationMatrix"
      )
      public Matrix2 getTransformationMatrix() {
         return super.getTransformationMatrix();
      }

      @Override
      @PreservedMember
      @ApiProperty
      @ApiOverride
      @ApiMember
      @DocReference(
         isExact = true,
         matchKind = "origin",
         shortSignature = "",
         paramsTemplate = "",
         idNoSignature = "",
         idWithSignature = "",
         id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.TransformationMatrix"
      )
      public void setTransformationMatrix(Matrix2 value) {
         // In direct mode the matrix is only stored, which is how saved copies take over their
         // matrix without writing to the page.
         if (this.isDirectTransform()) {
            super.setTransformationMatrix(value);
         } else if (super.getTransformationMatrix() != null && !super.getTransformationMatrix().isIdentity() && super.getTransformationMatrix().isInvertible()) {
            // Undo the current transformation in the content stream before applying the new one
            super.getTransformationMatrix().invert();
            float[] inv = super.getTransformationMatrix().getElements();
            this.getPage().getStream().writeFormatted(this.getDevice().drFactory.createMatrix(inv[0], inv[1], inv[2], inv[3], inv[4], inv[5]), "cm");
            // The requested matrix is combined with the page flip for the page height, for example
            // 842, so the stored matrix keeps the flip that beginPage set up; the result is
            // written as cm and replaces the stored matrix.
            Matrix2 matrix = new Matrix2(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, this.getPage().getHeight());
            matrix.multiply(value);
            float[] elements = matrix.getElements();
            this.getPage().getStream().writeFormatted(this.getDevice().drFactory.createMatrix(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]), "cm");
            super.setTransformationMatrix(matrix);
         }

      }

      @Override
      @PreservedMember
      @ApiOverride
      @ApiMember
      @DocReference(
         isExact = true,
         matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
         shortSignature = "",
         paramsTemplate = "",
         idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.Clone",
         idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.Clone",
         id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.Clone()"
      )
      public GraphicContext deepClone() {
         // Fields are copied memberwise, so the copy shares the device, page and cached color
         // objects, but it gets its own copy of the matrix. The copy keeps the generation count,
         // and this context's count is reset to 0.
         PdfGraphicContext copy = (PdfGraphicContext) this.memberwiseClone();
         if (this.getTransformationMatrix() != null) {
            copy.setTransformationMatrix(this.getTransformationMatrix().copy());
         }

         this.setGeneration(0);
         return copy;
      }

      @Override
      @PreservedMember
      @ApiOverride
      @ApiMember
      @DocReference(
         isExact = true,
         matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
         shortSignature = "",
         paramsTemplate = "M:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.Transform(#1)",
         idNoSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.Transform",
         idWithSignature = "M:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.Transform(Matrix)",
         id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.Transform(Matrix)"
      )
      public void transform(Matrix2 matrix) {
         // The matrix is written to the page as a cm operator, then folded into the stored matrix.
         // When no matrix is stored yet, a copy is kept, so later changes to the caller's matrix
         // do not affect this context.
         float[] elements = matrix.getElements();
         this.getPage().getStream().writeFormatted(this.getDevice().drFactory.createMatrix(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]), "cm");
         if (super.getTransformationMatrix() != null) {
            super.getTransformationMatrix().multiply(matrix);
         } else {
            super.setTransformationMatrix(matrix.copy());
         }

      }

      @ApiInternal
      @DocReference(
         id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.WriteColor(Color,bool)"
      )
      public final void writeColor(Color2 color, boolean stroke) {
         if (stroke) {
            // A stroke color equal to the cached one, while the stroke space is already RGB,
            // writes nothing.
            if (this.strokingColorSpace == ColorSpace2.getRgb() && Color2.areEqual(color, this.strokingColor)) {
               return;
            }

            // Switching to RGB here, and copying the color into the cached object, lets the next
            // identical request be skipped.
            this.strokingColorSpace = ColorSpace2.getRgb();
            color.copyTo(this.strokingColor);
         } else {
            if (this.nonStrokingColorSpace == ColorSpace2.getRgb() && Color2.areEqual(color, this.nonStrokingColor)) {
               return;
            }

            this.nonStrokingColorSpace = ColorSpace2.getRgb();
            color.copyTo(this.nonStrokingColor);
         }

         // Transparency is set through an extended graphics state
         if ((color.getAlpha() & 255) < 255) {
            ExtGState ext = this.getPage().getResources().getExtGStates().add();
            float alpha = (float)(color.getAlpha() & 255) / 255.0F;
            if (stroke) {
               this.strokingAlpha = alpha;
            } else {
               this.nonStrokingAlpha = alpha;
            }

            ext.setNonStrokingAlpha(this.nonStrokingAlpha);
            ext.setStrokingAlpha(this.strokingAlpha);
            this.writeParameterDictionary(ext);
            this.alteredTransparency = true;
         } else if (this.isTransparencyNonDefault()) {
            ExtGState ext = this.getPage().getResources().getExtGStates().add();
            float alpha = 1.0F;
            if (stroke) {
               this.strokingAlpha = 1.0F;
            } else {
               this.nonStrokingAlpha = 1.0F;
            }

            ext.setNonStrokingAlpha(this.nonStrokingAlpha);
            ext.setStrokingAlpha(this.strokingAlpha);
            this.writeParameterDictionary(ext);
         }

         // The color itself is written last, as "RG" for stroke or "rg" for fill, after any
         // transparency state has been applied.
         this.getPage().getStream().writeDictionaryEntryLiteral("{0} {1}", PdfWriter.colorToStr(this.getDevice().drFactory.createColor(color.toArgb())), stroke ? "RG" : "rg");
      }

      @ApiInternal
      @DocReference(
         id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.WriteColorSpace(PdfColorSpace,bool)"
      )
      public final void writeColorSpace(ColorSpace2 colorSpace, boolean stroke) {
         // Color spaces are compared by reference, and a repeated space writes nothing. A change
         // away from RGB also makes the next writeColor emit its color even if the color is
         // unchanged.
         if (stroke) {
            if (colorSpace == this.strokingColorSpace) {
               return;
            }

            this.strokingColorSpace = colorSpace;
         } else {
            if (colorSpace == this.nonStrokingColorSpace) {
               return;
            }

            this.nonStrokingColorSpace = colorSpace;
         }

         this.getPage().getStream().writeDictionaryEntryLiteral("/{0} {1}", colorSpace.getName(), stroke ? "CS" : "cs");
      }

      @ApiField
      @DocReference(
         id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.WriteParameterDictionary(PdfExtGState)"
      )
      private void writeParameterDictionary(ExtGState extGState) {
         // Each applied extended state is wrapped in a fresh save counted in the generation, so
         // successive translucent colors nest deeper until clearExtGraphicState pops them.
         this.getDevice().setExtGraphicState();
         this.getPage().getStream().writeDictionaryEntryLiteral("/{0} gs", extGState.getName());
      }

      @ApiInternal
      @DocReference(
         id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.WriteTextCharSpace()"
      )
      public final void writeTextCharSpace() {
         // Writes the character spacing from the base context as a "Tc" operator on every call,
         // without comparing with a cached value.
         this.getPage().getStream().writeDictionaryEntryLiteral("{0} Tc", PdfWriter.floatToStr(this.getCharacterSpacing()));
      }

      @ApiInternal
      @DocReference(
         id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.WriteTextFont(PdfFont)"
      )
      public final void writeTextFont(PdfFont font) {
         // Selects the font by its resource name at the context's current font size with a "Tf"
         // operator.
         this.getPage().getStream().writeDictionaryEntryLiteral("/{0} {1} Tf", font.getName(), PdfWriter.floatToStr(this.getFontSize()));
      }

      @ApiInternal
      @DocReference(
         id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.WriteTextLeading(float)"
      )
      public final void writeTextLeading(float value) {
         // Repeated leading values are skipped, and the cache is updated before writing "TL".
         if (value == this.getTextLeading()) {
            return;
         }

         this.setTextLeading(value);
         this.getPage().getStream().writeDictionaryEntryLiteral("{0} TL", PdfWriter.floatToStr(value));
      }

      @ApiInternal
      @DocReference(
         id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.PdfGraphicContext.WriteTextRenderingMode(int)"
      )
      public final void writeTextRenderingMode(int renderingMode) {
         // Repeated rendering modes are skipped; otherwise the new mode is cached and written as
         // "Tr".
         if (renderingMode == this.textRenderingMode) {
            return;
         }

         this.textRenderingMode = renderingMode;
         this.getPage().getStream().writeDictionaryEntryLiteral("{0} Tr", FormatUtils.formatInt(renderingMode));
      }

      @Override
      protected Object memberwiseClone() {
         try {
            // clone() declares a checked CloneNotSupportedException, which is wrapped in an
            // unchecked exception here; the class declares Cloneable.
            return this.clone();
         } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
         }
      }
   }

   /**
    * A recorded anchor position: the reference of the page where the element was first begun, and
    * its transformed top-left point, used to build destinations.
    */
   @ApiField
   @DocReference(
      id = "T:Aspose.Html.Rendering.Pdf.PdfDevice.PageLocation"
   )
   private static class PageLocation {
      @ApiField
      @FieldMarker
      @DocReference(
              id = "F:Aspose.Html.Rendering.Pdf.PdfDevice.PageLocation._location"
      )
      private final PointF2 location = new PointF2();
      @ApiField
      @FieldMarker
      @DocReference(
              id = "F:Aspose.Html.Rendering.Pdf.PdfDevice.PageLocation._pageRef"
      )
      private final String pageRef;

      @ApiProperty
      @ApiInternal
      @DocReference(
              id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PageLocation.Location"
      )
      public final PointF2 getLocation() {
         return this.location;
      }

      @ApiProperty
      @ApiInternal
      @DocReference(
              id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.PageLocation.PageRef"
      )
      public final String getPageRef() {
         return this.pageRef;
      }

      @ApiInternal
      @DocReference(
              id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.PageLocation.#ctor(string,PointF)"
      )
      public PageLocation(String pageRef, PointF2 location) {
         // The point is written into this object's own PointF2 instead of keeping the caller's
         // object.
         this.pageRef = pageRef;
         location.copyTo(this.location);
      }
   }

   /**
    * A link annotation waiting for its destination. It keeps the resolved target Url and the
    * target's hash at creation; an empty anchor means the link goes to the top of the target page.
    */
   @ApiField
   @DocReference(
      id = "T:Aspose.Html.Rendering.Pdf.PdfDevice.InternalLink"
   )
   private static class InternalLink {
      @ApiField
      @FieldMarker
      @DocReference(
              id = "F:Aspose.Html.Rendering.Pdf.PdfDevice.InternalLink._anchor"
      )
      private final String anchor;
      @ApiField
      @FieldMarker
      @DocReference(
              id = "F:Aspose.Html.Rendering.Pdf.PdfDevice.InternalLink._link"
      )
      private final PdfAnnotation link;
      @ApiField
      @FieldMarker
      @DocReference(
              id = "F:Aspose.Html.Rendering.Pdf.PdfDevice.InternalLink._uri"
      )
      private final Url uri;

      @ApiProperty
      @ApiInternal
      @DocReference(
              id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.InternalLink.Anchor"
      )
      public final String getAnchor() {
         return this.anchor;
      }

      @ApiProperty
      @ApiInternal
      @DocReference(
              id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.InternalLink.Link"
      )
      public final PdfAnnotation getLink() {
         return this.link;
      }

      @ApiProperty
      @ApiInternal
      @DocReference(
              id = "P:Aspose.Html.Rendering.Pdf.PdfDevice.InternalLink.Uri"
      )
      public final Url getUri() {
         return this.uri;
      }

      @ApiInternal
      @DocReference(
              id = "M:Aspose.Html.Rendering.Pdf.PdfDevice.InternalLink.#ctor(PdfAnnotation,Url,string)"
      )
      public InternalLink(PdfAnnotation link, Url uri, String anchor) {
         this.link = link;
         this.anchor = anchor;
         this.uri = uri;
      }
   }
}
