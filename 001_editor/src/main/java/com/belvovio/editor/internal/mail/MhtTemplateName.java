/*
 * Holds public string constants, each produced at class initialization by passing a byte array to
 * StringDecoder.decode. They are grouped into an outer set plus the nested Task and Contact sets,
 * and there is no behavior beyond the decoding. Every initializer is a method call rather than a
 * constant expression, so the values are not inlined into referencing classes. Changing the bytes
 * here therefore takes effect without recompiling those classes.
 */
package com.belvovio.editor.internal.mail;

/**
 Includes names of message templates.
 */
public class MhtTemplateName {
	/**
	 * Static initializers run in textual order the first time the class is initialized. A failure
	 * inside StringDecoder.decode for any field surfaces as an ExceptionInInitializerError on
	 * first use and leaves the whole class unusable afterwards.
	 */
	public static final String templateKey1 = StringDecoder.decode(new byte[] {});

	public static final String templateKey2 = StringDecoder.decode(new byte[] {});

	public static final String templateKey3 = StringDecoder.decode(new byte[] {});

	public static final String templateKey4 = StringDecoder.decode(new byte[] {});

	/**
	 * This outer SUBJECT is a separate field from Task.SUBJECT; inside Task the simple name
	 * SUBJECT refers to Task's own field, so code there must write MhtTemplateName.SUBJECT to
	 * reach this one.
	 */
	public static final String SUBJECT = StringDecoder.decode(new byte[] {});

	public static final String templateKey5 = StringDecoder.decode(new byte[] {});

	public static final String templateKey6 = StringDecoder.decode(new byte[] {});

	public static final String templateKey7 = StringDecoder.decode(new byte[] {});

	public static final String templateKey8 = StringDecoder.decode(new byte[] {});

	public static final String templateKey9 = StringDecoder.decode(new byte[] {});

	public static final String templateKey10 = StringDecoder.decode(new byte[] {});

	public static final String templateKey11 = StringDecoder.decode(new byte[] {});

	public static final String templateKey12 = StringDecoder.decode(new byte[] {});

	public static final String templateKey13 = StringDecoder.decode(new byte[] {});

	public static final String templateKey14 = StringDecoder.decode(new byte[] {});

	public static final String templateKey15 = StringDecoder.decode(new byte[] {});

	public static final String templateKey16 = StringDecoder.decode(new byte[] {});

	public static final String templateKey17 = StringDecoder.decode(new byte[] {});

	/**
	 * templateKey18 closes the outer set, which has eighteen numbered keys plus SUBJECT placed
	 * between templateKey4 and templateKey5.
	 */
	public static final String templateKey18 = StringDecoder.decode(new byte[] {});

	/**
	 Includes template names for task messages.
	 */
	public static class Task {
		/**
		 * A static nested class is initialized on its own first access, so reading Task fields
		 * does not run the decoding in Contact, and reading outer fields does not run Task's
		 * initializers.
		 */
		public static final String SUBJECT = StringDecoder.decode(new byte[] {});

		/**
		 * Task's keys run from taskKey1 to taskKey12 alongside its own SUBJECT, giving thirteen
		 * fields in total.
		 */
		public static final String taskKey1 = StringDecoder.decode(new byte[] {});

		public static final String taskKey2 = StringDecoder.decode(new byte[] {});

		public static final String taskKey3 = StringDecoder.decode(new byte[] {});

		public static final String taskKey4 = StringDecoder.decode(new byte[] {});

		public static final String taskKey5 = StringDecoder.decode(new byte[] {});

		public static final String taskKey6 = StringDecoder.decode(new byte[] {});

		public static final String taskKey7 = StringDecoder.decode(new byte[] {});

		public static final String taskKey8 = StringDecoder.decode(new byte[] {});

		public static final String taskKey9 = StringDecoder.decode(new byte[] {});

		public static final String taskKey10 = StringDecoder.decode(new byte[] {});

		public static final String taskKey11 = StringDecoder.decode(new byte[] {});

		public static final String taskKey12 = StringDecoder.decode(new byte[] {});

	}

	/**
	 Includes template names for contact messages.
	 */
	public static class Contact {
		/**
		 * Contact holds the largest group, contactKey1 through contactKey32 with no gaps; its
		 * values are decoded when Contact is first touched, independently of the outer class and
		 * Task.
		 */
		public static final String contactKey1 = StringDecoder.decode(new byte[] {});

		public static final String contactKey2 = StringDecoder.decode(new byte[] {});

		public static final String contactKey3 = StringDecoder.decode(new byte[] {});

		public static final String contactKey4 = StringDecoder.decode(new byte[] {});

		public static final String contactKey5 = StringDecoder.decode(new byte[] {});

		public static final String contactKey6 = StringDecoder.decode(new byte[] {});

		public static final String contactKey7 = StringDecoder.decode(new byte[] {});

		public static final String contactKey8 = StringDecoder.decode(new byte[] {});

		public static final String contactKey9 = StringDecoder.decode(new byte[] {});

		public static final String contactKey10 = StringDecoder.decode(new byte[] {});

		public static final String contactKey11 = StringDecoder.decode(new byte[] {});

		public static final String contactKey12 = StringDecoder.decode(new byte[] {});

		public static final String contactKey13 = StringDecoder.decode(new byte[] {});

		public static final String contactKey14 = StringDecoder.decode(new byte[] {});

		public static final String contactKey15 = StringDecoder.decode(new byte[] {});

		public static final String contactKey16 = StringDecoder.decode(new byte[] {});

		public static final String contactKey17 = StringDecoder.decode(new byte[] {});

		public static final String contactKey18 = StringDecoder.decode(new byte[] {});

		public static final String contactKey19 = StringDecoder.decode(new byte[] {});

		public static final String contactKey20 = StringDecoder.decode(new byte[] {});

		public static final String contactKey21 = StringDecoder.decode(new byte[] {});

		public static final String contactKey22 = StringDecoder.decode(new byte[] {});

		public static final String contactKey23 = StringDecoder.decode(new byte[] {});

		public static final String contactKey24 = StringDecoder.decode(new byte[] {});

		public static final String contactKey25 = StringDecoder.decode(new byte[] {});

		public static final String contactKey26 = StringDecoder.decode(new byte[] {});

		public static final String contactKey27 = StringDecoder.decode(new byte[] {});

		public static final String contactKey28 = StringDecoder.decode(new byte[] {});

		public static final String contactKey29 = StringDecoder.decode(new byte[] {});

		public static final String contactKey30 = StringDecoder.decode(new byte[] {});

		public static final String contactKey31 = StringDecoder.decode(new byte[] {});

		public static final String contactKey32 = StringDecoder.decode(new byte[] {});

	}
}
