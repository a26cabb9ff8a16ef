/*
 * Writes CSS content to a file whose path comes from the stylesheet file name in the save options
 * or, failing that, from the page's HTML path with its extension swapped to ".css". The
 * constructor fixes that path and builds a FileLocation around the resolved resource folder.
 * getUri passes the path through that location, and onWrite resolves it, ensures the target
 * directory exists and writes the content with a TextFileWriter.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.TextFileWriter;

final class CssStyleSheetWriter extends UriWriter
{
    private String cssPath;
    private FileLocation fileLocation;


    CssStyleSheetWriter(String pageHtmlPath, HtmlSaveOptions saveOptions) throws Exception
    {
        // Determine CSS path.
        cssPath = PathHelper.getFullPath(saveOptions.getCssStyleSheetFileName());
        if (StringUtils.isNotEmpty(cssPath))
        {
            // A name with no extension gets ".css" appended, so "styles" becomes "styles.css"; a
            // name that already has one keeps it.
            if (!PathHelper.hasExtension(cssPath))
                cssPath = StringFormatter.concat(cssPath, ".css");
        }
        else if (StringUtils.isNotEmpty(pageHtmlPath))
        {
            cssPath = PathHelper.getFullPath(pageHtmlPath);
            // For example, a page at "out/page.html" gets its stylesheet at "out/page.css".
            cssPath = PathHelper.changeExtension(cssPath, ".css");
        }
        else
        {
            // With neither name there is no stylesheet path, and getUri then returns null.
            cssPath = null;
        }

        String resourceFolder = resolveResourceFolder(saveOptions);
        fileLocation = new FileLocation(pageHtmlPath, null, resourceFolder,
                saveOptions.getResourceFolderAlias(), "", false, true);
    }

    @Override
    final String getUri() throws Exception
    {
        if (cssPath != null)
            return fileLocation.resolvePath(cssPath);
        else
            return null;
    }

    @Override
    protected final void onWrite(String content) throws Exception
    {
        getUri();
        fileLocation.ensureDirectory();
        String path = fileLocation.combinePath(cssPath);

        TextFileWriter writer = new TextFileWriter(path);
        try
        {
            writer.write(content);
        }
        finally
        {
            // Closing in finally releases the file even when write throws.
            writer.close();
        }
    }

    private static String resolveResourceFolder(HtmlSaveOptions saveOptions) throws Exception
    {
        String cssDirectory;
        // The directory part of the stylesheet name wins only when both the name and that
        // directory are non-empty, so "css/site.css" gives "css" while "site.css" falls back to
        // the options' resource folder.
        if (!StringFormatter.equals(saveOptions.getCssStyleSheetFileName(), "")
            && !StringFormatter.equals(cssDirectory = PathHelper.getDirectoryName(saveOptions.getCssStyleSheetFileName()), ""))
            return cssDirectory;
        else
            return saveOptions.getResourceFolder();
    }
}
