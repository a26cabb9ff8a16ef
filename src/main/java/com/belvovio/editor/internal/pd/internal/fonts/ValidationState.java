/*
 * Collects the outcome of a validation under a name: a numeric level plus sets of error and
 * warning texts. add2 records one problem and merge folds in another state. Both keep the level at
 * the highest number seen, and because the texts sit in HashSets, duplicate messages are dropped.
 */
package com.belvovio.editor.internal.pd.internal.fonts;

import java.util.HashSet;

public class ValidationState {
	private int level;

	public final int getLevel() {
		return this.level;
	}

	private void setLevel(int value) {
		this.level = value;
	}

	private String name;

	public final String getName() {
		return this.name;
	}

	private HashSet<String> errors = new HashSet<String>();

	/**
	 * Returns the live set, so changes a caller makes affect this state.
	 */
	public final HashSet<String> getErrors() {
		return this.errors;
	}

	private HashSet<String> warnings = new HashSet<String>();

	public final HashSet<String> getWarnings() {
		return this.warnings;
	}

	ValidationState() {
		setLevel(0);
	}

	ValidationState(String name) {
		this();
		this.name = name;
	}

	/**
	 * Unlike add2, the given level is set directly; only 1 files desc as an error and 2 as a
	 * warning, and any other level is kept without text.
	 */
	ValidationState(String name, int problemLevel, String desc) {
		this(name);
		setLevel(problemLevel);
		if (problemLevel == 1) {
			getErrors().add(desc);
		}
		if (problemLevel == 2) {
			getWarnings().add(desc);
		}
	}

	final void add2(int problemLevel, String desc) {
		// Level only rises: adding 2 and then 1 leaves the level at 2, while the desc given with 1
		// still lands in errors.
		if (problemLevel > getLevel()) {
			setLevel(problemLevel);
		}
		if (problemLevel == 1) {
			getErrors().add(desc);
		}
		if (problemLevel == 2) {
			getWarnings().add(desc);
		}
	}

	final void merge(ValidationState state) {
		// A null state changes nothing.
		if (state == null) {
			return;
		}

		if (state.getLevel() > getLevel()) {
			setLevel(state.getLevel());
		}

		for (String i : state.getErrors()) {
			getErrors().add(i);
		}

		for (String j : state.getWarnings()) {
			getWarnings().add(j);
		}
	}
}
