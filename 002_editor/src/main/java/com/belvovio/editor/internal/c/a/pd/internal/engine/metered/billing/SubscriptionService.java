/*
 * Fetches a customer's billing subscription from the billing API with one authenticated GET. The
 * method builds a list of three request handlers, hands it to an ApiInvoker, and builds the
 * request URL from the configured API root and both keys. It then casts the reply to
 * BillingSubscription. Any runtime failure is logged and yields a null result, so callers must
 * check for null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing;

import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.ApiInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.requesthandlers.ApiExceptionRequestHandler;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.requesthandlers.NonceRequestHandler;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.requesthandlers.SuperUserJwtTokenRequestHandler;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.options.BillingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.resources.BillingSubscription;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.LogFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Retrieves billing subscriptions from the billing API.
 */
public class SubscriptionService
{
	/**
	 * Retrieves the billing subscription for the given metered keys.
	 * 
	 * @param customerApiKey       Customer's API Key.
	 * @param customerPrivateKey   Customer's Metered Secret Key
	 * @return Billing Subscription, or null if the request failed
	 */
	public final BillingSubscription getBillingSubscriptionForMeteredKeys(String customerApiKey, String customerPrivateKey)
	{
		// Stays null unless the request and the cast both complete, so this is what the method
		// returns on any failure.
		BillingSubscription result = null;
		try
		{
			// Handlers are added in a fixed order (JWT token, nonce, then API exception handling),
			// and ApiInvoker receives them in that order.
			List2 handlers = new List2<>();
			handlers.addItem(new SuperUserJwtTokenRequestHandler());
			handlers.addItem(new NonceRequestHandler());
			handlers.addItem(new ApiExceptionRequestHandler());

			ApiInvoker invoker = new ApiInvoker(handlers);

			// Swagger URL
			String billingApiRoot = BillingOptions.getCurrentOptions().getBillingApiRootUrl(customerApiKey);

			// Invoke server
			String swaggerUrl = Strings.format("{0}/billing/users/metered/{1}/subscription?meteredPrivateKey={2}", 
				new Object[]{billingApiRoot, customerApiKey, customerPrivateKey});
			// The expected reply type is passed to the invoker, and the returned object is then
			// cast to the same type.
			Object responseContent = invoker.invokeApi(swaggerUrl, "GET",
				TypeHelper.typeOf(BillingSubscription.class));

			// Parse response
			result = TypeHelper.cast(responseContent, BillingSubscription.class);
		}
		catch (RuntimeException e)
		{
			// The exception is logged and not rethrown, so the caller sees only the null result.
			LogFactory.log(e);
		}

		return result;
	}
}
