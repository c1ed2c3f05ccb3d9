// Stand-in for the hotel emulator: fired once the hotel has loaded.
package com.eu.habbo.plugin.events.emulator;

import com.eu.habbo.plugin.Event;

public class EmulatorLoadedEvent extends Event {
}
