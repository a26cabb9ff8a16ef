/*
 * Keeps per-shape placeholder settings for an animated shape element and writes them once into the
 * owner's records. The constructor copies the placeholder and its size from the owner's shape,
 * sets defaults and adds itself to the slide's placeholder container list. Setters may adjust type
 * and indices afterwards, but they must run before apply, which writes only on its first call.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.ppt.records.ByteValueRecord;
import com.belvovio.editor.internal.ppt.records.CompactByteRecord;
import com.belvovio.editor.internal.ppt.records.ShapeHeaderRecord;

/** Stores extra placeholder info */
class PlaceholderContainer
	{
		/**
		 * The owner's shape must have a placeholder, because its size is read here.
		 */
		PlaceholderContainer(AnimatedShapeElement owner)
		{
			this.owner = owner;
			setSubType(false);
			setParentContainer(null);
			placeholder = (Placeholder)owner.getShape().getPlaceholder();
			setContainerType(0);
			// -1 is the default sequence index until a setter assigns one.
			setSequenceIndex(-1);
			setSize(placeholder.getSize());
			registerWithCollection();
		}
		
		private void registerWithCollection()
		{
			owner.getSlideData().getPlaceholderContainers().addItem(this);
		}
		
		/** Updates the underlying placeholder records once */
		final void apply()
		{
			// The initialized guard makes later calls return at once, so field changes made after
			// the first apply are never written.
			if (initialized)
			{
				return;
			}

			initialized = true;

			// Visibility is updated before any record is written.
			PlaceholderHelper.updateVisibility(this);

			switch (getContainerType())
			{
				case 2:
					throw new NotImplementedException("No case for NewPlaceholder container type!");

				case 1:
					// For type 1, the byte value record is reused or created, and then it receives
					// the shape index.
					ByteValueRecord txPlaceholderRec = getOwner().getRecords().getByteValueRecord();
					if (txPlaceholderRec == null)
					{
						txPlaceholderRec = new ByteValueRecord();
						getOwner().getRecords().setByteValueRecord(txPlaceholderRec);
					}
					txPlaceholderRec.setValue(getShapeIndex());
					break;

				case 0:
					// For type 0, the header record is reused or created. The shape index goes
					// into the flags, the sequence index into the shape id and the size into the
					// group count.
					ShapeHeaderRecord shapeHeaderRec = getOwner().getRecords().getShapeHeaderRecord();
					if (shapeHeaderRec == null)
					{
						shapeHeaderRec = new ShapeHeaderRecord();
						getOwner().getRecords().setShapeHeaderRecord(shapeHeaderRec);
					}
					shapeHeaderRec.setFlags(getShapeIndex());
					shapeHeaderRec.setShapeId(getSequenceIndex());
					shapeHeaderRec.setGroupCount(getSize());

					// For slide kind 4 and shape index 26, the flags written above are replaced by
					// 19, and a compact byte record holding 26 is attached.
					if (owner.getSlideData().getSlideKind() == 4)
					{
						switch (getShapeIndex())
						{
							
							case 26:
								shapeHeaderRec.setFlags(19);
								CompactByteRecord compactByteRec = new CompactByteRecord();
								compactByteRec.setValue(26);
								getOwner().getRecords().setCompactByteRecord(compactByteRec);
								break;
						}
					}

					break;

				default:
					break;
			}
		}

		final AnimatedShapeElement getOwner()
		{
			return owner;
		}

		final Placeholder getPlaceholder2()
		{
			return placeholder;
		}

		final int getContainerType()
		{
			return containerType;
		}
		final void setContainerType(int value)
		{
			containerType = value;
		}

		final int getShapeIndex()
		{
			return shapeIndex;
		}
		final void setShapeIndex(int value)
		{
			shapeIndex = value;
		}

		final int getSequenceIndex()
		{
			return sequenceIndex;
		}
		final void setSequenceIndex(int value)
		{
			sequenceIndex = value;
		}

		final int getSize()
		{
			return size;
		}
		final void setSize(int value)
		{
			size = value;
		}

		final boolean isSubType()
		{
			return subType;
		}
		final void setSubType(boolean value)
		{
			subType = value;
		}

		final AnimatedShapeElement getParentContainer()
		{
			return parentContainer;
		}
		final void setParentContainer(AnimatedShapeElement value)
		{
			parentContainer = value;
		}
		/** Placeholder itself */
		private Placeholder placeholder;
		private AnimatedShapeElement parentContainer;
		private AnimatedShapeElement owner;
		private int containerType;
		private boolean subType;

		private int shapeIndex;
		private int sequenceIndex;
		private int size;
		private boolean initialized = false;

	}
