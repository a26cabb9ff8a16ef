/*
 * Holds named string constants in three static groups: message templates in the outer class, and
 * task and contact templates in the nested Task and Contact classes. Every constant is public,
 * static and final, and StringLookup.decode builds it from a byte array when its class is
 * initialized.
 */
package com.belvovio.editor.internal.c.a.e;

/**
 * Initializing this class decodes only its own constants, in declaration order; it does not
 * initialize Task or Contact, whose constants are decoded the first time each nested class is
 * used.
 */
public class MhtTemplateName
{
	/**
	 * The values are static final but not compile-time constants, so code that uses them reads the
	 * field at run time and triggers class initialization, instead of having the text copied into
	 * the caller.
	 */
	public static final String templateName01 = StringLookup.decode(new byte[] {});
	public static final String templateName02 = StringLookup.decode(new byte[] {});
	public static final String templateName03 = StringLookup.decode(new byte[] {});
	public static final String templateName04 = StringLookup.decode(new byte[] {});
	/**
	 * This field is separate from Task.SUBJECT. A static on-demand import of both classes' members
	 * makes the simple name SUBJECT ambiguous where it is used, so code outside should qualify it.
	 */
	public static final String SUBJECT = StringLookup.decode(new byte[] {});
	public static final String templateName05 = StringLookup.decode(new byte[] {});
	public static final String templateName06 = StringLookup.decode(new byte[] {});
	public static final String templateName07 = StringLookup.decode(new byte[] {});
	public static final String templateName08 = StringLookup.decode(new byte[] {});
	public static final String templateName09 = StringLookup.decode(new byte[] {});
	public static final String templateName10 = StringLookup.decode(new byte[] {});
	public static final String templateName11 = StringLookup.decode(new byte[] {});
	public static final String templateName12 = StringLookup.decode(new byte[] {});
	public static final String templateName13 = StringLookup.decode(new byte[] {});
	public static final String templateName14 = StringLookup.decode(new byte[] {});
	public static final String templateName15 = StringLookup.decode(new byte[] {});
	public static final String templateName16 = StringLookup.decode(new byte[] {});
	public static final String templateName17 = StringLookup.decode(new byte[] {});
	public static final String templateName18 = StringLookup.decode(new byte[] {});

	/**
	 * Static nested class, so its constants need no MhtTemplateName instance and are reached as
	 * MhtTemplateName.Task.taskTemplateName01 and so on.
	 */
	public static class Task
	{
		/**
		 * Inside Task the simple name SUBJECT means this field, while the outer
		 * MhtTemplateName.SUBJECT stays reachable by its qualified name.
		 */
		public static final String SUBJECT = StringLookup.decode(new byte[] {});
		public static final String taskTemplateName01 = StringLookup.decode(new byte[] {});
		public static final String taskTemplateName02 = StringLookup.decode(new byte[] {});
		public static final String taskTemplateName03 = StringLookup.decode(new byte[] {});
		public static final String taskTemplateName04 = StringLookup.decode(new byte[] {});
		public static final String taskTemplateName05 = StringLookup.decode(new byte[] {});
		public static final String taskTemplateName06 = StringLookup.decode(new byte[] {});
		public static final String taskTemplateName07 = StringLookup.decode(new byte[] {});
		public static final String taskTemplateName08 = StringLookup.decode(new byte[] {});
		public static final String taskTemplateName09 = StringLookup.decode(new byte[] {});
		public static final String taskTemplateName10 = StringLookup.decode(new byte[] {});
		public static final String taskTemplateName11 = StringLookup.decode(new byte[] {});
		public static final String taskTemplateName12 = StringLookup.decode(new byte[] {});
	}

	/**
	 * Like Task, this class is initialized on its own at first use, and its 32 constants are all
	 * decoded then, in declaration order.
	 */
	public static class Contact
	{
		/**
		 * Because these fields are final, the decoded values cannot be reassigned after
		 * initialization, so every reader sees the same String instance.
		 */
		public static final String contactTemplateName01 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName02 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName03 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName04 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName05 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName06 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName07 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName08 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName09 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName10 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName11 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName12 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName13 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName14 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName15 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName16 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName17 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName18 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName19 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName20 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName21 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName22 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName23 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName24 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName25 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName26 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName27 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName28 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName29 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName30 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName31 = StringLookup.decode(new byte[] {});
		public static final String contactTemplateName32 = StringLookup.decode(new byte[] {});
	}
}
