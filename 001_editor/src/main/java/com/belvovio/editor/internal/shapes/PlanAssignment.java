/*
 * Holds a plan id and a PricingPlan; only the plan can be read back.
 */
package com.belvovio.editor.internal.shapes;

class PlanAssignment
{
	private Long planId;
	private PricingPlan plan;
	public void setPlanId(Long value)
	{
		planId = value;
	}
	public PricingPlan getPlan()
	{
		return plan;
	}
	public void setPlan(PricingPlan value)
	{
		plan = value;
	}
}
