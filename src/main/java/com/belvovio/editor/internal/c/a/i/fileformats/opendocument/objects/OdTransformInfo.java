package com.belvovio.editor.internal.c.a.i.fileformats.opendocument.objects;

/**
 Used for transform information for a styled object or a group.
*/
public class OdTransformInfo
{
	/**
	 * All transform values start at 0 until set.
	 */
	public float getRotateAngle()
	{
		return (float)this.fieldrotateAngle;
	}
	public void setRotateAngle(float value)
	{
		this.fieldrotateAngle = value;
	}

	private float fieldrotateAngle;

	public float getTranslateX()
	{
		return (float)this.fieldtranslateX;
	}
	public void setTranslateX(float value)
	{
		this.fieldtranslateX = value;
	}

	private float fieldtranslateX;

	public float getTranslateY()
	{
		return (float)this.fieldtranslateY;
	}
	public void setTranslateY(float value)
	{
		this.fieldtranslateY = value;
	}

	private float fieldtranslateY;

	public float getSkewX()
	{
		return (float)this.fieldskewX;
	}
	public void setSkewX(float value)
	{
		this.fieldskewX = value;
	}

	private float fieldskewX;

	public float getSkewY()
	{
		return (float)this.fieldskewY;
	}
	public void setSkewY(float value)
	{
		this.fieldskewY = value;
	}

	private float fieldskewY;

	/** Creates a deep copy of an object.
	 @return Returns new OdTransformInfo object which is a clone of the original.*/
	public OdTransformInfo copy()
	{
		// All five fields are floats, so assigning them one by one gives an independent copy; a
		// field added later must be copied here or copies lose it.
		OdTransformInfo nodeCopy = new OdTransformInfo();
		nodeCopy.fieldrotateAngle = this.fieldrotateAngle;
		nodeCopy.fieldtranslateX = this.fieldtranslateX;
		nodeCopy.fieldtranslateY = this.fieldtranslateY;
		nodeCopy.fieldskewX = this.fieldskewX;
		nodeCopy.fieldskewY = this.fieldskewY;

		return nodeCopy;
	}

}
