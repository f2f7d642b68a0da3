// Stand-in for Play Games player.
package com.google.android.gms.games;

public final class Player {
    public static final Player LOCAL = new Player("local_player", "Player");
    private final String id, name;

    private Player(String id, String name) { this.id = id; this.name = name; }
    public String getPlayerId() { return id; }
    public String getDisplayName() { return name; }
}
