/*
 * Turns HTML text into an HtmlDom and then attaches the external material the markup refers to:
 * stylesheets, images on img elements and in background-image declarations, font faces and MP3
 * audio. The four public entry points differ in where that material comes from: a caller-supplied
 * resource list, an HtmlResourceContext, the folder of an HTML file, or a resource folder paired
 * with body content. The two in-memory paths share helpers that match resources by name and count
 * how often each one is bound, so disposeUnusedResources can afterwards dispose any resource still
 * at a count of zero. The two folder-based paths read files from disk through loadResourceFromPath
 * and the stylesheet parser instead.
 */
package com.belvovio.editor.htmlcss.context;

import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.CssStylesheetCollection;
import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.atrules.FontFaceRule;
import com.belvovio.editor.htmlcss.css.atrules.ResolvedFontFaceRule;
import com.belvovio.editor.htmlcss.css.component.DuplicatePolicy;
import com.belvovio.editor.htmlcss.css.component.StylesheetParser;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundImageProperty;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.elements.AudioElement;
import com.belvovio.editor.htmlcss.elements.ImageElement;
import com.belvovio.editor.htmlcss.elements.LinkElement2;
import com.belvovio.editor.htmlcss.elements.SourceElement;
import com.belvovio.editor.htmlcss.elements.StyleElement;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.htmlcss.nodes.HtmlTokensContainer;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.PathUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.resources.IHtmlResource;
import com.belvovio.editor.htmlcss.resources.ResourceTypeDetector;
import com.belvovio.editor.htmlcss.resources.audio.Mp3Audio;
import com.belvovio.editor.htmlcss.resources.fonts.FontResourceBase;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.htmlcss.resources.images.ImageResourceLoader;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.htmlcss.resources.textual.CssText;
import com.belvovio.editor.htmlcss.resources.textual.TextType;
import com.belvovio.editor.logging.WarningHandler;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.DirectoryInfo;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.DirectoryNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileInfo;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds an HTML document model from markup, a resource context, a file or body content,
 * and binds stylesheets, images, fonts and audio resources to it.
 */
public class HtmlDocumentLoader {
  /**
   * Resources may be null or empty; then the document is only parsed and its style elements turned
   * into stylesheets, with no binding or disposal. Each category is filtered out of the one mixed
   * list by runtime type, so a resource that is not CSS, image, font or MP3 is not used here.
   */
  public static HtmlDom loadFromMarkup(String htmlMarkup, List<IHtmlResource> resources, WarningHandler warningHandler) {
    if (htmlMarkup == null) {
      throw new NullPointerException("htmlMarkup");
    }

     // Computed once and reused by every guarded step below.
     boolean _isEmpty = CollectionUtils.isEmpty(resources);
    // No error list is passed here, unlike loadFromFile, which passes an ErrorList and forwards
    // its entries as warnings.
    HtmlDom _htmlDom = TreeBuilder.buildDocument(MarkupParser.parse(htmlMarkup, 0, MarkupParser.ParseOptions.allEnabled), null);
    if (!_isEmpty) {
      com.belvovio.editor.internal.presentation.Collections.Generic.List<CssText> linkedCssTexts = new com.belvovio.editor.internal.presentation.Collections.Generic.List<CssText>();
      for (IHtmlResource r : resources) {
        CssText cssR = Operators.as(r, CssText.class);
        if (cssR != null) {
          linkedCssTexts.addItem(cssR);
        }

      }

      if (linkedCssTexts.size() > 0) {
        // Linked sheets go in before parseStyleElements runs, so they come first in the stylesheet
        // collection and are counted in the stylesheet_N.css names given to style elements.
        // linkExternalStylesheets also disposes every CssText passed in.
        linkExternalStylesheets(_htmlDom, linkedCssTexts, new DuplicatePolicy((byte) 0), warningHandler);
      }

    }

    // Runs whether or not resources were given, so inline styles are parsed in both cases.
    parseStyleElements(_htmlDom, warningHandler);
    // Each image maps to the number of bindings made so far. The map stays null when there are no
    // resources, which disposeUnusedResources accepts.
    Map<IImageResource, Integer> imageResources = null;
    if (!_isEmpty) {
      imageResources = new HashMap<IImageResource, Integer> ();
      for (IHtmlResource r : resources) {
        IImageResource r2 = Operators.as(r, IImageResource.class);
        if (r2 != null) {
          // A disposed resource cannot be bound, so the load stops with InvalidOperationException
          // instead of attaching it.
          if (r2.isDisposed()) {
            throw new InvalidOperationException(StringExtensions.format("Internal error - Image resource '{0}' with name '{1}' is already disposed, while it should not be", ObjectExtensions.getType(r2).getFullName(), r2.getFilenameWithExtension()));
          }

          imageResources.put(r2, 0);
        }

      }

    }

    if (!_isEmpty) {
      // img elements are bound before background declarations; both add to the same counts, and
      // only after both has every use been counted.
      bindImageResources(_htmlDom.getTree().<ImageElement>getElementsByType(ImageElement.class), imageResources);
    }

    if (!_isEmpty) {
      bindImageDeclarations(_htmlDom.getStyleSheets(), imageResources);
    }

    if (!_isEmpty) {
      com.belvovio.editor.internal.presentation.Collections.Generic.List<FontResourceBase> fontResources = new com.belvovio.editor.internal.presentation.Collections.Generic.List<FontResourceBase>();
      for (IHtmlResource r : resources) {
        FontResourceBase fontR = Operators.as(r, FontResourceBase.class);
        if (fontR != null) {
          fontResources.addItem(fontR);
        }

      }

      if (fontResources.size() > 0) {
        // Font-face rules in every stylesheet, linked or inline, are replaced by resolved rules
        // built from these fonts.
        applyFontResources(_htmlDom.getStyleSheets(), fontResources);
      }

    }

    // Runs after both image bindings; moving it earlier would dispose images that only CSS
    // backgrounds use. Fonts are not counted, so this method never disposes them.
    disposeUnusedResources(imageResources);
    Map<Mp3Audio, Integer> audioResources = null;
    if (!_isEmpty) {
      audioResources = new HashMap<Mp3Audio, Integer> ();
      for (IHtmlResource r : resources) {
        Mp3Audio r2 = Operators.as(r, Mp3Audio.class);
        if (r2 != null) {
          if (r2.isDisposed()) {
            throw new InvalidOperationException(StringExtensions.format("Internal error - Audio resource '{0}' with name '{1}' is already disposed, while it should not be", ObjectExtensions.getType(r2).getFullName(), r2.getFilenameWithExtension()));
          }

          audioResources.put(r2, 0);
        }

      }

    }

    // audioResources is null when no resources were given and empty when none are MP3; either case
    // skips binding.
    if (audioResources != null && !audioResources.isEmpty()) {
      bindAudioResources(_htmlDom.getTree().<AudioElement>getElementsByType(AudioElement.class), audioResources);
    }

    // MP3 files that no audio element or source child matched are disposed; matched ones are left
    // for the document.
    disposeUnusedResources(audioResources);
    return _htmlDom;
  }

  /**
   * Unlike loadFromMarkup, CSS texts, images and fonts each come from their own collection on the
   * context, and the context's own duplicate policy is used for linked stylesheets. A null context
   * raises NullPointerException with the message "input".
   */
  public static HtmlDom loadFromModel(HtmlResourceContext htmlContext, WarningHandler warningHandler) {
    if (htmlContext == null) {
      throw new NullPointerException("input");
    }

    HtmlDom htmlDom = TreeBuilder.buildDocument(MarkupParser.parse(htmlContext.getText(), 0, MarkupParser.ParseOptions.allEnabled), null);
    linkExternalStylesheets(htmlDom, htmlContext.getCssTexts(), htmlContext.getCssModel(), warningHandler);
    parseStyleElements(htmlDom, warningHandler);
    com.belvovio.editor.internal.presentation.Collections.Generic.List<ImageElement> imgElements = htmlDom.getTree().<ImageElement>getElementsByType(ImageElement.class);
    // Every image starts at zero uses; the map is presized to the image count.
    Map<IImageResource, Integer> imageResources = new HashMap<IImageResource, Integer> (htmlContext.getImages().size());
    for (IImageResource r : htmlContext.getImages()) {
      imageResources.put(r, 0);
    }

    bindImageResources(imgElements, imageResources);
    // Runs after img binding so both kinds of use are counted before disposal at the end.
    bindImageDeclarations(htmlDom.getStyleSheets(), imageResources);
    // Fonts are applied only when the context has some; a null or empty font list leaves font-face
    // rules as parsed.
    if (!CollectionUtils.isEmpty(htmlContext.getFonts())) {
      applyFontResources(htmlDom.getStyleSheets(), htmlContext.getFonts());
    }

    disposeUnusedResources(imageResources);
    return htmlDom;
  }

  /**
   * Resources are found on disk relative to the folder that holds the HTML file, not supplied by
   * the caller, so nothing is counted or disposed here. A blank path raises ArgumentException
   * before the file is read.
   */
  public static HtmlDom loadFromFile(String htmlFilePath, WarningHandler warningHandler) {
    if (TextUtils.isBlank(htmlFilePath)) {
      throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Input HTML file path"), "htmlFilePath");
    }

    HtmlTokensContainer tokenContainer = MarkupParser.parse(File.readAllText(htmlFilePath), 0, MarkupParser.ParseOptions.allEnabled);
    ErrorList errors = new ErrorList();
    HtmlDom _htmlDom = TreeBuilder.buildDocument(tokenContainer, errors);
    // Tree-building errors are forwarded as "source  ==>  message" lines only when a handler is
    // given.
    if (warningHandler != null) {
      for (CssError e : errors) {
        warningHandler.warning(StringExtensions.format("{0}  ==>  {1}", e.getSource().getValue(), e.getMessage()));
      }

    }

    String resourceFolder = Path.getDirectoryName(htmlFilePath);
    // A null directory name ends the load with InvalidOperationException, and a directory that
    // does not exist raises DirectoryNotFoundException.
    if (resourceFolder == null) {
      throw new InvalidOperationException(StringExtensions.format("Internal error - cannot obtain a directory name from path '{0}'", htmlFilePath));
    }

    DirectoryInfo dirInfo = new DirectoryInfo(resourceFolder);
    if (!dirInfo.exists()) {
      throw new DirectoryNotFoundException(StringExtensions.format("Cannot find a resource folder '{0}'", resourceFolder));
    }

    // Listed once and reused for every http link below.
    FileInfo[] filesInDir = dirInfo.getFiles();
    // Maps the path each sheet came from to the parsed sheet; background images and font faces are
    // later resolved only for sheets in this map.
    Dictionary<String, CssStylesheet> ruleSets = new Dictionary<String, CssStylesheet>();
    for (LinkElement2 l : _htmlDom.getTree().<LinkElement2>getElementsByType(LinkElement2.class)) {
      // Skips a link whose rel is present but lacks "stylesheet"; a link with no rel at all is
      // still treated as a stylesheet. The type check below works the same way: only a present
      // type that differs from the CSS MIME code excludes the link.
      if (l.getRel() != null && (l.getRel() == null || StringExtensions.indexOf(l.getRel(), "stylesheet", (short) 5) <= -1)) {
        continue;
      }

      if (l.getType() != null && (l.getType() == null || !StringExtensions.equals(l.getType(), TextType.getCss().getMimeCode(), (short) 5))) {
        continue;
      }

      if (TextUtils.isBlank(l.getHref())) {
        continue;
      }

      String cssPath = null;
      CssStylesheet stylesheet = null;
      // A remote href is never fetched; it is matched to the first file in the resource folder
      // whose name ends the href, so an http href ending in site.css picks up site.css from that
      // folder.
      if (StringExtensions.startsWith(l.getHref(), "http", (short) 5)) {
        for (FileInfo file : filesInDir) {
          if (StringExtensions.endsWith(l.getHref(), file.getName(), (short) 5)) {
            cssPath = file.getFullName();
            stylesheet = StylesheetParser.parseFile(cssPath, new DuplicatePolicy((byte) 0), warningHandler);
            break;
          }

        }

      }
       else {
        // A local href is tried first as given, then joined to the resource folder with leading
        // separators trimmed, so /css/a.css becomes <folder>/css/a.css.
        cssPath = PathUtils.normalizeSeparators(l.getHref());
        if (File.exists(cssPath)) {
          stylesheet = StylesheetParser.parseFile(cssPath, new DuplicatePolicy((byte) 0), warningHandler);
        }

        if (stylesheet == null) {
          cssPath = Path.combine(resourceFolder, StringExtensions.trimStart(cssPath, Path.DirectorySeparatorChar));
          if (File.exists(cssPath)) {
            stylesheet = StylesheetParser.parseFile(cssPath, new DuplicatePolicy((byte) 0), warningHandler);
          }

        }

      }

      // Only a parsed sheet detaches its link; a link whose file was not found stays in the tree.
      if (stylesheet != null) {
        ruleSets.addItem(cssPath, stylesheet);
        _htmlDom.getStyleSheets().addItem(stylesheet);
        l.detach();
      }

    }

    // Style elements are handled inline here rather than through parseStyleElements, using the
    // same duplicate policy as the linked files above.
    for (StyleElement se : _htmlDom.getTree().<StyleElement>getElementsByType(StyleElement.class)) {
      if (se.getType() != null && (se.getType() == null || !StringExtensions.equals(se.getType(), TextType.getCss().getMimeCode(), (short) 5))) {
        continue;
      }

      if (se.getInnerText() == null || TextUtils.isBlank(se.getInnerText())) {
        continue;
      }

      // Named by the current stylesheet count, so with two linked sheets already added the first
      // style element becomes stylesheet_2.css.
      String cssPath = StringExtensions.concat(new String[]{"stylesheet_", Int32Extensions.toString(_htmlDom.getStyleSheets().size()), ".css"});
      CssStylesheet stylesheet = StylesheetParser.parseStylesheet(se.getInnerText(), cssPath, new DuplicatePolicy((byte) 0), warningHandler);
      if (stylesheet != null) {
        // Inline sheets are keyed by the HTML file path, which is the key loadFontFaces later
        // receives for them.
        ruleSets.addItem(htmlFilePath, stylesheet);
        _htmlDom.getStyleSheets().addItem(stylesheet);
        se.detach();
      }

    }

    for (ImageElement imgElement : _htmlDom.getTree().<ImageElement>getElementsByType(ImageElement.class)) {
      // Only elements with no resource yet and a non-blank source are loaded. data: URIs are
      // decoded with a fresh GUID string as the resource name; any other source goes through
      // loadResourceFromPath.
      if (imgElement.getImageResource() == null && (imgElement.getImageResource() != null || !TextUtils.isBlank(imgElement.getSource()))) {
        if (StringExtensions.startsWith(imgElement.getSource(), "data:", (short) 5)) {
          IImageResource imgResource = ImageResourceLoader.loadFromDataUri(imgElement.getSource(), Guid2.newGuid().toString(), false);
          if (imgResource != null) {
            imgElement.setImageResource(imgResource);
          }

        }
         else {
          IImageResource imgResource = loadResourceFromPath(IImageResource.class, imgElement.getSource(), resourceFolder);
          if (imgResource != null) {
            imgElement.setImageResource(imgResource);
          }

        }

      }

    }

    // For every sheet in ruleSets, a rooted image name is used as is and others are joined to the
    // resource folder; if that file is missing the bare file name is tried in the folder, so
    // images/bg.png falls back to <folder>/bg.png.
    for (KeyValuePair<String, CssStylesheet> rule : ruleSets) {
      for (Ruleset set : rule.getValue().getRuleSets()) {
        for (CssDeclaration decl : set.getDeclarations()) {
          BackgroundImageProperty bgImage = Operators.as(decl, BackgroundImageProperty.class);
          if (bgImage == null) {
            continue;
          }

          for (String imageName : bgImage.getNames()) {
            String imageNameCopy = PathUtils.normalizeSeparators(imageName);
            String imageFilePath = Path.isPathRooted(imageNameCopy) ? imageNameCopy : Path.combine(resourceFolder, imageNameCopy);
            if (!File.exists(imageFilePath)) {
              imageFilePath = Path.combine(resourceFolder, Path.getFileName(imageNameCopy));
            }

            // Names that resolve to no existing file are skipped without a warning.
            FileInfo fi = new FileInfo(imageFilePath);
            if (!fi.exists()) {
              continue;
            }

            // SVG files are wrapped with an open read stream; every other extension goes through
            // ImageResourceLoader, whose null result is skipped.
            if (StringExtensions.equals(StringExtensions.trimStart(fi.getExtension(), '.'), ImageType.getSvg().getFileExtension(), (short) 5)) {
              SvgImage svgImage = new SvgImage(fi.getName(), fi.openRead());
              bgImage.getImages().addItem(svgImage);
            }
             else {
              IImageResource imgRes = ImageResourceLoader.loadFromFile(imageFilePath);
              if (imgRes != null) {
                bgImage.getImages().addItem(imgRes);
              }

            }

          }

        }

      }

    }

    // Font faces are loaded after background images; each sheet is passed with the key it was
    // stored under.
    for (KeyValuePair<String, CssStylesheet> rule : ruleSets) {
      StylesheetParser.loadFontFaces(rule.getValue(), rule.getKey());
    }

    // The src attribute is tried first; child source elements are tried in order only when src is
    // blank or did not load, and the first that loads as an Mp3Audio is used.
    for (AudioElement audioElement : _htmlDom.getTree().<AudioElement>getElementsByType(AudioElement.class)) {
      if (audioElement.getAudioFile() != null) {
        continue;
      }

      if (!TextUtils.isBlank(audioElement.getSrc())) {
        Mp3Audio file = loadResourceFromPath(Mp3Audio.class, audioElement.getSrc(), resourceFolder);
        if (file != null) {
          audioElement.setAudioFile(file);
        }

      }

      if (audioElement.getAudioFile() == null) {
        for (HtmlElement childElem : audioElement.getChildElements()) {
          SourceElement source = Operators.as(childElem, SourceElement.class);
          if (source != null && !TextUtils.isBlank(source.getSrc())) {
            Mp3Audio file = loadResourceFromPath(Mp3Audio.class, source.getSrc(), resourceFolder);
            if (file != null) {
              audioElement.setAudioFile(file);

              break;
            }

          }

        }

      }

    }

    return _htmlDom;
  }

  /**
   * Unlike loadFromFile, no stylesheet is taken from link or style elements; every .css file in
   * the folder is parsed and added to the document. Blank content raises ArgumentException, then a
   * missing folder raises DirectoryNotFoundException.
   */
  public static HtmlDom loadFromContent(String htmlBodyInnerContent, String resourceFolderPath, WarningHandler warningHandler) {
    if (TextUtils.isBlank(htmlBodyInnerContent)) {
      throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Inner content of HTML BODY element"));
    }

    DirectoryInfo dirInfo = new DirectoryInfo(resourceFolderPath);
    if (!dirInfo.exists()) {
      throw new DirectoryNotFoundException(StringExtensions.format("Cannot find a resource folder '{0}'", resourceFolderPath));
    }

    HtmlDom _htmlDom = TreeBuilder.buildDocument(MarkupParser.parse(htmlBodyInnerContent, 0, MarkupParser.ParseOptions.allEnabled), null);
    // Same image rule as loadFromFile, with paths resolved against resourceFolderPath.
    for (ImageElement imgElement : _htmlDom.getTree().<ImageElement>getElementsByType(ImageElement.class)) {
      if (imgElement.getImageResource() == null && (imgElement.getImageResource() != null || !TextUtils.isBlank(imgElement.getSource()))) {
        if (StringExtensions.startsWith(imgElement.getSource(), "data:", (short) 5)) {
          IImageResource imgResource = ImageResourceLoader.loadFromDataUri(imgElement.getSource(), Guid2.newGuid().toString(), false);
          if (imgResource != null) {
            imgElement.setImageResource(imgResource);
          }

        }
         else {
          IImageResource imgResource = loadResourceFromPath(IImageResource.class, imgElement.getSource(), resourceFolderPath);
          if (imgResource != null) {
            imgElement.setImageResource(imgResource);
          }

        }

      }

    }

    // Each matching file's name is passed to the parser as the sheet name, and its full path
    // becomes the key in ruleSets.
    FileInfo[] cssFiles = dirInfo.getFiles("*.css");
    Dictionary<String, CssStylesheet> ruleSets = new Dictionary<String, CssStylesheet>(cssFiles.length);
    for (FileInfo file : cssFiles) {
      StreamReader sr = file.openText();
      try {
        String cssContent = sr.readToEnd();
        CssStylesheet cssModel = null;
        // A RuntimeException from one sheet becomes a warning, or is dropped when there is no
        // handler, so one bad file does not stop the load.
        try {
          cssModel = StylesheetParser.parseStylesheet(cssContent, file.getName(), new DuplicatePolicy((byte) 0), warningHandler);
        }
        catch (RuntimeException e) {
          if (warningHandler != null) {
            warningHandler.warning(StringExtensions.format("Cannot parse a stylesheet '{0}' while parsing a HTML document from content and resource folder path. {1} - {2}", file.getFullName(), e.getClass().getName(), e.getMessage()));
          }

        }

        if (cssModel != null) {
          ruleSets.addItem(file.getFullName(), cssModel);
        }

      }
      finally {
        // The reader is disposed whether reading and parsing succeeded or not.
        if (sr != null) {
          sr.dispose();
        }

      }
    }

    for (KeyValuePair<String, CssStylesheet> rule : ruleSets) {
      for (Ruleset set : rule.getValue().getRuleSets()) {
        for (CssDeclaration decl : set.getDeclarations()) {
          BackgroundImageProperty bgImage = Operators.as(decl, BackgroundImageProperty.class);
          if (bgImage == null) {
            continue;
          }

          for (String imageName : bgImage.getNames()) {
            String imageNameCopy = PathUtils.normalizeSeparators(imageName);
            // Here the bare file name is tried first and the full relative name second, the
            // reverse of loadFromFile. A name whose file part is blank, such as one ending in a
            // separator, is skipped.
            String fileName = Path.getFileName(imageNameCopy);
            if (fileName == null || TextUtils.isBlank(fileName)) {
              continue;
            }

            String imagePath = Path.combine(resourceFolderPath, fileName);
            if (!File.exists(imagePath)) {
              imagePath = Path.combine(resourceFolderPath, imageNameCopy);
              if (!File.exists(imagePath)) {
                continue;
              }

            }

            FileInfo fi = new FileInfo(imagePath);
            if (StringExtensions.equals(StringExtensions.trimStart(fi.getExtension(), '.'), ImageType.getSvg().getFileExtension(), (short) 5)) {
              SvgImage svgImage = new SvgImage(fi.getName(), fi.openRead());
              bgImage.getImages().addItem(svgImage);
            }
             else {
              IImageResource imgRes = ImageResourceLoader.loadFromFile(imagePath);
              if (imgRes != null) {
                bgImage.getImages().addItem(imgRes);
              }

            }

          }

        }

      }

    }

    // Sheets are added to the document only here, after background images and font faces have been
    // resolved in them.
    for (KeyValuePair<String, CssStylesheet> rule : ruleSets) {
      StylesheetParser.loadFontFaces(rule.getValue(), rule.getKey());
      _htmlDom.getStyleSheets().addItem(rule.getValue());
    }

    for (AudioElement audioElement : _htmlDom.getTree().<AudioElement>getElementsByType(AudioElement.class)) {
      if (audioElement.getAudioFile() != null) {
        continue;
      }

      if (!TextUtils.isBlank(audioElement.getSrc())) {
        Mp3Audio file = loadResourceFromPath(Mp3Audio.class, audioElement.getSrc(), resourceFolderPath);
        if (file != null) {
          audioElement.setAudioFile(file);
        }

      }

      if (audioElement.getAudioFile() == null) {
        for (HtmlElement childElem : audioElement.getChildElements()) {
          SourceElement source = Operators.as(childElem, SourceElement.class);
          if (source != null && !TextUtils.isBlank(source.getSrc())) {
            Mp3Audio file = loadResourceFromPath(Mp3Audio.class, source.getSrc(), resourceFolderPath);
            if (file != null) {
              audioElement.setAudioFile(file);

              break;
            }

          }

        }

      }

    }

    return _htmlDom;
  }

  /**
   * For each link that may be a stylesheet, the CSS texts are scanned for a name match; the first
   * match is parsed with the given duplicate policy, added to the document, its link detached and
   * the text disposed, so each CssText feeds at most one link. Every text is disposed at the end
   * whether matched or not, so callers must not reuse them.
   */
  private static void linkExternalStylesheets(HtmlDom htmlDom, com.belvovio.editor.internal.presentation.Collections.Generic.List<CssText> cssTexts, DuplicatePolicy cssModel, WarningHandler warningHandler) {
    {
      Iterator<LinkElement2> iterator = htmlDom.getTree().<LinkElement2>getElementsByType(LinkElement2.class).iterator();
      try {
        lab0: while (iterator.hasNext()) {
          LinkElement2 l = iterator.next();
          // Same rel and type filters as loadFromFile: a missing attribute passes, a present one
          // that does not fit excludes the link.
          if (l.getRel() != null && (l.getRel() == null || StringExtensions.indexOf(l.getRel(), "stylesheet", (short) 5) <= -1)) {
            continue;
          }

          if (l.getType() != null && (l.getType() == null || !StringExtensions.equals(l.getType(), TextType.getCss().getMimeCode(), (short) 5))) {
            continue;
          }

          if (TextUtils.isBlank(l.getHref())) {
            continue;
          }

          boolean isHttp = StringExtensions.startsWith(l.getHref(), "http", (short) 5);
          {
            Iterator<CssText> iterator1 = cssTexts.iterator();
            try {
              lab1: while (iterator1.hasNext()) {
                CssText cssText = iterator1.next();
                String hrefCopy = PathUtils.normalizeSeparators(l.getHref());
                // Compares the text's file name with the href as written, with normalized
                // separators, and with the file-name part of each, so css/site.css matches a text
                // named site.css.
                boolean linked = StringExtensions.equals(l.getHref(), cssText.getFilenameWithExtension(), (short) 5) || StringExtensions.equals(hrefCopy, cssText.getFilenameWithExtension(), (short) 5) || StringExtensions.equals(Path.getFileName(l.getHref()), cssText.getFilenameWithExtension(), (short) 5) || StringExtensions.equals(Path.getFileName(hrefCopy), cssText.getFilenameWithExtension(), (short) 5);
                // For http hrefs a suffix match on the text's file name or name is also accepted.
                if (!linked && isHttp) {
                  linked = StringExtensions.endsWith(l.getHref(), cssText.getFilenameWithExtension(), (short) 5) || StringExtensions.endsWith(l.getHref(), cssText.getName(), (short) 5);
                }

                if (linked) {
                  // A disposed text was consumed by an earlier link. If the document already holds
                  // a sheet under that file name, this link is a duplicate: it is warned about and
                  // detached, and the scan moves to the next link; otherwise the load fails.
                  if (cssText.isDisposed()) {
                    if (htmlDom.getStyleSheets().containsKey(cssText.getFilenameWithExtension())) {
                      if (warningHandler != null) {
                        warningHandler.warning(StringExtensions.format("There is another LINK HTML element before this one, which refers on the '{0}' stylesheet", cssText.getFilenameWithExtension()));
                      }

                      l.detach();
                      break lab1;
                    }

                    throw new InvalidOperationException(StringExtensions.format("Internal error - Unparsed stylesheet '{0}' is disposed, while it should not be at this point", cssText.getFilenameWithExtension()));
                  }

                  // If parsing returns null the link stays in the tree, yet the text is still
                  // disposed and no later link can use it.
                  CssStylesheet sModel = StylesheetParser.parseStylesheet(cssText.getTextContent(), cssText.getFilenameWithExtension(), cssModel, warningHandler);
                  if (sModel != null) {
                    htmlDom.getStyleSheets().addItem(sModel);
                    l.detach();
                  }

                  cssText.dispose();
                  // Moves to the next link so one link is never bound to two texts.
                  continue lab0;
                }

              }

            }
            finally {
              // Iterators that implement IDisposable are released here even when an exception
              // leaves the loop.
              if (Operators.is(iterator1, IDisposable.class)) {
                ((IDisposable)iterator1).dispose();
              }

            }

          }

        }

      }
      finally {
        if (Operators.is(iterator, IDisposable.class)) {
          ((IDisposable)iterator).dispose();
        }

      }

    }

    {
      // Unmatched texts are disposed too; matched ones were disposed already.
      Iterator<CssText> iterator = cssTexts.iterator();
      try {
        while (iterator.hasNext()) {
          iterator.next().dispose();
        }

      }
      finally {
        if (Operators.is(iterator, IDisposable.class)) {
          ((IDisposable)iterator).dispose();
        }

      }

    }

  }

  /**
   * Style elements with a non-CSS type or blank text are skipped. Each remaining one is parsed
   * under a synthetic name stylesheet_N.css, where N is the stylesheet count at that moment, and
   * is detached only if parsing returned a sheet. This path passes a different duplicate policy
   * value than linked sheets do.
   */
  private static void parseStyleElements(HtmlDom htmlDom, WarningHandler warningHandler) {
    for (StyleElement se : htmlDom.getTree().<StyleElement>getElementsByType(StyleElement.class)) {
      if (se.getType() != null && (se.getType() == null || !StringExtensions.equals(se.getType(), TextType.getCss().getMimeCode(), (short) 5))) {
        continue;
      }

      if (se.getInnerText() == null || TextUtils.isBlank(se.getInnerText())) {
        continue;
      }

      String cssText = StringExtensions.concat(new String[]{"stylesheet_", Int32Extensions.toString(htmlDom.getStyleSheets().size()), ".css"});
      CssStylesheet styleSheet = StylesheetParser.parseStylesheet(se.getInnerText(), cssText, new DuplicatePolicy((byte) 2), warningHandler);
      if (styleSheet != null) {
        htmlDom.getStyleSheets().addItem(styleSheet);
        se.detach();
      }

    }

  }

  /**
   * Returns at once when there are no img elements or no resources. data: sources are decoded into
   * new resources that are not in the count map, so disposeUnusedResources never sees them; other
   * sources are matched by name and counted.
   */
  private static void bindImageResources(com.belvovio.editor.internal.presentation.Collections.Generic.List<ImageElement> imgElements, Map<IImageResource, Integer> imageResourceCount) {
    if (CollectionUtils.isEmpty(imgElements) || imageResourceCount.isEmpty()) {
      return;
    }

    for (ImageElement imgElement : imgElements) {
      {
        // Elements that already have a resource or whose source is blank are left alone.
        if (imgElement.getImageResource() == null && (imgElement.getImageResource() != null || !TextUtils.isBlank(imgElement.getSource()))) {
          if (StringExtensions.startsWith(imgElement.getSource(), "data:", (short) 5)) {
            IImageResource resource = ImageResourceLoader.loadFromDataUri(imgElement.getSource(), Guid2.newGuid().toString(), false);
            if (resource != null) {
              imgElement.setImageResource(resource);
            }

          }
           else {
            IImageResource resource = findMatchingResource(imgElement.getSource(), imageResourceCount);
            if (resource != null) {
              imgElement.setImageResource(resource);
            }

          }

        }

      }
    }

  }

  /**
   * Mirrors the img binding for audio: an element that already has a file is skipped, src is
   * matched first, then each source child in order until one matches. Every match raises that
   * file's count so it is not disposed afterwards.
   */
  private static void bindAudioResources(com.belvovio.editor.internal.presentation.Collections.Generic.List<AudioElement> audioElements, Map<Mp3Audio, Integer> audioResourceCount) {
    if (CollectionUtils.isEmpty(audioElements) || audioResourceCount.isEmpty()) {
      return;
    }

    for (AudioElement mp3Element : audioElements) {
      {
        if (mp3Element.getAudioFile() != null) {
          continue;
        }

        if (!TextUtils.isBlank(mp3Element.getSrc())) {
          Mp3Audio audioFile = findMatchingResource(mp3Element.getSrc(), audioResourceCount);
          if (audioFile != null) {
            mp3Element.setAudioFile(audioFile);
          }

        }

        if (mp3Element.getAudioFile() == null) {
          for (HtmlElement childElem : mp3Element.getChildElements()) {
            SourceElement source = Operators.as(childElem, SourceElement.class);
            if (source != null && !TextUtils.isBlank(source.getSrc())) {
              Mp3Audio audioFile = findMatchingResource(source.getSrc(), audioResourceCount);
              if (audioFile != null) {
                mp3Element.setAudioFile(audioFile);

                break;
              }

            }

          }

        }

      }
    }

  }

  /**
   * Finds a resource whose name matches the given path or URI and increments its usage count.
   */
  private static <TResource extends IHtmlResource> TResource findMatchingResource(String pathOrUri, Map<TResource, Integer> resources) {
     // Tries six exact comparisons of the resource's file name and name against the raw string,
     // the separator-normalized one, its file name and its name without extension; for
     // images/logo.png the last two are logo.png and logo. For http strings a suffix match is also
     // accepted. If several entries match, which one wins depends on HashMap iteration order.
     // Returns null and counts nothing when none match.
     boolean isUri = StringExtensions.startsWith(pathOrUri, "http", (short) 5);
    String pathOrUriCopy = PathUtils.normalizeSeparators(pathOrUri);
    String onlyFilename = Path.getFileName(pathOrUriCopy);
    String nameOnly = Path.getFileNameWithoutExtension(pathOrUriCopy);
    for (Map.Entry<TResource, Integer> resource : resources.entrySet()) {
      boolean found = StringExtensions.equals(resource.getKey().getFilenameWithExtension(), pathOrUri, (short) 5) || StringExtensions.equals(resource.getKey().getFilenameWithExtension(), pathOrUriCopy, (short) 5) || StringExtensions.equals(resource.getKey().getFilenameWithExtension(), onlyFilename, (short) 5) || StringExtensions.equals(resource.getKey().getFilenameWithExtension(), nameOnly, (short) 5) || StringExtensions.equals(resource.getKey().getName(), onlyFilename, (short) 5) || StringExtensions.equals(resource.getKey().getName(), nameOnly, (short) 5);
      if (!found && isUri) {
        found = StringExtensions.endsWith(pathOrUri, resource.getKey().getFilenameWithExtension(), (short) 5) || StringExtensions.endsWith(pathOrUri, resource.getKey().getName(), (short) 5);
      }

      if (found) {
        // Replacing the value of an existing key does not change the map's structure, so this is
        // allowed mid-iteration; returning right after keeps it to one increment per call.
        resources.put(resource.getKey(), resources.get(resource.getKey()) + 1);
        return resource.getKey();
      }

    }

    return null;
  }

  /**
   * Resolves a path or URI to a resource of the requested type read from disk, or null. The
   * resource folder must exist, otherwise DirectoryNotFoundException is thrown before any lookup.
   * A stream is closed only when detection fails or yields another type; the stream handed to a
   * returned resource is not closed here.
   */
  private static <TResource extends IHtmlResource> TResource loadResourceFromPath(Class<TResource> trClass, String pathOrUri, String resourceFolderPath) {
    TResource tResr = null;
    DirectoryInfo dirInfo = new DirectoryInfo(resourceFolderPath);
    if (!dirInfo.exists()) {
      throw new DirectoryNotFoundException(StringExtensions.format("Directory '{0}' is not found", resourceFolderPath));
    }

    boolean isUri = StringExtensions.startsWith(pathOrUri, "http", (short) 5);
    if (!isUri) {
      String localPath = PathUtils.normalizeSeparators(pathOrUri);
      // The path is first tried as given; this attempt accepts only a resource whose runtime type
      // equals trClass exactly, while the fallbacks below also accept subtypes.
      if (File.exists(localPath)) {
        FileInfo fi = new FileInfo(localPath);
        FileStream fs_inner = fi.openRead();
        IHtmlResource r = ResourceTypeDetector.tryDetectResourceInternal(fs_inner, fi.getName(), null);
        if (r != null && ObjectExtensions.getType(r) == Operators.typeOf(trClass)) {
          tResr = (TResource)r;
        }
         else {
          fs_inner.close();
        }

      }

      // Fallback candidates are the path and its bare file name, each joined to the resource
      // folder after leading slashes and backslashes are trimmed, so /media/a.mp3 gives
      // <folder>/media/a.mp3 and <folder>/a.mp3. A null lookup result returns null.
      if (tResr == null) {
        String localPathName = Path.getFileName(localPath);
        String anotherPath = Path.combine(resourceFolderPath, StringExtensions.trimStart(localPath, '/', '\\'));
        String anotherPathName = Path.combine(resourceFolderPath, StringExtensions.trimStart(localPathName, '/', '\\'));
        FileInfo fi = PathUtils.findExistingFile(anotherPath, anotherPathName, null, null);
        if (fi == null) {
          return null;
        }

        FileStream fs_inner = fi.openRead();
        IHtmlResource r = ResourceTypeDetector.tryDetectResourceInternal(fs_inner, fi.getName(), null);
        if (r == null || !Operators.is(r, trClass)) {
          fs_inner.close();
          return null;
        }

        tResr = (TResource)r;
      }

    }
     else {
      // A remote URI is never fetched; the first folder file whose name ends the URI and detects
      // as trClass is returned.
      for (FileInfo fi : dirInfo.getFiles()) {
        if (StringExtensions.endsWith(pathOrUri, fi.getName(), (short) 5)) {
          FileStream fs_inner = fi.openRead();
          IHtmlResource r = ResourceTypeDetector.tryDetectResourceInternal(fs_inner, fi.getName(), null);
          if (r != null && Operators.is(r, trClass)) {
            tResr = (TResource)r;

            break;
          }
           else {
            fs_inner.close();
          }

        }

      }

    }

    return tResr;
  }

  /**
   * Each FontFaceRule is swapped in place for a ResolvedFontFaceRule built from the given fonts.
   * Removing and inserting at the same index keeps rule order and list size, so the index loop
   * stays correct; other at-rules are untouched.
   */
  private static void applyFontResources(CssStylesheetCollection stylesheets, List<FontResourceBase> resources) {
    for (CssStylesheet stylesheet : stylesheets) {
      {
        for (int i = 0; i < stylesheet.getAtRules().size(); i++) {
          FontFaceRule fontFaceRule = Operators.as(stylesheet.getAtRules().get_Item(i), FontFaceRule.class);
          if (fontFaceRule != null) {
            ResolvedFontFaceRule fontFaceRule2 = ResolvedFontFaceRule.fromInput(fontFaceRule, resources, null);
            stylesheet.getAtRules().removeAt(i);
            stylesheet.getAtRules().insertItem(i, fontFaceRule2);
          }

        }

      }
    }

  }

  /**
   * For every background-image name in every stylesheet, the first resource whose file name or
   * name equals the raw name, the normalized name, its file name or its file name without
   * extension is added to the declaration and counted. For img/bg.svg, a resource named bg matches
   * through the last comparison. Names with a blank file-name part are skipped, and a name
   * matching nothing adds nothing.
   */
  private static void bindImageDeclarations(CssStylesheetCollection stylesheets, Map<IImageResource, Integer> imageResourceCount) {
    for (CssStylesheet stylesheet : stylesheets) {
      {
        for (Ruleset set : stylesheet.getRuleSets()) {
          {
            for (CssDeclaration decl : set.getDeclarations()) {
              {
                BackgroundImageProperty bgImage = Operators.as(decl, BackgroundImageProperty.class);
                if (bgImage == null) {
                  continue;
                }

                for (String imgName : bgImage.getNames()) {
                  {
                    String imgNameCopy = PathUtils.normalizeSeparators(imgName);
                    String imgNameOnly = Path.getFileName(imgNameCopy);
                    String imgNameOnly2 = Path.getFileNameWithoutExtension(imgNameCopy);
                    if (imgNameOnly == null || TextUtils.isBlank(imgNameOnly)) {
                      continue;
                    }

                    for (Map.Entry<IImageResource, Integer> imageResource : imageResourceCount.entrySet()) {
                      {
                        if (StringExtensions.equals(imageResource.getKey().getFilenameWithExtension(), imgName, (short) 5) || StringExtensions.equals(imageResource.getKey().getFilenameWithExtension(), imgNameCopy, (short) 5) || StringExtensions.equals(imageResource.getKey().getFilenameWithExtension(), imgNameOnly, (short) 5) || StringExtensions.equals(imageResource.getKey().getFilenameWithExtension(), imgNameOnly2, (short) 5) || StringExtensions.equals(imageResource.getKey().getName(), imgName, (short) 5) || StringExtensions.equals(imageResource.getKey().getName(), imgNameCopy, (short) 5) || StringExtensions.equals(imageResource.getKey().getName(), imgNameOnly, (short) 5) || StringExtensions.equals(imageResource.getKey().getName(), imgNameOnly2, (short) 5)) {
                          bgImage.getImages().addItem(imageResource.getKey());
                          imageResourceCount.put(imageResource.getKey(), imageResourceCount.get(imageResource.getKey()) + 1);
                          // Stops at the first match so one name adds one image.
                          break;
                        }

                      }
                    }

                  }
                }

              }

            }

          }
        }

      }
    }

  }

  /**
   * Disposes the resources that nothing in the document referenced.
   */
  private static <TResource extends IHtmlResource> void disposeUnusedResources(Map<TResource, Integer> resources) {
    // A null or empty map, as loadFromMarkup passes when it has no resources, does nothing.
    if (resources == null || resources.isEmpty()) {
      return;
    }

    for (Map.Entry<TResource, Integer> imageResource : resources.entrySet()) {
      // Entries whose count is still zero were bound to nothing by the helpers above.
      if ((imageResource.getValue().intValue() & 0xFFFF) == 0) {
        imageResource.getKey().dispose();
      }

    }

  }

}
