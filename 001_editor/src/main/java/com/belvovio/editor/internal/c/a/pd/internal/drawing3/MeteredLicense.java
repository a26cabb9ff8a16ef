/*
 * Activates metered licensing. setMeteredKey rejects null or empty keys, then checks the key pair
 * through Section2, built with the environment held in state. On success it sets the
 * LicenseManager singleton to Licensed; on failure it throws. The environment is chosen earlier
 * through equals, which calls trySetStage instead of comparing. Because of that, the environment
 * must be set before the key. The static getters read usage totals from the CellStyle singleton.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.imaging.purchase.ApiEnvironment;
import com.belvovio.editor.internal.thirdparty.core.pd.internal.imaging.internal.purchase.CellStyle;
import com.belvovio.editor.internal.thirdparty.core.pd.internal.imaging.internal.purchase.EnvironmentType;
import com.belvovio.editor.internal.licensing.aspose.helpers.LicenseType;
import com.belvovio.editor.internal.thirdparty.core.pd.internal.imaging.internal.licensing.LicenseManager;
import com.belvovio.editor.internal.thirdparty.core.pd.internal.imaging.internal.licensing.Section2;

import java.math.BigDecimal;

/**
 * The Metered Usage implementation.
 */
public class MeteredLicense
{

	/**
	 * Stays null until trySetStage succeeds, and setMeteredKey passes it to Section2 as it stands.
	 */
	private ApiEnvironment state = null;

	/**
	 * Default usage limit.
	 */
	public static int defaultLimit = 5000;

	public MeteredLicense()
	{
	}

	/**
	 * Set license key for Metered usage.
	 * 
	 * @param publicKey Provided public key.
	 * @param privateKey Provided private key.
	 */
	public void setMeteredKey(String publicKey, String privateKey)
	{
		if (publicKey == null || publicKey.isEmpty())
			throw new ArgumentNullException("publicKey");

		if (privateKey == null || privateKey.isEmpty())
			throw new ArgumentNullException("privateKey");

		if (new Section2(state).verify(publicKey, privateKey))
		{
			LicenseManager.getInstance().setState(LicenseType.Licensed);
		}
		else
			throw new InvalidOperationException("Authentication failed.");
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof Integer)
		{
			// The Integer is used as an index into the array from EnvironmentType.getValues(), so
			// a negative or too large value throws ArrayIndexOutOfBoundsException.
			return trySetStage(EnvironmentType.getValues()[(Integer)obj]);
		}
		else if (obj instanceof EnvironmentType)
		{
			// An Integer or EnvironmentType argument changes this object's environment and returns
			// whether a mapping was found; any other argument falls back to identity comparison.
			return trySetStage((EnvironmentType)obj);
		}
		else
			return super.equals(obj);
	}

	boolean trySetStage(EnvironmentType environment)
	{
		ApiEnvironment state = null;
		switch (environment)
		{
			case STAGE:
				state = ApiEnvironment.stage;
				break;
			case QA:
				state = ApiEnvironment.qa;
				break;
			case PRODUCTION:
				state = ApiEnvironment.production;
				break;
		}
		// Only STAGE, QA and PRODUCTION map to an ApiEnvironment; any other value returns false
		// and leaves the previous state untouched.
		if (state == null)
			return false;
		this.state = state;
		return true;
	}

	/**
	 * Get amount of quantity used in current session.
	 */
	public static BigDecimal getConsumptionQuantity()
	{
		return CellStyle.getInstance().getQuantity();
	}

	/**
	 * Get money value for consumed credit.
	 */
	public static BigDecimal getConsumptionCredit()
	{
		return CellStyle.getInstance().getCredit();
	}

}
