/*
 * Performs the same validation and rendering operations as ExternalConverter, but through a remote
 * service client instead of local processes. The constructor loads the client class by name and
 * gets its instance from a static getObject method. Each operation reads the input file fully into
 * a byte array and calls the client method of the given name through invokeProxy. Any returned
 * bytes are written to the output path.
 */
package com.belvovio.editor.internal.c.a.s.internal.externaltools;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.c.a.s.internal.externaltools2.ExternalToolsCaller;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ExternalToolsProxy implements ExternalToolsCaller {

    /**
     * Target of every invokeProxy call, set once in the constructor.
     */
    private Object proxyObject;

    public ExternalToolsProxy(String path) {
        try {
            // The client class is resolved by name at run time. getObject is invoked with a null
            // receiver, which reflection accepts only for a static method.
            Class proxyServiceSoapClient = Class.forName("com.belvovio.editor.internal.c.a.s.externaltoolsproxyservice.ExternalToolsProxyServiceSoapClient");
            proxyObject = proxyServiceSoapClient.getDeclaredMethod("getObject").invoke(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void open(String xpsFilePath) {
        invokeProxy("verifyXpsConformance", new Class[] {byte[].class}, FileHelper.readAllBytes(xpsFilePath));
    }

    @Override
    public final void convert(String pdfFilePath, String level, String password) {
        byte[] bytes = FileHelper.readAllBytes(pdfFilePath);
        int extracted = 0;
        // The service result is the validator exit code. A nonzero code throws with an empty
        // validator message, since no tool output comes back here.
        extracted = (int) invokeProxy("verifyPdfCompliance", new Class[] {byte[].class, String.class, String.class}, bytes, level, password);

        if (extracted != 0) {
            throw new InvalidOperationException(StringHelper.format(
                    "PDF file does not conform to {0}. \r\nFile: {1} \r\nValidator exit code: {2}. \r\nValidator message: {3}",
                    new Object[] { level, pdfFilePath, extracted, StringHelper.empty }));
        }
    }

    @Override
    public final void convertRange(String pdfFilePath, String dirToSaveBmps, int pageNumber, int dpiX, int dpiY, boolean smooth) {
        byte[] bmp;

        // The rendered bitmap bytes are written to dirToSaveBmps itself, so that argument must
        // name a file, not a directory.
        bmp = (byte[]) invokeProxy("convertPdf2Bmp",
                        new Class[] {byte[].class, int.class, int.class, int.class, boolean.class},
                        FileHelper.readAllBytes(pdfFilePath), pageNumber, dpiX,dpiY, smooth);

        FileHelper.writeAllBytes(dirToSaveBmps, bmp);
    }

    @Override
    public final void convertPages(String swfFilePath, String dirToSavePngs, int resolution, int firstPage, int lastPage) {
        byte[] bytes = FileHelper.readAllBytes(swfFilePath);
        byte[] pngBytes ;

        pngBytes = (byte[]) invokeProxy("convertSwf2Image",
                        new Class[]{byte[].class, int.class, int.class, int.class},
                        bytes, resolution, firstPage, lastPage);

        FileHelper.writeAllBytes(dirToSavePngs, pngBytes);
    }

    @Override
    public final void convertWithOptions(String xpsFileName, int dpi, String dirToSavePngs, int resizeQuality,
                                   boolean integreatedPicturesAsBMP) {
        byte[] pngBytes ;
        // dpi, resizeQuality and the flag are passed by position, matching the int, int and
        // boolean entries of the type array.
        pngBytes = (byte[]) invokeProxy("convertXps2Image",
                        new Class[]{byte[].class, int.class, int.class, boolean.class},
                        FileHelper.readAllBytes(xpsFileName), dpi, resizeQuality, integreatedPicturesAsBMP);

        FileHelper.writeAllBytes(dirToSavePngs, pngBytes);
    }

    @Override
    public final boolean isAvailable(String pptFileName) {
        return (boolean) invokeProxy("checkPptPresentationByValidator",
                new Class[]{byte[].class}, FileHelper.readAllBytes(pptFileName));
    }

    /**
     * getDeclaredMethod needs the exact parameter types and finds only methods declared on the
     * client's own class, not inherited ones; setAccessible allows non-public ones to be called.
     * Reflection failures are printed, and a plain new Object is returned in place of a result.
     */
    private Object invokeProxy(String methodName, Class[] types, Object... parameters) {
        try {
            Method method = proxyObject.getClass().getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(proxyObject, parameters);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return new Object();
    }
}
