/*
 * Exposes a static, class-wide debugging facade whose four properties are all stored in
 * StateHolder rather than in Debug itself, so every caller reads and writes the same auto-flush
 * flag, indent level, indent size and listener collection. Debug keeps no fields of its own.
 * unindent and the four writeLineIf overloads forward their arguments unchanged to Trace. Each
 * output method carries a Conditional annotation naming DEBUG. No method here checks its
 * arguments, so any range or null rule belongs to StateHolder or Trace.
 */
package com.belvovio.editor.internal.c.a.pd.internal.diagnostics;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.state.Conditional;
import com.belvovio.editor.internal.c.a.pd.internal.state.ListenerCollection;
import com.belvovio.editor.internal.c.a.pd.internal.state.StateHolder;
import com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Trace;

@ApiStatic
@ApiMember
@DocReference("T:Aspose.Web.Common.Diagnostics.Debug")
public class Debug {
    /**
     * Auto-flush is backed by StateHolder's enabled flag, so this returns whatever the most recent
     * setAutoFlush call stored there.
     */
    @ApiStatic
    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Web.Common.Diagnostics.Debug.AutoFlush")
    public static boolean getAutoFlush() {
        return StateHolder.isEnabled();
    }

    /**
     * Writes straight through to StateHolder with no check, so the change is seen by every later
     * getAutoFlush call.
     */
    @ApiStatic
    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Web.Common.Diagnostics.Debug.AutoFlush")
    public static void setAutoFlush(boolean value) {
        StateHolder.setEnabled(value);
    }

    /**
     * Indent level lives in StateHolder's level value, so this reflects the latest setIndentLevel
     * call made by any caller.
     */
    @ApiStatic
    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Web.Common.Diagnostics.Debug.IndentLevel")
    public static int getIndentLevel() {
        return StateHolder.getLevel();
    }

    /**
     * The value is handed over unchanged, so a negative or very large level is not rejected at
     * this layer; any clamping is up to StateHolder.
     */
    @ApiStatic
    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Web.Common.Diagnostics.Debug.IndentLevel")
    public static void setIndentLevel(int value) {
        StateHolder.setLevel(value);
    }

    /**
     * Indent size is read from StateHolder's mode value, so StateHolder's mode must keep holding
     * the indent size for this getter and setIndentSize to agree.
     */
    @ApiStatic
    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Web.Common.Diagnostics.Debug.IndentSize")
    public static int getIndentSize() {
        return StateHolder.getMode();
    }

    /**
     * Stores the size into the same mode value that getIndentSize reads, with no range check here.
     */
    @ApiStatic
    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Web.Common.Diagnostics.Debug.IndentSize")
    public static void setIndentSize(int value) {
        StateHolder.setMode(value);
    }

    /**
     * Returns whatever ListenerCollection StateHolder.getProvider yields; whether callers get a
     * shared instance or a fresh one depends on StateHolder.
     */
    @ApiStatic
    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Web.Common.Diagnostics.Debug.Listeners")
    public static ListenerCollection getListeners() {
        return StateHolder.getProvider();
    }

    @ApiStatic
    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Web.Common.Diagnostics.Debug.Listeners")
    private void setListeners(ListenerCollection value) {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.Assert(bool)")
    @Conditional(value = "DEBUG")
    public static void assertCondition(boolean condition) {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.Assert(bool,string)")
    @Conditional(value = "DEBUG")
    public static void assertCondition(boolean condition, String message) {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.Assert(bool,string,string)")
    @Conditional(value = "DEBUG")
    public static void assertCondition(boolean condition, String message, String detailMessage) {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.Close()")
    @Conditional(value = "DEBUG")
    public static void close() {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.Fail(string)")
    @Conditional(value = "DEBUG")
    public static void fail(String message) {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.Fail(string,string)")
    @Conditional(value = "DEBUG")
    public static void fail(String message, String detailMessage) {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.Flush()")
    @Conditional(value = "DEBUG")
    public static void flush() {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.Indent()")
    @Conditional(value = "DEBUG")
    public static void indent() {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.Print(string)")
    @Conditional(value = "DEBUG")
    public static void print(String message) {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.Print(string,object[])")
    @Conditional(value = "DEBUG")
    public static void print(String format, Object... args) {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.Unindent()")
    @Conditional(value = "DEBUG")
    public static void unindent() {
        // Delegates entirely to Trace; this method neither reads nor changes the level kept in
        // StateHolder, so getIndentLevel reflects the change only if Trace updates that same
        // value.
        Trace.unindent();
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.Write(object)")
    @Conditional(value = "DEBUG")
    public static void write(Object obj) {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.Write(object,string)")
    @Conditional(value = "DEBUG")
    public static void write(Object obj, String category) {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.Write(string)")
    @Conditional(value = "DEBUG")
    public static void write(String message) {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.Write(string,string)")
    @Conditional(value = "DEBUG")
    public static void write(String message, String category) {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.WriteIf(bool,object)")
    @Conditional(value = "DEBUG")
    public static void writeIf(boolean condition, Object obj) {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.WriteIf(bool,object,string)")
    @Conditional(value = "DEBUG")
    public static void writeIf(boolean condition, Object obj, String category) {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.WriteIf(bool,string)")
    @Conditional(value = "DEBUG")
    public static void writeIf(boolean condition, String message) {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.WriteIf(bool,string,string)")
    @Conditional(value = "DEBUG")
    public static void writeIf(boolean condition, String message, String category) {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.WriteLine(object)")
    @Conditional(value = "DEBUG")
    public static void writeLine(Object obj) {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.WriteLine(object,string)")
    @Conditional(value = "DEBUG")
    public static void writeLine(Object obj, String category) {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.WriteLine(string)")
    @Conditional(value = "DEBUG")
    public static void writeLine(String message) {
    }

    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.WriteLine(string,string)")
    @Conditional(value = "DEBUG")
    public static void writeLine(String message, String category) {
    }

    /**
     * The condition is passed to Trace rather than tested here; because Java evaluates arguments
     * before the call, obj is computed by the caller even when condition is false.
     */
    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.WriteLineIf(bool,object)")
    @Conditional(value = "DEBUG")
    public static void writeLineIf(boolean condition, Object obj) {
        Trace.writeLineIf(condition, obj);
    }

    /**
     * Same forwarding as the two-argument form, with category passed along unchanged, including a
     * null one.
     */
    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.WriteLineIf(bool,object,string)")
    @Conditional(value = "DEBUG")
    public static void writeLineIf(boolean condition, Object obj, String category) {
        Trace.writeLineIf(condition, obj, category);
    }

    /**
     * String overload of the same forwarding; a message built by concatenation is still assembled
     * before the call whatever the condition is.
     */
    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.WriteLineIf(bool,string)")
    @Conditional(value = "DEBUG")
    public static void writeLineIf(boolean condition, String message) {
        Trace.writeLineIf(condition, message);
    }

    /**
     * Forwards condition, message and category in that order to the matching Trace overload, so
     * any filtering by condition or category happens in Trace.
     */
    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Web.Common.Diagnostics.Debug.WriteLineIf(bool,string,string)")
    @Conditional(value = "DEBUG")
    public static void writeLineIf(boolean condition, String message, String category) {
        Trace.writeLineIf(condition, message, category);
    }
}
