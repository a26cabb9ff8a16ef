/*
 * Moves a contact photo between a MAPI message, where it is kept as a marked attachment, and a
 * vCard photo item, converting format codes along the way. fromMessage and fromVCard build a photo
 * from either side, and saveToMessage and writeToItems write the held bytes back out. toPhotoFlag
 * and toMapiFormat translate between vCard format codes and the photo's flag values. Each of the
 * four conversion methods copies the byte array.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.e.internal.runtime.ClassIdTable;
import com.belvovio.editor.internal.c.a.e.internal.runtime.TypeCast;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public final class MapiContactPhoto extends ContactPhoto
{
	private static final String photoPropertyName = StringLookup.get(new byte[]{});
	private static final ClassIdTable photoFieldNames = new ClassIdTable(
		StringLookup.get(new byte[]{}),
		StringLookup.get(new byte[]{}),
		StringLookup.get(new byte[]{}),
		StringLookup.get(new byte[]{}),
		StringLookup.get(new byte[]{}));


	public MapiContactPhoto(byte[] data, int format)
	{
		super(data, format);
	}


	/**
	 * Returns a photo only when named property 32789 is present and true. The first attachment
	 * with a true 2147418123L value and the fixed display name and extension wins; its bytes are
	 * deep-copied and flag 0 is used whatever the content. Otherwise it returns null.
	 */
	static MapiContactPhoto fromMessage(MapiMessage message)
	{
		long propId = message.getNamedPropertyTag(32789);
		if (message.getPropertyStore().containsKey(propId) && message.getPropertyStore().get(propId).getBoolean())
		{
			for (MapiAttachment att : message.getAttachmentList())
			{
				if (att.getPropertyStore().containsKey(2147418123L) && att.getPropertyStore().get(2147418123L).getBoolean() && StringLookup.get(new byte[]{}).equals(att.getDisplayName()) && StringLookup.get(new byte[]{}).equals(att.getExtension()))
					return new MapiContactPhoto(TypeCast.cast(Array.wrap(att.getBinaryData()).deepClone(), byte[].class), 0);
			}
		}
		return null;
	}

	static MapiContactPhoto fromVCard(VCardPhoto photo)
	{
		if (photo == null)
			throw new ArgumentNullException(StringLookup.get(new byte[]{}));

		// Only storage type 0 is converted; any other storage type returns null rather than
		// throwing.
		if (photo.getStorageType() == 0)
		{
			byte[] photoData = (byte[])photo.getData().clone();
			int format = toPhotoFlag(photo.getImageFormat());
			// -1 means the vCard code has no flag, for example 5, so the format is detected from
			// the bytes instead.
			if (format == -1)
				format = MapiUtils.detectImageFormat(photoData);
			return new MapiContactPhoto(photoData, format);
		}

		return null;
	}


	final void saveToMessage(MapiMessage message)
	{
		Guard.notNull(message, StringLookup.get(new byte[]{}));
		// Sets the same named flag 32789 that fromMessage checks, as 8 bytes holding 1.
		message.setNamedProperty(11, BitConverter.getBytesInt64(1L), 32789L, new Guid2(photoPropertyName));
		message.setProperty(MapiProperty.fromLong(236650507L, 1L));
		message.setFlagsValue(0x10L | message.getFlags());

		// Create and add the photo attachment
		MapiAttachment attachment = new MapiAttachment(StringLookup.get(new byte[]{}), (byte[])Array.unwrap((Array)Array.wrap(getData()).deepClone()), message.getAttachmentList().size(), 1, false, message.propertyContext);
		// Marks the attachment with the 2147418123L value that fromMessage looks for; 236978179L
		// gets the content length plus 4, so 1000 bytes give 1004.
		attachment.setProperty(MapiProperty.fromLong(2147418123L, 1L));
		attachment.setProperty(MapiProperty.fromLong(236978179L, attachment.getContentLength() + 4));
		message.getAttachmentList().addAttachment(attachment);
	}
	final void writeToItems(VCardItemCollection items)
	{
		Guard.notNull(items, StringLookup.get(new byte[]{}));

		VCardPhoto photo = new VCardPhoto();
		// toMapiFormat throws for flags outside 0 to 4, so a photo holding -1 cannot be written
		// here.
		photo.setImageFormat(toMapiFormat(getIndex()));
		photo.setStorageType(0);
		photo.setData((byte[])Array.unwrap((Array)Array.wrap(getData()).deepClone()));
		items.addItem(photo.toItem(StringLookup.get(new byte[]{})));
	}

	static int toPhotoFlag(int format)
	{
		switch (format)
		{
			case 11:
				return 0;
			case 0:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			case 8:
				return 4;
			default:
				return -1;
		}
	}

	/**
	 * Inverse of toPhotoFlag on flags 0 to 4: flag 4 gives 8, and toPhotoFlag(8) gives 4 again.
	 * Any other flag throws, naming it through MapiContactPhotoImageFormat.
	 */
	static int toMapiFormat(int photoFlag)
	{
		switch (photoFlag)
		{
			case 0:
				return 11;
			case 1:
				return 0;
			case 2:
				return 2;
			case 3:
				return 3;
			case 4:
				return 8;
			default:
				throw new NotSupportedException(StringUtil.format(StringLookup.get(new byte[]{}), new Object[] { EnumExtensions.toString(MapiContactPhotoImageFormat.class, photoFlag) }));
		}
	}
}
