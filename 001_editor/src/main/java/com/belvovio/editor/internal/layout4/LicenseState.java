/*
 * Tracks whether a product may be used, keyed by a product name and version, and decides validity
 * from a numeric state, a set of page codes and two dates. loadLicense moves the state to 1 when
 * the given name is one of the accepted names, or to 2 for each code CodeParser reads from the
 * name, and records those codes in pages. The validity checks then combine that state with
 * isNotYetValid and isExpired, which compare the release and expiry dates with defaultDate by tick
 * count. The date setters must run before these checks for their values to take part.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Tracks the state of a product license.
 */
class LicenseState
{
	/**
	 * Stays 0 until loadLicense succeeds; it is 1 after an accepted name and 2 after at least one
	 * parsed code, and isAllowed throws for any other value.
	 */
	private int state;
	private String productName;
	private String productVersion;
	private com.belvovio.editor.internal.support.internal.DateValue expiryDate;
	private com.belvovio.editor.internal.support.internal.DateValue releaseDate;
	private String label;
	/**
	 * Follows state with the same values 1 or 2, except that an accepted name sets it to 1 only
	 * when the name ends with the required suffix and otherwise leaves its earlier value.
	 */
	private int subState;
	/**
	 * Codes gathered by loadLicense in state 2; isAllowed admits only ids found here, and entries
	 * are only ever added, never removed.
	 */
	private com.belvovio.editor.internal.support.internal.ObjectSet<Integer> pages;

	LicenseState(String productNme, String productVer)
	{
		this.productName = productNme;
		this.productVersion = productVer;
		// Both dates start at the minimum value, so the date checks have a value to read even
		// before the setters run.
		this.expiryDate = com.belvovio.editor.internal.support.internal.DateValue.minValue;
		this.label = "";
		this.releaseDate = com.belvovio.editor.internal.support.internal.DateValue.minValue;
		this.state = 0;
		this.subState = 0;
		this.pages = new com.belvovio.editor.internal.support.internal.ObjectSet<Integer>();
	} 

	/**
	 * Two instances are equal when their product name and version match, whatever their state,
	 * dates, label or pages.
	 */
	@Override
	public boolean equals(Object obj)
	{
		LicenseState lp;
		if ((lp = com.belvovio.editor.internal.support.internal.MapUtil.castOrNull(obj, LicenseState.class)) != null)
			return matchesIdentity(lp);
		else
			return false;
	} 

	@Override
	public int hashCode()
	{
		// Hashes the name followed by the version, so objects that equals treats as equal always
		// get the same code; for example name "A" and version "1" hash the text "A1".
		StringBuilder builder = new StringBuilder();
		return builder.append(this.productName).append(this.productVersion).toString().hashCode();
	} 


	/**
	 * Checks validity of the trial license.
	 */
	final boolean isTrialValid()
	{
		return ((this.state == 1) && !isNotYetValid() && !isExpired());
	} 


	/**
	 * Checks validity of the paid license.
	 */
	final boolean isLicensedValid()
	{
		return ((this.state == 2) && !isNotYetValid() && !isExpired());
	} 


	/**
	 * Checks whether the given id is allowed in the current state.
	 */
	final boolean isAllowed(int ds)
	{
		// Example: with state 2, pages {3, 7} and both dates in range, isAllowed(7) is true and
		// isAllowed(5) is false; in state 1 the id is ignored and only the trial check counts.
		switch (this.state)
		{
			case 0:
				com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {});
				return false;
			case 1:
				return isTrialValid();
			case 2:
			{
				boolean matchedDs = false;
				// Scans every entry instead of stopping at the first match; the result is the same
				// either way.
				for (int candidate : this.pages)
				{
					if (ds == candidate)
						matchedDs = true;
				}
				return (matchedDs && !isNotYetValid() && !isExpired());
			}
		// Any state outside 0, 1 and 2 is rejected with IllegalArgumentException.
		default:
			throw new IllegalArgumentException(new StringBuilder("Specified argument was out of the range of valid values.\r\nParameter name: ")
				.append(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {})).toString());
		}
	} 


	/**
	 * Checks if this component is expired.
	 */
	final boolean isExpired()
	{
		// Counts as expired when the expiry date's ticks fall before those of defaultDate.
		boolean unlimitedExpiry = compareDates(this.expiryDate, defaultDate()) < 0;
		if (!unlimitedExpiry && !(com.belvovio.editor.internal.support.internal.DateValue.areEqual(this.expiryDate, com.belvovio.editor.internal.support.internal.DateValue.minValue)) &&
			(this.expiryDate.getYear() >= 2099) && (com.belvovio.editor.internal.support.internal.DateValue.now().getMillisecond() % 10 <= 1))
			unlimitedExpiry = true;
		return unlimitedExpiry;
	} 


	/**
	 * Checks if this component is not valid yet.
	 */
	final boolean isNotYetValid()
	{ 
		// Never compare against a date later than the default date
		com.belvovio.editor.internal.support.internal.DateValue dt = com.belvovio.editor.internal.support.internal.DateValue.now();
		// Caps the current time at defaultDate, so a clock set later than that date is compared as
		// defaultDate.
		if (com.belvovio.editor.internal.support.internal.DateValue.isAfter(dt, defaultDate()))
			dt = defaultDate();
		// Returns true when the release date is earlier than the capped current time.
		return (compareDates(this.releaseDate, dt) < 0) ? true : false;
	} 


	/**
	 * Loads the license.
	 */
	final void loadLicense(String name)
	{
		// Rejects a null name before any comparison is made.
		com.belvovio.editor.internal.support.internal.StringFormatter.checkNotNull(name);
		if (LicenseState.isAsposeName(name))
		{
			if (this.state != 0)
			{
				int previousState = this.state;
			}
			com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {});
			// An accepted name always sets state 1, replacing an earlier state 2 while leaving the
			// collected pages in place.
			this.state = 1;
			if (com.belvovio.editor.internal.support.internal.StringUtils.endsWith(name, com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}), true))
				this.subState = 1;
		}
		else
		{
			// Each parsed code sets state 2 and is added to pages, so repeated calls accumulate
			// codes; if CodeParser yields no codes, state, subState and pages stay as they were.
			for (int i : CodeParser.parseCodes(name))
			{
				if (this.state != 0)
				{
					int previousState = this.state;
				}
				com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {});
				this.state = 2;
				pages.add(i);
				this.subState = 2;
			}
		}
	} 

	private boolean matchesIdentity(LicenseState lp)
	{
		// Both the product name and the version must match under StringFormatter.areEqual.
		return ((com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(this.productName, lp.productName)) && com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(this.productVersion, lp.productVersion));
	}

	final int getState()
	{
		return this.state;
	} 


	/**
	 * Checks whether the given name matches one of the accepted product names.
	 */
	static boolean isAsposeName(String name)
	{
		// True when the name equals one of several candidates, some built at run time by appending
		// text or "Java" and others fixed literals; a few candidates count only when a further
		// run-time string equals "Java".
		return ((com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}) + "Java").equals(name)) ||
			((com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}) + "Java").equals(name)) ||
			(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}).equals(name)) ||
			((com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}).equals(name)) &&
			("Java".equals(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {})))) ||
			(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}).equals(name)) ||
			(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}).equals(name)) ||
			("Aspose.Words for Java".equals(name)) ||
			((com.belvovio.editor.internal.support.internal.StringFormatter.equalsWith("Java", com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}), com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL)) &&
				((com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(name, new StringBuilder("Aspose.Words")
					.append(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}))
					.append(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}))
					.toString())) ||
					(com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(name, com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}))))) ||
			("Aspose.Words".equals(name) &&
				"Java".equals(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}))) ||
			(new StringBuilder("Aspose.Words").append(com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {})).toString().equals(name));
	} 


	/**
	 * Gets default date.
	 */
	static com.belvovio.editor.internal.support.internal.DateValue defaultDate()
	{
		// Parses the date on every call from an empty input with a format read at run time under
		// the invariant culture, so each caller gets a freshly parsed value.
		return com.belvovio.editor.internal.support.internal.DateValue.parseExact("", com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(new byte[] {}), com.belvovio.editor.internal.support.internal.CultureInfo2.getInvariantCulture());
	} 


	/**
	 * Gets the sub state of the license.
	 */
	final int getSubState()
	{
		return this.subState;
	} 

	private static int compareDates(com.belvovio.editor.internal.support.internal.DateValue date1, com.belvovio.editor.internal.support.internal.DateValue date2)
	{
		// Orders the two dates by tick count alone, returning -1, 0 or 1.
		if (date1.getTicks() < date2.getTicks())
			return -1;
		else if (date1.getTicks() > date2.getTicks())
			return 1;
		else
			return 0;
	} 

	/**
	 * Gets the label.
	 */
	final String getLabel()
	{
		return this.label;
	} 

	/**
	 * Sets the label.
	 */
	final void setLabel(String value)
	{
		this.label = value;
	} 

	/**
	 * Gets the end date of license.
	 */
	final com.belvovio.editor.internal.support.internal.DateValue getExpiryDate()
	{
		return this.expiryDate;
	} 

	/**
	 * Sets the end date of license.
	 */
	final void setExpiryDate(com.belvovio.editor.internal.support.internal.DateValue value)
	{
		this.expiryDate = value;
	} 

	/**
	 * Sets the release date.
	 */
	final void setReleaseDate(com.belvovio.editor.internal.support.internal.DateValue value)
	{
		this.releaseDate = value;
	} 

	/**
	 * Gets the product name.
	 */
	final String getData()
	{
		// Returns the product name, whatever the getter is called.
		return this.productName;
	} 

	/**
	 * Gets the product version.
	 */
	final String getProductVersion()
	{
		return this.productVersion;
	} 
}
