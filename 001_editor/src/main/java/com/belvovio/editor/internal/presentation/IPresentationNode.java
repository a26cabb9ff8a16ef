/*
 * Node contract adding a long version and a typed parent-component lookup to ParentProvider.
 */
package com.belvovio.editor.internal.presentation;

interface IPresentationNode extends ParentProvider
{
	long getVersion();
	
	IPresentationComponent getParent_IPresentationComponent();
}
