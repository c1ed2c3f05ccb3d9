// Stand-in for the hotel emulator.
package com.eu.habbo.habbohotel.users;

public class HabboInfo {
    private final int id;
    private final Rank rank;

    /**
     * Built from an id and rank id alone, unlike the emulator's database-row constructor.
     */
    public HabboInfo(int id, int rankId) {
        this.id = id;
        this.rank = new Rank(rankId);
    }

    public int getId() {
        return this.id;
    }

    public Rank getRank() {
        return this.rank;
    }

    public static class Rank {
        private final int id;

        public Rank(int id) {
            this.id = id;
        }

        public int getId() {
            return this.id;
        }
    }
}
