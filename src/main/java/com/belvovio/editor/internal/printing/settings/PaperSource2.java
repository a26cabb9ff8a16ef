/*
 * Value object for one paper source: a name, a raw kind code and a usable flag. getKind reports
 * codes of 256 and above as PaperSourceKind.Custom, and equals and hashCode compare all three
 * fields.
 */
package com.belvovio.editor.internal.printing.settings;

@com.belvovio.editor.internal.c.a.i.system.SerializableAttribute
public class PaperSource2
{
	private int rawKind;
	private String name;
	
	/**
	 * Stays false with both public constructors. Only the package-private constructor or setUsable
	 * sets it.
	 */
	boolean usable;

	public PaperSource2()
	{
		// Custom is 0x101, or 257. Since that is at least 256, getKind returns Custom for it
		// through the 256 check.
		rawKind = PaperSourceKind.Custom;
		name = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.EMPTY;
	}

	public PaperSource2(String name, int kind)
	{
		this.name = name;
		rawKind = kind;
	}
	
	PaperSource2(String name, int kind, boolean usable)
	{
		this.name = name;
		rawKind = kind;
		
		this.usable = usable;
	}

	public int getKind()
	{
		// driver-specific raw kinds are reported as Custom
		if (rawKind >= 256)
			return PaperSourceKind.Custom;

		return rawKind;
	}

	public String getName()
	{
		return name;
	}
	
	public void setName(String value)
	{
		name = value;
	}

	public int getRawKind()
	{
		return  rawKind;
	}

	public void setRawKind(int value)
	{
		rawKind = value;
	}

	public boolean getUsable()
	{
		return usable;
	}

	public void setUsable(boolean value)
	{
		usable = value;
	}
	

	public String toString()
	{
		// Prints getKind, so a raw code of 300 shows as Kind=257.
		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("[PaperSource {0} Kind={1}]", new Object[]{getName(), getKind()});
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		PaperSource2 that = (PaperSource2) o;

		if (usable != that.usable) return false;
		if (rawKind != that.rawKind) return false;
		return name != null ? name.equals(that.name) : that.name == null;

	}

	@Override
	public int hashCode() {
		int result = rawKind;
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (usable ? 1 : 0);
		return result;
	}
}
