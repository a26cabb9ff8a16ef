/*
 * Keeps verification state in static fields shared by all threads, plus a per-thread signature
 * flag, and the comparison classes move this state forward as they run.
 * ComparisonBuffer.appendBuffer moves the checkpoint from 48 to 255.
 * ComparisonProcessor.performComparison moves it from 255 to 128 and sets the signature flag to
 * 128 when a byte differs from the active buffer. ensureAllInvoked reports 256 only if that
 * sequence reached 128 and the invoked flag was cleared after reset; each step moves the
 * checkpoint only from its expected prior value.
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;

/**
 * Maintains static flags and checkpoint state to signal internal licensing status.
 */
@com.belvovio.editor.internal.c.a.pd.internal.obfuscation.ObfuscationRule(feature = "Apply to member * when method or constructor: virtualization", exclude = false)
@ApiType
@DocReference(value = "T:Aspose.Html.LicenseManagement.VerificationSupervisor")
public class VerificationState {

    /**
     * reset does not touch this field, so it keeps the Java default of false until setInitialized
     * is called.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.VerificationSupervisor.gDummyField1")
    private static boolean initialized;

    /**
     * Shared by all threads. After reset it is 48, and the comparison steps move it to 255 and
     * then to 128.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.VerificationSupervisor.gMethodCalledFlag1")
    private static int checkpoint;

    /**
     * reset sets this to true, so ensureAllInvoked cannot return 256 until setInvoked(false) runs.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.VerificationSupervisor.gMethodCalledFlag2")
    private static boolean invoked;

    /**
     * Each thread sees its own value, starting at 0 through initialValue. Setting it in one thread
     * leaves other threads unchanged.
     */
    @ThreadStatic
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.LicenseManagement.VerificationSupervisor.gSignatureInvalidFlag")
    private static final ThreadLocal<Integer> signatureFlag = new ThreadLocal<Integer>() {
        protected Integer initialFlag() {
            return 0;
        }

        @Override
        protected Integer initialValue() {
            return this.initialFlag();
        }
    };

    static {
        // Runs reset once at class load, so the checkpoint starts at 48 rather than 0.
        reset();
    }

    @ApiOverride
    @ApiType
    @ApiStatic
    @DocReference(value = "P:Aspose.Html.LicenseManagement.VerificationSupervisor.DummyProperty1")
    static boolean getInitialized() {
        return initialized;
    }

    @ApiOverride
    @ApiType
    @ApiStatic
    @DocReference(value = "P:Aspose.Html.LicenseManagement.VerificationSupervisor.DummyProperty1")
    static void setInitialized(boolean value) {
        initialized = value;
    }

    @ApiOverride
    @ApiType
    @ApiStatic
    @DocReference(value = "P:Aspose.Html.LicenseManagement.VerificationSupervisor.MethodCalledFlag1")
    static int getCheckpoint() {
        return checkpoint;
    }

    @ApiOverride
    @ApiType
    @ApiStatic
    @DocReference(value = "P:Aspose.Html.LicenseManagement.VerificationSupervisor.MethodCalledFlag1")
    static void setCheckpoint(int value) {
        checkpoint = value;
    }

    @ApiOverride
    @ApiType
    @ApiStatic
    @DocReference(value = "P:Aspose.Html.LicenseManagement.VerificationSupervisor.MethodCalledFlag2")
    static boolean getInvoked() {
        return invoked;
    }

    @ApiOverride
    @ApiType
    @ApiStatic
    @DocReference(value = "P:Aspose.Html.LicenseManagement.VerificationSupervisor.MethodCalledFlag2")
    static void setInvoked(boolean value) {
        invoked = value;
    }

    @ApiOverride
    @ApiType
    @ApiStatic
    @DocReference(value = "P:Aspose.Html.LicenseManagement.VerificationSupervisor.SignatureInvalidFlag")
    public static int getSignatureFlag() {
        return signatureFlag.get();
    }

    @ApiOverride
    @ApiType
    @ApiStatic
    @DocReference(value = "P:Aspose.Html.LicenseManagement.VerificationSupervisor.SignatureInvalidFlag")
    public static void setSignatureFlag(int value) {
        signatureFlag.set(value);
    }

    /**
     * Resets internal flags to initial defaults.
     */
    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.LicenseManagement.VerificationSupervisor.Clear()")
    static void reset() {
        checkpoint = 48;
        invoked = true;
        // Only the calling thread's signature flag is cleared; flags set in other threads stay as
        // they were.
        signatureFlag.set(0);
    }

    /**
     * Validates whether all required verification checkpoints were passed.
     *
     * @return 256 when the checkpoint is 128 and the invoked flag is cleared, otherwise 4096
     */
    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.LicenseManagement.VerificationSupervisor.EnsureIfAllMethodsInvoked()")
    public static int ensureAllInvoked() {
        // Both conditions must hold. For example, a checkpoint of 128 with invoked still true from
        // reset yields 4096.
        if (checkpoint == 128 && !invoked) {
            return 256;
        }
        return 4096;
    }
}
