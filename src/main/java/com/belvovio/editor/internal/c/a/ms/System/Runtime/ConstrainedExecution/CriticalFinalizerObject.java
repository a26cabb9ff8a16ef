/*
 * Abstract base class whose constructor and finalize carry a ReliabilityContractAttribute with
 * WillNotCorruptState; finalize only delegates to the inherited finalize.
 */
package com.belvovio.editor.internal.c.a.ms.System.Runtime.ConstrainedExecution;

public abstract class CriticalFinalizerObject {

	// cer: 1 = may fail
	@ReliabilityContractAttribute(consistencyGuarantee = Consistency.WillNotCorruptState, cer = 1)
	protected CriticalFinalizerObject() {
	}

	// cer: 2 = success
	@SuppressWarnings("MethodNameSameAsParentName")
	@ReliabilityContractAttribute(consistencyGuarantee = Consistency.WillNotCorruptState, cer = 2)
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
}
