/*
 * Converts group shapes between the loaded shape model and Escher records. applyMetadata prepares
 * one group and drops some placeholder types. processGroupShapes makes two passes over a slide
 * loader's shapes: the first collects groups that qualify, the second applies GroupShapeUpdater to
 * each one, checking for interruption between groups. applyGroupTransform writes a group's anchor,
 * rotation, group and child flags, flips and position record into its Escher container, then its
 * animation effects.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.ppt.records.ChildAnchor;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.EscherShapeRecord;
import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;
import com.belvovio.editor.internal.ppt.records.RectangleRecord2;
import com.belvovio.editor.internal.ppt.records.RectangleRecord3;
import com.belvovio.editor.internal.ppt.records.ShapeOption;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

/**
 * Contains methods used to convert a group shape
 */
class GroupShapeProcessor extends ShapeConverter
{
	/**
	 * Prepares a group shape and removes placeholders that a group does not keep
	 */
	static void applyMetadata(ShapeRecordReader state)
	{
        GroupShapeContext gsc = (GroupShapeContext)state.getHandler();

        GroupShape groupShape = gsc.getGroupShape();

        // prepareShape and updatePlaceholder run before the check below, so the placeholder tested
        // is the one the update leaves on the group.
        prepareShape(state);

        PlaceholderHelper.updatePlaceholder(state);

        // The placeholder is dropped for types 4, 5 and 6 at any index, and for type 8 only when
        // its index is -1; any other type, or a null placeholder, leaves the group unchanged.
        if ((groupShape.getPlaceholder() != null) && 
            (((groupShape.getPlaceholder().getType() == 8) && ((int)groupShape.getPlaceholder().getIndex() == -1)) || 
            (groupShape.getPlaceholder().getType() == 4) || 
            (groupShape.getPlaceholder().getType() == 5) || 
            (groupShape.getPlaceholder().getType() == 6)))
        {
            groupShape.removePlaceholder();
        }
	}

	/**
	 * Finds all groups in the slide and converts properties of the nested shapes
	 */
	static void processGroupShapes(SlideLoader loader)
	{
        // Holds the groups found in the first pass; the loader's shape collection is only read
        // while iterating, and the updates happen afterwards in the second loop.
        List groupContainers = new List();

        Iterator iterator2 = loader.getShapeCollection().iterator();
		try
		{
			while (iterator2.hasNext())
			{
				ShapeRecordReader item = (ShapeRecordReader)iterator2.next();
				// The owner context is set on every item before the visibility check, so hidden
				// shapes get it too.
				item.getSlide().getContext().setContext(loader.getContext().getOwnerContext());

                if (!item.isVisible())
                    continue;

				ShapeInitializer.initialize(item);

                GroupShapeContext gsc = TypeHelper.asType(item.getHandler(), GroupShapeContext.class);
                // Skips non-group handlers, groups with no child node list, and items whose state
                // is not 1.
                if (((gsc == null) || (gsc.getChildNodes() == null)) || (item.getState() != 1))
                    continue;

                // Inserting at index 0 reverses the order: with groups A, B, C in collection
                // order, the second loop visits C, B, A.
                groupContainers.insertItem(0, item);
			}
		}
		finally
		{
			// Disposal sits in finally so the iterator is released even when initializing a shape
			// throws.
			if (TypeHelper.isDisposableIterator(iterator2, IDisposable.class))
				((IDisposable)iterator2).dispose();
		}

        Iterator iterator = groupContainers.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ShapeRecordReader item = (ShapeRecordReader)iterator.next();
                // Checked once per group, so an interruption stops before the next group and
                // leaves the earlier groups already updated.
                loader.getContext().getPresentation().throwIfInterruptionRequested();

                // Items whose group container is not a GroupShape are skipped.
                GroupShape groupShape = TypeHelper.asType(item.getHandler().getGroupContainer(), GroupShape.class);
                if (groupShape == null)
                    continue;

                GroupShapeUpdater.apply(groupShape, item.getShapeContainer());
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
	}

	/**
	 * Uses the node's shape when it is a GroupShape, else the node's group shape. Every position
	 * and size written is rounded and then converted to int.
	 */
	public static void applyGroupTransform(GroupShapeNode groupNode)
	{

        GroupShape groupShape = (GroupShape)TypeHelper.asType(groupNode.getShape(), GroupShape.class);
        if (groupShape == null)
        {
            groupShape = (GroupShape)groupNode.getGroupShape();
        }

        EscherContainer container = groupNode.getEscherContainer();

        RectangleRecord2 anchorRecord = container.getAnchorRecord();

        // Copies of the offset and child transform are turned into EMU; for example, an offset x
        // of 72 points gives 72 * 12700 = 914400.
        PointD shapeOffset = groupShape.getOffset().copy();
        PointD childTransform = groupShape.getChildTransform().copy();

        // Convert points back to EMU 
        anchorRecord.setX(TypeHelper.toInt(MathHelper.round(shapeOffset.x * 12700.0), 14));
        anchorRecord.setY(TypeHelper.toInt(MathHelper.round(shapeOffset.y * 12700.0), 14));
        anchorRecord.setWidth(TypeHelper.toInt(MathHelper.round(childTransform.x * 12700.0), 14));
        anchorRecord.setHeight(TypeHelper.toInt(MathHelper.round(childTransform.y * 12700.0), 14));

        // apply transform to group container
        PictureEffectRecord pictureEffect = container.getPictureEffect();

        // rotation of the group
        float rotationInDegrees = groupShape.getTransformInfo().getRotation();
        // Rotations within 1e-06 of zero add no option.
        if (MathHelper.abs(rotationInDegrees) > 1e-06)
        {
            // the option has the value in 1/65536 degrees
            long adjRotation = ((TypeHelper.toUnsignedInt(rotationInDegrees + 180.0F, 13) & 0xffffffffL) % 360L & 0xffffffffL) - 180L & 0xffffffffL;
            // The rotation is shifted by 180, reduced modulo 360, shifted back, then scaled by
            // 65536 through the 16-bit shift. For 90 degrees: 270 % 360 = 270, minus 180 gives 90,
            // and 90 << 16 = 5898240.
            final ShapeOption shapeOption = new ShapeOption(4, false, (adjRotation << 16) & 0xffffffffL);
            pictureEffect.getEffectList().addOption(shapeOption);
        }
        
        
        prepareGroup(groupNode);

        applyOffsets(groupNode);
        ShapeLockHelper.applyLocks(groupNode);

        EscherShapeRecord shapeRecord = container.getShapeRecord();

        shapeRecord.setGroup(true);

        // The record is a child only when the shape is grouped and the node itself is not; this
        // picks the ChildAnchor branch over the RectangleRecord3 branch.
        shapeRecord.setChild((!groupNode.isGrouped()) && (groupShape.isGrouped()));

        PointD groupDimensions = groupShape.getExtent().copy();

        double x;
        double y;
        double width;
        double height;
        if (shapeRecord.isChild())
        {
            // The ranges are tested on the raw degree value, so only rotations in [45,135) or
            // [225,315) swap width with height and the two flips; values such as -90 or 400 take
            // the unswapped branch.
            if (((rotationInDegrees >= 45) && (rotationInDegrees < 135)) || ((rotationInDegrees >= 225) && (rotationInDegrees < 315)))
            {
                // Position is shifted by half the difference of the sides, which keeps the box's
                // midpoint when the sides swap: for an extent of 100 by 40 and a center x of 10, x
                // = (10 - (40 - 100) / 2) * 12700 = 508000.
                x = (groupShape.getTransformInfo().getCenter().x - (groupDimensions.y - groupDimensions.x) / 2.0) * 12700.0;
                y = (groupShape.getTransformInfo().getCenter().y - (groupDimensions.x - groupDimensions.y) / 2.0) * 12700.0;
                width = groupDimensions.y * 12700.0;
                height = groupDimensions.x * 12700.0;
                shapeRecord.setFlipVertical(groupShape.getTransformInfo().getFlipHorizontal() == 1);
                shapeRecord.setFlipHorizontal(groupShape.getTransformInfo().getFlipVertical() == 1);
            }
            else
            {
                x = groupShape.getTransformInfo().getCenter().x * 12700.0;
                y = groupShape.getTransformInfo().getCenter().y * 12700.0;
                width = groupDimensions.x * 12700.0;
                height = groupDimensions.y * 12700.0;
                shapeRecord.setFlipVertical(groupShape.getTransformInfo().getFlipVertical() == 1);
                shapeRecord.setFlipHorizontal(groupShape.getTransformInfo().getFlipHorizontal() == 1);
            }

            // add childanchor
            ChildAnchor childAnchor = new ChildAnchor();
            childAnchor.setBounds(new Rectangle2((TypeHelper.toInt(MathHelper.round(x), 14)), TypeHelper.toInt(MathHelper.round(y), 14), TypeHelper.toInt(MathHelper.round(width), 14),
                    TypeHelper.toInt(MathHelper.round(height), 14)));
            container.addChild(childAnchor);
        }
        else
        {
            if (((rotationInDegrees >= 45) && (rotationInDegrees < 135)) || ((rotationInDegrees >= 225) && (rotationInDegrees < 315)))
            {
                // This is the same swap as the child branch, but it uses the shape's own X, Y,
                // width and height and scales by 8: for x 10, width 100 and height 40, x = (10 -
                // (40 - 100) / 2) * 8 = 320.
                x = (groupShape.getX() - (groupShape.getHeight() - groupShape.getWidth()) / 2.0f) * 8.0f;
                y = (groupShape.getY() - (groupShape.getWidth() - groupShape.getHeight()) / 2.0f) * 8.0f;
                width = groupShape.getHeight() * 8.0f;
                height = groupShape.getWidth() * 8.0f;
                shapeRecord.setFlipVertical(groupShape.getTransformInfo().getFlipHorizontal() == 1);
                shapeRecord.setFlipHorizontal(groupShape.getTransformInfo().getFlipVertical() == 1);
            }
            else
            {

                x = groupShape.getX() * 8.0f;
                y = groupShape.getY() * 8.0f;
                width = groupShape.getWidth() * 8.0f;
                height = groupShape.getHeight() * 8.0f;
                shapeRecord.setFlipVertical(groupShape.getTransformInfo().getFlipVertical() == 1);
                shapeRecord.setFlipHorizontal(groupShape.getTransformInfo().getFlipHorizontal() == 1);
            }

            // add record
            RectangleRecord3 rectangle3 = new RectangleRecord3();
            rectangle3.setBounds(new Rectangle2(TypeHelper.toInt(MathHelper.round(x), 14), TypeHelper.toInt(MathHelper.round(y), 14), TypeHelper.toInt(MathHelper.round(width), 14),
                    TypeHelper.toInt(MathHelper.round(height), 14)));
            container.addChild(rectangle3);
        }

        // Animation effects are written last, after every geometry record is in the container.
        AnimationWriter4.writeEffects(groupNode);

	}
}
