/*
 * Wraps one call-stack element as a frame that pairs the resolved method with the thread context
 * current at construction and three permission sets. captureFrames builds one frame for each
 * stack-trace element of the current thread, each starting with empty sets. matches, which
 * areEqual also uses, compares the context by reference and the assembly and method by their
 * string forms, while equals compares all five fields by value. Copies are shallow, so a copy
 * shares its permission-set objects with its source.
 */
package com.belvovio.editor.internal.c.a.pd.internal.security4;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.ReflectedMethod;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.dotnet.System.RuntimeType;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.ThreadContext;

/**
 * A security frame built from a stack trace element, holding the permission
 * sets asserted, denied and permitted only within it.
 */

public class SecurityFrame2 extends GenericWrapper
{
    /**
     * Taken from ThreadContext.getInstance() when the frame is created; copyTo overwrites it with
     * the source's context.
     */
    private ThreadContext appDomain = ThreadContext.getInstance();
    private ReflectedMethod frame;
    private PermissionSet asserts;
    private PermissionSet denials;
    private PermissionSet permitOnly;

    /**
     * Initializes a new instance of the {@link SecurityFrame2}
     * class.
     */
    public SecurityFrame2()
    {
        // Left null here, so getAssembly, matches and toString need copyTo to fill it first.
        this.frame = null;
        this.asserts = new PermissionSet();
        this.denials = new PermissionSet();
        this.permitOnly = new PermissionSet();
    }

    /**
     * Initializes a new instance of the {@link SecurityFrame2}
     * class.
     * 
     * @param t
     *            The stack trace element of the frame.
     */
    public SecurityFrame2(java.lang.StackTraceElement t)
    {
        // Resolves the type named by the element's class name, then looks up the member named by
        // the element's method name on it.
        this.frame = RuntimeType.forName(t.getClassName()).getField(t.getMethodName());
        this.asserts = new PermissionSet();
        this.denials = new PermissionSet();
        this.permitOnly = new PermissionSet();
    }

    /**
     * The assembly containing the frame method.
     * 
     * @return The assembly reference.
     */
    public Assembly getAssembly() { return this.frame.getReflectedType().getAssembly(); }

    /**
     * The AppDomain the frame was executed within.
     * 
     * @return The AppDomain containing the frame.
     */
    public ThreadContext getAppDomain() { return this.appDomain; }

    /**
     * The method this frame represents.
     * 
     * @return The method reference.
     */
    public ReflectedMethod getFrame() { return this.frame; }

    /**
     * Gets the asserts.
     * 
     * @return The asserts.
     */
    public PermissionSet getAsserts() { return this.asserts; }

    /**
     * Gets the denials.
     * 
     * @return The denials.
     */
    public PermissionSet getDenials() { return this.denials; }

    /**
     * Gets the permit only.
     * 
     * @return Permit only.
     */
    public PermissionSet getPermitOnly() { return this.permitOnly; }

    /**
     * Does this frame have any permissions within it?
     * 
     * @return Returns true if this frame has any permissions present.
     */
    public boolean hasPermissions()
    {
        // Returns true when at least one of the three sets is non-null, whether or not that set
        // holds any entries.
        return this.asserts != null ||
            this.denials != null ||
            this.permitOnly != null;
    }

    /**
     * The first mismatch returns false: the context object is compared by reference, then the
     * assembly and method text, then each of this frame's non-null permission sets against the
     * other frame's set.
     */
    public boolean matches(SecurityFrame2 frame)
    {
        if (!RuntimeTypes.referenceEquals(this.appDomain, frame.getAppDomain()))
            return false;

        if (!StringUtil.stringEquals(this.getAssembly().toString(), frame.getAssembly().toString()))
            return false;

        if (!StringUtil.stringEquals(this.getFrame().toString(), frame.getFrame().toString()))
            return false;

        if (this.asserts != null && !this.asserts.equals(frame.getAsserts()))
            return false;

        if (this.denials != null && !this.denials.equals(frame.getDenials()))
            return false;

        if (this.permitOnly != null && !this.permitOnly.equals(frame.getPermitOnly()))
            return false;

        return true;
    }

    @Override
    public String toString()
    {
        // Each line ends with Environment2.newLine through the {1} placeholder, and permission
        // lines appear only for non-null sets, so the output has three to six lines.
        ManagedStringBuilder describeBuilder = new ManagedStringBuilder();

        describeBuilder.appendFormat("Frame: {0}{1}", new Object[] { this.frame, Environment2.newLine });
        describeBuilder.appendFormat("\tAppDomain: {0}{1}", new Object[] { this.getAppDomain(), Environment2.newLine });
        describeBuilder.appendFormat("\tAssembly: {0}{1}", new Object[] { this.getAssembly(), Environment2.newLine });

        if (this.asserts != null)
            describeBuilder.appendFormat("\tAssert: {0}{1}", new Object[] { this.asserts, Environment2.newLine });

        if (this.denials != null)
            describeBuilder.appendFormat("\tDeny: {0}{1}", new Object[] { this.denials, Environment2.newLine });

        if (this.permitOnly != null)
            describeBuilder.appendFormat("\tPermitOnly: {0}{1}", new Object[] { this.permitOnly, Environment2.newLine });

        return describeBuilder.toString();
    }

    /**
     * Returns one SecurityFrame2 for each element of the current thread's stack trace, from index
     * 0 upward, stopping at the first null element.
     */
    public static ListBuilder captureFrames(int skipFrames)
    {
        java.lang.StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        ListBuilder frames = new ListBuilder();

        for (int i = 0; i < trace.length; i++)
        {
            java.lang.StackTraceElement frame = trace[i];

            if (frame == null)
                break;

            frames.add(new SecurityFrame2(frame));
        }

        return frames;
    }

    /**
     * Copies references, not contents: dest then shares this frame's permission-set objects, so a
     * change to one set shows through both frames; dest must be non-null.
     */
    public void copyTo(SecurityFrame2 dest)
    {
        dest.appDomain = this.appDomain;
        dest.frame = this.frame;
        dest.asserts = this.asserts;
        dest.denials = this.denials;
        dest.permitOnly = this.permitOnly;
    }

    public SecurityFrame2 copy()
    {
        SecurityFrame2 dest = new SecurityFrame2();
        copyTo(dest);
        return dest;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    // Equality members
    private boolean fieldsEqual(SecurityFrame2 obj)
    {
        return RuntimeTypes.valuesEqual(obj.appDomain, this.appDomain) &&
            RuntimeTypes.valuesEqual(obj.frame, this.frame) &&
            RuntimeTypes.valuesEqual(obj.asserts, this.asserts) &&
            RuntimeTypes.valuesEqual(obj.denials, this.denials) &&
            RuntimeTypes.valuesEqual(obj.permitOnly, this.permitOnly);
    }

    @Override
    public boolean equals(Object obj)
    {
        // With assertions enabled, a null argument fails here with an AssertionError; with them
        // off, the next check returns false.
        assert (obj != null);

        if (RuntimeTypes.referenceEquals(null, obj))
            return false;

        if (RuntimeTypes.referenceEquals(this, obj))
            return true;

        if (!(obj instanceof SecurityFrame2))
            return false;

        return fieldsEqual((SecurityFrame2) obj);
    }

    /**
     * Uses matches rather than equals, so it applies the reference and string comparisons; a null
     * a throws NullPointerException.
     */
    public static boolean areEqual(SecurityFrame2 a, SecurityFrame2 b)
    {
        return a.matches(b);
    }

    @Override
    public int hashCode()
    {
        // Uses a 31-multiplier over the five fields, with null fields counting as 0; for example,
        // a context hash of 1, a method hash of 2 and sets hashing to 0 give 33, then 1023, 31713
        // and finally 983103.
        int hashCode = 31 * ((this.appDomain != null) ? this.appDomain.hashCode() : 0) +
            ((this.frame != null) ? this.frame.hashCode() : 0);

        hashCode = 31 * hashCode + ((this.asserts != null) ? this.asserts.hashCode() : 0);
        hashCode = 31 * hashCode + ((this.denials != null) ? this.denials.hashCode() : 0);
        hashCode = 31 * hashCode + ((this.permitOnly != null) ? this.permitOnly.hashCode() : 0);

        return hashCode;
    }

    @Override
	public Object Clone()
    {
        return this.copy();
    }

    @Override
	public void CloneTo(Object target)
    {
        // The cast means a target that is not a SecurityFrame2 throws ClassCastException before
        // anything is copied.
        this.copyTo((SecurityFrame2)target);
    }

}
