/* Stand-in for the Vungle SDK's event listener. */
package com.vungle.publisher;

public interface EventListener {
    void onAdStart();

    void onAdEnd();

    void onAdUnavailable(String reason);

    void onCachedAdAvailable();

    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
}
