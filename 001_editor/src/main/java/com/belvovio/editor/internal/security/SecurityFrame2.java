/*
 * Describes one stack frame for security checks: the call context, the method resolved from a
 * stack trace element, and three permission sets for asserts, denials and permit-only.
 * captureStack turns the current Java stack into a list of such frames. Two comparisons exist:
 * equals and hashCode compare the five fields themselves, while isEqualTo and areEqual compare the
 * call context by reference, assembly and method by their string forms, and each permission set
 * only when this frame's is set.
 */
package com.belvovio.editor.internal.security;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.i.internal.core.CallContext;
import com.belvovio.editor.internal.c.a.i.internal.core.Environment2;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.i.internal.reflection.MethodInfo2;
import com.belvovio.editor.internal.c.a.i.internal.reflection.ResourceLoader;

public class SecurityFrame2 extends CloneableBase
{
	/**
	 * Taken once at construction; copyTo overwrites it.
	 */
	private CallContext appDomain = CallContext.getInstance();
	private MethodInfo2 method;
	private PermissionSet asserts;
	private PermissionSet denials;
	private PermissionSet permitOnly;

	public SecurityFrame2()
	{
		method = null;
		asserts = new PermissionSet();
		denials = new PermissionSet();
		permitOnly = new PermissionSet();
	}

	public SecurityFrame2(StackTraceElement e)
	{
		// Resolves the method by class name and method name alone, through ManagedType.
		this.method = ManagedType.getType(e.getClassName()).getMethod(e.getMethodName());
		asserts = new PermissionSet();
		denials = new PermissionSet();
		permitOnly = new PermissionSet();
	}

	/**
	 * Needs method to be set, so a frame made by the no-argument constructor must first receive
	 * one through copyTo.
	 */
	public ResourceLoader getAssembly()
	{
		return method.getReflectedType2().getAssembly();
	}

	public CallContext getAppDomain()
	{
		return appDomain;
	}

	public MethodInfo2 getMethod()
	{
		return method;
	}

	public PermissionSet getAsserts()
	{
		return asserts;
	}

	public PermissionSet getDenials()
	{
		return denials;
	}

	public PermissionSet getPermitOnly()
	{
		return permitOnly;
	}

	public boolean hasPermissions()
	{
		return asserts != null ||
				denials != null ||
				permitOnly != null;
	}

	/**
	 * Each permission set is compared only when this frame's own is non-null; a null set here
	 * skips that comparison.
	 */
	public boolean isEqualTo(SecurityFrame2 f)
	{
		if (!ReferenceHelper.referenceEquals(appDomain, f.getAppDomain()))
		{
			return false;
		}
		if (!StringHelper.areEqual(getAssembly().toString(), f.getAssembly().toString()))
		{
			return false;
		}
		if (!StringHelper.areEqual(getMethod().toString(), f.getMethod().toString()))
		{
			return false;
		}
		if (asserts != null)
		{
			if (!(asserts.equals(f.getAsserts())))
			{
				return false;
			}
		}
		if (denials != null)
		{
			if (!(denials.equals(f.getDenials())))
			{
				return false;
			}
		}
		if (permitOnly != null)
		{
			if (!(permitOnly.equals(f.getPermitOnly())))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Example: a frame with all three sets gives six lines, a Frame line with the method and five
	 * tab-indented lines for AppDomain, Assembly, Assert, Deny and PermitOnly, each ending in
	 * Environment2.NEW_LINE.
	 */
	public String toString()
	{
		TextBuilder2 ret = new TextBuilder2();
		ret.appendFormat("Frame: {0}{1}", new Object[]{method, Environment2.NEW_LINE});
		ret.appendFormat("\tAppDomain: {0}{1}", new Object[]{getAppDomain(), Environment2.NEW_LINE});
		ret.appendFormat("\tAssembly: {0}{1}", new Object[]{getAssembly(), Environment2.NEW_LINE});
		if (asserts != null)
		{
			ret.appendFormat("\tAssert: {0}{1}", new Object[]{asserts, Environment2.NEW_LINE});
		}
		if (denials != null)
		{
			ret.appendFormat("\tDeny: {0}{1}", new Object[]{denials, Environment2.NEW_LINE});
		}
		if (permitOnly != null)
		{
			ret.appendFormat("\tPermitOnly: {0}{1}", new Object[]{permitOnly, Environment2.NEW_LINE});
		}
		return ret.toString();
	}

	/**
	 * Walks the trace from index 0, the most recent call as Thread.getStackTrace reports it, and
	 * stops at the first null element; each element becomes a frame in the same order.
	 */
	public static ArrayList captureStack(int skip)
	{
		StackTraceElement[] trace = Thread.currentThread().getStackTrace();
		ArrayList list = new ArrayList();
		for (int i = 0; i < trace.length; i++)
		{
			StackTraceElement e = trace[i];
			if (e == null)
			{
				break;
			}
			list.addItem(new SecurityFrame2(e));
		}
		return list;
	}

	/**
	 * Copies references, so dst then shares the permission sets and method with this frame rather
	 * than holding its own.
	 */
	public void copyTo(SecurityFrame2 dst)
	{
		dst.appDomain = appDomain;
		dst.method = method;
		dst.asserts = asserts;
		dst.denials = denials;
		dst.permitOnly = permitOnly;
	}

	public SecurityFrame2 copy()
	{
		// The no-argument constructor allocates fresh sets that copyTo replaces at once.
		SecurityFrame2 obj = new SecurityFrame2();
		copyTo(obj);
		return obj;
	}

	public Object clone()
	{
		return copy();
	}

	private boolean fieldsEqual(SecurityFrame2 other)
	{
		return ReferenceHelper.areEqual(other.appDomain, appDomain) &&
				ReferenceHelper.areEqual(other.method, method) &&
				ReferenceHelper.areEqual(other.asserts, asserts) &&
				ReferenceHelper.areEqual(other.denials, denials) &&
				ReferenceHelper.areEqual(other.permitOnly, permitOnly);
	}

	public boolean equals(Object obj)
	{
		// With assertions enabled a null argument raises AssertionError; otherwise the next check
		// returns false.
		assert (obj != null);
		if (ReferenceHelper.referenceEquals(null, obj))
		{
			return false;
		}
		if (ReferenceHelper.referenceEquals(this, obj))
		{
			return true;
		}
		if (!(obj instanceof SecurityFrame2))
		{
			return false;
		}
		return fieldsEqual((SecurityFrame2) obj);
	}

	/**
	 * Uses isEqualTo, not equals, so its result can differ from a.equals(b); a must be non-null.
	 */
	public static boolean areEqual(SecurityFrame2 a, SecurityFrame2 b)
	{
		return a.isEqualTo(b);
	}

	/**
	 * Combines the same five fields that fieldsEqual compares, so equal frames hash alike.
	 */
	public int hashCode()
	{
		int hashCode = 0;
		hashCode = 31 * hashCode + (appDomain == null ? 0 : appDomain.hashCode());
		hashCode = 31 * hashCode + (method == null ? 0 : method.hashCode());
		hashCode = 31 * hashCode + (asserts == null ? 0 : asserts.hashCode());
		hashCode = 31 * hashCode + (denials == null ? 0 : denials.hashCode());
		hashCode = 31 * hashCode + (permitOnly == null ? 0 : permitOnly.hashCode());
		return hashCode;
	}

	public Object Clone()
	{
		return copy();
	}

	public void CloneTo(Object dst)
	{
		copyTo((SecurityFrame2) dst);
	}
}
