/*
 * Wraps one content-stream operator as a leaf of the content tree and classifies it by operator
 * type. isText, isPath and isImage each test the operator's class, and isPaintOperation and
 * getKind combine them. For a Do operator the image/path decision depends on the resources reached
 * through the parent's resource context, so the node must have a parent when those are asked.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structtree;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.operators.BI;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePathEOFillStroke;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePathFillStroke;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePathStroke;
import com.belvovio.editor.internal.c.a.pd.operators.Do;
import com.belvovio.editor.internal.c.a.pd.operators.EI;
import com.belvovio.editor.internal.c.a.pd.operators.EOFill;
import com.belvovio.editor.internal.c.a.pd.operators.EOFillStroke;
import com.belvovio.editor.internal.c.a.pd.operators.Fill;
import com.belvovio.editor.internal.c.a.pd.operators.FillStroke;
import com.belvovio.editor.internal.c.a.pd.operators.ID;
import com.belvovio.editor.internal.c.a.pd.operators.ObsoleteFill;
import com.belvovio.editor.internal.c.a.pd.operators.Stroke;
import com.belvovio.editor.internal.c.a.pd.operators.TextShowOperator;

/**
 * Represents single operator node in the content structure tree
 */
public class OperatorNode extends ContentNode implements LeafNode {
    private Operator operator;

    public OperatorNode(Operator operator, ContainerNode parent) {
        super(parent);
        this.operator = operator;
    }

    @Override
    public Operator getOperator() {
        return operator;
    }
    
    /**
     * Returns true if this item is Text
     *
     */
    @Override
    public boolean isText() {
        boolean isText = false;
        if (TypeHelper.is(getOperator(), TextShowOperator.class)) {
            // A text-showing operator counts as text only when its string is non-empty.
            isText = !StringUtil.isNullOrEmpty(TypeHelper.<TextShowOperator>asOf(getOperator(), TextShowOperator.class).getText());
        }
        return isText;
    }


    @Override
    public boolean isPath() {
        boolean isPath = false;
        // Stroke, fill and fill-and-stroke operators count as path painting, with or without
        // closing the path and with either fill rule.
        if (TypeHelper.is(getOperator(), ClosePathFillStroke.class)
                || TypeHelper.is(getOperator(), FillStroke.class )
                || TypeHelper.is(getOperator(), ClosePathEOFillStroke.class)
                || TypeHelper.is(getOperator(), EOFillStroke.class)
        ) {
            isPath = true;
        } else if (TypeHelper.is(getOperator(), Fill.class)
                || TypeHelper.is(getOperator(), ObsoleteFill.class)
                || TypeHelper.is(getOperator(), EOFill.class)) {
            isPath = true;
        } else if (TypeHelper.is(getOperator(), ClosePathStroke.class)
                || TypeHelper.is(getOperator(), Stroke.class)) {
            isPath = true;
        } else if (TypeHelper.is(getOperator(), Do.class)) {
            // A Do that does not count as an image is treated as a path, so a Do is always one or
            // the other.
            isPath = !isImage();
        }
        return isPath;
    }

    /**
     * Checks if this contains an image.
     *      It must be either begin/end inline image operators (which surround the inline image),
     *       Begin Image Data operator (which is in the middle of the inline image commands),
     *       or an XObject (must contain image resources).
     */
    @Override
    public boolean isImage() {
        boolean isImage = false;
        if (TypeHelper.is(getOperator(), BI.class)
                || TypeHelper.is(getOperator(), EI.class)) {
            isImage = true;
        } else if (TypeHelper.is(getOperator(), ID.class)) {
            isImage = true;
        } else if (TypeHelper.is(getOperator(), Do.class)) {
            // here it might be either image or a form
            Resources resources = getParent().getResourceContext().getResources();
            // if it has images, it is by definition an image
            if (resources !=null && resources.getImages().size() > 0) {
                isImage = true;
            }
        }
        return isImage;
    }

    @Override
    public boolean isPaintOperation() {
        // True when any of the three classifications holds; a Do is always a paint operation
        // through isImage or isPath.
        return isImage() || isPath() || isText();
    }

    @Override
    public String getText() {
        String text = null;
        if (TypeHelper.is(getOperator(), TextShowOperator.class)) {
            text = TypeHelper.<TextShowOperator>asOf(getOperator(), TextShowOperator.class).getText();
        }
        return text;
    }

    @Override
    public String getKind() {
        String text = "";
        // The order sets precedence: text before image before path, and the empty string for
        // operators in none of them, such as BMC or EMC.
        if (isText()) {
            text = "Text";
        } else if (isImage()) {
            text = "Image";
        } else if (isPath()) {
            text = "Path";
        }
        return text;
    }

    @Override
    public GenericList<LeafNode> getLeaves() {
        GenericList<LeafNode> list = new GenericList<LeafNode>();
        list.add(this);
        return list;
    }

    @Override
    public String toString() {
        // Appends the operator's own string form to the base object string.
        return StringUtil.concat(new String[]{super.toString(), " _ operator: ", operator.toString()});
    }


}
