package com.belvovio.editor.internal.c.a.i.internal.conversion;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dicom.tags.DicomTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxing.BoxedTypeMapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents the DICOM data element.
 */
public class DicomElement
{
	//region Fields

	private final DicomTag tag;
	private final Object value;

	//endregion

	//region Constructor

	/**
	 * Creates the DICOM element.
	 *
	 * @param tag   The DICOM tag.
	 * @param value The value.
	 */
	public DicomElement(DicomTag tag, Object value)
	{
		this(tag, value, false);
	}

	/**
	 * Creates the DICOM element.
	 *
	 * @param tag       The DICOM tag.
	 * @param value     The value.
	 * @param anyValue  Determines that the value has any type.
	 */
	public DicomElement(DicomTag tag, Object value, boolean anyValue)
	{
		// A null tag or value is always rejected, even when anyValue is true.
		if (tag == null)
		{
			throw new ArgumentNullException("tag");
		}

		if (value == null)
		{
			throw new ArgumentNullException("value");
		}

		// The check accepts either an exact type match or a match after unwrapping the value's
		// class, so a boxed primitive can satisfy a primitive value type; anyValue skips the check
		// entirely.
		if (!anyValue && tag.vr.valueType != AttributeType.fromClass(ReferenceHelper.getType(value).getJavaClass()) && tag.vr.valueType != AttributeType.fromClass(BoxedTypeMapper.getPrimitiveClass(value.getClass())))
		{
			throw new ArgumentException(StringHelper.format("Expected {0}", new Object[]{tag.vr.valueType.getName()}), "value");
		}

		this.tag = tag;
		this.value = value;
	}

	//endregion

	//region Properties

	/**
	 * Getst the DICOM tag.
	 */
	public final DicomTag getTag()
	{
		return this.tag;
	}

	/**
	 * Gets the raw DICOM value stored in the element.
	 */
	public final Object getValue()
	{
		return this.value;
	}

	//endregion
}
