package com.belvovio.editor.internal.imagefilter;

/*

	<summary>
		Helper class for conjunction filter settings with
		the kernel necessary to apply this filter.
	</summary>
*/
public class FilterPair {
// PUBLIC FIELDS
	/*
	<summary>
		Paired kernel.
	</summary>
	*/
	public KernelSet kernel = new KernelSet();

	/*
	<summary>
		Paired filter settings.
	</summary>
	*/
	public FilterSettings filter = new FilterSettings();

}
