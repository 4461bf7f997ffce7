// Stand-in for PixaToon's FilterManager (cartoon filters, not served here): the one instance holds the
// current filter (null for none).
package com.ajscape.pixatoon.lib;

public class FilterManager {
    private static final FilterManager INSTANCE = new FilterManager();
    private FilterType currentFilter;

    public static FilterManager getInstance() {
        return INSTANCE;
    }

    public FilterType getCurrentFilter() {
        return currentFilter;
    }

    public void setCurrentFilter(FilterType filter) {
        currentFilter = filter;
    }
}
