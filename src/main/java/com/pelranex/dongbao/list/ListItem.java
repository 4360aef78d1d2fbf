/*
 * Marker type for rows of the list pages; every implementation must be Serializable.
 */
package com.pelranex.dongbao.list;

import java.io.Serializable;

public interface ListItem extends Serializable {
}
