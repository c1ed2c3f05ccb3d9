// Stand-in for the hotel emulator.
package com.eu.habbo.habbohotel.users;

/**
 * Keeps only the speaker and text, unlike the emulator's bubble-carrying message.
 */
public class ChatMessage {
    private final Habbo habbo;
    private final String message;

    public ChatMessage(Habbo habbo, String message) {
        this.habbo = habbo;
        this.message = message;
    }

    public Habbo getHabbo() {
        return this.habbo;
    }

    public String getMessage() {
        return this.message;
    }
}
