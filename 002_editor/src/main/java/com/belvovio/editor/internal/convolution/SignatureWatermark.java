/*
 * Embeds a text signature into a raster image as a watermark, and scores how closely watermarks
 * read back from an image match a given signature. Both paths validate the text, convert it to
 * bytes through SignatureData, and wrap the image in a WatermarkImage driven by a WatermarkCodec.
 * Embedding writes the bytes, while verification compares each extracted byte array with the
 * expected bytes position by position and returns a percentage. The class is a holder of static
 * methods and cannot be instantiated.
 */
package com.belvovio.editor.internal.convolution;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.imaging.core.coreexceptions.DigitalSignatureException;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.shaded.imaging.core.internal.watermarks.SignatureData;
import com.belvovio.editor.internal.shaded.imaging.core.internal.watermarks.WatermarkCodec;
import com.belvovio.editor.internal.shaded.imaging.core.internal.watermarks.WatermarkImage;

public final class SignatureWatermark {
    
    public static final int defaultQuality = 75;
    
    private SignatureWatermark() {}

    /// <summary>
    /// Embeds the signature into the image.
    /// </summary>
    /// <param name="image">The raster image.</param>
    /// <param name="signature">The signature text.</param>
    public static void embedSignature(RasterImage image, String signature) {
        SignatureData.validate(signature);
        byte[] signatureData = SignatureData.toBytes(signature);
        WatermarkImage embedder = new WatermarkImage(image);
        WatermarkCodec signatureEmbedder = new WatermarkCodec(embedder);
        signatureEmbedder.embed(signatureData);
    }

    
    /// <summary>
    /// Verifies the embedded signature.
    /// </summary>
    /// <param name="image">The raster image.</param>
    /// <param name="signature">The signature text.</param>
    /// <returns>Match percentage of the best extracted signature.</returns>
    public static int verifySignature(RasterImage image, String signature) {
        // With a threshold of 100, the early return happens only for a candidate whose bytes all
        // match; otherwise the best score over all candidates is returned.
        return verifySignatureWithThreshold(image, signature, 100);
    }
    
    /// <summary>
    /// Returns the first match percentage reaching the threshold, otherwise the best one found.
    /// </summary>
    public static int verifySignatureWithThreshold(RasterImage image, String signature, int threshold) {
        SignatureData.validate(signature);
        byte[] signatureData = SignatureData.toBytes(signature);
        WatermarkImage embedder = new WatermarkImage(image);
        WatermarkCodec extractor = new WatermarkCodec(embedder);

        // Stays 0 if extraction yields no candidates, so an image with nothing to extract scores
        // 0.
        int maxConfidence = 0;
        try {
            for (byte[] detectedData : extractor.extract()) {
                byte[] original = signatureData;
                byte[] detected = detectedData;
                
                if (detected.length != original.length) {
                    // This exception is caught just below and rethrown wrapped as "Failed to
                    // extract data.", so a length mismatch surfaces to callers in that form.
                    throw new DigitalSignatureException("Arrays are not the same length");
                }

                int matches = 0;
                for (int i = 0; i < detected.length; i++) {
                    if (detected[i] == original[i]) {
                        matches++;
                    }
                }
                // Percentage of byte positions that are equal; for example, 30 matches out of 32
                // bytes gives 93.75 before the integer cast.
                int confidence = Operators.castToInt32((double) matches / detected.length * 100.0);
                if (confidence >= threshold) {
                    // The first candidate that reaches the threshold wins, and any later
                    // candidates are not examined.
                    return confidence;
                }
                maxConfidence = MathUtils.max(maxConfidence, confidence);
            }
        } catch (DigitalSignatureException ex) {
            throw new DigitalSignatureException("Failed to extract data.", ex);
        }
        return maxConfidence;
    }
    
}
