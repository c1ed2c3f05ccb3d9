/*
 * One cooldown rule read from a database row: the command text it matches, its length in seconds,
 * and the rank ids it covers.
 */
package com.garvetec.commandcooldowns;

import gnu.trove.set.hash.THashSet;

public class CooldownConfig {
    public String command;
    public int cooldownTime;
    public THashSet<Integer> ranks;

    public CooldownConfig(String command, int cooldownTime, THashSet<Integer> ranks) {
        this.command = command;
        this.cooldownTime = cooldownTime;
        this.ranks = ranks;
    }
}
