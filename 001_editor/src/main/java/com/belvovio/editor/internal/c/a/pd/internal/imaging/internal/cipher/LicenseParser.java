/*
 * Reads back the EncodedPayload that Block2 attaches to images. A license type or a LicenseData
 * record is returned only when the payload's hash XOR a fixed seed equals its stored checksum.
 * Otherwise the methods fall back to 0 or null. Lookups from an image first climb to the outermost
 * container, so nested images use the root's data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class LicenseParser {
    private LicenseParser() {
    }

    /**
     * Follows getContainer links until one returns null, then returns that outermost image's data;
     * a null image yields null.
     */
    public static Object findRootValue(RasterImage2 image) {
        Object rootValue = null;
        if (image != null) {
            // Walk up to the outermost container
            while (image.getContainer() != null) {
                if (image.getContainer() != null) {
                    image = image.getContainer();
                }

            }
            rootValue = image.getData();
        }

        return rootValue;
    }

    /**
     * Returns 0 when the root has no data or data of another type, and otherwise whatever
     * readLicenseType finds.
     */
    public static int readRootLicenseType(RasterImage2 image) {
        int licenseType = 0;
        Object rootValue = findRootValue(image);
        if (TypeHelper.isType(rootValue, EncodedPayload.class)) {
            licenseType = readLicenseType(rootValue);
        }

        return licenseType;
    }

    /**
     * Gives 0 for null, non-payload or mismatched data, and otherwise the stored version, which
     * Block2 sets to 1 or 2.
     */
    public static int readLicenseType(Object data) {
        int version = 0;
        EncodedPayload payload = (EncodedPayload) TypeHelper.asType(data, EncodedPayload.class);
        if (payload != null) {
            // The payload is only accepted when its checksum matches its identity hash
            int checksumSeed = 75211 * 258 - 75157 ^ 19088815 + 33379411 ^ 135771144 / 2;
            if ((payload.hashCode() ^ checksumSeed) == payload.checksum) {
                version = payload.version;
            }
        }

        return version;
    }

    /**
     * Returns null unless the checksum matches, the version is 1, and payload slots 0 to 3 hold a
     * byte array, a Float scale and two Integers for width and height; these are Block2's input
     * slots 2 to 5.
     */
    public static LicenseData parseLicenseData(Object data) {
        LicenseData licenseData = null;
        EncodedPayload payload = (EncodedPayload) TypeHelper.asType(data, EncodedPayload.class);
        if (payload != null) {
            int checksumSeed = 154634248 / 8 ^ 607530 + 7606189 + 44254507 ^ 10142 * 6693 + 5166;
            if ((payload.hashCode() ^ checksumSeed) == payload.checksum) {
                Object[] fields = (Object[]) ((Object[]) TypeHelper.asType(payload.payload, Object[].class));
                int version = payload.version;
                if (fields != null && fields.length > 3 && version == 1 && TypeHelper.isType(fields[0], byte[].class) && TypeHelper.isType(fields[1], Float.class) && TypeHelper.isType(fields[2], Integer.class) && TypeHelper.isType(fields[3], Integer.class)) {
                    byte[] payloadData = (byte[]) ((byte[]) TypeHelper.castTo(fields[0], byte[].class));
                    float scale = (Float) TypeHelper.unboxTo(fields[1], Float.TYPE);
                    int width = (Integer) TypeHelper.unboxTo(fields[2], Integer.TYPE);
                    int height = (Integer) TypeHelper.unboxTo(fields[3], Integer.TYPE);
                    // An empty byte array, or a scale, width or height of zero or less, also
                    // yields null.
                    if (payloadData != null && payloadData.length > 0 && scale > 0.0F && width > 0 && height > 0) {
                        byte[] key = new byte[]{-32, -45, -56, -64, -51};
                        int rows = 1;
                        int columns = 1;
                        // Slots 4 to 6 are optional: a byte array in slot 4 replaces the default
                        // key, slot 5 sets columns and slot 6 sets rows, and each count defaults
                        // to 1 when the slot is absent or holds another type.
                        if (fields.length >= 5 && TypeHelper.isType(fields[4], byte[].class)) {
                            key = (byte[]) ((byte[]) TypeHelper.castTo(fields[4], byte[].class));
                        }

                        if (fields.length >= 6 && TypeHelper.isType(fields[5], Integer.class)) {
                            columns = (Integer) TypeHelper.unboxTo(fields[5], Integer.TYPE);
                        }

                        if (fields.length >= 7 && TypeHelper.isType(fields[6], Integer.class)) {
                            rows = (Integer) TypeHelper.unboxTo(fields[6], Integer.TYPE);
                        }

                        licenseData = new LicenseData();
                        licenseData.columns = columns;
                        licenseData.rows = rows;
                        licenseData.payload = payloadData;
                        licenseData.width = width;
                        licenseData.height = height;
                        licenseData.scale = scale;
                        licenseData.key = key;
                    }
                }
            }
        }

        return licenseData;
    }
}
