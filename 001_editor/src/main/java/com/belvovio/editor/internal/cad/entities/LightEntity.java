/*
 * Models a light whose extra data lives in a byte block plus integer and short tags under the
 * GraphicsDataContainer subclass name. read hands those bytes to a LineEnding helper that parses
 * them into readers. writeSubclassData emits the light by copying its values into a ProxyEntity
 * and letting that proxy write.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.i.internal.tags.BinaryTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.geometry2.ReaderState;

public class LightEntity extends DwgEntity
{
	private final BinaryTag graphicsData;
	private final IntTag lightType;
	private final IntTag colorValue;
	private final IntTag intensity;
	private final ShortTag shadowFlag;

	public final List<DxfReader> read(ReaderState reader)
	{
		// The helper is built fresh on each call from the current bytes, so changes made through
		// setGraphicsBytes show up on the next read.
		LineEnding helper = new LineEnding(graphicsData.getValue(), reader);
		return helper.parse();
	}

	public final int getLightType()
	{
		return lightType.getValue();
	}

	public final int getColorValue()
	{
		return colorValue.getValue();
	}

	public final void setColorValue(int value)
	{
		colorValue.setValue(value);
	}

	public final byte[] getGraphicsBytes()
	{
		return graphicsData.getValue();
	}

	public final void setGraphicsBytes(byte[] value)
	{
		graphicsData.setValue(value);
	}

	public final short getShadowFlag()
	{
		return shadowFlag.getValue();
	}

	public final void setShadowFlag(short value)
	{
		shadowFlag.setValue(value);
	}

	public final int getIntensity()
	{
		return intensity.getValue();
	}

	public final void setIntensity(int value)
	{
		intensity.setValue(value);
	}

	// Written out as a proxy entity carrying this light's data
	@Override
	public void writeSubclassData(DwgObjectWriter writer, StreamContainer container)
	{
		// The light's values are mapped onto proxy fields: color into the boundary count, shadow
		// flag into flags, and intensity into the data count.
		ProxyEntity proxy = new ProxyEntity();
		proxy.setSource(this);
		proxy.setObjectType(19);
		proxy.setBoundaryCount(getColorValue());
		proxy.setFlags(getShadowFlag());
		proxy.setDataCount(getIntensity());
		// The preview bytes come from getProxyGraphics, not from the graphicsData tag returned by
		// getGraphicsBytes.
		proxy.getPreviewData().setBytes(getProxyGraphics());
		proxy.setDxfClassName("AcDbLight");

		// All output for this entity in this method comes from the proxy.
		proxy.writeSubclassData(writer, container);
	}

	public LightEntity()
	{
		lightType = (IntTag) TagFactory.create(90, this, "GraphicsDataContainer");
		colorValue = (IntTag) TagFactory.create(91, this, "GraphicsDataContainer");
		intensity = (IntTag) TagFactory.create(95, this, "GraphicsDataContainer");
		shadowFlag = (ShortTag) TagFactory.create(70, this, "GraphicsDataContainer");

		// Unlike the other tags, the binary tag is built directly rather than through TagFactory.
		// It starts as an empty array, so read and getGraphicsBytes see zero bytes, not null,
		// before any set.
		graphicsData = new BinaryTag(310, 1);
		graphicsData.setValue(new byte[0]);

		setObjectType(59);
	}
}
