/*
 * Converts a group shape into an absolutely positioned div whose generated class carries position
 * and a z-index taken from the group's z-order. hasVectorGeometry picks one of two routes. If any
 * non-text child auto shape has a first geometry path with more than three path-data entries, the
 * whole group becomes one SVG image styled by ShapeStyleWriter. Otherwise ContentConverter
 * converts each child into the div. Both routes write into the same stylesheet and div.
 */
package com.belvovio.editor.shapes.convert;

import com.belvovio.editor.InvalidImageDimensionsException;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Position;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.ZIndexDecl;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.attributes.data.ShapeKindAttribute;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.htmlcss.serialization.NameGenerator;
import com.belvovio.editor.internal.c.a.s.IAutoShape;
import com.belvovio.editor.internal.c.a.s.IGeometryPath;
import com.belvovio.editor.internal.c.a.s.IGroupShape;
import com.belvovio.editor.internal.c.a.s.IShape;
import com.belvovio.editor.internal.presentation.SVGOptions;
import com.belvovio.editor.slides.shapes.ContentConverter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Group shape converter for DML objects.
 * 
 */
public class GroupShapeConverter
{
    public static void convertGroupShape(IGroupShape groupShape, ContainerElement htmlContainer, CssStylesheet stylesheet, int presentationWidth)
    {
        if (groupShape == null)
            throw new IllegalArgumentException("Internal error - Input element image stream cannot be NULL");

        if (htmlContainer == null)
            throw new IllegalArgumentException("Internal error - Destination HTML element is NULL");

        if (stylesheet == null)
            throw new IllegalArgumentException("Internal error - Destination stylesheet is NULL");

        DivElement2 groupEl = htmlContainer.appendChild(new DivElement2());

        groupEl.getAttributes().addAttribute(ShapeKindAttribute.GROUP);
        // The generated name is used both as the div's class and as the selector of the rule
        // below, so the position and z-index rule applies to this div.
        String groupClass = NameGenerator.generateElementId(groupEl);
        groupEl.getAttributes().getClassList().addClass(groupClass);

        CssDeclarationBlock groupDeclarations = new CssDeclarationBlock();
        groupDeclarations.addDeclaration(Position.ABSOLUTE);
        groupDeclarations.addDeclaration(ZIndexDecl.fromZOrder(groupShape.getZOrderPosition()));

        // The rule is registered before either route runs, so the group keeps its position and
        // z-index even when SVG conversion fails or is skipped.
        stylesheet.addRule(new Ruleset(new ClassSelector(groupClass), groupDeclarations));

        // A group with vector geometry is drawn as a single image; its children are then not
        // converted one by one.
        if (GroupShapeConverter.hasVectorGeometry(groupShape))
        {
            try
            {
                ByteArrayOutputStream str = new ByteArrayOutputStream();
                
                try
                {
                    groupShape.writeAsSvg(str, new SVGOptions());
                    ByteArrayInputStream imagestream = new ByteArrayInputStream(str.toByteArray());
                    String imageName = String.valueOf(System.currentTimeMillis());
                    // The group's height and width are passed, and the image name is the current
                    // time in milliseconds.
                    ImageConverter.convertImage(new SvgImage(imageName, imagestream), groupEl, groupShape.getHeight(), groupShape.getWidth(), false, stylesheet);
                    // Receives the same declaration block that already holds position and z-index,
                    // so shape styling is added alongside them.
                    ShapeStyleWriter.writeShapeStyle(groupShape, groupEl, groupDeclarations, stylesheet, presentationWidth, false);
                }
                finally
                {
                    // Closing in finally releases the buffer on both success and failure.
                    str.close();
                }    
            }
            catch (InvalidImageDimensionsException the)
            {
                // ignored.
            }
            catch (Exception e)
            {
                // Failures other than InvalidImageDimensionsException are rethrown unchecked; that
                // exception is dropped, leaving the div with only its class rule.
                throw new RuntimeException(e);
            }
        }
        else
        {
            // Convert child shapes
            ContentConverter.convertShapes(groupShape.getShapes(), groupEl, stylesheet, presentationWidth);
        }
    }

    /**
     * Check vector geometry and auto shape.
     * 
     * @param groupShape The group shape.
     * @return Returns true, if group shape has vector geometry, otherwise it is false.
     */
    static boolean hasVectorGeometry(IGroupShape groupShape)
    {
        // A null group counts as having no vector geometry.
        if (groupShape == null)
            return false;

        // Returns on the first qualifying child; text-holder children are skipped whatever
        // geometry they have.
        for (IShape groupShapeChild : groupShape.getShapes())
        {
            if (groupShapeChild.isTextHolder())
                continue;

            // Children that are not auto shapes become null here and are passed over.
            IAutoShape autoShape = (IAutoShape)((groupShapeChild instanceof IAutoShape) ? groupShapeChild : null);

            if (autoShape != null)
            {
                IGeometryPath[] paths = autoShape.getGeometryPaths();

                if (paths != null && paths.length > 0)
                {
                    // Only the first path is examined. For example, a first path with 4 path-data
                    // entries returns true, while one with exactly 3 does not, even if later paths
                    // are longer.
                    IGeometryPath path = paths[0];

                    if (path != null && path.getPathData() != null && path.getPathData().length > 3)
                        return true;
                }
            }
        }

        // Reached for an empty group or one with no qualifying child, which sends conversion down
        // the child-by-child route.
        return false;
    }
}
