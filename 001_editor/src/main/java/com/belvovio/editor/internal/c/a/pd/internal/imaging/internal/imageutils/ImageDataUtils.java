package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageutils;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.ByteDataImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region.TiffTagImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.CadEntity;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;

/**
 * The class to manage image data
 */
public final class ImageDataUtils {
	private ImageDataUtils() {
	}

	/**
	 * Sets the data of the first image, taking it from the second image where no replacement is given
	 *
	 * @param source Image that receives the data
	 * @param target Image whose data is used when no replacement is given
	 * @param data   Byte data to set; if null, the byte data of {@code target} is used
	 * @param tags   TIFF data to set; if null, the TIFF data of {@code target} is used
	 */
	public static void copyData(CadEntity source, CadEntity target, byte[] data, TiffDataType2[] tags) {
		// The name source is the image that receives the data, and target only supplies the
		// fallback. The byte-data and TIFF-tag branches are checked separately.
		ByteDataImage sourceD = TypeHelper.tryCast(source, ByteDataImage.class);
		if (sourceD != null) {
			byte[] tmp = data;
			// If data is null and target holds no byte data, the byte data of source is set to
			// null.
			if (tmp == null && TypeHelper.isInstance(target, ByteDataImage.class)) {
				tmp = ((ByteDataImage) target).getData();
			}

			sourceD.setData(tmp);
		}

		TiffTagImage sourceT = TypeHelper.tryCast(source, TiffTagImage.class);
		if (sourceT != null) {
			TiffDataType2[] tmp = tags;
			// The same fallback applies to tags. When neither a replacement nor target tags exist,
			// the tags are set to null.
			if (tmp == null && target instanceof TiffTagImage) {
				tmp = ((TiffTagImage) target).getTags();
			}

			sourceT.setTags(tmp);
		}
	}
}
