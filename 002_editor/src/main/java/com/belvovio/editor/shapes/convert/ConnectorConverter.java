/*
 * Renders a connector shape as an HTML div tagged with connector-kind and shape-type attributes.
 * The connector is written to SVG in memory, and ImageConverter places that SVG as an image inside
 * the div. ShapeStyleWriter then adds the shape's styling, and both helpers add their rules to the
 * shared stylesheet. An InvalidImageDimensionsException is swallowed, leaving the div without
 * image or style; any other failure is rethrown wrapped in a RuntimeException.
 */
package com.belvovio.editor.shapes.convert;

import com.belvovio.editor.InvalidImageDimensionsException;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.attributes.data.ShapeKindAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.data.ShapeTypeAttribute;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.internal.c.a.s.IConnector;
import com.belvovio.editor.internal.presentation.SVGOptions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ConnectorConverter
{    
    /**
     * The div is appended before any conversion step, so it stays in the container even when a
     * later step throws; presentationWidth is used only by ShapeStyleWriter.
     */
    public static void convertConnector(IConnector conn, ContainerElement htmlContainer, CssStylesheet stylesheet, int presentationWidth)
    {
        if (conn == null)
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");

        if (htmlContainer == null)
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");

        if (stylesheet == null)
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");

        DivElement2 connEl = htmlContainer.appendChild(new DivElement2());
        connEl.getAttributes().addAttribute(ShapeKindAttribute.CONNECTOR);

        // Starts empty and is only handed to ShapeStyleWriter below; it is never added to the
        // stylesheet directly in this method.
        CssDeclarationBlock elDecls = new CssDeclarationBlock();

        // Connector type
        connEl.getAttributes().addAttribute(ShapeTypeAttribute.fromShapeType(conn.getShapeType()));

        try
        {
            ByteArrayOutputStream str = new ByteArrayOutputStream();
            try
            {
                // The whole SVG is buffered in memory first, because SvgImage needs an input
                // stream over the finished bytes; the image name is the current time in
                // milliseconds as a decimal string.
                conn.writeAsSvg(str, new SVGOptions());
                ByteArrayInputStream imagestream = new ByteArrayInputStream(str.toByteArray());
                // Zero height and width are passed here, while the group converter passes the
                // shape's own size; if this call throws, writeShapeStyle below is skipped.
                ImageConverter.convertImage(new SvgImage(String.valueOf(System.currentTimeMillis()), imagestream), connEl, 0, 0, false, stylesheet);
                ShapeStyleWriter.writeShapeStyle(conn, connEl, elDecls, stylesheet, presentationWidth, false);
            }
            finally
            {
                // The buffer is closed in finally, so this runs whether conversion succeeds or
                // throws.
                str.close();
            }            
        }
        catch (InvalidImageDimensionsException the)
        {
            // ignored.
        }
        catch (Exception e)
        {
            // Any exception other than InvalidImageDimensionsException is wrapped, so callers only
            // ever see unchecked exceptions from this method.
            throw new RuntimeException(e);
        }
    }
}
