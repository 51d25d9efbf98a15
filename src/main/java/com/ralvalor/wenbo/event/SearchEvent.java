/*
 * Wraps one search string, set at construction and read through getSearch.
 */
package com.ralvalor.wenbo.event;

public class SearchEvent {
    public String search;

    public SearchEvent(String search) {
        this.search = search;
    }

    public String getSearch() {
        return search;
    }
}
