// Stand-in for the Baidu map SDK (com.baidu.mapapi), which is not served here.
package com.baidu.mapapi.map;

/** Something to draw over the map, such as a marker. */
public abstract class OverlayOptions {
}
