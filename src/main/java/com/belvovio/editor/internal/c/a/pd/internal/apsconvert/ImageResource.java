/*
 * Identifies an image by the fingerprint its StreamFingerprint base takes of the data stream
 * together with the image size, so Pdf2XmlWriter can spot repeated images and reuse their files.
 * matches, equals and hashCode all combine these same two parts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apsconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ImageResource extends StreamFingerprint
{
	/**
	 * Private copy filled in the constructor, so later changes to the caller's size object don't
	 * affect matching.
	 */
	private final SizeF2 transform;

	public ImageResource(SizeF2 transform, Stream data)
	{
		super(data);
		this.transform = new SizeF2();
		transform.copyTo(this.transform);
	}
	public boolean matches(ImageResource other)
	{
		if (ObjectHelper.referenceEquals(null, other))
		{
			return false;
		}
		if (ObjectHelper.referenceEquals(this, other))
		{
			return true;
		}
		// Both the base fingerprint and the size must agree.
		return super.sameAs(other) && other.transform.equals(this.transform.copy());
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.referenceEquals(null, obj))
		{
			return false;
		}
		if (ObjectHelper.referenceEquals(this, obj))
		{
			return true;
		}
		return matches(TypeHelper.as(obj, ImageResource.class));
	}
	@Override
    public int hashCode()
	{
		// Hashes the same two parts equals compares, so equal resources always hash alike.
		return (super.hashCode() * 397) ^ (this.transform.hashCode());
	}

	public static boolean areEqual(ImageResource left, ImageResource right)
	{
		return ObjectHelper.valuesEqual(left, right);
	}

	public static boolean notEqual(ImageResource left,
		ImageResource right)
	{
		return !ObjectHelper.valuesEqual(left, right);
	}
}
