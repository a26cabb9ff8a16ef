package com.belvovio.editor.internal.c.a.i.internal.pixels;

import java.util.Calendar;
import java.util.Date;

public final class License2 {
	LicenseMode licenseType;

	public String licensee;

	public String company;

	Date expiryDate;

	static final License2 instance = new License2();

	/**
	 * Provides free evaluation for 1 year.
	 */
	private License2() {
		// The shared instance starts in Evaluation mode and expires one year after this class is
		// initialised.
		this.licenseType = LicenseMode.Evaluation;

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.YEAR, 1);
		this.expiryDate = calendar.getTime();
	}

	/**
	 * Gets Type of valid license. Retrieves the type of currently applied license.
	 *
	 * @return Type of the license.
	 * @see LicenseMode
	 */
	public LicenseMode getLicenseType() {
		return licenseType;
	}

	/**
	 * The instance is shared, so this changes the type every caller sees.
	 */
	public void setLicenseType(LicenseMode licenseType) {
		this.licenseType = licenseType;
	}

	public static License2 getInstance() {
		return instance;
	}
}
