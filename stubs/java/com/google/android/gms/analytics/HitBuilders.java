// Stand-in for Google Analytics, not the vendor's code: builders that make a hit map from the
// values they are given.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    protected static class HitBuilder {

        final Map<String, String> map = new HashMap<>();

        HitBuilder(String hitType) {
            map.put("&t", hitType);
        }

        public Map<String, String> build() {
            return new HashMap<>(map);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder {

        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    /**
     * Unlike the library's EventBuilder, this one has no setValue, so an event hit cannot carry a
     * value.
     */
    public static class EventBuilder extends HitBuilder {

        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            map.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            map.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            map.put("&el", label);
            return this;
        }
    }
}
