/*
 * Style resolver bound to three property names given at construction. buildFromMatches reads each
 * property's first value, or null when the entry is absent, into a TripleItemCollection in
 * first-second-third order, and getChildren reports the same three names as LookupResults.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

abstract class ThreePropertyStyle extends StyleResolver4 {
	private String firstPropertyName;
	private String secondPropertyName;
	private String thirdPropertyName;
	private LookupResult[] cachedProperties;

	protected ThreePropertyStyle (String name, String propName1, String propName2, String propName3) {
		super(name, false);
		StringUtils.isNotEmpty(propName1);
		StringUtils.isNotEmpty(propName1);
		StringUtils.isNotEmpty(propName1);
		StringUtils.isNotBlank(propName1);
		StringUtils.isNotBlank(propName1);
		StringUtils.isNotBlank(propName1);

		firstPropertyName = propName1;
		secondPropertyName = propName2;
		thirdPropertyName = propName3;
	}

	@Override
	protected final ItemSet buildFromMatches(StyleProperties4 properties) {
		StyleDeclaration decl1 = properties.getEntry(firstPropertyName);
		StyleDeclaration decl2 = properties.getEntry(secondPropertyName);
		StyleDeclaration decl3 = properties.getEntry(thirdPropertyName);
		// Only the first value of each declaration is kept; any further values in it are not
		// passed on.
		return new TripleItemCollection(decl1 != null ? decl1.getValue().first() : null,
		                                 decl2 != null ? decl2.getValue().first() : null,
		                                 decl3 != null ? decl3.getValue().first() : null);
	}

	@Override
	protected final LookupResult[] getChildren() {
		// The array is built once and cached, so every call returns the same instance and any
		// change a caller makes to it shows in later calls.
		if (cachedProperties != null) return cachedProperties;
		cachedProperties = new LookupResult[] { 
			new LookupResult(firstPropertyName, false), 
			new LookupResult(secondPropertyName, false), 
			new LookupResult(thirdPropertyName, false) 
		};
		return cachedProperties;
	}
}
