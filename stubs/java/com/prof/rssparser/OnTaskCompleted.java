// Stand-in for rssparser's OnTaskCompleted: the listener Parser calls with the parsed feed or the failure.
package com.prof.rssparser;

public interface OnTaskCompleted {
    void onTaskCompleted(Channel channel);

    void onError(Exception e);
}
