/*
 * Defines fourteen shared VALUE_KIND values, each built from a decoded string, and lets callers
 * make more from any text. The text is unquoted by TextQuoting once, when each value is
 * constructed. getValue then returns that stored text unchanged on every call.
 */
package com.belvovio.editor.internal.mail;

class VCardValueKind extends BaseValue {
	/**
	 * These constants are created in declaration order during class initialization, and each runs
	 * TextQuoting.unquote on its text once at that point.
	 */
	public static final VCardValueKind VALUE_KIND_01 = new VCardValueKind(
			StringDecoder.decode(new byte[]{}));
	public static final VCardValueKind VALUE_KIND_02 = new VCardValueKind(
			StringDecoder.decode(new byte[]{}));
	public static final VCardValueKind VALUE_KIND_03 = new VCardValueKind(
			StringDecoder.decode(new byte[]{}));
	public static final VCardValueKind VALUE_KIND_04 = new VCardValueKind(
			StringDecoder.decode(new byte[]{}));
	public static final VCardValueKind VALUE_KIND_05 = new VCardValueKind(
			StringDecoder.decode(new byte[]{}));
	public static final VCardValueKind VALUE_KIND_06 = new VCardValueKind(
			StringDecoder.decode(new byte[]{}));
	public static final VCardValueKind VALUE_KIND_07 = new VCardValueKind(
			StringDecoder.decode(new byte[]{}));
	public static final VCardValueKind VALUE_KIND_08 = new VCardValueKind(
			StringDecoder.decode(new byte[]{}));
	public static final VCardValueKind VALUE_KIND_09 = new VCardValueKind(
			StringDecoder.decode(new byte[]{}));
	public static final VCardValueKind VALUE_KIND_10 = new VCardValueKind(
			StringDecoder.decode(new byte[]{}));
	public static final VCardValueKind VALUE_KIND_11 = new VCardValueKind(
			StringDecoder.decode(new byte[]{}));
	public static final VCardValueKind VALUE_KIND_12 = new VCardValueKind(
			StringDecoder.decode(new byte[]{}));
	public static final VCardValueKind VALUE_KIND_13 = new VCardValueKind(
			StringDecoder.decode(new byte[]{}));
	public static final VCardValueKind VALUE_KIND_14 = new VCardValueKind(
			StringDecoder.decode(new byte[]{}));
	/**
	 * Stored already unquoted, so reading it never strips quotes again or allocates a new string.
	 */
	private final String value;

	/**
	 * Public, so callers can build values beyond the fixed constants; any quoting is removed here
	 * rather than when the value is read.
	 */
	public VCardValueKind(String str) {
		super(VALUE_KIND);
		this.value = TextQuoting.unquote(str);
	}

	@Override
	protected String getValue() {
		return this.value;
	}
}
