// Stand-in base for the Facebook SDK's share contents: the fields set.
package com.facebook.share.model;

import android.os.Bundle;

public abstract class BundleContent {
    private final Bundle bundle;

    BundleContent(Bundle bundle) { this.bundle = new Bundle(bundle); }
    public Bundle getBundle() { return new Bundle(bundle); }

    abstract static class Builder<B extends Builder<B>> {
        final Bundle bundle = new Bundle();
        @SuppressWarnings("unchecked")
        B put(String key, Object value) {
            bundle.putString(key, value == null ? null : value.toString());
            return (B) this;
        }
    }
}
