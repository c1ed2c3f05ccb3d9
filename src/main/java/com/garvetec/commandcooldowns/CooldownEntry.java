/*
 * Records that a user used a rule's command; it blocks repeats until the Unix second stored in
 * expireAt.
 */
package com.garvetec.commandcooldowns;

public class CooldownEntry {
    public int userId;
    public int expireAt;
    public String command;

    public CooldownEntry(int userId, int expireAt, String command) {
        this.userId = userId;
        this.expireAt = expireAt;
        this.command = command;
    }
}
