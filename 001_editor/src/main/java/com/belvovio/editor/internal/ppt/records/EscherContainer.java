/*
 * Shape container record of type 0xF004 whose getters map fixed child record types to typed
 * records. getAnchor and getRectangleRecord3 are plain lookups that neither cache nor create.
 * Later calls return the same object held in the field until reset clears the main container and
 * shape group fields. getPersistentId reads a single option through the picture effect getter.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
///  Escher container class
/// </summary>
public class EscherContainer extends ShapeRecordBase
{
	// Each child getter looks the child up once, caches it and creates it when the container is expanded.

	private RectangleRecord2 rectangleRecord = null;
	public @Override RectangleRecord2 getRectangleRecord()
	{
		// A null field means the child has not been found yet. When the child is missing and the
		// container is not expanded, null is stored, so the next call searches the children again.
		if (this.rectangleRecord != null)
			return this.rectangleRecord;

		this.rectangleRecord = TypeHelper.as(getChildByType(61449), RectangleRecord2.class);
		if (this.rectangleRecord == null && this.isExpanded())
		{
			this.rectangleRecord = new RectangleRecord2();
			this.addChild(this.rectangleRecord);
		}

		return this.rectangleRecord;
	}

	EscherShapeRecord shapeRecord = null;
	public @Override EscherShapeRecord getShapeRecord()
	{
		if (this.shapeRecord != null)
			return this.shapeRecord;

		this.shapeRecord = TypeHelper.as(getChildByType(61450), EscherShapeRecord.class);
		if (this.shapeRecord == null && this.isExpanded())
		{
			this.shapeRecord = new EscherShapeRecord();
			this.addChild(this.shapeRecord);
		}

		return this.shapeRecord;
	}

	private PictureEffectRecord pictureEffect;

	public @Override PictureEffectRecord getPictureEffect()
	{
		if (this.pictureEffect == null)
		{
			this.pictureEffect = TypeHelper.as(getChildByType(61451), PictureEffectRecord.class);
			if (this.pictureEffect == null && this.isExpanded())
			{
				this.pictureEffect = new PictureEffectRecord();
				this.addChild(this.pictureEffect);
			}
		}

		return this.pictureEffect;
	}

	/** 
	 Replaces the existing child of type 61451 with the given record.
	*/
	public void setPictureEffect(PictureEffectRecord value)
	{
		// The child now in the list is found by type rather than taken from the field, so a record
		// added by some other means is also removed. Passing null leaves the container without
		// this child.
		this.pictureEffect = TypeHelper.as(getChildByType(61451), PictureEffectRecord.class);
		if (this.pictureEffect != null)
			this.getChildren().removeItem(this.pictureEffect);

		this.pictureEffect = value;
		if (this.pictureEffect != null)
			this.addChild(this.pictureEffect);
	}

	private ThemeRecord theme;
	public @Override ThemeRecord getTheme()
	{
		if (this.theme == null)
		{
			this.theme = TypeHelper.as(getChildByType(61729), ThemeRecord.class);
			if (this.theme == null && this.isExpanded())
			{
				this.theme = new ThemeRecord();
				this.addChild(this.theme);
			}
		}

		return this.theme;
	}

	private IntArrayRecord intArray;
	public @Override IntArrayRecord getIntArrayRecord()
	{
		if (this.intArray == null)
		{
			this.intArray = TypeHelper.as(getChildByType(61730), IntArrayRecord.class);
			if (this.intArray == null && this.isExpanded())
			{
				this.intArray = new IntArrayRecord();
				this.addChild(this.intArray);
			}
		}

		return this.intArray;
	}

	public @Override ChildAnchor getAnchor()
	{
		return TypeHelper.as(this.getChildByType(61455), ChildAnchor.class);
	}

	public @Override RectangleRecord3 getRectangleRecord3()
	{
		return TypeHelper.as(getChildByType(61456), RectangleRecord3.class);
	}

	private MainContainer mainContainer = null;
	public @Override MainContainer getMainContainer()
	{
		if (this.mainContainer != null)
			return this.mainContainer;

		this.mainContainer = TypeHelper.as(getChildByType(61457), MainContainer.class);
		if (this.mainContainer == null && this.isExpanded())
		{
			this.mainContainer = new MainContainer();
			// The new main container is marked expanded before it is added. This matches this
			// container, which is always expanded when this branch runs.
			this.mainContainer.setExpanded(true);
			this.addChild(this.mainContainer);
		}

		return this.mainContainer;
	}

	private TextRunHolder shapeGroup = null;

	public final TextRunHolder getShapeGroup()
	{
		if (this.shapeGroup != null)
			return this.shapeGroup;

		this.shapeGroup = TypeHelper.as(getChildByType(61453), TextRunHolder.class);
		if (this.shapeGroup == null && this.isExpanded())
		{
			this.shapeGroup = new TextRunHolder();
			this.addChild(this.shapeGroup);
		}

		return this.shapeGroup;
	}

	/** 
	 Returns the value of property 0x104 from the effect list, or 0 when it is absent.
	*/
	public final int getPersistentId()
	{
		// On an expanded container that has no effect child, this call adds an empty one as a side
		// effect.
		PictureEffectRecord dgr = this.getPictureEffect();
		if (dgr != null)
		{
			// The option value is narrowed to int with a plain cast.
			ShapeOption opt = TypeHelper.as(dgr.getEffectList().get(0x104), ShapeOption.class);
			if (opt != null)
				return (int)opt.getValue();
		}
		return 0;
	}

	/**
	 * Entries alternate a record type and a second value, which is Integer.MAX_VALUE throughout.
	 * The types cover every getter above, plus 61725, which has no getter.
	 */
	private static final int[] childTypes = { 61449, Integer.MAX_VALUE, 61450, Integer.MAX_VALUE, 61725, Integer.MAX_VALUE, 61451, Integer.MAX_VALUE, 61729, Integer.MAX_VALUE, 61730, Integer.MAX_VALUE, 61455, Integer.MAX_VALUE, 61456, Integer.MAX_VALUE, 61457, Integer.MAX_VALUE, 61453, Integer.MAX_VALUE, 61729, Integer.MAX_VALUE, 61730, Integer.MAX_VALUE };

	protected @Override int[] getAllowedChildKeys()
	{
		return EscherContainer.childTypes;
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="EscherContainer"/> class.
	/// </summary>
	public EscherContainer()
	{
		super(0xF004);
	}

	/**
	 * Only mainContainer and shapeGroup are cleared; the rectangle, shape, picture effect, theme
	 * and int array fields keep their cached records.
	 */
	public @Override void reset()
	{
		this.mainContainer = null;
		this.shapeGroup = null;
	}
}
