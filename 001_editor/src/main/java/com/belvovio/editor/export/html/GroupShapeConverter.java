/*
 * Renders a group shape as a div with its own generated class, absolute positioning and a z-index
 * taken from the group's z-order. The group's child shapes are then converted into that div
 * through PresentationBodyConverter.convertShapes, using the same stylesheet and settings.
 */
package com.belvovio.editor.export.html;

import com.belvovio.editor.presentation.html.PresentationBodyConverter;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Position;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.ZIndex;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.attributes.data.ShapeType;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.serialization.ElementIdGenerator;
import com.belvovio.editor.internal.presentation.IGroupShape;

public class GroupShapeConverter
{
    public static void convert(final IGroupShape groupShape, final ContainerElement container, final CssStylesheet stylesheet, final byte settings)
    {
        if (groupShape == null)
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");

        if (container == null)
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");

        if (stylesheet == null)
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");

        DivElement2 groupContainer = container.prependElement(new DivElement2());
        groupContainer.getAttributes().addItem(ShapeType.groupShape);

        // The generated id is used as the class name, and the ClassSelector rule below must use
        // the same string.
        String className = ElementIdGenerator.getIdFor(groupContainer);
        groupContainer.getAttributes().getClassAttribute().setValue(className);

        CssDeclarationBlock style = new CssDeclarationBlock();
        style.setDeclaration(Position.ABSOLUTE);
        // The z-index comes from the group's z-order position, which sets how the group stacks
        // among its sibling shapes.
        style.setDeclaration(ZIndex.ofNumber(groupShape.getZOrderPosition()));

        stylesheet.addRule(new Ruleset(new ClassSelector(className), style));

        // Children are converted only after the group div and its rule exist, and they go into the
        // group div rather than the outer container.
        PresentationBodyConverter.convertShapes(groupShape.getShapes(), groupContainer, stylesheet, settings);
    }
}
