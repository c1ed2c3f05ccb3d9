// Stand-in for the hotel emulator: marks a class whose methods handle events.
package com.eu.habbo.plugin;

public interface EventListener {
}
