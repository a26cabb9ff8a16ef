/*
 * Consistency-guarantee codes as int constants 0 to 3, each registered under its own name in a
 * SimpleEnum for this class when the class loads.
 */
package com.belvovio.editor.internal.c.a.ms.System.Runtime.ConstrainedExecution;

import com.belvovio.editor.internal.c.a.e.system.Enum;

@SuppressWarnings("InstanceVariableMayNotBeInitialized")
public final class Consistency extends Enum {

	public static final int MayCorruptProcess = 0;
	public static final int MayCorruptAppDomain = 1;
	public static final int MayCorruptInstance = 2;
	public static final int WillNotCorruptState = 3;

	static {

		// The anonymous subclass's instance initializer adds each name/value pair before the enum
		// object is handed to register.
		register(new SimpleEnum(Consistency.class, Integer.class) {
			{
				addConstant("MayCorruptProcess", MayCorruptProcess);
				addConstant("MayCorruptAppDomain", MayCorruptAppDomain);
				addConstant("MayCorruptInstance", MayCorruptInstance);
				addConstant("WillNotCorruptState", WillNotCorruptState);
			}
		});
	}
}
