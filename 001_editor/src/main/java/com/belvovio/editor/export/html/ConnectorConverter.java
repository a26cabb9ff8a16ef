/*
 * Places a slide connector in the HTML output as a new div, tagged first with the connector shape
 * type and then with a figure attribute for the connector's shape type.
 * ShapeConverter.convertShape fills the div and returns its CSS block, and
 * ShapeConverter.addSvgBackground then extends that same block, so it has to run after
 * convertShape.
 */
package com.belvovio.editor.export.html;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.attributes.data.ShapeAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.data.ShapeType;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.internal.presentation.IConnector;

/**
 * Represents converter of slide connector.
 */
public class ConnectorConverter
{

    /**
     * Converts the specified connector to container.
     *
     * @param connector
     *            The connector.
     * @param container
     *            The HTML container where to place the connector.
     * @param stylesheet
     *            The stylesheet
     */
    public static void convert(final IConnector connector, final ContainerElement container, final CssStylesheet stylesheet, final byte settings)
    {
        if (connector == null)
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");

        if (container == null)
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");

        if (stylesheet == null)
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");

        // The div is created before conversion so that convertShape has an element to populate.
        DivElement2 svgContainer = container.prependElement(new DivElement2());
        svgContainer.getAttributes().addItem(ShapeType.connector);

        CssDeclarationBlock style = ShapeConverter.convertShape(connector, svgContainer, stylesheet, settings, false);
        // The figure attribute is added after generic shape conversion, alongside the connector
        // type tag set earlier.
        svgContainer.getAttributes().addItem(ShapeAttribute.figureOf(connector.getShapeType()));

        ShapeConverter.addSvgBackground(connector, style);
    }
}
