/*
 * Keeps one shared search query and category selection, created by getInstance on its first call.
 * The constructor starts the query empty and both ids at "-1", and the setters replace the values
 * without any checks.
 */
package com.elmevel.intouch.alacards.data;

public final class SearchState {

    private static SearchState instance = null;

    public static SearchState getInstance() {
        if (instance == null) {
            instance = new SearchState();
        }
        return instance;
    }

    private String query;
    private String categoryId;
    private String subcategoryId;

    public SearchState() {
        query = "";
        categoryId = "-1";
        subcategoryId = "-1";
    }

    public String getQuery() {
        return query;
    }

    /**
     * null is stored as given, replacing the empty default.
     */
    public void setQuery(String value) {
        query = value;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String value) {
        categoryId = value;
    }

    public void setSubcategoryId(String value) {
        subcategoryId = value;
    }

    public String getSubcategoryId() {
        return subcategoryId;
    }

}
