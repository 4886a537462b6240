/* Stand-in for SmartRefreshLayout 1.x: only the members this project calls. */
package com.scwang.smartrefresh.layout.api;

/**
 * The type handed to the refresh and load-more listeners. The project's listeners call nothing
 * on it, so it declares nothing; {@link com.scwang.smartrefresh.layout.SmartRefreshLayout}
 * implements it.
 */
public interface RefreshLayout {
}
