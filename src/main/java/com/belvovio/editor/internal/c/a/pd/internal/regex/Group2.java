/*
 * Represents one regex group as a Capture that keeps its own text field, a success flag, a group
 * number and the pattern used to find its captures. getValue and getLength read that text directly
 * instead of the span kept by Capture. getCaptures builds the capture list lazily: RegexUtil runs
 * the group's pattern over input, or over value when input is null, and collects the text of each
 * successive match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.regex;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class Group2 extends Capture
{
	private String value;
	private boolean success;
	/**
	 * Null until getCaptures first computes it; after that it is reused.
	 */
	private CaptureCollection captures;
	protected int groupIndex = 0;
	protected String pattern;

	/**
	 * Shared by every group that captured nothing: empty text, not successful, empty pattern.
	 */
	static Group2 EMPTY = new Group2("", false);

	private String input;

	public Group2(String value, boolean success) {
		this(value, "", success);
	}

	Group2(String value, String pattern, boolean success) {
		super(value);
		this.value = value;
		this.success = success;
		this.pattern = pattern;
	}

	Group2(String value, String pattern, boolean success, int index) {
		this(value, pattern, success);
		this.groupIndex = index;
	}

	public Group2(String value, String input, String pattern, boolean success, int index) {
		super(value);
		this.value = value;
		this.success = success;
		this.groupIndex = index;
		this.input = input;
		this.pattern = pattern;
	}

	public boolean isSuccess() {
		return this.success;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public int getLength() {
		return this.value.length();
	}

	/**
	 * Each capture is built with index 0 and its own length, so its getValue returns the whole
	 * match text. A NullPointerException anywhere in this process leaves an empty collection.
	 */
	protected void computeCaptures() {
		try {
			GenericList<String> captures1 = new GenericList<>();

			RegexUtil mcr = new RegexUtil(this.pattern);
			Match m = mcr.match(this.input != null ? this.input : this.value);
			while (m.isSuccess()) {
				captures1.add(m.getValue());
				m = m.nextMatch();
			}
			this.captures = new CaptureCollection(captures1.size());
			for (int i = 0; i < captures1.size(); i++)
				this.captures.setCapture(
						new Capture(captures1.get(i), 0, captures1.get(i).length()), i);
		} catch (NullPointerException e) {
			this.captures = new CaptureCollection(0);
		}
	}

	public CaptureCollection getCaptures() {
		if (this.captures == null) {
			this.computeCaptures();
		}

		return this.captures;
	}
}
