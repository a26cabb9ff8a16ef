/*
 * Converts a shape record's anchor, flip flags and rotation option into an offset, size and
 * rotation, and applies them with the record's group rectangle to a GroupShape. computeChildFrame
 * does the conversion and returns its results through one-element arrays. applyGroupFrame and the
 * shape processor both call it and copy the results out. Every coordinate ends up divided by
 * 12700.0. A client anchor is first multiplied by 3175 and then halved.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.internal.records.GroupRectangle;
import com.belvovio.editor.internal.ppt.records.IRectangle;
import com.belvovio.editor.internal.ppt.records.ShapeOption;
import com.belvovio.editor.internal.ppt.records.ShapeRecordBase;

class GroupTransformHelper
{
	/**
	 * The group rectangle is scaled by the same divisor as the child frame, or becomes a zero
	 * offset and size when the record has none.
	 */
	static void applyGroupFrame(GroupShape group, ShapeRecordBase sr)
    {
        PointD2 offset = new PointD2();
        PointD2 size = new PointD2();
        SpacingValue rotation = new SpacingValue();
		
        // One-element arrays act as out parameters. computeChildFrame puts new objects into
        // element 0, so the results are copied back into the locals afterwards.
        PointD2 offsetRef[] = {offset};
        PointD2 sizeRef[] = {size};
        SpacingValue rotationRef[] = {rotation};
        computeChildFrame(sr, offsetRef, sizeRef, rotationRef);
        offsetRef[0].copyTo(offset); sizeRef[0].copyTo(size); rotationRef[0].copyTo(rotation);
        
		PointD2 groupOffset;
		PointD2 groupSize = new PointD2();
        GroupRectangle cl = sr.getGroupRect();
        if (cl != null)
        {
            // For example, a rectangle width of 25400 gives 2.0.
            double top = cl.getY() / 12700.0;
            double width = cl.getWidth() / 12700.0;
            double height = cl.getHeight() / 12700.0;

            groupOffset = new PointD2(cl.getX() / 12700.0, top);
            groupSize = new PointD2(width, height);
        }
        else
        {
        	// Copies are used so that PointD2.ZERO itself is never handed to the group.
        	groupOffset = PointD2.ZERO.copy();
        	PointD2.ZERO.copyTo(groupSize);
        }
        group.setOffset(groupOffset);
        group.setGroupFrame(offset.copy(), size.copy(), rotation.copy(), groupSize.copy());
    }
    
    /**
     * Stores new objects in offset[0], size[0] and rotation[0]; objects already in the arrays are
     * replaced, not modified.
     */
    static void computeChildFrame(ShapeRecordBase sr, PointD2[] offset, PointD2[] size, SpacingValue[] rotation)
    {
        float rotationVal = 0.0f;
        // -1 marks a record without flip data. It never equals 1, and because both flags stay
        // equal, such a record is neither flipped nor reversed in rotation.
        int flipH = -1;
        int flipV = -1;
        int scaledChildSize = 0;
        int scaledChildTop = 0;
        int scaledChildHeight = 0;
        int scaledChildLeft = 0;
        // The anchor takes priority. Without it, the client anchor is dereferenced directly, so it
        // must be present. The multiplied values stay within int range only for coordinates up to
        // 676372.
        IRectangle rcChild = sr.getAnchor();
        if (rcChild != null)
        {
            scaledChildLeft = rcChild.getLeft();
            scaledChildTop = rcChild.getTop();
            scaledChildSize = rcChild.getWidth();
            scaledChildHeight = rcChild.getHeight();
        }
        else
        {
            IRectangle rcC = sr.getClientAnchor();
            scaledChildLeft = rcC.getLeft() * 3175;
            scaledChildTop = rcC.getTop() * 3175;
            scaledChildSize = rcC.getWidth() * 3175;
            scaledChildHeight = rcC.getHeight() * 3175;

            // halve the scaled values; the size rounding depends on the unhalved position
            scaledChildSize = (scaledChildSize + ((scaledChildLeft ^ 1) & scaledChildSize & 1)) >> 1;
            // An odd size gains the extra 1 only when its unhalved position is even. For example,
            // width 9525 gives 4763 at left 6350 but 4762 at left 9525.
            scaledChildHeight = (scaledChildHeight + ((scaledChildTop ^ 1) & scaledChildHeight & 1)) >> 1;
            // Positions round odd values up, so 9525 becomes 4763 and 6350 becomes 3175.
            scaledChildLeft = (scaledChildLeft + (scaledChildLeft & 1)) >> 1;
            scaledChildTop = (scaledChildTop + (scaledChildTop & 1)) >> 1;
        }

        if (sr.getOpChild() != null)
        {
            flipH = sr.getOpChild().isFlipH() ? 1 : (byte)0;
            flipV = sr.getOpChild().isFlipV() ? 1 : (byte)0;
        }
        if (sr.getDgChild() != null)
        {
            // option 4 holds the rotation
            ShapeOption so = TypeHelper.<ShapeOption>asType(sr.getDgChild().getProperties().findById(4), ShapeOption.class);
            if (so != null)
            {
                // The mask gives an unsigned view, so the shift that follows brings in no sign
                // bits.
                long dg = so.getValue() & 0xffffffffL;

                // integer part of the 16.16 fixed point value
                long rotationDegree16 = (dg >> 16) & 0xffffffffL;
                // When bit 15 of the integer part is set, the value is read as negative, giving
                // 360 + (v - 65536). For example, v = 65446 gives 360 - 90 = 270.
                if ((rotationDegree16 & 0xffffffffL & 32768L & 0xffffffffL) != 0)
                {
                    rotationDegree16 = (360L - ((65535L - (rotationDegree16 & 0xffffffffL) & 0xffffffffL) + 1L & 0xffffffffL)) & 0xffffffffL;
                }
                // The int cast and remainder keep the angle within -359..359, and the next step
                // lifts negatives into 0..359. For example, 450 becomes 90.
                rotationVal = (int)rotationDegree16 % 360.0f;
                if (rotationVal < 0)
                {
                    rotationVal += 360;
                }

                // Near-vertical angles swap width and height while keeping the centre. For
                // example, 100 x 40 at 0,0 becomes 40 x 100 at 30,-30.
                if (rotationVal >= 45 && rotationVal < 135 || (rotationVal >= 225 && rotationVal < 315))
                {
                    int childCenterX = (scaledChildSize + (scaledChildSize & 1)) >> 1;
                    int childCenterY = (scaledChildHeight + (scaledChildHeight & 1)) >> 1;
                    scaledChildLeft += childCenterX - childCenterY;
                    scaledChildTop += childCenterY - childCenterX;
                    scaledChildSize ^= scaledChildHeight;
                    scaledChildHeight ^= scaledChildSize;
                    scaledChildSize ^= scaledChildHeight;
                }
                // Exactly one flip reverses the angle direction, so 30 becomes -30 and then 330.
                if (flipH != flipV)
                {
                    rotationVal = -rotationVal;
                }
                if (rotationVal < 0)
                {
                    rotationVal += 360;
                }
            }
        }

        // The SpacingValue carries the angle in spacing, the horizontal flip in visible and the
        // vertical flip in enabled.
        rotation[0] = new SpacingValue();
        rotation[0].spacing = rotationVal;
        rotation[0].visible = flipH == 1;
        rotation[0].enabled = flipV == 1;

        // A halved client value of 4763 gives about 0.375.
        offset[0] = new PointD2(scaledChildLeft / 12700.0, scaledChildTop / 12700.0);
        size[0] = new PointD2(scaledChildSize / 12700.0, scaledChildHeight / 12700.0);
    }
}
