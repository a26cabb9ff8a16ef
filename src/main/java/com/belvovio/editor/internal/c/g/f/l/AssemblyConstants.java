package com.belvovio.editor.internal.c.g.f.l;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public abstract class AssemblyConstants {
	/**
	 * One process-wide value, replaced by every setLicense or setAsposeLicense call. It is null
	 * until first set.
	 */
	private static AssemblyConstants instance;
	
	
	
	public static void setInstance(AssemblyConstants instance) {
		AssemblyConstants.instance = instance;
	}
	
	public static AssemblyConstants getInstance() {
		return AssemblyConstants.instance;
	}
	
	
	
    /**
     * @return Returns product release date in "yyyy.MM.dd" format, for example along the lines of 2012.03.15
     */
    public abstract String getReleaseDate();

    public String getProduct()
    {
        // For example, family "Editor" and platform "Java" give "Editor for Java".
        return StringExtensions.format("{0} for {1}", getFamily(), getPlatform());
    }

    /**
     * @return Returns product platform name.
     */
    public abstract String getPlatform();

    /**
     * @return Returns product family name.
     */
    public abstract String getFamily();
}
