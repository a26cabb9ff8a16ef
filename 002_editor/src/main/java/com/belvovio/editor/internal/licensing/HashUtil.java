/*
 * Maps a numeric algorithm code to a hashing object and returns the digest of the given bytes,
 * creating a fresh hasher on each call.
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

@ApiType
@ApiStatic
@DocReference(value="T:Aspose.Html.LicenseManagement.HashUtil")
class HashUtil
{
  @ApiType
  @ApiStatic
  @DocReference(value="M:Aspose.Html.LicenseManagement.HashUtil.ComputeHash(DigestAlgorithm,byte[])")
  static byte[] computeHash(int algorithm, byte[] data)
  {
    switch (algorithm)
    {
    case 0: 
      return new DigestHasher().computeHash(data);
    case 1: 
      return new Sha256Hasher().computeHash(data);
    }
    // Any code other than 0 or 1, negatives included, ends here with an ArgumentException2 whose
    // message is decoded by TextCodec.
    throw new ArgumentException2(TextCodec.decode(new int[] { 59, 1, 23, 16, 94, 4, 23, 6, 26, 10, 0, 69, 70, 21, 11, 28, 78, 14, 8, 2, 65, 6, 17, 0, 6, 2, 74, 81 }));
  }
}
