/*
 * Applies a customer license and, when that succeeds, an embedded license resource. setLicense
 * stores the given constants as the shared AssemblyConstants instance, applies the customer stream
 * through License, and calls setAsposeLicense only when LicenseCore then reports Licensed.
 * setAsposeLicense finds the resource by trying several class-loader paths in turn, falling back
 * to an assembly manifest resource, and opens it twice. The first pass runs the checks in
 * ComplicatingClass1 and ComplicatingClass2 against a date tied to the release. The second
 * decrypts the resource with decryptCustom and applies the text through AsposeProductsSet,
 * printing failures instead of throwing them.
 */
package com.belvovio.editor.internal.c.g.f.l;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;
import com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.CryptoStream;
import com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.Rfc2898DeriveBytes;
import com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.Rijndael;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.g.f.l.aspose.AsposeProductsSet;
import com.belvovio.editor.internal.c.g.f.l.aspose.helpers.License;
import com.belvovio.editor.internal.c.g.f.l.aspose.helpers.LicenseCore;
import com.belvovio.editor.internal.c.g.f.l.aspose.helpers.LicenseState;
import com.belvovio.editor.internal.c.g.f.l.custom.ComplicatingClass1;
import com.belvovio.editor.internal.c.g.f.l.custom.ComplicatingClass2;
import com.belvovio.editor.internal.c.g.f.l.custom.DataCodeInfo;
import com.belvovio.editor.internal.c.g.f.l.custom.DataCoder;
import com.belvovio.editor.utils.streams.ReadOnlyStream;

import java.io.InputStream;

public class BelvoVioLicense
{
    private static final byte[] password = new byte[30];
    
    private static final byte[] SALT = new byte[16];
    
    public void setAsposeLicense() throws Exception
    {
        Assembly executingAsm = Assembly.getExecutingAssembly();

        // Candidate resource paths kept as byte arrays and turned into strings with new
        // String(byte[]), tried in array order.
        byte[][] licensePaths = new byte[][] { { 99, 111, 109, 47, 103, 114, 111, 117, 112, 100, 111, 99, 115, 47, 99, 111, 109, 112, 97, 114, 105, 115, 111, 110, 47, 105, 110, 116, 101, 114, 110, 97, 108, 47, 99, 47, 103, 47, 102, 47, 108, 47, 108, 46, 99, 108, 97, 122, 122 }, { 99, 111, 109, 47, 103, 114, 111, 117, 112, 100, 111, 99, 115, 47, 97, 110, 110, 111, 116, 97, 116, 105, 111, 110, 47, 105, 110, 116, 101, 114, 110, 97, 108, 47, 99, 47, 103, 47, 102, 47, 108, 47, 108, 46, 99, 108, 97, 122, 122 }, { 99, 111, 109, 47, 103, 114, 111, 117, 112, 100, 111, 99, 115, 47, 118, 105, 101, 119, 101, 114, 47, 105, 110, 116, 101, 114, 110, 97, 108, 47, 99, 47, 103, 47, 102, 47, 108, 47, 108, 46, 99, 108, 97, 122, 122 }, { 99, 111, 109, 47, 103, 114, 111, 117, 112, 100, 111, 99, 115, 47, 99, 111, 110, 118, 101, 114, 115, 105, 111, 110, 47, 105, 110, 116, 101, 114, 110, 97, 108, 47, 99, 47, 103, 47, 102, 47, 108, 47, 108, 46, 99, 108, 97, 122, 122 }, { 99, 111, 109, 47, 103, 114, 111, 117, 112, 100, 111, 99, 115, 47, 115, 105, 103, 110, 97, 116, 117, 114, 101, 47, 105, 110, 116, 101, 114, 110, 97, 108, 47, 99, 47, 103, 47, 102, 47, 108, 47, 108, 46, 99, 108, 97, 122, 122 }, { 99, 111, 109, 47, 103, 114, 111, 117, 112, 100, 111, 99, 115, 47, 109, 101, 114, 103, 101, 114, 47, 105, 110, 116, 101, 114, 110, 97, 108, 47, 99, 47, 103, 47, 102, 47, 108, 47, 108, 46, 99, 108, 97, 122, 122 }, { 99, 111, 109, 47, 103, 114, 111, 117, 112, 100, 111, 99, 115, 47, 101, 100, 105, 116, 111, 114, 47, 105, 110, 116, 101, 114, 110, 97, 108, 47, 99, 47, 103, 47, 102, 47, 108, 47, 108, 46, 99, 108, 97, 122, 122 } };
        byte[] resourceByteName = new byte[] { 99, 111, 109, 47, 103, 114, 111, 117, 112, 100, 111, 99, 115, 47, 102, 111, 117, 110, 100, 97, 116, 105, 111, 110, 47, 108, 105, 99, 101, 110, 115, 101, 47, 108, 46, 99, 108, 97, 122, 122 };
        Stream unpuk;
        InputStream resource;
        try
        {
            resource = null;
            // Stops at the first path the class loader resolves, so earlier entries take priority.
            for (int i = 0; i < licensePaths.length && resource == null; i++)
            {
                resource = License.class.getClassLoader().getResourceAsStream(new String(licensePaths[i]));
            }

            if (resource != null)
            {
                unpuk = new ReadOnlyStream(resource);
            }
            else
            {
                // Used only when none of the class-loader paths resolved.
                unpuk = executingAsm.getManifestResourceStream(new String(resourceByteName));
            }

            // extracting data to check for its validity
            ReadOnlyStream stream = new ReadOnlyStream(unpuk);
            try
            {
                String resourceText = decodeLicense(stream);

                // Reads the shared AssemblyConstants instance, so setInstance must have run first;
                // if it is still null the call throws and the outer catch prints the error.
                DateTime releaseDate = DateTime.parseExact(AssemblyConstants.getInstance().getReleaseDate(), 
                		"yyyy.MM.dd", CultureInfo.getInvariantCulture()).Clone();
                
                // True when the release date falls before now plus 30 days: a release 10 days
                // ahead gives true, one 40 days ahead gives false, and any past release gives
                // true.
                boolean soonToBeOutdated = DateTime.op_GreaterThan(DateTime.getNow().addDays(30), releaseDate);

                byte[] resourceStreamData = com.belvovio.editor.utils.common.a_2.d(unpuk);
                ComplicatingClass1 cls1 = new ComplicatingClass1(resourceStreamData, soonToBeOutdated);

                cls1.callDummyMethod(cls1.getSomeField(), soonToBeOutdated);
                int resultVrify = cls1.callDummyMethodTwo(resourceStreamData);
                
                ComplicatingClass2 cmpRes = new ComplicatingClass2(cls1, resourceText);

                int[] employNumbers = new int[resourceStreamData.length];
                // Both branches set element i from byte i, so the array contents are the same for
                // either parity; only the traversal order differs.
                if (resultVrify % 2 == 0)
                {

                    for (int i = 0; i < resourceStreamData.length; i++)
                    {
                        employNumbers[i] = Operators.castToInt32(resourceStreamData[i], 6);
                    }
                }
                else
                {
                    for (int i = resourceStreamData.length - 1; i >= 0; i--)
                    {
                        employNumbers[i] = Operators.castToInt32(resourceStreamData[i], 6);
                    }
                }

                cmpRes.performComparison2(resultVrify, employNumbers);
                stream.close();
            }
            finally
            // resource closed on exiting the block
            {
                // Disposes the stream even when a check throws, after the explicit close on the
                // normal path.
                stream.dispose();
            }

            // The first stream has been closed, so the same lookup is repeated in the same order
            // to get a fresh stream for decryption.
            resource = null;
            for (int i = 0; i < licensePaths.length && resource == null; i++)
            {
                resource = License.class.getClassLoader().getResourceAsStream(new String(licensePaths[i]));
            }

            if (resource != null)
            {
                unpuk = new ReadOnlyStream(resource);
            }
            else
            {
                unpuk = executingAsm.getManifestResourceStream(new String(resourceByteName));
            }

            byte[] licenseData;
            stream = new ReadOnlyStream(unpuk);
            try
            {
                licenseData = decryptCustom(stream);
            }
            finally
            {
                // Closed even if decryption throws; the exception then reaches the outer catch.
                stream.close();
            }

            // The decrypted bytes are decoded as UTF-8 here and re-encoded as UTF-8 inside
            // getLicenseStream.
            ReadOnlyStream licenseStream = getLicenseStream(Encoding.getUTF8().getString(licenseData));
            try
            {
                AsposeProductsSet.applyLicense(licenseStream);
            }
            catch (Exception e)
            {
                // A failed apply is only printed; the finally still disposes the stream and the
                // method returns normally.
                System.out.println("AsposeProductsSet.applyLicense()" + e.getMessage());
            }
            finally
            {
                licenseStream.dispose();
            }
        }
        catch (Exception ex)
        {
            // Catches failures from lookup, checks and decryption alike, so no Exception leaves
            // this method despite its throws clause.
            System.out.println("AsposeProductsSet.applyLicense()" + ex.getMessage());
        }
    }

    public void setAsposeLicense(AssemblyConstants constants) throws Exception
    {
        // Sets the shared instance that the release-date lookup in setAsposeLicense reads.
        AssemblyConstants.setInstance(constants);
        setAsposeLicense();
    }

    public static byte[] decryptCustom(ReadOnlyStream stream)
    {
        return decryptCustom(com.belvovio.editor.utils.common.a_2.d(stream));
    }

    /**
     * Decrypts with Rijndael, using a key and IV derived by Rfc2898DeriveBytes from the password
     * and salt that DataCoder supplies.
     */
    public static byte[] decryptCustom(byte[] searchedData)
    {
        Rijndael crypto = Rijndael.create();
        try
        {
            DataCodeInfo dc = DataCoder.getCodeInfo();
            Rfc2898DeriveBytes pdb = new Rfc2898DeriveBytes(dc.getPswd(), dc.getSalt());

            byte[] bKey = pdb.getBytes(32);
            // Successive getBytes calls continue one derived sequence, so the IV is the 16 bytes
            // after the 32 key bytes; swapping these calls would change both values.
            byte[] bIV = pdb.getBytes(16);

            crypto.setKey(bKey);
            crypto.setIV(bIV);

            MemoryStream resultStream = new MemoryStream();
            // Mode 1 is write mode, so ciphertext written into cs comes out decrypted in
            // resultStream.
            CryptoStream cs = new CryptoStream(resultStream, crypto.createDecryptor(), 1);
			cs.write(searchedData, 0, searchedData.length);
            // Closing flushes the last block and strips padding; calling toArray before this would
            // miss the final block.
            cs.close();

            byte[] decryptedBytes = resultStream.toArray();

            return decryptedBytes;
        } finally {
        	if (crypto != null) {
        		// Disposes the cipher even when decryption throws.
        		crypto.dispose();
        	}
        }
    }

    private String decodeLicense(ReadOnlyStream resourceStream)
    {
        byte[] licenseByteData = com.belvovio.editor.utils.common.a_2.d(resourceStream);

        msStringBuilder stx = new msStringBuilder();

        for (int i = 0; i < licenseByteData.length; i++)
        {
            // Each byte, after Operators.castToInt32 with mode 6, is XORed with 94 and appended as
            // one char; a converted value of 65 gives 65 ^ 94 = 31.
            stx.append((char)(Operators.castToInt32(licenseByteData[i], 6) ^ 94));
        }

        return stx.toString();
    }

    private ReadOnlyStream getLicenseStream(String licenseText)
    {
        return new ReadOnlyStream(
            new MemoryStream(
            		Encoding.getUTF8().getBytes(licenseText != null ? licenseText : StringExtensions.Empty)
                ));
    }

    /**
     * Applies the given license and, if it is installed, the Aspose license as well.
     * Returns whether the license is installed.
     */
    public boolean setLicense(ReadOnlyStream licenseStream, AssemblyConstants constants)
    {
    	// Runs before the null check, so the shared constants are replaced even when no stream is
    	// given.
    	AssemblyConstants.setInstance(constants);
        License lc = new License();
        try
        {
            if (licenseStream == null)
            {
                return false;
            }

            // Rewinds to offset 0 from the start, so a stream that was already read is applied
            // from its first byte.
            licenseStream.seek(0L, 0);

            lc.setLicense(licenseStream, "gb.clazz", "cb.clazz");

            // The result comes from LicenseCore's shared state after the call rather than from a
            // return value of setLicense.
            boolean licenseInstalled = LicenseCore.getLicenseState() == LicenseState.Licensed;
            if (licenseInstalled)
            {
                // setAsposeLicense prints its own exceptions, so a failure there does not change
                // the returned value.
                setAsposeLicense();
            }

            return licenseInstalled;
        }

        catch (Exception ex)
        {
            System.out.println(ex.getMessage());
            com.belvovio.editor.utils.a_2.k(BelvoVioLicense.class).b("BelvoVioLicense#setLicense", ex);
            // Any exception from applying the customer license is printed and logged and reported
            // as false.
            return false;
        }
    }
}
