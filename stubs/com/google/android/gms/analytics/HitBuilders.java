// Stand-in for Google Play Services analytics, which no registry here serves: only what the app
// calls.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builders of hits: each makes the hit's parameter map from what was set; an unset field is
 * absent.
 */
public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> hit = new LinkedHashMap<String, String>();

        public EventBuilder() {
            hit.put("type", "event");
        }

        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<String, String>(hit);
        }
    }

    public static class AppViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new LinkedHashMap<String, String>();
            hit.put("type", "screenview");
            return hit;
        }
    }
}
