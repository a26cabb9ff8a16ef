/*
 * Turns a page, a list of pages or a collection of nodes into rendered bytes, and writes such
 * bytes to a file. Every export runs three steps in order. First, transformNode rewrites each
 * Page2 through a fresh ApsPageTransformer. Next, prepareOutput sets static options on
 * RendererDispatcher. Last, the page is converted to a SceneNode and rendered into a
 * LatexDocumentBuilder, whose bytes are returned. The dispatcher settings are static, so they are
 * shared across exporters and carry over into later exports.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pageexport2;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert2.ApsToComponentConverter;
import com.belvovio.editor.internal.c.a.pd.internal.apsconvert2.NodeFactory;
import com.belvovio.editor.internal.pdf.rendering.dispatch.RendererDispatcher;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Element2;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.latex.LatexDocumentBuilder;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.utils.LatexUtils;
import com.belvovio.editor.internal.c.a.pd.internal.validation.Guard;

import java.io.IOException;
import java.util.Collection;

public class ApsExporter {
    /**
     * Exports a collection of nodes.
     *
     * @param apsNodes Nodes to export
     * @param options  Options of export
     * @return Exported data
     */
    public byte[] exportNodes(Collection<ApsNode> apsNodes, OutputOptions options) throws IOException {
        Guard.checkNotNull(apsNodes, "apsNodes");
        // The node list built from the array is exported like a page, so it must pass
        // transformNode's type check.
        return this.exportPage(NodeFactory.getInstance().createNodeList(apsNodes.toArray(new ApsNode[apsNodes.size()])), options);
    }


    /**
     * Exports a page object.
     *
     * @param page    Page object
     * @param options Options of export
     * @return Exported data
     */
    public byte[] exportPage(ApsNode page, OutputOptions options) throws IOException {
        return this.renderPage(page, null, options);
    }


    /**
     * Exports a page object.
     *
     * @param page    Page object
     * @param image   Not used
     * @param options Options of export
     * @return Exported data
     */
    public byte[] renderPage(ApsNode page, byte[] image, OutputOptions options) throws IOException {
        // The page is transformed before conversion, so the converter sees coordinates already
        // multiplied out. prepareOutput sets the dispatcher's static compression, font path and
        // font names before any dispatcher is created.
        page = this.transformNode(page);
        this.prepareOutput(options);

        LatexDocumentBuilder output = new LatexDocumentBuilder();
        // The dispatcher writes into output, so output.render() returns what the render call below
        // produced.
        RendererDispatcher renderer = new RendererDispatcher(output);

        SceneNode node = ApsToComponentConverter.toComponent(page);
        // The object returned by render gets the converted node as its parent before the document
        // bytes are taken.
        renderer.render(node).setParent(node);

        return output.render();
    }

    /**
     * Saves data to a file.
     *
     * @param fileData The file data
     * @param fileName Name of the file
     */
    public void saveToFile(byte[] fileData, String fileName) throws IOException {
        LatexUtils.writeFile(fileName, fileData);
    }

    /**
     * With null options nothing changes, so compression, font path and font names keep the values
     * of the previous export. Compression is on when no directory is given or the exclusive flag
     * is set.
     */
    private void prepareOutput(OutputOptions options) {
        if (options == null) {
            return;
        }
        String dir = options.getDirectory();
        RendererDispatcher.setCompressionEnabled(dir == null || options.isExclusive());
        if (dir == null) {
            // A missing directory falls back to the temp path. Either way separators are
            // normalized, e.g. "C:\out" becomes "C:/out/", and the folder is created when absent.
            dir = Directory.getTempPath();
        }
        dir = StringUtil.replace(dir, "\\", "/");
        if (!StringUtil.endsWith(dir, "/")) {
            dir += "/";
        }
        if (!Directory.directoryExists(dir)) {
            Directory.createDirectory(dir);
        }

        RendererDispatcher.setFontPath(dir);
        // getResources is null until addResources has received at least one path; that null is
        // passed on as is.
        RendererDispatcher.setFontNames(options.getResources());
    }

    /**
     * Only Page2 or Element2 is accepted; anything else, null included, reaches the exception.
     */
    private ApsNode transformNode(ApsNode node) {
        if ((node instanceof Page2) || (node instanceof Element2)) {
            if (node instanceof Page2) {
                return new ApsPageTransformer().transformPage((Page2) node);
            }

            Element2 element = (Element2) node;
            // Each child is cast to Page2, so a list must hold pages only. The transformed copy is
            // inserted at index i and the original is then removed, so the replacement takes the
            // child's slot.
            for (int i = 0; i < element.getChildCount(); i++) {

                Page2 child = (Page2) element.getChild(i);
                element.insertChild(i, this.transformNode(child));
                element.removeChild(child);
            }
            return element;
        }

        throw new ArgumentException2("Only ApsPages are accepted.");
    }
}
