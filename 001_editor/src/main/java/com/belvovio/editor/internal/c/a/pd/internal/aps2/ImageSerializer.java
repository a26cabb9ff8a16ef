/*
 * Converts image nodes to and from "Image" elements. The image bytes are not stored in the element
 * itself. writeContent adds them to the writer's resource list and writes only the returned
 * "ResourceId", and ApsWriter.write saves that list after all nodes. createNode uses the id to
 * fetch the bytes from the reader's resource list. Origin and size are written as attributes,
 * while hyperlink, crop and chroma key are written only when they are non-null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.CropBox;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.GradientRange;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ImageSerializer extends NodeSerializer
{
	@Override
	protected String getTypeName()
	{
		return "Image";
	}

	@Override
	public boolean accepts(ApsNode node)
	{
		return node instanceof ImageNode;
	}

	@Override
	protected void writeContent(ApsNode node, DocumentWriter writer)
	{
		ImageNode imageNode = TypeHelper.<ImageNode>cast(node, ImageNode.class);

		// Write image data into the inner list and get image id.
		int resourceId = writer.getResources().addResource(imageNode.getImageData());

		writer.getCache().writeProperty("ResourceId", resourceId);
		writer.getCache().writeAttribute("Origin", imageNode.getOrigin().copy());
		writer.getCache().writeAttribute("Size", imageNode.getSize().copy());

		if (imageNode.getHyperlink() != null)
			writer.getCache().writeAttribute("Hyperlink", imageNode.getHyperlink());

		if (imageNode.getCrop() != null)
			writer.getCache().writeAttribute("Crop", imageNode.getCrop());

		if (imageNode.getChromaKey() != null)
			writer.getCache().writeAttribute("ChromaKey", imageNode.getChromaKey());
	}

	@Override
	protected ApsNode createNode(AttributeReader reader)
	{
		PointF2 origin = new PointF2();
		SizeF2 size = new SizeF2();
		PointF2[] originRef = {origin};
		SizeF2[] sizeRef = {size};
		int[] resourceIdRef = {0};

		// Origin, size and resource id are all required. The && chain stops at the first missing
		// one, and the method then returns null.
		boolean success = reader.tryGetPoint("Origin", originRef) && reader.tryGetSize("Size", sizeRef) && reader.tryGetInt("ResourceId", resourceIdRef);
		originRef[0].copyTo(origin);
		sizeRef[0].copyTo(size);
		int resourceId = resourceIdRef[0];
		if (success)
		{
			CropBox[] cropBoxRef = {null};
			// A crop box is optional, so the result of the lookup is ignored. The slot stays null
			// unless the reader fills it.
			reader.tryGetCropBox("Crop", cropBoxRef);
			CropBox cropBox = cropBoxRef[0];

			GradientRange[] chromaKeyRef = {null};
			// The chroma key is optional in the same way as the crop box.
			reader.tryGetGradientRange("ChromaKey", chromaKeyRef);
			GradientRange chromaKey = chromaKeyRef[0];

			// Read image data from premade resource list.
			byte[] imageData = reader.getResources().getResource(resourceId);

			ImageNode image = new ImageNode(origin.copy(), size.copy(), imageData, cropBox, chromaKey);
			DestinationValue[] dest = {null};
			// The hyperlink is set only when it is present. A missing hyperlink does not make the
			// node null, because the image has already been built.
			success = reader.tryGetDestination("Hyperlink", dest);
			if (success)
				image.setHyperlink(dest[0]);

			return image;
		}

		return null;
	}
}
