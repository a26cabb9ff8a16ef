/*
 * Keeps an ordered array of Layer entries under one of three ids chosen by bit depth. create picks
 * the id and seeds one empty layer. addLayer replaces an entry whose name matches ignoring case,
 * or appends a new one. getLength and writeData must agree: each layer takes a four-byte length
 * prefix plus its data, and AlignmentUtil aligns the total.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class LayerListResource extends com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock {

	private final int type;
	public static final int DEFAULT_TYPE = 0x50617474; // 'Patt'
	public static final int TYPE_16 = 0x50617432; // 'Pat2'
	public static final int TYPE_32 = 0x50617433; // 'Pat3'

	public LayerListResource() {
		type = DEFAULT_TYPE;
		setLayers(new Layer[0]);
	}

	public final void addLayer(com.belvovio.editor.internal.c.a.i.internal.colors.IPatternSettings patternSettings) {
		Layer[] layers = getLayers();
		// The two-argument constructor can store null, so an empty array is substituted before
		// searching.
		if (layers == null) {
			layers = new Layer[0];
			setLayers(layers);
		}

		// Normalizes the label and strips trailing NUL characters so that zero-padded names still
		// match.
		String unicodeName = StringHelper.trimEnd(StringHelper.normalize(patternSettings.getLabel()), new char[]{'\0'});
		boolean layerFound = false;
		for (int i = 0; i < layers.length; i++) {
			Layer layer = layers[i];
			// Only the first match is replaced, in place in the existing array; without a match a
			// grown copy is stored.
			if (StringHelper.compare(unicodeName, layer.getUnicodeName(), true) == 0) {
				layers[i] = Layer.createFrom(patternSettings);
				layerFound = true;
				break;
			}
		}

		if (!layerFound) {
			List<Layer> list = new List<Layer>(layers);
			list.addItem(Layer.createFrom(patternSettings));
			setLayers(list.toArray(new Layer[0]));
		}
	}

	public LayerListResource(int type, Layer[] layers) {
		this.type = type;
		setLayers(layers);
	}

	private Layer[] layers;

	public final Layer[] getLayers() {
		return layers;
	}

	public final void setLayers(Layer[] value) {
		layers = value;
	}

	@Override
	public int getSignature() {
		return 0x3842494D;
	}

	@Override
	public int getId() {
		return type;
	}

	@Override
	public int getLength() {
		return AlignmentUtil.alignUp(computeLayerDataSize());
	}

	@Override
	public int getSize() {
		return 4;
	}

	@Override
	public void writeData(StreamContainer container, int version) {
		writeBlock(container);
		// Padding is measured from where layer data starts, matching the alignUp in getLength.
		long pos = container.getPosition();
		for (Layer layer : getLayers()) {
			container.write(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.getBytes(layer.getDataLength()));
			layer.writeTo(container);
		}

		AlignmentUtil.writePadding(container, pos);
	}

	public static LayerListResource create(int bitDepth) {
		int id = DEFAULT_TYPE;
		// For example, 32 gives TYPE_32, 16 gives TYPE_16, and any other depth such as 8 keeps
		// DEFAULT_TYPE.
		if (bitDepth == 32) {
			id = TYPE_32;
		} else if (bitDepth == 16) {
			id = TYPE_16;
		}

		LayerListResource indexedImageResource = new LayerListResource(id, new Layer[0]);
		LayerListResource.addDefaultLayer(indexedImageResource);
		return indexedImageResource;
	}


	public static void addDefaultLayer(LayerListResource resource) {
		Layer defaultLayer = Layer.createEmpty();
		List<Layer> layers;
		if (resource.getLayers() != null) {
			layers = new List<Layer>(resource.getLayers());
		}
		else {
			layers = new List<Layer>();
		}
		layers.addItem(defaultLayer);
		resource.setLayers(layers.toArray(new Layer[0]));
	}


	private int computeLayerDataSize() {
		int length = 0;

		for (Layer layer : getLayers()) {
			// Adds the length prefix. Two layers of 10 and 6 bytes give 8 + 16 = 24 before
			// alignment.
			length += 4;
			length += layer.getDataLength();
		}

		return length;
	}

}
