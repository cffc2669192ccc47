/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, the called
 * members only. A request keeps the network extras it was built with.
 */
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    /** Every answer of the stand-in comes on the main thread, after the asking call returns. */
    static void answerLater(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            request.networkExtras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
