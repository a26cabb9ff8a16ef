/*
 * Metafile header record that keeps its format fields directly and delegates size and bounds to a
 * DeviceScale. Pixel width and height are therefore stored in source units and read back in device
 * units. validate checks the format fields and, when asked, the DeviceScale checksum.
 */
package com.belvovio.editor.internal.metafile2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;

public class MetafileHeader extends MetaObject {

	private short version;
	private short depth;
	private short dpi;
	private long dataSize;
	private int flags;
	private long offset;   
	private short compression;
	private DeviceScale scaling;
	private boolean sized;

	public MetafileHeader() {
		this.scaling = new DeviceScale();
		// scaleFrom stays 0 here, so every DeviceScale conversion is identity until a scale is
		// set.
		this.scaling.setScaleTo(NumberConverter2.toInt32(96.0F));
	}

	public MetafileHeader(int width, int height) {
		this.sized = true;
		this.scaling = new DeviceScale();
		// Scaling must exist before the pixel setters below, which read and write through it. With
		// a ratio of 96 over 96, the conversion leaves width and height unchanged.
		this.scaling.setScaleFrom(96);
		this.scaling.setScaleTo(NumberConverter2.toInt32(96.0F));
		
		this.setPixelWidth(width);
		this.setPixelHeight(height);
		
		this.version = 1;
		this.offset = 0;
		this.flags = 0;
		this.depth = 9;
		this.dpi = 768;
	}

	public short getVersion() {
		return this.version;
	}
	public void setVersion(short value) {
		this.version = value;
	}

	public short getDepth() {
		return this.depth;
	}
	public void setDepth(short value) {
		this.depth = value;
	}

	public short getDpi() {
		return this.dpi;
	}
	public void setDpi(short value) {
		this.dpi = value;
	}

	public long getDataSize() {
		return this.dataSize;
	}
	public void setDataSize(long value) {
		this.dataSize = value;
	}

	public int getFlags() {
		return this.flags;
	}
	public void setFlags(int value) {
		this.flags = value;
	}

	public long getOffset() {
		return this.offset;
	}
	public void setOffset(long value) {
		this.offset = value;
	}

	public short getCompression() {
		return this.compression;
	}
	public void setCompression(short value) {
		this.compression = value;
	}

	public DeviceScale getScaling() {
		return this.scaling;
	}
	public void setScaling(DeviceScale value) {
		this.scaling = value;
	}

	public boolean isSized() {
		return this.sized;
	}
	public void setSized(boolean value) {
		this.sized = value;
	}

	public int getPixelWidth() {
		return this.scaling.getScaledSize().getWidth();
	}
	public void setPixelWidth(int value) {
		// Stores the width in source units in both the device size and the device bounds, keeping
		// the bounds' left, top and height.
		this.scaling.setDeviceSize(new Size(this.scaling.toSourceInt(value), this.scaling.getDeviceSize().getHeight()));
		Rectangle rect = this.scaling.getDeviceBounds();
		this.scaling.setDeviceBounds(new Rectangle(rect.getLeft(), rect.getTop(), this.scaling.toSourceInt(value), rect.getHeight()));
	}

	public int getPixelHeight() {
		return this.scaling.getScaledSize().getHeight();
	}
	public void setPixelHeight(int value) {
		this.scaling.setDeviceSize(new Size(this.scaling.getDeviceSize().getWidth(), this.scaling.toSourceInt(value)));
		Rectangle rect = this.scaling.getDeviceBounds();
		this.scaling.setDeviceBounds(new Rectangle(rect.getLeft(), rect.getTop(), rect.getWidth(), this.scaling.toSourceInt(value)));
	}

	public final boolean validate(boolean performHash) {
		// Versions 1 and 2 pass the base test, version 0 is accepted only for a header built with
		// a size, and any other version fails.
		boolean result = version == 1 || version == 2;

		if (version == 0) {
			result = this.sized;
		} else {
			// Non-zero versions also require a depth of 9, a compression of zero and a positive
			// data size.
			result &= this.depth == 9;
			result &= this.compression == 0;
			result &= this.dataSize > 0;
		}
		
		// The checksum is checked only for sized headers and only on request. A mismatch throws
		// ImageLoadException with the stored value instead of returning false.
		if (result && performHash && this.sized) {
			result = this.scaling.verifyChecksum();
			if (!result) {
				throw new ImageLoadException(
					StringHelper.concat(new String[] {
						"Invalid checksum - ",
						GroupCodes.toString(this.scaling.getChecksum())
					})
				);
			}
		}

		return result;
	}
}
