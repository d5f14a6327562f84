// Stand-in for Firebase Cloud Messaging: no push service here, so topics and tokens are never had.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging
{
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance()
    {
        return instance;
    }

    /**
     * Returns a failed task, unlike Firebase, which subscribes the app to the topic.
     */
    public Task<Void> subscribeToTopic(String topic)
    {
        return Task.failed("no push service here: cannot subscribe to " + topic);
    }

    /**
     * Always fails here, unlike Firebase, which returns a task that completes with the device's
     * registration token.
     */
    public Task<String> getToken()
    {
        return Task.failed("no push service here: no messaging token");
    }
}
