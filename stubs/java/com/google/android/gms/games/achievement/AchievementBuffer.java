// Stand-in for Play Games achievement buffer.
package com.google.android.gms.games.achievement;

import java.util.List;

public final class AchievementBuffer {
    private final List<Achievement> items;

    AchievementBuffer(List<Achievement> items) { this.items = items; }
    public int getCount() { return items.size(); }
    public Achievement get(int i) { return items.get(i); }
    public void close() { items.clear(); }
}
