package com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.PsdImage;
import com.belvovio.editor.internal.c.a.i.fileformats.psd.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.resources.XmpResource;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;

/**
 * Options for PSD image format.
 */
public class PsdOptions extends ImageOptionsBase
{
	/**
	 * Gets the XMP data.
	 */
	@Override
	public XmpPacketWrapper getXmpData()
	{
		return this.xmpData;
	}

	/**
	 * Sets the XMP data.
     */
    @Override
    public void setXmpData(XmpPacketWrapper XMPata)
	{
		this.xmpData = XMPata;

		// Setting null only clears the field. Any XmpResource already in the resource list stays
		// there.
		if (this.xmpData != null)
		{
			XmpResource xmpResource = new XmpResource();
			xmpResource.setXmpData(this.xmpData);
			// The resource list is replaced by the array that addResource returns, which includes
			// the new XmpResource.
			this.setResources(PsdImage.addResource(this.getResources(), xmpResource, true));
		}
	}

	/**
	 * This list instance is never replaced. setResources clears it and refills it.
	 */
	private final List<ResourceBlock> resources = new List<ResourceBlock>();

	/**
	 * Gets the image resource blocks which are already exists in image
	 */
	public ResourceBlock[] getResources()
	{
		return this.resources.toArray(new ResourceBlock[0]);
	}

	/**
	 * Sets array of image resource blocks.
	 */
	public void setResources(ResourceBlock[] value)
	{
		// A null array leaves the list empty.
		this.resources.clear();
		if (value != null)
		{
			this.resources.addRange(ArrayHelper2.toEnumerable(value));
		}
	}

    /**
     * Gets the version of psd file.
     */
    public int getVersion()
	{
		return this.version;
	}

	/**
	 * Sets the version of psd file.
	 */
	public void setVersion(int value)
	{
		this.version = value;
	}

    private int version = 6;

    /**
     * Gets compression method for psd file.
     */
    public short getCompressionMethod()
	{
		return this.compressionMethod;
	}

	/**
	 * Sets compression method for psd file.
	 */
	public void setCompressionMethod(short value)
	{
		this.compressionMethod = value;
	}

	private short compressionMethod;

    /**
     * Gets psd file format version. Can Be either 1 for PSD or 2 for PSB.
     */
    public final byte getPsdVersion()
	{
		return this.psdVersion;
	}

	/**
	 * Sets psd file format version. Can Be either 1 for PSD or 2 for PSB.
	 */
	public final void setPsdVersion(byte value)
	{
		// Only 1 and 2 are accepted. Any other value throws PsdImageException and keeps the
		// previous version.
		if (value != 1 && value != 2)
		{
			throw new PsdImageException("Unknown Photoshop File Format Version");
		}

		this.psdVersion = value;
	}

	private byte psdVersion = (byte)1;

    /**
     * Gets PSD color mode.
     */
    public short getColorMode()
	{
		return this.colorMode;
	}

	/**
	 * Sets PSD color mode.
	 */
	public void setColorMode(short value)
	{
		this.colorMode = value;
	}

	/**
	 * Defaults are color mode 3, 8 bits per channel and 4 channels.
	 */
	private short colorMode = 3;

    /**
     * Gets number of bits per channel.
     */
    public short getChannelBitsCount()
	{
		return this.channelBitsCount;
	}

	/**
	 * Sets number of bits per channel.
	 */
	public void setChannelBitsCount(short value)
	{
		this.channelBitsCount = value;
	}

	private short channelBitsCount = 8;

    /**
     * Gets number of channels in image including transparency channels.
     */
    public short getChannelsCount()
	{
		return this.channelsCount;
	}

	/**
	 * Sets number of channels in image including transparency channels.
	 */
	public void setChannelsCount(short value)
	{
		this.channelsCount = value;
	}

	private short channelsCount = 4;

    /**
     * Gets whether the global text engine resource is removed.
     */
    public boolean isRemoveGlobalTextEngineResource() {
        return removeGlobalTextEngineResource;
    }

    public void setRemoveGlobalTextEngineResource(boolean removeGlobalTextEngineResource) {
        this.removeGlobalTextEngineResource = removeGlobalTextEngineResource;
    }

    private boolean removeGlobalTextEngineResource = false;

    /**
     * A flag indicating that the image preview data will be refreshed. Default is true.
     */
    public boolean isRefreshImagePreviewData() {
        return refreshImagePreviewData;
    }

    public void setRefreshImagePreviewData(boolean refreshImagePreviewData) {
        this.refreshImagePreviewData = refreshImagePreviewData;
    }

    private boolean refreshImagePreviewData = true;

	/**
	 * Initializes a new instance of the {@link PsdOptions} class.
	 */
	public PsdOptions()
	{
	}

	/**
	 * Initializes a new instance of the {@link PsdOptions} class from another instance.
	 *
	 * @param source The source.
	 */
	public PsdOptions(PsdOptions source)
	{
		super(source);
		// copySettings assigns xmpData directly, bypassing setXmpData, so no extra XmpResource is
		// added. Any existing one arrives with the copied resources.
		this.copySettings(source);
	}

	/**
	 * Initializes from source psd image.
	 *
	 * @param image The psd image.
	 */
	public PsdOptions(PsdImage image)
	{
		super(image);
		// The base state comes from the image, and the PSD fields come from the image's own
		// PsdOptions.
		this.copySettings(image.getPsdOptions());
	}

	private void copySettings(PsdOptions source)
	{
		this.channelBitsCount = source.channelBitsCount;
		this.channelsCount = source.channelsCount;
		this.colorMode = source.colorMode;
		this.version = source.version;
		this.psdVersion = source.psdVersion;
		this.compressionMethod = source.compressionMethod;
		this.setResources(source.getResources());
		this.removeGlobalTextEngineResource = source.removeGlobalTextEngineResource;
		this.refreshImagePreviewData = source.refreshImagePreviewData;
		this.xmpData = source.xmpData;
	}

	/**
	 * Clones this object.
	 *
	 * @return An Object that is a copy of this instance.
	 */
	@Override
    protected Object memberwiseClone()
	{
		return new PsdOptions(this);
	}
}
