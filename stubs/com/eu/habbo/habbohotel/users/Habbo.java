// Stand-in for the hotel emulator: a user in a room.
package com.eu.habbo.habbohotel.users;

public class Habbo {
    private final HabboInfo habboInfo;
    // The last whisper to this user, kept so a test can read it.
    public String whispered;

    public Habbo(int id, int rankId) {
        this.habboInfo = new HabboInfo(id, rankId);
    }

    public HabboInfo getHabboInfo() {
        return this.habboInfo;
    }

    public void whisper(String text) {
        this.whispered = text;
        System.out.println("whisper to " + this.habboInfo.getId() + ": " + text);
    }
}
