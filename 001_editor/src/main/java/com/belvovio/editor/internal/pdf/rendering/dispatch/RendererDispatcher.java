/*
 * Picks the writer that exports a scene node into the LaTeX document by testing the node's runtime
 * type. Each dispatcher builds one writer of each kind around the same document builder, and three
 * of those writers also receive the dispatcher itself, so they can look up writers through it. The
 * font path, compression flag and extra package names are static settings that are read while a
 * dispatcher is being constructed, so they must be set before that.
 */
package com.belvovio.editor.internal.pdf.rendering.dispatch;

import com.belvovio.editor.internal.c.a.pd.internal.export.BaseExporter;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.scene.ImageNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.ShapeNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.TextNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.BlockNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.GroupNode;
import com.belvovio.editor.internal.c.a.pd.internal.writing.ElementWriterMap;
import com.belvovio.editor.internal.c.a.pd.internal.latex.LatexDocumentBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.latexrender.ImageWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.latexrender.PathWriter;
import com.belvovio.editor.internal.c.a.pd.internal.latexrender.PutCommandWriter;
import com.belvovio.editor.internal.c.a.pd.internal.latexrender.PolyLineWriter;
import com.belvovio.editor.internal.c.a.pd.internal.latexrender.CanvasWriter;
import com.belvovio.editor.internal.c.a.pd.internal.latexrender.PathWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.latexrender.ObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.latexrender.TextWriter2;

import java.util.List;

/**
 * @description This class dispatches node rendering operations by delegating to appropriate writers
 */
public final class RendererDispatcher implements ElementWriterMap {
    /**
     * Each writer handles one node category, and all of them share the builder passed to the
     * constructor; getExporter decides which node type each one serves.
     */
    private final ImageWriter2 primaryRenderer;
    private final PathWriter shapeRenderer;
    private final PutCommandWriter lineRenderer;
    private final PolyLineWriter curveRenderer;
    private final TextWriter2 imageRenderer;
    private final ObjectWriter textRenderer;
    private final PathWriter2 formRenderer;
    private final CanvasWriter rectRenderer;
    /**
     * These settings are shared across the whole process by every dispatcher. Assigning a new
     * value only affects dispatchers constructed after the assignment.
     */
    private static String fontPath;
    private static boolean compressionEnabled;
    private static List<String> fontNames;

    public RendererDispatcher(LatexDocumentBuilder builder) {
        // The current static font path and compression flag are passed in here at construction
        // time.
        primaryRenderer = new ImageWriter2(builder, getFontPath(), compressionEnabled);
        shapeRenderer = new PathWriter(builder);
        lineRenderer = new PutCommandWriter(builder);
        curveRenderer = new PolyLineWriter(builder);
        imageRenderer = new TextWriter2(builder);
        // These three writers also receive this dispatcher as an ElementWriterMap, which gives
        // them access to getExporter for other nodes.
        formRenderer = new PathWriter2(builder, this);
        textRenderer = new ObjectWriter(builder, this);
        rectRenderer = new CanvasWriter(builder, this);
        // Hands the static fontNames list to the builder as extra packages; if setFontNames was
        // never called, this passes null.
        registerFonts(builder);
    }

    public static String getFontPath() {
        return fontPath;
    }

    public static void setFontPath(String path) {
        fontPath = path;
    }

    public static void setCompressionEnabled(boolean enabled) {
        compressionEnabled = enabled;
    }

    public static void setFontNames(List<String> names) {
        fontNames = names;
    }

    private void registerFonts(LatexDocumentBuilder builder) {
        builder.setExtraPackages(fontNames);
    }

    /**
     * Returns the writer for the first type in this chain that matches, so a node that is an
     * instance of several listed types gets the earliest one. For example, a node that is both a
     * ShapeNode and a GroupNode goes to the shape writer. A node of none of these types gets null,
     * and so does a null node, because instanceof is false for null.
     */
    @Override
    public BaseExporter getExporter(SceneNode node) {
        BaseExporter exporter = null;
        if (node instanceof ImageNode) {
            exporter = primaryRenderer;
        } else if (node instanceof ShapeNode) {
            exporter = shapeRenderer;
        } else if (node instanceof LineElement) {
            exporter = curveRenderer;
        } else if (node instanceof TextNode) {
            exporter = lineRenderer;
        } else if (node instanceof Glyph2) {
            exporter = imageRenderer;
        } else if (node instanceof PointNode) {
            exporter = textRenderer;
        } else if (node instanceof BlockNode) {
            exporter = rectRenderer;
        } else if (node instanceof GroupNode) {
            exporter = formRenderer;
        }

        return exporter;
    }
}
