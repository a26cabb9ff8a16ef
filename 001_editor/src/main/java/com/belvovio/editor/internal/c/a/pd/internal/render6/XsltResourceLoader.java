/*
 * Opens the bundled XSLT and XML template resources and attaches them to package parts.
 * openResource looks on the classpath first and falls back to a file relative to the working
 * directory. Each load method sets a part's stream to one fixed template.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render6;

import com.belvovio.editor.internal.c.a.pd.internal.resources.ResourceAnchor;
import com.belvovio.editor.internal.c.a.pd.internal.opc.Part;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class XsltResourceLoader {
    static XsltResourceLoader INSTANCE = new XsltResourceLoader();

    public static Stream openResource(String path) {
        String resource = path;
        // A path with a leading slash is resolved from the classpath root by Class.getResource.
        if (null != ResourceAnchor.class.getResource(resource))
            return Stream.fromJava(ResourceAnchor.class.getResourceAsStream(resource));

        // For the file fallback a leading slash becomes relative, e.g. /a/b.xml is opened as
        // ./a/b.xml.
        if (resource.startsWith("/")) {
            resource = "." + resource;
        }
        FileInputStream stream;
        try {
            stream = new FileInputStream(new File(resource));
        } catch (FileNotFoundException e) {
            // A missing file yields null, which the load methods pass on to the part as its
            // stream.
            return null;
        }
        return Stream.fromJava(stream);
    }

    public static void loadSlideLayout(Part part) {
        part.setStream(openResource("/com/belvovio/editor/internal/c/a/pd/internal/pptx/Xslt/SlideLayout1.xml"));
    }

    public static void loadPresProps(Part part) {
        part.setStream(openResource("/com/belvovio/editor/internal/c/a/pd/internal/pptx/Xslt/presProps.xml"));
    }

    public static void loadAppProps(Part part) {
        part.setStream(openResource("/com/belvovio/editor/internal/c/a/pd/internal/pptx/Xslt/App.xml"));
    }

    public static void loadTableStyles(Part part) {
        part.setStream(openResource("/com/belvovio/editor/internal/c/a/pd/internal/pptx/Xslt/tableStyles.xml"));
    }

    public static void loadViewProps(Part part) {
        part.setStream(openResource("/com/belvovio/editor/internal/c/a/pd/internal/pptx/Xslt/viewProps.xml"));
    }

    public static void loadTheme(Part part) {
        part.setStream(openResource("/com/belvovio/editor/internal/c/a/pd/internal/pptx/Xslt/Theme.xml"));
    }
}
