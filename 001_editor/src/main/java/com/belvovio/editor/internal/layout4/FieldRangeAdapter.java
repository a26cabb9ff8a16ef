package com.belvovio.editor.internal.layout4;

/**
 * Produces run properties for the start of a field.
 *
 */
final class FieldRangeAdapter implements ResultProducer {
	private Field field;

	/**
	 * Creates a new instance of the {@link FieldRangeAdapter} class.
	 *
	 * @param context The field to adapt.
	 */
	FieldRangeAdapter(Field context) {
		field = context;
	}

	/**
	 * Creates run properties from the start of the field.
	 */
	@Override
	public final RunProperties produce() {
		// The start is read from the field on every call, so changes made after construction are
		// seen.
		FieldStart start = field.getStart();

		return start.getExpandedRunPr_IInline(1);
	}
}
