package com.belvovio.editor.internal.c.a.pd.internal.metering;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.ObfuscationAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Generated;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Internal;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Reserved;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.SourceReference;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Virtualized;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;

@ObfuscationAttribute(description = "Apply to member * when method or constructor: virtualization", enabled = false)
@Virtualized
@SourceReference(description = "T:Aspose.Html.LicenseManagement.VerificationSupervisor")
public class VerificationSupervisor
{
    @ThreadStatic
    @Internal
    @Generated
    @SourceReference(description = "F:Aspose.Html.LicenseManagement.VerificationSupervisor.gSignatureInvalidFlag")
    private final static ThreadLocal<Integer> signatureInvalidFlag = new ThreadLocal<Integer>() {
        					protected Integer zeroValue() { return 0; }
        					@Override
        					protected Integer initialValue() { return zeroValue(); }
        				};

    @Internal
    @Generated
    @SourceReference(description = "F:Aspose.Html.LicenseManagement.VerificationSupervisor.gMethodCalledFlag1")
    private static int methodCalledFlag1;

    @Internal
    @Generated
    @SourceReference(description = "F:Aspose.Html.LicenseManagement.VerificationSupervisor.gMethodCalledFlag2")
    private static boolean methodCalledFlag2;

    @Internal
    @Generated
    @SourceReference(description = "F:Aspose.Html.LicenseManagement.VerificationSupervisor.gDummyField1")
    private static boolean dummyField1;

    static
    {
        VerificationSupervisor.clear();
    }

    @Virtualized
    @Generated
    @SourceReference(description = "M:Aspose.Html.LicenseManagement.VerificationSupervisor.Clear()")
    static void clear()
    {
        VerificationSupervisor.setMethodCalledFlag1(48);
        VerificationSupervisor.setMethodCalledFlag2(true);
        VerificationSupervisor.setSignatureInvalidFlag(0);
    }

    @Virtualized
    @Generated
    @SourceReference(description = "M:Aspose.Html.LicenseManagement.VerificationSupervisor.EnsureIfAllMethodsInvoked()")
    public static int ensureIfAllMethodsInvoked()
    {
        if ((((VerificationSupervisor.getMethodCalledFlag1()) == (128))) && (!VerificationSupervisor.getMethodCalledFlag2()))
        {
            return 256;
        }
        else
        {
            return 4096;
        }
    }

    @Reserved
    @Virtualized
    @Generated
    @SourceReference(description = "P:Aspose.Html.LicenseManagement.VerificationSupervisor.SignatureInvalidFlag")
    public static int getSignatureInvalidFlag()
    {
        return signatureInvalidFlag.get();
    }

    @Reserved
    @Virtualized
    @Generated
    @SourceReference(description = "P:Aspose.Html.LicenseManagement.VerificationSupervisor.SignatureInvalidFlag")
    public static void setSignatureInvalidFlag(int signatureInvalidFlag) { VerificationSupervisor.signatureInvalidFlag.set(signatureInvalidFlag); }

    @Reserved
    @Virtualized
    @Generated
    @SourceReference(description = "P:Aspose.Html.LicenseManagement.VerificationSupervisor.MethodCalledFlag1")
    static int getMethodCalledFlag1()
    {
        return methodCalledFlag1;
    }

    @Reserved
    @Virtualized
    @Generated
    @SourceReference(description = "P:Aspose.Html.LicenseManagement.VerificationSupervisor.MethodCalledFlag1")
    static void setMethodCalledFlag1(int methodCalledFlag1) { VerificationSupervisor.methodCalledFlag1 = methodCalledFlag1; }

    @Reserved
    @Virtualized
    @Generated
    @SourceReference(description = "P:Aspose.Html.LicenseManagement.VerificationSupervisor.MethodCalledFlag2")
    static boolean getMethodCalledFlag2()
    {
        return methodCalledFlag2;
    }

    @Reserved
    @Virtualized
    @Generated
    @SourceReference(description = "P:Aspose.Html.LicenseManagement.VerificationSupervisor.MethodCalledFlag2")
    static void setMethodCalledFlag2(boolean methodCalledFlag2) { VerificationSupervisor.methodCalledFlag2 = methodCalledFlag2; }

    @Reserved
    @Virtualized
    @Generated
    @SourceReference(description = "P:Aspose.Html.LicenseManagement.VerificationSupervisor.DummyProperty1")
    static boolean getDummyProperty1()
    {
        return dummyField1;
    }

    @Reserved
    @Virtualized
    @Generated
    @SourceReference(description = "P:Aspose.Html.LicenseManagement.VerificationSupervisor.DummyProperty1")
    static void setDummyProperty1(boolean dummyField1) { VerificationSupervisor.dummyField1 = dummyField1; }
}
