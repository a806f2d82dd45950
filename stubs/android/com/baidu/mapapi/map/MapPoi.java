/* Stand-in for the Baidu map SDK's MapPoi: a named place tapped on the map. */
package com.baidu.mapapi.map;

public class MapPoi {
}
