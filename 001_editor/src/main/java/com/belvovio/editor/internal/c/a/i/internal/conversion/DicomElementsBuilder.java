/*
 * Collects the header elements for a DICOM export. The file meta entries come from the options,
 * the image description entries from the ColorEncoding, and the size, frame count and class
 * entries from the rectangle and the frame count. create checks its arguments, builds a one-shot
 * builder, runs the three add steps in turn into one list and returns that list sorted by tag key,
 * so the writer can emit it in ascending tag order.
 */
package com.belvovio.editor.internal.c.a.i.internal.conversion;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.imageoptions.DicomOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.ComparisonDelegate;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.uids.UidGenerator;
import com.belvovio.editor.internal.dicom.tags.DicomTag;
import com.belvovio.editor.internal.dicom.tags.DicomTagDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Provides API to collect the elements of the DICOM file.
 */
public class DicomElementsBuilder
{
	//region Fields

	private final DicomOptions options;
	/**
	 * The builder has its own Rectangle instance; the constructor fills it from the caller's
	 * rectangle through CloneTo instead of keeping the argument reference.
	 */
	private final Rectangle imageRectangle = new Rectangle();
	private final ColorEncoding colorEncoding;
	private final int frameCount;
	private final List<DicomElement> elements;

	//endregion

	//region Constructors

	private DicomElementsBuilder(DicomOptions options, Rectangle imageRectangle, ColorEncoding colorEncoding, int frameCount)
	{
		this.options = options;
		imageRectangle.CloneTo(this.imageRectangle);
		this.colorEncoding = colorEncoding;
		this.frameCount = frameCount;
		this.elements = new List<DicomElement>();
	}

	//endregion

	//region Public Methods

	/**
	Create the DICOM elements.
	@param options The DICOM options.
	@param imageRectangle The whole image rectangle.
	@param colorEncoding The color encoding.
	@param frameCount The number of frames.
	@return The enumerator for the DICOM elements.
	*/
	public static List<DicomElement> create(DicomOptions options, Rectangle imageRectangle, ColorEncoding colorEncoding, int frameCount)
	{
		if (options == null)
		{
			throw new ArgumentNullException("options");
		}

		if (colorEncoding == null)
		{
			throw new ArgumentNullException("colorEncoding");
		}

		// A frame count of zero or less is rejected before anything is built, since the count ends
		// up in the frame count element.
		if (frameCount <= 0)
		{
			throw new ArgumentOutOfRangeException("frameCount", "The frame count must be positive");
		}

		return new DicomElementsBuilder(options, imageRectangle, colorEncoding, frameCount).buildElements();
	}

	//endregion

	//region Private Methods

	public final List<DicomElement> buildElements()
	{
		this.addFileMetaInfo();
		this.addImageInfo();
		this.addPixelInfo();
		// Elements are added grouped by purpose, not by tag, so this sort by compareKey is what
		// puts the returned list in tag order; DicomImageWriter writes them in list order.
		this.elements.sort(new ComparisonDelegate<DicomElement>()
		{
			@Override
			public int compare(DicomElement x, DicomElement y)
			{
				return x.getTag().compareKey(y.getTag());
			}
		});
		return this.elements;
	}

	//FILE META INFO_________________________________________________________________________________________________________

	private void addFileMetaInfo()
	{
		this.addElement(DicomTagDictionary.implementationVersionName, "1.0.0");
		this.addElement(DicomTagDictionary.implementationClassUid, "1.3.6.1.4.1.25403.1.1.1");
		// The transfer syntax UID comes from DicomTransferSyntax and so follows the compression
		// type in the options.
		this.addElement(DicomTagDictionary.transferSyntaxUid, DicomTransferSyntax.getTransferSyntaxUid(this.options));
		this.addElement(DicomTagDictionary.fileMetaInformationVersion, UidGenerator.generate());
	}

	//IMAGE INFO_____________________________________________________________________________________________________________

	private void addImageInfo()
	{
		// Each numeric value is narrowed to short because the DicomElement constructor rejects a
		// value whose type does not match the tag's VR value type.
		this.addElement(DicomTagDictionary.samplesPerPixel, (short) this.colorEncoding.getSamplesPerPixel());
		this.addElement(DicomTagDictionary.photometricInterpretation, this.colorEncoding.getPhotometricInterpretation());
		this.addElement(DicomTagDictionary.planarConfiguration, (short) (this.colorEncoding.getPlanarConfiguration() & 0xFFFF));
		this.addElement(DicomTagDictionary.bitsAllocated, (short) this.colorEncoding.getBitsAllocated());
		this.addElement(DicomTagDictionary.bitsStored, (short) this.colorEncoding.getBitsStored());
		this.addElement(DicomTagDictionary.highBit, (short) this.colorEncoding.getHighBit());
		this.addElement(DicomTagDictionary.pixelRepresentation, (short) (this.colorEncoding.getPixelRepresentation() & 0xFFFF));
	}

	//PIXEL INFO_____________________________________________________________________________________________________________

	private void addPixelInfo()
	{
		this.addElement(DicomTagDictionary.sopClassUid, "1.2.840.10008.5.1.4.1.1.7");
		// Masking keeps the low 16 bits before the cast, so sizes above 32767 become negative
		// shorts with the same bit pattern and sizes above 65535 lose their high bits; for
		// example, a height of 70000 is stored as 4464.
		this.addElement(DicomTagDictionary.numberOfRowsInImage, (short) (this.imageRectangle.getHeight() & 0xFFFF));
		this.addElement(DicomTagDictionary.numberOfColumnsInImage, (short) (this.imageRectangle.getWidth() & 0xFFFF));
		// The frame count is stored as the text produced by GroupCodes.toText, not as a number.
		this.addElement(DicomTagDictionary.numberOfFrames, GroupCodes.toText(this.frameCount));
	}

	//-------------------------------------------------------------------------------------------------------------------

	private void addElement(DicomTag tag, Object value)
	{
		// The DicomElement constructor throws on a null value or on a value whose type does not
		// fit the tag.
		this.elements.addItem(new DicomElement(tag, value));
	}

	//endregion
}
