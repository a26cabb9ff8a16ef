/*
 * Keeps a thread-safe reference count that starts at zero; addRef and removeRef change it
 * atomically and each returns the count after its change, so callers can act on the exact value
 * their own call produced.
 */
package com.belvovio.editor.internal.c.a.pd.internal.runtime;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ThreadSafe;

import java.util.concurrent.atomic.AtomicInteger;

@ApiMember
@AbstractMarker
@DocReference(value = "T:Aspose.Html.Runtime.RefCountedObject")
public abstract class RefCountedObject implements RefCounted {
	// fields
	@ApiField
	@ThreadSafe
	@DocReference(value = "F:Aspose.Html.Runtime.RefCountedObject.value")
	private AtomicInteger value;

	// properties
	@Override
	@ApiMember
	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Runtime.RefCountedObject.RefCount")
	public final int getRefCount() {
		return value.get();
	}

	public RefCountedObject() {
		// The count starts at 0, so the first addRef returns 1.
		value = new AtomicInteger();
	}

	// methods
	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.RefCountedObject.AddRef()")
	public final int addRef() {
		// incrementAndGet wraps past Integer.MAX_VALUE to Integer.MIN_VALUE.
		return value.incrementAndGet();
	}

	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.RefCountedObject.RemoveRef()")
	public final long removeRef() {
		// Returns the count after decrementing, widened to long; no lower bound is applied, so a
		// call at 0 returns -1.
		return value.decrementAndGet();
	}
}
