// Stand-in for the Baidu map SDK's text overlay type, which the app only declares.
package com.baidu.mapapi.map;

/**
 * Empty in this stub, unlike Baidu's Text, which holds an overlay's text, position and style.
 */
public class Text {
}
