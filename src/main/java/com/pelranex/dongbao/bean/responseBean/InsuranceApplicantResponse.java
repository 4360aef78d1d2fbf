/*
 * Declares a ListItem and Serializable type with no fields or behaviour of its own.
 */
package com.pelranex.dongbao.bean.responseBean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

public class InsuranceApplicantResponse implements ListItem,Serializable {
}
