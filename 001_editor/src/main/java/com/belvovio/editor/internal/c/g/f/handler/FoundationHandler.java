/*
 * Records whether a license load succeeded, taking the license from a file path or an open
 * read-only stream, or switching to metered mode. The path overload opens the file under a static
 * lock, wraps it and delegates to the stream overload. The stream overload hands the data and
 * constants to BelvoVioLicense and stores its boolean result in the validLicense flag. A runtime
 * failure there is printed, logged twice and sets the flag to false instead of propagating.
 */
package com.belvovio.editor.internal.c.g.f.handler;

import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.g.f.l.AssemblyConstants;
import com.belvovio.editor.internal.c.g.f.l.BelvoVioLicense;
import com.belvovio.editor.utils.streams.ReadOnlyStream;

import java.util.logging.Logger;

public class FoundationHandler
{
    /**
     * Static, so only one thread at a time opens a license file through any handler instance.
     */
    private static final Object LockFileAccess = new Object();
    
    private boolean validLicense;

    public boolean isValidLicense()
    {
        return this.validLicense;
    }

    private void setValidLicense(boolean value)
    {
        validLicense = value;
    }

    public void setLicense(String licensePath, AssemblyConstants constants)
    {
        synchronized (LockFileAccess)
        {
            FileStream stream = new FileStream(licensePath, 3);
            try
            {
                setLicense(new ReadOnlyStream(stream.toInputStream()), constants);
            }
            finally
            {
                if (stream != null)
                {
                	// Runs even when licensing throws, so the file handle is released on every
                	// path.
                	stream.dispose();
                }
            }
        }
    }

    public void setLicense(ReadOnlyStream licenseStream, AssemblyConstants constants)
    {
        BelvoVioLicense lic = new BelvoVioLicense();
        try
        {
            com.belvovio.editor.utils.a_2.n(true);
            com.belvovio.editor.utils.a_2.o(true);

            setValidLicense(lic.setLicense(licenseStream, constants));
        }
        catch (RuntimeException ex)
        {
        	System.out.println(ex.getMessage()); 
        	com.belvovio.editor.utils.a_2.k(FoundationHandler.class).b("FoundationHandler#setLicense", ex);
        	Logger.getAnonymousLogger().warning(ex.getMessage());
            setValidLicense(false);
        }
    }

    public void setMeteredLicense(AssemblyConstants constants) throws Exception
    {
        BelvoVioLicense lic = new BelvoVioLicense();
        lic.setAsposeLicense(constants);
        // The flag is set only after the call returns; if it throws, the flag keeps its previous
        // value.
        setValidLicense(true);
    }
}
