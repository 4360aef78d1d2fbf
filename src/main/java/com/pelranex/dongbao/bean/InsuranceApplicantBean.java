/*
 * Empty type with no fields or methods; it only lets an instance be used as a ListItem and
 * serialized.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

public class InsuranceApplicantBean implements ListItem, Serializable {
}
