/*
 * Mutable set of optional style fields: start and end as Long, prefix, value and unit as strings,
 * a Double weight and a Boolean enabled flag. Each field is a boxed type with no initializer, so
 * it reads null until set and must be null-checked before unboxing; e.g. if (getEnabled()) throws
 * NullPointerException on a fresh instance.
 */
package com.belvovio.editor.internal.c.a.i.internal.tree;

class StyleData {
    private Long start;
    private Long end;
    private String prefix;
    private Double weight;
    private String value;
    private String unit;
    private Boolean enabled;

    StyleData() {
    }

    public Long getStart() {
        return start;
    }

    public void setStart(Long value) {
        this.start = value;
    }

    public Long getEnd() {
        return end;
    }

    public void setEnd(Long value) {
        this.end = value;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String value) {
        this.prefix = value;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double value) {
        this.weight = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String value) {
        this.unit = value;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean value) {
        this.enabled = value;
    }
}
