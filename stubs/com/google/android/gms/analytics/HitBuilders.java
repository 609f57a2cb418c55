// Stand-in for the Google Analytics SDK (not served here): a hit is dispatched as a log line.
// A hit's parameters carry the names of the Measurement Protocol: t, ec, ea, el.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    private static Map<String, String> hit(String hitType) {
        Map<String, String> hit = new HashMap<>();
        hit.put("t", hitType);
        return hit;
    }

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            return hit("screenview");
        }
    }

    public static class EventBuilder {

        private final Map<String, String> mHit = hit("event");

        public EventBuilder setCategory(String category) {
            mHit.put("ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            mHit.put("ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            mHit.put("el", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(mHit);
        }
    }
}
