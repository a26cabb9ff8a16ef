package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/** 
 Represents class version.
*/
final class VersionNumber
{
	/** 
	 Represents infinite version.
*/
	static VersionNumber INLINE = new VersionNumber(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
	/** 
	 Represents initial version.
*/
	static VersionNumber ZERO = new VersionNumber(0, 0, 0);
	private int major;
	private int minor;
	private int patch;
	
	/** 
	 Creates instance of the VersionNumber type.
	 @param major Major version number.
	 @param minor Minor version number.
	 @param patch Patch version number.
	*/
	VersionNumber(int major, int minor, int patch)
	{
		this.major = major;
		this.minor = minor;
		this.patch = patch;
	}
	
	/** 
	 Returns version in human-readable form.
	*/
	@Override
	public final String toString()
	{
		// Only the all-maximum version prints as "inline".
		if (this.major == Integer.MAX_VALUE && this.minor == Integer.MAX_VALUE && this.patch == Integer.MAX_VALUE)
		{
			return "inline";
		}
		else
		{
			return this.major + "." + this.minor + "." + this.patch;
		}
	}
	
	/**
	 * Any negative sum becomes Integer.MAX_VALUE, whether from overflow (MAX + 1) or from negative
	 * inputs.
	 */
	private static int saturatedAdd(int left, int right)
	{
		int sum = left + right;
		if (sum >= 0)
		{
			return sum;
		}
		else
		{
			return Integer.MAX_VALUE;
		}
		
	}
	
	/** 
	 Adds two versions, produces max value if the result is larger than the max value.
	 @param other The second argument.
	 @return VersionNumber object.
	*/
	final VersionNumber add(VersionNumber other)
	{
		// Each part saturates separately, so adding INLINE to any non-negative version yields
		// INLINE.
		return new VersionNumber(VersionNumber.saturatedAdd(this.major, other.major), VersionNumber.saturatedAdd(this.minor, other.minor), VersionNumber.saturatedAdd(this.patch, other.patch));
	}
	
	/** 
	 Compares two versions.
	 @param other VersionNumber argument to compare to.
	 @return Integer value less than ordinal zero if this instance is less than value,
	 ordinal zero if this instance is equal to value, or an ordinal value greater than zero if
	 this instance is greater than value.
	*/
	final int compareTo(VersionNumber other)
	{
		// A null version orders before any instance.
		if (other == null)
		{
			return 1;
		}
		
		int cmp;
		// Compares major, then minor, then patch; the first difference decides.
		if ((cmp = MapUtil.compare(this.major, other.major)) != 0)
		{
			return cmp;
		}
		
		if ((cmp = MapUtil.compare(this.minor, other.minor)) != 0)
		{
			return cmp;
		}
		
		return MapUtil.compare(this.patch, other.patch);
	}
}
