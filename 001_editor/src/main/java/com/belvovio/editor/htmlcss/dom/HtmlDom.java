/*
 * Holds an HTML element tree (a root element with head and body) together with CSS stylesheets,
 * CSS text resources, and the image, font and audio resources reachable from img and audio
 * elements and from stylesheet rules, and turns them into markup or files on disk. Serialization
 * temporarily prepends style or link elements into the head for each stylesheet and CSS text
 * resource, writes the doctype line and the tree, then detaches those elements again. Saving
 * writes the HTML file first, works out a folder prefix for resource references, and then writes
 * the resources into that folder. Most public members call checkState first, so they throw
 * ObjectDisposedException after dispose. Dispose releases the resources, marks the instance
 * disposed and then raises disposedEvent.
 */
package com.belvovio.editor.htmlcss.dom;

import com.belvovio.editor.htmlcss.elements.AudioElement;
import com.belvovio.editor.htmlcss.elements.BodyElement;
import com.belvovio.editor.htmlcss.elements.HtmlRootElement;
import com.belvovio.editor.htmlcss.elements.ImageElement;
import com.belvovio.editor.htmlcss.elements.LinkElement;
import com.belvovio.editor.htmlcss.elements.StyleElement;
import com.belvovio.editor.htmlcss.elements.HeadElement;
import com.belvovio.editor.htmlcss.sectioning.Main;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.PathUtils;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.CssRule;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.CssStylesheetCollection;
import com.belvovio.editor.htmlcss.css.atrules.CharsetRule;
import com.belvovio.editor.htmlcss.css.atrules.FontFaceRule;
import com.belvovio.editor.htmlcss.css.atrules.GroupRule;
import com.belvovio.editor.htmlcss.css.atrules.ResolvedFontFaceRule;
import com.belvovio.editor.htmlcss.css.atrules.NamespaceRule;
import com.belvovio.editor.htmlcss.css.atrules.PageRule;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundImageProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStyleImage;
import com.belvovio.editor.htmlcss.resources.IAuxDisposable;
import com.belvovio.editor.htmlcss.resources.IHtmlResource;
import com.belvovio.editor.htmlcss.resources.audio.Mp3Audio;
import com.belvovio.editor.htmlcss.resources.fonts.FontResourceBase;
import com.belvovio.editor.htmlcss.resources.images.IImage;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.htmlcss.resources.images.ImageComparer;
import com.belvovio.editor.htmlcss.resources.textual.CssText;
import com.belvovio.editor.htmlcss.resources.textual.TextResourceBase;
import com.belvovio.editor.htmlcss.resources.textual.TextType;
import com.belvovio.editor.htmlcss.serialization.QuoteType;
import com.belvovio.editor.htmlcss.serialization.ResourceSaver;
import com.belvovio.editor.htmlcss.serialization.TextSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions2;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.Converter;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.EventHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Event;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Arrays;
import java.util.HashSet;

/**
 * DOM model of an HTML document together with its stylesheets and resources, which could be serialized to
 * string.
 *
 */
public final class HtmlDom implements IAuxDisposable, TextSerializer, IEquatable<HtmlDom> {
  /**
   * Root of the element tree. The constructor attaches this document to it and prepends the head
   * and body elements, so the same head and body instances are reachable both through the tree and
   * through the dedicated fields below.
   */
  private final HtmlRootElement tree;

  /**
   * Each instance starts with its own copy of the HTML5 doctype, so changes made through
   * copyDocTypeTo do not reach the shared HTML5 value. Its toString is the first line written by
   * serializeTo.
   */
  private DocType docType = DocType.HTML5.copy();

  /**
   * <head> element, which receives the injected "style" and "link" elements during serialization.
   *
   */
  private final HeadElement rootElements;


  /**
   * Actual <body> element.
   *
   */
  private final BodyElement body;

  /**
   * Cursor created over this document and anchored at the body element in the constructor.
   */
  private final ElementCursor linker;

  /**
   * Unique identifier, which could be used to distinguish current instance among others.
   *
   */
  private final Guid2 documentId = new Guid2();

  /**
   * @return Unique identifier, which could be used to distinguish current instance among others.
   *
   */
  public final Guid2 getDocumentId() {
    return this.documentId;
  }

  /**
   * The document's identifier (the same as getDocumentId), as the converters name it.
   */
  public final Guid2 getGuid() {
    return getDocumentId();
  }

  /**
   * Another alias of getDocumentId. Like the other two identifier getters it skips checkState, so
   * the identifier stays readable after dispose.
   */
  public final Guid2 getDocumentGuid() {
    return getDocumentId();
  }

  /**
   * @return Short string representation of the {@link #getDocumentId()}, which never starts with a digit.
   *
   */
  public final String getShortId() {
    // Takes the text before the first dash of the identifier's string form. For an identifier
    // string starting "3f2a9c1b-", that group is "3f2a9c1b".
    char[] str = StringExtensions.toCharArray(StringExtensions.split(this.documentId.toString(), '-')[0]);
    // A leading digit is replaced with 'I', so the example becomes "If2a9c1b". The remaining
    // characters of the group are kept unchanged.
    if (Char.isDigit(str[0])) {
      str[0] = 'I';
    }

    return StringExtensions.newString(str);
  }

  /**
   * CSS stylesheets of the document.
   *
   */
  private final CssStylesheetCollection styleSheets;

  /**
   * Textual resources of the document, such as CSS texts.
   *
   */
  private final List<TextResourceBase> textResources;

  /**
   * @return the documentType
   *
   */
  public final DocType getDocType() {
    // Like every checked accessor, this throws ObjectDisposedException once dispose has completed.
    this.checkState();

    return this.docType;
  }

  /**
   * The argument's copyTo receives this document's own doctype instance, which is the object
   * serializeTo later prints. A null argument fails on the call itself.
   */
  public final void copyDocTypeTo(DocType targetDocType) {
    this.checkState();

    targetDocType.copyTo(this.docType);
  }

  /**
   * <html> element, forming main HTML tree.
   *
   */
  public final HtmlRootElement getTree() {
    this.checkState();

    return this.tree;
  }

  /**
   * @return <head> element, which receives the injected "style" and "link" elements during serialization.
   *
   */
  public final HeadElement getRootElements() {
    this.checkState();

    // This is the head that serializeTo prepends into temporarily. Elements injected during
    // serialization are detached again before serializeTo returns.
    return this.rootElements;
  }

  /**
   * @return Actual <body> element.
   *
   */
  public final BodyElement getBody() {
    this.checkState();

    return this.body;
  }

  public final boolean hasSpecialBody() {
    // Goes through getBody, so it also throws after dispose. It is true only when the body's first
    // child is a Main element, and a null first child yields false.
    return this.getBody().getFirstChild() instanceof Main;
  }

  public final ElementCursor getLinker() {
    this.checkState();

    return this.linker;
  }

  /**
   * @return CSS stylesheets of the document.
   *
   */
  public final CssStylesheetCollection getStyleSheets() {
    this.checkState();

    // The live collection is returned. Every stylesheet added to it is injected by serializeTo and
    // written out by saveResources.
    return this.styleSheets;
  }

  /**
   * @return Textual resources of the document, such as CSS texts.
   *
   */
  public final List<TextResourceBase> getTextResources() {
    this.checkState();

    // The live list is returned, so adding a CSS-typed resource to it changes what serializeTo
    // injects and what saveResources writes.
    return this.textResources;
  }

  /**
   * Creates new instance of the HtmlDom container.
   *
   */
  public HtmlDom() {
    this.tree = new HtmlRootElement();
    this.rootElements = new HeadElement();
    this.body = new BodyElement();

    this.styleSheets = new CssStylesheetCollection();

    this.textResources = new List<TextResourceBase>();

    // Links the root element back to this document before any children are added.
    this.tree.setDocument(this);

    // Head and body are both prepended to the root. The body created here is also the anchor of
    // the linker cursor built below.
    this.tree.prependElement(this.rootElements);
    this.tree.prependElement(this.body);

    this.linker = new ElementCursor(this, this.body);

    // documentId is final and already initialized with an empty Guid2, so a freshly generated
    // identifier is cloned into that existing object rather than assigned.
    Guid2.newGuid().CloneTo(this.documentId);
  }

  /**
   * @return Collection of all the CSS text resources from the collection of resources.
   *
   */
  public final List<CssText> getCssTexts() {
    this.checkState();

    // Builds a new list on every call, keeping only text resources whose runtime type is CssText,
    // in their original order. An empty resource list gives an empty result.
    List<CssText> result = new List<CssText>();
    for (TextResourceBase tr : this.textResources) {
      CssText tcss = Operators.as(tr, CssText.class);
      if (tcss != null) {
        result.addItem(tcss);
      }
    }

    return result;
  }

  /**
   * Gets HTML-5 markup of a current tree.
   *
   */
  @Override
  public final String setParent(SerializationOptions serializationOptions) {
    // This override renders the whole document to a string. A builder is borrowed from
    // StringBuilderPool, filled through serializeTo, and handed back to the pool together with its
    // text.
    this.checkState();

    if (serializationOptions == null) {
      throw new NullPointerException("serializationOptions");
    }

    msStringBuilder sb = StringBuilderPool.borrow();
    TextWriter tw = new StringWriter(sb);

    try {
      this.serializeTo(serializationOptions, tw);
    } finally {
      if (tw != null) {
        // The writer is disposed even when serialization throws; the string is produced only on
        // success.
        tw.dispose();
      }
    }

    return StringBuilderPool.returnAndGetString(sb);
  }

  /**
   * Serializes HTML code to specified output.
   *
   */
  @Override
  public final void serializeTo(SerializationOptions serializationOptions, TextWriter output) {
    this.checkState();

    if (serializationOptions == null) {
      throw new NullPointerException("serializationOptions");
    }

    if (output == null) {
      throw new NullPointerException("output");
    }

    // Collects every element injected into the head during this call so they can be detached after
    // writing. The initial capacity is the stylesheet count.
    List<HtmlElement> deinject = new List<HtmlElement>(this.styleSheets.size());

    if (this.styleSheets != null && this.styleSheets.size() > 0) {
      // isStrikethrough selects the form of injection: true embeds each stylesheet's CSS text in a
      // style element, false adds a link element that points to a file.
      if (serializationOptions.isStrikethrough()) {
        for (CssStylesheet style : this.styleSheets) {
          StyleElement cssStyle = this.getRootElements().prependElement(new StyleElement());
          cssStyle.setInnerText(style.toCssText(serializationOptions).getTextContent());
          deinject.addItem(cssStyle);
        }
      } else {
        for (CssStylesheet style : this.styleSheets) {
          LinkElement cssLink = this.getRootElements().prependElement(new LinkElement());

          cssLink.setRel("stylesheet");
          cssLink.setType(TextType.getCss().getMimeCode());
          // The href is the options' getLanguage value concatenated directly with the stylesheet
          // name, with no separator added. Any folder prefix therefore has to end with a slash
          // already.
          cssLink.setHref(StringExtensions.concat(new String[]{serializationOptions.getLanguage(), style.getName()}));

          deinject.addItem(cssLink);
        }
      }
    }

    if (!CollectionUtils.isEmpty(this.getTextResources())) {
      if (serializationOptions.isStrikethrough()) {
        for (TextResourceBase tr : this.getTextResources()) {
          // Only text resources whose type equals the CSS text type are injected. Other text
          // resources are left out of the markup.
          if (tr.getType().equals(TextType.getCss().Clone())) {
            StyleElement cssStyle = this.getRootElements().prependElement(new StyleElement());
            cssStyle.setInnerText(tr.getTextContent());
            deinject.addItem(cssStyle);
          }
        }
      } else {
        for (TextResourceBase tr : this.getTextResources()) {
          if (tr.getType().equals(TextType.getCss().Clone())) {
            LinkElement cssLink = this.getRootElements().prependElement(new LinkElement());
            cssLink.setRel("stylesheet");
            cssLink.setType(TextType.getCss().getMimeCode());
            // Same href rule as for stylesheets, but using the resource's file name with its
            // extension.
            cssLink.setHref(StringExtensions.concat(new String[]{serializationOptions.getLanguage(),
                tr.getFilenameWithExtension()}));

            deinject.addItem(cssLink);
          }
        }
      }
    }

    // The doctype line is written before the tree, and the injected elements are serialized as
    // part of the head.
    output.writeLine(this.docType.toString());
    this.tree.serializeTo(serializationOptions, output);

    // Detaching restores the head to its state before the call, so repeated serialization does not
    // pile up style or link elements.
    for (HtmlElement element : deinject) {
      element.detach();
    }
  }

  /**
   * Saves current instance of HTML+CSS as file, with its resources in a "_resources" folder next to it.
   *
   */
  public final void saveWithResources(String htmlFilePath) {
    this.checkState();

    if (htmlFilePath == null) {
      throw new NullPointerException("htmlFilePath");
    }

    // Checks run in order: null throws NullPointerException, and blank or invalid paths throw
    // ArgumentException.
    if (TextUtils.isBlank(htmlFilePath)) {
      throw new ArgumentException("Path cannot be empty", "htmlFilePath");
    }

    if (!PathUtils.isValidPath(htmlFilePath)) {
      throw new ArgumentException("Specified path contains illegal characters or is too long and thus is invalid",
          "htmlFilePath");
    }

    String fileName = Path.getFileNameWithoutExtension(htmlFilePath);
    String parentDir = Path.getDirectoryName(htmlFilePath);

    if (parentDir == null) {
      throw new ArgumentException("Cannot obtain directory name from specified path", "htmlFilePath");
    }

    // The resource folder sits beside the HTML file and is named after it. For "docs/report.html",
    // "docs" is combined with "report_resources".
    String resourcesFolder = Path.combine(parentDir,
        StringExtensions.format("{0}{1}", fileName, "_resources"));

    // An existing folder is reused and its contents are not cleared.
    if (!Directory.exists(resourcesFolder)) {
      Directory.createDirectory(resourcesFolder);
    }

    // saveHtml validates the paths again and creates the folder if it is still missing.
    this.saveHtml(htmlFilePath, resourcesFolder);
  }

  /**
   * Saves current instance of HTML+CSS as file in accordance with its resources to the specified folder.
   *
   */
  public final void saveHtml(String htmlFilePath, String resourcesFolder) {
    this.checkState();

    if (htmlFilePath == null) {
      throw new NullPointerException("htmlFilePath");
    }

    if (TextUtils.isBlank(htmlFilePath)) {
      throw new ArgumentException("Path cannot be empty", "htmlFilePath");
    }

    if (!PathUtils.isValidPath(htmlFilePath)) {
      throw new ArgumentException("Specified path for HTML file is invalid", "htmlFilePath");
    }

    if (resourcesFolder == null) {
      throw new NullPointerException("resourcesFolder");
    }

    if (TextUtils.isBlank(resourcesFolder)) {
      throw new ArgumentException("Resource folder cannot be empty", "resourcesFolder");
    }

    if (!PathUtils.isValidPath(resourcesFolder)) {
      throw new ArgumentException("Specified path for resource folder is invalid", "resourcesFolder");
    }

    // Both paths are made absolute and stripped of trailing slashes or backslashes so the equality
    // and child tests below compare like with like. htmlDirectory is the folder that contains the
    // HTML file.
    String htmlDirectory = Path.getDirectoryName(StringExtensions.trimEnd(Path.getFullPath(htmlFilePath), '\\', '/'));
    String resourceDirectory = StringExtensions.trimEnd(Path.getFullPath(resourcesFolder), '\\', '/');

    // suffix is the prefix for resource references. It is empty when resources share the HTML
    // file's folder, a relative path when they are inside it, and otherwise the absolute folder.
    // Each non-empty form ends with a separator.
    String suffix;
    // 5: case-insensitive ordinal comparison
    if (StringExtensions.equals(htmlDirectory, resourceDirectory, (short) 5)) {
      suffix = StringExtensions.Empty;
    } else {
      if (PathUtils.isChildPath(htmlDirectory, resourceDirectory)) {
        // Example: htmlDirectory "C:\out" and resourceDirectory "C:\out\page_resources" leave
        // "\page_resources" after the substring and "page_resources" after trimming. Appending a
        // backslash then gives "page_resources\".
        suffix = StringExtensions.concat(
            StringExtensions.trimStart(StringExtensions.substring(resourceDirectory, htmlDirectory.length()), '\\'),
            Character.valueOf('\\'));
      } else {
        suffix = StringExtensions.concat(resourceDirectory, Character.valueOf('\\'));
      }
    }

    // Backslashes become forward slashes, so the example prefix turns into "page_resources/".
    suffix = StringExtensions.replace(suffix, '\\', '/');

    // The options produce pretty-printed markup without kept comments, attribute sorting or
    // compact output. The computed prefix is passed to both setEncodingName and setIndentUnit.
    SerializationOptions2 options = new SerializationOptions2();
    options.setSortAttributes(false);
    options.setCommentSuffix(StringExtensions.Empty);
    options.setCompactOutput(false);
    options.setCommentPrefix(StringExtensions.Empty);
    options.setLowerCaseNames(false);
    options.setEncodingName(suffix);
    options.setKeepComments(false);
    options.setIndentUnit(suffix);
    options.setSingleQuoteCode(QuoteType.SingleQuote.getCode());
    options.setDoubleQuoteCode(QuoteType.DoubleQuote.getCode());
    options.setRenderingCase((byte) 1);
    options.setPrettyPrint(true);
    options.setIndentMarkup(false);

    // The HTML file is opened with append set to false, so an existing file is overwritten. The
    // writer is disposed even if serialization throws.
    StreamWriter streamWriter = new StreamWriter(htmlFilePath, false);
    try {
      this.serializeTo(options, streamWriter);
    } finally {
      if (streamWriter != null) {
        streamWriter.dispose();
      }
    }

    // The resource folder is created after the HTML is written and before any resource is saved
    // into it.
    if (!Directory.exists(resourceDirectory)) {
      Directory.createDirectory(resourceDirectory);
    }

    // The original resourcesFolder string, not the normalized path, is passed on. The same options
    // are passed too, so stylesheets are written with the same settings.
    this.saveResources(resourcesFolder, options);
  }

  /**
   * @return All image resources of the current document.
   *
   */
  public final List<IImageResource> getImageResources() {
    this.checkState();

    // Image resources from img elements are collected first. Elements without a resource are
    // skipped, as is any resource that ImageComparer matches with one already in the result, which
    // costs a scan of the result per element.
    List<IImageResource> result = new List<IImageResource>();
    List<ImageElement> imgTags =
        this.getTree().getElementsByTagName("img").convertAll(new Converter<HtmlElement, ImageElement>() {
          public ImageElement invoke(HtmlElement x) {
            return (ImageElement)x.asElement();
          }
        });

    for (ImageElement imgTag : imgTags) {
      if (imgTag.getImageResource() != null) {
        boolean registered = false;
        for (IImageResource ir : result) {
          if (ImageComparer.areEqual(ir, imgTag.getImageResource())) {
            registered = true;
            break;
          }
        }

        if (!registered) {
          result.addItem(imgTag.getImageResource());
        }
      }
    }

    // Without stylesheets, only the img-element images are returned.
    if (this.getStyleSheets() == null || this.getStyleSheets().size() == 0) {
      return result;
    }

    // Stylesheet images are appended without the duplicate check used above. An image referenced
    // from both places, or from several rules, can therefore appear more than once.
    for (CssStylesheet ss : this.getStyleSheets()) {
      if (ss == null) {
        continue;
      }

      for (CssRule rule : ss) {
        Ruleset r = Operators.as(rule, Ruleset.class);
        if (r != null) {
          for (CssDeclaration d : r.getDeclarations()) {
            // Each declaration is tested against four property types in turn and contributes
            // through the first match only. The continue statements keep later branches from
            // running.
            ListStyleImage lsimg = Operators.as(d, ListStyleImage.class);
            if (lsimg != null && lsimg.getImage() != null) {
              result.addItem(lsimg.getImage());
              continue;
            }

            ListStyle lstyle = Operators.as(d, ListStyle.class);
            if (lstyle != null && lstyle.getImageValue().getImage() != null) {
              result.addItem(lstyle.getImageValue().getImage());
              continue;
            }

            BackgroundImageProperty bimgValue = Operators.as(d, BackgroundImageProperty.class);
            if (bimgValue != null) {
              // Only images that are also IImageResource are kept; other IImage values are
              // skipped.
              for (IImage element : bimgValue.getImages()) {
                IImageResource asImage = Operators.as(element, IImageResource.class);
                if (asImage != null) {
                  result.addItem(asImage);
                }

              }
              continue;
            }

            BackgroundProperty bvalue = Operators.as(d, BackgroundProperty.class);
            if (bvalue != null) {
              // The shorthand background property exposes its image list through getImage().
              for (IImage element : bvalue.getImage().getImages()) {
                IImageResource asImage = Operators.as(element, IImageResource.class);
                if (asImage != null) {
                  result.addItem(asImage);
                }

              }
            }
          }
        }
      }
    }

    return result;
  }

  /**
   * @return All font resources of the current document.
   *
   */
  public final List<FontResourceBase> getFontResources() {
    this.checkState();

    // Only resolved font-face rules at the top level of each stylesheet contribute, and null
    // stylesheets are skipped. Their fonts are appended in order with no duplicate check.
    List<FontResourceBase> result = new List<FontResourceBase>();

    if (this.getStyleSheets() == null || this.getStyleSheets().size() == 0) {
      return result;
    }

    for (CssStylesheet ss : this.getStyleSheets()) {
      if (ss == null) {
        continue;
      }

      for (CssRule rule : ss) {
        ResolvedFontFaceRule fface = Operators.as(rule, ResolvedFontFaceRule.class);
        if (fface != null) {
          for (FontResourceBase fr : fface.getFontResources()) {
            result.addItem(fr);
          }
        }
      }
    }

    return result;
  }

  /**
   * @return all Audio resources of the current document.
   *
   */
  public final List<Mp3Audio> getAudioResources() {
    this.checkState();

    // Audio files come only from audio elements, and elements without a file are skipped. A file
    // that equals one already in the result is not added again.
    List<Mp3Audio> result = new List<Mp3Audio>();

    List<AudioElement> audioTags =
        this.getTree().getElementsByTagName("audio").convertAll(new Converter<HtmlElement, AudioElement>() {
          public AudioElement invoke(HtmlElement x) {
            return (AudioElement)x.asElement();
          }
        });

    for (AudioElement audioTag : audioTags) {
      if (audioTag.getAudioFile() != null) {
        boolean registered = false;
        for (Mp3Audio aa : result) {
          if (aa.equals(audioTag.getAudioFile())) {
            registered = true;
            break;
          }
        }

        if (!registered) {
          result.addItem(audioTag.getAudioFile());
        }
      }
    }

    return result;
  }

  /**
   * Gather all texts and resources into one chain.
   *
   */
  public final List<IHtmlResource> getAllResources(String cssCommentMarker) {
    this.checkState();

    // The result holds images, fonts and audio first, then one CSS text per stylesheet. Text
    // resources held in getTextResources are not part of the result.
    List<IHtmlResource> result = new List<IHtmlResource>();
    result.addAll(this.getImageResources());
    result.addAll(this.getFontResources());
    result.addAll(this.getAudioResources());

    for (CssStylesheet style : this.getStyleSheets()) {
      if (style == null) {
        continue;
      }

      // Each stylesheet is rendered with fresh options that use the marker as both comment prefix
      // and suffix. The resulting CssText is named after the stylesheet and uses UTF-8.
      SerializationOptions2 options = new SerializationOptions2();
      options.setSortAttributes(false);
      options.setCompactOutput(false);
      options.setCommentSuffix(cssCommentMarker);
      options.setCommentPrefix(cssCommentMarker);

      String text = style.setParent(options);
      CssText cssText = new CssText(style.getName(), text, Encoding.getUTF8());
      result.addItem(cssText);
    }

    return result;
  }

  /**
   * Saves the resources of the current document to the specified folder.
   *
   */
  public final void saveResources(String destinationDirectory, SerializationOptions2 options) {
    this.checkState();

    // Images of img elements are written first, each to a file named after the resource inside
    // destinationDirectory. A resource shared by several elements is saved once per element to the
    // same file name.
    List<ImageElement> imgTags =
        this.getTree().getElementsByTagName("img").convertAll(new Converter<HtmlElement, ImageElement>() {
          public ImageElement invoke(HtmlElement x) {
            return (ImageElement)x.asElement();
          }
        });

    for (ImageElement imgTag : imgTags) {
      if (imgTag.getImageResource() != null) {
        imgTag.getImageResource().save(Path.combine(destinationDirectory, imgTag.getImageResource()
            .getFilenameWithExtension()));
      }
    }

    // With no stylesheets the method returns here. Text resources, audio files and font or rule
    // images are therefore saved only when at least one stylesheet exists.
    if (this.getStyleSheets() == null || this.getStyleSheets().size() == 0) {
      return;
    }

    for (TextResourceBase tr : this.getTextResources()) {
      tr.save(Path.combine(destinationDirectory, tr.getFilenameWithExtension()));
    }

    for (Mp3Audio ar : this.getAudioResources()) {
      ar.save(Path.combine(destinationDirectory, ar.getFilenameWithExtension()));
    }

    for (CssStylesheet ss : this.getStyleSheets()) {
      if (ss == null) {
        continue;
      }

      // Rules are dispatched by type: resolved font-face rules are tested first, then plain
      // font-face rules, rulesets and group rules. Charset, namespace and page rules need nothing.
      // Any other rule type stops the save with InvalidOperationException after earlier files were
      // already written.
      for (CssRule rule : ss) {
        ResolvedFontFaceRule fface = Operators.as(rule, ResolvedFontFaceRule.class);
        if (fface != null) {
          ResourceSaver.saveFontResources(fface, destinationDirectory);
        } else {
          FontFaceRule lfface = Operators.as(rule, FontFaceRule.class);
          if (lfface != null) {
            ResourceSaver.saveImageCollection(lfface, destinationDirectory);
          } else {
            Ruleset r = Operators.as(rule, Ruleset.class);
            if (r != null) {
              ResourceSaver.saveDeclarationImages(r.getDeclarations(), destinationDirectory);
            } else {
              GroupRule sc = Operators.as(rule, GroupRule.class);
              if (sc != null) {
                ResourceSaver.saveStyleContainer(sc, destinationDirectory);
              } else if (Operators.is(rule, CharsetRule.class) || Operators.is(rule, NamespaceRule.class)
                  || Operators.is(rule, PageRule.class)) {
                // nothing to save for these rules
              } else {
                throw new InvalidOperationException("Unknown type of the CSS rule detected: "
                    + ObjectExtensions.getType(rule));
              }
            }
          }
        }
      }

      // After its resources, each stylesheet is written to a file named exactly by its getName
      // value in the destination folder, overwriting any existing file.
      StreamWriter streamWriter = new StreamWriter(Path.combine(destinationDirectory, ss.getName()), false);
      try {
        ss.serializeTo(options, streamWriter);
      } finally {
        if (streamWriter != null) {
          streamWriter.dispose();
        }
      }
    }
  }

  /**
   * Deduplicates images of the <img> elements in such a way, so multiple duplicates of the same image would be
   * squished and replaced with the single one.
   *
   */
  public final int deduplicateImages() {
    List<ImageElement> imgTags =
        this.getTree().getElementsByTagName("img").convertAll(new Converter<HtmlElement, ImageElement>() {
          public ImageElement invoke(HtmlElement x) {
            return (ImageElement)x.asElement();
          }
        });

    // img elements without a resource are removed first, so the indices below refer only to
    // elements that have an image.
    imgTags.removeAll(new Predicate<ImageElement>() {
      public boolean invoke(ImageElement x) {
        return x.getImageResource() == null;
      }
    });

    // computed holds the indices of elements already redirected to an earlier equal image. Those
    // elements are skipped both as sources and as targets.
    HashSet<Integer> computed = new HashSet<Integer>();

    for (int i = 0; i < imgTags.size(); i++) {
      if (computed.contains(i)) {
        continue;
      }

      ImageElement ie1 = imgTags.get_Item(i);

      for (int j = i + 1; j < imgTags.size(); j++) {
        if (computed.contains(j)) {
          continue;
        }

        ImageElement ie2 = imgTags.get_Item(j);

        // On a match, the later element drops its own resource and takes the earlier element's
        // instance. Example: with resources A, B and A2, where A2 equals A, i=0 marks j=2, i=1
        // finds nothing, i=2 is skipped, and 1 is returned.
        if (ImageComparer.areEqual(ie1.getImageResource(), ie2.getImageResource())) {
          computed.add(j);
          ie2.clearImageResource();
          ie2.setImageResource(ie1.getImageResource());
        }
      }
    }

    // Returns the number of elements whose resource was replaced, not the number of distinct
    // images left.
    return computed.size();
  }

  public final boolean isSameDom(HtmlDom other) {
    // Identity comparison: two distinct documents are not the same DOM even with identical
    // content.
    return ObjectExtensions.referenceEquals(this, other);
  }

  @Override
  public boolean equals(Object obj) {
    if (ObjectExtensions.referenceEquals(null, obj)) {
      return false;
    }

    if (ObjectExtensions.referenceEquals(this, obj)) {
      return true;
    }

    // equals therefore reduces to reference identity. hashCode below stays consistent with it
    // because one instance always reports the same documentId.
    return Operators.is(obj, HtmlDom.class) && this.isSameDom((HtmlDom)obj);
  }

  public static boolean isDifferent(HtmlDom obj1, HtmlDom obj2) {
    // True when the references differ. Two null arguments count as not different, and a null
    // against a document counts as different.
    return !ObjectExtensions.referenceEquals(obj1, obj2);
  }

  @Override
  public int hashCode() {
    return this.getDocumentId().hashCode();
  }

  /**
   * Whether current instance is already disposed.
   *
   */
  private boolean disposedFlag;

  /**
   * Guard used at the start of most public members. It throws once disposedFlag is set, and
   * dispose sets that flag only after releasing resources.
   */
  private void checkState() {
    if (this.disposedFlag) {
      throw new ObjectDisposedException("HtmlDom");
    }
  }

  /**
   * @return `true` if current instance is already disposed, `false` otherwise.
   *
   */
  @Override
  public final boolean isDisposed() {
    return this.disposedFlag;
  }

  /**
   * Raised at the end of {@link #dispose()} call.
   *
   */
  private EventHandler disposedHandler;

  /**
   * The anonymous Event subclass's initializer builds disposedHandler. That handler forwards
   * sender and arguments to each handler in the event's invocation list, in order.
   */
  public final Event<EventHandler> disposedEvent = new Event<EventHandler>() {{
    disposedHandler = new EventHandler() {
      @Override
      public void invoke(Object sender, EventArgs args) {
        for (EventHandler h : invocationList) {
          h.invoke(sender, args);
        }
      }
    };
  }};

  @Override
  public final void dispose() {
    // Repeated calls return immediately, so resources are released and the event is raised only
    // once.
    if (this.disposedFlag) {
      return;
    }

    // Text resources are released first.
    if (!CollectionUtils.isEmpty(this.textResources)) {
      for (TextResourceBase tr : this.textResources) {
        tr.dispose();
      }
    }

    if (!CollectionUtils.isEmpty(Arrays.<CssStylesheetCollection>asList(this.styleSheets))) {
      for (CssStylesheet ss : this.styleSheets) {
        if (ss == null) {
          continue;
        }

        // Stylesheet resources are released by walking the same rule and declaration types as
        // getImageResources and getFontResources, with the same first-match rule per declaration.
        for (CssRule rule : ss) {
          ResolvedFontFaceRule fface = Operators.as(rule, ResolvedFontFaceRule.class);
          if (fface != null) {
            for (FontResourceBase fr : fface.getFontResources()) {
              fr.dispose();
            }
          } else {
            Ruleset r = Operators.as(rule, Ruleset.class);
            if (r != null) {
              for (CssDeclaration d : r.getDeclarations()) {
                ListStyleImage lsimg = Operators.as(d, ListStyleImage.class);
                if (lsimg != null && lsimg.getImage() != null) {
                  lsimg.getImage().dispose();
                  continue;
                }

                ListStyle lstyle = Operators.as(d, ListStyle.class);
                if (lstyle != null && lstyle.getImageValue().getImage() != null) {
                  lstyle.getImageValue().getImage().dispose();
                  continue;
                }

                BackgroundImageProperty bimgValue = Operators.as(d, BackgroundImageProperty.class);
                if (bimgValue != null) {
                  for (IImage me : bimgValue.getImages()) {
                    IImageResource mir = Operators.as(me, IImageResource.class);
                    if (mir != null) {
                      mir.dispose();
                    }

                  }
                  continue;
                }

                BackgroundProperty bvalue = Operators.as(d, BackgroundProperty.class);
                if (bvalue != null) {
                  for (IImage me : bvalue.getImage().getImages()) {
                    IImageResource mir = Operators.as(me, IImageResource.class);
                    if (mir != null) {
                      mir.dispose();
                    }

                  }
                }
              }
            }
          }
        }
      }
    }

    // getTree still works here because disposedFlag is set only at the end. Setting the flag
    // earlier would make these lookups throw ObjectDisposedException.
    List<ImageElement> imgTags =
        this.getTree().getElementsByTagName("img").convertAll(new Converter<HtmlElement, ImageElement>() {
          public ImageElement invoke(HtmlElement x) {
            return (ImageElement)x.asElement();
          }
        });

    for (ImageElement imgTag : imgTags) {
      if (imgTag.getImageResource() != null) {
        imgTag.getImageResource().dispose();
        // Image elements also lose their resource reference after disposal, while audio elements
        // keep theirs.
        imgTag.clearImageResource();
      }
    }

    List<AudioElement> audioTags =
        this.getTree().getElementsByTagName("audio").convertAll(new Converter<HtmlElement, AudioElement>() {
          public AudioElement invoke(HtmlElement x) {
            return (AudioElement)x.asElement();
          }
        });

    for (AudioElement audioTag : audioTags) {
      if (audioTag.getAudioFile() != null) {
        audioTag.getAudioFile().dispose();
      }
    }

    // The instance is marked disposed only after every release step has completed. If a step
    // throws, the flag stays false and a later call starts over.
    this.disposedFlag = true;

    // Subscribers get this document as sender and EventArgs.Empty, after the flag is set. Any
    // checked member they call back into throws.
    EventHandler de = this.disposedHandler;
    if (de != null) {
      de.invoke(this, EventArgs.Empty);
    }
  }
}
