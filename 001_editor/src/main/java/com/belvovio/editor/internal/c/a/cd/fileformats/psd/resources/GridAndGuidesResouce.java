package com.belvovio.editor.internal.c.a.cd.fileformats.psd.resources;

import com.belvovio.editor.internal.c.a.cd.K;
import com.belvovio.editor.internal.c.a.cd.e.b.a.i;
import com.belvovio.editor.internal.c.a.cd.fileformats.psd.a;
import com.belvovio.editor.internal.c.a.cd.internal.a.P;
import com.belvovio.editor.internal.c.a.cd.internal.bb.B;

/**
 * Represents grid and guides information.
 */
public final class GridAndGuidesResouce extends a
{
	private final i<GuideResource> guides = new i<GuideResource>();
	private int headerVersion = 1;
	private int gridCycleX = 576;
	private int gridCycleY = 576;
	private static final int HEADER_SIZE = 16;

	public GridAndGuidesResouce()
	{
		this.setID((short) 0x0408);
	}

	/**
	 * Gets a value which represents the list of Guides.
	 */
	public GuideResource[] getGuides()
	{
		return guides.toArray(new GuideResource[0]);
	}

	/**
	 * A null array just clears the guides; otherwise the list is replaced by the given guides.
	 */
	public void setGuides(GuideResource[] value)
	{
		guides.clear();

		if (value != null)
		{
			guides.b(P.f(value));
		}
	}

	/**
	 * Gets a value which represents the guides count.
	 */
	public int getGuideCount()
	{
		return guides.size();
	}

	/**
	 * Gets a value which represents the header version.
	 */
	public int getHeaderVersion()
	{
		return headerVersion;
	}

	public void setHeaderVersion(int value)
	{
		headerVersion = value;
	}

	/**
	 * Gets a value which represents the each grid horizontal division.
	 */
	public int getGridCycleX()
	{
		return gridCycleX;
	}

	public void setGridCycleX(int value)
	{
		gridCycleX = value;
	}

	/**
	 * Gets a value which represents the each grid vertical division.
	 */
	public int getGridCycleY()
	{
		return gridCycleY;
	}

	public void setGridCycleY(int value)
	{
		gridCycleY = value;
	}

	@Override
	public int getDataSize()
	{
		// Must match saveData: HEADER_SIZE covers the four header fields, plus GUIDE_RESOURCE_SIZE
		// per guide. Three guides give 16 + 3 * 5 = 31.
		return HEADER_SIZE + this.guides.size() * GuideResource.GUIDE_RESOURCE_SIZE;
	}

	@Override
	public int getMinimalVersion()
	{
		return 4;
	}

	@Override
	protected void saveData(K stream)
	{
		stream.write(B.a(headerVersion));
		stream.write(B.a(gridCycleX));
		stream.write(B.a(gridCycleY));
		stream.write(B.a(guides.size()));

		for (GuideResource guide : guides)
		{
			// The location is stored scaled by 32, so location 10 is written as 320; the direction
			// follows as a single byte.
			stream.write(B.a(guide.getLocation() * 32));
			stream.writeByte(guide.getDirection());
		}
	}
}
