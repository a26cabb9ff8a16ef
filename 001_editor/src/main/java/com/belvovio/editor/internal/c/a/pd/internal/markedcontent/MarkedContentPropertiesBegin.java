package com.belvovio.editor.internal.c.a.pd.internal.markedcontent;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.TaggedRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.optionalcontent.OcGroup;
import com.belvovio.editor.internal.c.a.pd.internal.optionalcontent.OcGroupHolder;
import com.belvovio.editor.internal.c.a.pd.internal.optionalcontent.OcMarker;
import com.belvovio.editor.internal.c.a.pd.operators.BDC;

/**
 * Handles the BDC operator, whose first operand is a tag. An OC tag turns the remaining operands
 * into optional-content groups found in the page's property resources and begins a marker holding
 * them. Any other tag begins a plain marker. With a tagged renderer that has an output directory,
 * it also first pushes a processor marker built from the MCID or from the tag name.
 */
public class MarkedContentPropertiesBegin extends OperatorBase {
    public MarkedContentPropertiesBegin() {
        super("BDC", false);
    }

    @Override
    protected void apply(PageRenderer processor) {
        // With no operands, no marker of either kind is begun.
        if (operandCount() <= 0) {
            return;
        }
        PdfObject nameObj = (PdfObject) getProperty(0).getValue();
        // If the tag is not a name, nameValue is null and the plain-marker branch runs without any
        // tagging.
        PdfName nameValue = nameObj.asName();
        if (nameValue != null && "OC".equals(nameValue.getName())) {
            // The array has one slot per group operand, so /OC /oc1 gives length 1. A slot stays
            // null when its operand is not a name or does not resolve to a group.
            OcGroup[] groups = new OcGroup[(operandCount() - 1)];
            for (int i = 1; i < operandCount(); i++) {
                PdfObject grpNameObj = (PdfObject) getProperty(i).getValue();
                PdfName grpName = grpNameObj.asName();
                if (grpName != null) {
                    // The group is looked up by the name's string in the resources' properties.
                    Object grpObject = processor.getResources().getProperties().get(grpName.getName());
                    // The null check below skips any entry that this cast does not turn into an
                    // OcGroup.
                    OcGroup group = (OcGroup) TypeHelper.cast(grpObject, OcGroup.class);
                    if (group != null) {
                        groups[i - 1] = group;
                    }
                }
            }
            OcGroupHolder marker = new OcGroupHolder(groups);
            processor.getColorSpaces().getOptionalContent().beginMarker(marker, processor);
        } else {
            if (nameValue != null && (processor.getRenderer() instanceof TaggedRenderer)) {
                TaggedRenderer taggedRenderer = (TaggedRenderer) processor.getRenderer();
                if (taggedRenderer.getOutputDirectory() != null) {
                    // The second operand is read as the property list. A dictionary with MCID 3
                    // pushes "MCID_3", a dictionary without MCID pushes the tag name, and a
                    // non-dictionary pushes nothing.
                    PdfObject propertyObject = (PdfObject) getProperty(1).getValue();
                    if (propertyObject.isDictionary()) {
                        if (propertyObject.asDictionary().getEntry("MCID") != null) {
                            processor.pushMarker("MCID_" + propertyObject.asDictionary().getEntry("MCID").toString());
                        } else {
                            processor.pushMarker(nameValue.getName());
                        }
                    }
                }
            }
            // Every tag other than OC, including a non-name tag, ends in a plain marker.
            processor.getColorSpaces().getOptionalContent().beginMarker(new OcMarker(), processor);
        }
    }

    @Override
    public Operator createOperator(int offset) {
        return new BDC(offset, this);
    }
}
