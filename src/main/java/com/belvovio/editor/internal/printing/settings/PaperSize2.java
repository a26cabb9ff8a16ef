/*
 * Value object for one paper size: a name, a width and height, a raw kind code and a landscape
 * flag. Name, width and height can change only while the raw kind is PaperKind.Custom; otherwise
 * the setters throw ArgumentException. getKind folds codes above the known range into Custom,
 * while getRawKind returns the stored code.
 */
package com.belvovio.editor.internal.printing.settings;

@com.belvovio.editor.internal.c.a.i.system.SerializableAttribute
public class PaperSize2
{
	private String name;
	private int width;
	private int height;
	private int rawKind;

	/**
	 * Part of equals and hashCode, so two sizes that differ only in orientation are unequal.
	 */
	boolean landscape = false;
	
	public PaperSize2()
	{
		
	}

	/**
	 * Leaves rawKind at 0, which is Custom, so the setters stay open.
	 */
	public PaperSize2(String name, int width, int height)
	{
		this.width = width;
		this.height = height;
		this.name = name;
	}
	
	public PaperSize2(String name, int width, int height, int rawKind, boolean landscape)
	{
		this.width = width;
		this.height = height;
		this.name = name;
		this.rawKind = rawKind;
		this.landscape = landscape;
	}

	public int getWidth()
	{
		return width;
	}
	
	public void setWidth(int value)
	{
		// The check reads the raw code, so a code of 300 still makes this throw even though
		// getKind reports it as Custom. To resize a named kind, set the raw kind to Custom first.
		if (rawKind != PaperKind.Custom)
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException();
		
		width = value;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	public void setHeight(int value)
	{
		if (rawKind != PaperKind.Custom)
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException();
		
		height = value;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String value)
	{
		if (rawKind != PaperKind.Custom)
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException();
		
		name = value;
	}
	
	public int getKind()
	{
		// raw kinds beyond the known range are reported as Custom
		if (rawKind > PaperKind.PrcEnvelopeNumber10Rotated)
			return PaperKind.Custom;
		
		return rawKind;
	}

	public int getRawKind()
	{
		return rawKind;
	}

	/**
	 * Setting any value other than 0 locks name, width and height against change.
	 */
	public void setRawKind(int value)
	{
		rawKind = value;
	}

	public boolean getLandscape()
	{
		return landscape;
	}
	
	public void setLandscape(boolean value)
	{
		landscape = value;
	}
	
	
	void setRawKind2(int value)
	{
		rawKind = value;
	}
	
	public String toString()
	{
		// Prints getKind, so a raw code of 300 shows as Kind=0.
		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("[PaperSize {0} Kind={1} Height={2} Width={3}]", new Object[]{getName(), getKind(), getHeight(), getWidth()});
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) 
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		PaperSize2 that = (PaperSize2) o;

		if (height != that.height) 
			return false;
		if (landscape != that.landscape) 
			return false;
		if (rawKind != that.rawKind)
			return false;
		if (width != that.width)
			return false;
		
		return name != null ? name.equals(that.name) : that.name == null;
	}

	@Override
	public int hashCode()
	{
		// Combines the same five fields that equals compares, so equal sizes get equal hashes.
		int result = name != null ? name.hashCode() : 0;
		
		result = 31 * result + width;
		result = 31 * result + height;
		result = 31 * result + (int)rawKind;
		result = 31 * result + (landscape ? 1 : 0);
		
		return result;
	}
}
