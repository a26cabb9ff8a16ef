/*
 * Unit tests that set properties on the metered-licensing model types, read them back, and check
 * how MeteredAPIException is constructed. Each test builds fresh objects, so the tests share no
 * state and can run in any order. Identifiers are set as long values and compared with boxed
 * Integer expectations through msAssert.areEqual. The list types are only filled and never
 * inspected, so those steps show only that adding an item does not throw.
 */
package com.belvovio.editor.tests.unittests.license;

import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.foundation.license.aspose.metered.MeteredAPIException;
import com.belvovio.foundation.license.aspose.metered.PricingPlan;
import com.belvovio.foundation.license.aspose.metered.ProductItem;
import com.belvovio.foundation.license.aspose.metered.ProductItemList;
import com.belvovio.foundation.license.aspose.metered.SubscriptionPricing;
import com.belvovio.foundation.license.aspose.metered.SubscriptionItem;
import com.belvovio.foundation.license.aspose.metered.Subscription;
import com.belvovio.foundation.license.aspose.metered.SubscriptionList;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class LicenseProductTest
{
	@Test
	@Public
	public final void productItemTest()
	{
		ProductItem productItem = new ProductItem();
		productItem.setId(35874568L);
		productItem.setName("ExampleProductItem");
		msAssert.areEqual(Integer.valueOf(35874568), productItem.getId());
		msAssert.areEqual("ExampleProductItem", productItem.getName());
		PricingPlan pricingPlan = new PricingPlan();
		// The product id is read from a freshly built PricingPlan before any setter runs, so the
		// getter must work on a default-constructed object.
		msAssert.isNotNull(Long.valueOf(pricingPlan.getProduct_id()));
		pricingPlan.setId(35874568L);
		pricingPlan.setProduct_id(35874568L);
		pricingPlan.setName("ExamplePricingPlan");
		msAssert.areEqual(Integer.valueOf(35874568), pricingPlan.getId());
		msAssert.areEqual(Integer.valueOf(35874568), Long.valueOf(pricingPlan.getProduct_id()));
		msAssert.areEqual("ExamplePricingPlan", pricingPlan.getName());
		ProductItemList pricingPlanItems = new ProductItemList();
		// There is no assertion on the list; the test fails here only if addItem throws.
		pricingPlanItems.addItem(productItem);
	}

	@Test
	@Public
	public final void subscriptionTest()
	{
		PricingPlan pricingPlan = new PricingPlan();
		// A new PricingPlan must already return a non-null product items value before anything is
		// set on it.
		msAssert.isNotNull(pricingPlan.getProduct_items());
		pricingPlan.setId(35874568L);
		pricingPlan.setProduct_id(35874568L);
		pricingPlan.setName("ExamplePricingPlan");
		msAssert.areEqual(Integer.valueOf(35874568), pricingPlan.getId());
		msAssert.areEqual(Integer.valueOf(35874568), Long.valueOf(pricingPlan.getProduct_id()));
		msAssert.areEqual("ExamplePricingPlan", pricingPlan.getName());
		Subscription subscription = new Subscription();
		subscription.setId(35874568L);
		subscription.setPricingPlan(pricingPlan);
		msAssert.areEqual(Integer.valueOf(35874568), subscription.getId());
		// The plan's name is read back through the subscription, so the name set on the plan must
		// be visible through getPricingPlan.
		msAssert.areEqual("ExamplePricingPlan", subscription.getPricingPlan().getName());
		SubscriptionPricing subscriptionPricing = new SubscriptionPricing();
		subscriptionPricing.setId(35874568L);
		msAssert.areEqual(Integer.valueOf(35874568), subscriptionPricing.getId());
		// The pricing plans collection must be non-null on a new SubscriptionPricing even though
		// nothing was assigned to it.
		msAssert.isNotNull(subscriptionPricing.getSubscription_pricing_plans());
		SubscriptionList subscriptions = new SubscriptionList();
		// As with the product list, this step passes as long as addItem does not throw.
		subscriptions.addItem(subscription);
	}

	@Test
	@Public
	public final void subscriptionItemTest()
	{
		SubscriptionItem subscriptionItem = new SubscriptionItem();
		subscriptionItem.setName("ExampleSubscriptionItem");
		subscriptionItem.setIs_quantity_accumulated(true);
		subscriptionItem.setProduct_item_id(35874568L);
		subscriptionItem.setQuantity(0.89);
		subscriptionItem.setUnit_name("ExampleUnitName");
		subscriptionItem.setSubscription_id(35874568L);
		subscriptionItem.setDescription("ExampleUpdateDescription");
		// The expected value passes the same double, 0.89, that was given to setQuantity through
		// Operators.castToDecimal, so the check is made against that conversion and not against
		// the raw double.
		msAssert.areEqual(Operators.castToDecimal(Double.valueOf(0.89), 14).Clone(), subscriptionItem.getQuantity());
		msAssert.areEqual(Integer.valueOf(35874568), subscriptionItem.getProduct_item_id());
		msAssert.areEqual(Integer.valueOf(35874568), subscriptionItem.getSubscription_id());
		// getIs_quantity_accumulated returns a boxed Boolean, and booleanValue unwraps it, which
		// throws NullPointerException if the value is null.
		msAssert.isTrue(subscriptionItem.getIs_quantity_accumulated().booleanValue());
		msAssert.areEqual("ExampleSubscriptionItem", subscriptionItem.getName());
		msAssert.areEqual("ExampleUnitName", subscriptionItem.getUnit_name());
	}

	@Test
	@Public
	public final void meteredAPIExceptionTest()
	{
		MeteredAPIException exception1 = new MeteredAPIException();
		// The no-argument constructor leaves the code at 0, and setCode then replaces it with 110.
		msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(exception1.getCode()));
		exception1.setCode(110);
		msAssert.areEqual(Integer.valueOf(110), Integer.valueOf(exception1.getCode()));
		MeteredAPIException exception2 = new MeteredAPIException("MeteredAPIException text");
		// The message-only constructor also leaves the code at 0.
		msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(exception2.getCode()));
		MeteredAPIException exception3 = new MeteredAPIException(287, "MeteredAPIException text with code");
		msAssert.areEqual(Integer.valueOf(287), Integer.valueOf(exception3.getCode()));
		// With both arguments given, the code 287 and the text both come back unchanged through
		// getCode and getMessage.
		msAssert.areEqual("MeteredAPIException text with code", exception3.getMessage());
	}
}
