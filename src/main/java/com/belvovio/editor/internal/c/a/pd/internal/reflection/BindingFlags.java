package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

/**
 * A bit flag that controls binding, and the search for and creation of members and types using
 * reflection.
 * <p>
 * The BindingFlags enumeration is used to specify options for member lookup. Its values can be
 * combined with a bitwise OR.
 */
@Flags
public class BindingFlags extends EnumBase {
	static {
		// Registration must mirror the public int constants below, name for name and value for
		// value. Every value except Default (0) is a single bit, so flags combine with bitwise OR
		// without overlap. Bit 128 is not assigned.
		register(new FlagsInfo(BindingFlags.class, Integer.class) {
			{
				addConstant("Default", 0L);
				addConstant("IgnoreCase", 1L);
				addConstant("DeclaredOnly", 2L);
				addConstant("Instance", 4L);
				addConstant("Static", 8L);

				// Specifies that public members are to be included in the search.
				addConstant("Public", 16L);

				// Specifies that non-public members are to be included in the search.
				addConstant("NonPublic", 32L);
				addConstant("FlattenHierarchy", 64L);
				// The flags from InvokeMethod (256) upward choose the kind of access. The lower
				// bits select which members the search includes.
				addConstant("InvokeMethod", 256L);
				addConstant("CreateInstance", 512L);
				addConstant("GetField", 1024L);
				addConstant("SetField", 2048L);
				addConstant("GetProperty", 4096L);
				addConstant("SetProperty", 8192L);
				addConstant("PutDispProperty", 16384L);
				addConstant("PutRefDispProperty", 32768L);
				addConstant("ExactBinding", 65536L);
				addConstant("SuppressChangeType", 131072L);
				addConstant("OptionalParamBinding", 262144L);
				// IgnoreReturn is bit 24 (16777216 = 1 << 24), well above the other flags, which
				// stop at bit 18 (262144).
				addConstant("IgnoreReturn", 16777216L);
			}
		});
	}

	/**
	 * Unlike the other flag classes here, this constructor is public. The class holds no instance
	 * state.
	 */
	public BindingFlags() {
	}

	/**
	 * Specifies no binding flag.
	 */
	public static final int Default = 0;

	/**
	 * Specifies that case is ignored.
	 */
	public static final int IgnoreCase = 1;

	/**
	 * Specifies that only members declared at the level of the supplied type's hierarchy should be
	 * considered. Inherited members are not considered.
	 */
	public static final int DeclaredOnly = 2;

	/**
	 * Specifies that instance members are to be included in the search.
	 */
	public static final int Instance = 4;

	/**
	 * Specifies that static members are to be included in the search.
	 */
	public static final int Static = 8;

	/**
	 * Specifies that public members are to be included in the search.
	 */
	public static final int Public = 16;

	/**
	 * Specifies that non-public members are to be included in the search.
	 */
	public static final int NonPublic = 32;

	/**
	 * Specifies that public and protected static members up the hierarchy should be returned.
	 */
	public static final int FlattenHierarchy = 64;

	/**
	 * Specifies that a method is to be invoked.
	 */
	public static final int InvokeMethod = 256;

	/**
	 * Specifies that an instance of the specified type is to be created.
	 */
	public static final int CreateInstance = 512;

	/**
	 * Specifies that the value of a field is to be returned.
	 */
	public static final int GetField = 1024;

	/**
	 * Specifies that the value of a field is to be set.
	 */
	public static final int SetField = 2048;

	/**
	 * Specifies that the value of a property is to be returned.
	 */
	public static final int GetProperty = 4096;

	/**
	 * Specifies that the value of a property is to be set.
	 */
	public static final int SetProperty = 8192;

	/**
	 * Specifies that the PropertyPut member on a COM object should be invoked.
	 */
	public static final int PutDispProperty = 16384;

	/**
	 * Specifies that the PropertyPutRef member on a COM object should be invoked.
	 */
	public static final int PutRefDispProperty = 32768;

	/**
	 * Specifies that types of the supplied arguments must exactly match the types of the
	 * corresponding formal parameters.
	 */
	public static final int ExactBinding = 65536;

	/**
	 * Specifies that a Binder should not be allowed to coerce argument types.
	 */
	public static final int SuppressChangeType = 131072;

	/**
	 * Specifies that arguments corresponding to optional parameters may be omitted when invoking a
	 * member having optional parameters.
	 */
	public static final int OptionalParamBinding = 262144;

	/**
	 * Used in COM interop to specify that the return value of the member can be ignored.
	 */
	public static final int IgnoreReturn = 16777216;
}
