/*
 * Reads a customer's processed usage totals from the billing API, turns raw credit and byte counts
 * into usage records, and posts those records back in bulk. generateUsages calls
 * buildUsageResource once for each nonzero measure. Its result is the list that storeUsages
 * serializes to JSON and POSTs. Both network methods build the same three-handler ApiInvoker and
 * take the API root from the current BillingOptions for the customer's key. The read path returns
 * null on failure, while the store path logs and rethrows, so a failed upload reaches the caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing;

import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.ApiInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.jsonconvert.JsonWriter;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.requesthandlers.ApiExceptionRequestHandler;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.requesthandlers.NonceRequestHandler;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.requesthandlers.SuperUserJwtTokenRequestHandler;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.options.BillingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.resources.BillingSubscription;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.resources.UsageResource;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.resources.UsageResourceList;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.responses.UsageCountResponse;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.responses.UsageResponseList;
import com.belvovio.editor.internal.c.a.pd.internal.TimeSpan2.SdkInfo;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.LogFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Decimal;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Guid;

/**
 * Reads and stores metered usages through the billing API.
 */
public class UsageService
{

	/**
	 * Bytes per megabyte (1024 × 1024), used by generateUsages to turn a byte count into MB units.
	 */
	public static final int MB_Coefficient = 1048576;

	/**
	 * Retrieves the processed volume for the customer's metered keys.
	 * 
	 * @param customerApiKey       Customer's API Key.
	 * @param customerPrivateKey   Customer's Metered Secret Key
	 * @return UsageCountResponse, or null if the request failed
	 */
	public final UsageCountResponse getProcessedVolumeForCustomerApiKey(String customerApiKey, String customerPrivateKey)
	{
		// Returned as null whenever the request or the cast throws, because the catch below does
		// not rethrow.
		UsageCountResponse result = null;
		try
		{
			// Same handler list and order as the other network method in this class.
			List2 handlers = new List2<>();
			handlers.addItem(new SuperUserJwtTokenRequestHandler());
			handlers.addItem(new NonceRequestHandler());
			handlers.addItem(new ApiExceptionRequestHandler());

			ApiInvoker invoker = new ApiInvoker(handlers);

			// Swagger URL
			String billingApiRoot = BillingOptions.getCurrentOptions().getBillingApiRootUrl(customerApiKey);

			// Invoke server
			String swaggerUrl = Strings.format("{0}/billing/users/metered/{1}/usages/by-period?meteredPrivateKey={2}", 
				new Object[]{billingApiRoot, customerApiKey, customerPrivateKey});
			// The reply is requested as UsageCountResponse and cast to that type below.
			Object responseContent = invoker.invokeApi(swaggerUrl, "GET",
				TypeHelper.typeOf(UsageCountResponse.class));

			// Parse response
			result = TypeHelper.cast(responseContent, UsageCountResponse.class);
		}
		catch (RuntimeException e)
		{
			// Failures are ignored; null is returned.
		}

		return result;
	}

	/**
	 * Stores Usage response on Online server.
	 * 
	 * @param customerApiKey      Customer's API Key.
	 * @param usageResourceList   The Usage details
	 */
	public final void storeUsages(String customerApiKey, UsageResourceList usageResourceList)
	{
		String result = Strings.EMPTY;
		try
		{
			List2 handlers = new List2<>();
			handlers.addItem(new SuperUserJwtTokenRequestHandler());
			handlers.addItem(new NonceRequestHandler());
			handlers.addItem(new ApiExceptionRequestHandler());

			ApiInvoker invoker = new ApiInvoker(handlers);

			// Swagger URL
			String billingApiRoot = BillingOptions.getCurrentOptions().getBillingApiRootUrl(customerApiKey);

			// Invoke server
			String swaggerUrl = Strings.format("{0}/billing/users/usages/bulk", new Object[]{billingApiRoot});
			// Sends the whole list as one JSON body with content type application/json, and asks
			// for the reply as UsageResponseList.
			Object responseContent = invoker.invokeApi(swaggerUrl, "POST",
				JsonWriter.serialize(usageResourceList), null, null, "application/json",
				TypeHelper.typeOf(UsageResponseList.class));

			// Parse response
			UsageResponseList responseList = TypeHelper.cast(responseContent, UsageResponseList.class);
		}
		catch (RuntimeException e)
		{
			// Logs first, then rethrows the same exception, so callers learn the usages were not
			// stored.
			LogFactory.log(e);
			throw e;
		}

	}

	/**
	 * Populates a List of UsageResource which match the suplied input criteria.
	 * 
	 * @param subscription  Customer's Billing subscription.
	 * @param memoryUsage   Memory usage in bytes
	 * @param creditsUsage  Credits usage count
	 * @return UsageResourceList list of usage resources
	 */
	public final UsageResourceList generateUsages(BillingSubscription subscription, Decimal memoryUsage, long creditsUsage)
	{
		// Starts empty. With zero credits and non-positive memory it is returned as is and
		// buildUsageResource is never reached, so a null subscription only fails when some usage
		// is present.
		UsageResourceList resourceList = new UsageResourceList();

		// Credits are added first, so when both measures are present the credits record comes
		// before the MB record.
		if (creditsUsage > 0)
		{
			resourceList.getUsages().addItem(buildUsageResource(subscription, "ReportProcessedCredits", creditsUsage));
		}

		// Only a strictly positive byte count produces a record; zero or negative values are
		// skipped.
		if (Decimal.greaterThan(memoryUsage, TypeHelper.toDecimal(0, 9)))
		{
			// Bytes are divided by MB_Coefficient and converted to a long. For example, 5,242,880
			// bytes gives 5,242,880 / 1,048,576 = 5 processed MB.
			resourceList.getUsages().addItem(buildUsageResource(subscription, "ReportProcessedMB", TypeHelper.toLong(Decimal.divide(memoryUsage, TypeHelper.toDecimal(MB_Coefficient, 9)), 15)));
		}

		return resourceList;
	}


	/**
	 * Wraps supplied data into Usage resource.
	 * 
	 * @param subscription  Customer's Billing subscription.
	 * @param description   Name of the reported usage method
	 * @param processedVolumeUnits   Processed volume
	 *                     
	 * @return UsageResource list item
	 */
	private UsageResource buildUsageResource(BillingSubscription subscription, String description, long processedVolumeUnits)
	{
		// Rejects a missing subscription before any of its fields are read.
		if (subscription == null) {
			throw new ArgumentNullException("Missing subscription");
		}

		UsageResource resource = new UsageResource();
		// Each record gets a newly generated GUID as its trace id, so two records built in one
		// generateUsages call still differ.
		resource.setRequestTraceId(Guid.newGuid().toString());
		resource.setIdentityUserId(subscription.getIdentityUserId());
		// Only the first element of the friendly-id array is used, and a null first element
		// becomes an empty string.
		resource.setIdentityUserFriendlyId(subscription.getIdentityUserFriendlyId()[0] != null ? subscription.getIdentityUserFriendlyId()[0].toString() : Strings.EMPTY);
		resource.setClientId("dynabic.metered");
		resource.setCustomerId(subscription.getCustomerId());
		resource.setCustomerIp("");
		// Falls back to an empty string when either the customer or its email is null.
		resource.setCustomerEmail(subscription.getCustomer() == null || subscription.getCustomer().getEmail() == null ? Strings.EMPTY : subscription.getCustomer().getEmail());
		// Paid is the negation of the payment plan's free flag, wrapped in a one-element array.
		resource.setCustomerPaidPlan(new Boolean[] {!subscription.getPaymentPlan().isFreeType()});
		resource.setCustomerRegistrationDate(new DateTime2[] {subscription.getCustomer().getRegistrationDate()});
		resource.setCustomerSubscription(new Long[] {subscription.getId()});
		resource.setRequest("");
		resource.setMethodName(description);
		resource.setProduct("Dynabic.Metered");
		resource.setSdk(SdkInfo.getName());
		resource.setInputData(new List2<>());
		resource.setOutputData(new List2<>());
		resource.setProcessedVolume(processedVolumeUnits);
		// Start and end are read from the clock one after the other in UTC, so they differ by at
		// most the time between the two calls; processed duration is fixed at 0.
		resource.setRequestStartDate(DateTime2.getNow().toUniversalTime()); // this is start
																 // date when
																 // request was
																 // recieved
		resource.setRequestEndDate(DateTime2.getNow().toUniversalTime());
		resource.setProcessedDuration(0);
		resource.setStackTrace(null);
		// Every record is marked as a successful HTTP 200 response with an empty error code,
		// whatever the input.
		resource.setResponseSuccessful(true);
		resource.setResponseErrorCode("");
		resource.setResponseHttpCode(200L);
		resource.setDescription("Success");
		resource.setBillingSuccessfull(subscription != null);
		resource.setBillingResponse(null);

		return resource;
	}
}
