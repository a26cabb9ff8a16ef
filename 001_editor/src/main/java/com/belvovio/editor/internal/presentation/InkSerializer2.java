/*
 * Moves ink shapes between their content-part markup and the Ink model in both directions.
 * writeInk reads: it resolves the part named by the content part's relationship id, lets
 * InkPartSerializer fill the ink, then copies non-visual properties, black-and-white mode, frame
 * and content-part properties. writeInkForSlide writes: it creates a new numbered ink part,
 * serializes the ink into it, and stores that part's relationship id, mode, properties and frame
 * back on the content part. That stored id is the one writeInk later follows.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ContentPart;
import com.belvovio.editor.internal.presentation.internal.markup.InkMarkup;
import com.belvovio.editor.internal.markup.elements.PresentationContentPart;
import com.belvovio.editor.internal.opc.contenttypes.InkmlPart;
import com.belvovio.editor.internal.presentation.internal.opc.PartNumbering;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

class InkSerializer2 {
    /**
     * Reads the ink content part into the ink shape.
     */
    public static  void writeInk(Ink ink, ContentPart contentPart, SlideComponentRegistry context)
    {
        // A missing content part leaves the ink untouched.
        if (contentPart == null)
		{
        	return;
		}

        
        String inkRelId = contentPart.getRid();
        RelationshipsPart inkPart = context.getContext().getReadRelationships().getById(inkRelId).getTargetPart();
        new InkPartSerializer(inkPart, context.getContext()).writeInk(ink);
        
        ShapePropertiesApplier.applyShapeCommonProps(ink, contentPart.getNonVisualProps().getNvPr(), context);
        ShapePropertiesApplier.applyNonVisualProps(ink, contentPart.getNonVisualProps().getCNvPr(), context);
        
        ink.setBlackWhiteMode(contentPart.getBwMode());
        
        if (contentPart.getTransform() != null)
        {
        	 PointD2 frameLocation = new PointD2();
        	 PointD2 frameSize = new PointD2();
       
        	 SpacingValue rotation = new SpacingValue();
        	 
        	 // Single-element arrays act as output parameters; extractTransform may replace their
        	 // entries, so the results are copied back from index 0 rather than read from the
        	 // original locals.
        	 PointD2[] _frameLocation = {frameLocation};
        	 PointD2[] _frameSize = {frameSize};
        	 SpacingValue[] _rotation = {rotation};
        	 
        	 ShapeGeometryHelper.extractTransform(contentPart.getTransform(), _frameLocation, _frameSize, _rotation);

        	 _frameLocation[0].copyTo(frameLocation);
        	 _frameSize[0].copyTo(frameSize);
        	 _rotation[0].copyTo(rotation);
        	 
        	 FramePosition position = ink.getFramePosition();
        	 // Location and rotation go to the frame position and size goes to the ink, each as a
        	 // copy, so the ink keeps no reference to these locals.
        	 position.copyPositionTo(frameLocation.copy());        	 
        	 ink.setFrameSize(frameSize.copy()); 
             position.setState(rotation.copy());
        }

        ink.setContentPartPr(contentPart.getNonVisualProps().getCNvContentPartPr());        
    }


    /**
     *
     * @param ink the ink shape to write
     * @param contentPart an ink content part
     */
    public static void writeInkForSlide(Ink ink, ContentPart contentPart, PptxMediaContext c)
    {
        new InkMarkup();

        //get ink path
        String path = c.isDirty() ? "drs" : "ppt";
        path = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{"/", path, "/ink/ink{0}.xml"});

        RelationshipsPart inkPart = c.getSerializationContext().createPart(path, new PartNumbering.ContentCode() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(c) +
                        "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextInkFileNumber()";
            }

            @Override
            public int getCode() {
                return c.nextCommentNumber();
            }
        }, new InkmlPart());

        InkPartSerializer serializer =
                new InkPartSerializer(inkPart, c);

        serializer.writeInkWithContext(ink, contentPart, c);
        
        // The relationship from the current write relationships to the new part gives the id that
        // the content part stores and that writeInk resolves when reading.
        String inkPartRelId = c.getWriteRelationships().relationshipTo(inkPart).getId();
        contentPart.setRid(inkPartRelId);
        contentPart.setBwMode(ink.getBlackWhiteMode());       

        PresentationContentPart cNvPr = contentPart.addNonVisualProps();
        cNvPr.setCNvContentPartPr(ink.getContentPartPr());

        ShapePropertiesApplier.writeApplicationProps(ink, cNvPr.getNvPr(), c);
        ShapePropertiesApplier.writeNonVisualProps(ink, cNvPr.getCNvPr(), c);
        ShapeGeometryHelper.applyFrame(ink.getFrame(), contentPart.addTransform());        
    }
}
