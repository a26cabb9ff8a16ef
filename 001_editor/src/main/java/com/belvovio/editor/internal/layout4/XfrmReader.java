/*
 * Reads an xfrm or txXfrm element at the reader's current position into a transform object. Both
 * static entry points check the element's local name and return null on a mismatch; otherwise they
 * create a reader instance and fill a new transform. Flip and rotation come from the element's own
 * attributes, then child elements are read until the element ends. readChildXfrm also accepts
 * chExt and chOff children and fills a PositionedShape, while readXfrm handles only ext and off;
 * unrecognized children go to handleUnexpectedTag.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Reads the "xfrm" (transform) element - offset and extent.
 */
final class XfrmReader extends ShapeTags
{
    private OoxmlReader reader;

    private ComplianceSettings unitContext;

    private XfrmReader(OoxmlReader reader, ComplianceSettings unitContext)
    {
        this.reader = reader;
        this.unitContext = unitContext;
    }

    static PositionedShape readChildXfrm(OoxmlReader reader, ComplianceSettings unitContext)
    {
        // Child xfrm (not txXfrm)
        if (!"xfrm".equals(reader.getLocalName()))
            return null;

        XfrmReader xreader = new XfrmReader(reader, unitContext);
        PositionedShape transform = new PositionedShape();
        // PositionedShape is passed to methods taking ShapeTransform3, so it receives the same
        // flip, rotation, offset and extent handling.
        xreader.readChildAttributes(transform);
        return transform;
    }

    static ShapeTransform3 readXfrm(OoxmlReader reader, ComplianceSettings unitContext)
    {
        // xfrm or txXfrm
        if (!"xfrm".equals(reader.getLocalName()) && !"txXfrm".equals(reader.getLocalName()))
            return null;

        XfrmReader xreader = new XfrmReader(reader, unitContext);
        ShapeTransform3 transform = new ShapeTransform3();
        xreader.readTransform(transform);
        return transform;
    }

    private void readChildAttributes(PositionedShape transform)
    {
        readFlipAndRotation(transform);
        // Only an element named xfrm reaches here, so the loop ends at that element's closing tag.
        while (reader.moveToNextChild("xfrm"))
        {
            switch (xfrmAttributeNames.indexOf(reader.getLocalName()))
            {
                case 0: // ext
                    readExtent(transform);
                    break;

                case 1: // off
                    readOffset(transform);
                    break;

                case 2: // chExt
                    // chExt values are read with getDoubleAttribute and no unit context, unlike
                    // ext, off and chOff, which go through readDouble with unitContext.
                    transform.setShapeWidth(reader.getDoubleAttribute("cx", 0.0));
                    transform.setShapeHeight(reader.getDoubleAttribute("cy", 0.0));
                    break;

                case 3: // chOff
                    transform.setLocX(reader.readDouble("x", 0.0, unitContext));
                    transform.setLocY(reader.readDouble("y", 0.0, unitContext));
                    break;

                default:
                    handleUnexpectedTag(reader);
                    break;
            }
        }
    }

    private void readTransform(ShapeTransform3 transform)
    {
        // The start tag is captured before moving into children, so the loop stops at the end of
        // whichever element, xfrm or txXfrm, was entered.
        final String startTag = reader.getLocalName();
        readFlipAndRotation(transform);
        while (reader.moveToNextChild(startTag))
        {
            switch (xfrmAttributeNames.indexOf(reader.getLocalName()))
            {
                case 0: // ext
                    readExtent(transform);
                    break;

                case 1: // off
                    readOffset(transform);
                    break;

                default:
                    handleUnexpectedTag(reader);
                    break;
            }
        }
    }

    private void readFlipAndRotation(ShapeTransform3 transform)
    {
        boolean flipH = reader.getBooleanAttribute("flipH", false);
        boolean flipV = reader.getBooleanAttribute("flipV", false);
        // Each later check overwrites the earlier one: flipH alone gives HORIZONTAL, flipV alone
        // gives VERTICAL, and both give BOTH. With neither set, the orientation is not touched.
        if (flipH)
            transform.setFlipOrientation(FlipOrientation.HORIZONTAL);

        if (flipV)
            transform.setFlipOrientation(FlipOrientation.VERTICAL);

        if (flipH && flipV)
            transform.setFlipOrientation(FlipOrientation.BOTH);

        // A missing rot attribute reads as 0.0 and is still passed through Angle.normalized.
        transform.setRotation(Angle.normalized(reader.getDoubleAttribute("rot", 0.0)));
    }

    private void readOffset(ShapeTransform3 transform)
    {
        transform.setOffsetX(reader.readDouble("x", 0.0, unitContext));
        transform.setOffsetY(reader.readDouble("y", 0.0, unitContext));
    }

    private void readExtent(ShapeTransform3 transform)
    {
        transform.setWidth(reader.readDouble("cx", 0.0, unitContext));
        transform.setHeight(reader.readDouble("cy", 0.0, unitContext));
    }

    /**
     * Positions must match the case labels in readChildAttributes and readTransform: 0 ext, 1 off,
     * 2 chExt, 3 chOff.
     */
    private final static KeywordTable xfrmAttributeNames = new KeywordTable("ext", "off", "chExt", "chOff");
}
