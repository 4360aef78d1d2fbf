package com.pelranex.dongbao.list;

import android.view.View;

/**
 * 视图绑定器
 */
public interface ItemBinder {

	/**
	 * 绑定视图数据
	 */
	void bind(ListItem item, View view);
}
