/*
 * Derives a base path, a base directory for relative references and a base file name from a URI,
 * an explicit base path and a file name. When a base location object is given, all three stay
 * empty instead. combinePath joins names onto the base path, resolvePath joins relative references
 * onto the base directory, and ensureDirectory creates the base path on disk.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UriHelper;

class FileLocation {
  private ElementList2 baseLocation;
  /**
   * Message of the exception thrown by ensureDirectory when no base path exists.
   */
  private String missingMessage;
  private String basePath;
  private String baseDirectory;
  private String baseUri;

  // Matches a leading "." path segment.
  private static RegexPattern relativePrefixPattern =
      new RegexPattern("^\\.($|[/\\\\])", 0);

  FileLocation(String uri, ElementList2 baseLocation, String basePath,
               String fileName, String missingMessage, boolean baseLocationAbsolute,
               boolean showInBar) throws Exception {
    this.baseLocation = baseLocation;
    this.missingMessage = missingMessage;

    // With a base location the string fields are empty, so ensureDirectory throws and resolvePath
    // combines onto an empty directory.
    if (this.baseLocation != null) {
      this.basePath = "";
      baseDirectory = "";
      baseUri = "";
    } else {
      boolean hasUri = StringUtils.isNotEmpty(uri);
      boolean hasBasePath = StringUtils.isNotEmpty(basePath);
      boolean hasFileName = StringUtils.isNotEmpty(fileName);

      if (hasBasePath) {
        this.basePath = basePath;

        // A relative base path is anchored to the URI's directory only when showInBar is true and
        // that directory is non-empty; for example, URI /docs/a.html with base path img gives
        // /docs/img.
        if (!PathHelper.isPathRooted(this.basePath) && showInBar) {
          String uriDirectory = "";

          if (hasUri) {
            uriDirectory = PathHelper.getFullPath(PathHelper.getDirectoryName(uri));
          }

          if (StringUtils.isNotEmpty(uriDirectory)) {
            this.basePath = PathHelper.combine(uriDirectory, this.basePath);
          }
        }
      } else {
        // Without a base path the URI's directory is used, or an empty string when there is no
        // URI.
        if (hasUri) {
          this.basePath = PathHelper.getFullPath(PathHelper.getDirectoryName(uri));
        } else {
          this.basePath = "";
        }
      }

      // baseDirectory is the file name stripped of a leading "." segment when a file name is given
      // and the absolute flag is false; otherwise it is the base path as passed in, or empty when
      // the flag is set or no base path was passed.
      if (baseLocationAbsolute || !hasFileName) {
        if (baseLocationAbsolute || !hasBasePath) {
          baseDirectory = "";
        } else {
          // The base path as passed in, not the one combined with the URI directory.
          baseDirectory = basePath;
        }
      } else {
        // Example: "./images" becomes "images" and "." becomes empty, while ".." is left unchanged
        // because the dot must be followed by a separator or the end.
        baseDirectory = relativePrefixPattern.replace(fileName, "");
      }

      // Without a URI the name is a fixed prefix plus a new GUID, so each such instance gets a
      // distinct name.
      baseUri = hasUri ? PathHelper.getFileName(uri)
          : StringFormatter.format("Aspose.Words.{0}", Guid2.newGuid());
    }
  }

  final String combinePath(String rightPath) throws Exception {
    return PathHelper.combine(basePath, rightPath);
  }

  /**
   * Absolute URIs are returned unchanged; anything else is normalized and combined with
   * baseDirectory, not basePath.
   */
  final String resolvePath(String leftPath) throws Exception {
    if (UriHelper.isAbsoluteUri(leftPath)) {
      return leftPath;
    } else {
      return UriHelper.combine(baseDirectory, PathUtils.normalizePath(leftPath));
    }
  }

  final void ensureDirectory() throws Exception {
    // Empty whenever a base location was given or neither a URI nor a base path was supplied.
    if (!StringUtils.isNotEmpty(basePath)) {
      throw new IllegalStateException(missingMessage);
    }

    if (!Directory.exists(basePath)) {
      Directory.createDirectory(basePath);
    }
  }

  protected final ElementList2 getBaseLocation() {
    return baseLocation;
  }

  protected final String getBaseUri() {
    return baseUri;
  }
}
