package com.belvovio.editor.license.metered;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.Decimal;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.license.License;
import com.belvovio.editor.utils.common.Public;

import java.math.BigDecimal;

/**
 * The class acts as metered license entry point.<br>
 */
public class Metered {

  /**
   * Ctor.
   */
  @Public
  public Metered() {
  }

  /**
   * Sets the metered public and private keys.
   *
   * @param publicKey The public key. The parameter is mandatory.
   * @param privateKey The private key. The parameter is mandatory.
   * @throws Exception if given null or empty values or if authentication fails.
   */
  @Public
  public void setMeteredKey(String publicKey, String privateKey) throws Exception {

    // The outer check keeps the common case to one test; the inner checks only pick which argument
    // to name. When both keys are missing, publicKey is reported.
    if (publicKey == null || privateKey == null ||
            (publicKey.length() == 0) || (privateKey.length() == 0)) {

      if (publicKey == null || (publicKey.length() == 0))
        throw new ArgumentNullException("publicKey");

      if (privateKey == null || (privateKey.length() == 0))
        throw new ArgumentNullException("privateKey");
    }

    //Authenticate the given credentials, throw an InvalidOperationException otherwise
    if (!new MeteredAuthenticator().authenticate(publicKey, privateKey))
      throw new InvalidOperationException("Authentication failed.");

    // Runs only after authentication succeeded; a failed login throws before reaching it.
    License.validate();
  }

  /**
   * The method returns the recorded unit consumption quantity.
   * @return unit consumption quantity
   */
  @Public
  public static BigDecimal getConsumptionQuantity() {
    // Converts the internal Decimal to BigDecimal so public callers never see the internal type.
    return Decimal.toJava(consumptionQuantity());
  }

  static Decimal consumptionQuantity() {
    // Reads from the shared authenticator instance, not the one created in setMeteredKey.
    return MeteredAuthenticator.getInstance().getConsumed();
  }
}
