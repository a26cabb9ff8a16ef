/*
 * Reads the license stream once into a byte array and offers those same bytes, in a fixed order,
 * to eleven separate License classes, each from its own package. Each helper wraps the shared
 * array in a new ByteArrayInputStream, so every product reads from byte 0 no matter what an
 * earlier call consumed. Failures are contained per product: each helper catches any Exception,
 * reports it to the class logger and to standard output, and returns, so one rejected license does
 * not stop the calls after it.
 */
package com.belvovio.editor.internal.c.g.f.l.aspose;

import com.belvovio.editor.internal.c.a.c.License;
import com.belvovio.editor.utils.a_2;

import java.io.ByteArrayInputStream;

public class AsposeProductsSet
{
    /**
     * Class-wide logger used for the start and end markers and for every helper's failure report.
     */
    private static final a_2 LOGUTILS = a_2.k(AsposeProductsSet.class);

    /**
     * Precondition: stream must be non-null. toBytes runs before anything is logged, so a read
     * failure propagates out of this method before any product is tried. Because the helpers
     * swallow their own exceptions, a normal return does not mean that every product accepted the
     * license.
     */
    public static void applyLicense(final com.belvovio.editor.utils.streams.ReadOnlyStream stream) throws Exception
    {
        // Read once and shared, so all eleven calls below see identical content.
        final byte[] data = stream.toBytes();

        LOGUTILS.u("Starting applying Aspose licenses...");

        // Apply Aspose.Cells license
        LicenseCells(data);

        // Apply Aspose.Pdf license
        LicensePdf(data);

        // Apply Aspose.Slides license
        LicenseSlides(data);

        // Apply Aspose.Words license
        LicenseWords(data);

        // Apply Aspose.Diagram license
        LicenseDiagram(data);

        // The remaining products follow the same pattern: a fresh stream over the shared bytes,
        // with errors logged and swallowed inside the helper.
        LicenseEmail(data);

        LicenseTasks(data);

        LicenseImaging(data);

        LicenseCad(data);

        LicenseNote(data);

        LicenseBarcode(data);

        // Written even when some products failed, since no helper lets its Exception reach this
        // method.
        LOGUTILS.u("Stopping applying Aspose licenses...");
    }


    /**
     * Pattern shared by every helper: create a new License, give it a stream over data, and on any
     * Exception log it under the helper's name and print the message. Some helpers declare throws
     * Exception, but the catch-all body means none of them lets an Exception escape.
     */
    private static void LicenseCells(byte[] data)
    {
        try
        {
            final License lic = new License();
            // The stream is created here rather than passed in, so each product gets its own read
            // position starting at offset 0.
            lic.setLicense(new ByteArrayInputStream(data));
        }
        catch (Exception ex)
        {
            LOGUTILS.b("LicenseCells", ex);
            // Only getMessage is printed; for an exception built without a message, string
            // concatenation yields output such as "LicenseCells: null".
            System.out.println("LicenseCells: " + ex.getMessage());
        }
    }

    /**
     * The throws clause is declarative only, because the body catches every Exception. Callers
     * must still handle or declare it, which applyLicense does.
     */
    private static void LicensePdf(byte[] data) throws Exception
    {
        try
        {
            final com.belvovio.editor.internal.c.a.pd.License lic = new com.belvovio.editor.internal.c.a.pd.License();
            lic.setLicense(new ByteArrayInputStream(data));
        }
        catch (Exception ex)
        {
            LOGUTILS.b("LicensePdf", ex);
            System.out.println("LicensePdf: " + ex.getMessage());
        }
    }

    private static void LicenseSlides(byte[] data)
    {
        try
        {
            final com.belvovio.editor.internal.c.a.s.License lic = new com.belvovio.editor.internal.c.a.s.License();
            lic.setLicense(new ByteArrayInputStream(data));
        }
        catch (Exception ex)
        {
            LOGUTILS.b("LicenseSlides", ex);
            System.out.println("LicenseSlides: " + ex.getMessage());
        }
    }

    private static void LicenseWords(byte[] data) throws Exception
    {
        try
        {
            final com.belvovio.editor.internal.c.a.w.License lic = new com.belvovio.editor.internal.c.a.w.License();
            lic.setLicense(new ByteArrayInputStream(data));
        }
        catch (Exception ex)
        {
            LOGUTILS.b("LicenseWords", ex);
            System.out.println("LicenseWords: " + ex.getMessage());
        }
    }

    private static void LicenseDiagram(byte[] data) throws Exception
    {
        try
        {
            final com.belvovio.editor.internal.c.a.d.License lic = new com.belvovio.editor.internal.c.a.d.License();
            lic.setLicense(new ByteArrayInputStream(data));
        }
        catch (Exception ex)
        {
            LOGUTILS.b("LicenseDiagram", ex);
            System.out.println("LicenseDiagram: " + ex.getMessage());
        }
    }

    private static void LicenseEmail(byte[] data)
    {
        try
        {
            final com.belvovio.editor.internal.c.a.e.License lic = new com.belvovio.editor.internal.c.a.e.License();
            lic.setLicense(new ByteArrayInputStream(data));
        }
        catch (Exception ex)
        {
            LOGUTILS.b("LicenseEmail", ex);
            System.out.println("LicenseEmail: " + ex.getMessage());
        }
    }

    private static void LicenseTasks(byte[] data) throws Exception
    {
        try
        {
            final com.belvovio.editor.internal.c.a.t.License lic = new com.belvovio.editor.internal.c.a.t.License();
            lic.setLicense(new ByteArrayInputStream(data));
        }
        catch (Exception ex)
        {
            LOGUTILS.b("LicenseTasks", ex);
            System.out.println("LicenseTasks: " + ex.getMessage());
        }
    }

    private static void LicenseImaging(byte[] data) throws Exception
    {
        try
        {
            final com.belvovio.editor.internal.c.a.i.License lic = new com.belvovio.editor.internal.c.a.i.License();
            lic.setLicense(new ByteArrayInputStream(data));
        }
        catch (Exception ex)
        {
            LOGUTILS.b("LicenseImaging", ex);
            System.out.println("LicenseImaging: " + ex.getMessage());
        }
    }

    private static void LicenseCad(byte[] data)
    {
        try
        {
            final com.belvovio.editor.internal.c.a.cd.License lic = new com.belvovio.editor.internal.c.a.cd.License();
            lic.setLicense(new ByteArrayInputStream(data));
        }
        catch (Exception ex)
        {
            LOGUTILS.b("LicenseCad", ex);
            System.out.println("LicenseCad: " + ex.getMessage());
        }
    }

    private static void LicenseNote(byte[] data)
    {
        try
        {
            final com.belvovio.editor.internal.c.a.n.License lic = new com.belvovio.editor.internal.c.a.n.License();
            lic.setLicense(new ByteArrayInputStream(data));
        }
        catch (Exception ex)
        {
            LOGUTILS.b("LicenseNote", ex);
            System.out.println("LicenseNote: " + ex.getMessage());
        }
    }

    private static void LicenseBarcode(byte[] data) throws Exception
    {
        try
        {
            final com.belvovio.editor.internal.c.a.b.License lic = new com.belvovio.editor.internal.c.a.b.License();
            lic.setLicense(new ByteArrayInputStream(data));
        }
        catch (Exception ex)
        {
            LOGUTILS.b("LicenseBarcode", ex);
            System.out.println("LicenseBarcode: " + ex.getMessage());
        }
    }
}
