// Stand-in for the hotel emulator: fired when a user says something.
package com.eu.habbo.plugin.events.users;

import com.eu.habbo.habbohotel.users.ChatMessage;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.plugin.Event;

public class UserTalkEvent extends Event {
    public final Habbo habbo;
    public final ChatMessage chatMessage;

    public UserTalkEvent(Habbo habbo, String message) {
        this.habbo = habbo;
        this.chatMessage = new ChatMessage(habbo, message);
    }
}
