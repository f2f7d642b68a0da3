// Stand-in for the Facebook SDK's GameRequestContent.
package com.facebook.share.model;

import android.os.Bundle;
import java.util.*;

public final class GameRequestContent extends BundleContent {
    public enum ActionType { SEND, ASKFOR, TURN }

    private GameRequestContent(Bundle bundle) { super(bundle); }

    public static class Builder extends BundleContent.Builder<Builder> {
        public Builder setTo(String to) { return put("to", to); }
        public Builder setTitle(String title) { return put("title", title); }
        public Builder setMessage(String message) { return put("message", message); }
        public Builder setData(String data) { return put("data", data); }
        public Builder setObjectId(String id) { return put("objectId", id); }
        public Builder setActionType(ActionType type) { return put("actionType", type); }
        public GameRequestContent build() { return new GameRequestContent(bundle); }

        public Builder setSuggestions(List<String> ids) {
            bundle.putStringArrayList("suggestions", ids == null ? null : new ArrayList<>(ids));
            return this;
        }
    }
}
