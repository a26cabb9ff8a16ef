/*
 * Holds a VBA module's name, source code and attributes. Public getters satisfy IVbaModule while
 * the setters stay package-private, and the constructor gives every module an empty attribute
 * collection, so getAttributes does not start out null.
 */
package com.belvovio.editor.internal.c.a.t;

/**
 * Provides metadata and source code for a VBA module.
 */
public class VbaModule implements IVbaModule {


		@Override
		public final VbaModuleAttributeCollection getAttributes() {
			return attributes;
		}

		final void setAttributes(VbaModuleAttributeCollection value) {
			attributes = value;
		}
		private VbaModuleAttributeCollection attributes;

		@Override
		public final String getName() {
			return name;
		}

		final void setName(String value) {
			name = value;
		}
		private String name;

		@Override
		public final String getSourceCode() {
			return sourceCode;
		}

		final void setSourceCode(String value) {
			sourceCode = value;
		}
		private String sourceCode;

	VbaModule() {
		setAttributes(new VbaModuleAttributeCollection());
	}
}
