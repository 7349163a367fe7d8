package com.dradenix.repairphotos.mvp.model.bean;

/**
 * Item of StyleAdapter; the adapter reads nothing from it.
 */
public class StyleBean {
}
