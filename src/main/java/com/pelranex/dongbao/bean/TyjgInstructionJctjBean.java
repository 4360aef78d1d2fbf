/*
 * Declares an empty type implementing ListItem and Serializable, with no fields or behavior.
 */
package com.pelranex.dongbao.bean;

import com.pelranex.dongbao.list.ListItem;

import java.io.Serializable;

public class TyjgInstructionJctjBean implements ListItem, Serializable {
}
