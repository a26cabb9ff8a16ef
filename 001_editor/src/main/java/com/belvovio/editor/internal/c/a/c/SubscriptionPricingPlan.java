/*
 * Holds an identifier and a PricingPlan reference; the plan can be read and written through
 * getPricing_plan and setPricing_plan, while the identifier has only a setter.
 */
package com.belvovio.editor.internal.c.a.c;

public class SubscriptionPricingPlan {
    private Long id;
    private PricingPlan pricingPlan;

    public void setId(Long value) {
        this.id = value;
    }

    public PricingPlan getPricing_plan() {
        return this.pricingPlan;
    }

    public void setPricing_plan(PricingPlan value) {
        this.pricingPlan = value;
    }
}
