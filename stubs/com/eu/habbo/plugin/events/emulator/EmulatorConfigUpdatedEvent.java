// Stand-in for the hotel emulator: fired after the texts are reloaded.
package com.eu.habbo.plugin.events.emulator;

import com.eu.habbo.plugin.Event;

public class EmulatorConfigUpdatedEvent extends Event {
}
