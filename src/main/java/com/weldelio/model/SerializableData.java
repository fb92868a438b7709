/*
 * Serializable holder of an order, level, text, value and label, each set through its setter;
 * getters exist only for order, value and label.
 */
package com.weldelio.model;

import java.io.Serializable;

/**
 * No constructor is declared, so a new instance has order and level 0 and all strings null.
 */
public final class SerializableData implements Serializable
{
	private int order;
	private String text;
	private String value;
	private int level;
	private String label;
    public final int getOrder()
    {
        return order;
    }
    public final void setOrder(int order)
    {
        this.order = order;
    }
    public final void setText(String text)
    {
        this.text = text;
    }
    public final String getValue()
    {
        return value;
    }
    public final void setLevel(int level)
    {
        this.level = level;
    }
    public final void setValue(String value)
    {
        this.value = value;
    }
    public final String getLabel()
    {
        return label;
    }
    public final void setLabel(String label)
    {
        this.label = label;
    }

	

}
