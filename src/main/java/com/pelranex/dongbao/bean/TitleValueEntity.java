/*
 * Both values are set once in the constructor and never change, since there are no setters. value
 * is a float, so a value like 0.1f is stored as the nearest float.
 */
package com.pelranex.dongbao.bean;

/**
 * One axis of the sport-data chart: its title and value.
 */
public class TitleValueEntity {
    private String title;
    private float value;

    public TitleValueEntity(String title, float value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public float getValue() {
        return value;
    }
}
