package com.handmark.pulltorefresh.library;

/** Stand-in for pull-to-refresh's ILoadingLayout: the texts of the loading header. */
public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
