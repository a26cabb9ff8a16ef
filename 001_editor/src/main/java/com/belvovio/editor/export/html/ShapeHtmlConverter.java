package com.belvovio.editor.export.html;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.attributes.data.ShapeAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.data.ShapeType;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.internal.presentation.IAutoShape;
import com.belvovio.editor.internal.presentation.IFillFormatEffectiveData;

public class ShapeHtmlConverter
{

	/** Converts shape drawing object into HTML element 
	@param shape Input shape
	@param appendTo Destination HTML element
	@param styles Destination stylesheet
	@param classId Class identifier for this element */
	public static void convert(IAutoShape shape, ContainerElement appendTo, CssStylesheet styles, byte classId)
    {
        if (shape == null)
            throw new NullPointerException("Internal error - Input element image stream cannot be NULL");

        if (appendTo == null)
            throw new NullPointerException("Internal error - Destination HTML element is NULL");

        // All three checks run before the div is appended, so a null argument leaves the
        // destination element unchanged.
        if (styles == null)
            throw new NullPointerException("Internal error - Destination stylesheet is NULL");

        final DivElement2 div = appendTo.appendElement(new DivElement2());

        // The returned declaration block is shared: the text frame and the SVG background below
        // both write into it, so this call must run first.
        CssDeclarationBlock block = ShapeConverter.convertShape(shape, div, styles, classId, shape.getUseBackgroundFill());
        
        IFillFormatEffectiveData effectiveFormat = shape.getFillFormat().getEffective();
            
        // Whether the text rotates with the shape follows the effective fill format's
        // rotate-with-shape flag.
        TextFrameConverter.convertTextFrame(shape.getTextFrame(), div, styles, block, effectiveFormat.getRotateWithShape());                                                        
        
       
		// set type auto
		div.getAttributes().addItem(ShapeType.autoShape);      
		// mark the element with the figure of the shape type
		div.getAttributes().addItem(ShapeAttribute.figureOf(shape.getShapeType()));

		// add data for svg background image
		ShapeConverter.addSvgBackground(shape, block);      
    }
    
}
